/*
 * Binds the ui_favorite layout to a NoScrollViewPager and two header sections, each wrapped in its
 * own CommonHeaderBinding. inflate creates the tree and calls bind. bind checks each id, turns
 * both header views into nested bindings through CommonHeaderBinding.bind, and passes the results
 * to the constructor, so callers reach header views through those nested objects.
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

import friend.widget.NoScrollViewPager;

public final class UiFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollViewPager homeViewpager;

  /**
   * A nested binding, not a raw view, built from the view with id rl_header2.
   */
  @NonNull
  public final CommonHeaderBinding rlHeader2;

  /**
   * The second header binding, of the same type as rlHeader2 but built from the v5_common_header
   * view.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager homeViewpager, @NonNull CommonHeaderBinding rlHeader2,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.homeViewpager = homeViewpager;
    this.rlHeader2 = rlHeader2;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and the attach step follows separately.
    View root = inflater.inflate(R.layout.ui_favorite, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.home_viewpager;
      NoScrollViewPager homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      id = R.id.rl_header2;
      // Typed as plain View, because it is only passed on to CommonHeaderBinding.bind.
      View rlHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader2 == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing rl_header2 is reported by this class's own
      // message before CommonHeaderBinding ever sees it.
      CommonHeaderBinding binding_rlHeader2 = CommonHeaderBinding.bind(rlHeader2);

      id = R.id.v5_common_header;
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // The same pattern as rl_header2. Each header gets a separate binding instance, even though
      // both use the same binding class.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiFavoriteBinding((LinearLayout) rootView, homeViewpager, binding_rlHeader2,
          binding_v5CommonHeader);
    }
    // id still holds the lookup that failed. For example, if home_viewpager is absent, neither
    // header is searched and home_viewpager is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
