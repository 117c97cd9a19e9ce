/*
 * Wraps the view tree of the ui_video_setting layout: a RelativeLayout root plus eight required
 * children. Among them are a header with an ImageButton, a Button and a title TextView, two
 * RelativeLayouts, a TextView, an UnspecifiedRelativeLayout and an LMVGLSurfaceView2. The inflate
 * overloads create the tree and pass it to bind, which searches the eight ids in turn and returns
 * a binding only when all are found. The header views are looked up directly in this tree and kept
 * as plain fields, so callers reach them without a nested binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.video.widget.LMVGLSurfaceView2;

import cn.velmeria.pengpeng.R;

import common.widget.UnspecifiedRelativeLayout;

public final class UiVideoSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton commonHeaderLeftIconBtn;

  @NonNull
  public final Button commonHeaderRightTextBtn;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final RelativeLayout videoAutoLayout;

  @NonNull
  public final TextView videoChooseModes;

  @NonNull
  public final UnspecifiedRelativeLayout videoContainer;

  @NonNull
  public final LMVGLSurfaceView2 videoSurfaceview;

  @NonNull
  public final RelativeLayout videoTitleLayout;

  private UiVideoSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton commonHeaderLeftIconBtn, @NonNull Button commonHeaderRightTextBtn,
      @NonNull TextView commonHeaderTextTitle, @NonNull RelativeLayout videoAutoLayout,
      @NonNull TextView videoChooseModes, @NonNull UnspecifiedRelativeLayout videoContainer,
      @NonNull LMVGLSurfaceView2 videoSurfaceview, @NonNull RelativeLayout videoTitleLayout) {
    this.rootView = rootView;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.videoAutoLayout = videoAutoLayout;
    this.videoChooseModes = videoChooseModes;
    this.videoContainer = videoContainer;
    this.videoSurfaceview = videoSurfaceview;
    this.videoTitleLayout = videoTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only. Attachment is done separately, so bind is always handed
    // the inflated root view.
    View root = inflater.inflate(R.layout.ui_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a child is missing the break leaves id
    // pointing at it and the code after the block names it. For example, with all three header
    // views present but video_auto_layout absent, the message names video_auto_layout and the
    // later four ids are never searched.
    missingId: {
      id = R.id.common_header_left_icon_btn;
      ImageButton commonHeaderLeftIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_text_btn;
      Button commonHeaderRightTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderRightTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.video_auto_layout;
      RelativeLayout videoAutoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoAutoLayout == null) {
        break missingId;
      }

      id = R.id.video_choose_modes;
      TextView videoChooseModes = ViewBindings.findChildViewById(rootView, id);
      if (videoChooseModes == null) {
        break missingId;
      }

      id = R.id.video_container;
      UnspecifiedRelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_surfaceview;
      LMVGLSurfaceView2 videoSurfaceview = ViewBindings.findChildViewById(rootView, id);
      if (videoSurfaceview == null) {
        break missingId;
      }

      id = R.id.video_title_layout;
      RelativeLayout videoTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, so every field of the new binding
      // is set. The root must be a RelativeLayout or the cast throws ClassCastException.
      return new UiVideoSettingBinding((RelativeLayout) rootView, commonHeaderLeftIconBtn,
          commonHeaderRightTextBtn, commonHeaderTextTitle, videoAutoLayout, videoChooseModes,
          videoContainer, videoSurfaceview, videoTitleLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
