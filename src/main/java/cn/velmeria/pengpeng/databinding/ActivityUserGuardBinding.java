/*
 * Holds direct references to six named views of the activity_user_guard layout: a header view, a
 * tab indicator, a plain spacer view, a tab container, a frame container and an RtlViewPager, all
 * under a ConstraintLayout root. The inflate overloads inflate the layout and then route to bind.
 * bind resolves every id once and fails fast on the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.ruffian.library.widget.RFrameLayout;

import common.widget.CommonHeaderView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityUserGuardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonHeaderView headerView;

  @NonNull
  public final MagicIndicator indicator;

  /**
   * Typed as a plain View, so bind accepts any kind of view under this id.
   */
  @NonNull
  public final View space;

  @NonNull
  public final RFrameLayout tabsLayout;

  @NonNull
  public final FrameLayout titleBarContainer;

  @NonNull
  public final RtlViewPager viewPager;

  /**
   * Only bind constructs instances, after all six lookups have returned non-null views.
   */
  private ActivityUserGuardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonHeaderView headerView, @NonNull MagicIndicator indicator, @NonNull View space,
      @NonNull RFrameLayout tabsLayout, @NonNull FrameLayout titleBarContainer,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.indicator = indicator;
    this.space = space;
    this.tabsLayout = tabsLayout;
    this.titleBarContainer = titleBarContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent still supplies the layout
    // params. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerView;
      // Ids are checked in field order, so the exception names the earliest missing id, for
      // example headerView before viewPager.
      CommonHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      RFrameLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.titleBarContainer;
      FrameLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ActivityUserGuardBinding((ConstraintLayout) rootView, headerView, indicator, space,
          tabsLayout, titleBarContainer, viewPager);
    }
    // Looks up the resource name of the failing id, so the message names the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
