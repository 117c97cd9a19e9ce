/*
 * Wraps an inflated left-side invite row so callers reach its views through final fields instead
 * of repeated lookups. Both inflate overloads end in bind. bind looks up eight child views by id
 * in a fixed order, stops at the first one missing from the tree, and throws a
 * NullPointerException naming that id's resource. Otherwise it builds the binding with the root
 * cast to LinearLayout. The binding keeps no state beyond these view references.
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

import message.widget.MessageLeftInviteView;

/**
 * Instances come only from bind, so every field refers to a view found under the root.
 */
public final class ItemMessageInviteLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftAge;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftGender;

  @NonNull
  public final LinearLayout itemChatRoomGroupChatLeftGenderAndAge;

  @NonNull
  public final MessageLeftInviteView itemInviteView;

  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final ImageView leftLayoutSuperAccountIcon;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView textDate;

  private ItemMessageInviteLeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemChatRoomGroupChatLeftAge,
      @NonNull ImageView itemChatRoomGroupChatLeftGender,
      @NonNull LinearLayout itemChatRoomGroupChatLeftGenderAndAge,
      @NonNull MessageLeftInviteView itemInviteView,
      @NonNull CircleWebImageProxyView leftIconAvatar,
      @NonNull ImageView leftLayoutSuperAccountIcon, @NonNull WebImageProxyView nobleIcon,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatLeftAge = itemChatRoomGroupChatLeftAge;
    this.itemChatRoomGroupChatLeftGender = itemChatRoomGroupChatLeftGender;
    this.itemChatRoomGroupChatLeftGenderAndAge = itemChatRoomGroupChatLeftGenderAndAge;
    this.itemInviteView = itemInviteView;
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.nobleIcon = nobleIcon;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageInviteLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageInviteLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, so the parent only
    // supplies layout params and the returned view is the layout root; it is then added by hand,
    // and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_message_invite_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageInviteLeftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported
    int id;
    // Each lookup breaks out of this block on null, leaving id at the failed view; e.g. if
    // left_icon_avatar is absent, the four lookups before it succeed, the later ones never run,
    // and the exception names left_icon_avatar.
    missingId: {
      id = R.id.item_chat_room_group_chat_left_age;
      TextView itemChatRoomGroupChatLeftAge = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftAge == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_gender;
      ImageView itemChatRoomGroupChatLeftGender = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftGender == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_gender_and_age;
      LinearLayout itemChatRoomGroupChatLeftGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftGenderAndAge == null) {
        break missingId;
      }

      id = R.id.item_invite_view;
      MessageLeftInviteView itemInviteView = ViewBindings.findChildViewById(rootView, id);
      if (itemInviteView == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      CircleWebImageProxyView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_layout_super_account_icon;
      ImageView leftLayoutSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftLayoutSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The root is cast without a check, so calling bind on a view that is not a LinearLayout
      // throws ClassCastException.
      return new ItemMessageInviteLeftBinding((LinearLayout) rootView,
          itemChatRoomGroupChatLeftAge, itemChatRoomGroupChatLeftGender,
          itemChatRoomGroupChatLeftGenderAndAge, itemInviteView, leftIconAvatar,
          leftLayoutSuperAccountIcon, nobleIcon, textDate);
    }
    // Reached only through a break, so id is the constant of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
