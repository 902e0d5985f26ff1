/*
 * Binds the views of the fragment_doctor_dashboard layout to typed final fields so callers can
 * reach them without their own lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * fifteen views by id in a fixed order and only then calls the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming that id, so a returned instance has
 * every public field non-null.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.special.doctor.DoctorReportListView;
import com.landano.clock2go2020.view.main.LoginButtonView;

public final class FragmentDoctorDashboardBinding implements ViewBinding {
  /**
   * The root the binding was built from. It stays private and is reached only through getRoot,
   * while the child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final LoginButtonView btnLogin;

  @NonNull
  public final LoginButtonView btnLogout;

  @NonNull
  public final Group groupAddonButtons;

  @NonNull
  public final DoctorReportListView taskList;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvAction3;

  @NonNull
  public final TextView tvAction4;

  @NonNull
  public final View viewFirstActionButtonsBg;

  @NonNull
  public final View viewFirstActionButtonsCenter;

  @NonNull
  public final View viewLoginLogoutTop;

  @NonNull
  public final View viewSecondActionButtonsBg;

  @NonNull
  public final View viewSecondActionButtonsBorder;

  @NonNull
  public final View viewTimerPlaceholder;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores the
   * references as given, without further checks.
   */
  private FragmentDoctorDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull LoginButtonView btnLogin, @NonNull LoginButtonView btnLogout,
      @NonNull Group groupAddonButtons, @NonNull DoctorReportListView taskList,
      @NonNull TextView tvAction1, @NonNull TextView tvAction2, @NonNull TextView tvAction3,
      @NonNull TextView tvAction4, @NonNull View viewFirstActionButtonsBg,
      @NonNull View viewFirstActionButtonsCenter, @NonNull View viewLoginLogoutTop,
      @NonNull View viewSecondActionButtonsBg, @NonNull View viewSecondActionButtonsBorder,
      @NonNull View viewTimerPlaceholder) {
    this.rootView = rootView;
    this.border = border;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.groupAddonButtons = groupAddonButtons;
    this.taskList = taskList;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvAction3 = tvAction3;
    this.tvAction4 = tvAction4;
    this.viewFirstActionButtonsBg = viewFirstActionButtonsBg;
    this.viewFirstActionButtonsCenter = viewFirstActionButtonsCenter;
    this.viewLoginLogoutTop = viewLoginLogoutTop;
    this.viewSecondActionButtonsBg = viewSecondActionButtonsBg;
    this.viewSecondActionButtonsBorder = viewSecondActionButtonsBorder;
    this.viewTimerPlaceholder = viewTimerPlaceholder;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is also the view that inflate created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams. The
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentDoctorDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build LayoutParams for the root from it. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentDoctorDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent, and that root is what bind needs. Attaching, when asked for, happens in the next
    // step through addView.
    View root = inflater.inflate(R.layout.fragment_doctor_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. rootView must be a ConstraintLayout, because it is cast
   * when the binding is built. The other views are found with findViewById, which matches the root
   * itself or any of its descendants.
   */
  @NonNull
  public static FragmentDoctorDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    // The labelled block gives every failed lookup one exit. A break skips the return and lands on
    // the throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      // Ids come from both this module's R and com.landano.ok2go.R. All of them are searched in the
      // same rootView subtree.
      id = com.landano.ok2go.R.id.btn_login;
      LoginButtonView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_logout;
      LoginButtonView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.group_addon_buttons;
      Group groupAddonButtons = rootView.findViewById(id);
      if (groupAddonButtons == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.task_list;
      DoctorReportListView taskList = rootView.findViewById(id);
      if (taskList == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_action_1;
      TextView tvAction1 = rootView.findViewById(id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_action_2;
      TextView tvAction2 = rootView.findViewById(id);
      if (tvAction2 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_action_3;
      TextView tvAction3 = rootView.findViewById(id);
      if (tvAction3 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_action_4;
      TextView tvAction4 = rootView.findViewById(id);
      if (tvAction4 == null) {
        break missingId;
      }

      // From here on the ids come from this module's R again, as border's does.
      id = R.id.view_first_action_buttons_bg;
      View viewFirstActionButtonsBg = rootView.findViewById(id);
      if (viewFirstActionButtonsBg == null) {
        break missingId;
      }

      id = R.id.view_first_action_buttons_center;
      View viewFirstActionButtonsCenter = rootView.findViewById(id);
      if (viewFirstActionButtonsCenter == null) {
        break missingId;
      }

      id = R.id.view_login_logout_top;
      View viewLoginLogoutTop = rootView.findViewById(id);
      if (viewLoginLogoutTop == null) {
        break missingId;
      }

      id = R.id.view_second_action_buttons_bg;
      View viewSecondActionButtonsBg = rootView.findViewById(id);
      if (viewSecondActionButtonsBg == null) {
        break missingId;
      }

      id = R.id.view_second_action_buttons_border;
      View viewSecondActionButtonsBorder = rootView.findViewById(id);
      if (viewSecondActionButtonsBorder == null) {
        break missingId;
      }

      id = R.id.view_timer_placeholder;
      View viewTimerPlaceholder = rootView.findViewById(id);
      if (viewTimerPlaceholder == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast of rootView happens
      // here, so a root of another type throws ClassCastException only after the lookups pass.
      return new FragmentDoctorDashboardBinding((ConstraintLayout) rootView, border, btnLogin,
          btnLogout, groupAddonButtons, taskList, tvAction1, tvAction2, tvAction3, tvAction4,
          viewFirstActionButtonsBg, viewFirstActionButtonsCenter, viewLoginLogoutTop,
          viewSecondActionButtonsBg, viewSecondActionButtonsBorder, viewTimerPlaceholder);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and of both inflate methods need no throws clause to receive
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
