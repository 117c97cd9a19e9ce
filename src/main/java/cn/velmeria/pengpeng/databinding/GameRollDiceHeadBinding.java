/*
 * Binds game_roll_dice_head, a RelativeLayout root with seven views: three ImageViews, three
 * TextViews and a LinearLayout. inflate builds the tree and passes the root to bind. bind finds
 * the seven views one by one in a fixed order and returns a binding holding them only when none is
 * missing. The first failed lookup ends the search and becomes the id named in the thrown
 * exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class GameRollDiceHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gameDiceHeadCoin;

  @NonNull
  public final ImageView ivGameDiceClose;

  @NonNull
  public final ImageView ivGameDiceCloseNew;

  /**
   * Typed as a TextView despite its iv prefix; bind looks it up and stores it as a TextView.
   */
  @NonNull
  public final TextView ivGameDiceState;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final TextView tvDiceCoinAnim;

  @NonNull
  public final TextView tvGameDiceHeadCoin;

  private GameRollDiceHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gameDiceHeadCoin, @NonNull ImageView ivGameDiceClose,
      @NonNull ImageView ivGameDiceCloseNew, @NonNull TextView ivGameDiceState,
      @NonNull LinearLayout llCoin, @NonNull TextView tvDiceCoinAnim,
      @NonNull TextView tvGameDiceHeadCoin) {
    this.rootView = rootView;
    this.gameDiceHeadCoin = gameDiceHeadCoin;
    this.ivGameDiceClose = ivGameDiceClose;
    this.ivGameDiceCloseNew = ivGameDiceCloseNew;
    this.ivGameDiceState = ivGameDiceState;
    this.llCoin = llCoin;
    this.tvDiceCoinAnim = tvDiceCoinAnim;
    this.tvGameDiceHeadCoin = tvGameDiceHeadCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRollDiceHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRollDiceHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. The parent, when given,
    // only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.game_roll_dice_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRollDiceHeadBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that is reported.
    int id;
    // Lookups run from game_dice_head_coin down to tv_game_dice_head_coin. For example, if the
    // first three are found but iv_game_dice_state is absent, id holds R.id.iv_game_dice_state and
    // the last three ids are never checked.
    missingId: {
      id = R.id.game_dice_head_coin;
      ImageView gameDiceHeadCoin = ViewBindings.findChildViewById(rootView, id);
      if (gameDiceHeadCoin == null) {
        break missingId;
      }

      id = R.id.iv_game_dice_close;
      ImageView ivGameDiceClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGameDiceClose == null) {
        break missingId;
      }

      id = R.id.iv_game_dice_close_new;
      ImageView ivGameDiceCloseNew = ViewBindings.findChildViewById(rootView, id);
      if (ivGameDiceCloseNew == null) {
        break missingId;
      }

      // A view with this id that is not a TextView would break the assignment, since the field and
      // the constructor parameter both expect TextView.
      id = R.id.iv_game_dice_state;
      TextView ivGameDiceState = ViewBindings.findChildViewById(rootView, id);
      if (ivGameDiceState == null) {
        break missingId;
      }

      id = R.id.ll_coin;
      LinearLayout llCoin = ViewBindings.findChildViewById(rootView, id);
      if (llCoin == null) {
        break missingId;
      }

      id = R.id.tv_dice_coin_anim;
      TextView tvDiceCoinAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvDiceCoinAnim == null) {
        break missingId;
      }

      id = R.id.tv_game_dice_head_coin;
      TextView tvGameDiceHeadCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDiceHeadCoin == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new GameRollDiceHeadBinding((RelativeLayout) rootView, gameDiceHeadCoin,
          ivGameDiceClose, ivGameDiceCloseNew, ivGameDiceState, llCoin, tvDiceCoinAnim,
          tvGameDiceHeadCoin);
    }
    // Reports the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
