/*
 * Binds the item_moment_edit_add_picture cell: a SquareLayout root holding an image view and a
 * text label. inflate creates the cell and delegates to bind. bind finds both children and throws
 * a NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

import image.view.WebImageProxyView;

public final class ItemMomentEditAddPictureBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final WebImageProxyView itemMomentEditPictureAdd;

  @NonNull
  public final TextView tvImage;

  private ItemMomentEditAddPictureBinding(@NonNull SquareLayout rootView,
      @NonNull WebImageProxyView itemMomentEditPictureAdd, @NonNull TextView tvImage) {
    this.rootView = rootView;
    this.itemMomentEditPictureAdd = itemMomentEditPictureAdd;
    this.tvImage = tvImage;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentEditAddPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the cell has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentEditAddPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The cell takes its layout params from parent but stays detached. It is added below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_moment_edit_add_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentEditAddPictureBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the lookup that failed, so the message names that view. If the
    // image view is absent, the tv_image check never runs.
    missingId: {
      id = R.id.item_moment_edit_picture_add;
      WebImageProxyView itemMomentEditPictureAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemMomentEditPictureAdd == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the cell's top view is not a SquareLayout.
      return new ItemMomentEditAddPictureBinding((SquareLayout) rootView, itemMomentEditPictureAdd,
          tvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
