/*
 * Binds the stickers layout, whose root is a RelativeLayout, and exposes its progress bar, web
 * image view and two image views. Both inflate overloads end in bind, which finds each child by id
 * in a fixed order and throws, naming the first one missing. The one-argument inflate builds a
 * detached tree with no parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewStickersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar stickersDownloading;

  @NonNull
  public final WebImageProxyView stickersIcon;

  @NonNull
  public final ImageView stickersNew;

  @NonNull
  public final ImageView stickersNoneDownload;

  private ViewStickersBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar stickersDownloading, @NonNull WebImageProxyView stickersIcon,
      @NonNull ImageView stickersNew, @NonNull ImageView stickersNoneDownload) {
    this.rootView = rootView;
    this.stickersDownloading = stickersDownloading;
    this.stickersIcon = stickersIcon;
    this.stickersNew = stickersNew;
    this.stickersNoneDownload = stickersNoneDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent for layout params; attaching is done
    // separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.view_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ids are tried as stickers_downloading, stickers_icon, stickers_new, then
    // stickers_none_download; when several are missing, only the first in this order appears in
    // the message.
    missingId: {
      id = R.id.stickers_downloading;
      ProgressBar stickersDownloading = ViewBindings.findChildViewById(rootView, id);
      if (stickersDownloading == null) {
        break missingId;
      }

      id = R.id.stickers_icon;
      WebImageProxyView stickersIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickersIcon == null) {
        break missingId;
      }

      id = R.id.stickers_new;
      ImageView stickersNew = ViewBindings.findChildViewById(rootView, id);
      if (stickersNew == null) {
        break missingId;
      }

      id = R.id.stickers_none_download;
      ImageView stickersNoneDownload = ViewBindings.findChildViewById(rootView, id);
      if (stickersNoneDownload == null) {
        break missingId;
      }

      // The cast is reached only after all four children are found, and it requires the layout
      // root to be a RelativeLayout, otherwise it throws ClassCastException.
      return new ViewStickersBinding((RelativeLayout) rootView, stickersDownloading, stickersIcon,
          stickersNew, stickersNoneDownload);
    }
    // getResourceName turns the numeric id into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
