/*
 * Binds the views of one layout under a ConstraintLayout root: close and send buttons, a signature
 * field, its error text and a centre Guideline. Both inflate methods funnel into bind, which finds
 * each view by id and builds the instance only when all five exist; otherwise it throws
 * NullPointerException naming the first absent id. Fields are set once in the private constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etSignature;

  /**
   * Guideline is a ConstraintLayout helper that is not drawn; bind still requires it, so removing
   * it from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView tvSignatureError;

  private ViewDialogSignatureBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnSend, @NonNull EditText etSignature, @NonNull Guideline guidelineCenter,
      @NonNull TextView tvSignatureError) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.etSignature = etSignature;
    this.guidelineCenter = guidelineCenter;
    this.tvSignatureError = tvSignatureError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout itself; passing parent still lets the
    // inflater build layout params for it.
    View root = inflater.inflate(R.layout.view_dialog_signature, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, else addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSignatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // The five lookups run in field order; if btn_close and tv_signature_error are both missing,
      // the message names btn_close.
      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_signature;
      EditText etSignature = rootView.findViewById(id);
      if (etSignature == null) {
        break missingId;
      }

      // guideline_center is read from this module's R, the other ids from another package's R
      // class.
      id = R.id.guideline_center;
      Guideline guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_signature_error;
      TextView tvSignatureError = rootView.findViewById(id);
      if (tvSignatureError == null) {
        break missingId;
      }

      // Casting to ConstraintLayout here throws ClassCastException for any other root type, even
      // after every view was found.
      return new ViewDialogSignatureBinding((ConstraintLayout) rootView, btnClose, btnSend,
          etSignature, guidelineCenter, tvSignatureError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
