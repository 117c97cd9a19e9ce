/*
 * Binds the item_chat_room_users layout, a RelativeLayout row, to seventeen public view fields for
 * a chat room user entry. inflate creates the view and hands it to bind. bind fetches sixteen
 * children by id in the order of the constructor's parameters and stops at the first one that is
 * absent, throwing a NullPointerException that carries that id's resource name.
 * chatRoomUserListItemRoot is the one field bind does not look up: it is the root itself, so it is
 * never null-checked and always refers to the object getRoot returns. All fields are final and
 * assigned once in the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import image.view.WebImageProxyView;

public final class ItemChatRoomUsersBinding implements ViewBinding {
  /**
   * The top view given to bind, cast to RelativeLayout; the same reference is stored again in
   * chatRoomUserListItemRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomUserListItemAdmin;

  /**
   * findChildViewById is generic and takes its type from the receiving variable, so if the layout
   * holds a view of another class under this id, the assignment in bind throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final CircleWebImageProxyView chatRoomUserListItemAvatar;

  @NonNull
  public final FrameLayout chatRoomUserListItemAvatarLayout;

  @NonNull
  public final TextView chatRoomUserListItemGenderAndAge;

  @NonNull
  public final ImageView chatRoomUserListItemLeftCharm;

  @NonNull
  public final ImageView chatRoomUserListItemLeftOnline;

  @NonNull
  public final ImageView chatRoomUserListItemLeftWealth;

  @NonNull
  public final ImageView chatRoomUserListItemMagicAnimation;

  @NonNull
  public final TextView chatRoomUserListItemMic;

  @NonNull
  public final TextView chatRoomUserListItemName;

  @NonNull
  public final TextView chatRoomUserListItemNameplate;

  @NonNull
  public final WebImageProxyView chatRoomUserListItemNobleIcon;

  /**
   * This is not a separate child: bind fills it with rootView cast to RelativeLayout, so changes
   * made through this field and through getRoot act on the same view.
   */
  @NonNull
  public final RelativeLayout chatRoomUserListItemRoot;

  @NonNull
  public final TextView chatRoomUserListItemState;

  @NonNull
  public final ImageView chatRoomUserListItemTag;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvInviteMic;

  /**
   * The parameter order must match the argument list built in bind. Six parameters are ImageView
   * and six are TextView, so swapping two of the same type would still compile and would quietly
   * bind the wrong views.
   */
  private ItemChatRoomUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomUserListItemAdmin,
      @NonNull CircleWebImageProxyView chatRoomUserListItemAvatar,
      @NonNull FrameLayout chatRoomUserListItemAvatarLayout,
      @NonNull TextView chatRoomUserListItemGenderAndAge,
      @NonNull ImageView chatRoomUserListItemLeftCharm,
      @NonNull ImageView chatRoomUserListItemLeftOnline,
      @NonNull ImageView chatRoomUserListItemLeftWealth,
      @NonNull ImageView chatRoomUserListItemMagicAnimation,
      @NonNull TextView chatRoomUserListItemMic, @NonNull TextView chatRoomUserListItemName,
      @NonNull TextView chatRoomUserListItemNameplate,
      @NonNull WebImageProxyView chatRoomUserListItemNobleIcon,
      @NonNull RelativeLayout chatRoomUserListItemRoot,
      @NonNull TextView chatRoomUserListItemState, @NonNull ImageView chatRoomUserListItemTag,
      @NonNull LinearLayout contentLayout, @NonNull TextView tvInviteMic) {
    this.rootView = rootView;
    this.chatRoomUserListItemAdmin = chatRoomUserListItemAdmin;
    this.chatRoomUserListItemAvatar = chatRoomUserListItemAvatar;
    this.chatRoomUserListItemAvatarLayout = chatRoomUserListItemAvatarLayout;
    this.chatRoomUserListItemGenderAndAge = chatRoomUserListItemGenderAndAge;
    this.chatRoomUserListItemLeftCharm = chatRoomUserListItemLeftCharm;
    this.chatRoomUserListItemLeftOnline = chatRoomUserListItemLeftOnline;
    this.chatRoomUserListItemLeftWealth = chatRoomUserListItemLeftWealth;
    this.chatRoomUserListItemMagicAnimation = chatRoomUserListItemMagicAnimation;
    this.chatRoomUserListItemMic = chatRoomUserListItemMic;
    this.chatRoomUserListItemName = chatRoomUserListItemName;
    this.chatRoomUserListItemNameplate = chatRoomUserListItemNameplate;
    this.chatRoomUserListItemNobleIcon = chatRoomUserListItemNobleIcon;
    this.chatRoomUserListItemRoot = chatRoomUserListItemRoot;
    this.chatRoomUserListItemState = chatRoomUserListItemState;
    this.chatRoomUserListItemTag = chatRoomUserListItemTag;
    this.contentLayout = contentLayout;
    this.tvInviteMic = tvInviteMic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_ attributes are not applied and the caller
    // must attach the view and set its params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater resolve the root's layout_
    // attributes against it without attaching. The explicit addView then attaches only when asked,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_room_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomUsersBinding bind(@NonNull View rootView) {
    // A missing child leaves its id in `id` and jumps to the error below.
    int id;
    missingId: {
      id = R.id.chat_room_user_list_item_admin;
      ImageView chatRoomUserListItemAdmin = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_admin);
      if (chatRoomUserListItemAdmin == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_avatar;
      CircleWebImageProxyView chatRoomUserListItemAvatar = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_avatar);
      if (chatRoomUserListItemAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_avatar_layout;
      FrameLayout chatRoomUserListItemAvatarLayout = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_avatar_layout);
      if (chatRoomUserListItemAvatarLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_gender_and_age;
      TextView chatRoomUserListItemGenderAndAge = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_gender_and_age);
      if (chatRoomUserListItemGenderAndAge == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_left_charm;
      ImageView chatRoomUserListItemLeftCharm = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_left_charm);
      if (chatRoomUserListItemLeftCharm == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_left_online;
      ImageView chatRoomUserListItemLeftOnline = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_left_online);
      if (chatRoomUserListItemLeftOnline == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_left_wealth;
      ImageView chatRoomUserListItemLeftWealth = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_left_wealth);
      if (chatRoomUserListItemLeftWealth == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_magic_animation;
      ImageView chatRoomUserListItemMagicAnimation = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_magic_animation);
      if (chatRoomUserListItemMagicAnimation == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_mic;
      TextView chatRoomUserListItemMic = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_mic);
      if (chatRoomUserListItemMic == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_name;
      TextView chatRoomUserListItemName = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_name);
      if (chatRoomUserListItemName == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_nameplate;
      TextView chatRoomUserListItemNameplate = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_nameplate);
      if (chatRoomUserListItemNameplate == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_noble_icon;
      WebImageProxyView chatRoomUserListItemNobleIcon = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_noble_icon);
      if (chatRoomUserListItemNobleIcon == null) {
        break missingId;
      }

      // The root view itself fills this field, with no search and no null check, placed here to
      // keep the constructor's parameter order. This step cannot raise the missing-view error, but
      // its cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout chatRoomUserListItemRoot = (RelativeLayout) rootView;

      // Lookups resume after the root field; a layout missing both chat_room_user_list_item_state
      // and chat_room_user_list_item_tag reports only state, the earlier of the two.
      id = R.id.chat_room_user_list_item_state;
      TextView chatRoomUserListItemState = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_state);
      if (chatRoomUserListItemState == null) {
        break missingId;
      }

      id = R.id.chat_room_user_list_item_tag;
      ImageView chatRoomUserListItemTag = ViewBindings.findChildViewById(rootView, R.id.chat_room_user_list_item_tag);
      if (chatRoomUserListItemTag == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_invite_mic;
      TextView tvInviteMic = ViewBindings.findChildViewById(rootView, R.id.tv_invite_mic);
      if (tvInviteMic == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object, so rootView and
      // chatRoomUserListItemRoot always refer to one view.
      return new ItemChatRoomUsersBinding((RelativeLayout) rootView, chatRoomUserListItemAdmin,
          chatRoomUserListItemAvatar, chatRoomUserListItemAvatarLayout,
          chatRoomUserListItemGenderAndAge, chatRoomUserListItemLeftCharm,
          chatRoomUserListItemLeftOnline, chatRoomUserListItemLeftWealth,
          chatRoomUserListItemMagicAnimation, chatRoomUserListItemMic, chatRoomUserListItemName,
          chatRoomUserListItemNameplate, chatRoomUserListItemNobleIcon, chatRoomUserListItemRoot,
          chatRoomUserListItemState, chatRoomUserListItemTag, contentLayout, tvInviteMic);
    }
    // The message is built from the id last assigned before the break; for example, a missing
    // tv_invite_mic ends the message with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
