/*
 * Looks up the image, its bubble container and the upload progress bar of
 * message_layout_right_image and keeps them in final fields. inflate adds the layout's views
 * directly to the given parent and then binds that parent, so the parent acts as the root. bind
 * works on any view that already contains the three children. The first child that cannot be found
 * ends binding with a NullPointerException naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;
import message.widget.UploadPicProgressBar;

public final class MessageLayoutRightImageBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which after inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  @NonNull
  public final UploadPicProgressBar messageLayoutImageUploadProgress;

  private MessageLayoutRightImageBinding(@NonNull View rootView,
      @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer,
      @NonNull UploadPicProgressBar messageLayoutImageUploadProgress) {
    this.rootView = rootView;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
    this.messageLayoutImageUploadProgress = messageLayoutImageUploadProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it and then searched; null fails here
    // with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.message_layout_right_image, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutRightImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block leaves it on the view that was
    // missing; example: with no progress bar, id is message_layout_image_upload_progress when the
    // exception message is built.
    missingId: {
      id = R.id.message_layout_image;
      WebImageProxyView messageLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImage == null) {
        break missingId;
      }

      id = R.id.message_layout_image_container;
      ImageBubbleView messageLayoutImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImageContainer == null) {
        break missingId;
      }

      id = R.id.message_layout_image_upload_progress;
      UploadPicProgressBar messageLayoutImageUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutImageUploadProgress == null) {
        break missingId;
      }

      return new MessageLayoutRightImageBinding(rootView, messageLayoutImage,
          messageLayoutImageContainer, messageLayoutImageUploadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
