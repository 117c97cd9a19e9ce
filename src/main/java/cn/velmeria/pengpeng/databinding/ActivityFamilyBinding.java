/*
 * Gives typed access to the ten views of the main family screen under a ConstraintLayout root.
 * Among them are a help image, a battle phase view, the header info, a join view, a tab bar with
 * its container and spacer, two title bar views and a view pager. The inflate overloads inflate
 * activity_family detached and optionally add it to the parent, then call bind. bind looks up the
 * children in declaration order and constructs the binding only when every one is present. The
 * first absent id stops the lookups and is reported in a NullPointerException.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.ruffian.library.widget.RFrameLayout;

import family.widgets.FamilyBattlePhaseView;
import family.widgets.FamilyHeaderInfoView;
import family.widgets.FamilyJoinView;
import family.widgets.FamilyTitleBarLayout;

public final class ActivityFamilyBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; all ten public fields are descendants found from it in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView battleHelpIv;

  @NonNull
  public final FamilyBattlePhaseView battlePhaseView;

  @NonNull
  public final FamilyHeaderInfoView headerLayout;

  @NonNull
  public final FamilyJoinView joinFamilyView;

  @NonNull
  public final YwTabLayout tabLayout;

  @NonNull
  public final RFrameLayout tabRoot;

  @NonNull
  public final Space tabSpace;

  @NonNull
  public final FrameLayout titleBarContainer;

  /**
   * Distinct from titleBarContainer; both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final FamilyTitleBarLayout titleBarLayout;

  @NonNull
  public final RtlViewPager viewPager;

  private ActivityFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView battleHelpIv, @NonNull FamilyBattlePhaseView battlePhaseView,
      @NonNull FamilyHeaderInfoView headerLayout, @NonNull FamilyJoinView joinFamilyView,
      @NonNull YwTabLayout tabLayout, @NonNull RFrameLayout tabRoot, @NonNull Space tabSpace,
      @NonNull FrameLayout titleBarContainer, @NonNull FamilyTitleBarLayout titleBarLayout,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.battleHelpIv = battleHelpIv;
    this.battlePhaseView = battlePhaseView;
    this.headerLayout = headerLayout;
    this.joinFamilyView = joinFamilyView;
    this.tabLayout = tabLayout;
    this.tabRoot = tabRoot;
    this.tabSpace = tabSpace;
    this.titleBarContainer = titleBarContainer;
    this.titleBarLayout = titleBarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the caller must place getRoot()
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. Adding the view manually
    // lets inflate still return the layout root, while the parent is still used to generate its
    // layout params.
    View root = inflater.inflate(R.layout.activity_family, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order and the first null breaks out, so only one missing view is
    // ever reported. For example, if both tabRoot and viewPager were absent, the message would
    // name tabRoot, since it is checked first.
    missingId: {
      id = R.id.battleHelpIv;
      AppCompatImageView battleHelpIv = ViewBindings.findChildViewById(rootView, id);
      if (battleHelpIv == null) {
        break missingId;
      }

      id = R.id.battlePhaseView;
      FamilyBattlePhaseView battlePhaseView = ViewBindings.findChildViewById(rootView, id);
      if (battlePhaseView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FamilyHeaderInfoView headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.joinFamilyView;
      FamilyJoinView joinFamilyView = ViewBindings.findChildViewById(rootView, id);
      if (joinFamilyView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      YwTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabRoot;
      RFrameLayout tabRoot = ViewBindings.findChildViewById(rootView, id);
      if (tabRoot == null) {
        break missingId;
      }

      id = R.id.tabSpace;
      // Space here is the androidx.legacy widget, so the layout must declare that class for this
      // typed reference to match.
      Space tabSpace = ViewBindings.findChildViewById(rootView, id);
      if (tabSpace == null) {
        break missingId;
      }

      id = R.id.titleBarContainer;
      FrameLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.titleBarLayout;
      FamilyTitleBarLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if bind is handed a view that is not a
      // ConstraintLayout, even when all ten children exist.
      return new ActivityFamilyBinding((ConstraintLayout) rootView, battleHelpIv, battlePhaseView,
          headerLayout, joinFamilyView, tabLayout, tabRoot, tabSpace, titleBarContainer,
          titleBarLayout, viewPager);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
