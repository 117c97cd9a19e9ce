/*
 * Binds a layout whose root is itself an RtlViewPager. vipViewPager and getRoot() therefore return
 * the same object, and no child lookup is made.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class VipViewPagerBinding implements ViewBinding {
  @NonNull
  private final RtlViewPager rootView;

  @NonNull
  public final RtlViewPager vipViewPager;

  private VipViewPagerBinding(@NonNull RtlViewPager rootView, @NonNull RtlViewPager vipViewPager) {
    this.rootView = rootView;
    this.vipViewPager = vipViewPager;
  }

  @Override
  @NonNull
  public RtlViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static VipViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and adding is done below. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.vip_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipViewPagerBinding bind(@NonNull View rootView) {
    // With no ID lookup to fail, this explicit null check is the only guard before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, because the pager is the root
    // itself.
    RtlViewPager vipViewPager = (RtlViewPager) rootView;

    return new VipViewPagerBinding((RtlViewPager) rootView, vipViewPager);
  }
}
