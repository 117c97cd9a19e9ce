/*
 * Wraps one inflated picture layout and holds direct references to its root RelativeLayout and its
 * two required child images, so callers avoid repeated view lookups. Both inflate overloads lead
 * into bind. bind resolves each child by id and either builds the holder or throws a
 * NullPointerException that names the first id it could not find. The constructor is private, so
 * instances come only from bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutDiscoverMomentPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView momentPicture;

  @NonNull
  public final ImageView momentPictureType;

  private LayoutDiscoverMomentPicBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView momentPicture, @NonNull ImageView momentPictureType) {
    this.rootView = rootView;
    this.momentPicture = momentPicture;
    this.momentPictureType = momentPictureType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverMomentPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscoverMomentPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params fit that container, and attaching is
    // done separately below. A true attachToParent therefore needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.layout_discover_moment_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscoverMomentPicBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.moment_picture;
      // The lookups run in this order, so if both ids are absent the exception names
      // moment_picture.
      WebImageProxyView momentPicture = ViewBindings.findChildViewById(rootView, id);
      if (momentPicture == null) {
        break missingId;
      }

      id = R.id.moment_picture_type;
      ImageView momentPictureType = ViewBindings.findChildViewById(rootView, id);
      if (momentPictureType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, and only after both children were found.
      return new LayoutDiscoverMomentPicBinding((RelativeLayout) rootView, momentPicture,
          momentPictureType);
    }
    // getResourceName gives the full "package:type/entry" form. For example, when only the second
    // lookup failed, the name ends in id/moment_picture_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
