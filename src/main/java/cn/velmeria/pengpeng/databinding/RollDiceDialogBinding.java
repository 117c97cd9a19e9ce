/*
 * Turns the roll_dice_dialog layout into one object with typed references to its root, nine child
 * views and six nested bindings for included layouts. bind resolves fifteen ids in a fixed order.
 * For six of them it finds a plain View and passes it to that layout's own bind, such as
 * RollDiceBoxBinding.bind, before moving on. An absent id here, or an exception from a nested
 * bind, ends this bind, so the object is built only when all fifteen lookups succeed and each
 * nested bind returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the roll_dice_dialog layout that callers reach by field. bind either finds all 15 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class RollDiceDialogBinding implements ViewBinding {
  /**
   * Private and exposed by getRoot; it is set from bind's cast of rootView to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGameRollDiceHistory;

  @NonNull
  public final TextView btnGameRollDiceRanking;

  @NonNull
  public final TextView btnGameRollDiceSwitch;

  /**
   * A nested binding built from the view found under game_roll_dice_head; callers reach the views
   * inside through this field's own members.
   */
  @NonNull
  public final GameRollDiceHeadBinding gameRollDiceHead;

  @NonNull
  public final GameRollDiceKeyboardBinding gameRollDiceKeyboard;

  @NonNull
  public final GameRollDiceTableBinding gameRollDiceTable;

  @NonNull
  public final ImageView ivGameRollDiceAddValue;

  @NonNull
  public final ImageView ivGameRollDiceReduceValue;

  @NonNull
  public final LinearLayout llGameRollDiceValue;

  @NonNull
  public final FrameLayout rlCoinMove;

  @NonNull
  public final RelativeLayout rlRollDice;

  /**
   * Built by RollDiceBoxBinding.bind, so the view under roll_dice_box must be a ConstraintLayout
   * holding iv_box, progress_bar, tv_progress_max and tvTime.
   */
  @NonNull
  public final RollDiceBoxBinding rollDiceBox;

  @NonNull
  public final RollDicePopBinding rollDicePop;

  @NonNull
  public final RollDiceRankingPopBinding rollDiceRankingPop;

  @NonNull
  public final TextView tvGameRollDiceValue;

  private RollDiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGameRollDiceHistory,
      @NonNull TextView btnGameRollDiceRanking,
      @NonNull TextView btnGameRollDiceSwitch,
      @NonNull GameRollDiceHeadBinding gameRollDiceHead,
      @NonNull GameRollDiceKeyboardBinding gameRollDiceKeyboard,
      @NonNull GameRollDiceTableBinding gameRollDiceTable,
      @NonNull ImageView ivGameRollDiceAddValue,
      @NonNull ImageView ivGameRollDiceReduceValue,
      @NonNull LinearLayout llGameRollDiceValue,
      @NonNull FrameLayout rlCoinMove,
      @NonNull RelativeLayout rlRollDice,
      @NonNull RollDiceBoxBinding rollDiceBox,
      @NonNull RollDicePopBinding rollDicePop,
      @NonNull RollDiceRankingPopBinding rollDiceRankingPop,
      @NonNull TextView tvGameRollDiceValue) {
    this.rootView = rootView;
    this.btnGameRollDiceHistory = btnGameRollDiceHistory;
    this.btnGameRollDiceRanking = btnGameRollDiceRanking;
    this.btnGameRollDiceSwitch = btnGameRollDiceSwitch;
    this.gameRollDiceHead = gameRollDiceHead;
    this.gameRollDiceKeyboard = gameRollDiceKeyboard;
    this.gameRollDiceTable = gameRollDiceTable;
    this.ivGameRollDiceAddValue = ivGameRollDiceAddValue;
    this.ivGameRollDiceReduceValue = ivGameRollDiceReduceValue;
    this.llGameRollDiceValue = llGameRollDiceValue;
    this.rlCoinMove = rlCoinMove;
    this.rlRollDice = rlRollDice;
    this.rollDiceBox = rollDiceBox;
    this.rollDicePop = rollDicePop;
    this.rollDiceRankingPop = rollDiceRankingPop;
    this.tvGameRollDiceValue = tvGameRollDiceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RollDiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RollDiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.roll_dice_dialog, parent, false);
    // A null parent with attachToParent true throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attaching, so a failed bind leaves the root added to the parent.
    return bind(root);
  }

  @NonNull
  public static RollDiceDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Fifteen ids are looked up here. For the six included layouts, the lookup finds only the
    // included view, and that layout's bind checks the views inside it.
    missingId: {
      id = R.id.btn_game_roll_dice_history;
      TextView btnGameRollDiceHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnGameRollDiceHistory == null) {
        break missingId;
      }

      id = R.id.btn_game_roll_dice_ranking;
      TextView btnGameRollDiceRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnGameRollDiceRanking == null) {
        break missingId;
      }

      id = R.id.btn_game_roll_dice_switch;
      TextView btnGameRollDiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnGameRollDiceSwitch == null) {
        break missingId;
      }

      id = R.id.game_roll_dice_head;
      // Included layouts are found as plain View because only the included view is needed here;
      // typed access comes from the nested binding built next.
      View gameRollDiceHead = ViewBindings.findChildViewById(rootView, id);
      if (gameRollDiceHead == null) {
        break missingId;
      }
      // Runs before the next lookup, so any exception from the nested bind stops the remaining
      // lookups here.
      GameRollDiceHeadBinding binding_gameRollDiceHead = GameRollDiceHeadBinding.bind(gameRollDiceHead);

      id = R.id.game_roll_dice_keyboard;
      View gameRollDiceKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (gameRollDiceKeyboard == null) {
        break missingId;
      }
      GameRollDiceKeyboardBinding binding_gameRollDiceKeyboard = GameRollDiceKeyboardBinding.bind(gameRollDiceKeyboard);

      id = R.id.game_roll_dice_table;
      View gameRollDiceTable = ViewBindings.findChildViewById(rootView, id);
      if (gameRollDiceTable == null) {
        break missingId;
      }
      GameRollDiceTableBinding binding_gameRollDiceTable = GameRollDiceTableBinding.bind(gameRollDiceTable);

      id = R.id.iv_game_roll_dice_add_value;
      ImageView ivGameRollDiceAddValue = ViewBindings.findChildViewById(rootView, id);
      if (ivGameRollDiceAddValue == null) {
        break missingId;
      }

      id = R.id.iv_game_roll_dice_reduce_value;
      ImageView ivGameRollDiceReduceValue = ViewBindings.findChildViewById(rootView, id);
      if (ivGameRollDiceReduceValue == null) {
        break missingId;
      }

      id = R.id.ll_game_roll_dice_value;
      LinearLayout llGameRollDiceValue = ViewBindings.findChildViewById(rootView, id);
      if (llGameRollDiceValue == null) {
        break missingId;
      }

      id = R.id.rl_coin_move;
      FrameLayout rlCoinMove = ViewBindings.findChildViewById(rootView, id);
      if (rlCoinMove == null) {
        break missingId;
      }

      id = R.id.rl_roll_dice;
      RelativeLayout rlRollDice = ViewBindings.findChildViewById(rootView, id);
      if (rlRollDice == null) {
        break missingId;
      }

      id = R.id.roll_dice_box;
      View rollDiceBox = ViewBindings.findChildViewById(rootView, id);
      if (rollDiceBox == null) {
        break missingId;
      }
      // If the view under roll_dice_box exists but lacks tvTime, the exception comes from
      // RollDiceBoxBinding.bind and names R.id.tvTime, not an id of this layout. A view there that
      // is not a ConstraintLayout fails the cast in that bind.
      RollDiceBoxBinding binding_rollDiceBox = RollDiceBoxBinding.bind(rollDiceBox);

      id = R.id.roll_dice_pop;
      View rollDicePop = ViewBindings.findChildViewById(rootView, id);
      if (rollDicePop == null) {
        break missingId;
      }
      RollDicePopBinding binding_rollDicePop = RollDicePopBinding.bind(rollDicePop);

      id = R.id.roll_dice_ranking_pop;
      View rollDiceRankingPop = ViewBindings.findChildViewById(rootView, id);
      if (rollDiceRankingPop == null) {
        break missingId;
      }
      RollDiceRankingPopBinding binding_rollDiceRankingPop = RollDiceRankingPopBinding.bind(rollDiceRankingPop);

      // Last lookup. By now all six nested bindings have been built, so an absent
      // tv_game_roll_dice_value discards them and throws.
      id = R.id.tv_game_roll_dice_value;
      TextView tvGameRollDiceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGameRollDiceValue == null) {
        break missingId;
      }

      // The constructor receives the nested binding objects, not the raw included views; the root
      // cast is the final check.
      return new RollDiceDialogBinding((ConstraintLayout) rootView,
          btnGameRollDiceHistory,
          btnGameRollDiceRanking,
          btnGameRollDiceSwitch,
          binding_gameRollDiceHead,
          binding_gameRollDiceKeyboard,
          binding_gameRollDiceTable,
          ivGameRollDiceAddValue,
          ivGameRollDiceReduceValue,
          llGameRollDiceValue,
          rlCoinMove,
          rlRollDice,
          binding_rollDiceBox,
          binding_rollDicePop,
          binding_rollDiceRankingPop,
          tvGameRollDiceValue);
    }
    // id names a lookup in this layout only. A nested bind that throws ends this method before the
    // break path, so its exception is the one the caller sees.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
