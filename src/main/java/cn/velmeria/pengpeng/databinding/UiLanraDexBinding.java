/*
 * Binds the ui_couple_rank layout, a FrameLayout root, to its page indicator and its RtlViewPager.
 * Either inflate overload or a direct bind call produces the binding. bind requires both children
 * and throws with the resource name of the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import home.widget.RankPageIndicator;

public final class UiLanraDexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RankPageIndicator pagerIndicator;

  @NonNull
  public final RtlViewPager viewpager;

  /**
   * Private and reached only from bind once both lookups succeed, so neither field is ever null.
   */
  private UiLanraDexBinding(@NonNull FrameLayout rootView,
      @NonNull RankPageIndicator pagerIndicator, @NonNull RtlViewPager viewpager) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLanraDexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLanraDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching waits for the
    // attachToParent check, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_couple_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLanraDexBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The indicator is looked up before the pager, so when both IDs are absent the message names
      // pager_indicator.
      RankPageIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, R.id.pager_indicator);
      if (pagerIndicator == null) {
        id = R.id.pager_indicator;
        break missingId;
      }

      RtlViewPager viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        id = R.id.viewpager;
        break missingId;
      }

      // Throws ClassCastException instead if the layout's root is not a FrameLayout.
      return new UiLanraDexBinding((FrameLayout) rootView, pagerIndicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
