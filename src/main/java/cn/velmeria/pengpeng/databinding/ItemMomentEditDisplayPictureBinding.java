/*
 * Wraps one inflated picture-tile layout and exposes its GIF image, delete image, picture view and
 * square root as typed fields. Callers either inflate the layout through an inflate overload,
 * which hands the new root to bind, or pass an already inflated view straight to bind. bind looks
 * up each child by ID in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. The root also serves as the itemMomentEditPictureRl field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

import image.view.WebImageProxyView;

public final class ItemMomentEditDisplayPictureBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView itemMomentEditGifImg;

  @NonNull
  public final ImageView itemMomentEditPictureDelete;

  @NonNull
  public final WebImageProxyView itemMomentEditPictureDisplay;

  /**
   * This is the same object as the root returned by getRoot, because bind fills both from one cast
   * of rootView, so a change made through either reference affects one view.
   */
  @NonNull
  public final SquareLayout itemMomentEditPictureRl;

  private ItemMomentEditDisplayPictureBinding(@NonNull SquareLayout rootView,
      @NonNull ImageView itemMomentEditGifImg, @NonNull ImageView itemMomentEditPictureDelete,
      @NonNull WebImageProxyView itemMomentEditPictureDisplay,
      @NonNull SquareLayout itemMomentEditPictureRl) {
    this.rootView = rootView;
    this.itemMomentEditGifImg = itemMomentEditGifImg;
    this.itemMomentEditPictureDelete = itemMomentEditPictureDelete;
    this.itemMomentEditPictureDisplay = itemMomentEditPictureDisplay;
    this.itemMomentEditPictureRl = itemMomentEditPictureRl;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentEditDisplayPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentEditDisplayPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that match its type, but
    // attaching is left false and done by addView below; attachToParent set to true with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.item_moment_edit_display_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentEditDisplayPictureBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break out of this block leaves it set to the
    // first missing child, and the message below names that one.
    missingId: {
      id = R.id.item_moment_edit_gif_img;
      ImageView itemMomentEditGifImg = ViewBindings.findChildViewById(rootView, id);
      if (itemMomentEditGifImg == null) {
        break missingId;
      }

      id = R.id.item_moment_edit_picture_delete;
      ImageView itemMomentEditPictureDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemMomentEditPictureDelete == null) {
        break missingId;
      }

      id = R.id.item_moment_edit_picture_display;
      WebImageProxyView itemMomentEditPictureDisplay = ViewBindings.findChildViewById(rootView, id);
      if (itemMomentEditPictureDisplay == null) {
        break missingId;
      }

      SquareLayout itemMomentEditPictureRl = (SquareLayout) rootView;

      return new ItemMomentEditDisplayPictureBinding((SquareLayout) rootView,
          itemMomentEditGifImg, itemMomentEditPictureDelete, itemMomentEditPictureDisplay,
          itemMomentEditPictureRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
