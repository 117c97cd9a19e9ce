/*
 * Binds video_text, video_text_more and video_view from layout_content_video to typed fields, the
 * last as a YwVideoPlayer. inflate attaches the layout into the caller's parent and binds that
 * parent. bind looks up the three ids in order and throws a NullPointerException naming the first
 * one missing. A finished binding holds only final view references and its root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.video.YwVideoPlayer;
import moment.widget.MomentLinkTextView;

public final class LayoutContentVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView videoText;

  @NonNull
  public final TextView videoTextMore;

  @NonNull
  public final YwVideoPlayer videoView;

  /**
   * Only bind calls this, and only once all three views have been found, so no field is null.
   */
  private LayoutContentVideoBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView videoText, @NonNull TextView videoTextMore,
      @NonNull YwVideoPlayer videoView) {
    this.rootView = rootView;
    this.videoText = videoText;
    this.videoTextMore = videoTextMore;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent by name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the root is non-null, the layout is attached under parent and the returned view is
    // parent, so it is discarded.
    inflater.inflate(R.layout.layout_content_video, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup jumps past the return with id naming the failed view. For example, a layout
    // lacking video_view leaves id at R.id.video_view.
    missingId: {
      id = R.id.video_text;
      MomentLinkTextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      id = R.id.video_text_more;
      TextView videoTextMore = ViewBindings.findChildViewById(rootView, id);
      if (videoTextMore == null) {
        break missingId;
      }

      id = R.id.video_view;
      YwVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutContentVideoBinding(rootView, videoText, videoTextMore, videoView);
    }
    // Converts the saved id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
