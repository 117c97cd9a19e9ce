/*
 * Holds typed references to the nine child views of the item_daodao_chat_message_right layout,
 * whose root is a RelativeLayout. The inflate overloads inflate that layout and hand the root to
 * bind, and bind can also be called on a view inflated elsewhere. bind resolves every child by
 * resource ID and builds the binding only when all nine exist; otherwise it throws a
 * NullPointerException carrying the name of the first absent ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightLayout;

public final class ItemDaodaoChatMessageRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avatarContent;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

  @NonNull
  public final TextView itemChatRoomGroupChatRightDate;

  @NonNull
  public final ImageView itemChatRoomGroupChatRightMagicAnimation;

  @NonNull
  public final TextView itemChatRoomGroupChatRightState;

  @NonNull
  public final ImageView itemChatRoomGroupChatRightSuperAccountIcon;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final MessageRightLayout rightMessageLayout;

  /**
   * Private and reached only through bind, which has already null-checked every argument.
   */
  private ItemDaodaoChatMessageRightBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avatarContent, @NonNull FrameLayout content,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
      @NonNull TextView itemChatRoomGroupChatRightDate,
      @NonNull ImageView itemChatRoomGroupChatRightMagicAnimation,
      @NonNull TextView itemChatRoomGroupChatRightState,
      @NonNull ImageView itemChatRoomGroupChatRightSuperAccountIcon,
      @NonNull WebImageProxyView nobleIcon, @NonNull MessageRightLayout rightMessageLayout) {
    this.rootView = rootView;
    this.avatarContent = avatarContent;
    this.content = content;
    this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
    this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
    this.itemChatRoomGroupChatRightMagicAnimation = itemChatRoomGroupChatRightMagicAnimation;
    this.itemChatRoomGroupChatRightState = itemChatRoomGroupChatRightState;
    this.itemChatRoomGroupChatRightSuperAccountIcon = itemChatRoomGroupChatRightSuperAccountIcon;
    this.nobleIcon = nobleIcon;
    this.rightMessageLayout = rightMessageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaodaoChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaodaoChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a given parent only supplies layout params; attaching is done
    // by the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_daodao_chat_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaodaoChatMessageRightBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookup runs in field order, starting with the two FrameLayouts, so if avatar_content is
      // missing the error names it even when other children are missing too.
      id = R.id.avatar_content;
      FrameLayout avatarContent = ViewBindings.findChildViewById(rootView, id);
      if (avatarContent == null) {
        break missingId;
      }

      // R.id.content comes from the app's own R class, not android.R, so it is looked up among
      // this layout's children rather than meaning the window's content frame.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.item_chat_room_group_chat_right_magic_animation;
      ImageView itemChatRoomGroupChatRightMagicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatRightMagicAnimation == null) {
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

      // Same nobleIcon ID name as the left-hand item layout; the lookup is scoped to this
      // rootView, so the two layouts do not resolve each other's view.
      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.right_message_layout;
      MessageRightLayout rightMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all nine lookups pass; a root of another class
      // throws ClassCastException here instead of the missing-view exception.
      return new ItemDaodaoChatMessageRightBinding((RelativeLayout) rootView, avatarContent, content,
          itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate,
          itemChatRoomGroupChatRightMagicAnimation, itemChatRoomGroupChatRightState,
          itemChatRoomGroupChatRightSuperAccountIcon, nobleIcon, rightMessageLayout);
    }
    // id still holds the last ID tried, which is the missing one; getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
