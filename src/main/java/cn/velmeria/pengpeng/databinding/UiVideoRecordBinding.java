/*
 * Binds the ui_video_record layout into one object holding a RelativeLayout root and eight
 * children. They are five ImageViews, a VideoRecordProgress, a VideoRecordTakeView and a nested
 * RelativeLayout. Both inflate overloads build the tree and route it through bind, which checks
 * the children in declaration order and calls the private constructor only when every one is
 * present. The first absent id stops the search and is reported in a NullPointerException.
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

import moment.widget.VideoRecordProgress;
import moment.widget.VideoRecordTakeView;

public final class UiVideoRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoBack;

  @NonNull
  public final ImageView videoFlash;

  @NonNull
  public final ImageView videoNextStep;

  @NonNull
  public final VideoRecordProgress videoProgressView;

  @NonNull
  public final VideoRecordTakeView videoShutter;

  @NonNull
  public final ImageView videoStickers;

  /**
   * This is the nested RelativeLayout container, distinct from the private rootView even though
   * both have the same type.
   */
  @NonNull
  public final RelativeLayout videoSurfaceViewContainer;

  @NonNull
  public final ImageView videoSwitch;

  private UiVideoRecordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView videoBack,
      @NonNull ImageView videoFlash, @NonNull ImageView videoNextStep,
      @NonNull VideoRecordProgress videoProgressView, @NonNull VideoRecordTakeView videoShutter,
      @NonNull ImageView videoStickers, @NonNull RelativeLayout videoSurfaceViewContainer,
      @NonNull ImageView videoSwitch) {
    this.rootView = rootView;
    this.videoBack = videoBack;
    this.videoFlash = videoFlash;
    this.videoNextStep = videoNextStep;
    this.videoProgressView = videoProgressView;
    this.videoShutter = videoShutter;
    this.videoStickers = videoStickers;
    this.videoSurfaceViewContainer = videoSurfaceViewContainer;
    this.videoSwitch = videoSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the optional attach follows.
    View root = inflater.inflate(R.layout.ui_video_record, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // All eight ids pass through one id variable, so the thrown message names the earliest missing
    // child in check order. For example, if video_shutter and video_switch are both absent,
    // video_shutter is reported, because the loop stops after its lookup returns null.
    missingId: {
      id = R.id.video_back;
      ImageView videoBack = ViewBindings.findChildViewById(rootView, id);
      if (videoBack == null) {
        break missingId;
      }

      id = R.id.video_flash;
      ImageView videoFlash = ViewBindings.findChildViewById(rootView, id);
      if (videoFlash == null) {
        break missingId;
      }

      id = R.id.video_next_step;
      ImageView videoNextStep = ViewBindings.findChildViewById(rootView, id);
      if (videoNextStep == null) {
        break missingId;
      }

      id = R.id.video_progress_view;
      VideoRecordProgress videoProgressView = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressView == null) {
        break missingId;
      }

      id = R.id.video_shutter;
      VideoRecordTakeView videoShutter = ViewBindings.findChildViewById(rootView, id);
      if (videoShutter == null) {
        break missingId;
      }

      id = R.id.video_stickers;
      ImageView videoStickers = ViewBindings.findChildViewById(rootView, id);
      if (videoStickers == null) {
        break missingId;
      }

      id = R.id.video_surface_view_container;
      // This is found below the root like the other children, so the root itself cannot satisfy
      // this id.
      RelativeLayout videoSurfaceViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSurfaceViewContainer == null) {
        break missingId;
      }

      id = R.id.video_switch;
      ImageView videoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitch == null) {
        break missingId;
      }

      // This runs only when all eight lookups succeed. The cast throws ClassCastException if the
      // view given to bind is not a RelativeLayout.
      return new UiVideoRecordBinding((RelativeLayout) rootView, videoBack, videoFlash,
          videoNextStep, videoProgressView, videoShutter, videoStickers, videoSurfaceViewContainer,
          videoSwitch);
    }
    // The resource name is resolved from the last id assigned, which is the first one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
