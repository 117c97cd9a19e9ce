/*
 * Wraps an inflated R.layout.whack_mole_land_view tree in a holder whose final fields point at
 * three required children: two AppCompatImageView instances and one YWSVGAView. Both inflate
 * overloads build the tree and pass it to bind. bind finds each child by ID and then either
 * returns a fully populated instance or throws, so callers never get a partly filled binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

public final class SolneRoLandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bottomHalfLand;

  @NonNull
  public final YWSVGAView moleSVGA;

  @NonNull
  public final AppCompatImageView topHalfLand;

  private SolneRoLandViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bottomHalfLand, @NonNull YWSVGAView moleSVGA,
      @NonNull AppCompatImageView topHalfLand) {
    this.rootView = rootView;
    this.bottomHalfLand = bottomHalfLand;
    this.moleSVGA = moleSVGA;
    this.topHalfLand = topHalfLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolneRoLandViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and the root's own layout_ attributes from the XML
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolneRoLandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false, so inflate returns the layout's own root rather than the parent,
    // and the parent only supplies layout params. If attachToParent is true, parent must be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.whack_mole_land_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolneRoLandViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this block with id still holding the ID that was not found;
    // only reaching the end of the block yields a binding.
    missingId: {
      id = R.id.bottomHalfLand;
      AppCompatImageView bottomHalfLand = ViewBindings.findChildViewById(rootView, id);
      if (bottomHalfLand == null) {
        break missingId;
      }

      id = R.id.moleSVGA;
      YWSVGAView moleSVGA = ViewBindings.findChildViewById(rootView, id);
      if (moleSVGA == null) {
        break missingId;
      }

      id = R.id.topHalfLand;
      AppCompatImageView topHalfLand = ViewBindings.findChildViewById(rootView, id);
      if (topHalfLand == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; binding any other view
      // type throws ClassCastException here, after all three lookups have succeeded.
      return new SolneRoLandViewBinding((ConstraintLayout) rootView, bottomHalfLand, moleSVGA,
          topHalfLand);
    }
    // Example: if bottomHalfLand is found but moleSVGA is not, id is R.id.moleSVGA at the break
    // and the message ends with its resource name in package:id/moleSVGA form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
