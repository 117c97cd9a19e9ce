/*
 * Maps the chat_room_user_long_press_layout hierarchy onto typed fields: three WrapHeightGridView
 * children, a LinearLayout, a RelativeLayout named coinLayout, a close ImageView, two TextViews,
 * and the root itself. inflate delegates to bind, which checks eight children by ID. It fills the
 * ninth field, chatRoomUserLongPressLayout, from the root reference rather than from a lookup. The
 * binding is built only when all eight lookups succeed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ChatRoomUserLongPressLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WrapHeightGridView chatRoomLongPressGiftGridview;

  @NonNull
  public final WrapHeightGridView chatRoomLongPressMagicGridview;

  @NonNull
  public final WrapHeightGridView chatRoomLongPressSpecificMagicGridview;

  @NonNull
  public final LinearLayout chatRoomUserLayout;

  /**
   * Refers to the same RelativeLayout object as rootView, not to a separate child.
   */
  @NonNull
  public final RelativeLayout chatRoomUserLongPressLayout;

  /**
   * This coinLayout is a RelativeLayout, unlike the LinearLayout field of the same name in
   * ChatRoomThumbUpFlowerDialogBinding. The two bindings are separate types, and their fields are
   * not interchangeable.
   */
  @NonNull
  public final RelativeLayout coinLayout;

  @NonNull
  public final ImageView magicInfoUiClose;

  @NonNull
  public final TextView myCoin;

  @NonNull
  public final TextView roomCoin;

  /**
   * Private, so only bind creates instances, after the null checks on the eight looked-up views.
   */
  private ChatRoomUserLongPressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull WrapHeightGridView chatRoomLongPressGiftGridview,
      @NonNull WrapHeightGridView chatRoomLongPressMagicGridview,
      @NonNull WrapHeightGridView chatRoomLongPressSpecificMagicGridview,
      @NonNull LinearLayout chatRoomUserLayout,
      @NonNull RelativeLayout chatRoomUserLongPressLayout,
      @NonNull RelativeLayout coinLayout, @NonNull ImageView magicInfoUiClose,
      @NonNull TextView myCoin, @NonNull TextView roomCoin) {
    this.rootView = rootView;
    this.chatRoomLongPressGiftGridview = chatRoomLongPressGiftGridview;
    this.chatRoomLongPressMagicGridview = chatRoomLongPressMagicGridview;
    this.chatRoomLongPressSpecificMagicGridview = chatRoomLongPressSpecificMagicGridview;
    this.chatRoomUserLayout = chatRoomUserLayout;
    this.chatRoomUserLongPressLayout = chatRoomUserLongPressLayout;
    this.coinLayout = coinLayout;
    this.magicInfoUiClose = magicInfoUiClose;
    this.myCoin = myCoin;
    this.roomCoin = roomCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomUserLongPressLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomUserLongPressLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only supplies layout params. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_room_user_long_press_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomUserLongPressLayoutBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the view that was not found. For example, if chat_room_user_layout is
    // missing, the three grid lookups have succeeded and the exception names
    // chat_room_user_layout.
    missingId: {
      id = R.id.chat_room_long_press_gift_gridview;
      WrapHeightGridView chatRoomLongPressGiftGridview = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLongPressGiftGridview == null) {
        break missingId;
      }

      id = R.id.chat_room_long_press_magic_gridview;
      WrapHeightGridView chatRoomLongPressMagicGridview = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLongPressMagicGridview == null) {
        break missingId;
      }

      id = R.id.chat_room_long_press_specific_magic_gridview;
      WrapHeightGridView chatRoomLongPressSpecificMagicGridview = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLongPressSpecificMagicGridview == null) {
        break missingId;
      }

      id = R.id.chat_room_user_layout;
      LinearLayout chatRoomUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomUserLayout == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused as this field, and id is not updated.
      // A root that is not a RelativeLayout throws ClassCastException at this point, before
      // coin_layout is searched.
      RelativeLayout chatRoomUserLongPressLayout = (RelativeLayout) rootView;

      id = R.id.coin_layout;
      RelativeLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.magic_info_ui_close;
      ImageView magicInfoUiClose = ViewBindings.findChildViewById(rootView, id);
      if (magicInfoUiClose == null) {
        break missingId;
      }

      id = R.id.my_coin;
      TextView myCoin = ViewBindings.findChildViewById(rootView, id);
      if (myCoin == null) {
        break missingId;
      }

      id = R.id.room_coin;
      TextView roomCoin = ViewBindings.findChildViewById(rootView, id);
      if (roomCoin == null) {
        break missingId;
      }

      // This casts the same root a second time; the cast above has already confirmed its type.
      return new ChatRoomUserLongPressLayoutBinding((RelativeLayout) rootView,
          chatRoomLongPressGiftGridview, chatRoomLongPressMagicGridview,
          chatRoomLongPressSpecificMagicGridview, chatRoomUserLayout, chatRoomUserLongPressLayout,
          coinLayout, magicInfoUiClose, myCoin, roomCoin);
    }
    // id holds the last identifier tried, so this name is the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
