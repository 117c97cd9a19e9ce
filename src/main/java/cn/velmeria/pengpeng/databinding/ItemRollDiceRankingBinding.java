/*
 * Binds the four children of the item_roll_dice_ranking layout to typed fields. inflate builds the
 * view tree, optionally adds it to a parent, then passes it to bind. bind looks up each id below
 * the root in a set order and builds the binding only when every lookup succeeds. bind can also be
 * called on a root inflated elsewhere, as long as that root is a ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the item_roll_dice_ranking layout that callers reach by field. bind either finds all 4 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ItemRollDiceRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView ivItemRollDiceRankingAvatar;

  @NonNull
  public final ImageView ivItemRollDiceRankingMeBg;

  @NonNull
  public final TextView tvItemRollDiceNote;

  @NonNull
  public final TextView tvItemRouletteRankingOrder;

  /**
   * Private, so a binding only comes from bind, which is where the null checks happen.
   */
  private ItemRollDiceRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView ivItemRollDiceRankingAvatar,
      @NonNull ImageView ivItemRollDiceRankingMeBg,
      @NonNull TextView tvItemRollDiceNote,
      @NonNull TextView tvItemRouletteRankingOrder) {
    this.rootView = rootView;
    this.ivItemRollDiceRankingAvatar = ivItemRollDiceRankingAvatar;
    this.ivItemRollDiceRankingMeBg = ivItemRollDiceRankingMeBg;
    this.tvItemRollDiceNote = tvItemRollDiceNote;
    this.tvItemRouletteRankingOrder = tvItemRouletteRankingOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRollDiceRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the inflater has no parent from which to build the
    // root's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRollDiceRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.item_roll_dice_ranking, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so when a view is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemRollDiceRankingBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Each break skips the return and reaches the throw below with id still holding the lookup
    // that failed. For example, if only tv_item_roll_dice_note is absent, the avatar and
    // background checks pass and the message names that note id.
    missingId: {
      id = R.id.iv_item_roll_dice_ranking_avatar;
      WebImageProxyView ivItemRollDiceRankingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRollDiceRankingAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_roll_dice_ranking_me_bg;
      ImageView ivItemRollDiceRankingMeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRollDiceRankingMeBg == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_note;
      TextView tvItemRollDiceNote = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceNote == null) {
        break missingId;
      }

      id = R.id.tv_item_roulette_ranking_order;
      TextView tvItemRouletteRankingOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRouletteRankingOrder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ItemRollDiceRankingBinding((ConstraintLayout) rootView,
          ivItemRollDiceRankingAvatar,
          ivItemRollDiceRankingMeBg,
          tvItemRollDiceNote,
          tvItemRouletteRankingOrder);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
