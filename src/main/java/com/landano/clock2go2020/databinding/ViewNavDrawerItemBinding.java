/*
 * Wraps the view_nav_drawer_item layout, a ConstraintLayout root with a divider view, an icon
 * ImageView and count and text TextViews. Both inflate overloads end in bind. bind returns a
 * binding only when all four children are found and otherwise throws a NullPointerException naming
 * the first one that is not.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewNavDrawerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Plain View type, so any view class under the divider id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvText;

    private ViewNavDrawerItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView ivIcon, @NonNull TextView tvCount, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivIcon = ivIcon;
        this.tvCount = tvCount;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNavDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNavDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout's own root, which is what bind expects,
        // while a non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.view_nav_drawer_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent and is only reached when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNavDrawerItemBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // All four ids come from com.landano.ok2go.R and are checked in field order, so the
            // first absent one is reported.
            id = com.landano.ok2go.R.id.divider;
            View divider = rootView.findViewById(com.landano.ok2go.R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(com.landano.ok2go.R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_count;
            TextView tvCount = rootView.findViewById(com.landano.ok2go.R.id.tv_count);
            if (tvCount == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_text;
            TextView tvText = rootView.findViewById(com.landano.ok2go.R.id.tv_text);
            if (tvText == null) {
                break missingId;
            }

            // tvCount and tvText are both TextViews passed by position, so their order must match
            // the constructor. The cast requires a ConstraintLayout root.
            return new ViewNavDrawerItemBinding((ConstraintLayout) rootView, divider, ivIcon, tvCount, tvText);
        }
        // id names the first failing lookup. For example, with divider and iv_icon found but
        // tv_count absent, the message reports tv_count even if tv_text is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
