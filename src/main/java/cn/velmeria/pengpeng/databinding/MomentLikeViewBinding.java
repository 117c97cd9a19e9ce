/*
 * Binds the moment like view, a ConstraintLayout root with three required children: the count
 * text, a YWSVGAView and the status image. inflate creates and optionally attaches the tree. bind
 * fills the holder, or throws an exception naming the first child ID it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

public final class MomentLikeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final YWSVGAView likeSVGA;

  @NonNull
  public final ImageView likeStatus;

  private MomentLikeViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView likeCount,
      @NonNull YWSVGAView likeSVGA, @NonNull ImageView likeStatus) {
    this.rootView = rootView;
    this.likeCount = likeCount;
    this.likeSVGA = likeSVGA;
    this.likeStatus = likeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentLikeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentLikeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here even when a parent is given; addView below attaches it only if
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.moment_like_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentLikeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs use the same camelCase spelling as the fields, unlike the snake_case IDs of the
      // other layouts.
      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeSVGA;
      YWSVGAView likeSVGA = ViewBindings.findChildViewById(rootView, id);
      if (likeSVGA == null) {
        break missingId;
      }

      id = R.id.likeStatus;
      ImageView likeStatus = ViewBindings.findChildViewById(rootView, id);
      if (likeStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the inflated root
      // is another type.
      return new MomentLikeViewBinding((ConstraintLayout) rootView, likeCount, likeSVGA,
          likeStatus);
    }
    // Example: if likeSVGA is missing, the likeCount lookup has already succeeded and id holds
    // R.id.likeSVGA, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
