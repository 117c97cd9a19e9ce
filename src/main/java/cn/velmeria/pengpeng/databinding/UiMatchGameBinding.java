/*
 * Gives typed access to the views of the ui_match_game layout, whose top view is a RelativeLayout.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up every required
 * child by id in a fixed order, then either returns a binding holding all of them or throws naming
 * the first id it could not find. Once built, a binding never changes: its public final fields
 * point at views in the tree, so callers read and change those views directly. getRoot returns the
 * same top view that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import call.matchgame.widget.ChangeRoomCountdownView;
import call.matchgame.widget.MatchGameSeatView;
import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.pengpeng.R;

import common.widget.UnspecifiedRelativeLayout;
import common.widget.danmaku.DanmakuView;

import image.view.WebImageProxyView;

public final class UiMatchGameBinding implements ViewBinding {
  /**
   * Top view of the layout; bind also publishes the same object as aRoot, so callers reach it
   * through either aRoot or getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind fills it by casting rootView itself, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout aRoot;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView bus;

  @NonNull
  public final ChangeRoomCountdownView changeRoom;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final ImageView diceControl;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final RoomGiftAnimLayer giftAnimLayer;

  @NonNull
  public final TextView giftAwardText;

  @NonNull
  public final WebImageProxyView giftIcon;

  @NonNull
  public final ImageView handsFree;

  @NonNull
  public final EditText input;

  @NonNull
  public final NotifySizeChangeRelativeLayout inputRootView;

  @NonNull
  public final ImageView inputSend;

  @NonNull
  public final ImageView left;

  @NonNull
  public final LinearLayout matchGameNoticeBar;

  @NonNull
  public final WebImageProxyView matchGameNoticeIcon;

  @NonNull
  public final TextView matchGameNoticeText;

  @NonNull
  public final ImageView matchGameOperatingActivitiesImgs;

  @NonNull
  public final TextView matchGameTopicText;

  /**
   * The six seat views are bound one to one, match_game_user_1 to matchGameUser1 through
   * match_game_user_6 to matchGameUser6, and bind fails if any single one of them is absent.
   */
  @NonNull
  public final MatchGameSeatView matchGameUser1;

  @NonNull
  public final MatchGameSeatView matchGameUser2;

  @NonNull
  public final MatchGameSeatView matchGameUser3;

  @NonNull
  public final MatchGameSeatView matchGameUser4;

  @NonNull
  public final MatchGameSeatView matchGameUser5;

  @NonNull
  public final MatchGameSeatView matchGameUser6;

  @NonNull
  public final RecyclerView matchRootView;

  @NonNull
  public final RelativeLayout matchSuccess;

  @NonNull
  public final ImageView mute;

  @NonNull
  public final TextView muteTips;

  @NonNull
  public final ImageView right;

  @NonNull
  public final UnspecifiedRelativeLayout seatContainer;

  @NonNull
  public final ImageView selfAvatar;

  /**
   * Holds the stub itself, not the view it inflates; ViewStub.inflate() removes the stub from its
   * parent, so inflated content must be reached through the view that inflate() returns, not
   * through this field.
   */
  @NonNull
  public final ViewStub speakerHolderFirstGuideStub;

  @NonNull
  public final ImageView successHeart;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ConstraintLayout tipsLayout;

  @NonNull
  public final ImageView topicControl;

  /**
   * Private, so bind is the only way to build a binding; every argument is stored as given without
   * checks, since bind passes only views it has already found and typed.
   */
  private UiMatchGameBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout aRoot,
      @NonNull ImageView background, @NonNull LinearLayout bottom, @NonNull ImageView bus,
      @NonNull ChangeRoomCountdownView changeRoom, @NonNull DanmakuView danmakuView,
      @NonNull ImageView diceControl, @NonNull ImageView exit,
      @NonNull RoomGiftAnimLayer giftAnimLayer, @NonNull TextView giftAwardText,
      @NonNull WebImageProxyView giftIcon, @NonNull ImageView handsFree, @NonNull EditText input,
      @NonNull NotifySizeChangeRelativeLayout inputRootView, @NonNull ImageView inputSend,
      @NonNull ImageView left, @NonNull LinearLayout matchGameNoticeBar,
      @NonNull WebImageProxyView matchGameNoticeIcon, @NonNull TextView matchGameNoticeText,
      @NonNull ImageView matchGameOperatingActivitiesImgs, @NonNull TextView matchGameTopicText,
      @NonNull MatchGameSeatView matchGameUser1, @NonNull MatchGameSeatView matchGameUser2,
      @NonNull MatchGameSeatView matchGameUser3, @NonNull MatchGameSeatView matchGameUser4,
      @NonNull MatchGameSeatView matchGameUser5, @NonNull MatchGameSeatView matchGameUser6,
      @NonNull RecyclerView matchRootView, @NonNull RelativeLayout matchSuccess,
      @NonNull ImageView mute, @NonNull TextView muteTips, @NonNull ImageView right,
      @NonNull UnspecifiedRelativeLayout seatContainer, @NonNull ImageView selfAvatar,
      @NonNull ViewStub speakerHolderFirstGuideStub, @NonNull ImageView successHeart,
      @NonNull TextView textNum, @NonNull TextView tips, @NonNull ConstraintLayout tipsLayout,
      @NonNull ImageView topicControl) {
    this.rootView = rootView;
    this.aRoot = aRoot;
    this.background = background;
    this.bottom = bottom;
    this.bus = bus;
    this.changeRoom = changeRoom;
    this.danmakuView = danmakuView;
    this.diceControl = diceControl;
    this.exit = exit;
    this.giftAnimLayer = giftAnimLayer;
    this.giftAwardText = giftAwardText;
    this.giftIcon = giftIcon;
    this.handsFree = handsFree;
    this.input = input;
    this.inputRootView = inputRootView;
    this.inputSend = inputSend;
    this.left = left;
    this.matchGameNoticeBar = matchGameNoticeBar;
    this.matchGameNoticeIcon = matchGameNoticeIcon;
    this.matchGameNoticeText = matchGameNoticeText;
    this.matchGameOperatingActivitiesImgs = matchGameOperatingActivitiesImgs;
    this.matchGameTopicText = matchGameTopicText;
    this.matchGameUser1 = matchGameUser1;
    this.matchGameUser2 = matchGameUser2;
    this.matchGameUser3 = matchGameUser3;
    this.matchGameUser4 = matchGameUser4;
    this.matchGameUser5 = matchGameUser5;
    this.matchGameUser6 = matchGameUser6;
    this.matchRootView = matchRootView;
    this.matchSuccess = matchSuccess;
    this.mute = mute;
    this.muteTips = muteTips;
    this.right = right;
    this.seatContainer = seatContainer;
    this.selfAvatar = selfAvatar;
    this.speakerHolderFirstGuideStub = speakerHolderFirstGuideStub;
    this.successHeart = successHeart;
    this.textNum = textNum;
    this.tips = tips;
    this.tipsLayout = tipsLayout;
    this.topicControl = topicControl;
  }

  /**
   * Returns the RelativeLayout that bind was given; after inflate with attachToParent true, this
   * is the view that was added to the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to build layout params from, so the root
   * element's layout_ attributes are not applied and the returned root is attached nowhere.
   */
  @NonNull
  public static UiMatchGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMatchGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params suited to that parent without
    // adding the view; with true the inflater would return parent instead of the inflated view,
    // and bind needs the inflated view.
    View root = inflater.inflate(R.layout.ui_match_game, parent, false);
    // With attachToParent true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws at the first failed step, so a binding that is returned always has every field set to a
   * view of the declared type.
   */
  @NonNull
  public static UiMatchGameBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout aRoot = (RelativeLayout) rootView;

      // Each step writes the id before looking it up, so a break carries the right id out of the
      // block. ViewBindings.findChildViewById returns the view typed by the assignment, so a view
      // with this id but of another class fails here with ClassCastException. When several views
      // are missing, only the first in this order is reported; with both bus and exit absent, for
      // example, the error names bus.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bus;
      ImageView bus = ViewBindings.findChildViewById(rootView, id);
      if (bus == null) {
        break missingId;
      }

      id = R.id.change_room;
      ChangeRoomCountdownView changeRoom = ViewBindings.findChildViewById(rootView, id);
      if (changeRoom == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.dice_control;
      ImageView diceControl = ViewBindings.findChildViewById(rootView, id);
      if (diceControl == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.gift_anim_layer;
      RoomGiftAnimLayer giftAnimLayer = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimLayer == null) {
        break missingId;
      }

      id = R.id.gift_award_text;
      TextView giftAwardText = ViewBindings.findChildViewById(rootView, id);
      if (giftAwardText == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      WebImageProxyView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.hands_free;
      ImageView handsFree = ViewBindings.findChildViewById(rootView, id);
      if (handsFree == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_root_view;
      NotifySizeChangeRelativeLayout inputRootView = ViewBindings.findChildViewById(rootView, id);
      if (inputRootView == null) {
        break missingId;
      }

      id = R.id.input_send;
      ImageView inputSend = ViewBindings.findChildViewById(rootView, id);
      if (inputSend == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.match_game_notice_bar;
      LinearLayout matchGameNoticeBar = ViewBindings.findChildViewById(rootView, id);
      if (matchGameNoticeBar == null) {
        break missingId;
      }

      id = R.id.match_game_notice_icon;
      WebImageProxyView matchGameNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchGameNoticeIcon == null) {
        break missingId;
      }

      id = R.id.match_game_notice_text;
      TextView matchGameNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (matchGameNoticeText == null) {
        break missingId;
      }

      id = R.id.match_game_operating_activities_imgs;
      ImageView matchGameOperatingActivitiesImgs = ViewBindings.findChildViewById(rootView, id);
      if (matchGameOperatingActivitiesImgs == null) {
        break missingId;
      }

      id = R.id.match_game_topic_text;
      TextView matchGameTopicText = ViewBindings.findChildViewById(rootView, id);
      if (matchGameTopicText == null) {
        break missingId;
      }

      id = R.id.match_game_user_1;
      MatchGameSeatView matchGameUser1 = ViewBindings.findChildViewById(rootView, id);
      if (matchGameUser1 == null) {
        break missingId;
      }

      id = R.id.match_game_user_2;
      MatchGameSeatView matchGameUser2 = ViewBindings.findChildViewById(rootView, id);
      if (matchGameUser2 == null) {
        break missingId;
      }

      id = R.id.match_game_user_3;
      MatchGameSeatView matchGameUser3 = ViewBindings.findChildViewById(rootView, id);
      if (matchGameUser3 == null) {
        break missingId;
      }

      id = R.id.match_game_user_4;
      MatchGameSeatView matchGameUser4 = ViewBindings.findChildViewById(rootView, id);
      if (matchGameUser4 == null) {
        break missingId;
      }

      id = R.id.match_game_user_5;
      MatchGameSeatView matchGameUser5 = ViewBindings.findChildViewById(rootView, id);
      if (matchGameUser5 == null) {
        break missingId;
      }

      id = R.id.match_game_user_6;
      MatchGameSeatView matchGameUser6 = ViewBindings.findChildViewById(rootView, id);
      if (matchGameUser6 == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound; no adapter is set here.
      id = R.id.match_root_view;
      RecyclerView matchRootView = ViewBindings.findChildViewById(rootView, id);
      if (matchRootView == null) {
        break missingId;
      }

      id = R.id.match_success;
      RelativeLayout matchSuccess = ViewBindings.findChildViewById(rootView, id);
      if (matchSuccess == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.mute_tips;
      TextView muteTips = ViewBindings.findChildViewById(rootView, id);
      if (muteTips == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.seat_container;
      UnspecifiedRelativeLayout seatContainer = ViewBindings.findChildViewById(rootView, id);
      if (seatContainer == null) {
        break missingId;
      }

      id = R.id.self_avatar;
      ImageView selfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (selfAvatar == null) {
        break missingId;
      }

      id = R.id.speaker_holder_first_guide_stub;
      ViewStub speakerHolderFirstGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (speakerHolderFirstGuideStub == null) {
        break missingId;
      }

      id = R.id.success_heart;
      ImageView successHeart = ViewBindings.findChildViewById(rootView, id);
      if (successHeart == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      ConstraintLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.topic_control;
      ImageView topicControl = ViewBindings.findChildViewById(rootView, id);
      if (topicControl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the second cast of rootView cannot fail, because
      // the same cast for aRoot already passed.
      return new UiMatchGameBinding((RelativeLayout) rootView, aRoot, background, bottom, bus,
          changeRoom, danmakuView, diceControl, exit, giftAnimLayer, giftAwardText, giftIcon,
          handsFree, input, inputRootView, inputSend, left, matchGameNoticeBar, matchGameNoticeIcon,
          matchGameNoticeText, matchGameOperatingActivitiesImgs, matchGameTopicText, matchGameUser1,
          matchGameUser2, matchGameUser3, matchGameUser4, matchGameUser5, matchGameUser6,
          matchRootView, matchSuccess, mute, muteTips, right, seatContainer, selfAvatar,
          speakerHolderFirstGuideStub, successHeart, textNum, tips, tipsLayout, topicControl);
    }
    // id still holds the value set just before the break, which is the first missing view. For
    // example, if background and bottom are found but bus is not, id is R.id.bus and
    // getResourceName yields a name of the form package:id/bus.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name rather than the raw integer id, so the
    // failing view can be read straight from the error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
