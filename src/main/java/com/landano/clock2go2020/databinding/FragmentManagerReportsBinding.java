/*
 * Inflates the fragment_manager_reports layout and holds typed references to its eleven child
 * views: add and back image buttons, an approve text view, date, close-month and email buttons, a
 * select-all checkbox, the list, two spinners and the title. Both inflate overloads end in bind,
 * which resolves every child by ID and builds the instance only when all are found, so no field is
 * ever null. A missing child stops binding at the first absent ID in lookup order and raises
 * NullPointerException naming it. Each instance belongs to one inflated tree, so inflating again
 * needs a new binding.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentManagerReportsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot hands it out unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddReport;

  /**
   * Typed as TextView, not Button, so callers see only TextView methods on it.
   */
  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final Button btnChooseDate;

  @NonNull
  public final Button btnCloseMonth;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerChooseMonth;

  @NonNull
  public final Spinner spinnerViewBy;

  @NonNull
  public final TextView tvTitle;

  private FragmentManagerReportsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddReport, @NonNull TextView btnApprove,
      @NonNull Button btnChooseDate, @NonNull Button btnCloseMonth, @NonNull Button btnEmail,
      @NonNull CheckBox cbSelectAll, @NonNull ImageButton ibBack,
      @NonNull RecyclerView recyclerView, @NonNull Spinner spinnerChooseMonth,
      @NonNull Spinner spinnerViewBy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddReport = btnAddReport;
    this.btnApprove = btnApprove;
    this.btnChooseDate = btnChooseDate;
    this.btnCloseMonth = btnCloseMonth;
    this.btnEmail = btnEmail;
    this.cbSelectAll = cbSelectAll;
    this.ibBack = ibBack;
    this.recyclerView = recyclerView;
    this.spinnerChooseMonth = spinnerChooseMonth;
    this.spinnerViewBy = spinnerViewBy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagerReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created on its own, with no layout
    // params from a container, and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagerReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in this call, so the returned view is the layout root, not the
    // parent; that root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_manager_reports, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagerReportsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so that, on a break, it names exactly the view whose
      // lookup returned null; e.g. with only btn_email absent, the first four checks pass and id
      // ends as R.id.btn_email.
      id = R.id.btn_add_report;
      ImageButton btnAddReport = rootView.findViewById(R.id.btn_add_report);
      if (btnAddReport == null) {
        break missingId;
      }

      id = R.id.btn_approve;
      TextView btnApprove = rootView.findViewById(R.id.btn_approve);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_choose_date;
      Button btnChooseDate = rootView.findViewById(R.id.btn_choose_date);
      if (btnChooseDate == null) {
        break missingId;
      }

      id = R.id.btn_close_month;
      Button btnCloseMonth = rootView.findViewById(R.id.btn_close_month);
      if (btnCloseMonth == null) {
        break missingId;
      }

      id = R.id.btn_email;
      Button btnEmail = rootView.findViewById(R.id.btn_email);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = rootView.findViewById(R.id.cb_select_all);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(R.id.ib_back);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner_choose_month;
      Spinner spinnerChooseMonth = rootView.findViewById(R.id.spinner_choose_month);
      if (spinnerChooseMonth == null) {
        break missingId;
      }

      id = R.id.spinner_view_by;
      Spinner spinnerViewBy = rootView.findViewById(R.id.spinner_view_by);
      if (spinnerViewBy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the cast still requires the root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new FragmentManagerReportsBinding((ConstraintLayout) rootView, btnAddReport,
          btnApprove, btnChooseDate, btnCloseMonth, btnEmail, cbSelectAll, ibBack, recyclerView,
          spinnerChooseMonth, spinnerViewBy, tvTitle);
    }
    // Yields a name like com.landano.clock2go2020:id/btn_email for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that handle binding failures
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
