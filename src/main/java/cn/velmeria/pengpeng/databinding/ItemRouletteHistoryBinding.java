/*
 * Inflates or wraps the item_roulette_history layout and keeps its RelativeLayout root plus two
 * required text views. Each inflate overload inflates without attaching, adds the view to the
 * parent only when attachToParent is true, and hands the root to bind. bind looks up the
 * point-count view first and the time view second, and builds the binding only if both are found;
 * otherwise it throws a NullPointerException naming the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemRouletteHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvItemRouletteGamePointNum;

  @NonNull
  public final TextView tvItemRouletteGameTime;

  private ItemRouletteHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvItemRouletteGamePointNum, @NonNull TextView tvItemRouletteGameTime) {
    this.rootView = rootView;
    this.tvItemRouletteGamePointNum = tvItemRouletteGamePointNum;
    this.tvItemRouletteGameTime = tvItemRouletteGameTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouletteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouletteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root that bind needs; a
    // given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_roulette_history, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouletteHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error.
    int id;
    missingId: {
      // Because this lookup comes first, a layout missing both views reports
      // tv_item_roulette_game_point_num.
      id = R.id.tv_item_roulette_game_point_num;
      TextView tvItemRouletteGamePointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRouletteGamePointNum == null) {
        break missingId;
      }

      id = R.id.tv_item_roulette_game_time;
      TextView tvItemRouletteGameTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRouletteGameTime == null) {
        break missingId;
      }

      // Both views are TextViews, so swapping these two arguments would compile but put the time
      // view in the point-count field.
      return new ItemRouletteHistoryBinding((RelativeLayout) rootView, tvItemRouletteGamePointNum,
          tvItemRouletteGameTime);
    }
    // The message holds the resource name of the failed ID, for example one ending in
    // ":id/tv_item_roulette_game_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
