/*
 * Wraps the view_dialog_add_ride layout in an object that holds direct references to its root
 * ConstraintLayout and six child views. A caller gets an instance from either inflate method or by
 * passing an existing view tree to bind. Both inflate methods build the tree and then call bind,
 * which looks up each child by id and throws on the first one it cannot find. Every reference is
 * final and is set once in the private constructor.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogAddRideBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final Button btnClose;

    public final Button btnStart;

    public final EditText etDistance;

    public final TextView tvDistanceError;

    public final TextView tvTitle;

    public final TextView tvTripType;

    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private ViewDialogAddRideBinding(ConstraintLayout rootView, Button btnClose, Button btnStart,
            EditText etDistance, TextView tvDistanceError, TextView tvTitle, TextView tvTripType) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.etDistance = etDistance;
        this.tvDistanceError = tvDistanceError;
        this.tvTitle = tvTitle;
        this.tvTripType = tvTripType;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewDialogAddRideBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root is inflated without parent layout params and stays detached,
        // so the caller must place getRoot() into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ViewDialogAddRideBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand below. Passing
        // true for attachToParent with a null parent ends in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_dialog_add_ride, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewDialogAddRideBinding bind(View rootView) {
        // Holds the id of the current lookup. For example, if btn_close and btn_start are found
        // but et_distance is not, id still holds et_distance when control reaches the throw below.
        int id;
        id = com.landano.ok2go.R.id.btn_close;
        Button btnClose = rootView.findViewById(com.landano.ok2go.R.id.btn_close);
        if (btnClose != null) {
            id = com.landano.ok2go.R.id.btn_start;
            Button btnStart = rootView.findViewById(com.landano.ok2go.R.id.btn_start);
            if (btnStart != null) {
                id = com.landano.ok2go.R.id.et_distance;
                EditText etDistance = rootView.findViewById(com.landano.ok2go.R.id.et_distance);
                if (etDistance != null) {
                    id = R.id.tv_distance_error;
                    TextView tvDistanceError = rootView.findViewById(R.id.tv_distance_error);
                    if (tvDistanceError != null) {
                        id = com.landano.ok2go.R.id.tv_title;
                        TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
                        if (tvTitle != null) {
                            id = R.id.tv_trip_type;
                            TextView tvTripType = rootView.findViewById(R.id.tv_trip_type);
                            if (tvTripType != null) {
                                // Reached only when all six lookups returned views. The cast
                                // throws ClassCastException if the root is not a ConstraintLayout.
                                return new ViewDialogAddRideBinding((ConstraintLayout) rootView, btnClose, btnStart, etDistance, tvDistanceError, tvTitle, tvTripType);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
