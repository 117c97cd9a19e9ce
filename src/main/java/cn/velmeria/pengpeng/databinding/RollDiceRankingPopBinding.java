/*
 * Wraps the inflated roll_dice_ranking_pop view tree so callers get its two RelativeLayout
 * containers and ranking list as typed fields. Either inflate overload builds the tree and hands
 * it to bind. bind looks up the three children beneath the root in a fixed order and passes them
 * to the private constructor. Instances share no state and need no call order once created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the roll_dice_ranking_pop layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class RollDiceRankingPopBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a RelativeLayout; if the view with this id has another type, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llRollDiceRanking;

  @NonNull
  public final RelativeLayout rlRollDicePopRankingLayout;

  @NonNull
  public final RecyclerView rvRollDiceRanking;

  private RollDiceRankingPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout llRollDiceRanking,
      @NonNull RelativeLayout rlRollDicePopRankingLayout,
      @NonNull RecyclerView rvRollDiceRanking) {
    this.rootView = rootView;
    this.llRollDiceRanking = llRollDiceRanking;
    this.rlRollDicePopRankingLayout = rlRollDicePopRankingLayout;
    this.rvRollDiceRanking = rvRollDiceRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and without container LayoutParams.
   */
  @NonNull
  public static RollDiceRankingPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static RollDiceRankingPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.roll_dice_ranking_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RollDiceRankingPopBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // A failed lookup leaves the block with id set to the id being searched; for example, if only
    // the list is absent, the first two lookups succeed and id ends as R.id.rv_roll_dice_ranking.
    missingId: {
      id = R.id.ll_roll_dice_ranking;
      RelativeLayout llRollDiceRanking = ViewBindings.findChildViewById(rootView, id);
      if (llRollDiceRanking == null) {
        break missingId;
      }

      id = R.id.rl_roll_dice_pop_ranking_layout;
      RelativeLayout rlRollDicePopRankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRollDicePopRankingLayout == null) {
        break missingId;
      }

      id = R.id.rv_roll_dice_ranking;
      RecyclerView rvRollDiceRanking = ViewBindings.findChildViewById(rootView, id);
      if (rvRollDiceRanking == null) {
        break missingId;
      }

      return new RollDiceRankingPopBinding((ConstraintLayout) rootView,
          llRollDiceRanking,
          rlRollDicePopRankingLayout,
          rvRollDiceRanking);
    }
    // The resource name, not the raw integer, goes into the message, so the failure reads as a
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
