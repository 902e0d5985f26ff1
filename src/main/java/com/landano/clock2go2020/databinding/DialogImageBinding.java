/*
 * Wraps the image dialog layout: a RelativeLayout root holding one image view. inflate builds it
 * and calls bind, which finds the image view by id and throws with its resource name if it is
 * absent.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class DialogImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    private DialogImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so the result is the inflated root; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // With a single lookup, the only id that can reach the throw below is the image view's.
        missingId: {
            id = com.landano.ok2go.R.id.imageView;
            ImageView imageView = rootView.findViewById(com.landano.ok2go.R.id.imageView);
            if (imageView == null) {
                break missingId;
            }

            // Cast after the lookup, so a root other than RelativeLayout throws ClassCastException
            // instead of the missing-view message.
            return new DialogImageBinding((RelativeLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
