/*
 * Binds the fragment_login_password layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up each required child by id. The private constructor
 * then stores the results in public final fields. A binding exists only when every lookup
 * succeeds; otherwise bind throws a NullPointerException that names the first id it could not
 * find.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.UnderlinedTextView;

public final class FragmentLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final UnderlinedTextView tvResend;

  @NonNull
  public final TextView tvTitle;

  private FragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull ConstraintLayout clPassword,
      @NonNull EditText etPassword, @NonNull UnderlinedTextView tvResend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clPassword = clPassword;
    this.etPassword = etPassword;
    this.tvResend = tvResend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout parameters suited to
    // the parent, and the addView below does the attaching. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // Every child id here comes from the com.landano.ok2go R class, while the layout id comes
      // from the imported R.
      id = com.landano.ok2go.R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast and reused. A root that is not a
      // ConstraintLayout fails with a ClassCastException before et_password is checked.
      ConstraintLayout clPassword = (ConstraintLayout) rootView;

      id = com.landano.ok2go.R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_resend;
      UnderlinedTextView tvResend = rootView.findViewById(id);
      if (tvResend == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentLoginPasswordBinding((ConstraintLayout) rootView, btnContinue, clPassword,
          etPassword, tvResend, tvTitle);
    }
    // id still holds the last id tried. For example, if btn_continue and et_password are found but
    // tv_resend is not, the message names tv_resend, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
