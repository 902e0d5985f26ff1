/*
 * Wraps the close-month dialog's view tree in typed fields so callers reach each child without
 * doing their own lookups. Callers get an instance from either inflate overload, which builds the
 * tree and passes it to bind, or call bind on a root they already hold. bind looks up fourteen
 * children by id and stops at the first one it cannot find, throwing with that id's name.
 * Otherwise it hands every view to the private constructor. The object holds only final references
 * and keeps no other state.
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

public final class ViewDialogCloseMonthBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and returned by getRoot. bind also stores this
   * same view in clContainer, so both names refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its id comes from the app's own R class, while the other lookups use ids declared in the ok2go
   * and core R classes.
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
   * Not found by id: bind assigns the root view here, so this field and getRoot() return the same
   * ConstraintLayout.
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

  private ViewDialogCloseMonthBinding(@NonNull ConstraintLayout rootView,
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
   * Satisfies ViewBinding. The binding itself is not a View, so this is what a dialog or container
   * must be given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the root are not turned into LayoutParams
   * and the view stays detached. The caller adds getRoot() where it belongs.
   */
  @NonNull
  public static ViewDialogCloseMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogCloseMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_* attributes become LayoutParams for that parent
    // type. With attach false, inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.view_dialog_close_month, parent, false);
    // Attaching happens here rather than inside inflate. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogCloseMonthBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, skips the return
    // and falls through to the throw. Reaching the end of the block means all fourteen views were
    // found.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout. No null check is
      // needed because this is the argument itself, not a search result.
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

      // Every lookup succeeded, so the root is cast once more for the private field, the same
      // object as clContainer.
      return new ViewDialogCloseMonthBinding((ConstraintLayout) rootView, barrierTop, btnClose,
          btnSend, checkbox, clContainer, etCell, etEmail, tvCellError, tvEmailError, tvEmailsError,
          tvEmailsErrorTitle, tvMisses, tvMonth, tvTotalHour, tvVacations);
    }
    // Example: if et_email is absent, the checks from barrier_top through et_cell pass, id is set
    // to et_email and the break lands here. getResourceName turns that int into its
    // package:type/name text for the message, and the remaining views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
