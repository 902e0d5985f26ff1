/*
 * Binds the view_dialog_bottom layout: six required children under a ConstraintLayout root,
 * reached through getRoot and public final fields. Both inflate variants end in bind, so every
 * instance, however it is made, has passed the same presence checks.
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

public final class ViewDialogBottomBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Declared as plain View, so only View methods can be called on it without a cast.
     */
    public final View barrier;

    public final ImageButton ibClose;

    public final ImageView ivIcon;

    public final ImageView ivIconBackground;

    public final FrameLayout layoutContainer;

    /**
     * Plain View, unlike the ImageView of the same id in ViewDialogCenterBackgroundBinding.
     */
    public final View vBackground;

    private ViewDialogBottomBinding(ConstraintLayout rootView, View barrier, ImageButton ibClose,
            ImageView ivIcon, ImageView ivIconBackground, FrameLayout layoutContainer,
            View vBackground) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.ibClose = ibClose;
        this.ivIcon = ivIcon;
        this.ivIconBackground = ivIconBackground;
        this.layoutContainer = layoutContainer;
        this.vBackground = vBackground;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewDialogBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewDialogBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only to supply layout params. Attaching happens in the next step,
        // and only when it is asked for.
        View root = inflater.inflate(R.layout.view_dialog_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in a fixed order: barrier, ibClose, ivIcon, ivIconBackground,
     * layoutContainer, v_background. If several are absent, only the first one in that order is
     * named in the exception, because the nested ifs stop at the first null.
     */
    public static ViewDialogBottomBinding bind(View rootView) {
        int id;
        id = R.id.barrier;
        View barrier = rootView.findViewById(R.id.barrier);
        if (barrier != null) {
            id = com.landano.ok2go.R.id.ibClose;
            ImageButton ibClose = rootView.findViewById(com.landano.ok2go.R.id.ibClose);
            if (ibClose != null) {
                id = R.id.ivIcon;
                ImageView ivIcon = rootView.findViewById(R.id.ivIcon);
                if (ivIcon != null) {
                    id = com.landano.ok2go.R.id.ivIconBackground;
                    ImageView ivIconBackground = rootView.findViewById(com.landano.ok2go.R.id.ivIconBackground);
                    if (ivIconBackground != null) {
                        id = com.landano.ok2go.R.id.layoutContainer;
                        FrameLayout layoutContainer = rootView.findViewById(com.landano.ok2go.R.id.layoutContainer);
                        if (layoutContainer != null) {
                            id = com.landano.ok2go.R.id.v_background;
                            View vBackground = rootView.findViewById(com.landano.ok2go.R.id.v_background);
                            if (vBackground != null) {
                                // The root is cast only after every child has been found, so a
                                // wrong root type surfaces as a ClassCastException and not as a
                                // missing id.
                                return new ViewDialogBottomBinding((ConstraintLayout) rootView, barrier, ibClose, ivIcon, ivIconBackground, layoutContainer, vBackground);
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id left in id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
