/*
 * Binds the right-side voice message layout. Its VoiceRootView root also serves as the
 * itemVoiceRoot field. inflate produces the root, and bind then looks up the single required
 * child, a DurationTextView. If that child is absent, binding fails with an exception naming its
 * ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.DurationTextView;

import msgui.view.VoiceRootView;

public final class MessageLayoutRightVoiceBinding implements ViewBinding {
  @NonNull
  private final VoiceRootView rootView;

  @NonNull
  public final VoiceRootView itemVoiceRoot;

  @NonNull
  public final DurationTextView messageLayoutVoice;

  private MessageLayoutRightVoiceBinding(@NonNull VoiceRootView rootView,
      @NonNull VoiceRootView itemVoiceRoot, @NonNull DurationTextView messageLayoutVoice) {
    this.rootView = rootView;
    this.itemVoiceRoot = itemVoiceRoot;
    this.messageLayoutVoice = messageLayoutVoice;
  }

  @Override
  @NonNull
  public VoiceRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutRightVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutRightVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view; the optional
    // addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_layout_right_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutRightVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No ID lookup is needed for this field. The cast throws ClassCastException before any child
      // check if the root is not a VoiceRootView.
      VoiceRootView itemVoiceRoot = (VoiceRootView) rootView;

      id = R.id.message_layout_voice;
      DurationTextView messageLayoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVoice == null) {
        break missingId;
      }

      return new MessageLayoutRightVoiceBinding((VoiceRootView) rootView, itemVoiceRoot,
          messageLayoutVoice);
    }
    // Reached only through the break above, when message_layout_voice was not found among the
    // root's descendants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
