/*
 * Gives typed access to the terms-of-use screen: a confirm button, header, back button, title and
 * content text, plus a nested binding for an included progress layout. inflate builds the tree and
 * calls bind, which resolves each child once, wraps the progress subtree in its own
 * LayoutProgressViewBinding, and either returns the holder or throws with the resource name of the
 * first id not found.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ActivityTermsOfUseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final LayoutProgressViewBinding progressLayout;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private ActivityTermsOfUseBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
            @NonNull ConstraintLayout clHeader, @NonNull ImageButton ibBack,
            @NonNull LayoutProgressViewBinding progressLayout, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clHeader = clHeader;
        this.ibBack = ibBack;
        this.progressLayout = progressLayout;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params for that
        // container while still returning the inflated root rather than parent.
        View root = inflater.inflate(R.layout.activity_terms_of_use, parent, false);
        // parent has to be non-null whenever attachToParent is true, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsOfUseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before every lookup so the code after the block can name the view; btn_confirm
        // is checked first, so if it and tv_title are both absent only btn_confirm is reported.
        missingId: {
            id = com.landano.ok2go.R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(com.landano.ok2go.R.id.btn_confirm);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(R.id.cl_header);
            if (clHeader == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.ib_back;
            ImageButton ibBack = rootView.findViewById(com.landano.ok2go.R.id.ib_back);
            if (ibBack == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.progress_layout;
            // The included layout is found as a plain View because its typed fields live in a
            // separate binding class built from it next.
            View progressLayout = rootView.findViewById(com.landano.ok2go.R.id.progress_layout);
            if (progressLayout == null) {
                break missingId;
            }
            // The nested binding is created before tv_content and tv_title are checked, so
            // anything its bind throws surfaces ahead of their missing-view errors.
            LayoutProgressViewBinding binding_progressLayout = LayoutProgressViewBinding.bind(progressLayout);

            id = com.landano.ok2go.R.id.tv_content;
            TextView tvContent = rootView.findViewById(com.landano.ok2go.R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast happens only after every lookup passes; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ActivityTermsOfUseBinding((ConstraintLayout) rootView, btnConfirm, clHeader,
                    ibBack, binding_progressLayout, tvContent, tvTitle);
        }
        // Resolves the failing id to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
