/*
 * Wraps the american_roulette_dialog layout in a single holder of typed references to its buttons,
 * value controls, progress views, roulette widgets and three nested sub-layouts, with a
 * RelativeLayout root. The inflate overloads create the tree and hand its root to bind. bind looks
 * up every child in a fixed order and stops at the first missing one, throwing
 * NullPointerException with that id's name. For the three sub-layouts, bind finds each container
 * view by id and wraps it in its own binding type, so the fields expose them as binding objects
 * rather than raw views. Fields are final and set once in the constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.seldeza.widgets.RouletteView;
import chatroom.seldeza.widgets.raise_desk.RouletteRaiseDeskLayout;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class SeldeZaDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGameRouletteHistory;

  @NonNull
  public final Button btnGameRouletteRanking;

  @NonNull
  public final RTextView btnGameRouletteSwitch;

  @NonNull
  public final FrameLayout flRoulette;

  /**
   * This field holds a nested binding built from the game_roulette_head child, not that child view
   * itself; its own children are reached through this object.
   */
  @NonNull
  public final GameRollDiceHeadBinding gameRouletteHead;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final RView ivGameRouletteAddValue;

  @NonNull
  public final RView ivGameRouletteReduceValue;

  @NonNull
  public final ImageView ivRollDiceInfo;

  @NonNull
  public final LinearLayout llGameRouletteValue;

  @NonNull
  public final LinearLayout llRoulette;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebImageProxyView raiseAvatar;

  @NonNull
  public final RelativeLayout rlBox;

  @NonNull
  public final FrameLayout rlCoinMove;

  @NonNull
  public final RelativeLayout rlRoulette;

  @NonNull
  public final RelativeLayout rlRouletteRaiseDeskLayout;

  /**
   * This field is a nested binding over the roulette_pop child, built during bind in the same way
   * as gameRouletteHead.
   */
  @NonNull
  public final RouletteHistoryPopLayoutBinding roulettePop;

  @NonNull
  public final RouletteRaiseDeskLayout rouletteRaiseDeskLayout;

  /**
   * This field is a nested binding over the roulette_ranking_pop child, built during bind in the
   * same way as the other two nested bindings.
   */
  @NonNull
  public final RoulettePopRankingLayoutBinding rouletteRankingPop;

  @NonNull
  public final RouletteView rouletteView;

  @NonNull
  public final RTextView tvGameRouletteValue;

  @NonNull
  public final TextView tvProgressMax;

  @NonNull
  public final TextView tvRouletteInfo;

  @NonNull
  public final RTextView tvTime;

  @NonNull
  public final View vBottom;

  private SeldeZaDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGameRouletteHistory, @NonNull Button btnGameRouletteRanking,
      @NonNull RTextView btnGameRouletteSwitch, @NonNull FrameLayout flRoulette,
      @NonNull GameRollDiceHeadBinding gameRouletteHead, @NonNull ImageView ivBox,
      @NonNull RView ivGameRouletteAddValue, @NonNull RView ivGameRouletteReduceValue,
      @NonNull ImageView ivRollDiceInfo, @NonNull LinearLayout llGameRouletteValue,
      @NonNull LinearLayout llRoulette, @NonNull ProgressBar progressBar,
      @NonNull WebImageProxyView raiseAvatar, @NonNull RelativeLayout rlBox,
      @NonNull FrameLayout rlCoinMove, @NonNull RelativeLayout rlRoulette,
      @NonNull RelativeLayout rlRouletteRaiseDeskLayout,
      @NonNull RouletteHistoryPopLayoutBinding roulettePop,
      @NonNull RouletteRaiseDeskLayout rouletteRaiseDeskLayout,
      @NonNull RoulettePopRankingLayoutBinding rouletteRankingPop,
      @NonNull RouletteView rouletteView, @NonNull RTextView tvGameRouletteValue,
      @NonNull TextView tvProgressMax, @NonNull TextView tvRouletteInfo,
      @NonNull RTextView tvTime, @NonNull View vBottom) {
    this.rootView = rootView;
    this.btnGameRouletteHistory = btnGameRouletteHistory;
    this.btnGameRouletteRanking = btnGameRouletteRanking;
    this.btnGameRouletteSwitch = btnGameRouletteSwitch;
    this.flRoulette = flRoulette;
    this.gameRouletteHead = gameRouletteHead;
    this.ivBox = ivBox;
    this.ivGameRouletteAddValue = ivGameRouletteAddValue;
    this.ivGameRouletteReduceValue = ivGameRouletteReduceValue;
    this.ivRollDiceInfo = ivRollDiceInfo;
    this.llGameRouletteValue = llGameRouletteValue;
    this.llRoulette = llRoulette;
    this.progressBar = progressBar;
    this.raiseAvatar = raiseAvatar;
    this.rlBox = rlBox;
    this.rlCoinMove = rlCoinMove;
    this.rlRoulette = rlRoulette;
    this.rlRouletteRaiseDeskLayout = rlRouletteRaiseDeskLayout;
    this.roulettePop = roulettePop;
    this.rouletteRaiseDeskLayout = rouletteRaiseDeskLayout;
    this.rouletteRankingPop = rouletteRankingPop;
    this.rouletteView = rouletteView;
    this.tvGameRouletteValue = tvGameRouletteValue;
    this.tvProgressMax = tvProgressMax;
    this.tvRouletteInfo = tvRouletteInfo;
    this.tvTime = tvTime;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeldeZaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeldeZaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is american_roulette_dialog, whose name differs from this class's name;
    // a parent only supplies layout params, and the view is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.american_roulette_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeldeZaDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break reports the first absent child in this
    // order; for example, if iv_box and tv_time are both absent, the message names iv_box and
    // tv_time is never checked.
    missingId: {
      id = R.id.btn_game_roulette_history;
      Button btnGameRouletteHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnGameRouletteHistory == null) {
        break missingId;
      }

      id = R.id.btn_game_roulette_ranking;
      Button btnGameRouletteRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnGameRouletteRanking == null) {
        break missingId;
      }

      id = R.id.btn_game_roulette_switch;
      RTextView btnGameRouletteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnGameRouletteSwitch == null) {
        break missingId;
      }

      id = R.id.fl_roulette;
      FrameLayout flRoulette = ViewBindings.findChildViewById(rootView, id);
      if (flRoulette == null) {
        break missingId;
      }

      // This child is found as a plain View because it is the container of a sub-layout; it is
      // null-checked here before being wrapped.
      id = R.id.game_roulette_head;
      View gameRouletteHead = ViewBindings.findChildViewById(rootView, id);
      if (gameRouletteHead == null) {
        break missingId;
      }
      // Any check of the views inside this sub-tree happens inside GameRollDiceHeadBinding.bind,
      // not in this method, so its failures do not go through the missingId path below.
      GameRollDiceHeadBinding binding_gameRouletteHead = GameRollDiceHeadBinding.bind(gameRouletteHead);

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_game_roulette_add_value;
      RView ivGameRouletteAddValue = ViewBindings.findChildViewById(rootView, id);
      if (ivGameRouletteAddValue == null) {
        break missingId;
      }

      id = R.id.iv_game_roulette_reduce_value;
      RView ivGameRouletteReduceValue = ViewBindings.findChildViewById(rootView, id);
      if (ivGameRouletteReduceValue == null) {
        break missingId;
      }

      id = R.id.iv_roll_dice_info;
      ImageView ivRollDiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRollDiceInfo == null) {
        break missingId;
      }

      id = R.id.ll_game_roulette_value;
      LinearLayout llGameRouletteValue = ViewBindings.findChildViewById(rootView, id);
      if (llGameRouletteValue == null) {
        break missingId;
      }

      id = R.id.ll_roulette;
      LinearLayout llRoulette = ViewBindings.findChildViewById(rootView, id);
      if (llRoulette == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.raise_avatar;
      WebImageProxyView raiseAvatar = ViewBindings.findChildViewById(rootView, id);
      if (raiseAvatar == null) {
        break missingId;
      }

      id = R.id.rl_box;
      RelativeLayout rlBox = ViewBindings.findChildViewById(rootView, id);
      if (rlBox == null) {
        break missingId;
      }

      id = R.id.rl_coin_move;
      FrameLayout rlCoinMove = ViewBindings.findChildViewById(rootView, id);
      if (rlCoinMove == null) {
        break missingId;
      }

      id = R.id.rl_roulette;
      RelativeLayout rlRoulette = ViewBindings.findChildViewById(rootView, id);
      if (rlRoulette == null) {
        break missingId;
      }

      id = R.id.rl_roulette_raise_desk_layout;
      RelativeLayout rlRouletteRaiseDeskLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRouletteRaiseDeskLayout == null) {
        break missingId;
      }

      id = R.id.roulette_pop;
      View roulettePop = ViewBindings.findChildViewById(rootView, id);
      if (roulettePop == null) {
        break missingId;
      }
      // The found container is wrapped in its own binding type straight away, in the same way as
      // game_roulette_head, before the next lookup begins.
      RouletteHistoryPopLayoutBinding binding_roulettePop = RouletteHistoryPopLayoutBinding.bind(roulettePop);

      id = R.id.roulette_raise_desk_layout;
      RouletteRaiseDeskLayout rouletteRaiseDeskLayout = ViewBindings.findChildViewById(rootView, id);
      if (rouletteRaiseDeskLayout == null) {
        break missingId;
      }

      id = R.id.roulette_ranking_pop;
      View rouletteRankingPop = ViewBindings.findChildViewById(rootView, id);
      if (rouletteRankingPop == null) {
        break missingId;
      }
      // This is the third and last sub-layout wrapped in this method; its binding, not the raw
      // view, is what the constructor receives.
      RoulettePopRankingLayoutBinding binding_rouletteRankingPop = RoulettePopRankingLayoutBinding.bind(rouletteRankingPop);

      id = R.id.rouletteView;
      RouletteView rouletteView = ViewBindings.findChildViewById(rootView, id);
      if (rouletteView == null) {
        break missingId;
      }

      id = R.id.tv_game_roulette_value;
      RTextView tvGameRouletteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGameRouletteValue == null) {
        break missingId;
      }

      id = R.id.tv_progress_max;
      TextView tvProgressMax = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMax == null) {
        break missingId;
      }

      id = R.id.tv_roulette_info;
      TextView tvRouletteInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRouletteInfo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      RTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly, because several
      // neighbouring parameters share a type: two Buttons, two RViews, three RelativeLayouts and
      // two RTextViews could be swapped without a compile error. The root is cast to
      // RelativeLayout, so any other root type throws ClassCastException.
      return new SeldeZaDialogBinding((RelativeLayout) rootView, btnGameRouletteHistory,
          btnGameRouletteRanking, btnGameRouletteSwitch, flRoulette, binding_gameRouletteHead, ivBox,
          ivGameRouletteAddValue, ivGameRouletteReduceValue, ivRollDiceInfo, llGameRouletteValue,
          llRoulette, progressBar, raiseAvatar, rlBox, rlCoinMove, rlRoulette,
          rlRouletteRaiseDeskLayout, binding_roulettePop, rouletteRaiseDeskLayout,
          binding_rouletteRankingPop, rouletteView, tvGameRouletteValue, tvProgressMax,
          tvRouletteInfo, tvTime, vBottom);
    }
    // This line is reached only by a break, so id names the first child that was absent and never
    // one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
