/*
 * Binds the left image message layout's image view and its ImageBubbleView container, with the
 * layout inflated into a required parent. inflate attaches the views to parent and binds parent,
 * so getRoot returns the caller's container. bind looks up the image first and the container
 * second, and it throws a NullPointerException naming the first of them that is missing.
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

public final class MessageLayoutLeftImageBinding implements ViewBinding {
  /**
   * The view bind received; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView messageLayoutImage;

  @NonNull
  public final ImageBubbleView messageLayoutImageContainer;

  private MessageLayoutLeftImageBinding(@NonNull View rootView,
      @NonNull WebImageProxyView messageLayoutImage,
      @NonNull ImageBubbleView messageLayoutImageContainer) {
    this.rootView = rootView;
    this.messageLayoutImage = messageLayoutImage;
    this.messageLayoutImageContainer = messageLayoutImageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutLeftImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent must be given because the views are attached to it and it becomes the root bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to the non-null parent.
    inflater.inflate(R.layout.message_layout_left_image, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutLeftImageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if both views are missing, the message names
    // message_layout_image, because it is checked first.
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

      return new MessageLayoutLeftImageBinding(rootView, messageLayoutImage,
          messageLayoutImageContainer);
    }
    // Only a break reaches here; the id is turned into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
