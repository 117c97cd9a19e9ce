/*
 * Binds the stub_chat_room_recording_time layout: a RelativeLayout root plus a time TextView, a
 * RippleView, a background ImageView and a RelativeLayout found by id. inflate builds the view
 * hierarchy, and bind collects the four children, throwing on the first missing id. The root and
 * chatRoomRecordingTimeLayout are both RelativeLayouts but are held as separate fields: the root
 * comes from bind's argument, the other from a lookup among its descendants.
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

import common.widget.RippleView;

public final class StubChatRoomRecordingTimeBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind takes it from its argument, not from an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatRoomRecordingTime;

  @NonNull
  public final RippleView chatRoomRecordingTimeImg;

  @NonNull
  public final ImageView chatRoomRecordingTimeImgBg;

  /**
   * Looked up among the root's descendants by id, so it is not the root even though both share the
   * RelativeLayout type.
   */
  @NonNull
  public final RelativeLayout chatRoomRecordingTimeLayout;

  private StubChatRoomRecordingTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatRoomRecordingTime, @NonNull RippleView chatRoomRecordingTimeImg,
      @NonNull ImageView chatRoomRecordingTimeImgBg,
      @NonNull RelativeLayout chatRoomRecordingTimeLayout) {
    this.rootView = rootView;
    this.chatRoomRecordingTime = chatRoomRecordingTime;
    this.chatRoomRecordingTimeImg = chatRoomRecordingTimeImg;
    this.chatRoomRecordingTimeImgBg = chatRoomRecordingTimeImgBg;
    this.chatRoomRecordingTimeLayout = chatRoomRecordingTimeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubChatRoomRecordingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and a false flag: the returned binding's root is unattached and its layout
    // attributes get no parent params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubChatRoomRecordingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never passed as attach target here; addView below does the attaching only when
    // asked, so bind always receives this layout's own root.
    View root = inflater.inflate(R.layout.stub_chat_room_recording_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubChatRoomRecordingTimeBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting: with both chat_room_recording_time and
    // chat_room_recording_time_layout absent, id is left as chat_room_recording_time and only that
    // is named.
    missingId: {
      id = R.id.chat_room_recording_time;
      TextView chatRoomRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecordingTime == null) {
        break missingId;
      }

      id = R.id.chat_room_recording_time_img;
      RippleView chatRoomRecordingTimeImg = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecordingTimeImg == null) {
        break missingId;
      }

      id = R.id.chat_room_recording_time_img_bg;
      ImageView chatRoomRecordingTimeImgBg = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecordingTimeImgBg == null) {
        break missingId;
      }

      id = R.id.chat_room_recording_time_layout;
      RelativeLayout chatRoomRecordingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomRecordingTimeLayout == null) {
        break missingId;
      }

      // The root cast happens only after the four lookups pass, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new StubChatRoomRecordingTimeBinding((RelativeLayout) rootView,
          chatRoomRecordingTime, chatRoomRecordingTimeImg, chatRoomRecordingTimeImgBg,
          chatRoomRecordingTimeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
