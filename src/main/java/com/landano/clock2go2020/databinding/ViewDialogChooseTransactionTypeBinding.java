/*
 * Binds the view_dialog_choose_transaction_type layout to a ConstraintLayout root with four
 * children: a close button, a background image, a MeasuredRecyclerView and a title. Whether the
 * tree comes from inflate or is passed to bind, it goes through the same nested lookups, which
 * return a binding only when all four children are present. The fields are final and public, so
 * callers read them directly and cannot reassign them.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.MeasuredRecyclerView;

public final class ViewDialogChooseTransactionTypeBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageButton ibClose;

    public final ImageView ivBackground;

    /**
     * Kept as MeasuredRecyclerView rather than a more general type, so its own methods can be
     * called directly.
     */
    public final MeasuredRecyclerView rvTransactions;

    public final TextView tvTitle;

    /**
     * Private, so code outside this class cannot pass null views in.
     */
    private ViewDialogChooseTransactionTypeBinding(ConstraintLayout rootView, ImageButton ibClose,
            ImageView ivBackground, MeasuredRecyclerView rvTransactions, TextView tvTitle) {
        this.rootView = rootView;
        this.ibClose = ibClose;
        this.ivBackground = ivBackground;
        this.rvTransactions = rvTransactions;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewDialogChooseTransactionTypeBinding inflate(LayoutInflater inflater) {
        // Leaves the inflated root detached, because the parent is null and attachToParent is
        // false.
        return inflate(inflater, null, false);
    }

    public static ViewDialogChooseTransactionTypeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the addView below rather than by the inflater.
        View root = inflater.inflate(R.layout.view_dialog_choose_transaction_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is ibClose, ivBackground, rv_transactions, tv_title. For example, with all
     * present except rv_transactions, the method resolves rv_transactions' name and throws, and
     * tv_title is never looked up.
     */
    public static ViewDialogChooseTransactionTypeBinding bind(View rootView) {
        int id;
        id = com.landano.ok2go.R.id.ibClose;
        ImageButton ibClose = rootView.findViewById(com.landano.ok2go.R.id.ibClose);
        if (ibClose != null) {
            id = com.landano.ok2go.R.id.ivBackground;
            ImageView ivBackground = rootView.findViewById(com.landano.ok2go.R.id.ivBackground);
            if (ivBackground != null) {
                id = com.landano.ok2go.R.id.rv_transactions;
                MeasuredRecyclerView rvTransactions = rootView.findViewById(com.landano.ok2go.R.id.rv_transactions);
                if (rvTransactions != null) {
                    id = com.landano.ok2go.R.id.tv_title;
                    TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
                    if (tvTitle != null) {
                        // Success path: all four lookups returned views, and the root is cast and
                        // wrapped with them.
                        return new ViewDialogChooseTransactionTypeBinding((ConstraintLayout) rootView, ibClose, ivBackground, rvTransactions, tvTitle);
                    }
                }
            }
        }
        // Resolves the last id tried to its full name so the thrown message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
