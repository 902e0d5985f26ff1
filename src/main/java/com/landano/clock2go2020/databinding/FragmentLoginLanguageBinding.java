/*
 * Binds the fragment_login_language layout's views with ids btn_continue, spinner_language and
 * tv_title to typed fields, alongside the private ConstraintLayout root. inflate creates the
 * layout and passes its root to bind. bind looks up each view by a com.landano.ok2go.R id and
 * builds the binding only if all three are found. Otherwise it throws a NullPointerException
 * naming the missing id.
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
import com.landano.clock2go2020.view.spinner.CustomSpinner;

public final class FragmentLoginLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CustomSpinner spinnerLanguage;

  @NonNull
  public final TextView tvTitle;

  private FragmentLoginLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull CustomSpinner spinnerLanguage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.spinnerLanguage = spinnerLanguage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static FragmentLoginLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_login_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and it is cast only after all three lookups succeed.
   */
  @NonNull
  public static FragmentLoginLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = com.landano.ok2go.R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.spinner_language;
      // spinner_language must resolve to a CustomSpinner or a subclass. Otherwise this assignment
      // throws ClassCastException instead of reaching the missing-view message.
      CustomSpinner spinnerLanguage = rootView.findViewById(id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentLoginLanguageBinding((ConstraintLayout) rootView, btnContinue,
          spinnerLanguage, tvTitle);
    }
    // With three lookups, the reported name is btn_continue, spinner_language or tv_title,
    // whichever is the first missing in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
