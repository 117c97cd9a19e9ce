/*
 * Gives typed access to the avatar image in the item_grid_room_list_special_focus_avatar layout
 * and to that layout's RelativeLayout root. bind looks up the single avatar child and casts the
 * root. The same root object ends up in both rootView and itemSpecialFocusAvatarRoot.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemGridRoomListSpecialFocusAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView itemSpecialFocusAvatar;

  @NonNull
  public final RelativeLayout itemSpecialFocusAvatarRoot;

  private ItemGridRoomListSpecialFocusAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView itemSpecialFocusAvatar,
      @NonNull RelativeLayout itemSpecialFocusAvatarRoot) {
    this.rootView = rootView;
    this.itemSpecialFocusAvatar = itemSpecialFocusAvatar;
    this.itemSpecialFocusAvatarRoot = itemSpecialFocusAvatarRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridRoomListSpecialFocusAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridRoomListSpecialFocusAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the next lines add the view to parent instead, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grid_room_list_special_focus_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridRoomListSpecialFocusAvatarBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the descendants of rootView, so only the avatar is looked up
    // and the root is used directly below.
    CircleWebImageProxyView itemSpecialFocusAvatar = ViewBindings.findChildViewById(rootView, R.id.item_special_focus_avatar);
    if (itemSpecialFocusAvatar == null) {
      // There is only one lookup, so the failing ID is known without a tracking variable.
      int missingId = R.id.item_special_focus_avatar;
      String missingIdName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
    // This is the same object as rootView, so itemSpecialFocusAvatarRoot and getRoot() return one
    // view. A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout itemSpecialFocusAvatarRoot = (RelativeLayout) rootView;

    return new ItemGridRoomListSpecialFocusAvatarBinding((RelativeLayout) rootView, itemSpecialFocusAvatar, itemSpecialFocusAvatarRoot);
  }
}
