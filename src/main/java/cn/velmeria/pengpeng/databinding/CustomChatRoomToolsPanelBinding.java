/*
 * Binds the custom_chat_room_tools_panel layout: a view pager and its indicator found under the
 * root, plus the root itself. The inflate overloads create the tree and pass its root to bind.
 * bind performs two child lookups, then stores the cast root in two fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.RoomToolPanelViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

public final class CustomChatRoomToolsPanelBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field, since bind passes one
   * value for both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RoomToolPanelViewPager chatRoomToolViewPager;

  @NonNull
  public final YWViewPagerIndicatorLayout roomToolIndicator;

  /**
   * Not looked up by id, because findChildViewById searches only descendants; bind fills it from
   * the root itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  private CustomChatRoomToolsPanelBinding(@NonNull RelativeLayout rootView_,
      @NonNull RoomToolPanelViewPager chatRoomToolViewPager,
      @NonNull YWViewPagerIndicatorLayout roomToolIndicator, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.chatRoomToolViewPager = chatRoomToolViewPager;
    this.roomToolIndicator = roomToolIndicator;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CustomChatRoomToolsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomChatRoomToolsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root for bind while still using parent for
    // LayoutParams; attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_chat_room_tools_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomChatRoomToolsPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.chat_room_tool_view_pager;
      RoomToolPanelViewPager chatRoomToolViewPager = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomToolViewPager == null) {
        break missingId;
      }

      id = R.id.room_tool_indicator;
      YWViewPagerIndicatorLayout roomToolIndicator = ViewBindings.findChildViewById(rootView, id);
      if (roomToolIndicator == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new CustomChatRoomToolsPanelBinding(rootView_, chatRoomToolViewPager,
          roomToolIndicator, rootView_);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
