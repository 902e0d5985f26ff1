/*
 * Binds the fragment_login_number layout: its ConstraintLayout root, also exposed as clNumber,
 * plus five child views. inflate creates the layout and passes the root to bind. bind resolves
 * each view in a fixed order and either builds the binding with every field set or throws a
 * NullPointerException naming the first missing id. A returned instance therefore has no null
 * fields.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

/**
 * One final field per bound view. rootView and clNumber refer to the same ConstraintLayout.
 */
public final class FragmentLoginNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout clNumber;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after all lookups have passed.
   */
  private FragmentLoginNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout clNumber, @NonNull EditText etNumber,
      @NonNull TextView tvTermsOfUse, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkbox = checkbox;
    this.clNumber = clNumber;
    this.etNumber = etNumber;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentLoginNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentLoginNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater returns the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_login_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast for clNumber partway through the
   * lookups.
   */
  @NonNull
  public static FragmentLoginNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    // Lookups stop at the first missing view. Ids come from com.landano.ok2go.R, except checkbox,
    // which comes from com.landano.core.R. All are searched in the same rootView subtree.
    missingId: {
      id = com.landano.ok2go.R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // clNumber needs no lookup because it is the root itself. A root of another type throws
      // ClassCastException here, after btn_continue and checkbox were found but before et_number
      // is looked up.
      ConstraintLayout clNumber = (ConstraintLayout) rootView;

      id = com.landano.ok2go.R.id.et_number;
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_terms_of_use;
      TextView tvTermsOfUse = rootView.findViewById(id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. rootView is passed twice: once as the root
      // and once as clNumber.
      return new FragmentLoginNumberBinding((ConstraintLayout) rootView, btnContinue, checkbox,
          clNumber, etNumber, tvTermsOfUse, tvTitle);
    }
    // id holds the lookup that failed. For example, a missing checkbox is reported by its
    // com.landano.core.R name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and of both inflate methods need no throws clause to receive
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
