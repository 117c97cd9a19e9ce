/*
 * Binds the right-side video message layout. inflate builds the view tree and passes its root to
 * bind, which finds each required child by ID and stores them in an immutable holder. The root
 * ImageBubbleView fills two roles: it is returned by getRoot and it is also the
 * messageLayoutImageContainer field, so both refer to one object. If any required child is
 * missing, binding stops with an exception that names the absent ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;
import message.widget.UploadVideoProgressBar;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once there.
 */
public final class MessageLayoutRightVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as messageLayoutImageContainer because bind casts
   * the root for both.
   */
  @NonNull
  private final ImageBubbleView rootView;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  @NonNull
  public final UploadVideoProgressBar messageLayoutVideoUploadProgress;

  @NonNull
  public final TextView msgLayoutVideoDuration;

  @NonNull
  public final ImageView msgLayoutVideoPlayBtn;

  private MessageLayoutRightVideoBinding(@NonNull ImageBubbleView rootView,
      @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer,
      @NonNull UploadVideoProgressBar messageLayoutVideoUploadProgress,
      @NonNull TextView msgLayoutVideoDuration, @NonNull ImageView msgLayoutVideoPlayBtn) {
    this.rootView = rootView;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
    this.messageLayoutVideoUploadProgress = messageLayoutVideoUploadProgress;
    this.msgLayoutVideoDuration = msgLayoutVideoDuration;
    this.msgLayoutVideoPlayBtn = msgLayoutVideoPlayBtn;
  }

  @Override
  @NonNull
  public ImageBubbleView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-generated layout params and stays
   * detached.
   */
  @NonNull
  public static MessageLayoutRightVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutRightVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate layout params for the root, and attaching
    // happens separately through addView. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.message_layout_right_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutRightVideoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the child that could
    // not be found.
    int id;
    missingId: {
      id = R.id.message_layout_image;
      WebImageProxyView messageLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImage == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than looked up; a root of any other type
      // throws ClassCastException here.
      ImageBubbleView messageLayoutImageContainer = (ImageBubbleView) rootView;

      id = R.id.message_layout_video_upload_progress;
      UploadVideoProgressBar messageLayoutVideoUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVideoUploadProgress == null) {
        break missingId;
      }

      id = R.id.msg_layout_video_duration;
      TextView msgLayoutVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (msgLayoutVideoDuration == null) {
        break missingId;
      }

      id = R.id.msg_layout_video_play_btn;
      ImageView msgLayoutVideoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgLayoutVideoPlayBtn == null) {
        break missingId;
      }

      return new MessageLayoutRightVideoBinding((ImageBubbleView) rootView, messageLayoutImage,
          messageLayoutImageContainer, messageLayoutVideoUploadProgress, msgLayoutVideoDuration,
          msgLayoutVideoPlayBtn);
    }
    // Example: if only the duration text is absent, id still holds R.id.msg_layout_video_duration,
    // and the message ends with a name such as <package>:id/msg_layout_video_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
