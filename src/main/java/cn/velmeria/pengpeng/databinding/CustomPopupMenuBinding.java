/*
 * Binds the custom_popup_menu layout: a FrameLayout root holding a single RecyclerView. inflate
 * creates the tree and calls bind, which looks the RecyclerView up and throws NullPointerException
 * naming popup_menu_recycler_view if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomPopupMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView popupMenuRecyclerView;

  private CustomPopupMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView popupMenuRecyclerView) {
    this.rootView = rootView;
    this.popupMenuRecyclerView = popupMenuRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when true, parent must be non-null because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.custom_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_menu_recycler_view;
      RecyclerView popupMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here after the
      // child lookup succeeds.
      return new CustomPopupMenuBinding((FrameLayout) rootView, popupMenuRecyclerView);
    }
    // Reached only through the break, so id is always R.id.popup_menu_recycler_view at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
