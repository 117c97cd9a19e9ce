/*
 * Wraps the inflated item_gallery layout, a LinearLayout root holding two text views, a
 * RelativeLayout and a WebImageProxyView, and gives callers typed references so they need no id
 * lookups of their own. Both inflate overloads end in bind, which resolves each child by id once
 * and builds a holder whose fields never change. Callers that already have an inflated view can
 * call bind directly. A failed lookup ends construction with a NullPointerException naming the
 * missing resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemGalleryCount;

  @NonNull
  public final TextView itemGalleryName;

  @NonNull
  public final RelativeLayout itemGallerySelectedContainer;

  @NonNull
  public final WebImageProxyView itemGalleryThumbnail;

  private ItemGalleryBinding(@NonNull LinearLayout rootView, @NonNull TextView itemGalleryCount,
      @NonNull TextView itemGalleryName, @NonNull RelativeLayout itemGallerySelectedContainer,
      @NonNull WebImageProxyView itemGalleryThumbnail) {
    this.rootView = rootView;
    this.itemGalleryCount = itemGalleryCount;
    this.itemGalleryName = itemGalleryName;
    this.itemGallerySelectedContainer = itemGallerySelectedContainer;
    this.itemGalleryThumbnail = itemGalleryThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes get no parent LayoutParams; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent only supplies LayoutParams; attaching is done below
    // by hand, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_gallery_count;
      TextView itemGalleryCount = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryCount == null) {
        break missingId;
      }

      id = R.id.item_gallery_name;
      TextView itemGalleryName = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryName == null) {
        break missingId;
      }

      id = R.id.item_gallery_selected_container;
      RelativeLayout itemGallerySelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemGallerySelectedContainer == null) {
        break missingId;
      }

      id = R.id.item_gallery_thumbnail;
      WebImageProxyView itemGalleryThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemGalleryThumbnail == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if rootView is not a LinearLayout, so bind
      // only accepts views whose root has that type.
      return new ItemGalleryBinding((LinearLayout) rootView, itemGalleryCount, itemGalleryName,
          itemGallerySelectedContainer, itemGalleryThumbnail);
    }
    // id still holds the last id tried, so getResourceName yields the name of the first child that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
