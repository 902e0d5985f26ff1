/*
 * Binds the view_dialog_choose_file layout: a ConstraintLayout root, two buttons and a title text.
 * bind checks that all three children exist and then builds the binding, and the inflate overloads
 * only create the tree before handing it to bind.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogChooseFileBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * The button fields are final, so listeners are set on these same instances for the binding's
     * whole life.
     */
    public final Button btnChooseFile;

    public final Button btnMakePhoto;

    public final TextView tvTitle;

    private ViewDialogChooseFileBinding(ConstraintLayout rootView, Button btnChooseFile,
            Button btnMakePhoto, TextView tvTitle) {
        this.rootView = rootView;
        this.btnChooseFile = btnChooseFile;
        this.btnMakePhoto = btnMakePhoto;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewDialogChooseFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to the parent only after inflation, so a parent can be given for layout params
     * without attaching.
     */
    public static ViewDialogChooseFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_dialog_choose_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go btnChooseFile, btnMakePhoto, tv_title. For example, a tree with both buttons but
     * no tv_title leaves id at tv_title, and the method throws instead of returning.
     */
    public static ViewDialogChooseFileBinding bind(View rootView) {
        int id;
        id = com.landano.ok2go.R.id.btnChooseFile;
        Button btnChooseFile = rootView.findViewById(com.landano.ok2go.R.id.btnChooseFile);
        if (btnChooseFile != null) {
            id = com.landano.ok2go.R.id.btnMakePhoto;
            Button btnMakePhoto = rootView.findViewById(com.landano.ok2go.R.id.btnMakePhoto);
            if (btnMakePhoto != null) {
                id = com.landano.ok2go.R.id.tv_title;
                TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
                if (tvTitle != null) {
                    // Every argument here has been checked for null; the root is cast unchecked.
                    return new ViewDialogChooseFileBinding((ConstraintLayout) rootView, btnChooseFile, btnMakePhoto, tvTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
