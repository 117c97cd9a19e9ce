/*
 * Binds the relay variant of the image content layout. It uses the same four view IDs and field
 * types as the image content binding but inflates R.layout.layout_content_image_relay. The views
 * are inflated straight into the required parent, and bind looks them up under that parent, which
 * becomes the root. Lookups run in order image_text, image_text_more, images_container,
 * moment_content_layout, and the first absent one is reported by resource name in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.MomentLinkTextView;
import moment.widget.MomentNineGridWraperGif;

public final class LayoutContentImageRelayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView imageText;

  @NonNull
  public final TextView imageTextMore;

  @NonNull
  public final MomentNineGridWraperGif imagesContainer;

  @NonNull
  public final LinearLayout momentContentLayout;

  private LayoutContentImageRelayBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView imageText, @NonNull TextView imageTextMore,
      @NonNull MomentNineGridWraperGif imagesContainer,
      @NonNull LinearLayout momentContentLayout) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.imageTextMore = imageTextMore;
    this.imagesContainer = imagesContainer;
    this.momentContentLayout = momentContentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentImageRelayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with NullPointerException("parent") when the annotation is ignored and null is
    // passed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this call attaches the inflated views to it, and the returned
    // view is not kept.
    inflater.inflate(R.layout.layout_content_image_relay, parent);
    // Binds against parent, so getRoot returns the container, not a freshly inflated view.
    return bind(parent);
  }

  @NonNull
  public static LayoutContentImageRelayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_text;
      MomentLinkTextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.image_text_more;
      TextView imageTextMore = ViewBindings.findChildViewById(rootView, id);
      if (imageTextMore == null) {
        break missingId;
      }

      id = R.id.images_container;
      MomentNineGridWraperGif imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.moment_content_layout;
      LinearLayout momentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentContentLayout == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, so every field of the new binding is non-null.
      return new LayoutContentImageRelayBinding(rootView, imageText, imageTextMore, imagesContainer,
          momentContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
