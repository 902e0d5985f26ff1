/*
 * Inflates or binds the personal-info layout and exposes its 18 child views as final fields typed
 * to their widget classes, with the root ConstraintLayout available through getRoot. Both inflate
 * overloads end in bind. bind looks up each view by id in a fixed order and calls the private
 * constructor only once every lookup has returned a view. If any lookup fails, bind stops at that
 * id and throws a NullPointerException naming its resource, so a caller never receives a partly
 * filled binding. The references are assigned once in the constructor and never change.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.DateTextView;

public final class FragmentPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etRole;

  @NonNull
  public final EditText etWorkerName;

  @NonNull
  public final FrameLayout flAddUserIconContainer;

  @NonNull
  public final FrameLayout flUserIconContainer;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivAddUserIcon;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvRoleTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWorkerNameTitle;

  /**
   * Declared as DateTextView, so the view with id view_date must be that class or a subclass;
   * otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DateTextView viewDate;

  /**
   * Private, so bind is the only way to build a binding, and bind calls it only after all 18
   * lookups have returned non-null views.
   */
  private FragmentPersonalInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clHeader,
      @NonNull EditText etEmail, @NonNull EditText etRole, @NonNull EditText etWorkerName,
      @NonNull FrameLayout flAddUserIconContainer, @NonNull FrameLayout flUserIconContainer,
      @NonNull Guideline guideline1, @NonNull ImageButton ibBack,
      @NonNull ImageView ivAddUserIcon, @NonNull ImageView ivUserIcon,
      @NonNull TextView tvEmailError, @NonNull TextView tvEmailTitle, @NonNull TextView tvRoleTitle,
      @NonNull TextView tvUserName, @NonNull TextView tvWorkerNameTitle,
      @NonNull DateTextView viewDate) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clContent = clContent;
    this.clHeader = clHeader;
    this.etEmail = etEmail;
    this.etRole = etRole;
    this.etWorkerName = etWorkerName;
    this.flAddUserIconContainer = flAddUserIconContainer;
    this.flUserIconContainer = flUserIconContainer;
    this.guideline1 = guideline1;
    this.ibBack = ibBack;
    this.ivAddUserIcon = ivAddUserIcon;
    this.ivUserIcon = ivUserIcon;
    this.tvEmailError = tvEmailError;
    this.tvEmailTitle = tvEmailTitle;
    this.tvRoleTitle = tvRoleTitle;
    this.tvUserName = tvUserName;
    this.tvWorkerNameTitle = tvWorkerNameTitle;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout parameters of the root are not applied and nothing is
    // attached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is the view bind expects. A non-null parent still supplies the layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true and a null parent, this
    // call throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside this labelled block so that after a break it still holds the view
    // that was missing. For example, if btn_save is found but cl_content is not, id is left as
    // R.id.cl_content, the return is skipped, and the message below names that resource.
    missingId: {
      // Ids are read from both com.landano.ok2go.R and this package's R. Each must resolve to an id
      // present in the bound layout, or the lookup returns null.
      id = com.landano.ok2go.R.id.btn_save;
      // findViewById searches rootView and its descendants and casts the result to the declared
      // type. A view with the right id but another class raises a ClassCastException instead of
      // taking the missing-id path.
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_role;
      EditText etRole = rootView.findViewById(id);
      if (etRole == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_worker_name;
      EditText etWorkerName = rootView.findViewById(id);
      if (etWorkerName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.fl_add_user_icon_container;
      FrameLayout flAddUserIconContainer = rootView.findViewById(id);
      if (flAddUserIconContainer == null) {
        break missingId;
      }

      id = R.id.fl_user_icon_container;
      FrameLayout flUserIconContainer = rootView.findViewById(id);
      if (flUserIconContainer == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.iv_add_user_icon;
      ImageView ivAddUserIcon = rootView.findViewById(id);
      if (ivAddUserIcon == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.iv_user_icon;
      ImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_email_error;
      TextView tvEmailError = rootView.findViewById(id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = rootView.findViewById(id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_role_title;
      TextView tvRoleTitle = rootView.findViewById(id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_worker_name_title;
      TextView tvWorkerNameTitle = rootView.findViewById(id);
      if (tvWorkerNameTitle == null) {
        break missingId;
      }

      id = R.id.view_date;
      DateTextView viewDate = rootView.findViewById(id);
      if (viewDate == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; it runs only after all 18 lookups
      // succeed.
      return new FragmentPersonalInfoBinding((ConstraintLayout) rootView, btnSave, clContent,
          clHeader, etEmail, etRole, etWorkerName, flAddUserIconContainer, flUserIconContainer,
          guideline1, ibBack, ivAddUserIcon, ivUserIcon, tvEmailError, tvEmailTitle, tvRoleTitle,
          tvUserName, tvWorkerNameTitle, viewDate);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
