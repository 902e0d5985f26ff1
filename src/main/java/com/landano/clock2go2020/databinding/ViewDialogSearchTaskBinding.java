/*
 * Binds the search-task dialog layout to typed view references: cancel and search buttons, a
 * search text field, a group, a close image button, a background image and error and title labels.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up the
 * eight children in a fixed order, throws a NullPointerException naming the first id it cannot
 * find, and otherwise builds an instance whose fields are all non-null.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogSearchTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etSearchTask;

  /**
   * ConstraintLayout Group: setting its visibility applies it to each referenced view.
   */
  @NonNull
  public final Group groupSearchAddTask;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming every view exists.
   */
  private ViewDialogSearchTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSearch, @NonNull EditText etSearchTask,
      @NonNull Group groupSearchAddTask, @NonNull ImageButton ibClose,
      @NonNull ImageView ivBackground, @NonNull TextView tvErrorMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.etSearchTask = etSearchTask;
    this.groupSearchAddTask = groupSearchAddTask;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSearchTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout width and height are not applied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSearchTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the dialog root instead of parent, which
    // bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_dialog_search_task, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSearchTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and reaches the throw with id set to the failing
    // lookup.
    missingId: {
      // All ids come from com.landano.ok2go.R, including the camel-case ibClose and ivBackground
      // ids.
      id = com.landano.ok2go.R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_search_task;
      EditText etSearchTask = rootView.findViewById(id);
      if (etSearchTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.group_search_add_task;
      Group groupSearchAddTask = rootView.findViewById(id);
      if (groupSearchAddTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ibClose;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all eight
      // children were found.
      return new ViewDialogSearchTaskBinding((ConstraintLayout) rootView, btnCancel, btnSearch,
          etSearchTask, groupSearchAddTask, ibClose, ivBackground, tvErrorMsg, tvTitle);
    }
    // The failing id is turned into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
