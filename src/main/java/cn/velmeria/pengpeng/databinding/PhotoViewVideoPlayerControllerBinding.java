/*
 * Wraps the photo_view_video_player_controller layout on a RelativeLayout root. It exposes the
 * WebImageProxyView, ImageView and ProgressBar found at the dynamic_video_image,
 * dynamic_video_play and dynamic_video_progressbar IDs as typed fields. Callers get an instance
 * from inflate, which builds the tree and delegates to bind, or from bind on a tree built
 * elsewhere. bind fails with NullPointerException naming the first absent view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class PhotoViewVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView dynamicVideoImage;

  @NonNull
  public final ImageView dynamicVideoPlay;

  @NonNull
  public final ProgressBar dynamicVideoProgressbar;

  private PhotoViewVideoPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView dynamicVideoImage, @NonNull ImageView dynamicVideoPlay,
      @NonNull ProgressBar dynamicVideoProgressbar) {
    this.rootView = rootView;
    this.dynamicVideoImage = dynamicVideoImage;
    this.dynamicVideoPlay = dynamicVideoPlay;
    this.dynamicVideoProgressbar = dynamicVideoProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the returned root is detached and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. When attachToParent is true, the explicit addView
    // does it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.photo_view_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewVideoPlayerControllerBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, id holds its ID for the error message.
    int id;
    // Lookups run image, then play, then progress bar. Breaking out at any null skips construction
    // and reaches the throw with id naming that view.
    missingId: {
      id = R.id.dynamic_video_image;
      WebImageProxyView dynamicVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (dynamicVideoImage == null) {
        break missingId;
      }

      id = R.id.dynamic_video_play;
      ImageView dynamicVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (dynamicVideoPlay == null) {
        break missingId;
      }

      id = R.id.dynamic_video_progressbar;
      ProgressBar dynamicVideoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (dynamicVideoProgressbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three views are found, so a wrong root
      // type shows up as ClassCastException rather than the missing-view error.
      return new PhotoViewVideoPlayerControllerBinding((RelativeLayout) rootView, dynamicVideoImage,
          dynamicVideoPlay, dynamicVideoProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
