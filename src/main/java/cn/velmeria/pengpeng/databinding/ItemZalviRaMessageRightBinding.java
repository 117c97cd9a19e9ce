/*
 * Binds the item_chat_hall_message_right layout, whose root is a LinearLayout, to seven child
 * views including a MessageRightLayout, a MessageShareLinkView and a CircleWebImageProxyView.
 * inflate creates the tree and hands its root to bind, which finds each child by id and stops at
 * the first one that is absent. Only a complete set of views reaches the private constructor, so
 * every public field of a returned binding is non-null.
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

import image.view.CircleWebImageProxyView;

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public final class ItemZalviRaMessageRightBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout so callers can use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root by the avatar_content id; it is first in bind's lookup order, so a layout
   * missing it fails before any other search.
   */
  @NonNull
  public final RelativeLayout avatarContent;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final TextView itemChatRoomGroupChatRightState;

  @NonNull
  public final ImageView itemChatRoomGroupChatRightSuperAccountIcon;

  @NonNull
  public final MessageRightLayout rightMessageLayout;

  @NonNull
  public final MessageShareLinkView rightMessageShare;

  /**
   * Private: bind is the only caller, and it passes only views it has found.
   */
  private ItemZalviRaMessageRightBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout avatarContent,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      @NonNull TextView itemChatRoomGroupChatRightDate,
      @NonNull TextView itemChatRoomGroupChatRightState,
      @NonNull ImageView itemChatRoomGroupChatRightSuperAccountIcon,
      @NonNull MessageRightLayout rightMessageLayout,
      @NonNull MessageShareLinkView rightMessageShare) {
    this.rootView = rootView;
    this.avatarContent = avatarContent;
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.itemChatRoomGroupChatRightState = itemChatRoomGroupChatRightState;
    this.itemChatRoomGroupChatRightSuperAccountIcon = itemChatRoomGroupChatRightSuperAccountIcon;
    this.rightMessageLayout = rightMessageLayout;
    this.rightMessageShare = rightMessageShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalviRaMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root carries no layout params from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalviRaMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent here, with attaching left off, lets the inflater derive the root's layout
    // params from that parent; the explicit addView below then attaches it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chat_hall_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalviRaMessageRightBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // Every null check breaks with id still set to the view just searched for; e.g. with
    // avatar_content and item_chat_room_group_chat_right_avatar present but
    // item_chat_room_group_chat_right_date absent, id names the date view and the last four
    // lookups are skipped.
    missingId: {
      id = R.id.avatar_content;
      RelativeLayout avatarContent = ViewBindings.findChildViewById(rootView, id);
      if (avatarContent == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_avatar;
      CircleWebImageProxyView itemChatRoomGroupChatRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatRightAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_date;
      TextView itemChatRoomGroupChatRightDate = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatRightDate == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_state;
      TextView itemChatRoomGroupChatRightState = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatRightState == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_right_super_account_icon;
      ImageView itemChatRoomGroupChatRightSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatRightSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.right_message_layout;
      MessageRightLayout rightMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageLayout == null) {
        break missingId;
      }

      id = R.id.right_message_share;
      MessageShareLinkView rightMessageShare = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageShare == null) {
        break missingId;
      }

      // Needs the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException here, after all seven children were found.
      return new ItemZalviRaMessageRightBinding((LinearLayout) rootView, avatarContent,
          itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate,
          itemChatRoomGroupChatRightState, itemChatRoomGroupChatRightSuperAccountIcon,
          rightMessageLayout, rightMessageShare);
    }
    // Builds a readable name for the first missing id, e.g.
    // "cn.velmeria.pengpeng:id/avatar_content", for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so bind either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
