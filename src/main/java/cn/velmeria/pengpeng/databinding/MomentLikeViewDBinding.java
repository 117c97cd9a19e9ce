/*
 * Binds a layout holding a count label, a YWSVGAView and a status image, and gives callers typed
 * references to those three children. Both inflate overloads end in bind, and bind can also be
 * called on a root inflated elsewhere. It resolves each child once and throws if any is absent, so
 * every public field is non-null for the life of the instance.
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

public final class MomentLikeViewDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final YWSVGAView likeSVGA;

  @NonNull
  public final ImageView likeStatus;

  private MomentLikeViewDBinding(@NonNull ConstraintLayout rootView, @NonNull TextView likeCount,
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
  public static MomentLikeViewDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentLikeViewDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params without adding the view.
    // The addView below does the attaching, so a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.moment_like_view_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentLikeViewDBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first missing child,
    // checked in the order likeCount, likeSVGA, likeStatus.
    missingId: {
      id = R.id.likeCount;
      TextView likeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeSVGA;
      YWSVGAView likeSVGA = (YWSVGAView) ViewBindings.findChildViewById(rootView, id);
      if (likeSVGA == null) {
        break missingId;
      }

      id = R.id.likeStatus;
      ImageView likeStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (likeStatus == null) {
        break missingId;
      }

      return new MomentLikeViewDBinding((ConstraintLayout) rootView, likeCount, likeSVGA,
          likeStatus);
    }
    // Example: if likeSVGA is absent, getResourceName gives a name such as <package>:id/likeSVGA,
    // and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
