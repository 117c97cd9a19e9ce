/*
 * Binds game_roll_dice_keyboard, a RelativeLayout root holding one RollDiceKeyboardView. inflate
 * builds the tree and hands the root to bind, which finds the keyboard view by id and either wraps
 * both views in the binding or throws when the view is missing.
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

import chatroom.rolldice.widget.RollDiceKeyboardView;

import cn.velmeria.pengpeng.R;

public final class GameRollDiceKeyboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RollDiceKeyboardView keyboardGameDice;

  private GameRollDiceKeyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull RollDiceKeyboardView keyboardGameDice) {
    this.rootView = rootView;
    this.keyboardGameDice = keyboardGameDice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRollDiceKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRollDiceKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root comes back as the layout root; addView then runs
    // only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.game_roll_dice_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRollDiceKeyboardBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that is reported.
    int id;
    // With one lookup, the only id that can be reported is keyboard_game_dice.
    missingId: {
      id = R.id.keyboard_game_dice;
      RollDiceKeyboardView keyboardGameDice = ViewBindings.findChildViewById(rootView, id);
      if (keyboardGameDice == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new GameRollDiceKeyboardBinding((RelativeLayout) rootView, keyboardGameDice);
    }
    // The int id becomes its package:type/entry name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
