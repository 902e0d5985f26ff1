/*
 * Inflates or binds the profile layout and exposes 27 child views as final fields, with the root
 * ConstraintLayout returned by getRoot. The views are three CardViews, four ConstraintLayouts,
 * three dividers, three guidelines, three ImageViews, five TextViews and six plain background
 * views. bind looks each one up by id in a fixed order and constructs the binding only when none
 * is missing. The first absent id ends the search and is reported by resource name in a
 * NullPointerException. The inflate overloads only produce a root view and pass it to bind, so
 * bind is also the entry point for a layout inflated elsewhere.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three cards are typed as CardView, so the views under their ids must be CardView or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView cardCompanyName;

  @NonNull
  public final CardView cardPersonalInfo;

  @NonNull
  public final CardView cardReminder;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * The dividers, like the six view fields at the end, are typed as plain View, so bind accepts
   * any view class under these ids and checks only that they are present.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * flCompanyName, flPersonalInfo and flReminder are typed as ConstraintLayout, so the layout must
   * use ConstraintLayout or a subclass for these three ids.
   */
  @NonNull
  public final ConstraintLayout flCompanyName;

  @NonNull
  public final ConstraintLayout flPersonalInfo;

  @NonNull
  public final ConstraintLayout flReminder;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing, yet bind requires each of the three
   * like any visible view; a layout that drops one cannot be bound.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivCase;

  @NonNull
  public final ImageView ivReminder;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCompanyNameTitle;

  @NonNull
  public final TextView tvPersonalInfoTitle;

  @NonNull
  public final TextView tvProfileSettingsHeader;

  @NonNull
  public final TextView tvReminderTitle;

  @NonNull
  public final View viewAccountIconBg;

  @NonNull
  public final View viewCaseIconBg;

  @NonNull
  public final View viewCompanyBackground;

  @NonNull
  public final View viewPersonalInfoBackground;

  @NonNull
  public final View viewReminderBackground;

  @NonNull
  public final View viewReminderIconBg;

  /**
   * Private, so instances come only from bind, which passes 27 views that it has already checked
   * for null.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCompanyName, @NonNull CardView cardPersonalInfo,
      @NonNull CardView cardReminder, @NonNull ConstraintLayout clContent, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull ConstraintLayout flCompanyName,
      @NonNull ConstraintLayout flPersonalInfo, @NonNull ConstraintLayout flReminder,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView ivAccount, @NonNull ImageView ivCase, @NonNull ImageView ivReminder,
      @NonNull TextView tvCompanyName, @NonNull TextView tvCompanyNameTitle,
      @NonNull TextView tvPersonalInfoTitle, @NonNull TextView tvProfileSettingsHeader,
      @NonNull TextView tvReminderTitle, @NonNull View viewAccountIconBg,
      @NonNull View viewCaseIconBg, @NonNull View viewCompanyBackground,
      @NonNull View viewPersonalInfoBackground, @NonNull View viewReminderBackground,
      @NonNull View viewReminderIconBg) {
    this.rootView = rootView;
    this.cardCompanyName = cardCompanyName;
    this.cardPersonalInfo = cardPersonalInfo;
    this.cardReminder = cardReminder;
    this.clContent = clContent;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.flCompanyName = flCompanyName;
    this.flPersonalInfo = flPersonalInfo;
    this.flReminder = flReminder;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivAccount = ivAccount;
    this.ivCase = ivCase;
    this.ivReminder = ivReminder;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyNameTitle = tvCompanyNameTitle;
    this.tvPersonalInfoTitle = tvPersonalInfoTitle;
    this.tvProfileSettingsHeader = tvProfileSettingsHeader;
    this.tvReminderTitle = tvReminderTitle;
    this.viewAccountIconBg = viewAccountIconBg;
    this.viewCaseIconBg = viewCaseIconBg;
    this.viewCompanyBackground = viewCompanyBackground;
    this.viewPersonalInfoBackground = viewPersonalInfoBackground;
    this.viewReminderBackground = viewReminderBackground;
    this.viewReminderIconBg = viewReminderIconBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout parameters are not
    // applied. The caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the profile layout's root and not parent.
    // parent, if given, only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching happens manually. attachToParent true with a null parent throws a
    // NullPointerException here, and bind is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the throw, with id still holding the failed lookup.
    // For example, if divider1 resolves but divider2 does not, id is R.id.divider2, the message
    // names it, and later views such as guideline1 are never searched.
    missingId: {
      // The card ids come from com.landano.ok2go.R while most others come from this package's R.
      // Both must match ids in the inflated layout.
      id = com.landano.ok2go.R.id.card_company_name;
      // findViewById searches rootView and its descendants and casts to the declared type, so a
      // view with a matching id but the wrong class throws a ClassCastException instead of
      // reaching the missing-id path.
      CardView cardCompanyName = rootView.findViewById(id);
      if (cardCompanyName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.card_personal_info;
      CardView cardPersonalInfo = rootView.findViewById(id);
      if (cardPersonalInfo == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.card_reminder;
      CardView cardReminder = rootView.findViewById(id);
      if (cardReminder == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.fl_company_name;
      ConstraintLayout flCompanyName = rootView.findViewById(id);
      if (flCompanyName == null) {
        break missingId;
      }

      id = R.id.fl_personal_info;
      ConstraintLayout flPersonalInfo = rootView.findViewById(id);
      if (flPersonalInfo == null) {
        break missingId;
      }

      id = R.id.fl_reminder;
      ConstraintLayout flReminder = rootView.findViewById(id);
      if (flReminder == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.iv_account;
      ImageView ivAccount = rootView.findViewById(id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_case;
      ImageView ivCase = rootView.findViewById(id);
      if (ivCase == null) {
        break missingId;
      }

      id = R.id.iv_reminder;
      ImageView ivReminder = rootView.findViewById(id);
      if (ivReminder == null) {
        break missingId;
      }

      // Unlike the title views around it, tvCompanyName also takes its id from
      // com.landano.ok2go.R, and that id must exist in the inflated layout.
      id = com.landano.ok2go.R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_company_name_title;
      TextView tvCompanyNameTitle = rootView.findViewById(id);
      if (tvCompanyNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_personal_info_title;
      TextView tvPersonalInfoTitle = rootView.findViewById(id);
      if (tvPersonalInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_settings_header;
      TextView tvProfileSettingsHeader = rootView.findViewById(id);
      if (tvProfileSettingsHeader == null) {
        break missingId;
      }

      id = R.id.tv_reminder_title;
      TextView tvReminderTitle = rootView.findViewById(id);
      if (tvReminderTitle == null) {
        break missingId;
      }

      id = R.id.view_account_icon_bg;
      View viewAccountIconBg = rootView.findViewById(id);
      if (viewAccountIconBg == null) {
        break missingId;
      }

      id = R.id.view_case_icon_bg;
      View viewCaseIconBg = rootView.findViewById(id);
      if (viewCaseIconBg == null) {
        break missingId;
      }

      id = R.id.view_company_background;
      View viewCompanyBackground = rootView.findViewById(id);
      if (viewCompanyBackground == null) {
        break missingId;
      }

      id = R.id.view_personal_info_background;
      View viewPersonalInfoBackground = rootView.findViewById(id);
      if (viewPersonalInfoBackground == null) {
        break missingId;
      }

      id = R.id.view_reminder_background;
      View viewReminderBackground = rootView.findViewById(id);
      if (viewReminderBackground == null) {
        break missingId;
      }

      id = R.id.view_reminder_icon_bg;
      View viewReminderIconBg = rootView.findViewById(id);
      if (viewReminderIconBg == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed. The cast also requires the root itself to be a
      // ConstraintLayout.
      return new FragmentProfileBinding((ConstraintLayout) rootView, cardCompanyName,
          cardPersonalInfo, cardReminder, clContent, divider1, divider2, divider3, flCompanyName,
          flPersonalInfo, flReminder, guideline1, guideline2, guideline3, ivAccount, ivCase,
          ivReminder, tvCompanyName, tvCompanyNameTitle, tvPersonalInfoTitle,
          tvProfileSettingsHeader, tvReminderTitle, viewAccountIconBg, viewCaseIconBg,
          viewCompanyBackground, viewPersonalInfoBackground, viewReminderBackground, viewReminderIconBg);
    }
    // getResourceName converts the stored id to its package:type/name text, and it throws
    // Resources.NotFoundException for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
