/*
 * Binds a layout with a RelativeLayout root that holds three RankTopView children, giving each a
 * typed field. Both inflate methods inflate the layout and hand its root to bind. Bind looks the
 * three views up first, second, then third, and throws naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RankTopView;

public final class ViewRankTopThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RankTopView rankTopFirst;

  @NonNull
  public final RankTopView rankTopSecond;

  @NonNull
  public final RankTopView rankTopThird;

  private ViewRankTopThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull RankTopView rankTopFirst, @NonNull RankTopView rankTopSecond,
      @NonNull RankTopView rankTopThird) {
    this.rootView = rootView;
    this.rankTopFirst = rankTopFirst;
    this.rankTopSecond = rankTopSecond;
    this.rankTopThird = rankTopThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankTopThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRankTopThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and the view is added to it afterwards when
    // attachToParent is true. Calling with true and a null parent cannot succeed.
    View root = inflater.inflate(R.layout.view_rank_top_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankTopThreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // RankTopView is a custom type; the generic lookup returns it without a cast, and a view
      // with this ID of another type would fail at the assignment.
      id = R.id.rank_top_first;
      RankTopView rankTopFirst = ViewBindings.findChildViewById(rootView, id);
      if (rankTopFirst == null) {
        break missingId;
      }

      id = R.id.rank_top_second;
      RankTopView rankTopSecond = ViewBindings.findChildViewById(rootView, id);
      if (rankTopSecond == null) {
        break missingId;
      }

      // For example, a layout with only the first two views passes two checks and breaks here, so
      // the message names rank_top_third.
      id = R.id.rank_top_third;
      RankTopView rankTopThird = ViewBindings.findChildViewById(rootView, id);
      if (rankTopThird == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here even when all
      // three children were found.
      return new ViewRankTopThreeBinding((RelativeLayout) rootView, rankTopFirst, rankTopSecond,
          rankTopThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
