/*
 * Binds the ui_video_moment_edit layout to a LinearLayout root holding one required child, a
 * YwVideoPlayer under moment_edit_video. inflate builds the tree and calls bind. bind returns a
 * binding only when that child is found, and otherwise throws with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayer;

public final class UiVideoMomentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YwVideoPlayer momentEditVideo;

  private UiVideoMomentEditBinding(@NonNull LinearLayout rootView,
      @NonNull YwVideoPlayer momentEditVideo) {
    this.rootView = rootView;
    this.momentEditVideo = momentEditVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoMomentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoMomentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding to it is a separate, optional step.
    View root = inflater.inflate(R.layout.ui_video_moment_edit, parent, false);
    // A null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoMomentEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // With one lookup, any failure reports moment_edit_video.
    missingId: {
      id = R.id.moment_edit_video;
      YwVideoPlayer momentEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (momentEditVideo == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a LinearLayout.
      return new UiVideoMomentEditBinding((LinearLayout) rootView, momentEditVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
