/*
 * Wraps the view_map_report_popup layout: a LinearLayout root with five TextViews for a comment,
 * location, task, time and title. The inflate overloads inflate the layout and defer to bind. bind
 * checks the five children in field order and either builds a fully populated binding or throws a
 * NullPointerException naming the first absent child.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewMapReportPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvTask;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ViewMapReportPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComment,
            @NonNull TextView tvLocation, @NonNull TextView tvTask, @NonNull TextView tvTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvComment = tvComment;
        this.tvLocation = tvLocation;
        this.tvTask = tvTask;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapReportPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapReportPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params, because attachToRoot is passed as
        // false and the return value stays the layout's own root.
        View root = inflater.inflate(R.layout.view_map_report_popup, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapReportPopupBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // All five ids come from com.landano.ok2go.R. Each is stored in id just before its
            // lookup.
            id = com.landano.ok2go.R.id.tv_comment;
            // findViewById searches rootView and its descendants, returning null when no view
            // carries the id.
            TextView tvComment = rootView.findViewById(com.landano.ok2go.R.id.tv_comment);
            if (tvComment == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_location;
            TextView tvLocation = rootView.findViewById(com.landano.ok2go.R.id.tv_location);
            if (tvLocation == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_task;
            TextView tvTask = rootView.findViewById(com.landano.ok2go.R.id.tv_task);
            if (tvTask == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_time;
            TextView tvTime = rootView.findViewById(com.landano.ok2go.R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // All five TextViews share one type and are passed by position, so the argument order
            // must match the constructor's parameters; a swap would still compile. The cast
            // requires a LinearLayout root.
            return new ViewMapReportPopupBinding((LinearLayout) rootView, tvComment, tvLocation, tvTask, tvTime,
                    tvTitle);
        }
        // id keeps the constant stored before the failing lookup. For example, with tv_comment,
        // tv_location and tv_task present but tv_time absent, the message names tv_time even if
        // tv_title is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
