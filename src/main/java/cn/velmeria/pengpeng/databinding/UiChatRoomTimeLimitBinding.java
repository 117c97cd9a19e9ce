/*
 * Binds the ui_chat_room_time_limit layout, a RelativeLayout root with two buttons and a ListView,
 * so callers get those three views as final fields. inflate builds the tree and hands its root to
 * bind. bind finds each child by id in order and, at the first one that is missing, throws an
 * exception naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomTimeLimitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button chatRoomTimeLimitClose;

  @NonNull
  public final Button chatRoomTimeLimitMinimize;

  @NonNull
  public final ListView timesList;

  private UiChatRoomTimeLimitBinding(@NonNull RelativeLayout rootView,
      @NonNull Button chatRoomTimeLimitClose, @NonNull Button chatRoomTimeLimitMinimize,
      @NonNull ListView timesList) {
    this.rootView = rootView;
    this.chatRoomTimeLimitClose = chatRoomTimeLimitClose;
    this.chatRoomTimeLimitMinimize = chatRoomTimeLimitMinimize;
    this.timesList = timesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomTimeLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomTimeLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens in the addView call below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_chat_room_time_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomTimeLimitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set. For example, a missing times_list is reported
    // after both buttons were found, and nothing is constructed.
    missingId: {
      id = R.id.chat_room_time_limit_close;
      Button chatRoomTimeLimitClose = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomTimeLimitClose == null) {
        break missingId;
      }

      id = R.id.chat_room_time_limit_minimize;
      Button chatRoomTimeLimitMinimize = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomTimeLimitMinimize == null) {
        break missingId;
      }

      id = R.id.times_list;
      ListView timesList = ViewBindings.findChildViewById(rootView, id);
      if (timesList == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException even though all three children were found.
      return new UiChatRoomTimeLimitBinding((RelativeLayout) rootView, chatRoomTimeLimitClose,
          chatRoomTimeLimitMinimize, timesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
