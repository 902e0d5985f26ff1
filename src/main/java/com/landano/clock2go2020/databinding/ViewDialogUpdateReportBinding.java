/*
 * Binds fifteen views of one layout under a ConstraintLayout root: two Barriers, seven buttons, a
 * comment field, a centre Guideline and four error texts. inflate creates the layout and hands its
 * root to bind, and bind can also take a root inflated elsewhere. bind looks each id up in
 * alphabetical field order and breaks out at the first null. An instance is therefore constructed
 * only when every view is present, and the exception names exactly one id. All fields are final
 * and assigned once by the private constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogUpdateReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions itself from the views it references; the
   * binding only holds it, and bind requires it to be present.
   */
  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final Barrier barrierError;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnTask;

  @NonNull
  public final Button btnTime;

  @NonNull
  public final Button btnTrnsType;

  @NonNull
  public final EditText etComment;

  /**
   * Guideline is an undrawn ConstraintLayout helper, yet bind treats it as required like every
   * other view.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView tvCommentError;

  @NonNull
  public final TextView tvTaskError;

  @NonNull
  public final TextView tvTimeError;

  @NonNull
  public final TextView tvTrnsTypeError;

  /**
   * Arguments of the same type, such as the seven Buttons or four TextViews, are matched only by
   * position, so bind must pass them in exactly this order.
   */
  private ViewDialogUpdateReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierButtons, @NonNull Barrier barrierError, @NonNull Button btnClose,
      @NonNull Button btnDelete, @NonNull Button btnReject, @NonNull Button btnStart,
      @NonNull Button btnTask, @NonNull Button btnTime, @NonNull Button btnTrnsType,
      @NonNull EditText etComment, @NonNull Guideline guidelineCenter,
      @NonNull TextView tvCommentError, @NonNull TextView tvTaskError, @NonNull TextView tvTimeError,
      @NonNull TextView tvTrnsTypeError) {
    this.rootView = rootView;
    this.barrierButtons = barrierButtons;
    this.barrierError = barrierError;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnReject = btnReject;
    this.btnStart = btnStart;
    this.btnTask = btnTask;
    this.btnTime = btnTime;
    this.btnTrnsType = btnTrnsType;
    this.etComment = etComment;
    this.guidelineCenter = guidelineCenter;
    this.tvCommentError = tvCommentError;
    this.tvTaskError = tvTaskError;
    this.tvTimeError = tvTimeError;
    this.tvTrnsTypeError = tvTrnsTypeError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogUpdateReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogUpdateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.view_dialog_update_report, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException; the root is added
    // before bind checks its views.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogUpdateReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // barrier_buttons, barrier_error and guideline_center come from this module's R, the other
      // twelve ids from another package's R class.
      id = R.id.barrier_buttons;
      Barrier barrierButtons = rootView.findViewById(id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.barrier_error;
      Barrier barrierError = rootView.findViewById(id);
      if (barrierError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_reject;
      Button btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      // Example of the order: if btn_task and tv_time_error are both missing, the block breaks
      // here and the message names btn_task.
      id = com.landano.ok2go.R.id.btn_task;
      Button btnTask = rootView.findViewById(id);
      if (btnTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_time;
      Button btnTime = rootView.findViewById(id);
      if (btnTime == null) {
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

      id = R.id.guideline_center;
      Guideline guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_comment_error;
      TextView tvCommentError = rootView.findViewById(id);
      if (tvCommentError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_task_error;
      TextView tvTaskError = rootView.findViewById(id);
      if (tvTaskError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_time_error;
      TextView tvTimeError = rootView.findViewById(id);
      if (tvTimeError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_trns_type_error;
      TextView tvTrnsTypeError = rootView.findViewById(id);
      if (tvTrnsTypeError == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all fifteen lookups, so a root of another
      // type passes them and then throws ClassCastException.
      return new ViewDialogUpdateReportBinding((ConstraintLayout) rootView, barrierButtons,
          barrierError, btnClose, btnDelete, btnReject, btnStart, btnTask, btnTime, btnTrnsType,
          etComment, guidelineCenter, tvCommentError, tvTaskError, tvTimeError, tvTrnsTypeError);
    }
    // getResourceName renders the id as package:type/entry for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
