/*
 * Binds video_text, video_text_more and video_view from layout_content_video_relay. These are the
 * same ids and types as LayoutContentVideoBinding, taken from a different layout. inflate attaches
 * the layout into the caller's parent and binds that parent. bind returns a binding only when all
 * three views exist, and otherwise throws a NullPointerException naming the first missing id.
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

public final class LayoutContentVideoRelayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView videoText;

  @NonNull
  public final TextView videoTextMore;

  @NonNull
  public final YwVideoPlayer videoView;

  /**
   * Called only from bind after every lookup has succeeded, so all stored views are non-null.
   */
  private LayoutContentVideoRelayBinding(@NonNull View rootView,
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
  public static LayoutContentVideoRelayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Stops a null parent here with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views under parent, so the later lookups and getRoot both work on
    // parent.
    inflater.inflate(R.layout.layout_content_video_relay, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentVideoRelayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks the ids in order and breaks on the first null, leaving id at that view. If
    // video_text_more is absent, video_view is never searched.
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

      return new LayoutContentVideoRelayBinding(rootView, videoText, videoTextMore, videoView);
    }
    // Turns the saved id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
