/*
 * Binds the image content layout, whose views are inflated directly into a caller-supplied parent
 * rather than under a root of their own. inflate adds R.layout.layout_content_image to the parent
 * and then binds against that parent. As a result getRoot returns the parent, and the four child
 * views are looked up beneath it. A missing child ends binding with a NullPointerException naming
 * its resource ID.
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

public final class LayoutContentImageBinding implements ViewBinding {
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

  private LayoutContentImageBinding(@NonNull View rootView, @NonNull MomentLinkTextView imageText,
      @NonNull TextView imageTextMore, @NonNull MomentNineGridWraperGif imagesContainer,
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
  public static LayoutContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated NonNull, but this check makes a null parent fail at once with the
    // message parent instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null,
    // so there is no attachToParent choice here.
    inflater.inflate(R.layout.layout_content_image, parent);
    // Binding against parent rather than the inflate result is what makes the parent the binding's
    // root.
    return bind(parent);
  }

  @NonNull
  public static LayoutContentImageBinding bind(@NonNull View rootView) {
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

      // No cast is applied, so any View that contains all four IDs can be bound.
      return new LayoutContentImageBinding(rootView, imageText, imageTextMore, imagesContainer,
          momentContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
