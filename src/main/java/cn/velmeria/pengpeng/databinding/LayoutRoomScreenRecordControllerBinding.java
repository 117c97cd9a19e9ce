/*
 * Binds the screen-record controller layout. It inflates the layout or receives its root, looks up
 * three child views in a fixed order, and returns them in one object with final fields. The first
 * id not found is turned into its resource name and thrown as a NullPointerException, so a
 * returned instance has every view non-null.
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

import chatroom.common.widget.RoomScreenRecordSwitch;

import cn.velmeria.pengpeng.R;

public final class LayoutRoomScreenRecordControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelRecordBtn;

  @NonNull
  public final RoomScreenRecordSwitch screenRecordShutter;

  @NonNull
  public final ImageView shutterGuide;

  /**
   * Private; bind is the only caller, and it has already checked every argument for null.
   */
  private LayoutRoomScreenRecordControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelRecordBtn, @NonNull RoomScreenRecordSwitch screenRecordShutter,
      @NonNull ImageView shutterGuide) {
    this.rootView = rootView;
    this.cancelRecordBtn = cancelRecordBtn;
    this.screenRecordShutter = screenRecordShutter;
    this.shutterGuide = shutterGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomScreenRecordControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomScreenRecordControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand so that bind gets the inflated root, not the parent. A true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.layout_room_screen_record_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomScreenRecordControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_record_btn;
      TextView cancelRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecordBtn == null) {
        break missingId;
      }

      id = R.id.screen_record_shutter;
      RoomScreenRecordSwitch screenRecordShutter = ViewBindings.findChildViewById(rootView, id);
      if (screenRecordShutter == null) {
        break missingId;
      }

      id = R.id.shutter_guide;
      ImageView shutterGuide = ViewBindings.findChildViewById(rootView, id);
      if (shutterGuide == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws, even though all three children were
      // found.
      return new LayoutRoomScreenRecordControllerBinding((RelativeLayout) rootView, cancelRecordBtn,
          screenRecordShutter, shutterGuide);
    }
    // id is the lookup that broke out, for example R.id.screen_record_shutter when only the
    // shutter is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
