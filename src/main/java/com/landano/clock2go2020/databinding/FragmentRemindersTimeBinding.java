/*
 * Wraps the fragment_reminders_time layout in one object with a typed, non-null field for each
 * view it needs: the leave and sign-in reminder inputs, switches, section containers, titles and
 * the periodicity button. Both inflate overloads end in bind. bind looks up every view in a fixed
 * order and only then calls the private constructor, so a failed lookup throws instead of
 * returning a partly filled object.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentRemindersTimeBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to this type, so a root of any
   * other class fails with ClassCastException before the constructor runs.
   */
  private final ConstraintLayout rootView;

  public final Button btnSetPeriodicityOnDays;

  public final ConstraintLayout clContent;

  public final EditText etRemindToLeave;

  public final EditText etRemindToSignIn;

  public final RelativeLayout rlRemindToLeaveSection;

  public final RelativeLayout rlRemindToSighInSection;

  public final SwitchCompat switchRemindToLeave;

  public final SwitchCompat switchRemindToSignIn;

  public final TextView tvRemindMeToLeaveAtTitle;

  public final TextView tvRemindToSignInTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private FragmentRemindersTimeBinding(ConstraintLayout rootView,
      Button btnSetPeriodicityOnDays, ConstraintLayout clContent, EditText etRemindToLeave,
      EditText etRemindToSignIn, RelativeLayout rlRemindToLeaveSection,
      RelativeLayout rlRemindToSighInSection, SwitchCompat switchRemindToLeave,
      SwitchCompat switchRemindToSignIn, TextView tvRemindMeToLeaveAtTitle,
      TextView tvRemindToSignInTitle) {
    this.rootView = rootView;
    this.btnSetPeriodicityOnDays = btnSetPeriodicityOnDays;
    this.clContent = clContent;
    this.etRemindToLeave = etRemindToLeave;
    this.etRemindToSignIn = etRemindToSignIn;
    this.rlRemindToLeaveSection = rlRemindToLeaveSection;
    this.rlRemindToSighInSection = rlRemindToSighInSection;
    this.switchRemindToLeave = switchRemindToLeave;
    this.switchRemindToSignIn = switchRemindToSignIn;
    this.tvRemindMeToLeaveAtTitle = tvRemindMeToLeaveAtTitle;
    this.tvRemindToSignInTitle = tvRemindToSignInTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentRemindersTimeBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with attachToParent false. The two-argument path never touches the
    // parent, but calling the other overload with true and a null parent would throw
    // NullPointerException at parent.addView.
    return inflate(inflater, null, false);
  }

  public static FragmentRemindersTimeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when the caller wants attaching. The parent still
    // supplies layout params for the root, and the call returns the layout's own root. Inflating
    // with true would return the parent instead of the view bind expects.
    View root = inflater.inflate(R.layout.fragment_reminders_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRemindersTimeBinding bind(View rootView) {
    // Breaks out on the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If this button and cl_content were both
      // absent, the message names this button because it is checked first.
      id = com.landano.ok2go.R.id.btn_set_periodicity_on_days;
      Button btnSetPeriodicityOnDays = rootView.findViewById(id);
      if (btnSetPeriodicityOnDays == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_remind_to_leave;
      EditText etRemindToLeave = rootView.findViewById(id);
      if (etRemindToLeave == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_remind_to_sign_in;
      EditText etRemindToSignIn = rootView.findViewById(id);
      if (etRemindToSignIn == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rl_remind_to_leave_section;
      RelativeLayout rlRemindToLeaveSection = rootView.findViewById(id);
      if (rlRemindToLeaveSection == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rl_remind_to_sigh_in_section;
      RelativeLayout rlRemindToSighInSection = rootView.findViewById(id);
      if (rlRemindToSighInSection == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.switch_remind_to_leave;
      SwitchCompat switchRemindToLeave = rootView.findViewById(id);
      if (switchRemindToLeave == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.switch_remind_to_sign_in;
      SwitchCompat switchRemindToSignIn = rootView.findViewById(id);
      if (switchRemindToSignIn == null) {
        break missingId;
      }

      id = R.id.tv_remind_me_to_leave_at_title;
      TextView tvRemindMeToLeaveAtTitle = rootView.findViewById(id);
      if (tvRemindMeToLeaveAtTitle == null) {
        break missingId;
      }

      id = R.id.tv_remind_to_sign_in_title;
      TextView tvRemindToSignInTitle = rootView.findViewById(id);
      if (tvRemindToSignInTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. findViewById searches rootView and its
      // descendants, so each field points into this one tree.
      return new FragmentRemindersTimeBinding((ConstraintLayout) rootView,
          btnSetPeriodicityOnDays, clContent, etRemindToLeave, etRemindToSignIn,
          rlRemindToLeaveSection, rlRemindToSighInSection, switchRemindToLeave, switchRemindToSignIn,
          tvRemindMeToLeaveAtTitle, tvRemindToSignInTitle);
    }
    // getResourceName returns the "package:type/entry" form, so a missing cl_content gives
    // "Missing required view with ID: <package>:id/cl_content". An id unknown to these resources
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
