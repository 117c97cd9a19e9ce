/*
 * Binds a FrameLayout item that pairs a loading ProgressBar with a SubsamplingScaleImageView.
 * Inflation goes through inflate, which hands the root to bind. bind resolves the progress bar
 * first and the image view second, so when both are absent the error names the progress bar.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ItemMomentLargePictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final SubsamplingScaleImageView pictureLarge;

  private ItemMomentLargePictureBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgressbar,
      @NonNull SubsamplingScaleImageView pictureLarge) {
    this.rootView = rootView;
    this.loadingProgressbar = loadingProgressbar;
    this.pictureLarge = pictureLarge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is created detached and gets no layout params from any container, so
   * the caller must add it to one.
   */
  @NonNull
  public static ItemMomentLargePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentLargePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_large_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentLargePictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.picture_large;
      SubsamplingScaleImageView pictureLarge = ViewBindings.findChildViewById(rootView, id);
      if (pictureLarge == null) {
        break missingId;
      }

      return new ItemMomentLargePictureBinding((FrameLayout) rootView, loadingProgressbar,
          pictureLarge);
    }
    // Reached only through a break. getResourceName turns the stored integer ID into its resource
    // name, and it throws if that ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
