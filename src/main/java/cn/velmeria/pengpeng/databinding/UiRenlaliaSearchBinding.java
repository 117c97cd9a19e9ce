/*
 * Wraps the views of the ui_renlalia_search layout in a typed holder. Both inflate overloads turn
 * the layout resource into views and then pass the root to bind. Callers can also call bind
 * directly on a root they inflated themselves. bind looks up eight children by id beneath the root
 * in a fixed order and stops at the first one that is absent, throwing an exception that names it.
 * The holder is built only when every lookup succeeds, and it keeps no state besides the root and
 * these references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

/**
 * Holds the views of the ui_renlalia_search layout. Each field is set once in the constructor and is
 * never null once bind has returned.
 */
public final class UiRenlaliaSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etSearchNew;

  @NonNull
  public final TextView friendSearchNew;

  @NonNull
  public final PtrWithListView listRenlalia;

  @NonNull
  public final View searchEmpty;

  @NonNull
  public final GridView searchFriendLabelGridview;

  @NonNull
  public final RelativeLayout searchFriendWithLabel;

  @NonNull
  public final View searchRenlaliaHiddenView;

  @NonNull
  public final LinearLayout renlaliaRootViewNew;

  private UiRenlaliaSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etSearchNew, @NonNull TextView friendSearchNew,
      @NonNull PtrWithListView listRenlalia, @NonNull View searchEmpty,
      @NonNull GridView searchFriendLabelGridview,
      @NonNull RelativeLayout searchFriendWithLabel, @NonNull View searchRenlaliaHiddenView,
      @NonNull LinearLayout renlaliaRootViewNew) {
    this.rootView = rootView;
    this.etSearchNew = etSearchNew;
    this.friendSearchNew = friendSearchNew;
    this.listRenlalia = listRenlalia;
    this.searchEmpty = searchEmpty;
    this.searchFriendLabelGridview = searchFriendLabelGridview;
    this.searchFriendWithLabel = searchFriendWithLabel;
    this.searchRenlaliaHiddenView = searchRenlaliaHiddenView;
    this.renlaliaRootViewNew = renlaliaRootViewNew;
  }

  /**
   * Returns the view that was given to bind, whether or not inflate also added it to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRenlaliaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRenlaliaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false lets the root take layout params from
    // parent, while the check below decides whether it is actually added.
    View root = inflater.inflate(R.layout.ui_renlalia_search, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRenlaliaSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.et_search_new;
      // A null result breaks out at once and skips the remaining lookups, so only the first
      // missing view in this order is reported.
      ClearableEditText etSearchNew = ViewBindings.findChildViewById(rootView, id);
      if (etSearchNew == null) {
        break missingId;
      }

      id = R.id.friend_search_new;
      TextView friendSearchNew = ViewBindings.findChildViewById(rootView, id);
      if (friendSearchNew == null) {
        break missingId;
      }

      id = R.id.list_renlalia;
      PtrWithListView listRenlalia = ViewBindings.findChildViewById(rootView, id);
      if (listRenlalia == null) {
        break missingId;
      }

      id = R.id.search_empty;
      View searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.search_friend_label_gridview;
      GridView searchFriendLabelGridview = ViewBindings.findChildViewById(rootView, id);
      if (searchFriendLabelGridview == null) {
        break missingId;
      }

      id = R.id.search_friend_with_label;
      RelativeLayout searchFriendWithLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchFriendWithLabel == null) {
        break missingId;
      }

      id = R.id.search_renlalia_hidden_view;
      View searchRenlaliaHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (searchRenlaliaHiddenView == null) {
        break missingId;
      }

      id = R.id.renlalia_root_view_new;
      LinearLayout renlaliaRootViewNew = ViewBindings.findChildViewById(rootView, id);
      if (renlaliaRootViewNew == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // raises ClassCastException here.
      return new UiRenlaliaSearchBinding((RelativeLayout) rootView, etSearchNew, friendSearchNew,
          listRenlalia, searchEmpty, searchFriendLabelGridview, searchFriendWithLabel,
          searchRenlaliaHiddenView, renlaliaRootViewNew);
    }
    // Turns the numeric id back into its resource name, so a layout that lacks search_empty yields
    // a message ending in id/search_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
