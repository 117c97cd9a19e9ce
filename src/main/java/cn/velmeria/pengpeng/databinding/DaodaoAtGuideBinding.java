/*
 * Binds the daodao_at_guide layout, whose only exposed view is its root LinearLayout. bind does no
 * child lookups, so it cannot fail on a missing id. It only checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DaodaoAtGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since both are set from the one view passed to bind.
   */
  @NonNull
  public final LinearLayout distributeGiftGuideLayout;

  private DaodaoAtGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distributeGiftGuideLayout) {
    this.rootView = rootView;
    this.distributeGiftGuideLayout = distributeGiftGuideLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaodaoAtGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaodaoAtGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.daodao_at_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaodaoAtGuideBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast, so this check gives a
    // named error for null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout distributeGiftGuideLayout = (LinearLayout) rootView;

    return new DaodaoAtGuideBinding((LinearLayout) rootView, distributeGiftGuideLayout);
  }
}
