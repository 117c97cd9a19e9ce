/*
 * Holds the views of the room floating-action layout, which is inflated straight into a
 * caller-supplied parent rather than under a root of its own. The single inflate overload adds the
 * layout's views to parent and then binds against parent itself, so getRoot returns that parent.
 * bind resolves a background view, a mask, a center container with its icon and four MenuItemView
 * entries in a fixed order, and throws on the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import home.floatingaction.room.MenuItemView;

public final class LayoutRoomFloatingActionViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whichever container the layout was inflated into; bind
   * does no cast, so any View is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final MenuItemView btnAccompanyRoom;

  @NonNull
  public final ConstraintLayout btnCenterView;

  @NonNull
  public final MenuItemView btnMoment;

  @NonNull
  public final MenuItemView btnMusicRoom;

  @NonNull
  public final MenuItemView btnNormalRoom;

  @NonNull
  public final AppCompatImageView ivCenterViewIcon;

  @NonNull
  public final View layerMask;

  private LayoutRoomFloatingActionViewBinding(@NonNull View rootView, @NonNull View bgView,
      @NonNull MenuItemView btnAccompanyRoom, @NonNull ConstraintLayout btnCenterView,
      @NonNull MenuItemView btnMoment, @NonNull MenuItemView btnMusicRoom,
      @NonNull MenuItemView btnNormalRoom, @NonNull AppCompatImageView ivCenterViewIcon,
      @NonNull View layerMask) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnAccompanyRoom = btnAccompanyRoom;
    this.btnCenterView = btnCenterView;
    this.btnMoment = btnMoment;
    this.btnMusicRoom = btnMusicRoom;
    this.btnNormalRoom = btnNormalRoom;
    this.ivCenterViewIcon = ivCenterViewIcon;
    this.layerMask = layerMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the layout is always added to parent.
   */
  @NonNull
  public static LayoutRoomFloatingActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here, with
    // a NullPointerException whose message is just parent, before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent; its return value is not needed.
    inflater.inflate(R.layout.layout_room_floating_action_view, parent);
    // Binds against parent rather than a separate root, so the binding's root is the container the
    // caller passed in.
    return bind(parent);
  }

  @NonNull
  public static LayoutRoomFloatingActionViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Eight lookups run in this order; if bgView and layerMask are both absent, the message
      // names bgView.
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btnAccompanyRoom;
      MenuItemView btnAccompanyRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnAccompanyRoom == null) {
        break missingId;
      }

      id = R.id.btnCenterView;
      ConstraintLayout btnCenterView = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterView == null) {
        break missingId;
      }

      id = R.id.btnMoment;
      MenuItemView btnMoment = ViewBindings.findChildViewById(rootView, id);
      if (btnMoment == null) {
        break missingId;
      }

      id = R.id.btnMusicRoom;
      MenuItemView btnMusicRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicRoom == null) {
        break missingId;
      }

      id = R.id.btnNormalRoom;
      MenuItemView btnNormalRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnNormalRoom == null) {
        break missingId;
      }

      id = R.id.ivCenterViewIcon;
      AppCompatImageView ivCenterViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterViewIcon == null) {
        break missingId;
      }

      id = R.id.layerMask;
      View layerMask = ViewBindings.findChildViewById(rootView, id);
      if (layerMask == null) {
        break missingId;
      }

      // No cast is made here, since rootView is stored as a View of any type.
      return new LayoutRoomFloatingActionViewBinding(rootView, bgView, btnAccompanyRoom,
          btnCenterView, btnMoment, btnMusicRoom, btnNormalRoom, ivCenterViewIcon, layerMask);
    }
    // id still holds whichever lookup failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
