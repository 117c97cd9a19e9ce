/*
 * Binds the moment_reward_view_d layout, which carries the same three ids as the plain reward
 * layout: a count label, a YWSVGAView and a status image under a ConstraintLayout root. Both
 * inflate overloads defer to bind, which looks each child up once and throws on the first absent
 * one. So the three public fields are non-null once an instance exists.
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

public final class MomentRewardViewDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final YWSVGAView rewardSVGA;

  @NonNull
  public final ImageView rewardStatus;

  private MomentRewardViewDBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rewardCount, @NonNull YWSVGAView rewardSVGA,
      @NonNull ImageView rewardStatus) {
    this.rootView = rootView;
    this.rewardCount = rewardCount;
    this.rewardSVGA = rewardSVGA;
    this.rewardStatus = rewardStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentRewardViewDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentRewardViewDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.moment_reward_view_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentRewardViewDBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so breaking out leaves id on the child that was
    // not found.
    missingId: {
      id = R.id.rewardCount;
      TextView rewardCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardCount == null) {
        break missingId;
      }

      id = R.id.rewardSVGA;
      YWSVGAView rewardSVGA = (YWSVGAView) ViewBindings.findChildViewById(rootView, id);
      if (rewardSVGA == null) {
        break missingId;
      }

      id = R.id.rewardStatus;
      ImageView rewardStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardStatus == null) {
        break missingId;
      }

      return new MomentRewardViewDBinding((ConstraintLayout) rootView, rewardCount, rewardSVGA,
          rewardStatus);
    }
    // Example: with rewardStatus absent, id is R.id.rewardStatus, and the message ends with a
    // resource name such as <package>:id/rewardStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
