/*
 * Binds the meet-card edit layout, whose root is a FrameLayout, to seven typed child fields,
 * including a MagicIndicator tab strip and a NoScrollViewPager. Inflation always goes through
 * bind, which finds the children one by one in field order and builds the binding only if all
 * seven exist. A lookup returning null aborts with a NullPointerException naming that id. getRoot
 * returns the FrameLayout root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import friend.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class UiMeetCardEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods for the background unless they cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView roomNewTv;

  @NonNull
  public final ImageView star;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  private UiMeetCardEditBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull AppCompatImageView closeIv, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView roomNewTv, @NonNull ImageView star,
      @NonNull MagicIndicator tabLayout, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.roomNewTv = roomNewTv;
    this.star = star;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static UiMeetCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMeetCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the parent's layout params on the root
    // while bind still gets the inflated root rather than the parent. A null parent with
    // attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.ui_meet_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMeetCardEditBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each step overwrites id before its lookup, so the break leaves the id of the first missing
    // view, e.g. closeIv if background exists but closeIv does not.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.roomNewTv;
      AppCompatImageView roomNewTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNewTv == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to FrameLayout waits until all seven views are found, and a root of another type
      // throws ClassCastException.
      return new UiMeetCardEditBinding((FrameLayout) rootView, background, closeIv, contentLayout,
          roomNewTv, star, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
