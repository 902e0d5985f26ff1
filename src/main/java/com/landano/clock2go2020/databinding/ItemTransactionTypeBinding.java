/*
 * Binds the transaction type item, a ConstraintLayout with a single TextView. The inflate
 * overloads inflate item_transaction_type and pass the root to bind, which either returns the
 * binding or throws a NullPointerException that names the missing ID.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemTransactionTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTransactionType;

  private ItemTransactionTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTransactionType) {
    this.rootView = rootView;
    this.tvTransactionType = tvTransactionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root. If the caller asks for
    // attachment, the addView below performs it, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_transaction_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionTypeBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by name.
    int id;
    // If the lookup returns null, control breaks out of this labeled block with id still set, so
    // the message below can name the ID.
    missingId: {
      id = com.landano.ok2go.R.id.tv_transaction_type;
      TextView tvTransactionType = rootView.findViewById(id);
      if (tvTransactionType == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout. Assigning the lookup result to
      // TextView likewise requires that view to be a TextView.
      return new ItemTransactionTypeBinding((ConstraintLayout) rootView, tvTransactionType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
