/*
 * Binds the left sincere message layout, which has no root of its own and is merged into a parent
 * the caller supplies. inflate adds the layout's views straight into that parent and then binds
 * against it, so getRoot returns the caller's parent. bind requires six children, messageLayoutGif
 * through messageSincereIcon. It stops at the first one it cannot find and throws an exception
 * naming that ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.DurationTextView;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class MessageLayoutSincereLeftBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the layout was merged into, not a view this
   * layout created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView messageLayoutGif;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final DurationTextView messageLayoutVoice;

  @NonNull
  public final ImageView messageSincereIcon;

  private MessageLayoutSincereLeftBinding(@NonNull View rootView,
      @NonNull WebImageProxyView messageLayoutGif, @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer, @NonNull TextView messageLayoutText,
      @NonNull DurationTextView messageLayoutVoice, @NonNull ImageView messageSincereIcon) {
    this.rootView = rootView;
    this.messageLayoutGif = messageLayoutGif;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
    this.messageLayoutText = messageLayoutText;
    this.messageLayoutVoice = messageLayoutVoice;
    this.messageSincereIcon = messageSincereIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutSincereLeftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check fails with a named exception
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, as a merged layout needs.
    // After that, parent itself, not a newly created view, is handed to bind as the root.
    inflater.inflate(R.layout.message_layout_sincere_left, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutSincereLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search the root's descendants in child order. If the parent already holds views
      // with these IDs, the first match is bound, and it may belong to content that was there
      // before.
      id = R.id.message_layout_gif;
      WebImageProxyView messageLayoutGif = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutGif == null) {
        break missingId;
      }

      id = R.id.message_layout_image;
      WebImageProxyView messageLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImage == null) {
        break missingId;
      }

      // Here the image container is a separate child found by ID, not the root itself.
      id = R.id.message_layout_image_container;
      ImageBubbleView messageLayoutImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImageContainer == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      id = R.id.message_layout_voice;
      DurationTextView messageLayoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutVoice == null) {
        break missingId;
      }

      id = R.id.message_sincere_icon;
      ImageView messageSincereIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageSincereIcon == null) {
        break missingId;
      }

      return new MessageLayoutSincereLeftBinding((View) rootView, messageLayoutGif,
          messageLayoutImage, messageLayoutImageContainer, messageLayoutText, messageLayoutVoice,
          messageSincereIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
