/*
 * Binds the item_chat_room_list row layout, rooted at a LinearLayout, to twenty-one required child
 * views: an avatar image, text and icon views, and the layouts that group them. inflate builds the
 * tree and hands the root to bind. bind resolves every child by id in one fixed sequence, then
 * casts the root and calls the private constructor. The result is a fully populated binding, or a
 * NullPointerException naming the first id that could not be found. All references are final and
 * set once, so the binding stays tied to the view tree it was built from.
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

import image.view.WebImageProxyView;

public final class ItemChatRoomListBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; unlike the gift packet bindings, no public field here also
   * refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView chatRoomListItemAvatar;

  @NonNull
  public final TextView chatRoomListItemChargeText;

  @NonNull
  public final TextView chatRoomListItemCreateDt;

  /**
   * Container views such as this RelativeLayout are looked up by id like any leaf view. bind
   * treats them no differently, so a layout lacking one fails binding just as it would for a
   * missing text view.
   */
  @NonNull
  public final RelativeLayout chatRoomListItemFirstLine;

  @NonNull
  public final ImageView chatRoomListItemGamingIcon;

  @NonNull
  public final TextView chatRoomListItemLikeNumber;

  @NonNull
  public final TextView chatRoomListItemLocation;

  @NonNull
  public final ImageView chatRoomListItemLockIcon;

  @NonNull
  public final TextView chatRoomListItemName;

  @NonNull
  public final ImageView chatRoomListItemOnlineIcon;

  @NonNull
  public final TextView chatRoomListItemOnlineNumber;

  @NonNull
  public final TextView chatRoomListItemOrderData;

  @NonNull
  public final RelativeLayout chatRoomListItemRankingLayout;

  @NonNull
  public final TextView chatRoomListItemRankingNum;

  @NonNull
  public final LinearLayout chatRoomListItemRightTop;

  @NonNull
  public final ImageView chatRoomListItemRookie;

  @NonNull
  public final RelativeLayout chatRoomListItemSecondLine;

  /**
   * The subscribe container and the subscribe clock icon are separate required lookups. Finding
   * one does not satisfy the other, and bind checks the container first.
   */
  @NonNull
  public final RelativeLayout chatRoomListItemSubscribe;

  @NonNull
  public final ImageView chatRoomListItemSubscribeClock;

  @NonNull
  public final TextView chatRoomListItemTag;

  @NonNull
  public final RelativeLayout chatRoomListItemWithoutInfoLayout;

  private ItemChatRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView chatRoomListItemAvatar,
      @NonNull TextView chatRoomListItemChargeText, @NonNull TextView chatRoomListItemCreateDt,
      @NonNull RelativeLayout chatRoomListItemFirstLine,
      @NonNull ImageView chatRoomListItemGamingIcon, @NonNull TextView chatRoomListItemLikeNumber,
      @NonNull TextView chatRoomListItemLocation, @NonNull ImageView chatRoomListItemLockIcon,
      @NonNull TextView chatRoomListItemName, @NonNull ImageView chatRoomListItemOnlineIcon,
      @NonNull TextView chatRoomListItemOnlineNumber, @NonNull TextView chatRoomListItemOrderData,
      @NonNull RelativeLayout chatRoomListItemRankingLayout,
      @NonNull TextView chatRoomListItemRankingNum,
      @NonNull LinearLayout chatRoomListItemRightTop, @NonNull ImageView chatRoomListItemRookie,
      @NonNull RelativeLayout chatRoomListItemSecondLine,
      @NonNull RelativeLayout chatRoomListItemSubscribe,
      @NonNull ImageView chatRoomListItemSubscribeClock, @NonNull TextView chatRoomListItemTag,
      @NonNull RelativeLayout chatRoomListItemWithoutInfoLayout) {
    this.rootView = rootView;
    this.chatRoomListItemAvatar = chatRoomListItemAvatar;
    this.chatRoomListItemChargeText = chatRoomListItemChargeText;
    this.chatRoomListItemCreateDt = chatRoomListItemCreateDt;
    this.chatRoomListItemFirstLine = chatRoomListItemFirstLine;
    this.chatRoomListItemGamingIcon = chatRoomListItemGamingIcon;
    this.chatRoomListItemLikeNumber = chatRoomListItemLikeNumber;
    this.chatRoomListItemLocation = chatRoomListItemLocation;
    this.chatRoomListItemLockIcon = chatRoomListItemLockIcon;
    this.chatRoomListItemName = chatRoomListItemName;
    this.chatRoomListItemOnlineIcon = chatRoomListItemOnlineIcon;
    this.chatRoomListItemOnlineNumber = chatRoomListItemOnlineNumber;
    this.chatRoomListItemOrderData = chatRoomListItemOrderData;
    this.chatRoomListItemRankingLayout = chatRoomListItemRankingLayout;
    this.chatRoomListItemRankingNum = chatRoomListItemRankingNum;
    this.chatRoomListItemRightTop = chatRoomListItemRightTop;
    this.chatRoomListItemRookie = chatRoomListItemRookie;
    this.chatRoomListItemSecondLine = chatRoomListItemSecondLine;
    this.chatRoomListItemSubscribe = chatRoomListItemSubscribe;
    this.chatRoomListItemSubscribeClock = chatRoomListItemSubscribeClock;
    this.chatRoomListItemTag = chatRoomListItemTag;
    this.chatRoomListItemWithoutInfoLayout = chatRoomListItemWithoutInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated LinearLayout rather than the parent, which is
    // what bind casts. The manual attach below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_chat_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomListBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup currently being attempted. That is what lets the code
    // after the labelled block report exactly which view was missing.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, which is alphabetical by field name.
      // That order decides which id is reported when several are missing. For example, with both
      // name and tag absent, the message names chat_room_list_item_name, since name is checked
      // ninth and tag twentieth.
      id = R.id.chat_room_list_item_avatar;
      WebImageProxyView chatRoomListItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_charge_text;
      TextView chatRoomListItemChargeText = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemChargeText == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_create_dt;
      TextView chatRoomListItemCreateDt = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemCreateDt == null) {
        break missingId;
      }

      // The first and second line containers are required in their own right, separately from the
      // views they hold.
      id = R.id.chat_room_list_item_first_line;
      RelativeLayout chatRoomListItemFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemFirstLine == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_gaming_icon;
      ImageView chatRoomListItemGamingIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemGamingIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_like_number;
      TextView chatRoomListItemLikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemLikeNumber == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_location;
      TextView chatRoomListItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemLocation == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_lock_icon;
      ImageView chatRoomListItemLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemLockIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_name;
      TextView chatRoomListItemName = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemName == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_online_icon;
      ImageView chatRoomListItemOnlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemOnlineIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_online_number;
      TextView chatRoomListItemOnlineNumber = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemOnlineNumber == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_order_data;
      TextView chatRoomListItemOrderData = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemOrderData == null) {
        break missingId;
      }

      // The ranking layout and the ranking number are checked as two lookups, layout first. A
      // missing layout is therefore reported even if the number view exists elsewhere in the tree.
      id = R.id.chat_room_list_item_ranking_layout;
      RelativeLayout chatRoomListItemRankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemRankingLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_ranking_num;
      TextView chatRoomListItemRankingNum = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemRankingNum == null) {
        break missingId;
      }

      // The only LinearLayout found by id; it is typed to match, and a view of another class under
      // this id would fail at assignment.
      id = R.id.chat_room_list_item_right_top;
      LinearLayout chatRoomListItemRightTop = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemRightTop == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_rookie;
      ImageView chatRoomListItemRookie = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemRookie == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_second_line;
      RelativeLayout chatRoomListItemSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemSecondLine == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_subscribe;
      RelativeLayout chatRoomListItemSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemSubscribe == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_subscribe_clock;
      ImageView chatRoomListItemSubscribeClock = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemSubscribeClock == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_tag;
      TextView chatRoomListItemTag = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemTag == null) {
        break missingId;
      }

      // This is the last required id; reaching the return below means all twenty-one lookups
      // succeeded.
      id = R.id.chat_room_list_item_without_info_layout;
      RelativeLayout chatRoomListItemWithoutInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemWithoutInfoLayout == null) {
        break missingId;
      }

      // Here the root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // but holds every child therefore fails with ClassCastException rather than the missing-view
      // message.
      return new ItemChatRoomListBinding((LinearLayout) rootView, chatRoomListItemAvatar,
          chatRoomListItemChargeText, chatRoomListItemCreateDt, chatRoomListItemFirstLine,
          chatRoomListItemGamingIcon, chatRoomListItemLikeNumber, chatRoomListItemLocation,
          chatRoomListItemLockIcon, chatRoomListItemName, chatRoomListItemOnlineIcon,
          chatRoomListItemOnlineNumber, chatRoomListItemOrderData, chatRoomListItemRankingLayout,
          chatRoomListItemRankingNum, chatRoomListItemRightTop, chatRoomListItemRookie,
          chatRoomListItemSecondLine, chatRoomListItemSubscribe, chatRoomListItemSubscribeClock,
          chatRoomListItemTag, chatRoomListItemWithoutInfoLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies the missing chat_room_list_item view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
