/*
 * Wraps a fragment layout whose ConstraintLayout root doubles as the container and holds an
 * AbsenceView. bind takes the container from the root without a lookup, finds the AbsenceView by
 * id, and throws with that id's resource name if it is missing.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.main.AbsenceView;

public final class FragmentCoronaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final AbsenceView viewAbsence;

    private FragmentCoronaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContainer, @NonNull AbsenceView viewAbsence) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.viewAbsence = viewAbsence;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCoronaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCoronaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching so the inflated root is returned;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_corona, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCoronaBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Cast before any lookup, so a root of the wrong type fails with ClassCastException
            // even when view_absence exists.
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            id = com.landano.ok2go.R.id.view_absence;
            // The element with this id must be an AbsenceView or subclass, since the result is
            // assigned to that type.
            AbsenceView viewAbsence = rootView.findViewById(com.landano.ok2go.R.id.view_absence);
            if (viewAbsence == null) {
                break missingId;
            }

            return new FragmentCoronaBinding((ConstraintLayout) rootView, clContainer, viewAbsence);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
