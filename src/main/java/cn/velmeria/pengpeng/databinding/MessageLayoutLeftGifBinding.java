/*
 * Binds the left GIF message layout's single web image view, inflating the layout into a required
 * parent and binding that parent as the root. inflate attaches the views to parent and then calls
 * bind, which throws a NullPointerException naming message_layout_gif if the view is absent.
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

public final class MessageLayoutLeftGifBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which after inflate is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView messageLayoutGif;

  private MessageLayoutLeftGifBinding(@NonNull View rootView,
      @NonNull WebImageProxyView messageLayoutGif) {
    this.rootView = rootView;
    this.messageLayoutGif = messageLayoutGif;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutLeftGifBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the views are attached to it and it is then bound as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes this two-argument inflate attach the views to it.
    inflater.inflate(R.layout.message_layout_left_gif, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageLayoutLeftGifBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means message_layout_gif was not found.
    missingId: {
      id = R.id.message_layout_gif;
      WebImageProxyView messageLayoutGif = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutGif == null) {
        break missingId;
      }

      return new MessageLayoutLeftGifBinding(rootView, messageLayoutGif);
    }
    // Reached only through the break; the id becomes its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
