/*
 * Connects the item_online_room_list layout to typed references for its root ConstraintLayout and
 * twenty named child views. The inflate overloads inflate the layout, optionally add it to a
 * parent and then hand the root to bind. bind can also be called directly on a view that was
 * inflated elsewhere. bind looks up every required child by id in a fixed order, then either
 * builds the instance through the private constructor or throws a NullPointerException naming the
 * first id it could not find. A built instance only holds these final references and keeps no
 * other state.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.roomlist.widget.SpecialFocusLayout;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemOnlineRoomListBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed through getRoot; bind fills it by casting the view it
   * was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child view that bind found for the id spelled like it, e.g.
   * avatarLayout for R.id.avatar_layout. None is null, because bind throws before construction if
   * any lookup fails.
   */
  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final LinearLayout chatRoomIconLayout;

  /**
   * The declared class is binding: if the view under this id is not a WebImageProxyView or a
   * subclass, the assignment in bind fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final WebImageProxyView chatRoomListItemAvatar;

  @NonNull
  public final TextView chatRoomListItemLocation;

  @NonNull
  public final ImageView chatRoomListItemLockIcon;

  @NonNull
  public final TextView chatRoomListItemName;

  @NonNull
  public final TableLayout chatRoomListItemNameLayout;

  @NonNull
  public final TextView chatRoomListItemOnlineNumber;

  @NonNull
  public final TextView chatRoomListItemTag;

  @NonNull
  public final TextView chatRoomListItemTopicLabel;

  @NonNull
  public final WebImageProxyView chatRoomTypeIcon;

  @NonNull
  public final FrameLayout flGridItemRoomLabelOff;

  @NonNull
  public final WebImageProxyView gridItemRoomGivePraiseGiftIcon;

  @NonNull
  public final LinearLayout gridItemRoomGivePraiseGiftRoot;

  @NonNull
  public final TextView gridItemRoomGivePraiseGiftText;

  @NonNull
  public final TextView gridItemRoomLabelOff;

  @NonNull
  public final LinearLayout llRoomInfo;

  @NonNull
  public final ImageView prisePowerIcon;

  @NonNull
  public final ImageView roomRouletteGame;

  @NonNull
  public final SpecialFocusLayout specialFocusLayout;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given and
   * runs no checks of its own.
   */
  private ItemOnlineRoomListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout avatarLayout, @NonNull LinearLayout chatRoomIconLayout,
      @NonNull WebImageProxyView chatRoomListItemAvatar, @NonNull TextView chatRoomListItemLocation,
      @NonNull ImageView chatRoomListItemLockIcon, @NonNull TextView chatRoomListItemName,
      @NonNull TableLayout chatRoomListItemNameLayout,
      @NonNull TextView chatRoomListItemOnlineNumber, @NonNull TextView chatRoomListItemTag,
      @NonNull TextView chatRoomListItemTopicLabel, @NonNull WebImageProxyView chatRoomTypeIcon,
      @NonNull FrameLayout flGridItemRoomLabelOff,
      @NonNull WebImageProxyView gridItemRoomGivePraiseGiftIcon,
      @NonNull LinearLayout gridItemRoomGivePraiseGiftRoot,
      @NonNull TextView gridItemRoomGivePraiseGiftText, @NonNull TextView gridItemRoomLabelOff,
      @NonNull LinearLayout llRoomInfo, @NonNull ImageView prisePowerIcon,
      @NonNull ImageView roomRouletteGame, @NonNull SpecialFocusLayout specialFocusLayout) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.chatRoomIconLayout = chatRoomIconLayout;
    this.chatRoomListItemAvatar = chatRoomListItemAvatar;
    this.chatRoomListItemLocation = chatRoomListItemLocation;
    this.chatRoomListItemLockIcon = chatRoomListItemLockIcon;
    this.chatRoomListItemName = chatRoomListItemName;
    this.chatRoomListItemNameLayout = chatRoomListItemNameLayout;
    this.chatRoomListItemOnlineNumber = chatRoomListItemOnlineNumber;
    this.chatRoomListItemTag = chatRoomListItemTag;
    this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
    this.chatRoomTypeIcon = chatRoomTypeIcon;
    this.flGridItemRoomLabelOff = flGridItemRoomLabelOff;
    this.gridItemRoomGivePraiseGiftIcon = gridItemRoomGivePraiseGiftIcon;
    this.gridItemRoomGivePraiseGiftRoot = gridItemRoomGivePraiseGiftRoot;
    this.gridItemRoomGivePraiseGiftText = gridItemRoomGivePraiseGiftText;
    this.gridItemRoomLabelOff = gridItemRoomLabelOff;
    this.llRoomInfo = llRoomInfo;
    this.prisePowerIcon = prisePowerIcon;
    this.roomRouletteGame = roomRouletteGame;
    this.specialFocusLayout = specialFocusLayout;
  }

  /**
   * Returns the root held since construction, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * parent; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ItemOnlineRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for. Passing parent still lets the
    // inflater build layout params suited to it, and the explicit addView below attaches
    // afterwards, so bind receives the item root rather than parent.
    View root = inflater.inflate(R.layout.item_online_room_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception comes only after the root
    // is already in parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty ids. The view itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ItemOnlineRoomListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The label lets each failed lookup jump straight to the error path below and skip
    // construction. id is reassigned before every lookup, so after a break it names the view that
    // was missing.
    missingId: {
      // Lookups run in this order, so when several ids are missing the error reports the earliest
      // one here. For example, if avatar_layout is found but chat_room_icon_layout is not, id
      // still equals R.id.chat_room_icon_layout at the break.
      id = R.id.avatar_layout;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches, which is the only case that takes the break.
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_icon_layout;
      LinearLayout chatRoomIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomIconLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_avatar;
      WebImageProxyView chatRoomListItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemAvatar == null) {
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

      id = R.id.chat_room_list_item_name_layout;
      TableLayout chatRoomListItemNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemNameLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_online_number;
      TextView chatRoomListItemOnlineNumber = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemOnlineNumber == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_tag;
      TextView chatRoomListItemTag = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemTag == null) {
        break missingId;
      }

      id = R.id.chat_room_list_item_topic_label;
      TextView chatRoomListItemTopicLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemTopicLabel == null) {
        break missingId;
      }

      id = R.id.chat_room_type_icon;
      WebImageProxyView chatRoomTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomTypeIcon == null) {
        break missingId;
      }

      id = R.id.fl_grid_item_room_label_off;
      FrameLayout flGridItemRoomLabelOff = ViewBindings.findChildViewById(rootView, id);
      if (flGridItemRoomLabelOff == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_icon;
      WebImageProxyView gridItemRoomGivePraiseGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomGivePraiseGiftIcon == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_root;
      LinearLayout gridItemRoomGivePraiseGiftRoot = ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomGivePraiseGiftRoot == null) {
        break missingId;
      }

      id = R.id.grid_item_room_give_praise_gift_text;
      TextView gridItemRoomGivePraiseGiftText = ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomGivePraiseGiftText == null) {
        break missingId;
      }

      id = R.id.grid_item_room_label_off;
      TextView gridItemRoomLabelOff = ViewBindings.findChildViewById(rootView, id);
      if (gridItemRoomLabelOff == null) {
        break missingId;
      }

      id = R.id.ll_room_info;
      LinearLayout llRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRoomInfo == null) {
        break missingId;
      }

      id = R.id.prise_power_icon;
      ImageView prisePowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (prisePowerIcon == null) {
        break missingId;
      }

      id = R.id.room_roulette_game;
      ImageView roomRouletteGame = ViewBindings.findChildViewById(rootView, id);
      if (roomRouletteGame == null) {
        break missingId;
      }

      id = R.id.special_focus_layout;
      // Last lookup: if specialFocusLayout is absent, id holds R.id.special_focus_layout at the
      // break, even though all nineteen earlier views were found.
      SpecialFocusLayout specialFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialFocusLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The ConstraintLayout cast is the last
      // check and throws ClassCastException if rootView has another class.
      return new ItemOnlineRoomListBinding((ConstraintLayout) rootView, avatarLayout,
          chatRoomIconLayout, chatRoomListItemAvatar, chatRoomListItemLocation,
          chatRoomListItemLockIcon, chatRoomListItemName, chatRoomListItemNameLayout,
          chatRoomListItemOnlineNumber, chatRoomListItemTag, chatRoomListItemTopicLabel,
          chatRoomTypeIcon, flGridItemRoomLabelOff, gridItemRoomGivePraiseGiftIcon,
          gridItemRoomGivePraiseGiftRoot, gridItemRoomGivePraiseGiftText, gridItemRoomLabelOff,
          llRoomInfo, prisePowerIcon, roomRouletteGame, specialFocusLayout);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, e.g. ending in id/avatar_layout when
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
