/*
 * Inflates the fragment_manager_close_month layout and exposes typed references to its approve
 * control, date button, back button, list, two spinners and title text. The one-argument inflate
 * delegates to the three-argument one, which inflates without attaching, optionally adds the root
 * to the parent, and hands that root to bind. bind resolves the seven children in a fixed order
 * and constructs the instance only when all are present; otherwise it throws, naming the first
 * absent ID. The fields are final, so a view tree inflated anew needs a new binding.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentManagerCloseMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final Button btnChooseDate;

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

  private FragmentManagerCloseMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnApprove, @NonNull Button btnChooseDate, @NonNull ImageButton ibBack,
      @NonNull RecyclerView recyclerView, @NonNull Spinner spinnerChooseMonth,
      @NonNull Spinner spinnerViewBy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnChooseDate = btnChooseDate;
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
  public static FragmentManagerCloseMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout params for the root, so a caller that adds the
    // returned root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagerCloseMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the layout root rather than the parent, and that root
    // is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_manager_close_month, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagerCloseMonthBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // Order matters only for the error: if several views are missing, the exception names the
      // earliest one in this sequence, starting with btn_approve.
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

      // Casting rootView to ConstraintLayout makes bind fail with ClassCastException when given a
      // root of another type, even if every child lookup succeeded.
      return new FragmentManagerCloseMonthBinding((ConstraintLayout) rootView, btnApprove,
          btnChooseDate, ibBack, recyclerView, spinnerChooseMonth, spinnerViewBy, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException carrying the resource name, e.g.
    // com.landano.clock2go2020:id/tv_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
