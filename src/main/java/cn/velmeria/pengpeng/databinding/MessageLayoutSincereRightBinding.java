/*
 * Binds the right sincere message layout, which is merged into a caller-supplied parent and uses
 * the same six child IDs as the left variant. inflate places the layout's views directly inside
 * the parent and binds against that parent, so the parent becomes the binding root. bind checks
 * each child in a fixed order and throws as soon as one is missing, naming that ID.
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

public final class MessageLayoutSincereRightBinding implements ViewBinding {
  /**
   * Holds the caller's parent, so its type is only View; this binding never creates the root.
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

  private MessageLayoutSincereRightBinding(@NonNull View rootView,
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
  public static MessageLayoutSincereRightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Gives a clear failure when no parent is supplied, since the views cannot be merged without
    // one and the parent is also the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Unlike the other layouts, there is no attachToParent choice: the views always join parent.
    // Calling this twice on one parent adds a second set of views to it.
    inflater.inflate(R.layout.message_layout_sincere_right, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutSincereRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in this fixed order, so when several children are missing only the first is
      // reported, here messageLayoutGif if it is absent.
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

      id = R.id.message_layout_image_container;
      // Found by ID among the parent's descendants, so this container is a child view distinct
      // from the root.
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

      return new MessageLayoutSincereRightBinding((View) rootView, messageLayoutGif,
          messageLayoutImage, messageLayoutImageContainer, messageLayoutText, messageLayoutVoice,
          messageSincereIcon);
    }
    // Example: if the text view alone is missing, id holds R.id.message_layout_text when the block
    // is left, and that resource's full name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
