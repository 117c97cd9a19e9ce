/*
 * Wraps the inflated roll_dice_pop view tree so callers get its history container, pop layout and
 * history list as typed fields instead of repeated lookups. Either inflate overload builds the
 * tree and hands it to bind. bind resolves the three children beneath the root and passes them to
 * the private constructor. Instances share no state and need no call order once created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the roll_dice_pop layout that callers reach by field. bind either finds all 3 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class RollDicePopBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to ConstraintLayout, so a root of any
   * other type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llRollDiceHistory;

  @NonNull
  public final RelativeLayout rlRollDicePopLayout;

  @NonNull
  public final RecyclerView rvRollDiceHistory;

  private RollDicePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llRollDiceHistory,
      @NonNull RelativeLayout rlRollDicePopLayout,
      @NonNull RecyclerView rvRollDiceHistory) {
    this.rootView = rootView;
    this.llRollDiceHistory = llRollDiceHistory;
    this.rlRollDicePopLayout = rlRollDicePopLayout;
    this.rvRollDiceHistory = rvRollDiceHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and stays detached.
   */
  @NonNull
  public static RollDicePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent may be null only when attachToParent is false; otherwise it is dereferenced to add the
   * root.
   */
  @NonNull
  public static RollDicePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.roll_dice_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose root is a ConstraintLayout with the three ids beneath it, not only on
   * one made by inflate.
   */
  @NonNull
  public static RollDicePopBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that
    // failed, so the code after the block can name it; reaching the return means all three were
    // found.
    missingId: {
      id = R.id.ll_roll_dice_history;
      LinearLayout llRollDiceHistory = ViewBindings.findChildViewById(rootView, id);
      if (llRollDiceHistory == null) {
        break missingId;
      }

      id = R.id.rl_roll_dice_pop_layout;
      RelativeLayout rlRollDicePopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRollDicePopLayout == null) {
        break missingId;
      }

      id = R.id.rv_roll_dice_history;
      RecyclerView rvRollDiceHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvRollDiceHistory == null) {
        break missingId;
      }

      return new RollDicePopBinding((ConstraintLayout) rootView,
          llRollDiceHistory,
          rlRollDicePopLayout,
          rvRollDiceHistory);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing history
    // list reports the name of R.id.rv_roll_dice_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
