/*
 * Gives typed access to the view_emoji_display layout. inflate loads the layout and passes its
 * root to bind, which finds the emoji_viewer_image_normal WebImageProxyView and the
 * emoji_viewer_shadow and emoji_viewer_spotlight image views. It wraps them with the
 * RelativeLayout root. All three children are required, and bind throws NullPointerException
 * naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * A view binding for the associated layout resource, providing direct access
 * to the views with a known ID.
 */
public final class ViewEmojiDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView emojiViewerImageNormal;

  @NonNull
  public final ImageView emojiViewerShadow;

  @NonNull
  public final ImageView emojiViewerSpotlight;

  private ViewEmojiDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView emojiViewerImageNormal, @NonNull ImageView emojiViewerShadow,
      @NonNull ImageView emojiViewerSpotlight) {
    this.rootView = rootView;
    this.emojiViewerImageNormal = emojiViewerImageNormal;
    this.emojiViewerShadow = emojiViewerShadow;
    this.emojiViewerSpotlight = emojiViewerSpotlight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back unattached and without layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmojiDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params suited to parent. Attachment happens
    // only when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_emoji_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmojiDisplayBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    // Lookups run image_normal, shadow, spotlight. If only the spotlight view is missing, id holds
    // R.id.emoji_viewer_spotlight when the block is left, and the message names it.
    missingId: {
      id = R.id.emoji_viewer_image_normal;
      WebImageProxyView emojiViewerImageNormal = ViewBindings.findChildViewById(rootView, R.id.emoji_viewer_image_normal);
      if (emojiViewerImageNormal == null) {
        break missingId;
      }

      id = R.id.emoji_viewer_shadow;
      ImageView emojiViewerShadow = ViewBindings.findChildViewById(rootView, R.id.emoji_viewer_shadow);
      if (emojiViewerShadow == null) {
        break missingId;
      }

      id = R.id.emoji_viewer_spotlight;
      ImageView emojiViewerSpotlight = ViewBindings.findChildViewById(rootView, R.id.emoji_viewer_spotlight);
      if (emojiViewerSpotlight == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws ClassCastException
      // rather than the missing-view error.
      return new ViewEmojiDisplayBinding((RelativeLayout) rootView, emojiViewerImageNormal,
          emojiViewerShadow, emojiViewerSpotlight);
    }
    // The numeric ID is turned into its package:id/entry resource name, so the message reads as a
    // layout ID such as id/emoji_viewer_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
