/*
 * Binds the item_gallery_folder_video layout, a SquareLayout root whose children include a
 * checkbox, a WebImageProxyView, three text views, a RelativeLayout and a gray background image.
 * It looks up several of the same id names as ItemGalleryFolderBinding, resolved here against this
 * layout's views, but has no GIF marker and no separate field for the root. Callers reach it only
 * through the static inflate overloads or bind, and each field is set once in the private
 * constructor.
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

public final class ItemGalleryFolderVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot with its SquareLayout type, so callers get the concrete type without a
   * cast.
   */
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final CheckBox itemGalleryFolderCheckbox;

  @NonNull
  public final WebImageProxyView itemGalleryFolderImage;

  @NonNull
  public final TextView itemGalleryFolderIv;

  @NonNull
  public final TextView itemGalleryFolderTv;

  @NonNull
  public final RelativeLayout itemGalleryFolderVideoBg;

  @NonNull
  public final ImageView itemGalleryFolderVideoGrayBg;

  @NonNull
  public final TextView itemGalleryFolderVideoText;

  private ItemGalleryFolderVideoBinding(@NonNull SquareLayout rootView,
      @NonNull CheckBox itemGalleryFolderCheckbox,
      @NonNull WebImageProxyView itemGalleryFolderImage, @NonNull TextView itemGalleryFolderIv,
      @NonNull TextView itemGalleryFolderTv, @NonNull RelativeLayout itemGalleryFolderVideoBg,
      @NonNull ImageView itemGalleryFolderVideoGrayBg, @NonNull TextView itemGalleryFolderVideoText) {
    this.rootView = rootView;
    this.itemGalleryFolderCheckbox = itemGalleryFolderCheckbox;
    this.itemGalleryFolderImage = itemGalleryFolderImage;
    this.itemGalleryFolderIv = itemGalleryFolderIv;
    this.itemGalleryFolderTv = itemGalleryFolderTv;
    this.itemGalleryFolderVideoBg = itemGalleryFolderVideoBg;
    this.itemGalleryFolderVideoGrayBg = itemGalleryFolderVideoGrayBg;
    this.itemGalleryFolderVideoText = itemGalleryFolderVideoText;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryFolderVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build LayoutParams for the root, so layout_width and
    // layout_height on it are not applied until the view gets params elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryFolderVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added afterwards, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_gallery_folder_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryFolderVideoBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Seven children are found in this fixed order, and the first null ends the search, so a
      // later missing view goes unreported until the earlier one is present.
      id = R.id.item_gallery_folder_checkbox;
      CheckBox itemGalleryFolderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderCheckbox == null) {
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

      id = R.id.item_gallery_folder_video_gray_bg;
      ImageView itemGalleryFolderVideoGrayBg = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderVideoGrayBg == null) {
        break missingId;
      }

      id = R.id.item_gallery_folder_video_text;
      TextView itemGalleryFolderVideoText = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryFolderVideoText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a SquareLayout, and it is reached
      // only after all seven children were found.
      return new ItemGalleryFolderVideoBinding((SquareLayout) rootView, itemGalleryFolderCheckbox,
          itemGalleryFolderImage, itemGalleryFolderIv, itemGalleryFolderTv, itemGalleryFolderVideoBg,
          itemGalleryFolderVideoGrayBg, itemGalleryFolderVideoText);
    }
    // getResourceName gives the id in package:type/entry form, ending in
    // id/item_gallery_folder_video_text when that text view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
