/*
 * Binds the search placeholder layout, which has five children: an empty-state text, a
 * network-error icon, an empty view, a reload text and a network-error view. inflate builds the
 * tree from R.layout.view_search_empty and passes the root to bind. bind looks up the five IDs in
 * that order and either returns a binding holding all of them or throws NullPointerException
 * naming the first ID not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field name is its layout ID in camel case, e.g. ptr_with_grid_view_empty_text becomes
   * ptrWithGridViewEmptyText, so renaming an ID in the layout renames the field.
   */
  @NonNull
  public final TextView ptrWithGridViewEmptyText;

  @NonNull
  public final ImageView ptrWithGridViewNetworkErrorIcon;

  @NonNull
  public final LinearLayout ptrWithListViewEmptyView;

  @NonNull
  public final TextView ptrWithListViewNetworkErrorReload;

  @NonNull
  public final LinearLayout ptrWithListViewNetworkErrorView;

  private ViewSearchEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ptrWithGridViewEmptyText,
      @NonNull ImageView ptrWithGridViewNetworkErrorIcon,
      @NonNull LinearLayout ptrWithListViewEmptyView,
      @NonNull TextView ptrWithListViewNetworkErrorReload,
      @NonNull LinearLayout ptrWithListViewNetworkErrorView) {
    this.rootView = rootView;
    this.ptrWithGridViewEmptyText = ptrWithGridViewEmptyText;
    this.ptrWithGridViewNetworkErrorIcon = ptrWithGridViewNetworkErrorIcon;
    this.ptrWithListViewEmptyView = ptrWithListViewEmptyView;
    this.ptrWithListViewNetworkErrorReload = ptrWithListViewNetworkErrorReload;
    this.ptrWithListViewNetworkErrorView = ptrWithListViewNetworkErrorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; attachToParent set to true needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchEmptyBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; on any failure the labeled block is exited with id still
    // set to that lookup's ID, which the error path turns into a readable name.
    int id;
    missingId: {
      id = R.id.ptr_with_grid_view_empty_text;
      TextView ptrWithGridViewEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithGridViewEmptyText == null) {
        break missingId;
      }

      id = R.id.ptr_with_grid_view_network_error_icon;
      ImageView ptrWithGridViewNetworkErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithGridViewNetworkErrorIcon == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_empty_view;
      LinearLayout ptrWithListViewEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewEmptyView == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_network_error_reload;
      TextView ptrWithListViewNetworkErrorReload = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewNetworkErrorReload == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_network_error_view;
      // This is the last lookup, so reaching the constructor means all five IDs were found among
      // the root's descendants.
      LinearLayout ptrWithListViewNetworkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewNetworkErrorView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching getRoot; otherwise the cast throws
      // ClassCastException.
      return new ViewSearchEmptyBinding((FrameLayout) rootView, ptrWithGridViewEmptyText,
          ptrWithGridViewNetworkErrorIcon, ptrWithListViewEmptyView, ptrWithListViewNetworkErrorReload,
          ptrWithListViewNetworkErrorView);
    }
    // Example: if ptr_with_list_view_empty_view is absent, the first two lookups succeed, the
    // third breaks out, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
