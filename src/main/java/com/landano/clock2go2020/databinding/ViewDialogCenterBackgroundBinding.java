/*
 * Binds the view_dialog_center_background layout to its ConstraintLayout root and three children:
 * a close button, a FrameLayout container and a background ImageView. The layout is inflated
 * through inflate or passed in from elsewhere through bind, and both routes share one path of
 * checks, so a missing child shows up as an exception when the binding is built rather than later.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogCenterBackgroundBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageButton ibClose;

    /**
     * A FrameLayout with no fixed content in this class, so whatever fills it is added by other
     * code at run time.
     */
    public final FrameLayout layoutContainer;

    public final ImageView vBackground;

    private ViewDialogCenterBackgroundBinding(ConstraintLayout rootView, ImageButton ibClose,
            FrameLayout layoutContainer, ImageView vBackground) {
        this.rootView = rootView;
        this.ibClose = ibClose;
        this.layoutContainer = layoutContainer;
        this.vBackground = vBackground;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewDialogCenterBackgroundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewDialogCenterBackgroundBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed through to the inflater. When it is true, addView puts
        // the root at the end of the parent's children.
        View root = inflater.inflate(R.layout.view_dialog_center_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Three nested checks: ibClose, then layoutContainer, then v_background. If ibClose is absent,
     * the other two are never looked up, and the message names ibClose.
     */
    public static ViewDialogCenterBackgroundBinding bind(View rootView) {
        int id;
        id = com.landano.ok2go.R.id.ibClose;
        ImageButton ibClose = rootView.findViewById(com.landano.ok2go.R.id.ibClose);
        if (ibClose != null) {
            id = com.landano.ok2go.R.id.layoutContainer;
            FrameLayout layoutContainer = rootView.findViewById(com.landano.ok2go.R.id.layoutContainer);
            if (layoutContainer != null) {
                id = com.landano.ok2go.R.id.v_background;
                ImageView vBackground = rootView.findViewById(com.landano.ok2go.R.id.v_background);
                if (vBackground != null) {
                    return new ViewDialogCenterBackgroundBinding((ConstraintLayout) rootView, ibClose, layoutContainer, vBackground);
                }
            }
        }
        // getResourceName needs the id to exist in the resources, which holds here because the id
        // comes from a resource class.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
