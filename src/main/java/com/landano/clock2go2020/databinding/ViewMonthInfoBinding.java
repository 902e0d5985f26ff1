/*
 * Wraps the view_month_info layout, a ConstraintLayout root with eleven children: two plain border
 * views, next and previous month ImageButtons, and seven TextViews for the month, its values and
 * their labels. Both inflate overloads inflate the layout and pass the root to bind. bind looks
 * the children up in field order. It builds the binding only when all eleven are present and
 * otherwise throws a NullPointerException that names the first missing one. A constructed binding
 * therefore never holds a null field.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewMonthInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view class carrying the borderLeft id satisfies the lookup.
     */
    @NonNull
    public final View borderLeft;

    @NonNull
    public final View borderRight;

    @NonNull
    public final ImageButton ibNextMonth;

    @NonNull
    public final ImageButton ibPreviousMonth;

    @NonNull
    public final TextView tvMissingNumber;

    @NonNull
    public final TextView tvMissingNumberLabel;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvVacations;

    @NonNull
    public final TextView tvVacationsLabel;

    @NonNull
    public final TextView tvWorkingHours;

    @NonNull
    public final TextView tvWorkingHoursLabel;

    /**
     * Takes the children positionally. Seven of them are TextViews, so a reordered argument in
     * bind would compile and silently bind the wrong text fields.
     */
    private ViewMonthInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View borderLeft,
            @NonNull View borderRight, @NonNull ImageButton ibNextMonth,
            @NonNull ImageButton ibPreviousMonth, @NonNull TextView tvMissingNumber,
            @NonNull TextView tvMissingNumberLabel, @NonNull TextView tvMonth,
            @NonNull TextView tvVacations, @NonNull TextView tvVacationsLabel,
            @NonNull TextView tvWorkingHours, @NonNull TextView tvWorkingHoursLabel) {
        this.rootView = rootView;
        this.borderLeft = borderLeft;
        this.borderRight = borderRight;
        this.ibNextMonth = ibNextMonth;
        this.ibPreviousMonth = ibPreviousMonth;
        this.tvMissingNumber = tvMissingNumber;
        this.tvMissingNumberLabel = tvMissingNumberLabel;
        this.tvMonth = tvMonth;
        this.tvVacations = tvVacations;
        this.tvVacationsLabel = tvVacationsLabel;
        this.tvWorkingHours = tvWorkingHours;
        this.tvWorkingHoursLabel = tvWorkingHoursLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMonthInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root has no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMonthInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root rather than the
        // parent, which is the tree bind searches; a non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.view_month_info, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which makes a non-null parent mandatory.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMonthInfoBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Ids mix this module's R (the borders and the three labels) with com.landano.ok2go.R
            // (the buttons, values and month). Each lookup must use the constant just stored in
            // id, or the message names the wrong view.
            id = R.id.borderLeft;
            // Assigned to View, so the generic findViewById needs no narrowing cast and the border
            // lookups can fail only by returning null.
            View borderLeft = rootView.findViewById(R.id.borderLeft);
            if (borderLeft == null) {
                break missingId;
            }

            id = R.id.borderRight;
            View borderRight = rootView.findViewById(R.id.borderRight);
            if (borderRight == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.ibNextMonth;
            // Assigning to ImageButton makes the generic lookup cast the result. A view of another
            // class under this id throws ClassCastException instead of reaching the null check.
            ImageButton ibNextMonth = rootView.findViewById(com.landano.ok2go.R.id.ibNextMonth);
            if (ibNextMonth == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.ibPreviousMonth;
            ImageButton ibPreviousMonth = rootView.findViewById(com.landano.ok2go.R.id.ibPreviousMonth);
            if (ibPreviousMonth == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tvMissingNumber;
            TextView tvMissingNumber = rootView.findViewById(com.landano.ok2go.R.id.tvMissingNumber);
            if (tvMissingNumber == null) {
                break missingId;
            }

            id = R.id.tvMissingNumberLabel;
            TextView tvMissingNumberLabel = rootView.findViewById(R.id.tvMissingNumberLabel);
            if (tvMissingNumberLabel == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tvMonth;
            TextView tvMonth = rootView.findViewById(com.landano.ok2go.R.id.tvMonth);
            if (tvMonth == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tvVacations;
            TextView tvVacations = rootView.findViewById(com.landano.ok2go.R.id.tvVacations);
            if (tvVacations == null) {
                break missingId;
            }

            id = R.id.tvVacationsLabel;
            TextView tvVacationsLabel = rootView.findViewById(R.id.tvVacationsLabel);
            if (tvVacationsLabel == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tvWorkingHours;
            TextView tvWorkingHours = rootView.findViewById(com.landano.ok2go.R.id.tvWorkingHours);
            if (tvWorkingHours == null) {
                break missingId;
            }

            id = R.id.tvWorkingHoursLabel;
            TextView tvWorkingHoursLabel = rootView.findViewById(R.id.tvWorkingHoursLabel);
            if (tvWorkingHoursLabel == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly, and the cast requires
            // the root to be a ConstraintLayout.
            return new ViewMonthInfoBinding((ConstraintLayout) rootView, borderLeft, borderRight, ibNextMonth,
                    ibPreviousMonth, tvMissingNumber, tvMissingNumberLabel, tvMonth, tvVacations, tvVacationsLabel,
                    tvWorkingHours, tvWorkingHoursLabel);
        }
        // Reached only by a break, with id holding the failing constant. For example, if both
        // borders and both buttons are found but tvMissingNumber is not, the message names
        // tvMissingNumber, and later children are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child surfaces as a NullPointerException carrying the resource name after a
        // fixed prefix, never as a null field in a returned binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
