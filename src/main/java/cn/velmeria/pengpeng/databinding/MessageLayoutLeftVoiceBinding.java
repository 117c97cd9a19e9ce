/*
 * Binds the voice message layout, whose root is itself a VoiceRootView holding a DurationTextView.
 * inflate always inflates detached, adds the root to the parent only on request, and then passes
 * the root to bind, which casts it and looks up the one child. getRoot and itemVoiceRoot return
 * the same root object.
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

public final class MessageLayoutLeftVoiceBinding implements ViewBinding {
  @NonNull
  private final VoiceRootView rootView;

  @NonNull
  public final VoiceRootView itemVoiceRoot;

  @NonNull
  public final DurationTextView messageLayoutVoice;

  private MessageLayoutLeftVoiceBinding(@NonNull VoiceRootView rootView,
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
  public static MessageLayoutLeftVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutLeftVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs; the parent is still passed so layout parameters are taken from it.
    View root = inflater.inflate(R.layout.message_layout_left_voice, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutLeftVoiceBinding bind(@NonNull View rootView) {
    // The root must be a VoiceRootView; any other view type fails this cast with a
    // ClassCastException before any lookup runs.
    VoiceRootView itemVoiceRoot = (VoiceRootView) rootView;

    int id;
    // The id is declared outside the block so that a failed lookup can report which view was
    // missing.
    missingId: {
      id = R.id.message_layout_voice;
      DurationTextView messageLayoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVoice == null) {
        break missingId;
      }

      return new MessageLayoutLeftVoiceBinding((VoiceRootView) rootView, itemVoiceRoot, messageLayoutVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
