/*
 * Binds a layout whose root is itself the RecommendSubscribeLayout, so no child lookup is needed.
 * Both inflate overloads end in bind, which only checks that the root is non-null and of that
 * type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.widget.RecommendSubscribeLayout;

public final class MomentRecommendSubscribeUserListBinding implements ViewBinding {
  @NonNull
  private final RecommendSubscribeLayout rootView;

  /**
   * Refers to the same object as rootView, since the layout's root and this named view are one.
   */
  @NonNull
  public final RecommendSubscribeLayout recommendSubscribeUserLayout;

  private MomentRecommendSubscribeUserListBinding(
      @NonNull RecommendSubscribeLayout rootView,
      @NonNull RecommendSubscribeLayout recommendSubscribeUserLayout) {
    this.rootView = rootView;
    this.recommendSubscribeUserLayout = recommendSubscribeUserLayout;
  }

  @Override
  @NonNull
  public RecommendSubscribeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentRecommendSubscribeUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentRecommendSubscribeUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.moment_recommend_subscribe_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentRecommendSubscribeUserListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, rather than the
    // NullPointerException that the other bindings use for missing views.
    RecommendSubscribeLayout recommendSubscribeUserLayout = (RecommendSubscribeLayout) rootView;

    return new MomentRecommendSubscribeUserListBinding((RecommendSubscribeLayout) rootView,
        recommendSubscribeUserLayout);
  }
}
