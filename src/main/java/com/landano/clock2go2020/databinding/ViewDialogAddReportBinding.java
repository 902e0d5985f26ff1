/*
 * Binds the add-report dialog, a ConstraintLayout, to seventeen typed children: three Barriers,
 * eight buttons, a comment EditText and five error text views. Either inflate overload loads the
 * layout and calls bind. bind checks each ID in field order and either returns the binding or
 * throws with the resource name of the first absent view. Five of the eight buttons have an error
 * TextView field matching by name, such as btnDate with tvDateError and btnTask with tvTaskError.
 * The binding only exposes these views; showing or hiding errors is left to the caller.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogAddReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers positioned from a set of referenced views. They are
   * bound like any other child, and a missing one fails bind just as a missing button would.
   */
  @NonNull
  public final Barrier barrierButtonsErrors;

  @NonNull
  public final Barrier barrierError;

  @NonNull
  public final Barrier barrierError2;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final Button btnEvent;

  @NonNull
  public final Button btnLoginTime;

  @NonNull
  public final Button btnLogoutTime;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnTask;

  /**
   * btnTrnsType pairs by meaning with tvTransactionTypeError, but the two names are spelled
   * differently, so search for both when tracing the transaction type input.
   */
  @NonNull
  public final Button btnTrnsType;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final TextView tvDateError;

  @NonNull
  public final TextView tvLoginTimeError;

  @NonNull
  public final TextView tvLogoutTimeError;

  @NonNull
  public final TextView tvTaskError;

  @NonNull
  public final TextView tvTransactionTypeError;

  /**
   * The constructor is private and takes the root plus seventeen views, each already confirmed
   * non-null by bind; the argument order must match the order of the return call in bind.
   */
  private ViewDialogAddReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierButtonsErrors, @NonNull Barrier barrierError,
      @NonNull Barrier barrierError2, @NonNull Button btnClose, @NonNull Button btnDate,
      @NonNull Button btnEvent, @NonNull Button btnLoginTime, @NonNull Button btnLogoutTime,
      @NonNull Button btnStart, @NonNull Button btnTask, @NonNull Button btnTrnsType,
      @NonNull EditText etComment, @NonNull TextView tvDateError,
      @NonNull TextView tvLoginTimeError, @NonNull TextView tvLogoutTimeError,
      @NonNull TextView tvTaskError, @NonNull TextView tvTransactionTypeError) {
    this.rootView = rootView;
    this.barrierButtonsErrors = barrierButtonsErrors;
    this.barrierError = barrierError;
    this.barrierError2 = barrierError2;
    this.btnClose = btnClose;
    this.btnDate = btnDate;
    this.btnEvent = btnEvent;
    this.btnLoginTime = btnLoginTime;
    this.btnLogoutTime = btnLogoutTime;
    this.btnStart = btnStart;
    this.btnTask = btnTask;
    this.btnTrnsType = btnTrnsType;
    this.etComment = etComment;
    this.tvDateError = tvDateError;
    this.tvLoginTimeError = tvLoginTimeError;
    this.tvLogoutTimeError = tvLogoutTimeError;
    this.tvTaskError = tvTaskError;
    this.tvTransactionTypeError = tvTransactionTypeError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogAddReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogAddReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachment is a separate step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_add_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogAddReportBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The three Barrier IDs come from this module's R class, while the lookups after them use
      // com.landano.ok2go.R.
      id = R.id.barrier_buttons_errors;
      // The barriers are checked first, so a layout lacking barrier_buttons_errors reports that ID
      // before any button or text view is looked up.
      Barrier barrierButtonsErrors = rootView.findViewById(id);
      if (barrierButtonsErrors == null) {
        break missingId;
      }

      id = R.id.barrier_error;
      Barrier barrierError = rootView.findViewById(id);
      if (barrierError == null) {
        break missingId;
      }

      id = R.id.barrier_error2;
      Barrier barrierError2 = rootView.findViewById(id);
      if (barrierError2 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_date;
      Button btnDate = rootView.findViewById(id);
      if (btnDate == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_event;
      Button btnEvent = rootView.findViewById(id);
      if (btnEvent == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_login_time;
      Button btnLoginTime = rootView.findViewById(id);
      if (btnLoginTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_logout_time;
      Button btnLogoutTime = rootView.findViewById(id);
      if (btnLogoutTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_task;
      Button btnTask = rootView.findViewById(id);
      if (btnTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_trns_type;
      Button btnTrnsType = rootView.findViewById(id);
      if (btnTrnsType == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_date_error;
      TextView tvDateError = rootView.findViewById(id);
      if (tvDateError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_login_time_error;
      TextView tvLoginTimeError = rootView.findViewById(id);
      if (tvLoginTimeError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_logout_time_error;
      TextView tvLogoutTimeError = rootView.findViewById(id);
      if (tvLogoutTimeError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_task_error;
      TextView tvTaskError = rootView.findViewById(id);
      if (tvTaskError == null) {
        break missingId;
      }

      // This is the last of the seventeen lookups; if it passes, the block returns and the throw
      // below is skipped.
      id = com.landano.ok2go.R.id.tv_transaction_type_error;
      TextView tvTransactionTypeError = rootView.findViewById(id);
      if (tvTransactionTypeError == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Every other argument is a typed local found
      // above, passed in field order.
      return new ViewDialogAddReportBinding((ConstraintLayout) rootView, barrierButtonsErrors,
          barrierError, barrierError2, btnClose, btnDate, btnEvent, btnLoginTime, btnLogoutTime,
          btnStart, btnTask, btnTrnsType, etComment, tvDateError, tvLoginTimeError,
          tvLogoutTimeError, tvTaskError, tvTransactionTypeError);
    }
    // The message carries the resource name of the ID that broke out of the block, for example the
    // tv_task_error name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
