/*
 * Binds the item_large_photo_picture layout, a RelativeLayout root with a single
 * GestureWebImageProxyView child, so code holding the binding reaches that view directly. inflate
 * delegates to bind, which throws when the child is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.GestureWebImageProxyView;

public final class ItemLargePhotoPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GestureWebImageProxyView itemLargePicture;

  private ItemLargePhotoPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull GestureWebImageProxyView itemLargePicture) {
    this.rootView = rootView;
    this.itemLargePicture = itemLargePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLargePhotoPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLargePhotoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, and attachment is left to the addView below; with
    // attachToParent true, a null parent fails there.
    View root = inflater.inflate(R.layout.item_large_photo_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLargePhotoPictureBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the block either returns the binding or leaves id set to
    // item_large_picture for the exception message.
    missingId: {
      id = R.id.item_large_picture;
      GestureWebImageProxyView itemLargePicture = ViewBindings.findChildViewById(rootView, id);
      if (itemLargePicture == null) {
        break missingId;
      }

      return new ItemLargePhotoPictureBinding((RelativeLayout) rootView, itemLargePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
