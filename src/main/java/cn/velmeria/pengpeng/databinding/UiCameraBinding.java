/*
 * Binds the ui_camera layout, exposing its control images, focus container and CameraSurfaceView
 * as typed final fields. inflate creates the tree without letting the inflater attach it and can
 * add it to the parent itself. It then passes the root to bind, which looks up seven children by
 * id in a fixed order. The object is built only when all seven are found; the first missing one
 * ends the lookup with a NullPointerException naming that child's resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.CameraSurfaceView;

public final class UiCameraBinding implements ViewBinding {
  /**
   * bind casts the supplied view to RelativeLayout, so the layout's top view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraBack;

  @NonNull
  public final ImageView cameraFlash;

  @NonNull
  public final ImageView cameraFocus;

  @NonNull
  public final RelativeLayout cameraFocusLayout;

  @NonNull
  public final ImageView cameraShutter;

  /**
   * The lookup's result is assigned to this class type, so a view of another class under
   * camera_surfaceview fails with ClassCastException at that assignment.
   */
  @NonNull
  public final CameraSurfaceView cameraSurfaceview;

  @NonNull
  public final ImageView cameraSwitch;

  private UiCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cameraBack,
      @NonNull ImageView cameraFlash, @NonNull ImageView cameraFocus,
      @NonNull RelativeLayout cameraFocusLayout, @NonNull ImageView cameraShutter,
      @NonNull CameraSurfaceView cameraSurfaceview, @NonNull ImageView cameraSwitch) {
    this.rootView = rootView;
    this.cameraBack = cameraBack;
    this.cameraFlash = cameraFlash;
    this.cameraFocus = cameraFocus;
    this.cameraFocusLayout = cameraFocusLayout;
    this.cameraShutter = cameraShutter;
    this.cameraSurfaceview = cameraSurfaceview;
    this.cameraSwitch = cameraSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root; when attachToParent is true
    // it is added to parent on the next line instead.
    View root = inflater.inflate(R.layout.ui_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCameraBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // The checks run top to bottom, and id always holds the one being checked. If camera_flash and
    // camera_switch are both absent, the exception reports camera_flash.
    missingId: {
      id = R.id.camera_back;
      ImageView cameraBack = ViewBindings.findChildViewById(rootView, id);
      if (cameraBack == null) {
        break missingId;
      }

      id = R.id.camera_flash;
      ImageView cameraFlash = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlash == null) {
        break missingId;
      }

      id = R.id.camera_focus;
      ImageView cameraFocus = ViewBindings.findChildViewById(rootView, id);
      if (cameraFocus == null) {
        break missingId;
      }

      id = R.id.camera_focus_layout;
      RelativeLayout cameraFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFocusLayout == null) {
        break missingId;
      }

      id = R.id.camera_shutter;
      ImageView cameraShutter = ViewBindings.findChildViewById(rootView, id);
      if (cameraShutter == null) {
        break missingId;
      }

      id = R.id.camera_surfaceview;
      CameraSurfaceView cameraSurfaceview = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceview == null) {
        break missingId;
      }

      id = R.id.camera_switch;
      ImageView cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, which is what the constructor's
      // @NonNull parameters rely on.
      return new UiCameraBinding((RelativeLayout) rootView, cameraBack, cameraFlash, cameraFocus,
          cameraFocusLayout, cameraShutter, cameraSurfaceview, cameraSwitch);
    }
    // Reached only through a break, when id names the missing child; getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
