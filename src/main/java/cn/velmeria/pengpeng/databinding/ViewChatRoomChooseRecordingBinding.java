/*
 * Binds the view_chat_room_choose_recording layout, a FrameLayout root with one close ImageView
 * and two TextViews, to typed fields. inflate inflates the layout unattached, optionally adds it
 * to a parent, then calls bind. bind either finds all three children by id and builds the binding,
 * or throws NullPointerException for the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewChatRoomChooseRecordingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconChatRoomRecordingClose;

  @NonNull
  public final TextView iconChatRoomRecordingVideo;

  @NonNull
  public final TextView iconChatRoomRecordingVoice;

  private ViewChatRoomChooseRecordingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconChatRoomRecordingClose, @NonNull TextView iconChatRoomRecordingVideo,
      @NonNull TextView iconChatRoomRecordingVoice) {
    this.rootView = rootView;
    this.iconChatRoomRecordingClose = iconChatRoomRecordingClose;
    this.iconChatRoomRecordingVideo = iconChatRoomRecordingVideo;
    this.iconChatRoomRecordingVoice = iconChatRoomRecordingVoice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRoomChooseRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatRoomChooseRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root. If attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_chat_room_choose_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatRoomChooseRecordingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id keeps the last id checked, so a break reports the first missing child. Example: if
    // icon_chat_room_recording_video is absent, the close icon check passes, id becomes that video
    // id, and the voice view is never looked up.
    missingId: {
      id = R.id.icon_chat_room_recording_close;
      ImageView iconChatRoomRecordingClose = ViewBindings.findChildViewById(rootView, id);
      if (iconChatRoomRecordingClose == null) {
        break missingId;
      }

      id = R.id.icon_chat_room_recording_video;
      TextView iconChatRoomRecordingVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconChatRoomRecordingVideo == null) {
        break missingId;
      }

      id = R.id.icon_chat_room_recording_voice;
      TextView iconChatRoomRecordingVoice = ViewBindings.findChildViewById(rootView, id);
      if (iconChatRoomRecordingVoice == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other type throws ClassCastException here.
      return new ViewChatRoomChooseRecordingBinding((FrameLayout) rootView,
          iconChatRoomRecordingClose, iconChatRoomRecordingVideo, iconChatRoomRecordingVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
