/*
 * Gives typed access to the support screen's views: a header layout, a back button and four text
 * views. Both inflate overloads build the layout and pass its root to bind, which looks up each
 * child by id once and either returns an object holding all of them or throws. The references stay
 * valid while the inflated tree lives, and getRoot returns the top ConstraintLayout for the caller
 * to show or add to a parent.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ActivitySupportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final TextView tvContactUs;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWatchUserGuide;

    private ActivitySupportBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeader,
            @NonNull ImageButton ibBack, @NonNull TextView tvContactUs, @NonNull TextView tvContent,
            @NonNull TextView tvTitle, @NonNull TextView tvWatchUserGuide) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ibBack = ibBack;
        this.tvContactUs = tvContactUs;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvWatchUserGuide = tvWatchUserGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for that container, while false
        // keeps it from attaching; with true it would return the parent instead of the inflated
        // root that bind needs.
        View root = inflater.inflate(R.layout.activity_support, parent, false);
        // When attachToParent is true the caller must pass a non-null parent, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySupportBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is written before each lookup rather than after, which is what lets the code after
        // the block report it. Checks run in field order: if both ib_back and tv_title are absent,
        // the block stops at ib_back and only that id is reported.
        missingId: {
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

            id = com.landano.ok2go.R.id.tv_contact_us;
            TextView tvContactUs = rootView.findViewById(com.landano.ok2go.R.id.tv_contact_us);
            if (tvContactUs == null) {
                break missingId;
            }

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

            id = com.landano.ok2go.R.id.tv_watch_user_guide;
            TextView tvWatchUserGuide = rootView.findViewById(com.landano.ok2go.R.id.tv_watch_user_guide);
            if (tvWatchUserGuide == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here rather than the missing-view error.
            return new ActivitySupportBinding((ConstraintLayout) rootView, clHeader, ibBack,
                    tvContactUs, tvContent, tvTitle, tvWatchUserGuide);
        }
        // Turns the numeric id into its package:type/entry name, e.g. one ending in id/ib_back, so
        // the message points to the layout element.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
