/*
 * Wraps the view_login_button layout, a ConstraintLayout root holding an ImageView and two
 * TextViews. Both inflate overloads end in bind. bind searches the inflated root for the three
 * children in field order. It either builds the binding with all of them or throws a
 * NullPointerException that names the first one not found.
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

public final class ViewLoginButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLogout;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvLogoutStandardTime;

    private ViewLoginButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogout,
            @NonNull TextView tvLogout, @NonNull TextView tvLogoutStandardTime) {
        this.rootView = rootView;
        this.ivLogout = ivLogout;
        this.tvLogout = tvLogout;
        this.tvLogoutStandardTime = tvLogoutStandardTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false, so a non-null parent only supplies layout params here;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.view_login_button, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoginButtonBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The icon id comes from this module's R and the two text ids from com.landano.ok2go.R.
            // The value stored in id must match the one searched.
            id = R.id.iv_logout;
            ImageView ivLogout = rootView.findViewById(R.id.iv_logout);
            if (ivLogout == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_logout;
            TextView tvLogout = rootView.findViewById(com.landano.ok2go.R.id.tv_logout);
            if (tvLogout == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_logout_standard_time;
            TextView tvLogoutStandardTime = rootView.findViewById(com.landano.ok2go.R.id.tv_logout_standard_time);
            if (tvLogoutStandardTime == null) {
                break missingId;
            }

            // The cast needs rootView itself to be a ConstraintLayout; a view of another type
            // throws ClassCastException.
            return new ViewLoginButtonBinding((ConstraintLayout) rootView, ivLogout, tvLogout,
                    tvLogoutStandardTime);
        }
        // id holds the last constant stored before the break. For example, if iv_logout and
        // tv_logout are found but tv_logout_standard_time is not, the message carries that third
        // resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
