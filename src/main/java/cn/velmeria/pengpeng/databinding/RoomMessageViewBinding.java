/*
 * Binds room_message_view, a FrameLayout root that holds an image icon and a red-dot count view.
 * bind fetches the two children in field order and stops at the first one that is missing. That
 * view's resource name goes into a NullPointerException message. chatRoomMessageLayout is not a
 * child but the root itself, so it and getRoot() return the same FrameLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotCountView;

import image.view.CircleWebImageProxyView;

public final class RoomMessageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleWebImageProxyView chatRoomMessageIcon;

  @NonNull
  public final FrameLayout chatRoomMessageLayout;

  @NonNull
  public final RedDotCountView chatRoomMessageNum;

  private RoomMessageViewBinding(@NonNull FrameLayout rootView,
      @NonNull CircleWebImageProxyView chatRoomMessageIcon,
      @NonNull FrameLayout chatRoomMessageLayout,
      @NonNull RedDotCountView chatRoomMessageNum) {
    this.rootView = rootView;
    this.chatRoomMessageIcon = chatRoomMessageIcon;
    this.chatRoomMessageLayout = chatRoomMessageLayout;
    this.chatRoomMessageNum = chatRoomMessageNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false here so that bind works on the inflated root, not on the parent. A
    // null parent combined with attachToParent true throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.room_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMessageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath the root, and its null result is what triggers the
      // missing-id path. The cast assumes the XML declares this id on a CircleWebImageProxyView.
      CircleWebImageProxyView chatRoomMessageIcon = (CircleWebImageProxyView) ViewBindings.findChildViewById(rootView, R.id.chat_room_message_icon);
      if (chatRoomMessageIcon == null) {
        id = R.id.chat_room_message_icon;
        break missingId;
      }

      // No lookup or null check is done, because this field is the root view cast to FrameLayout.
      // It cannot be missing once rootView exists.
      FrameLayout chatRoomMessageLayout = (FrameLayout) rootView;

      RedDotCountView chatRoomMessageNum = (RedDotCountView) ViewBindings.findChildViewById(rootView, R.id.chat_room_message_num);
      // This check is reached only if the icon was found. Example: icon present and count view
      // absent sets id to chat_room_message_num, so the thrown message ends with the full
      // chat_room_message_num resource name.
      if (chatRoomMessageNum == null) {
        id = R.id.chat_room_message_num;
        break missingId;
      }

      return new RoomMessageViewBinding((FrameLayout) rootView, chatRoomMessageIcon,
          chatRoomMessageLayout, chatRoomMessageNum);
    }
    // getResourceName gives the package-qualified name used in the message, so a maintainer can
    // tell which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
