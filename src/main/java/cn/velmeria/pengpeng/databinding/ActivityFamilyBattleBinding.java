/*
 * Gives typed access to the family battle screen's views: a header, an indicator, a title bar
 * container, a top image and a view pager, all under a ConstraintLayout root. Both inflate
 * overloads inflate the layout detached and attach it to the parent only on request. They then
 * pass the root to bind, which looks up each child by id and builds the object only when all five
 * are found. Otherwise bind throws with the name of the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import common.widget.CommonHeaderView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityFamilyBattleBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, so callers pass this to setContentView or to
   * a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonHeaderView headerView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final FrameLayout titleBarContainer;

  @NonNull
  public final AppCompatImageView topLayout;

  @NonNull
  public final RtlViewPager viewPager;

  private ActivityFamilyBattleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonHeaderView headerView, @NonNull MagicIndicator indicator,
      @NonNull FrameLayout titleBarContainer, @NonNull AppCompatImageView topLayout,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.indicator = indicator;
    this.titleBarContainer = titleBarContainer;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyBattleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached view whose root layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps the returned view the
    // layout root rather than the parent, so bind searches from the correct view.
    View root = inflater.inflate(R.layout.activity_family_battle, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyBattleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this block to one shared error path, and id still holds
    // the id that failed. For example, a layout without viewPager reports the resource name of
    // R.id.viewPager.
    missingId: {
      id = R.id.headerView;
      CommonHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.titleBarContainer;
      FrameLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.topLayout;
      AppCompatImageView topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityFamilyBattleBinding((ConstraintLayout) rootView, headerView, indicator,
          titleBarContainer, topLayout, viewPager);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
