/*
 * Connects the item_chat_room_choose_play_music_list layout to a binding object whose eight public
 * fields point at child views under a RelativeLayout root. inflate creates the tree and calls
 * bind. bind searches for each child ID in declaration order and stops at the first missing one;
 * otherwise the private constructor records the results. The fields are final, so callers read
 * them after construction and nothing in the class changes them later.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomChoosePlayMusicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomPlayMusicListItemAnima;

  @NonNull
  public final ImageView chatRoomPlayMusicListItemNext;

  @NonNull
  public final ImageView chatRoomPlayMusicListItemTopIcon;

  @NonNull
  public final CircleWebImageProxyView chatRoomPlayMusicListItwemAvatar;

  @NonNull
  public final ProgressBar chatRoomPlayMusicWaitingDialogProgressbar;

  @NonNull
  public final TextView itemMusicPlaylistComeFrom;

  @NonNull
  public final TextView itemMusicPlaylistName;

  @NonNull
  public final TextView itemMusicPlaylistShareNumber;

  /**
   * Private, so bind is the only way to create an instance, and every argument it receives has
   * already been checked for null.
   */
  private ItemChatRoomChoosePlayMusicListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomPlayMusicListItemAnima,
      @NonNull ImageView chatRoomPlayMusicListItemNext,
      @NonNull ImageView chatRoomPlayMusicListItemTopIcon,
      @NonNull CircleWebImageProxyView chatRoomPlayMusicListItwemAvatar,
      @NonNull ProgressBar chatRoomPlayMusicWaitingDialogProgressbar,
      @NonNull TextView itemMusicPlaylistComeFrom, @NonNull TextView itemMusicPlaylistName,
      @NonNull TextView itemMusicPlaylistShareNumber) {
    this.rootView = rootView;
    this.chatRoomPlayMusicListItemAnima = chatRoomPlayMusicListItemAnima;
    this.chatRoomPlayMusicListItemNext = chatRoomPlayMusicListItemNext;
    this.chatRoomPlayMusicListItemTopIcon = chatRoomPlayMusicListItemTopIcon;
    this.chatRoomPlayMusicListItwemAvatar = chatRoomPlayMusicListItwemAvatar;
    this.chatRoomPlayMusicWaitingDialogProgressbar = chatRoomPlayMusicWaitingDialogProgressbar;
    this.itemMusicPlaylistComeFrom = itemMusicPlaylistComeFrom;
    this.itemMusicPlaylistName = itemMusicPlaylistName;
    this.itemMusicPlaylistShareNumber = itemMusicPlaylistShareNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomChoosePlayMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomChoosePlayMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated item root; passing parent still
    // lets the root's layout parameters be built from its XML attributes.
    View root = inflater.inflate(R.layout.item_chat_room_choose_play_music_list, parent, false);
    // A true flag with a null parent fails inside addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomChoosePlayMusicListBinding bind(@NonNull View rootView) {
    int id;
    // Before every search the ID goes into id, so the value left there after a break identifies
    // exactly which child was missing.
    missingId: {
      id = R.id.chat_room_play_music_list_item_anima;
      ImageView chatRoomPlayMusicListItemAnima = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomPlayMusicListItemAnima == null) {
        break missingId;
      }

      id = R.id.chat_room_play_music_list_item_next;
      ImageView chatRoomPlayMusicListItemNext = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomPlayMusicListItemNext == null) {
        break missingId;
      }

      id = R.id.chat_room_play_music_list_item_top_icon;
      ImageView chatRoomPlayMusicListItemTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomPlayMusicListItemTopIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_play_music_list_itwem_avatar;
      CircleWebImageProxyView chatRoomPlayMusicListItwemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomPlayMusicListItwemAvatar == null) {
        break missingId;
      }

      // The progress bar is required like the other children; a layout variant without it cannot
      // be bound.
      id = R.id.chat_room_play_music_waiting_dialog_progressbar;
      ProgressBar chatRoomPlayMusicWaitingDialogProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomPlayMusicWaitingDialogProgressbar == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_come_from;
      TextView itemMusicPlaylistComeFrom = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistComeFrom == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_name;
      TextView itemMusicPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistName == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_share_number;
      TextView itemMusicPlaylistShareNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicPlaylistShareNumber == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException when the layout's root element is a
      // different type.
      return new ItemChatRoomChoosePlayMusicListBinding((RelativeLayout) rootView,
          chatRoomPlayMusicListItemAnima, chatRoomPlayMusicListItemNext,
          chatRoomPlayMusicListItemTopIcon, chatRoomPlayMusicListItwemAvatar,
          chatRoomPlayMusicWaitingDialogProgressbar, itemMusicPlaylistComeFrom,
          itemMusicPlaylistName, itemMusicPlaylistShareNumber);
    }
    // Worked case: with the first two image views present and
    // chat_room_play_music_list_item_top_icon absent, the searches stop there. The message then
    // reads Missing required view with ID: followed by a name like
    // package:id/chat_room_play_music_list_item_top_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
