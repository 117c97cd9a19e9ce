/*
 * Holds typed references to the views of the item_gallery_folder layout, whose root is a
 * SquareLayout containing a checkbox, a GIF marker image, a WebImageProxyView, three text views
 * and a RelativeLayout. Construction goes only through inflate or bind: inflate builds the view
 * tree detached, optionally adds it to the parent, then delegates to bind. bind looks up seven
 * children in a fixed order and throws at the first absent one; otherwise it returns a holder
 * whose fields never change. The root is exposed twice, through getRoot and through the slBg
 * field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

import image.view.WebImageProxyView;

public final class ItemGalleryFolderBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final CheckBox itemGalleryFolderCheckbox;

  @NonNull
  public final ImageView itemGalleryFolderGifImg;

  @NonNull
  public final WebImageProxyView itemGalleryFolderImage;

  @NonNull
  public final TextView itemGalleryFolderIv;

  @NonNull
  public final TextView itemGalleryFolderTv;

  @NonNull
  public final RelativeLayout itemGalleryFolderVideoBg;

  @NonNull
  public final TextView itemGalleryFolderVideoText;

  /**
   * Same object as rootView; it is taken from the root rather than found by id, so its lookup can
   * never fail.
   */
  @NonNull
  public final SquareLayout slBg;

  private ItemGalleryFolderBinding(@NonNull SquareLayout rootView,
      @NonNull CheckBox itemGalleryFolderCheckbox, @NonNull ImageView itemGalleryFolderGifImg,
      @NonNull WebImageProxyView itemGalleryFolderImage, @NonNull TextView itemGalleryFolderIv,
      @NonNull TextView itemGalleryFolderTv, @NonNull RelativeLayout itemGalleryFolderVideoBg,
      @NonNull TextView itemGalleryFolderVideoText, @NonNull SquareLayout slBg) {
    this.rootView = rootView;
    this.itemGalleryFolderCheckbox = itemGalleryFolderCheckbox;
    this.itemGalleryFolderGifImg = itemGalleryFolderGifImg;
    this.itemGalleryFolderImage = itemGalleryFolderImage;
    this.itemGalleryFolderIv = itemGalleryFolderIv;
    this.itemGalleryFolderTv = itemGalleryFolderTv;
    this.itemGalleryFolderVideoBg = itemGalleryFolderVideoBg;
    this.itemGalleryFolderVideoText = itemGalleryFolderVideoText;
    this.slBg = slBg;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent, for callers that add the view themselves; the root's layout attributes
    // are then not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_gallery_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryFolderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step overwrites id before searching, so on any break the variable names exactly the
      // view that was not found. For example, a layout lacking item_gallery_folder_tv breaks at
      // the fifth step with id set to that resource.
      id = R.id.item_gallery_folder_checkbox;
      CheckBox itemGalleryFolderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderCheckbox == null) {
        break missingId;
      }

      id = R.id.item_gallery_folder_gif_img;
      ImageView itemGalleryFolderGifImg = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderGifImg == null) {
        break missingId;
      }

      id = R.id.item_gallery_folder_image;
      WebImageProxyView itemGalleryFolderImage = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderImage == null) {
        break missingId;
      }

      id = R.id.item_gallery_folder_iv;
      TextView itemGalleryFolderIv = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderIv == null) {
        break missingId;
      }

      id = R.id.item_gallery_folder_tv;
      TextView itemGalleryFolderTv = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderTv == null) {
        break missingId;
      }

      id = R.id.item_gallery_folder_video_bg;
      RelativeLayout itemGalleryFolderVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderVideoBg == null) {
        break missingId;
      }

      id = R.id.item_gallery_folder_video_text;
      TextView itemGalleryFolderVideoText = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderVideoText == null) {
        break missingId;
      }

      // No lookup is needed here because the root view itself is slBg; the cast throws
      // ClassCastException if rootView is not a SquareLayout.
      SquareLayout slBg = (SquareLayout) rootView;

      return new ItemGalleryFolderBinding((SquareLayout) rootView, itemGalleryFolderCheckbox,
          itemGalleryFolderGifImg, itemGalleryFolderImage, itemGalleryFolderIv, itemGalleryFolderTv,
          itemGalleryFolderVideoBg, itemGalleryFolderVideoText, slBg);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
