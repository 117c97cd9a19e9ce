/*
 * Binds the background-selection layout, whose single child of interest is a GridView, behind a
 * LinearLayout root. inflate builds the tree and calls bind, which returns the binding or throws
 * if the grid is not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiBackgroundSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView backgroundSelectGridView;

  private UiBackgroundSelectBinding(@NonNull LinearLayout rootView,
      @NonNull GridView backgroundSelectGridView) {
    this.rootView = rootView;
    this.backgroundSelectGridView = backgroundSelectGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBackgroundSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent, which bind requires; with attachToParent true a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ui_background_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBackgroundSelectBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup there is only one way to break out: the grid view id was not found under
    // rootView.
    missingId: {
      id = R.id.background_select_grid_view;
      GridView backgroundSelectGridView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSelectGridView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UiBackgroundSelectBinding((LinearLayout) rootView, backgroundSelectGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
