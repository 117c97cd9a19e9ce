/*
 * Holds typed, final references to the views of the music room layout `R.layout.ui_music_room`, so
 * callers can reach them without looking each one up by id. The static `inflate` overloads build
 * the view tree from that layout. The `bind` overloads attach to a tree that already exists. Every
 * overload delegates to `ViewDataBinding` and returns the result typed as this class. The
 * constructor receives each view already resolved and stores it once, so no field changes after
 * construction. Included layouts appear as their own binding objects and lazily created stubs as
 * `ViewStubProxy` wrappers, so not every field is a plain view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.PeriscopeLayout;
import chatroom.core.widget.RoomMessageView;
import chatroom.core.widget.RoomAlnoMexAnimLayer;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.musicroom.widget.AlnoMexView;
import chatroom.rolldice.widget.GameBoxAnimLayer;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.lmkit.widget.ControllableMarquee;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.ruffian.library.widget.RTextView;

import common.svga.BaseSVGAImageView;
import common.widget.FallingAnimationView;
import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * Abstract, so callers never construct it with `new`; they get an instance from `inflate` or
 * `bind`, which both obtain it through `ViewDataBinding` for the `ui_music_room` layout.
 */
public abstract class UiMusicRoomBinding extends ViewDataBinding {
  /**
   * Each field here is final and marked non-null: it is assigned exactly once in the constructor,
   * and callers may use it without a null check, a promise that holds only while the layout keeps
   * a view for it.
   */
  @NonNull
  public final AlnoMexView MCVAlnoMex;

  @NonNull
  public final TextView btnAddMusic;

  @NonNull
  public final TextView btnSearchMusic;

  @NonNull
  public final TextView btnSharedMusic;

  /**
   * An included layout exposed as its own binding object, so the views inside it are reached
   * through this object's fields rather than directly from this class.
   */
  @NonNull
  public final LayoutDynamicMessageBinding chatRoomDynamicMsg;

  @NonNull
  public final ImageView chatRoomGameView;

  @NonNull
  public final DaodaoLikeView chatRoomLikeView;

  @NonNull
  public final SVGAImageView chatRoomLuckyDraw;

  @NonNull
  public final RoomMessageView chatRoomMessageView;

  @NonNull
  public final RoomAlnoMexAnimLayer chatRoomAlnoMexAnimLayer;

  @NonNull
  public final ImageView chatRoomOperationActive;

  @NonNull
  public final BaseSVGAImageView chatRoomPlayBeckonPetSvga;

  @NonNull
  public final RedPacketView chatRoomRedPacket;

  @NonNull
  public final DanmakuInputBox danmakuInputBox;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final LinearLayout danmakuViewRoot;

  @NonNull
  public final TextView daodaoSpreadCommandTips;

  @NonNull
  public final TextView daodaoSpreadCommandTipsA;

  @NonNull
  public final View daodaoSpreadCommandTipsDiv;

  @NonNull
  public final RelativeLayout daodaoSpreadCommandTipsLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View eventView;

  @NonNull
  public final FallingAnimationView giftFallView;

  @NonNull
  public final ImageView ivAddMusic;

  @NonNull
  public final RelativeLayout ivAddMusicBg;

  @NonNull
  public final ImageView ivGameBox;

  @NonNull
  public final BaseSVGAImageView ivRollDice;

  @NonNull
  public final ImageView ivRollDiceNew;

  @NonNull
  public final BaseSVGAImageView ivRoulette;

  @NonNull
  public final ConstraintLayout layoutController;

  @NonNull
  public final LinearLayout llMusicInfoContainer;

  @NonNull
  public final RelativeInputSmoothSwitchRoot msuicRoomRootLayout;

  @NonNull
  public final LinearLayout musicRoomContentLayout;

  @NonNull
  public final ImageView musicRoomEmptyImg;

  @NonNull
  public final WebImageProxyView musicRoomGroundGlassImg;

  @NonNull
  public final LinearLayout musicRoomLayoutTopic;

  @NonNull
  public final ControllableMarquee musicRoomMusicName;

  @NonNull
  public final SeatViewLinearLayout musicRoomSeatLayout;

  @NonNull
  public final CircleWebImageProxyView musicRoomShareAvatar;

  @NonNull
  public final RelativeLayout musicRoomShareLayout;

  @NonNull
  public final TextView musicRoomShareUserName;

  @NonNull
  public final LinearLayout musicRoomShareUserNameLayout;

  @NonNull
  public final TextView musicRoomShareUserNameTip;

  @NonNull
  public final TextView musicRoomTopic;

  @NonNull
  public final TextView musicRoomTopicLabel;

  @NonNull
  public final GiftMessageBulletinAnimGroupLayout myBulletin;

  @NonNull
  public final PeriscopeLayout periscopeLayout;

  @NonNull
  public final FrameLayout petRoomLayout;

  @NonNull
  public final GiftMessageBulletinAnimGroupLayout publicBulletin;

  /**
   * `rlGameBox` and `rlGamebox` differ only in letter case and have different types
   * (`GameBoxAnimLayer` here, `RelativeLayout` below), so code touching either must be checked
   * against the type it expects.
   */
  @NonNull
  public final GameBoxAnimLayer rlGameBox;

  @NonNull
  public final RelativeLayout rlGamebox;

  @NonNull
  public final FrameLayout rollDice;

  /**
   * A `ViewStubProxy` wraps a stub whose view is created only when it is inflated; until then
   * `getRoot()` returns null, so callers check `isInflated()` or inflate through `getViewStub()`
   * before using the view.
   */
  @NonNull
  public final ViewStubProxy roomEventStub;

  @NonNull
  public final MountsAnimViewLayer roomMountsAnimViewLayer;

  @NonNull
  public final FrameLayout roulette;

  @NonNull
  public final Space space;

  /**
   * This and the next two stub fields follow the same lazy rule as `roomEventStub`: no view exists
   * behind them until the stub is inflated.
   */
  @NonNull
  public final ViewStubProxy stubAllRoomMsgAnimContainer;

  @NonNull
  public final ViewStubProxy stubAllRoomReceiveGiftAnim;

  @NonNull
  public final ViewStubProxy stubChatRoomGiftAnimLayer;

  @NonNull
  public final RTextView tvTime;

  /**
   * Like `chatRoomDynamicMsg`, this is the binding of an included layout, and its views are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutRoomHeaderBinding viewMusicHeader;

  /**
   * Protected, so only a subclass passes in the views it has already looked up; the parameters
   * follow the field order exactly, so adding a view means adding a field, a parameter and an
   * assignment together in the same position.
   */
  protected UiMusicRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlnoMexView MCVAlnoMex, TextView btnAddMusic, TextView btnSearchMusic,
      TextView btnSharedMusic, LayoutDynamicMessageBinding chatRoomDynamicMsg,
      ImageView chatRoomGameView, DaodaoLikeView chatRoomLikeView,
      SVGAImageView chatRoomLuckyDraw, RoomMessageView chatRoomMessageView,
      RoomAlnoMexAnimLayer chatRoomAlnoMexAnimLayer, ImageView chatRoomOperationActive,
      BaseSVGAImageView chatRoomPlayBeckonPetSvga, RedPacketView chatRoomRedPacket,
      DanmakuInputBox danmakuInputBox, DanmakuView danmakuView, LinearLayout danmakuViewRoot,
      TextView daodaoSpreadCommandTips, TextView daodaoSpreadCommandTipsA,
      View daodaoSpreadCommandTipsDiv, RelativeLayout daodaoSpreadCommandTipsLayout, View divider1,
      View divider2, View divider3, View eventView, FallingAnimationView giftFallView,
      ImageView ivAddMusic, RelativeLayout ivAddMusicBg, ImageView ivGameBox,
      BaseSVGAImageView ivRollDice, ImageView ivRollDiceNew, BaseSVGAImageView ivRoulette,
      ConstraintLayout layoutController, LinearLayout llMusicInfoContainer,
      RelativeInputSmoothSwitchRoot msuicRoomRootLayout, LinearLayout musicRoomContentLayout,
      ImageView musicRoomEmptyImg, WebImageProxyView musicRoomGroundGlassImg,
      LinearLayout musicRoomLayoutTopic, ControllableMarquee musicRoomMusicName,
      SeatViewLinearLayout musicRoomSeatLayout, CircleWebImageProxyView musicRoomShareAvatar,
      RelativeLayout musicRoomShareLayout, TextView musicRoomShareUserName,
      LinearLayout musicRoomShareUserNameLayout, TextView musicRoomShareUserNameTip,
      TextView musicRoomTopic, TextView musicRoomTopicLabel,
      GiftMessageBulletinAnimGroupLayout myBulletin, PeriscopeLayout periscopeLayout,
      FrameLayout petRoomLayout, GiftMessageBulletinAnimGroupLayout publicBulletin,
      GameBoxAnimLayer rlGameBox, RelativeLayout rlGamebox, FrameLayout rollDice,
      ViewStubProxy roomEventStub, MountsAnimViewLayer roomMountsAnimViewLayer,
      FrameLayout roulette, Space space, ViewStubProxy stubAllRoomMsgAnimContainer,
      ViewStubProxy stubAllRoomReceiveGiftAnim, ViewStubProxy stubChatRoomGiftAnimLayer,
      RTextView tvTime, LayoutRoomHeaderBinding viewMusicHeader) {
    // Must come first, as Java requires; the base class keeps the root view and uses
    // `_localFieldCount` to size the array of listeners it keeps for observable variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.MCVAlnoMex = MCVAlnoMex;
    this.btnAddMusic = btnAddMusic;
    this.btnSearchMusic = btnSearchMusic;
    this.btnSharedMusic = btnSharedMusic;
    this.chatRoomDynamicMsg = chatRoomDynamicMsg;
    this.chatRoomGameView = chatRoomGameView;
    this.chatRoomLikeView = chatRoomLikeView;
    this.chatRoomLuckyDraw = chatRoomLuckyDraw;
    this.chatRoomMessageView = chatRoomMessageView;
    this.chatRoomAlnoMexAnimLayer = chatRoomAlnoMexAnimLayer;
    this.chatRoomOperationActive = chatRoomOperationActive;
    this.chatRoomPlayBeckonPetSvga = chatRoomPlayBeckonPetSvga;
    this.chatRoomRedPacket = chatRoomRedPacket;
    this.danmakuInputBox = danmakuInputBox;
    this.danmakuView = danmakuView;
    this.danmakuViewRoot = danmakuViewRoot;
    this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
    this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
    this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
    this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.eventView = eventView;
    this.giftFallView = giftFallView;
    this.ivAddMusic = ivAddMusic;
    this.ivAddMusicBg = ivAddMusicBg;
    this.ivGameBox = ivGameBox;
    this.ivRollDice = ivRollDice;
    this.ivRollDiceNew = ivRollDiceNew;
    this.ivRoulette = ivRoulette;
    this.layoutController = layoutController;
    this.llMusicInfoContainer = llMusicInfoContainer;
    this.msuicRoomRootLayout = msuicRoomRootLayout;
    this.musicRoomContentLayout = musicRoomContentLayout;
    this.musicRoomEmptyImg = musicRoomEmptyImg;
    this.musicRoomGroundGlassImg = musicRoomGroundGlassImg;
    this.musicRoomLayoutTopic = musicRoomLayoutTopic;
    this.musicRoomMusicName = musicRoomMusicName;
    this.musicRoomSeatLayout = musicRoomSeatLayout;
    this.musicRoomShareAvatar = musicRoomShareAvatar;
    this.musicRoomShareLayout = musicRoomShareLayout;
    this.musicRoomShareUserName = musicRoomShareUserName;
    this.musicRoomShareUserNameLayout = musicRoomShareUserNameLayout;
    this.musicRoomShareUserNameTip = musicRoomShareUserNameTip;
    this.musicRoomTopic = musicRoomTopic;
    this.musicRoomTopicLabel = musicRoomTopicLabel;
    this.myBulletin = myBulletin;
    this.periscopeLayout = periscopeLayout;
    this.petRoomLayout = petRoomLayout;
    this.publicBulletin = publicBulletin;
    this.rlGameBox = rlGameBox;
    this.rlGamebox = rlGamebox;
    this.rollDice = rollDice;
    this.roomEventStub = roomEventStub;
    this.roomMountsAnimViewLayer = roomMountsAnimViewLayer;
    this.roulette = roulette;
    this.space = space;
    this.stubAllRoomMsgAnimContainer = stubAllRoomMsgAnimContainer;
    this.stubAllRoomReceiveGiftAnim = stubAllRoomReceiveGiftAnim;
    this.stubChatRoomGiftAnimLayer = stubChatRoomGiftAnimLayer;
    this.tvTime = tvTime;
    this.viewMusicHeader = viewMusicHeader;
  }

  /**
   * Inflates with no parent, since `root` is null and `attachToRoot` is false, so the caller must
   * add `getRoot()` to a view hierarchy itself; it uses the process-wide default binding
   * component, which stays null unless one has been set through `DataBindingUtil`.
   */
  @NonNull
  public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the binding component explicitly; the one-argument form above
   * reaches it with `DataBindingUtil`'s default component.
   */
  @NonNull
  @Deprecated
  public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // `inflateInternal` inflates `R.layout.ui_music_room` and returns the binding made for it; the
    // explicit type argument only fixes the static return type, it does not check the object at
    // runtime.
    return ViewDataBinding.<UiMusicRoomBinding>inflateInternal(inflater, R.layout.ui_music_room, null, false, component);
  }

  /**
   * When `root` is non-null it supplies the layout parameters for the new view; passing
   * `attachToRoot` as true also adds the new view to `root`, while false leaves adding it to the
   * caller.
   */
  @NonNull
  public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Makes the same default-component choice as the one-argument `inflate`, so both
    // non-deprecated overloads behave alike apart from the parent handling.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiMusicRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the two-argument form, and both pass the same layout id,
    // so changing the layout resource changes what every overload builds.
    return ViewDataBinding.<UiMusicRoomBinding>inflateInternal(inflater, R.layout.ui_music_room, root, attachToRoot, component);
  }

  /**
   * Binds to a tree already inflated from `ui_music_room` without inflating it again, for example
   * when the view was created elsewhere; it uses the default component like the inflate overloads.
   */
  public static UiMusicRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiMusicRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the protected static `ViewDataBinding.bind` with the layout id; the cast to
    // this class relies on the binding made for `ui_music_room` being of this type.
    return (UiMusicRoomBinding)bind(component, view, R.layout.ui_music_room);
  }
}
