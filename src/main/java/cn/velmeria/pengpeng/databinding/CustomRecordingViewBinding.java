/*
 * Binds the custom_recording_view layout: a RelativeLayout root and four TextViews for the cancel
 * hint, its red variant, the duration and the main text. Both inflate overloads finish in bind,
 * which checks the four children in field order and builds the binding only when every one is
 * found. Otherwise it stops at the first missing view and throws NullPointerException with that
 * id's resource name.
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

public final class CustomRecordingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recordingViewCancel;

  @NonNull
  public final TextView recordingViewCancelRed;

  @NonNull
  public final TextView recordingViewDuration;

  @NonNull
  public final TextView recordingViewText;

  /**
   * Private; instances come only from bind, which has already checked every argument for null.
   */
  private CustomRecordingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recordingViewCancel, @NonNull TextView recordingViewCancelRed,
      @NonNull TextView recordingViewDuration, @NonNull TextView recordingViewText) {
    this.rootView = rootView;
    this.recordingViewCancel = recordingViewCancel;
    this.recordingViewCancelRed = recordingViewCancelRed;
    this.recordingViewDuration = recordingViewDuration;
    this.recordingViewText = recordingViewText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRecordingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind gets its own root; parent, if given, only shapes
    // layout params until addView runs.
    View root = inflater.inflate(R.layout.custom_recording_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRecordingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recording_view_cancel;
      TextView recordingViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewCancel == null) {
        break missingId;
      }

      // Both cancel views are required separately; a layout with only one of them still fails here
      // or one step earlier.
      id = R.id.recording_view_cancel_red;
      TextView recordingViewCancelRed = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewCancelRed == null) {
        break missingId;
      }

      id = R.id.recording_view_duration;
      TextView recordingViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewDuration == null) {
        break missingId;
      }

      id = R.id.recording_view_text;
      TextView recordingViewText = ViewBindings.findChildViewById(rootView, id);
      if (recordingViewText == null) {
        break missingId;
      }

      // The root itself is not looked up by id but cast, so it must be a RelativeLayout or this
      // throws ClassCastException.
      return new CustomRecordingViewBinding((RelativeLayout) rootView, recordingViewCancel,
          recordingViewCancelRed, recordingViewDuration, recordingViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
