/*
 * Holds a typed reference to the single tvComment view of the item_comment layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind finds the text view or
 * throws a NullPointerException that names the missing ID.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvComment;

  private ItemCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but returns the item root. addView below
    // attaches it only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // The ID comes from com.landano.ok2go.R. With one view there is no labeled block, so the check
    // and throw are inline.
    TextView tvComment = rootView.findViewById(com.landano.ok2go.R.id.tv_comment);
    if (tvComment == null) {
      // The ID is resolved again to build a readable name for the message.
      String missingId = rootView.getResources().getResourceName(com.landano.ok2go.R.id.tv_comment);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires item_comment's root to be a LinearLayout, otherwise ClassCastException is
    // thrown.
    return new ItemCommentBinding((LinearLayout) rootView, tvComment);
  }
}
