/*
 * Wraps the item_gallery_take_picture layout: a SquareLayout root with one WebImageProxyView
 * child. Both inflate overloads end in bind, which finds that single child and builds the holder,
 * or throws NullPointerException naming the id if it is absent.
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

import common.widget.SquareLayout;

import image.view.WebImageProxyView;

public final class ItemGalleryTakePictureBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final WebImageProxyView idItemGalleryTakePicture;

  private ItemGalleryTakePictureBinding(@NonNull SquareLayout rootView,
      @NonNull WebImageProxyView idItemGalleryTakePicture) {
    this.rootView = rootView;
    this.idItemGalleryTakePicture = idItemGalleryTakePicture;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_gallery_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryTakePictureBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.id_item_gallery_take_picture;
      WebImageProxyView idItemGalleryTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (idItemGalleryTakePicture == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a SquareLayout, even though the child was
      // found.
      return new ItemGalleryTakePictureBinding((SquareLayout) rootView, idItemGalleryTakePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
