/*
 * Inflates the fragment_notifications layout and holds typed references to its border view,
 * select-all checkbox, header container, back button, notification list, delete and title text
 * views, and a DateTextView. inflate passes the new root to bind, which looks up all eight
 * children in a fixed order. bind constructs the instance only when every one is present;
 * otherwise it throws, naming the first missing ID. clHeader is found by ID rather than taken from
 * the root, so its absence aborts binding like any other child.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.DateTextView;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final CheckBox cbSelectAll;

  /**
   * Resolved through the cl_header ID, so a missing header makes bind throw instead of returning a
   * binding.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNotificationsTitle;

  /**
   * Must be a DateTextView; a view of another class under view_date causes ClassCastException in
   * bind.
   */
  @NonNull
  public final DateTextView viewDate;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull CheckBox cbSelectAll, @NonNull ConstraintLayout clHeader,
      @NonNull ImageButton ibBack, @NonNull RecyclerView rvNotifications,
      @NonNull TextView tvDelete, @NonNull TextView tvNotificationsTitle,
      @NonNull DateTextView viewDate) {
    this.rootView = rootView;
    this.border = border;
    this.cbSelectAll = cbSelectAll;
    this.clHeader = clHeader;
    this.ibBack = ibBack;
    this.rvNotifications = rvNotifications;
    this.tvDelete = tvDelete;
    this.tvNotificationsTitle = tvNotificationsTitle;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachment off, so the returned root is standalone and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so this returns the fragment_notifications root itself,
    // which bind requires.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // Example: with border and cb_select_all present but cl_header absent, the third check
      // breaks out with id equal to R.id.cl_header.
      id = R.id.border;
      View border = rootView.findViewById(R.id.border);
      if (border == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = rootView.findViewById(R.id.cb_select_all);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(R.id.cl_header);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(R.id.ib_back);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.rv_notifications;
      RecyclerView rvNotifications = rootView.findViewById(R.id.rv_notifications);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_notifications_title;
      TextView tvNotificationsTitle = rootView.findViewById(R.id.tv_notifications_title);
      if (tvNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.view_date;
      DateTextView viewDate = rootView.findViewById(R.id.view_date);
      if (viewDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown after all eight lookups passed.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, border, cbSelectAll,
          clHeader, ibBack, rvNotifications, tvDelete, tvNotificationsTitle, viewDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. com.landano.clock2go2020:id/view_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
