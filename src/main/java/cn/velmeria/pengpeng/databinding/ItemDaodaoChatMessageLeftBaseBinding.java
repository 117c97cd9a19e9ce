/*
 * Holds typed references to the views of the item_daodao_chat_message_left_base layout, whose root
 * is a RelativeLayout. inflate builds the view tree from the layout resource and always finishes
 * by calling bind. bind resolves fifteen required descendants, among them a
 * CircleWebImageProxyView, a WebImageProxyView, a MessageLeftLayout and two Space views, and
 * passes them with the root to the private constructor. Each lookup must succeed before the next
 * one runs. The first absent id stops the walk and is reported in a NullPointerException, so no
 * half-filled binding is ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageLeftLayout;

public final class ItemDaodaoChatMessageLeftBaseBinding implements ViewBinding {
  /**
   * The RelativeLayout root handed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with the CircleWebImageProxyView type, so the view at this id must be that class or a
   * subclass, or bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftCharm;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftDate;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftMagicAnimation;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftManagerTag;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftName;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftNameplate;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftOnline;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftOwnerTag;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftSuperAccountIcon;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftWealth;

  /**
   * MessageLeftLayout is also a declared custom type; the same class check applies when bind
   * assigns it.
   */
  @NonNull
  public final MessageLeftLayout leftMessageLayout;

  /**
   * The Space views carry no content but are still required by bind, so deleting one from the
   * layout makes binding fail.
   */
  @NonNull
  public final Space leftSuperAccountIconSpace;

  /**
   * nobleIcon and nobleIconSpace use camel-case ids, unlike the snake-case ids of the other
   * children; bind looks them up as R.id.nobleIcon and R.id.nobleIconSpace.
   */
  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final Space nobleIconSpace;

  /**
   * Parameters follow the order of the lookups in bind, with the root first; since the constructor
   * is private, bind is the only caller.
   */
  private ItemDaodaoChatMessageLeftBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
      @NonNull ImageView itemChatRoomGroupChatLeftCharm,
      @NonNull TextView itemChatRoomGroupChatLeftDate,
      @NonNull ImageView itemChatRoomGroupChatLeftMagicAnimation,
      @NonNull ImageView itemChatRoomGroupChatLeftManagerTag,
      @NonNull TextView itemChatRoomGroupChatLeftName,
      @NonNull TextView itemChatRoomGroupChatLeftNameplate,
      @NonNull ImageView itemChatRoomGroupChatLeftOnline,
      @NonNull ImageView itemChatRoomGroupChatLeftOwnerTag,
      @NonNull ImageView itemChatRoomGroupChatLeftSuperAccountIcon,
      @NonNull ImageView itemChatRoomGroupChatLeftWealth,
      @NonNull MessageLeftLayout leftMessageLayout, @NonNull Space leftSuperAccountIconSpace,
      @NonNull WebImageProxyView nobleIcon, @NonNull Space nobleIconSpace) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
    this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
    this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
    this.itemChatRoomGroupChatLeftMagicAnimation = itemChatRoomGroupChatLeftMagicAnimation;
    this.itemChatRoomGroupChatLeftManagerTag = itemChatRoomGroupChatLeftManagerTag;
    this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
    this.itemChatRoomGroupChatLeftNameplate = itemChatRoomGroupChatLeftNameplate;
    this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
    this.itemChatRoomGroupChatLeftOwnerTag = itemChatRoomGroupChatLeftOwnerTag;
    this.itemChatRoomGroupChatLeftSuperAccountIcon = itemChatRoomGroupChatLeftSuperAccountIcon;
    this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
    this.leftMessageLayout = leftMessageLayout;
    this.leftSuperAccountIconSpace = leftSuperAccountIconSpace;
    this.nobleIcon = nobleIcon;
    this.nobleIconSpace = nobleIconSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaodaoChatMessageLeftBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout attributes that depend on a parent are not
    // applied, and the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaodaoChatMessageLeftBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment out of the inflater; parent, if given, is used only to
    // generate layout params for the root.
    View root = inflater.inflate(R.layout.item_daodao_chat_message_left_base, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, otherwise addView is
    // called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on a missing child the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemDaodaoChatMessageLeftBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // id is reassigned before every lookup; on a break it names the view that was missing, and the
    // code after this block turns it into a resource name.
    missingId: {
      id = R.id.item_chat_room_group_chat_left_avatar;
      // Lookups run in field order; if both the avatar and charm views were absent, only the
      // avatar id would be reported, because the first break ends the search.
      CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_charm;
      ImageView itemChatRoomGroupChatLeftCharm = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftCharm == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_date;
      TextView itemChatRoomGroupChatLeftDate = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftDate == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_magic_animation;
      ImageView itemChatRoomGroupChatLeftMagicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftMagicAnimation == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_manager_tag;
      ImageView itemChatRoomGroupChatLeftManagerTag = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftManagerTag == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_name;
      TextView itemChatRoomGroupChatLeftName = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftName == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_nameplate;
      TextView itemChatRoomGroupChatLeftNameplate = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftNameplate == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_online;
      ImageView itemChatRoomGroupChatLeftOnline = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftOnline == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_owner_tag;
      ImageView itemChatRoomGroupChatLeftOwnerTag = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftOwnerTag == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_super_account_icon;
      ImageView itemChatRoomGroupChatLeftSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_wealth;
      ImageView itemChatRoomGroupChatLeftWealth = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftWealth == null) {
        break missingId;
      }

      // From here the search moves to ids outside the item_chat_room_group_chat_left_ prefix;
      // these are just as required.
      id = R.id.left_message_layout;
      MessageLeftLayout leftMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageLayout == null) {
        break missingId;
      }

      id = R.id.left_super_account_icon_space;
      Space leftSuperAccountIconSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSuperAccountIconSpace == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.nobleIconSpace;
      Space nobleIconSpace = ViewBindings.findChildViewById(rootView, id);
      if (nobleIconSpace == null) {
        break missingId;
      }

      // Reaching this return means all fifteen lookups found a view; the cast requires the layout
      // root to be a RelativeLayout.
      return new ItemDaodaoChatMessageLeftBaseBinding((RelativeLayout) rootView,
          itemChatRoomGroupChatLeftAvatar, itemChatRoomGroupChatLeftCharm,
          itemChatRoomGroupChatLeftDate, itemChatRoomGroupChatLeftMagicAnimation,
          itemChatRoomGroupChatLeftManagerTag, itemChatRoomGroupChatLeftName,
          itemChatRoomGroupChatLeftNameplate, itemChatRoomGroupChatLeftOnline,
          itemChatRoomGroupChatLeftOwnerTag, itemChatRoomGroupChatLeftSuperAccountIcon,
          itemChatRoomGroupChatLeftWealth, leftMessageLayout, leftSuperAccountIconSpace, nobleIcon,
          nobleIconSpace);
    }
    // For a layout lacking nobleIcon, the first thirteen lookups pass, id stays R.id.nobleIcon,
    // and the message becomes the prefix followed by a name of the form package:id/nobleIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind or inflate never receive a
    // null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
