/*
 * Inflates or wraps the fragment_search_result_room_tab layout and keeps typed references to a tab
 * indicator, a divider view and a view pager under a LinearLayout root. Both inflate overloads
 * funnel into bind, which checks the three IDs in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. A returned binding therefore always has all three children.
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

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class FragmentSearchResultRoomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YwTabLayout searchPagerIndicator;

  @NonNull
  public final View searchPagerIndicatorDivide;

  @NonNull
  public final RtlViewPager searchViewPager;

  private FragmentSearchResultRoomTabBinding(@NonNull LinearLayout rootView,
      @NonNull YwTabLayout searchPagerIndicator, @NonNull View searchPagerIndicatorDivide,
      @NonNull RtlViewPager searchViewPager) {
    this.rootView = rootView;
    this.searchPagerIndicator = searchPagerIndicator;
    this.searchPagerIndicatorDivide = searchPagerIndicatorDivide;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultRoomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultRoomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the inflated root as the return value;
    // the separate addView then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result_room_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultRoomTabBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The check order decides which ID is reported: if both the divider and the pager are
      // missing, id still holds search_pager_indicator_divide when the block exits, so that is the
      // name in the message.
      id = R.id.search_pager_indicator;
      YwTabLayout searchPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchPagerIndicator == null) {
        break missingId;
      }

      id = R.id.search_pager_indicator_divide;
      // The divider is looked up as a plain View, so any view type carrying this ID satisfies the
      // check.
      View searchPagerIndicatorDivide = ViewBindings.findChildViewById(rootView, id);
      if (searchPagerIndicatorDivide == null) {
        break missingId;
      }

      id = R.id.search_view_pager;
      RtlViewPager searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentSearchResultRoomTabBinding((LinearLayout) rootView, searchPagerIndicator,
          searchPagerIndicatorDivide, searchViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
