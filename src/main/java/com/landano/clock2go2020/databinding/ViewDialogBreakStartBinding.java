/*
 * Binds the view_dialog_break_start layout to a ConstraintLayout root and four typed children.
 * bind does the work, and the two inflate methods only create the tree before delegating to it. A
 * binding always refers to the view tree it was built from, because none of its fields can be
 * reassigned.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogBreakStartBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final Button btnClose;

    public final Button btnStart;

    /**
     * The only input field in this layout, so text entered here is read from this reference.
     */
    public final EditText etComment;

    public final TextView tvTitle;

    private ViewDialogBreakStartBinding(ConstraintLayout rootView, Button btnClose, Button btnStart,
            EditText etComment, TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.etComment = etComment;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewDialogBreakStartBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false), which produces a root with no parent.
        return inflate(inflater, null, false);
    }

    public static ViewDialogBreakStartBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_dialog_break_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up btn_close, btn_start, et_comment and tv_title in that order, and each lookup runs
     * only if the one before it succeeded. If the tree lacks et_comment, id holds et_comment at
     * the throw, and the message names it.
     */
    public static ViewDialogBreakStartBinding bind(View rootView) {
        int id;
        id = com.landano.ok2go.R.id.btn_close;
        Button btnClose = rootView.findViewById(com.landano.ok2go.R.id.btn_close);
        if (btnClose != null) {
            id = com.landano.ok2go.R.id.btn_start;
            Button btnStart = rootView.findViewById(com.landano.ok2go.R.id.btn_start);
            if (btnStart != null) {
                id = com.landano.ok2go.R.id.et_comment;
                EditText etComment = rootView.findViewById(com.landano.ok2go.R.id.et_comment);
                if (etComment != null) {
                    id = com.landano.ok2go.R.id.tv_title;
                    TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
                    if (tvTitle != null) {
                        return new ViewDialogBreakStartBinding((ConstraintLayout) rootView, btnClose, btnStart, etComment, tvTitle);
                    }
                }
            }
        }
        // Only a failed lookup reaches this point, because a successful pass returns from inside
        // the innermost if.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
