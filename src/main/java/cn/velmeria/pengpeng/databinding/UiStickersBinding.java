/*
 * Binds the ui_stickers layout, exposing a GiftShopPageIndicator and an RtlViewPager found under a
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up both IDs in order and builds the holder only if each is found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import gift.widget.GiftShopPageIndicator;

public final class UiStickersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GiftShopPageIndicator stickersTabIndicator;

  @NonNull
  public final RtlViewPager stickersViewPager;

  private UiStickersBinding(@NonNull LinearLayout rootView,
      @NonNull GiftShopPageIndicator stickersTabIndicator,
      @NonNull RtlViewPager stickersViewPager) {
    this.rootView = rootView;
    this.stickersTabIndicator = stickersTabIndicator;
    this.stickersViewPager = stickersViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from that parent
    // without attaching it; attachToParent then controls the addView below.
    View root = inflater.inflate(R.layout.ui_stickers, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiStickersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stickers_tab_indicator;
      // The found view is cast to GiftShopPageIndicator on assignment; an indicator ID that
      // resolves to another view class throws ClassCastException rather than the missing-ID error.
      GiftShopPageIndicator stickersTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stickersTabIndicator == null) {
        break missingId;
      }

      id = R.id.stickers_view_pager;
      RtlViewPager stickersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (stickersViewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even though both child lookups
      // succeeded.
      return new UiStickersBinding((LinearLayout) rootView, stickersTabIndicator, stickersViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
