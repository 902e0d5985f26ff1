/*
 * Wraps an add-on buttons section whose root must be a ConstraintLayout, and exposes its border,
 * two visibility groups, four action labels and three background or divider views as final fields.
 * Callers either inflate the layout through one of the two inflate overloads, which both end in
 * bind, or pass an existing root view straight to bind. bind looks up each child by ID in a fixed
 * order and builds the object only if all ten are found; otherwise it throws an exception that
 * names the first absent ID. The fields never change after construction, so the binding keeps the
 * same view references for as long as the caller holds it.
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

/**
 * Instances come only from bind, because the constructor is private, so every field is known to be
 * non-null once an object exists.
 */
public final class LayoutMainAddonButtonsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  /**
   * Each Group can show or hide all the views it references with one visibility call, so callers
   * toggle these rather than each action view in turn.
   */
  @NonNull
  public final Group groupAddonButtonsPair1;

  @NonNull
  public final Group groupAddonButtonsPair2;

  /**
   * bind looks up tvAction1 to tvAction4 in numeric order, after both groups and before the three
   * background views.
   */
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
  public final View viewSecondActionButtonsBorder;

  /**
   * Stores the references as given and does no lookups or checks of its own; bind has already
   * confirmed that each one exists.
   */
  private LayoutMainAddonButtonsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull Group groupAddonButtonsPair1,
      @NonNull Group groupAddonButtonsPair2, @NonNull TextView tvAction1,
      @NonNull TextView tvAction2, @NonNull TextView tvAction3, @NonNull TextView tvAction4,
      @NonNull View viewFirstActionButtonsBg, @NonNull View viewFirstActionButtonsCenter,
      @NonNull View viewSecondActionButtonsBorder) {
    this.rootView = rootView;
    this.border = border;
    this.groupAddonButtonsPair1 = groupAddonButtonsPair1;
    this.groupAddonButtonsPair2 = groupAddonButtonsPair2;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvAction3 = tvAction3;
    this.tvAction4 = tvAction4;
    this.viewFirstActionButtonsBg = viewFirstActionButtonsBg;
    this.viewFirstActionButtonsCenter = viewFirstActionButtonsCenter;
    this.viewSecondActionButtonsBorder = viewSecondActionButtonsBorder;
  }

  /**
   * Returns the ConstraintLayout that was handed to bind. When inflate ran without attaching, the
   * caller must add this root to a parent before it shows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one and is not attached to
   * anything.
   */
  @NonNull
  public static LayoutMainAddonButtonsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static LayoutMainAddonButtonsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand afterwards makes inflate return the layout's own root
    // rather than the parent, which is what bind needs. The parent, when given, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_main_addon_buttons_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when any of the ten child IDs is absent under rootView, and
   * ClassCastException when rootView itself is not a ConstraintLayout.
   */
  @NonNull
  public static LayoutMainAddonButtonsSectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      id = R.id.group_addon_buttons_pair_1;
      Group groupAddonButtonsPair1 = rootView.findViewById(id);
      if (groupAddonButtonsPair1 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.group_addon_buttons_pair_2;
      Group groupAddonButtonsPair2 = rootView.findViewById(id);
      if (groupAddonButtonsPair2 == null) {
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

      id = R.id.view_second_action_buttons_border;
      View viewSecondActionButtonsBorder = rootView.findViewById(id);
      if (viewSecondActionButtonsBorder == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast on rootView is checked only here, so
      // a root of any other ViewGroup type fails at this point.
      return new LayoutMainAddonButtonsSectionBinding((ConstraintLayout) rootView, border,
          groupAddonButtonsPair1, groupAddonButtonsPair2, tvAction1, tvAction2, tvAction3, tvAction4,
          viewFirstActionButtonsBg, viewFirstActionButtonsCenter, viewSecondActionButtonsBorder);
    }
    // id still holds the ID of the lookup that failed. For example, if border and the first group
    // are found but the second group is not, id is the second group's ID, and its resource name,
    // in package:type/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
