/*
 * Holds the typed view for a layout that consists only of one `TextView`. `inflate` creates the
 * view from the layout resource, and `bind` checks and casts that same root. The result is a
 * holder whose root and textView are the same object, with no child lookups by id.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewSpinnerViewByItemSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ViewSpinnerViewByItemSelectedBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpinnerViewByItemSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpinnerViewByItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the `TextView` as the return value, because attachToRoot
    // true would return the parent. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_spinner_view_by_item_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpinnerViewByItemSelectedBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unchanged, so this check stops an empty holder from being
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // `ClassCastException` is thrown here if the layout root is not a `TextView`.
    TextView textView = (TextView) rootView;

    return new ViewSpinnerViewByItemSelectedBinding((TextView) rootView, textView);
  }
}
