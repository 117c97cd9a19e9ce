/*
 * Binds the ui_fragment_moment_details_base layout, a RelativeLayout root that holds one
 * PtrWithListView. inflate builds the tree and calls bind, which finds that list view by id and
 * returns a binding holding it and the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiFragmentMomentDetailsBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The single child that bind requires. A layout without it makes bind throw.
   */
  @NonNull
  public final PtrWithListView list;

  private UiFragmentMomentDetailsBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull PtrWithListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentMomentDetailsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentMomentDetailsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is handled separately below.
    View root = inflater.inflate(R.layout.ui_fragment_moment_details_base, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFragmentMomentDetailsBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.list;
      PtrWithListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after list is found, so a root of another type throws
      // ClassCastException here.
      return new UiFragmentMomentDetailsBaseBinding((RelativeLayout) rootView, list);
    }
    // Reached only when list is missing, and names it through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
