/*
 * Holds typed references to the seven child views of the single-match video layout, all found by
 * id under one root. This class has no standalone inflate: inflate needs a parent, inflates the
 * layout straight into it, and then binds against that parent. As a result, getRoot returns the
 * caller's container rather than a new view. bind looks up each view in a fixed order and stops at
 * the first one that is absent, and the constructor runs only when all seven are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewSingleMatchVideoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView videoBg;

  @NonNull
  public final ImageView videoBlurMask;

  @NonNull
  public final ImageView videoCameraSwitch;

  @NonNull
  public final TextView videoClaritySwitch;

  @NonNull
  public final ImageView videoClose;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final TextView videoNotOpenTips;

  private ViewSingleMatchVideoViewBinding(@NonNull View rootView, @NonNull ImageView videoBg,
      @NonNull ImageView videoBlurMask, @NonNull ImageView videoCameraSwitch,
      @NonNull TextView videoClaritySwitch, @NonNull ImageView videoClose,
      @NonNull RelativeLayout videoLayout, @NonNull TextView videoNotOpenTips) {
    this.rootView = rootView;
    this.videoBg = videoBg;
    this.videoBlurMask = videoBlurMask;
    this.videoCameraSwitch = videoCameraSwitch;
    this.videoClaritySwitch = videoClaritySwitch;
    this.videoClose = videoClose;
    this.videoLayout = videoLayout;
    this.videoNotOpenTips = videoNotOpenTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleMatchVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front, because the layout is inflated into parent and bind then searches parent,
    // so a null parent would leave nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated content to parent, which makes the child views
    // findable under parent for the bind call below.
    inflater.inflate(R.layout.view_single_match_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSingleMatchVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order. If video_bg is present but video_blur_mask is absent, id still
    // holds R.id.video_blur_mask when the block is left, so that name is reported and the later
    // five views are never searched.
    missingId: {
      id = R.id.video_bg;
      // findChildViewById searches below rootView and returns null when no view carries the id; a
      // view that has the id but another type fails at this assignment with ClassCastException.
      ImageView videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_blur_mask;
      ImageView videoBlurMask = ViewBindings.findChildViewById(rootView, id);
      if (videoBlurMask == null) {
        break missingId;
      }

      id = R.id.video_camera_switch;
      ImageView videoCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraSwitch == null) {
        break missingId;
      }

      id = R.id.video_clarity_switch;
      TextView videoClaritySwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoClaritySwitch == null) {
        break missingId;
      }

      id = R.id.video_close;
      ImageView videoClose = ViewBindings.findChildViewById(rootView, id);
      if (videoClose == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_not_open_tips;
      TextView videoNotOpenTips = ViewBindings.findChildViewById(rootView, id);
      if (videoNotOpenTips == null) {
        break missingId;
      }

      return new ViewSingleMatchVideoViewBinding(rootView, videoBg, videoBlurMask,
          videoCameraSwitch, videoClaritySwitch, videoClose, videoLayout, videoNotOpenTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
