/*
 * Wraps the dialog_call_type_prompt layout, exposing its audio-call, video-call and cancel
 * TextViews under a ConstraintLayout root. The inflate overloads build the tree from that layout
 * and delegate to bind. bind requires all three children, otherwise it throws a
 * NullPointerException naming the first missing id, and then returns a binding with fixed fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogCallTypePromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioCallTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView videoCallTv;

  /**
   * Called only from bind after every lookup returned a view, so none of the three fields can be
   * null.
   */
  private DialogCallTypePromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioCallTv, @NonNull TextView cancelTv, @NonNull TextView videoCallTv) {
    this.rootView = rootView;
    this.audioCallTv = audioCallTv;
    this.cancelTv = cancelTv;
    this.videoCallTv = videoCallTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallTypePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallTypePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params, and addView attaches the
    // root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_call_type_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallTypePromptBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.audioCallTv;
      TextView audioCallTv = ViewBindings.findChildViewById(rootView, id);
      if (audioCallTv == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.videoCallTv;
      TextView videoCallTv = ViewBindings.findChildViewById(rootView, id);
      if (videoCallTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new DialogCallTypePromptBinding((ConstraintLayout) rootView, audioCallTv, cancelTv,
          videoCallTv);
    }
    // Only reached by a break, so id names the first of audioCallTv, cancelTv, videoCallTv, in
    // that order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
