/*
 * Binds the item_roulette_ranking layout, whose RelativeLayout root holds an avatar, a
 * LinearLayout and three TextViews, to typed final fields. inflate creates the view tree and hands
 * its root to bind. bind fetches the five children by id in declaration order. It then either
 * returns a binding that holds all of them or throws, naming the first id it could not find. The
 * fields are never reassigned after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemRouletteRankingBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout, so getRoot can return the concrete type instead of a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView ivItemRollDiceRankingAvatar;

  @NonNull
  public final LinearLayout llItemRollDiceRankingNote;

  @NonNull
  public final TextView tvItemRollDiceNote;

  @NonNull
  public final TextView tvItemRouletteRankingIsMe;

  @NonNull
  public final TextView tvItemRouletteRankingOrder;

  private ItemRouletteRankingBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView ivItemRollDiceRankingAvatar,
      @NonNull LinearLayout llItemRollDiceRankingNote, @NonNull TextView tvItemRollDiceNote,
      @NonNull TextView tvItemRouletteRankingIsMe,
      @NonNull TextView tvItemRouletteRankingOrder) {
    this.rootView = rootView;
    this.ivItemRollDiceRankingAvatar = ivItemRollDiceRankingAvatar;
    this.llItemRollDiceRankingNote = llItemRollDiceRankingNote;
    this.tvItemRollDiceNote = tvItemRollDiceNote;
    this.tvItemRouletteRankingIsMe = tvItemRouletteRankingIsMe;
    this.tvItemRouletteRankingOrder = tvItemRouletteRankingOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouletteRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouletteRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView is called
    // on parent, so a null parent is only valid with false.
    View root = inflater.inflate(R.layout.item_roulette_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouletteRankingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each lookup must succeed before the next one runs. The first null jumps past the return,
    // leaving id set to the missing view's id for the error below.
    missingId: {
      id = R.id.iv_item_roll_dice_ranking_avatar;
      WebImageProxyView ivItemRollDiceRankingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRollDiceRankingAvatar == null) {
        break missingId;
      }

      id = R.id.ll_item_roll_dice_ranking_note;
      LinearLayout llItemRollDiceRankingNote = ViewBindings.findChildViewById(rootView, id);
      if (llItemRollDiceRankingNote == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_note;
      TextView tvItemRollDiceNote = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceNote == null) {
        break missingId;
      }

      id = R.id.tv_item_roulette_ranking_is_me;
      TextView tvItemRouletteRankingIsMe = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRouletteRankingIsMe == null) {
        break missingId;
      }

      id = R.id.tv_item_roulette_ranking_order;
      TextView tvItemRouletteRankingOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRouletteRankingOrder == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout fails
      // here with ClassCastException.
      return new ItemRouletteRankingBinding((RelativeLayout) rootView, ivItemRollDiceRankingAvatar,
          llItemRollDiceRankingNote, tvItemRollDiceNote, tvItemRouletteRankingIsMe,
          tvItemRouletteRankingOrder);
    }
    // Turns the numeric id into its resource entry name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
