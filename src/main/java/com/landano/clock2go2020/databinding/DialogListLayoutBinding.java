/*
 * Wraps the list dialog layout: a LinearLayout root with a title text view and a
 * MeasuredRecyclerView for the items. inflate builds the tree and calls bind, which finds both
 * children by id once and returns them in one holder, or throws naming the first id missing.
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
import com.landano.clock2go2020.view.MeasuredRecyclerView;

public final class DialogListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as MeasuredRecyclerView, so the layout element with this id must be that class or a
     * subclass; a plain RecyclerView there would fail the assignment in bind with
     * ClassCastException.
     */
    @NonNull
    public final MeasuredRecyclerView measuredRecyclerView;

    @NonNull
    public final TextView tvTitle;

    private DialogListLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull MeasuredRecyclerView measuredRecyclerView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.measuredRecyclerView = measuredRecyclerView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached, so the returned view is the
        // root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogListLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id tracks the lookup in progress; the recycler view is checked before the title, so if
        // both are missing only the recycler's id is reported.
        missingId: {
            id = com.landano.ok2go.R.id.measured_recycler_view;
            MeasuredRecyclerView measuredRecyclerView = rootView.findViewById(com.landano.ok2go.R.id.measured_recycler_view);
            if (measuredRecyclerView == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogListLayoutBinding((LinearLayout) rootView, measuredRecyclerView,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
