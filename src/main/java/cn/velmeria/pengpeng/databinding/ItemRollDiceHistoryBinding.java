/*
 * Binds the item_roll_dice_history layout to final fields. Its RelativeLayout root has seven named
 * descendants: an image view, a linear layout, three text views and two plain views. inflate turns
 * the layout resource into a tree and passes it to bind, and bind can also take a tree built
 * elsewhere. bind resolves each id in the listed order and only then calls the private
 * constructor, so every field of a returned instance is set; otherwise it throws, naming the first
 * id not found.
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

public final class ItemRollDiceHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemRollDiceGame;

  @NonNull
  public final LinearLayout rlItemRollDiceGame;

  @NonNull
  public final TextView tvItemRollDiceGameNum;

  @NonNull
  public final TextView tvItemRollDiceGamePointNum;

  @NonNull
  public final TextView tvItemRollDiceGameType;

  /**
   * Typed as plain View, so only View methods are available on this field and on the top one below
   * without a cast.
   */
  @NonNull
  public final View vItemRollDiceGameItemBottom;

  @NonNull
  public final View vItemRollDiceGameItemTop;

  /**
   * Private, and reachable only from bind after all seven lookups return non-null.
   */
  private ItemRollDiceHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemRollDiceGame, @NonNull LinearLayout rlItemRollDiceGame,
      @NonNull TextView tvItemRollDiceGameNum, @NonNull TextView tvItemRollDiceGamePointNum,
      @NonNull TextView tvItemRollDiceGameType, @NonNull View vItemRollDiceGameItemBottom,
      @NonNull View vItemRollDiceGameItemTop) {
    this.rootView = rootView;
    this.ivItemRollDiceGame = ivItemRollDiceGame;
    this.rlItemRollDiceGame = rlItemRollDiceGame;
    this.tvItemRollDiceGameNum = tvItemRollDiceGameNum;
    this.tvItemRollDiceGamePointNum = tvItemRollDiceGamePointNum;
    this.tvItemRollDiceGameType = tvItemRollDiceGameType;
    this.vItemRollDiceGameItemBottom = vItemRollDiceGameItemBottom;
    this.vItemRollDiceGameItemTop = vItemRollDiceGameItemTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRollDiceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent with attachToParent false, which skips addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRollDiceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so parent gives layout params only. The addView below
    // attaches the root and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_roll_dice_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRollDiceHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_item_roll_dice_game;
      ImageView ivItemRollDiceGame = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRollDiceGame == null) {
        break missingId;
      }

      // The field type here is LinearLayout. If the layout declares a different widget for this
      // id, this assignment fails with ClassCastException.
      id = R.id.rl_item_roll_dice_game;
      LinearLayout rlItemRollDiceGame = ViewBindings.findChildViewById(rootView, id);
      if (rlItemRollDiceGame == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_game_num;
      TextView tvItemRollDiceGameNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceGameNum == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_game_point_num;
      TextView tvItemRollDiceGamePointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceGamePointNum == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_game_type;
      TextView tvItemRollDiceGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceGameType == null) {
        break missingId;
      }

      // Lookups stop at the first null. With both the bottom and top views absent, the message
      // names v_item_roll_dice_game_item_bottom because it is checked first.
      id = R.id.v_item_roll_dice_game_item_bottom;
      View vItemRollDiceGameItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (vItemRollDiceGameItemBottom == null) {
        break missingId;
      }

      id = R.id.v_item_roll_dice_game_item_top;
      View vItemRollDiceGameItemTop = ViewBindings.findChildViewById(rootView, id);
      if (vItemRollDiceGameItemTop == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a RelativeLayout.
      return new ItemRollDiceHistoryBinding((RelativeLayout) rootView, ivItemRollDiceGame,
          rlItemRollDiceGame, tvItemRollDiceGameNum, tvItemRollDiceGamePointNum,
          tvItemRollDiceGameType, vItemRollDiceGameItemBottom, vItemRollDiceGameItemTop);
    }
    // Runs only after a break, turning the id last assigned into a full name such as
    // cn.velmeria.pengpeng:id/tv_item_roll_dice_game_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
