/*
 * Binds ui_single_match_invite_video_dialog, a RelativeLayout root that holds two ImageViews and a
 * title TextView. The static inflate methods create the root and pass it to bind. bind resolves
 * each child by id and returns a holder with all three as final fields, or throws if any is
 * absent.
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

import cn.velmeria.pengpeng.R;

public final class UiSingleMatchInviteVideoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewBlurVideo;

  @NonNull
  public final ImageView imageViewClearVideo;

  @NonNull
  public final TextView tvTitle;

  private UiSingleMatchInviteVideoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewBlurVideo, @NonNull ImageView imageViewClearVideo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageViewBlurVideo = imageViewBlurVideo;
    this.imageViewClearVideo = imageViewClearVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSingleMatchInviteVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSingleMatchInviteVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.ui_single_match_invite_video_dialog, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSingleMatchInviteVideoDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The blur image is checked first, then the clear image, then the title; that order decides
      // which id the exception reports when more than one is missing.
      id = R.id.image_view_blur_video;
      ImageView imageViewBlurVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBlurVideo == null) {
        break missingId;
      }

      id = R.id.image_view_clear_video;
      ImageView imageViewClearVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClearVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching here means all three lookups returned non-null views; the root cast requires a
      // RelativeLayout.
      return new UiSingleMatchInviteVideoDialogBinding((RelativeLayout) rootView,
          imageViewBlurVideo, imageViewClearVideo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
