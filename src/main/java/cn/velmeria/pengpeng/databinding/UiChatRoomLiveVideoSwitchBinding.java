/*
 * Binds the views of the ui_chat_room_live_video_switch layout, a LinearLayout root holding four
 * TextViews and one ImageView, to final fields. Both inflate overloads inflate that layout and
 * delegate to bind. bind resolves the five children by ID and either returns a complete binding or
 * throws, naming the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomLiveVideoSwitchBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the given view to LinearLayout, so binding a view of another
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView liveVideoBackCamera;

  @NonNull
  public final ImageView liveVideoClose;

  @NonNull
  public final TextView liveVideoFrontCamera;

  @NonNull
  public final TextView liveVideoStop;

  @NonNull
  public final TextView liveVideoTitle;

  private UiChatRoomLiveVideoSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveVideoBackCamera, @NonNull ImageView liveVideoClose,
      @NonNull TextView liveVideoFrontCamera, @NonNull TextView liveVideoStop,
      @NonNull TextView liveVideoTitle) {
    this.rootView = rootView;
    this.liveVideoBackCamera = liveVideoBackCamera;
    this.liveVideoClose = liveVideoClose;
    this.liveVideoFrontCamera = liveVideoFrontCamera;
    this.liveVideoStop = liveVideoStop;
    this.liveVideoTitle = liveVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChatRoomLiveVideoSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiChatRoomLiveVideoSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching, when requested, happens through
    // addView, so bind is still given the inflated root itself.
    View root = inflater.inflate(R.layout.ui_chat_room_live_video_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiChatRoomLiveVideoSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips construction and falls through to the throw, with
    // id still set to the lookup that came back null.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the earliest in this order is reported.
      id = R.id.live_video_back_camera;
      TextView liveVideoBackCamera = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoBackCamera == null) {
        break missingId;
      }

      id = R.id.live_video_close;
      ImageView liveVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoClose == null) {
        break missingId;
      }

      id = R.id.live_video_front_camera;
      TextView liveVideoFrontCamera = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoFrontCamera == null) {
        break missingId;
      }

      id = R.id.live_video_stop;
      TextView liveVideoStop = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoStop == null) {
        break missingId;
      }

      id = R.id.live_video_title;
      TextView liveVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoTitle == null) {
        break missingId;
      }

      return new UiChatRoomLiveVideoSwitchBinding((LinearLayout) rootView, liveVideoBackCamera,
          liveVideoClose, liveVideoFrontCamera, liveVideoStop, liveVideoTitle);
    }
    // getResourceName gives the readable package:type/entry form of the failing ID for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
