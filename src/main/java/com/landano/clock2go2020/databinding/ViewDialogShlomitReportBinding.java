/*
 * Holds the views of one layout under a ConstraintLayout root: five buttons, a
 * MeasuredRecyclerView, an error text, a title text and two plain background views. Inflation goes
 * through the three-argument inflate into bind, and bind also accepts a root inflated elsewhere.
 * bind checks all ten ids in a fixed order and constructs only once every lookup succeeded, so
 * each public field is non-null and final. The ids come from two different R classes, and the
 * layout must contain every one of them.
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
import com.landano.clock2go2020.view.MeasuredRecyclerView;

public final class ViewDialogShlomitReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddFile;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDateFrom;

  @NonNull
  public final Button btnDateTo;

  @NonNull
  public final Button btnStart;

  /**
   * bind's generic findViewById result is cast to MeasuredRecyclerView, so a different view type
   * under rv_files fails with ClassCastException.
   */
  @NonNull
  public final MeasuredRecyclerView rvFiles;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held only as View, so any view type carrying this id satisfies bind.
   */
  @NonNull
  public final View vGuidelineBackground;

  @NonNull
  public final View vRvBackground;

  /**
   * Private; parameters follow the field order and are filled only by bind.
   */
  private ViewDialogShlomitReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddFile, @NonNull Button btnClose, @NonNull Button btnDateFrom,
      @NonNull Button btnDateTo, @NonNull Button btnStart, @NonNull MeasuredRecyclerView rvFiles,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvTitle,
      @NonNull View vGuidelineBackground, @NonNull View vRvBackground) {
    this.rootView = rootView;
    this.btnAddFile = btnAddFile;
    this.btnClose = btnClose;
    this.btnDateFrom = btnDateFrom;
    this.btnDateTo = btnDateTo;
    this.btnStart = btnStart;
    this.rvFiles = rvFiles;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTitle = tvTitle;
    this.vGuidelineBackground = vGuidelineBackground;
    this.vRvBackground = vRvBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogShlomitReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater creates no layout params for the root, so its layout_
    // attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogShlomitReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated layout root, never the
    // parent; attaching happens below.
    View root = inflater.inflate(R.layout.view_dialog_shlomit_report, parent, false);
    // Requires a non-null parent; a null one throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogShlomitReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // Lookups run in field order, so with several views absent the exception names the earliest,
      // for example btn_add_file before tv_title.
      id = com.landano.ok2go.R.id.btn_add_file;
      Button btnAddFile = rootView.findViewById(id);
      if (btnAddFile == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_date_from;
      Button btnDateFrom = rootView.findViewById(id);
      if (btnDateFrom == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_date_to;
      Button btnDateTo = rootView.findViewById(id);
      if (btnDateTo == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rv_files;
      MeasuredRecyclerView rvFiles = rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This id is resolved from this module's R, while the surrounding ids come from another
      // package's R class.
      id = R.id.v_guideline_background;
      View vGuidelineBackground = rootView.findViewById(id);
      if (vGuidelineBackground == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.v_rv_background;
      View vRvBackground = rootView.findViewById(id);
      if (vRvBackground == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all ten lookups, so a root of another type
      // passes them and then throws ClassCastException.
      return new ViewDialogShlomitReportBinding((ConstraintLayout) rootView, btnAddFile, btnClose,
          btnDateFrom, btnDateTo, btnStart, rvFiles, tvErrorMsg, tvTitle, vGuidelineBackground,
          vRvBackground);
    }
    // The name has the form package:type/entry and becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
