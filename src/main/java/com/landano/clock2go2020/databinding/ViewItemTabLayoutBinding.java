/*
 * Wraps the view_item_tab_layout layout, whose root is a LinearLayout holding one ImageView and
 * one TextView. Both inflate overloads inflate the layout and hand the resulting root to bind, so
 * every binding passes through the same child lookups. bind either returns a binding whose fields
 * are all non-null or throws a NullPointerException naming the first child it could not find. It
 * never builds a partial binding.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewItemTabLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView textView;

    private ViewItemTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.image = image;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the inflated root carries no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that inflate returns the layout's own root rather than
        // the parent; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.view_item_tab_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because parent is used here
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemTabLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The image id comes from com.landano.core.R and the text id from com.landano.ok2go.R.
            // Each is stored in id before its lookup, so the message names the view that was
            // missing.
            id = com.landano.core.R.id.image;
            ImageView image = rootView.findViewById(com.landano.core.R.id.image);
            if (image == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.text_view;
            TextView textView = rootView.findViewById(com.landano.ok2go.R.id.text_view);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the root of the bound tree to be a LinearLayout, or it throws
            // ClassCastException.
            return new ViewItemTabLayoutBinding((LinearLayout) rootView, image, textView);
        }
        // Reached only through a break, so id still holds the constant of the lookup that failed.
        // For example, with image found and text_view absent, the message names text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
