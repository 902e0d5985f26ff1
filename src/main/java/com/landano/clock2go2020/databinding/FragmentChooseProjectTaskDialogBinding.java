/*
 * Gives typed access to the choose-project-task dialog: approve and cancel buttons, a close
 * button, a background image, a recycler view for the entries, error and title text, and a
 * constraint Group. inflate builds the layout and passes its root to bind, which looks up all
 * eight children once in a fixed order and either returns them in one holder or throws with the
 * resource name of the first id not found. No other state is kept; the fields are final and set
 * only in the private constructor.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentChooseProjectTaskDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnApprove;

    @NonNull
    public final Button btnCancel;

    /**
     * A ConstraintLayout helper rather than a drawn view; setting its visibility changes every
     * view it references in the layout.
     */
    @NonNull
    public final Group groupSearchAddTask;

    @NonNull
    public final ImageButton ibClose;

    @NonNull
    public final ImageView ivBackground;

    /**
     * Declared as a plain RecyclerView; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView rvProjectTask;

    @NonNull
    public final TextView tvErrorMsg;

    @NonNull
    public final TextView tvTitle;

    private FragmentChooseProjectTaskDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnApprove, @NonNull Button btnCancel, @NonNull Group groupSearchAddTask,
            @NonNull ImageButton ibClose, @NonNull ImageView ivBackground,
            @NonNull RecyclerView rvProjectTask, @NonNull TextView tvErrorMsg,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnApprove = btnApprove;
        this.btnCancel = btnCancel;
        this.groupSearchAddTask = groupSearchAddTask;
        this.ibClose = ibClose;
        this.ivBackground = ivBackground;
        this.rvProjectTask = rvProjectTask;
        this.tvErrorMsg = tvErrorMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseProjectTaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChooseProjectTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params but the inflater does not attach to it, so the return is
        // the inflated root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_choose_project_task_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChooseProjectTaskDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Every step writes id before calling findViewById so the code after the block can name
        // the view. Order matters only for reporting: with both btn_cancel and tv_error_msg
        // missing, the block stops at btn_cancel.
        missingId: {
            id = com.landano.ok2go.R.id.btn_approve;
            Button btnApprove = rootView.findViewById(com.landano.ok2go.R.id.btn_approve);
            if (btnApprove == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.btn_cancel;
            Button btnCancel = rootView.findViewById(com.landano.ok2go.R.id.btn_cancel);
            if (btnCancel == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.group_search_add_task;
            Group groupSearchAddTask = rootView.findViewById(com.landano.ok2go.R.id.group_search_add_task);
            if (groupSearchAddTask == null) {
                break missingId;
            }

            // This id is spelled ibClose in camel case, unlike its snake_case neighbours, so the
            // layout must use exactly that spelling.
            id = com.landano.ok2go.R.id.ibClose;
            ImageButton ibClose = rootView.findViewById(com.landano.ok2go.R.id.ibClose);
            if (ibClose == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.ivBackground;
            ImageView ivBackground = rootView.findViewById(com.landano.ok2go.R.id.ivBackground);
            if (ivBackground == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.rv_project_task;
            RecyclerView rvProjectTask = rootView.findViewById(com.landano.ok2go.R.id.rv_project_task);
            if (rvProjectTask == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_error_msg;
            TextView tvErrorMsg = rootView.findViewById(com.landano.ok2go.R.id.tv_error_msg);
            if (tvErrorMsg == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the root cast to ConstraintLayout
            // happens here, so a root of another type throws ClassCastException.
            return new FragmentChooseProjectTaskDialogBinding((ConstraintLayout) rootView, btnApprove,
                    btnCancel, groupSearchAddTask, ibClose, ivBackground, rvProjectTask, tvErrorMsg,
                    tvTitle);
        }
        // The name from getResourceName has package:type/entry form, e.g. ending in
        // id/rv_project_task when the list is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
