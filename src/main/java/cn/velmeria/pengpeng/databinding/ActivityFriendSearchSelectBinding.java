/*
 * Binds activity_friend_search_select, whose LinearLayout root holds three included sub-layouts: a
 * search header and before-search and after-search sections. bind finds each include's root view
 * and wraps it with that sub-layout's own binding, so callers reach nested views through fields
 * such as llStart rather than raw views. llRoot is the root itself, not a separate child.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ActivityFriendSearchSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeaderFriendSearchBinding layoutHeaderFriendSearch;

  @NonNull
  public final LayoutFriendSearchAfterSearchBinding llOpen;

  /**
   * Same object as rootView; bind fills it with the cast root rather than a lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LayoutFriendSearchBeforeSearchBinding llStart;

  private ActivityFriendSearchSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeaderFriendSearchBinding layoutHeaderFriendSearch,
      @NonNull LayoutFriendSearchAfterSearchBinding llOpen, @NonNull LinearLayout llRoot,
      @NonNull LayoutFriendSearchBeforeSearchBinding llStart) {
    this.rootView = rootView;
    this.layoutHeaderFriendSearch = layoutHeaderFriendSearch;
    this.llOpen = llOpen;
    this.llRoot = llRoot;
    this.llStart = llStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendSearchSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendSearchSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friend_search_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendSearchSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutHeaderFriendSearch;
      View layoutHeaderFriendSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderFriendSearch == null) {
        break missingId;
      }
      // Each include is located as a plain View and only then wrapped by its sub-layout binding,
      // in field order, so the header is wrapped before llOpen is even searched.
      LayoutHeaderFriendSearchBinding binding_layoutHeaderFriendSearch = LayoutHeaderFriendSearchBinding.bind(layoutHeaderFriendSearch);

      id = R.id.llOpen;
      View llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }
      LayoutFriendSearchAfterSearchBinding binding_llOpen = LayoutFriendSearchAfterSearchBinding.bind(llOpen);

      // No lookup is needed for llRoot because the root itself is used, so this step can never
      // break out with a missing ID.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.llStart;
      View llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }
      LayoutFriendSearchBeforeSearchBinding binding_llStart = LayoutFriendSearchBeforeSearchBinding.bind(llStart);

      // rootView is cast twice, once here for the private root and once above for llRoot, so both
      // fields hold the same LinearLayout.
      return new ActivityFriendSearchSelectBinding((LinearLayout) rootView,
          binding_layoutHeaderFriendSearch, binding_llOpen, llRoot, binding_llStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
