/*
 * Binds the alt layout, whose LinearLayout root holds one circular avatar view. It inflates
 * R.layout.layout_alt and resolves the avatar under that root in bind. A missing avatar ends
 * binding with a NullPointerException naming its resource ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutAltBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView altAvatar;

  @NonNull
  public final LinearLayout layoutAlt;

  private LayoutAltBinding(@NonNull LinearLayout rootView, @NonNull CircleWebImageProxyView altAvatar,
      @NonNull LinearLayout layoutAlt) {
    this.rootView = rootView;
    this.altAvatar = altAvatar;
    // layoutAlt and rootView hold the same LinearLayout, because bind passes the root for both.
    this.layoutAlt = layoutAlt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alt, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAltBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alt_avatar;
      CircleWebImageProxyView altAvatar = ViewBindings.findChildViewById(rootView, id);
      if (altAvatar == null) {
        break missingId;
      }

      // No lookup is needed because layoutAlt is the root view itself, so it can never be missing;
      // a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutAlt = (LinearLayout) rootView;

      return new LayoutAltBinding((LinearLayout) rootView, altAvatar, layoutAlt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
