/*
 * Wraps the view tree of the ui_video_record_preview layout: a RelativeLayout root, two TextViews
 * named ok and repeat, and a YwVideoPlayer. inflate builds the tree and hands it to bind. bind
 * checks the three children by id and throws NullPointerException naming the first one it cannot
 * find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayer;

public final class UiVideoRecordPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView repeat;

  @NonNull
  public final YwVideoPlayer videoPlayView;

  private UiVideoRecordPreviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView ok,
      @NonNull TextView repeat, @NonNull YwVideoPlayer videoPlayView) {
    this.rootView = rootView;
    this.ok = ok;
    this.repeat = repeat;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVideoRecordPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVideoRecordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand below, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.ui_video_record_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVideoRecordPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked as ok, repeat, then video_play_view. A break skips construction and
    // leaves id on the child that failed, so a tree missing only the player reports
    // video_play_view.
    missingId: {
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.repeat;
      TextView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.video_play_view;
      YwVideoPlayer videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the root view to be one.
      return new UiVideoRecordPreviewBinding((RelativeLayout) rootView, ok, repeat, videoPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
