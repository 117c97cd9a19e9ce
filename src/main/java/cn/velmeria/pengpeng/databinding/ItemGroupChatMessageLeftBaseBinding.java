/*
 * Gives typed access to fifteen children of the item_group_chat_message_left_base layout, whose
 * root must be a LinearLayout. The children are image, text and web image views plus one
 * MessageContentRootView. Both inflate overloads end in bind. bind looks up every child in a fixed
 * order, stops at the first one that is missing and reports its resource name in a
 * NullPointerException. When all are present, bind passes them positionally to the private
 * constructor, which stores them in public final fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import msgui.view.MessageContentRootView;

public final class ItemGroupChatMessageLeftBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as an ImageView; the lookup in bind casts to this declared type, so the layout element
   * must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView itemChatLeftMagicAnimation;

  /**
   * This is the one field of type MessageContentRootView. A layout element with this ID that has
   * another type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MessageContentRootView itemChatLeftMessageContentRoot;

  /**
   * The avatar uses CircleWebImageProxyView, while nobleIcon uses WebImageProxyView. Each type is
   * enforced by the cast at its assignment in bind.
   */
  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftCharm;

  /**
   * Date, name, name type and nameplate are the four TextView fields. Every other plain view field
   * here is an ImageView.
   */
  @NonNull
  public final TextView itemChatRoomGroupChatLeftDate;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftManagerTag;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftName;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftNameType;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftNameplate;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftOnline;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftOwnerTag;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftWealth;

  @NonNull
  public final ImageView leftLayoutSuperAccountIcon;

  @NonNull
  public final ImageView leftNewIcon;

  /**
   * The lookup for this field uses R.id.nobleIcon, which is camelCase, unlike the snake_case IDs
   * of the other children. Renaming it in the layout requires changing that constant in bind.
   */
  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * Private, so instances come only from bind. Nine parameters share the ImageView type, so
   * swapping two arguments would still compile but would wire the wrong views.
   */
  private ItemGroupChatMessageLeftBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemChatLeftMagicAnimation,
      @NonNull MessageContentRootView itemChatLeftMessageContentRoot,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
      @NonNull ImageView itemChatRoomGroupChatLeftCharm,
      @NonNull TextView itemChatRoomGroupChatLeftDate,
      @NonNull ImageView itemChatRoomGroupChatLeftManagerTag,
      @NonNull TextView itemChatRoomGroupChatLeftName,
      @NonNull TextView itemChatRoomGroupChatLeftNameType,
      @NonNull TextView itemChatRoomGroupChatLeftNameplate,
      @NonNull ImageView itemChatRoomGroupChatLeftOnline,
      @NonNull ImageView itemChatRoomGroupChatLeftOwnerTag,
      @NonNull ImageView itemChatRoomGroupChatLeftWealth,
      @NonNull ImageView leftLayoutSuperAccountIcon, @NonNull ImageView leftNewIcon,
      @NonNull WebImageProxyView nobleIcon) {
    this.rootView = rootView;
    this.itemChatLeftMagicAnimation = itemChatLeftMagicAnimation;
    this.itemChatLeftMessageContentRoot = itemChatLeftMessageContentRoot;
    this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
    this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
    this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
    this.itemChatRoomGroupChatLeftManagerTag = itemChatRoomGroupChatLeftManagerTag;
    this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
    this.itemChatRoomGroupChatLeftNameType = itemChatRoomGroupChatLeftNameType;
    this.itemChatRoomGroupChatLeftNameplate = itemChatRoomGroupChatLeftNameplate;
    this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
    this.itemChatRoomGroupChatLeftOwnerTag = itemChatRoomGroupChatLeftOwnerTag;
    this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.leftNewIcon = leftNewIcon;
    this.nobleIcon = nobleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatMessageLeftBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatMessageLeftBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout params; the addView below
    // attaches instead and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_chat_message_left_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatMessageLeftBaseBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so a break leaves it on the absent child. For
    // example, if the first four children are found and item_chat_room_group_chat_left_date is
    // missing, that is the ID reported and the remaining ten are never searched.
    int id;
    missingId: {
      // Lookups run in field order, starting here. Moving one changes which ID is reported when
      // several are missing, but it does not change the success case.
      id = R.id.item_chat_left_magic_animation;
      ImageView itemChatLeftMagicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (itemChatLeftMagicAnimation == null) {
        break missingId;
      }

      id = R.id.item_chat_left_message_content_root;
      // findChildViewById infers its return type from the declared variable, so the cast to
      // MessageContentRootView happens at this assignment.
      MessageContentRootView itemChatLeftMessageContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemChatLeftMessageContentRoot == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_avatar;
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

      id = R.id.item_chat_room_group_chat_left_name_type;
      TextView itemChatRoomGroupChatLeftNameType = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftNameType == null) {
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

      id = R.id.item_chat_room_group_chat_left_wealth;
      ImageView itemChatRoomGroupChatLeftWealth = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftWealth == null) {
        break missingId;
      }

      // From here the IDs drop the item_chat_room_group_chat prefix, so each constant must be
      // matched to its field by hand rather than by pattern.
      id = R.id.left_layout_super_account_icon;
      ImageView leftLayoutSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftLayoutSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.left_new_icon;
      ImageView leftNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftNewIcon == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and the root must be a
      // LinearLayout or this cast throws ClassCastException.
      return new ItemGroupChatMessageLeftBaseBinding((LinearLayout) rootView,
          itemChatLeftMagicAnimation, itemChatLeftMessageContentRoot,
          itemChatRoomGroupChatLeftAvatar, itemChatRoomGroupChatLeftCharm,
          itemChatRoomGroupChatLeftDate, itemChatRoomGroupChatLeftManagerTag,
          itemChatRoomGroupChatLeftName, itemChatRoomGroupChatLeftNameType,
          itemChatRoomGroupChatLeftNameplate, itemChatRoomGroupChatLeftOnline,
          itemChatRoomGroupChatLeftOwnerTag, itemChatRoomGroupChatLeftWealth,
          leftLayoutSuperAccountIcon, leftNewIcon, nobleIcon);
    }
    // Reached only through a break, so id is the first child that was not found; getResourceName
    // resolves it to a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
