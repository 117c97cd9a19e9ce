/*
 * Turns the obva_nor_dialog layout into one object with typed references to its root and ten child
 * views: a plain View, a RecyclerView, a FamilySeekBar, an ImageView and six TextViews. Both
 * inflate overloads end in bind, which looks up the ten ids one after another inside a labelled
 * block. Any absent id breaks out of the block to a single throw, and only the path that finds all
 * ten reaches the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import chatroom.obvanor.widget.FamilySeekBar;

/**
 * Views of the obva_nor_dialog layout that callers reach by field. bind either finds all 10 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ObvaNorDialogBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind supplies it by casting rootView, so the layout root must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class with this id.
   */
  @NonNull
  public final View fObvaNorDialogClose;

  @NonNull
  public final RecyclerView fObvaNorDialogRankList;

  /**
   * bind assigns the lookup result to this type, so a view of another class under
   * fsb_family_seek_bar throws a ClassCastException.
   */
  @NonNull
  public final FamilySeekBar fsbFamilySeekBar;

  @NonNull
  public final ImageView ivObvaNorGame;

  @NonNull
  public final TextView obvaNorDialogCoin;

  @NonNull
  public final TextView obvaNorDialogStatusTv;

  @NonNull
  public final TextView obvaNorDialogTimeTv;

  @NonNull
  public final TextView obvaNorRoomDialogHelp;

  @NonNull
  public final TextView obvaNorRuleA;

  @NonNull
  public final TextView obvaNorRuleB;

  private ObvaNorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fObvaNorDialogClose,
      @NonNull RecyclerView fObvaNorDialogRankList,
      @NonNull FamilySeekBar fsbFamilySeekBar,
      @NonNull ImageView ivObvaNorGame,
      @NonNull TextView obvaNorDialogCoin,
      @NonNull TextView obvaNorDialogStatusTv,
      @NonNull TextView obvaNorDialogTimeTv,
      @NonNull TextView obvaNorRoomDialogHelp,
      @NonNull TextView obvaNorRuleA,
      @NonNull TextView obvaNorRuleB) {
    this.rootView = rootView;
    this.fObvaNorDialogClose = fObvaNorDialogClose;
    this.fObvaNorDialogRankList = fObvaNorDialogRankList;
    this.fsbFamilySeekBar = fsbFamilySeekBar;
    this.ivObvaNorGame = ivObvaNorGame;
    this.obvaNorDialogCoin = obvaNorDialogCoin;
    this.obvaNorDialogStatusTv = obvaNorDialogStatusTv;
    this.obvaNorDialogTimeTv = obvaNorDialogTimeTv;
    this.obvaNorRoomDialogHelp = obvaNorRoomDialogHelp;
    this.obvaNorRuleA = obvaNorRuleA;
    this.obvaNorRuleB = obvaNorRuleB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObvaNorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no parent LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObvaNorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.obva_nor_dialog, parent, false);
    // A null parent here with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObvaNorDialogBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Ten lookups run in sequence. Each stores its id before searching, which lets the throw after
    // the block name the one that failed.
    missingId: {
      id = R.id.f_obva_nor_dialog_close;
      View fObvaNorDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (fObvaNorDialogClose == null) {
        break missingId;
      }

      id = R.id.f_obva_nor_dialog_rank_list;
      RecyclerView fObvaNorDialogRankList = ViewBindings.findChildViewById(rootView, id);
      if (fObvaNorDialogRankList == null) {
        break missingId;
      }

      id = R.id.fsb_family_seek_bar;
      FamilySeekBar fsbFamilySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fsbFamilySeekBar == null) {
        break missingId;
      }

      id = R.id.iv_obva_nor_game;
      ImageView ivObvaNorGame = ViewBindings.findChildViewById(rootView, id);
      if (ivObvaNorGame == null) {
        break missingId;
      }

      id = R.id.obva_nor_dialog_coin;
      TextView obvaNorDialogCoin = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorDialogCoin == null) {
        break missingId;
      }

      id = R.id.obva_nor_dialog_status_tv;
      TextView obvaNorDialogStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorDialogStatusTv == null) {
        break missingId;
      }

      id = R.id.obva_nor_dialog_time_tv;
      TextView obvaNorDialogTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorDialogTimeTv == null) {
        break missingId;
      }

      id = R.id.obva_nor_room_dialog_help;
      TextView obvaNorRoomDialogHelp = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRoomDialogHelp == null) {
        break missingId;
      }

      id = R.id.obva_nor_rule_a;
      TextView obvaNorRuleA = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRuleA == null) {
        break missingId;
      }

      // If every earlier view exists and obva_nor_rule_b is absent, the break leaves id as
      // R.id.obva_nor_rule_b and the message names that entry.
      id = R.id.obva_nor_rule_b;
      TextView obvaNorRuleB = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRuleB == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast is the one check left.
      return new ObvaNorDialogBinding((ConstraintLayout) rootView,
          fObvaNorDialogClose,
          fObvaNorDialogRankList,
          fsbFamilySeekBar,
          ivObvaNorGame,
          obvaNorDialogCoin,
          obvaNorDialogStatusTv,
          obvaNorDialogTimeTv,
          obvaNorRoomDialogHelp,
          obvaNorRuleA,
          obvaNorRuleB);
    }
    // getResourceName expands the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
