/*
 * Binds the view_dialog_choose_task layout: nine required children under a ConstraintLayout root,
 * the most of any binding here. The children include a text field, a constraint Group, three image
 * buttons, a background image, a MeasuredRecyclerView, a title and a plain View. bind finds each
 * child by id in turn and throws as soon as one is absent, and the two inflate overloads feed into
 * bind after inflating. The nine references and the root are set once in the constructor and never
 * change afterwards.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.MeasuredRecyclerView;

public final class ViewDialogChooseTaskBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final EditText etTask;

    /**
     * A ConstraintLayout Group refers to sibling views by id rather than containing them, so this
     * reference points at the helper itself, not at the views it lists.
     */
    public final Group groupSearchAddTask;

    public final ImageButton ibAddTask;

    public final ImageButton ibClose;

    public final ImageButton ibSearch;

    public final ImageView ivBackground;

    /**
     * Stored with its concrete type, so callers can use its own methods without a cast.
     */
    public final MeasuredRecyclerView rvTasks;

    public final TextView tvTitle;

    /**
     * Plain View, so only View methods are available on it without a cast.
     */
    public final View vAddBackground;

    /**
     * Takes ten arguments in the same order as the fields; bind passes them in that order after
     * all nine lookups succeed.
     */
    private ViewDialogChooseTaskBinding(ConstraintLayout rootView, EditText etTask,
            Group groupSearchAddTask, ImageButton ibAddTask, ImageButton ibClose,
            ImageButton ibSearch, ImageView ivBackground, MeasuredRecyclerView rvTasks,
            TextView tvTitle, View vAddBackground) {
        this.rootView = rootView;
        this.etTask = etTask;
        this.groupSearchAddTask = groupSearchAddTask;
        this.ibAddTask = ibAddTask;
        this.ibClose = ibClose;
        this.ibSearch = ibSearch;
        this.ivBackground = ivBackground;
        this.rvTasks = rvTasks;
        this.tvTitle = tvTitle;
        this.vAddBackground = vAddBackground;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewDialogChooseTaskBinding inflate(LayoutInflater inflater) {
        // Gives a detached root, because the parent is null and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ViewDialogChooseTaskBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; a true attachToParent triggers addView
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.view_dialog_choose_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine nested lookups in the order etTask, group_search_add_task, ibAddTask, ibClose,
     * ibSearch, ivBackground, rv_tasks, tv_title, vAddBackground. id is updated before each
     * lookup, so the exception names the first one that fails. For example, if only ibSearch is
     * missing, the first four succeed, id is left at ibSearch, and the last four are never looked
     * up.
     */
    public static ViewDialogChooseTaskBinding bind(View rootView) {
        int id;
        id = com.landano.ok2go.R.id.etTask;
        EditText etTask = rootView.findViewById(com.landano.ok2go.R.id.etTask);
        if (etTask != null) {
            id = com.landano.ok2go.R.id.group_search_add_task;
            Group groupSearchAddTask = rootView.findViewById(com.landano.ok2go.R.id.group_search_add_task);
            if (groupSearchAddTask != null) {
                id = com.landano.ok2go.R.id.ibAddTask;
                ImageButton ibAddTask = rootView.findViewById(com.landano.ok2go.R.id.ibAddTask);
                if (ibAddTask != null) {
                    id = com.landano.ok2go.R.id.ibClose;
                    ImageButton ibClose = rootView.findViewById(com.landano.ok2go.R.id.ibClose);
                    if (ibClose != null) {
                        id = com.landano.ok2go.R.id.ibSearch;
                        ImageButton ibSearch = rootView.findViewById(com.landano.ok2go.R.id.ibSearch);
                        if (ibSearch != null) {
                            id = com.landano.ok2go.R.id.ivBackground;
                            ImageView ivBackground = rootView.findViewById(com.landano.ok2go.R.id.ivBackground);
                            if (ivBackground != null) {
                                id = com.landano.ok2go.R.id.rv_tasks;
                                MeasuredRecyclerView rvTasks = rootView.findViewById(com.landano.ok2go.R.id.rv_tasks);
                                if (rvTasks != null) {
                                    id = com.landano.ok2go.R.id.tv_title;
                                    TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
                                    if (tvTitle != null) {
                                        id = R.id.vAddBackground;
                                        View vAddBackground = rootView.findViewById(R.id.vAddBackground);
                                        if (vAddBackground != null) {
                                            // The cast to ConstraintLayout is the last check, and
                                            // it throws ClassCastException for any other root
                                            // type.
                                            return new ViewDialogChooseTaskBinding((ConstraintLayout) rootView, etTask, groupSearchAddTask, ibAddTask, ibClose, ibSearch, ivBackground, rvTasks, tvTitle, vAddBackground);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for all nine failure cases: id picks which name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
