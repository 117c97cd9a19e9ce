/*
 * Binds the ui_gallery_folder layout, a LinearLayout root with one GridView, so callers get the
 * grid as a typed field instead of searching for it. Inflation always goes through bind, which
 * either returns the binding or throws a NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiGalleryFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView galleryFolderContainer;

  private UiGalleryFolderBinding(@NonNull LinearLayout rootView,
      @NonNull GridView galleryFolderContainer) {
    this.rootView = rootView;
    this.galleryFolderContainer = galleryFolderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGalleryFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGalleryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches the view itself. When
    // attachToParent is true, addView below does the attaching, and a null parent would fail
    // there.
    View root = inflater.inflate(R.layout.ui_gallery_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGalleryFolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.gallery_folder_container;
      GridView galleryFolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryFolderContainer == null) {
        break missingId;
      }

      return new UiGalleryFolderBinding((LinearLayout) rootView, galleryFolderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
