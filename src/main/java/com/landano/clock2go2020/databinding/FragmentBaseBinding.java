/*
 * Wraps the base fragment layout: a FrameLayout root that also serves as the fragment container, a
 * child FrameLayout, and a nested binding for an included progress layout. bind finds the child
 * and the progress subtree by id, wraps the latter in LayoutProgressViewBinding, and throws naming
 * the first id not found.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentBaseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout childFragment;

    /**
     * Not a separate view: bind sets it to the root itself, so it and getRoot return the same
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LayoutProgressViewBinding progressLayout;

    private FragmentBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout childFragment,
            @NonNull FrameLayout fragmentContainer, @NonNull LayoutProgressViewBinding progressLayout) {
        this.rootView = rootView;
        this.childFragment = childFragment;
        this.fragmentContainer = fragmentContainer;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent only for layout params; attaching below requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.child_fragment;
            FrameLayout childFragment = rootView.findViewById(R.id.child_fragment);
            if (childFragment == null) {
                break missingId;
            }
            // No lookup is needed because the container is the root; the cast throws
            // ClassCastException if the root is not a FrameLayout, before progress_layout is
            // checked.
            FrameLayout fragmentContainer = (FrameLayout) rootView;

            id = com.landano.ok2go.R.id.progress_layout;
            View progressLayout = rootView.findViewById(com.landano.ok2go.R.id.progress_layout);
            if (progressLayout == null) {
                break missingId;
            }
            // Built only after progress_layout is found, so the nested bind always receives a
            // non-null view.
            LayoutProgressViewBinding binding_progressLayout = LayoutProgressViewBinding.bind(progressLayout);

            return new FragmentBaseBinding((FrameLayout) rootView, childFragment, fragmentContainer,
                    binding_progressLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
