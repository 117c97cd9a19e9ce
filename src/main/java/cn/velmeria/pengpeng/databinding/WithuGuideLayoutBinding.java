/*
 * Binds the withu_guide_layout layout, whose only field is the LinearLayout root itself, so bind
 * does no child lookup.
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

public final class WithuGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so getRoot and this field return the same view.
   */
  @NonNull
  public final LinearLayout withuGuideLayoutId;

  private WithuGuideLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout withuGuideLayoutId) {
    this.rootView = rootView;
    this.withuGuideLayoutId = withuGuideLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithuGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens by addView after inflation, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static WithuGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.withu_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithuGuideLayoutBinding bind(@NonNull View rootView) {
    // Without this check, casting null succeeds and a binding holding null would be returned, so
    // null is rejected here with an exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout withuGuideLayoutId = (LinearLayout) rootView;

    return new WithuGuideLayoutBinding((LinearLayout) rootView, withuGuideLayoutId);
  }
}
