/*
 * Holds typed references to the views of the item_chat_room_magic layout, so callers need not
 * search by id each time. Both inflate overloads inflate that layout and pass the result to bind,
 * which looks up six children in a fixed order. If all six are found, bind returns a binding
 * around the RelativeLayout root. Otherwise it throws a NullPointerException naming the first
 * absent id, so a layout lacking one of these ids fails at bind time rather than on first use.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RRelativeLayout;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomMagicBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; bind builds a binding only when that root is a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView magicAnimation;

  @NonNull
  public final TextView magicCoin;

  @NonNull
  public final TextView magicName;

  @NonNull
  public final CircleWebImageProxyView userAvatar;

  @NonNull
  public final CircleWebImageProxyView userAvatarLockIv;

  @NonNull
  public final RRelativeLayout userAvatarLockRl;

  private ItemChatRoomMagicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView magicAnimation, @NonNull TextView magicCoin, @NonNull TextView magicName,
      @NonNull CircleWebImageProxyView userAvatar,
      @NonNull CircleWebImageProxyView userAvatarLockIv,
      @NonNull RRelativeLayout userAvatarLockRl) {
    this.rootView = rootView;
    this.magicAnimation = magicAnimation;
    this.magicCoin = magicCoin;
    this.magicName = magicName;
    this.userAvatar = userAvatar;
    this.userAvatarLockIv = userAvatarLockIv;
    this.userAvatarLockRl = userAvatarLockRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a view
   * hierarchy.
   */
  @NonNull
  public static ItemChatRoomMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters without attaching the root.
    // Attaching happens explicitly below, which throws a NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.item_chat_room_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomMagicBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    // A missing child breaks out of this labeled block with id still holding that child's resource
    // id. For example, if magic_animation is found but magic_coin is not, the message names
    // magic_coin and the remaining four lookups never run.
    missingId: {
      id = R.id.magic_animation;
      ImageView magicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (magicAnimation == null) {
        break missingId;
      }

      id = R.id.magic_coin;
      TextView magicCoin = ViewBindings.findChildViewById(rootView, id);
      if (magicCoin == null) {
        break missingId;
      }

      id = R.id.magic_name;
      TextView magicName = ViewBindings.findChildViewById(rootView, id);
      if (magicName == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleWebImageProxyView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar_lock_iv;
      CircleWebImageProxyView userAvatarLockIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarLockIv == null) {
        break missingId;
      }

      id = R.id.user_avatar_lock_rl;
      RRelativeLayout userAvatarLockRl = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarLockRl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even when every child
      // was found.
      return new ItemChatRoomMagicBinding((RelativeLayout) rootView, magicAnimation, magicCoin,
          magicName, userAvatar, userAvatarLockIv, userAvatarLockRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
