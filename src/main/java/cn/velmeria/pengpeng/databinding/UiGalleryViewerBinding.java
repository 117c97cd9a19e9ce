/*
 * Binds the ui_gallery_viewer layout, a RelativeLayout root with a CheckBox and a GalleryViewer,
 * so both can be reached as fields. bind looks up the checkbox first and then the viewer, and
 * throws a NullPointerException naming whichever is missing first.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.GalleryViewer;

public final class UiGalleryViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox galleryViewerCheckbox;

  @NonNull
  public final GalleryViewer galleryViewerSelf;

  private UiGalleryViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox galleryViewerCheckbox, @NonNull GalleryViewer galleryViewerSelf) {
    this.rootView = rootView;
    this.galleryViewerCheckbox = galleryViewerCheckbox;
    this.galleryViewerSelf = galleryViewerSelf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGalleryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGalleryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached until addView below. That call runs only when attachToParent is true
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_gallery_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGalleryViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gallery_viewer_checkbox;
      CheckBox galleryViewerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (galleryViewerCheckbox == null) {
        break missingId;
      }

      id = R.id.gallery_viewer_self;
      // The lookup result is cast to GalleryViewer on assignment. A view of another type under
      // gallery_viewer_self throws ClassCastException instead of reaching the null check.
      GalleryViewer galleryViewerSelf = ViewBindings.findChildViewById(rootView, id);
      if (galleryViewerSelf == null) {
        break missingId;
      }

      // getRoot later returns this RelativeLayout, which is the same view inflate handed to bind.
      return new UiGalleryViewerBinding((RelativeLayout) rootView, galleryViewerCheckbox,
          galleryViewerSelf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
