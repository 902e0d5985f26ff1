/*
 * Wraps the fragment_reports layout in one object whose fields reach the report list, its header,
 * the month and view-by spinners, and the add, close-month, email and back controls. Either
 * inflate overload inflates the layout, optionally attaches it, and hands the root to bind. bind
 * must find all nine views before it builds the object.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.reports.ReportHeaderView;

public final class FragmentReportsBinding implements ViewBinding {
  /**
   * bind casts the view it is given to this type, so the layout root must be a ConstraintLayout or
   * binding fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageButton btnAddReport;

  public final Button btnCloseMonth;

  public final Button btnEmail;

  public final ImageButton ibBack;

  public final RecyclerView recyclerView;

  public final ReportHeaderView reportHeader;

  public final Spinner spinnerChooseMonth;

  public final Spinner spinnerViewBy;

  public final TextView tvTitle;

  private FragmentReportsBinding(ConstraintLayout rootView, ImageButton btnAddReport,
      Button btnCloseMonth, Button btnEmail, ImageButton ibBack, RecyclerView recyclerView,
      ReportHeaderView reportHeader, Spinner spinnerChooseMonth, Spinner spinnerViewBy,
      TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddReport = btnAddReport;
    this.btnCloseMonth = btnCloseMonth;
    this.btnEmail = btnEmail;
    this.ibBack = ibBack;
    this.recyclerView = recyclerView;
    this.reportHeader = reportHeader;
    this.spinnerChooseMonth = spinnerChooseMonth;
    this.spinnerViewBy = spinnerViewBy;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentReportsBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching. Calling the other overload with true and a null parent would
    // throw NullPointerException at addView.
    return inflate(inflater, null, false);
  }

  public static FragmentReportsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. The root is added
    // separately so that bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReportsBinding bind(View rootView) {
    // Breaks out on the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Views are checked in this order, and the first absent one is the one named in the
      // exception.
      id = com.landano.ok2go.R.id.btn_add_report;
      ImageButton btnAddReport = rootView.findViewById(id);
      if (btnAddReport == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close_month;
      Button btnCloseMonth = rootView.findViewById(id);
      if (btnCloseMonth == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_email;
      Button btnEmail = rootView.findViewById(id);
      if (btnEmail == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.report_header;
      // findViewById is generic, so the assignment casts to ReportHeaderView. A view with this id
      // of another class throws ClassCastException here instead of taking the missing-view path.
      ReportHeaderView reportHeader = rootView.findViewById(id);
      if (reportHeader == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.spinner_choose_month;
      Spinner spinnerChooseMonth = rootView.findViewById(id);
      if (spinnerChooseMonth == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.spinner_view_by;
      Spinner spinnerViewBy = rootView.findViewById(id);
      if (spinnerViewBy == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when every lookup above returned a view. All fields are therefore non-null for
      // the life of the object.
      return new FragmentReportsBinding((ConstraintLayout) rootView, btnAddReport, btnCloseMonth,
          btnEmail, ibBack, recyclerView, reportHeader, spinnerChooseMonth, spinnerViewBy, tvTitle);
    }
    // id still holds the failed lookup's id. getResourceName turns it into a readable
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
