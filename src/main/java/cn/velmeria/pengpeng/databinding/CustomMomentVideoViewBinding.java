/*
 * Binds the custom_moment_video_view layout, which inflates straight into a caller-supplied parent
 * instead of producing a root of its own. inflate adds the layout's content to parent and then
 * binds parent itself. The binding's root is therefore the caller's container, and its five child
 * references point into it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.widget.VideoTextureView;

public final class CustomMomentVideoViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the caller passed, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView videoDelete;

  @NonNull
  public final WebImageProxyView videoImage;

  @NonNull
  public final VideoTextureView videoPlay;

  private CustomMomentVideoViewBinding(@NonNull View rootView, @NonNull ProgressBar loading,
      @NonNull ImageView play, @NonNull ImageView videoDelete,
      @NonNull WebImageProxyView videoImage, @NonNull VideoTextureView videoPlay) {
    this.rootView = rootView;
    this.loading = loading;
    this.play = play;
    this.videoDelete = videoDelete;
    this.videoImage = videoImage;
    this.videoPlay = videoPlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMomentVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with a named message before inflation; without a
    // parent there is nothing to inflate into or to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no addView is needed,
    // and bind can search parent for the children.
    inflater.inflate(R.layout.custom_moment_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomMomentVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.video_delete;
      ImageView videoDelete = ViewBindings.findChildViewById(rootView, id);
      if (videoDelete == null) {
        break missingId;
      }

      id = R.id.video_image;
      WebImageProxyView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_play;
      VideoTextureView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind works with any view type as long as the five
      // children are found below it.
      return new CustomMomentVideoViewBinding(rootView, loading, play, videoDelete, videoImage,
          videoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
