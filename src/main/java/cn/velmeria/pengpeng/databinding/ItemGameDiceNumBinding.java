/*
 * Holds the views of the item_game_dice_num layout, a RelativeLayout root with three image views,
 * two LinearLayouts and three text views. The inflate overloads build the tree, optionally attach
 * it and hand it to bind, which resolves all eight children by id in a fixed order. Only a
 * complete set produces a holder; the first missing child ends binding with a NullPointerException
 * carrying that child's resource name. The fields are final, so one holder stays tied to one
 * inflated view for its lifetime.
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

public final class ItemGameDiceNumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDiceBack;

  @NonNull
  public final ImageView ivDiceBackWin;

  @NonNull
  public final ImageView ivDiceBackWinLine;

  @NonNull
  public final LinearLayout llItemRollDiceAvatar;

  @NonNull
  public final LinearLayout llItemRollDiceNote;

  @NonNull
  public final TextView tvItemRollDiceNote;

  @NonNull
  public final TextView tvItemRollDiceNum;

  @NonNull
  public final TextView tvItemRollDiceRatio;

  private ItemGameDiceNumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDiceBack,
      @NonNull ImageView ivDiceBackWin, @NonNull ImageView ivDiceBackWinLine,
      @NonNull LinearLayout llItemRollDiceAvatar, @NonNull LinearLayout llItemRollDiceNote,
      @NonNull TextView tvItemRollDiceNote, @NonNull TextView tvItemRollDiceNum,
      @NonNull TextView tvItemRollDiceRatio) {
    this.rootView = rootView;
    this.ivDiceBack = ivDiceBack;
    this.ivDiceBackWin = ivDiceBackWin;
    this.ivDiceBackWinLine = ivDiceBackWinLine;
    this.llItemRollDiceAvatar = llItemRollDiceAvatar;
    this.llItemRollDiceNote = llItemRollDiceNote;
    this.tvItemRollDiceNote = tvItemRollDiceNote;
    this.tvItemRollDiceNum = tvItemRollDiceNum;
    this.tvItemRollDiceRatio = tvItemRollDiceRatio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameDiceNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root receives no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameDiceNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching fixed at false returns the new root rather than the parent, which
    // is what bind needs; the manual addView then requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_game_dice_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameDiceNumBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in constructor-argument order. For example, if only tv_item_roll_dice_note is
      // absent, five lookups succeed, the sixth returns null, and the exception names
      // tv_item_roll_dice_note.
      id = R.id.iv_dice_back;
      ImageView ivDiceBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDiceBack == null) {
        break missingId;
      }

      id = R.id.iv_dice_back_win;
      ImageView ivDiceBackWin = ViewBindings.findChildViewById(rootView, id);
      if (ivDiceBackWin == null) {
        break missingId;
      }

      id = R.id.iv_dice_back_win_line;
      ImageView ivDiceBackWinLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDiceBackWinLine == null) {
        break missingId;
      }

      id = R.id.ll_item_roll_dice_avatar;
      LinearLayout llItemRollDiceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llItemRollDiceAvatar == null) {
        break missingId;
      }

      id = R.id.ll_item_roll_dice_note;
      LinearLayout llItemRollDiceNote = ViewBindings.findChildViewById(rootView, id);
      if (llItemRollDiceNote == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_note;
      TextView tvItemRollDiceNote = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceNote == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_num;
      TextView tvItemRollDiceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceNum == null) {
        break missingId;
      }

      id = R.id.tv_item_roll_dice_ratio;
      TextView tvItemRollDiceRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRollDiceRatio == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type; the child
      // lookups above do not check this.
      return new ItemGameDiceNumBinding((RelativeLayout) rootView, ivDiceBack, ivDiceBackWin,
          ivDiceBackWinLine, llItemRollDiceAvatar, llItemRollDiceNote, tvItemRollDiceNote,
          tvItemRollDiceNum, tvItemRollDiceRatio);
    }
    // Runs only after a break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
