/*
 * Binds the fragment_login_welcome layout to typed view references. inflate creates the tree and
 * passes its root to bind. bind requires three children, found by id in field order, and the
 * private constructor keeps them with the root. A missing child makes bind throw a
 * NullPointerException naming that id, so no partial binding is ever returned.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentLoginWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnWatchGuide;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubtitle;

  private FragmentLoginWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnWatchGuide, @NonNull TextView tvSkip, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnWatchGuide = btnWatchGuide;
    this.tvSkip = tvSkip;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, leaving the root detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters. addView below attaches the root
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // All three child ids resolve through the com.landano.ok2go R class, while the layout id
      // comes from the imported R.
      id = com.landano.ok2go.R.id.btn_watch_guide;
      Button btnWatchGuide = rootView.findViewById(id);
      if (btnWatchGuide == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top view is not a ConstraintLayout fails with a
      // ClassCastException after all three children are found.
      return new FragmentLoginWelcomeBinding((ConstraintLayout) rootView, btnWatchGuide, tvSkip,
          tvSubtitle);
    }
    // Lookups run in field order, so if tv_skip and tv_subtitle are both absent, the message names
    // tv_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
