/*
 * Binds the custom_notification_chat_room layout, exposing its RelativeLayout root plus an avatar
 * ImageView and a room-name TextView. The inflate methods create the view tree and hand it to
 * bind, which checks the avatar first and the room name second and builds the binding only if both
 * are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomNotificationChatRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomNotificationAvatar;

  @NonNull
  public final TextView chatRoomNotificationRoomName;

  private CustomNotificationChatRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomNotificationAvatar, @NonNull TextView chatRoomNotificationRoomName) {
    this.rootView = rootView;
    this.chatRoomNotificationAvatar = chatRoomNotificationAvatar;
    this.chatRoomNotificationRoomName = chatRoomNotificationRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root typed as RelativeLayout rather than plain View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static CustomNotificationChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout params come from parent; attachment, if asked for,
    // is done afterwards by addView.
    View root = inflater.inflate(R.layout.custom_notification_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationChatRoomBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks to the throw below with id still set; for example, if only
    // the room name is missing, the message names chat_room_notification_room_name, not the
    // avatar.
    missingId: {
      id = R.id.chat_room_notification_avatar;
      ImageView chatRoomNotificationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNotificationAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_notification_room_name;
      TextView chatRoomNotificationRoomName = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNotificationRoomName == null) {
        break missingId;
      }

      return new CustomNotificationChatRoomBinding((RelativeLayout) rootView,
          chatRoomNotificationAvatar, chatRoomNotificationRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
