/*
 * Binds the revacha variant of the close-month dialog layout to typed fields, giving callers
 * direct references to its buttons, inputs, error labels and summary texts. Either inflate
 * overload builds the view tree and passes it to bind, and a caller that already has the root can
 * call bind itself. bind resolves fourteen children by id in a fixed order and throws on the first
 * absent one, naming its id. When all are present it constructs the binding, which then only
 * exposes the stored references.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogCloseMonthRevachaBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is the same object later stored in clContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved through the app's R class. The remaining ids come from the ok2go and core R classes,
   * so the layout must use those exact constants.
   */
  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Filled from the root view itself rather than by a lookup, so it can never be missing.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText etCell;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvCellError;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvEmailsError;

  @NonNull
  public final TextView tvEmailsErrorTitle;

  @NonNull
  public final TextView tvMisses;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTotalHour;

  @NonNull
  public final TextView tvVacations;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is ever left
   * null.
   */
  private ViewDialogCloseMonthRevachaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTop, @NonNull Button btnClose, @NonNull Button btnSend,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout clContainer, @NonNull EditText etCell,
      @NonNull EditText etEmail, @NonNull TextView tvCellError, @NonNull TextView tvEmailError,
      @NonNull TextView tvEmailsError, @NonNull TextView tvEmailsErrorTitle,
      @NonNull TextView tvMisses, @NonNull TextView tvMonth, @NonNull TextView tvTotalHour,
      @NonNull TextView tvVacations) {
    this.rootView = rootView;
    this.barrierTop = barrierTop;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.checkbox = checkbox;
    this.clContainer = clContainer;
    this.etCell = etCell;
    this.etEmail = etEmail;
    this.tvCellError = tvCellError;
    this.tvEmailError = tvEmailError;
    this.tvEmailsError = tvEmailsError;
    this.tvEmailsErrorTitle = tvEmailsErrorTitle;
    this.tvMisses = tvMisses;
    this.tvMonth = tvMonth;
    this.tvTotalHour = tvTotalHour;
    this.tvVacations = tvVacations;
  }

  /**
   * Required by ViewBinding. This returns the view to attach or show, since the binding object is
   * not part of the view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root gets no parent-derived
   * LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static ViewDialogCloseMonthRevachaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogCloseMonthRevachaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is supplied. The parent then only shapes the root's
    // LayoutParams, and inflate returns the layout root for bind to search.
    View root = inflater.inflate(R.layout.view_dialog_close_month_revacha, parent, false);
    // The caller's flag is honoured here instead. Passing true with a null parent fails at
    // addView, so true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogCloseMonthRevachaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block to the throw below, with id left at the
    // failing lookup. Only when every check passes does the return inside the block run.
    missingId: {
      id = R.id.barrier_top;
      Barrier barrierTop = rootView.findViewById(R.id.barrier_top);
      if (barrierTop == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(com.landano.ok2go.R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_send;
      Button btnSend = rootView.findViewById(com.landano.ok2go.R.id.btn_send);
      if (btnSend == null) {
        break missingId;
      }

      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(com.landano.core.R.id.checkbox);
      if (checkbox == null) {
        break missingId;
      }

      // Casting rather than searching, so this line can only fail with ClassCastException when the
      // root is a different type.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = com.landano.ok2go.R.id.et_cell;
      EditText etCell = rootView.findViewById(com.landano.ok2go.R.id.et_cell);
      if (etCell == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_email;
      EditText etEmail = rootView.findViewById(com.landano.ok2go.R.id.et_email);
      if (etEmail == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_cell_error;
      TextView tvCellError = rootView.findViewById(com.landano.ok2go.R.id.tv_cell_error);
      if (tvCellError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_email_error;
      TextView tvEmailError = rootView.findViewById(com.landano.ok2go.R.id.tv_email_error);
      if (tvEmailError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_emails_error;
      TextView tvEmailsError = rootView.findViewById(com.landano.ok2go.R.id.tv_emails_error);
      if (tvEmailsError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_emails_error_title;
      TextView tvEmailsErrorTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_emails_error_title);
      if (tvEmailsErrorTitle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_misses;
      TextView tvMisses = rootView.findViewById(com.landano.ok2go.R.id.tv_misses);
      if (tvMisses == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_month;
      TextView tvMonth = rootView.findViewById(com.landano.ok2go.R.id.tv_month);
      if (tvMonth == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_total_hour;
      TextView tvTotalHour = rootView.findViewById(com.landano.ok2go.R.id.tv_total_hour);
      if (tvTotalHour == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_vacations;
      TextView tvVacations = rootView.findViewById(com.landano.ok2go.R.id.tv_vacations);
      if (tvVacations == null) {
        break missingId;
      }

      // All fourteen lookups returned views. The root is cast for the private field, so it shares
      // identity with clContainer.
      return new ViewDialogCloseMonthRevachaBinding((ConstraintLayout) rootView, barrierTop,
          btnClose, btnSend, checkbox, clContainer, etCell, etEmail, tvCellError, tvEmailError,
          tvEmailsError, tvEmailsErrorTitle, tvMisses, tvMonth, tvTotalHour, tvVacations);
    }
    // Example: a layout lacking tv_month passes every check up to tv_misses, then breaks with id
    // set to tv_month. The message then carries that id's resource name, and tv_total_hour and
    // tv_vacations are not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
