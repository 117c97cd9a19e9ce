/*
 * Binds the ui_gallery_folder_new layout, a LinearLayout root with fifteen child views, among them
 * a grid, preview, header and tip views. inflate hands the new root to bind, which looks up each
 * child by id in a fixed order and passes them all to the private constructor. As a result, every
 * public field is set once and is never null. The first id not found stops the lookup and becomes
 * the message of a NullPointerException, so no partial binding is ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.zyp.cardview.YcCardView;

public final class UiGalleryFolderNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView galleryFolderContainer;

  @NonNull
  public final TextView galleryPreview;

  @NonNull
  public final RelativeLayout galleryPreviewLayout;

  /**
   * Guideline fields are bound like any other view, though a Guideline draws nothing itself and
   * only positions views inside a ConstraintLayout.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Button manageButton;

  @NonNull
  public final TextView photoPickerComplete;

  @NonNull
  public final ImageView photoPickerExitBtn;

  @NonNull
  public final ConstraintLayout photoPickerHeader;

  @NonNull
  public final TextView photoPickerName;

  @NonNull
  public final TextView photoPickerStatusName;

  @NonNull
  public final ImageView photoPickerStatusView;

  @NonNull
  public final YcCardView selectCardLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final FrameLayout v5CommonHeader;

  /**
   * Only bind calls this constructor, and it has already checked each view against null, so no
   * checks are repeated here.
   */
  private UiGalleryFolderNewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView galleryFolderContainer, @NonNull TextView galleryPreview,
      @NonNull RelativeLayout galleryPreviewLayout, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull Button manageButton,
      @NonNull TextView photoPickerComplete, @NonNull ImageView photoPickerExitBtn,
      @NonNull ConstraintLayout photoPickerHeader, @NonNull TextView photoPickerName,
      @NonNull TextView photoPickerStatusName, @NonNull ImageView photoPickerStatusView,
      @NonNull YcCardView selectCardLayout, @NonNull TextView tipText,
      @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.galleryFolderContainer = galleryFolderContainer;
    this.galleryPreview = galleryPreview;
    this.galleryPreviewLayout = galleryPreviewLayout;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.manageButton = manageButton;
    this.photoPickerComplete = photoPickerComplete;
    this.photoPickerExitBtn = photoPickerExitBtn;
    this.photoPickerHeader = photoPickerHeader;
    this.photoPickerName = photoPickerName;
    this.photoPickerStatusName = photoPickerStatusName;
    this.photoPickerStatusView = photoPickerStatusView;
    this.selectCardLayout = selectCardLayout;
    this.tipText = tipText;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGalleryFolderNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGalleryFolderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. It is added to parent only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_gallery_folder_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGalleryFolderNewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives the break and names the
    // missing view in the message below.
    int id;
    missingId: {
      // Lookups run in field order. If both gallery_folder_container and tip_text are missing,
      // only gallery_folder_container is reported, because the first null breaks out before
      // tip_text is searched.
      id = R.id.gallery_folder_container;
      GridView galleryFolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryFolderContainer == null) {
        break missingId;
      }

      id = R.id.gallery_preview;
      TextView galleryPreview = ViewBindings.findChildViewById(rootView, id);
      if (galleryPreview == null) {
        break missingId;
      }

      id = R.id.gallery_preview_layout;
      RelativeLayout galleryPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryPreviewLayout == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.manage_button;
      Button manageButton = ViewBindings.findChildViewById(rootView, id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.photo_picker_complete;
      TextView photoPickerComplete = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerComplete == null) {
        break missingId;
      }

      id = R.id.photo_picker_exit_btn;
      ImageView photoPickerExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerExitBtn == null) {
        break missingId;
      }

      // Each lookup searches every depth below rootView, not inside the header. The name, status
      // and exit views are therefore found wherever they sit under the root.
      id = R.id.photo_picker_header;
      ConstraintLayout photoPickerHeader = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerHeader == null) {
        break missingId;
      }

      id = R.id.photo_picker_name;
      TextView photoPickerName = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerName == null) {
        break missingId;
      }

      id = R.id.photo_picker_status_name;
      TextView photoPickerStatusName = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerStatusName == null) {
        break missingId;
      }

      id = R.id.photo_picker_status_view;
      ImageView photoPickerStatusView = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerStatusView == null) {
        break missingId;
      }

      id = R.id.select_card_layout;
      // The lookup result is cast to YcCardView on assignment. A view of another type under
      // select_card_layout throws ClassCastException rather than reaching the null check.
      YcCardView selectCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCardLayout == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      FrameLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. inflate always passes the inflated
      // ui_gallery_folder_new root, but calling bind directly with another view type throws
      // ClassCastException here.
      return new UiGalleryFolderNewBinding((LinearLayout) rootView, galleryFolderContainer,
          galleryPreview, galleryPreviewLayout, guide1, guide2, manageButton, photoPickerComplete,
          photoPickerExitBtn, photoPickerHeader, photoPickerName, photoPickerStatusName,
          photoPickerStatusView, selectCardLayout, tipText, v5CommonHeader);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // something like id/tip_text rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
