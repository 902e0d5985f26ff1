/*
 * Binds the absence and break section of the main screen, a ConstraintLayout holding a Barrier, a
 * Group, a border view and four TextViews, to typed final fields. The inflate overloads inflate
 * layout_main_absence_break_section and pass the root to bind. bind looks up the IDs in order,
 * taking the first two from the package's own R class and the remaining five from the second R
 * class. bind builds the binding only if all seven are found. The first missing ID is reported in
 * a NullPointerException.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class LayoutMainAbsenceBreakSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper. It is still a View in the hierarchy, so findViewById
   * locates it like any child.
   */
  @NonNull
  public final Barrier barrierAbsenceBreak;

  /**
   * border is typed as plain View, so any view class under that ID passes the lookup.
   */
  @NonNull
  public final View border;

  /**
   * Group is another ConstraintLayout helper. Changing its visibility changes the visibility of
   * every view it references, and the layout XML decides which views those are.
   */
  @NonNull
  public final Group groupAbsenceBreak;

  /**
   * The four text fields are each assigned to TextView, so a view of another class under one of
   * these IDs throws ClassCastException in bind.
   */
  @NonNull
  public final TextView tvAbsenceLeft;

  @NonNull
  public final TextView tvAbsenceSingle;

  @NonNull
  public final TextView tvBreakRight;

  @NonNull
  public final TextView tvBreakSingle;

  /**
   * The constructor is private and called only by bind after every lookup has succeeded.
   */
  private LayoutMainAbsenceBreakSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierAbsenceBreak, @NonNull View border, @NonNull Group groupAbsenceBreak,
      @NonNull TextView tvAbsenceLeft, @NonNull TextView tvAbsenceSingle,
      @NonNull TextView tvBreakRight, @NonNull TextView tvBreakSingle) {
    this.rootView = rootView;
    this.barrierAbsenceBreak = barrierAbsenceBreak;
    this.border = border;
    this.groupAbsenceBreak = groupAbsenceBreak;
    this.tvAbsenceLeft = tvAbsenceLeft;
    this.tvAbsenceSingle = tvAbsenceSingle;
    this.tvBreakRight = tvBreakRight;
    this.tvBreakSingle = tvBreakSingle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainAbsenceBreakSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainAbsenceBreakSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the section root is returned rather than the parent. When
    // attachment is requested, addView does it below.
    View root = inflater.inflate(R.layout.layout_main_absence_break_section, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainAbsenceBreakSectionBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out with id still holding its ID, so exactly one missing view is
    // named. Example: if border and tv_break_single are both absent, only border is reported,
    // since it is checked second.
    missingId: {
      id = R.id.barrier_absence_break;
      Barrier barrierAbsenceBreak = rootView.findViewById(id);
      if (barrierAbsenceBreak == null) {
        break missingId;
      }

      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      // This ID and the rest come from com.landano.ok2go.R. The lookup matches the integer alone, so
      // it must equal the ID set by the inflated layout.
      id = com.landano.ok2go.R.id.group_absence_break;
      Group groupAbsenceBreak = rootView.findViewById(id);
      if (groupAbsenceBreak == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_absence_left;
      TextView tvAbsenceLeft = rootView.findViewById(id);
      if (tvAbsenceLeft == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_absence_single;
      TextView tvAbsenceSingle = rootView.findViewById(id);
      if (tvAbsenceSingle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_break_right;
      TextView tvBreakRight = rootView.findViewById(id);
      if (tvBreakRight == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_break_single;
      TextView tvBreakSingle = rootView.findViewById(id);
      if (tvBreakSingle == null) {
        break missingId;
      }

      // The section root must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new LayoutMainAbsenceBreakSectionBinding((ConstraintLayout) rootView,
          barrierAbsenceBreak, border, groupAbsenceBreak, tvAbsenceLeft, tvAbsenceSingle,
          tvBreakRight, tvBreakSingle);
    }
    // Reached only through a break. getResourceName produces the package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
