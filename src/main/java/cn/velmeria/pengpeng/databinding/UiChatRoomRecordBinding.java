/*
 * Binds the ui_chat_room_record layout into final fields so callers can reach its views without
 * their own lookups; the root is a RelativeLayout holding four buttons, two text views and a
 * SoundWaveView. The inflate overloads build the view tree from the layout resource and pass its
 * root to bind. bind finds each child by id in a fixed order, then either builds the binding or
 * throws an exception naming the first id it could not find. Once built, every field holds a
 * non-null view from getRoot's tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;

public final class UiChatRoomRecordBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to RelativeLayout only after all
   * seven lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button chatRoomRecorderClose;

  @NonNull
  public final Button chatRoomRecorderDone;

  @NonNull
  public final Button chatRoomRecorderMinimize;

  @NonNull
  public final Button chatRoomRecorderStartPause;

  @NonNull
  public final TextView chatRoomRecorderStartTips;

  @NonNull
  public final TextView chatRoomRecorderTime;

  @NonNull
  public final SoundWaveView chatRoomRecorderVoiceAnimView;

  /**
   * Private, so instances come only from bind and only after every child view has been found.
   */
  private UiChatRoomRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button chatRoomRecorderClose, @NonNull Button chatRoomRecorderDone,
      @NonNull Button chatRoomRecorderMinimize, @NonNull Button chatRoomRecorderStartPause,
      @NonNull TextView chatRoomRecorderStartTips, @NonNull TextView chatRoomRecorderTime,
      @NonNull SoundWaveView chatRoomRecorderVoiceAnimView) {
    this.rootView = rootView;
    this.chatRoomRecorderClose = chatRoomRecorderClose;
    this.chatRoomRecorderDone = chatRoomRecorderDone;
    this.chatRoomRecorderMinimize = chatRoomRecorderMinimize;
    this.chatRoomRecorderStartPause = chatRoomRecorderStartPause;
    this.chatRoomRecorderStartTips = chatRoomRecorderStartTips;
    this.chatRoomRecorderTime = chatRoomRecorderTime;
    this.chatRoomRecorderVoiceAnimView = chatRoomRecorderVoiceAnimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the addView call below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.ui_chat_room_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to that lookup's id,
    // which skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.chat_room_recorder_close;
      Button chatRoomRecorderClose = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecorderClose == null) {
        break missingId;
      }

      id = R.id.chat_room_recorder_done;
      Button chatRoomRecorderDone = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecorderDone == null) {
        break missingId;
      }

      id = R.id.chat_room_recorder_minimize;
      Button chatRoomRecorderMinimize = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecorderMinimize == null) {
        break missingId;
      }

      id = R.id.chat_room_recorder_start_pause;
      Button chatRoomRecorderStartPause = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecorderStartPause == null) {
        break missingId;
      }

      id = R.id.chat_room_recorder_start_tips;
      TextView chatRoomRecorderStartTips = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecorderStartTips == null) {
        break missingId;
      }

      id = R.id.chat_room_recorder_time;
      TextView chatRoomRecorderTime = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecorderTime == null) {
        break missingId;
      }

      id = R.id.chat_room_recorder_voice_anim_view;
      SoundWaveView chatRoomRecorderVoiceAnimView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecorderVoiceAnimView == null) {
        break missingId;
      }

      return new UiChatRoomRecordBinding((RelativeLayout) rootView, chatRoomRecorderClose,
          chatRoomRecorderDone, chatRoomRecorderMinimize, chatRoomRecorderStartPause,
          chatRoomRecorderStartTips, chatRoomRecorderTime, chatRoomRecorderVoiceAnimView);
    }
    // For example, if chat_room_recorder_done is absent, close has already been found and id holds
    // R.id.chat_room_recorder_done. The message then ends with its full resource name, in the form
    // package:id/chat_room_recorder_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
