/*
 * Binds a FrameLayout item that holds a loading ProgressBar and a GestureWebImageProxyView.
 * inflate creates the layout and delegates to bind. bind finds loading_progressbar, then picture,
 * and throws a NullPointerException that names whichever is absent first.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.GestureWebImageProxyView;

public final class ItemMomentPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final GestureWebImageProxyView picture;

  private ItemMomentPictureBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgressbar, @NonNull GestureWebImageProxyView picture) {
    this.rootView = rootView;
    this.loadingProgressbar = loadingProgressbar;
    this.picture = picture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation: the parent supplies layout params, then
    // addView attaches the root. With attachToParent set to true, a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.item_moment_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.picture;
      GestureWebImageProxyView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      return new ItemMomentPictureBinding((FrameLayout) rootView, loadingProgressbar, picture);
    }
    // id still holds the ID of the lookup that broke out, so the message names the failing view;
    // for example, it names R.id.picture when only the progress bar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
