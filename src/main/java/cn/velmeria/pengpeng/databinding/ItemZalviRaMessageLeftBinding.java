/*
 * Binds the item_chat_hall_message_left layout: a RelativeLayout root plus twelve child views,
 * among them a MessageLeftLayout, a MessageShareLinkView and a CircleWebImageProxyView. inflate
 * turns the layout into a view tree and passes its root to bind, which searches for each child by
 * id in the order the fields are declared and builds the binding only when every search succeeds.
 * All fields are final and set once in the private constructor, so a caller keeps the same view
 * references for as long as it holds the binding. Binding a root that lacks any of the twelve
 * views fails with an exception naming the first missing one.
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

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public final class ItemZalviRaMessageLeftBinding implements ViewBinding {
  /**
   * The layout's outermost view, cast to RelativeLayout in bind; getRoot returns it already typed,
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftAge;

  @NonNull
  public final CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftCharm;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftDate;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftGender;

  @NonNull
  public final LinearLayout itemChatRoomGroupChatLeftGenderAndAge;

  @NonNull
  public final TextView itemChatRoomGroupChatLeftName;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftOnline;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftSuperAccountIcon;

  @NonNull
  public final ImageView itemChatRoomGroupChatLeftWealth;

  /**
   * Declared with a custom type from the message.widget package; bind only checks that a view with
   * the left_message_layout id exists, and the assignment there requires it to be of this type.
   */
  @NonNull
  public final MessageLeftLayout leftMessageLayout;

  @NonNull
  public final MessageShareLinkView leftMessageShare;

  /**
   * Called only from bind, which has already found all twelve views, so no argument is null.
   */
  private ItemZalviRaMessageLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemChatRoomGroupChatLeftAge,
      @NonNull CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
      @NonNull ImageView itemChatRoomGroupChatLeftCharm,
      @NonNull TextView itemChatRoomGroupChatLeftDate,
      @NonNull ImageView itemChatRoomGroupChatLeftGender,
      @NonNull LinearLayout itemChatRoomGroupChatLeftGenderAndAge,
      @NonNull TextView itemChatRoomGroupChatLeftName,
      @NonNull ImageView itemChatRoomGroupChatLeftOnline,
      @NonNull ImageView itemChatRoomGroupChatLeftSuperAccountIcon,
      @NonNull ImageView itemChatRoomGroupChatLeftWealth,
      @NonNull MessageLeftLayout leftMessageLayout, @NonNull MessageShareLinkView leftMessageShare) {
    this.rootView = rootView;
    this.itemChatRoomGroupChatLeftAge = itemChatRoomGroupChatLeftAge;
    this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
    this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
    this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
    this.itemChatRoomGroupChatLeftGender = itemChatRoomGroupChatLeftGender;
    this.itemChatRoomGroupChatLeftGenderAndAge = itemChatRoomGroupChatLeftGenderAndAge;
    this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
    this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
    this.itemChatRoomGroupChatLeftSuperAccountIcon = itemChatRoomGroupChatLeftSuperAccountIcon;
    this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
    this.leftMessageLayout = leftMessageLayout;
    this.leftMessageShare = leftMessageShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalviRaMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created with no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalviRaMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off but a parent supplied still lets the inflater create layout
    // params for that parent's type; the root is attached separately afterwards.
    View root = inflater.inflate(R.layout.item_chat_hall_message_left, parent, false);
    // attachToParent true with a null parent fails on addView, so callers that attach must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalviRaMessageLeftBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // The block is a labelled break target; leaving it early skips the return and reaches the
    // throw with id set to the lookup that just failed. With twelve lookups, a root missing only
    // left_message_share still performs eleven successful searches before failing on the last.
    missingId: {
      id = R.id.item_chat_room_group_chat_left_age;
      TextView itemChatRoomGroupChatLeftAge = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftAge == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_avatar;
      // If a view with this id exists but is not a CircleWebImageProxyView, the generic result
      // fails with ClassCastException at this assignment instead of producing the missing-view
      // error.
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

      id = R.id.item_chat_room_group_chat_left_name;
      TextView itemChatRoomGroupChatLeftName = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftName == null) {
        break missingId;
      }

      id = R.id.item_chat_room_group_chat_left_online;
      ImageView itemChatRoomGroupChatLeftOnline = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRoomGroupChatLeftOnline == null) {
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

      id = R.id.left_message_layout;
      MessageLeftLayout leftMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageLayout == null) {
        break missingId;
      }

      id = R.id.left_message_share;
      MessageShareLinkView leftMessageShare = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageShare == null) {
        break missingId;
      }

      // The root cast happens only after all twelve children are found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ItemZalviRaMessageLeftBinding((RelativeLayout) rootView,
          itemChatRoomGroupChatLeftAge, itemChatRoomGroupChatLeftAvatar,
          itemChatRoomGroupChatLeftCharm, itemChatRoomGroupChatLeftDate,
          itemChatRoomGroupChatLeftGender, itemChatRoomGroupChatLeftGenderAndAge,
          itemChatRoomGroupChatLeftName, itemChatRoomGroupChatLeftOnline,
          itemChatRoomGroupChatLeftSuperAccountIcon, itemChatRoomGroupChatLeftWealth,
          leftMessageLayout, leftMessageShare);
    }
    // Resolves the last id tried to its full name, e.g.
    // "cn.velmeria.pengpeng:id/left_message_share", for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so a successful bind never gets here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
