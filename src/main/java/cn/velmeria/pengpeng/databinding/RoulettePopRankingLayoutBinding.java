/*
 * Binds roulette_pop_ranking_layout, a RelativeLayout root with an inner RelativeLayout and a
 * RecyclerView. It follows the same shape as the other bindings: inflate detached, attach on
 * request, then bind. bind finds each required child in order and throws NullPointerException
 * naming the first one missing. rlRollDicePopRankingLayout is the root itself rather than a child,
 * so it and getRoot() are one object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class RoulettePopRankingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llRollDiceRanking;

  @NonNull
  public final RelativeLayout rlRollDicePopRankingLayout;

  @NonNull
  public final RecyclerView rvRollDiceRanking;

  private RoulettePopRankingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llRollDiceRanking,
      @NonNull RelativeLayout rlRollDicePopRankingLayout, @NonNull RecyclerView rvRollDiceRanking) {
    this.rootView = rootView;
    this.llRollDiceRanking = llRollDiceRanking;
    this.rlRollDicePopRankingLayout = rlRollDicePopRankingLayout;
    this.rvRollDiceRanking = rvRollDiceRanking;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoulettePopRankingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoulettePopRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the root for bind; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.roulette_pop_ranking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoulettePopRankingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup; a null result stops bind at once with ll_roll_dice_ranking as the
      // reported id.
      RelativeLayout llRollDiceRanking = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_roll_dice_ranking);
      if (llRollDiceRanking == null) {
        id = R.id.ll_roll_dice_ranking;
        break missingId;
      }

      // There is no child search here, because this field is the root cast to RelativeLayout. A
      // root of another type would throw ClassCastException.
      RelativeLayout rlRollDicePopRankingLayout = (RelativeLayout) rootView;

      // The RecyclerView is checked second. Example: the inner layout is present but
      // rv_roll_dice_ranking is absent, so id becomes rv_roll_dice_ranking and its full name
      // appears in the exception.
      RecyclerView rvRollDiceRanking = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_roll_dice_ranking);
      if (rvRollDiceRanking == null) {
        id = R.id.rv_roll_dice_ranking;
        break missingId;
      }

      // Only reached when both lookups succeeded, so the binding never holds a null view.
      return new RoulettePopRankingLayoutBinding((RelativeLayout) rootView, llRollDiceRanking,
          rlRollDicePopRankingLayout, rvRollDiceRanking);
    }
    // getResourceName turns the int id into a readable name so the exception points to the view
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
