/*
 * Binds the roll-dice table layout to typed view references without any data variables. inflate
 * builds the view tree and hands its root to bind. bind finds nine required child views and stores
 * them in the final fields of one immutable instance. The root must be a RelativeLayout, and if
 * any child is missing bind throws rather than returning a partial binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Holds the root and the nine children found under it. Callers read the public fields directly and
 * get the root from getRoot.
 */
public final class GameRollDiceTableBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRollDice1;

  @NonNull
  public final ImageView ivRollDice2;

  @NonNull
  public final ImageView ivRollDice3;

  @NonNull
  public final ImageView ivRollDiceInfo;

  @NonNull
  public final RelativeLayout rlRollDiceBet;

  @NonNull
  public final RelativeLayout rlRollDiceResult;

  @NonNull
  public final TextView tvRollDiceInfo;

  @NonNull
  public final TextView tvRollDiceResult;

  @NonNull
  public final TextView tvRollDiceResultType;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private GameRollDiceTableBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRollDice1,
      @NonNull ImageView ivRollDice2, @NonNull ImageView ivRollDice3,
      @NonNull ImageView ivRollDiceInfo, @NonNull RelativeLayout rlRollDiceBet,
      @NonNull RelativeLayout rlRollDiceResult, @NonNull TextView tvRollDiceInfo,
      @NonNull TextView tvRollDiceResult, @NonNull TextView tvRollDiceResultType) {
    this.rootView = rootView;
    this.ivRollDice1 = ivRollDice1;
    this.ivRollDice2 = ivRollDice2;
    this.ivRollDice3 = ivRollDice3;
    this.ivRollDiceInfo = ivRollDiceInfo;
    this.rlRollDiceBet = rlRollDiceBet;
    this.rlRollDiceResult = rlRollDiceResult;
    this.tvRollDiceInfo = tvRollDiceInfo;
    this.tvRollDiceResult = tvRollDiceResult;
    this.tvRollDiceResultType = tvRollDiceResultType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRollDiceTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRollDiceTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand afterwards, so bind gets
    // the layout's own root rather than the parent that an attached inflate would return. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.game_roll_dice_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRollDiceTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block sends every failed lookup to the single error path below, with id still
    // holding the resource that was not found. Only when all nine views are found does the return
    // inside the block run. Example: if tv_roll_dice_info is absent, the seventh check breaks out
    // and the message names that id.
    missingId: {
      id = R.id.iv_roll_dice1;
      ImageView ivRollDice1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRollDice1 == null) {
        break missingId;
      }

      id = R.id.iv_roll_dice2;
      ImageView ivRollDice2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRollDice2 == null) {
        break missingId;
      }

      id = R.id.iv_roll_dice3;
      ImageView ivRollDice3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRollDice3 == null) {
        break missingId;
      }

      id = R.id.iv_roll_dice_info;
      ImageView ivRollDiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRollDiceInfo == null) {
        break missingId;
      }

      id = R.id.rl_roll_dice_bet;
      RelativeLayout rlRollDiceBet = ViewBindings.findChildViewById(rootView, id);
      if (rlRollDiceBet == null) {
        break missingId;
      }

      id = R.id.rl_roll_dice_result;
      RelativeLayout rlRollDiceResult = ViewBindings.findChildViewById(rootView, id);
      if (rlRollDiceResult == null) {
        break missingId;
      }

      id = R.id.tv_roll_dice_info;
      TextView tvRollDiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRollDiceInfo == null) {
        break missingId;
      }

      id = R.id.tv_roll_dice_result;
      TextView tvRollDiceResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRollDiceResult == null) {
        break missingId;
      }

      id = R.id.tv_roll_dice_result_type;
      TextView tvRollDiceResultType = ViewBindings.findChildViewById(rootView, id);
      if (tvRollDiceResultType == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the given root is not a RelativeLayout, even when
      // every child was found.
      return new GameRollDiceTableBinding((RelativeLayout) rootView, ivRollDice1, ivRollDice2,
          ivRollDice3, ivRollDiceInfo, rlRollDiceBet, rlRollDiceResult, tvRollDiceInfo,
          tvRollDiceResult, tvRollDiceResultType);
    }
    // Reached only by a break; getResourceName turns the recorded int id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
