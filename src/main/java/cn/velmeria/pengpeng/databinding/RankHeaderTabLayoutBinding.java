/*
 * Wraps the rank_header_tab_layout layout, whose root view is itself the SmartTabLayout, so no
 * child lookup is needed. getRoot and tabLayout return the same object. inflate creates the
 * layout, and bind only checks and casts the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class RankHeaderTabLayoutBinding implements ViewBinding {
  @NonNull
  private final SmartTabLayout rootView;

  @NonNull
  public final SmartTabLayout tabLayout;

  private RankHeaderTabLayoutBinding(@NonNull SmartTabLayout rootView,
      @NonNull SmartTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public SmartTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankHeaderTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankHeaderTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the SmartTabLayout root itself, which is what bind
    // expects to cast.
    View root = inflater.inflate(R.layout.rank_header_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankHeaderTabLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the given view is not a SmartTabLayout, for example
    // when bind receives a parent container instead of the inflated root.
    SmartTabLayout tabLayout = (SmartTabLayout) rootView;

    return new RankHeaderTabLayoutBinding((SmartTabLayout) rootView, tabLayout);
  }
}
