/*
 * Binds the item_search_room_list layout to typed view fields. Either inflate overload builds the
 * view tree from that layout, optionally adds it to a parent, and passes its root to bind. bind
 * looks up twelve child views by id and constructs the binding only when every one is present. The
 * root must be a LinearLayout because bind casts it. All fields are final and point into the
 * single tree that getRoot returns, so a binding stays tied to the view it was built from.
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

public final class ItemSearchRoomListBinding implements ViewBinding {
  /**
   * Root of the inflated item and the view that bind searched; getRoot returns it typed as
   * LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatRoomListItemTopicLabel;

  @NonNull
  public final WebImageProxyView roomSearchItemAvatar;

  @NonNull
  public final TextView roomSearchItemCreateDt;

  @NonNull
  public final TextView roomSearchItemDescription;

  @NonNull
  public final RelativeLayout roomSearchItemFirstLine;

  @NonNull
  public final TextView roomSearchItemGroupMode;

  @NonNull
  public final TextView roomSearchItemLocation;

  @NonNull
  public final ImageView roomSearchItemLockIcon;

  @NonNull
  public final TextView roomSearchItemName;

  @NonNull
  public final TextView roomSearchItemOnlineNumber;

  @NonNull
  public final LinearLayout roomSearchItemSecondLine;

  @NonNull
  public final RelativeLayout roomSearchItemWithoutInfoLayout;

  /**
   * Private, so bind is the only way in and no instance can exist with a null field; it only
   * stores the references it receives.
   */
  private ItemSearchRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatRoomListItemTopicLabel, @NonNull WebImageProxyView roomSearchItemAvatar,
      @NonNull TextView roomSearchItemCreateDt, @NonNull TextView roomSearchItemDescription,
      @NonNull RelativeLayout roomSearchItemFirstLine, @NonNull TextView roomSearchItemGroupMode,
      @NonNull TextView roomSearchItemLocation, @NonNull ImageView roomSearchItemLockIcon,
      @NonNull TextView roomSearchItemName, @NonNull TextView roomSearchItemOnlineNumber,
      @NonNull LinearLayout roomSearchItemSecondLine,
      @NonNull RelativeLayout roomSearchItemWithoutInfoLayout) {
    this.rootView = rootView;
    this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
    this.roomSearchItemAvatar = roomSearchItemAvatar;
    this.roomSearchItemCreateDt = roomSearchItemCreateDt;
    this.roomSearchItemDescription = roomSearchItemDescription;
    this.roomSearchItemFirstLine = roomSearchItemFirstLine;
    this.roomSearchItemGroupMode = roomSearchItemGroupMode;
    this.roomSearchItemLocation = roomSearchItemLocation;
    this.roomSearchItemLockIcon = roomSearchItemLockIcon;
    this.roomSearchItemName = roomSearchItemName;
    this.roomSearchItemOnlineNumber = roomSearchItemOnlineNumber;
    this.roomSearchItemSecondLine = roomSearchItemSecondLine;
    this.roomSearchItemWithoutInfoLayout = roomSearchItemWithoutInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has nothing to build layout params from. The root's
   * layout_ attributes from the XML are not applied until some container adds it.
   */
  @NonNull
  public static ItemSearchRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when a parent is given. The parent still supplies layout
    // params, and the inflater returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.item_search_room_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in the fixed order below and stops at the first miss. If both
   * room_search_item_location and room_search_item_lock_icon were absent, the block exits after
   * the location lookup, id still holds that constant, and only its name reaches the message. A
   * view found under an id but of another class fails its assignment with ClassCastException
   * instead.
   */
  @NonNull
  public static ItemSearchRoomListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_room_list_item_topic_label;
      TextView chatRoomListItemTopicLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomListItemTopicLabel == null) {
        break missingId;
      }

      id = R.id.room_search_item_avatar;
      WebImageProxyView roomSearchItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemAvatar == null) {
        break missingId;
      }

      id = R.id.room_search_item_create_dt;
      TextView roomSearchItemCreateDt = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemCreateDt == null) {
        break missingId;
      }

      id = R.id.room_search_item_description;
      TextView roomSearchItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemDescription == null) {
        break missingId;
      }

      id = R.id.room_search_item_first_line;
      RelativeLayout roomSearchItemFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemFirstLine == null) {
        break missingId;
      }

      id = R.id.room_search_item_group_mode;
      TextView roomSearchItemGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemGroupMode == null) {
        break missingId;
      }

      id = R.id.room_search_item_location;
      TextView roomSearchItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemLocation == null) {
        break missingId;
      }

      id = R.id.room_search_item_lock_icon;
      ImageView roomSearchItemLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemLockIcon == null) {
        break missingId;
      }

      id = R.id.room_search_item_name;
      TextView roomSearchItemName = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemName == null) {
        break missingId;
      }

      id = R.id.room_search_item_online_number;
      TextView roomSearchItemOnlineNumber = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemOnlineNumber == null) {
        break missingId;
      }

      id = R.id.room_search_item_second_line;
      LinearLayout roomSearchItemSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemSecondLine == null) {
        break missingId;
      }

      id = R.id.room_search_item_without_info_layout;
      RelativeLayout roomSearchItemWithoutInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchItemWithoutInfoLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast then requires the root itself to
      // be a LinearLayout, and any other root type throws ClassCastException here.
      return new ItemSearchRoomListBinding((LinearLayout) rootView, chatRoomListItemTopicLabel,
          roomSearchItemAvatar, roomSearchItemCreateDt, roomSearchItemDescription,
          roomSearchItemFirstLine, roomSearchItemGroupMode, roomSearchItemLocation,
          roomSearchItemLockIcon, roomSearchItemName, roomSearchItemOnlineNumber,
          roomSearchItemSecondLine, roomSearchItemWithoutInfoLayout);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
