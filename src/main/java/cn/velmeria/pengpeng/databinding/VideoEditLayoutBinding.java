/*
 * Holds direct references to the views of the video_edit_layout resource, so callers can reach the
 * two buttons, the duration text and the fragment container without looking them up again. Both
 * inflate methods end in bind, and bind can also wrap a root that was inflated elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class VideoEditLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to ConstraintLayout, so a root of any other type throws
   * ClassCastException and no binding is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final Button videoEditCancel;

  @NonNull
  public final TextView videoEditDuration;

  @NonNull
  public final FrameLayout videoEditFragment;

  @NonNull
  public final Button videoEditOk;

  private VideoEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttons, @NonNull Button videoEditCancel,
      @NonNull TextView videoEditDuration, @NonNull FrameLayout videoEditFragment,
      @NonNull Button videoEditOk) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.videoEditCancel = videoEditCancel;
    this.videoEditDuration = videoEditDuration;
    this.videoEditFragment = videoEditFragment;
    this.videoEditOk = videoEditOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params for the
    // parent's type, but it returns the layout root rather than parent. Attaching is done
    // separately below, and attachToParent may only be true when parent is non-null.
    View root = inflater.inflate(R.layout.video_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the null check, and a null result breaks out of this
    // block. id then still names the failed lookup, so only the first absent view in this order is
    // reported. For example, if only video_edit_ok is missing, the four earlier lookups pass and
    // the message names video_edit_ok.
    missingId: {
      id = R.id.buttons;
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.video_edit_cancel;
      Button videoEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (videoEditCancel == null) {
        break missingId;
      }

      id = R.id.video_edit_duration;
      TextView videoEditDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoEditDuration == null) {
        break missingId;
      }

      id = R.id.video_edit_fragment;
      FrameLayout videoEditFragment = ViewBindings.findChildViewById(rootView, id);
      if (videoEditFragment == null) {
        break missingId;
      }

      id = R.id.video_edit_ok;
      Button videoEditOk = ViewBindings.findChildViewById(rootView, id);
      if (videoEditOk == null) {
        break missingId;
      }

      return new VideoEditLayoutBinding((ConstraintLayout) rootView, buttons, videoEditCancel,
          videoEditDuration, videoEditFragment, videoEditOk);
    }
    // getResourceName gives the package:type/entry form, so the message shows a readable name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
