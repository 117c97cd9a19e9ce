/*
 * Gives typed access to the views of the ui_chat_room layout and to two data-binding variables:
 * one typed MusicPlayMinPanel and one typed RoomOwnerPresenter. The static inflate overloads build
 * a new view tree from that layout, and the bind overloads wrap a view tree that already exists;
 * both go through ViewDataBinding and return an instance of this type. The constructor receives
 * every view, included-layout binding and stub proxy, then stores each in a final field, so
 * callers reach views through fields instead of lookups by id. The two variables are held in
 * protected fields; writing them is left to abstract setters, and the public getters only read the
 * fields back.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.ChatRoomScrawlToolBar;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.HintBubbleView;
import chatroom.core.widget.MagicFingerView;
import chatroom.core.widget.RoomMessageView;
import chatroom.core.widget.RoomAlnoMexAnimLayer;
import chatroom.core.widget.ScrawlDotsView;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.obvanor.widget.ObvaNorRoomIconView;
import chatroom.rolldice.widget.GameBoxAnimLayer;
import chatroom.seatview.widget.NobleRippleView;
import chatroom.seatview.widget.SeatNormalNeighborView;
import chatroom.seatview.widget.SeatViewLinearLayout;
import chatroom.video.widget.ChatRoomVideoContainerView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.ruffian.library.widget.RTextView;

import common.svga.BaseSVGAImageView;
import common.widget.FallingAnimationView;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;
import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import app.chatroom.presenter.MusicPlayMinPanel;
import app.chatroom.presenter.RoomOwnerPresenter;

import image.view.WebImageProxyView;

/**
 * Abstract and with a protected constructor, so an instance comes from inflate or bind, which
 * return a concrete subtype supplied by the data binding library that implements the two setters.
 */
public abstract class UiChatRoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView borderSecondRoom;

  @NonNull
  public final Space borderSecondRoomS;

  @NonNull
  public final RelativeLayout chatRoomAvatarLayout;

  @NonNull
  public final View chatRoomBackground;

  @NonNull
  public final RelativeLayout chatRoomContent;

  @NonNull
  public final ImageView chatRoomGameView;

  /**
   * A binding of an included layout, not a view; the header's own views are reached through the
   * fields of this object.
   */
  @NonNull
  public final LayoutRoomHeaderBinding chatRoomHeader;

  @NonNull
  public final DaodaoLikeView chatRoomLikeView;

  @NonNull
  public final SVGAImageView chatRoomLuckyDraw;

  @NonNull
  public final MagicFingerView chatRoomMagicFingerView;

  @NonNull
  public final RelativeLayout chatRoomMainMusicAndRecordIcon;

  @NonNull
  public final RoomMessageView chatRoomMessageView;

  @NonNull
  public final RoomAlnoMexAnimLayer chatRoomAlnoMexAnimLayer;

  /**
   * Despite the stub-like name this is an included-layout binding, so its views exist as soon as
   * this binding is built.
   */
  @NonNull
  public final StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout;

  @NonNull
  public final ImageView chatRoomOperationActive;

  @NonNull
  public final OrnamentAvatarView chatRoomOwnerAvatar;

  @NonNull
  public final Space chatRoomOwnerAvatarS;

  @NonNull
  public final ImageButton chatRoomOwnerForbid;

  @NonNull
  public final WebImageProxyView chatRoomOwnerGift;

  @NonNull
  public final ImageView chatRoomOwnerIv;

  @NonNull
  public final ImageView chatRoomOwnerLiveVideo;

  @NonNull
  public final ImageView chatRoomOwnerMagicAnimation;

  @NonNull
  public final TextView chatRoomOwnerName;

  @NonNull
  public final LinearLayout chatRoomOwnerNameLayout;

  @NonNull
  public final ImageView chatRoomOwnerOffline;

  @NonNull
  public final ImageButton chatRoomOwnerSolo;

  @NonNull
  public final RippleView chatRoomOwnerVoiceAnimView;

  @NonNull
  public final TextView chatRoomOwnerVote;

  @NonNull
  public final BaseSVGAImageView chatRoomPlayBeckonPetSvga;

  /**
   * Also an included-layout binding, reached the same way as the header.
   */
  @NonNull
  public final StubChatRoomRecordingTimeBinding chatRoomRecordingTimeControl;

  @NonNull
  public final RedPacketView chatRoomRedPacket;

  @NonNull
  public final RelativeInputSmoothSwitchRoot chatRoomRootLayout;

  @NonNull
  public final ScrawlDotsView chatRoomScrawlDots;

  @NonNull
  public final ChatRoomScrawlToolBar chatRoomScrawlToolBar;

  /**
   * Same type as chatRoomScrawlToolBar but a separate view instance, so changes made to one
   * toolbar do not reach the other.
   */
  @NonNull
  public final ChatRoomScrawlToolBar chatRoomScrawlToolBarRoomOwner;

  /**
   * Kept apart from chatRoomSeatLayout as its own field with its own type, so code must address it
   * directly instead of through the seat layout.
   */
  @NonNull
  public final SeatNormalNeighborView chatRoomSeat10;

  @NonNull
  public final SeatViewLinearLayout chatRoomSeatLayout;

  @NonNull
  public final HintBubbleView chatRoomSeatTips;

  @NonNull
  public final TextView chatRoomTopicLabel;

  @NonNull
  public final TextView chatRoomTopicText;

  @NonNull
  public final View chatRoomViewFlag;

  @NonNull
  public final ConstraintLayout clMasterParent;

  /**
   * A second ConstraintLayout distinct from clMasterParent; the two fields refer to different
   * views.
   */
  @NonNull
  public final ConstraintLayout clMasterParent1;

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

  /**
   * Another included-layout binding; its views are read through this object's fields.
   */
  @NonNull
  public final LayoutDynamicMessageBinding dynamicMessage;

  @NonNull
  public final FrameLayout flGridItemRoomLabelOff;

  @NonNull
  public final FallingAnimationView giftFallView;

  @NonNull
  public final TextView gridItemRoomLabelOff;

  @NonNull
  public final ImageView ivGameBox;

  @NonNull
  public final BaseSVGAImageView ivRollDice;

  @NonNull
  public final ImageView ivRollDiceNew;

  @NonNull
  public final BaseSVGAImageView ivRoulette;

  @NonNull
  public final RelativeLayout layoutChatRoomSeatTips;

  @NonNull
  public final LinearLayout layoutTopic;

  @NonNull
  public final View likeLocationView;

  @NonNull
  public final WebImageProxyView ownerNobleIcon;

  @NonNull
  public final NobleRippleView ownerNobleRippleView;

  @NonNull
  public final FrameLayout petRoomLayout;

  /**
   * Holds a GameBoxAnimLayer, while rlGamebox below holds a RelativeLayout; the two names differ
   * only in the case of one letter, so check which one is meant before editing.
   */
  @NonNull
  public final GameBoxAnimLayer rlGameBox;

  @NonNull
  public final RelativeLayout rlGamebox;

  @NonNull
  public final FrameLayout rollDice;

  /**
   * A ViewStubProxy stands in for a ViewStub whose layout is inflated later; before inflation only
   * the stub is available, and after it getRoot gives the inflated view and getBinding its
   * binding, if it has one.
   */
  @NonNull
  public final ViewStubProxy roomEventStub;

  /**
   * ObvaNorRoomIconView is taken as it stands; the field simply holds that view from the layout.
   */
  @NonNull
  public final ObvaNorRoomIconView roomObvaNorIv;

  @NonNull
  public final ChatRoomVideoContainerView roomFrameworkVideoContainer;

  @NonNull
  public final GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout;

  @NonNull
  public final MountsAnimViewLayer roomMountsAnimViewLayer;

  @NonNull
  public final FrameLayout roulette;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  /**
   * Like roomEventStub, each of the stub fields below always holds a proxy object, but the view
   * behind it exists only once its stub has been inflated, so isInflated should be checked before
   * reading getRoot.
   */
  @NonNull
  public final ViewStubProxy stubAllRoomMsgAnimContainer;

  @NonNull
  public final ViewStubProxy stubAllRoomReceiveGiftAnim;

  @NonNull
  public final ViewStubProxy stubChatRoomExpressionOperation;

  @NonNull
  public final ViewStubProxy stubChatRoomGiftAnimLayer;

  @NonNull
  public final ViewStubProxy stubChatRoomNoteInfoLayout;

  @NonNull
  public final ViewStubProxy stubChatRoomOwnerActionView;

  @NonNull
  public final ViewStubProxy stubChatRoomOwnerDice;

  @NonNull
  public final ViewStubProxy stubChatRoomWarning;

  @NonNull
  public final RTextView tvTime;

  @NonNull
  public final RelativeLayout videoContainerOwner;

  @NonNull
  public final View viewHeadOwner;

  /**
   * Read by getMusicShare; it is only written through setMusicShare, whose body the concrete
   * subtype provides, so it stays null until that setter runs.
   */
  @Bindable
  protected MusicPlayMinPanel mMusicShare;

  /**
   * Read by getRoomAvatar and null until setRoomAvatar is called; it holds a RoomOwnerPresenter
   * under this field name.
   */
  @Bindable
  protected RoomOwnerPresenter mRoomAvatar;

  /**
   * The order of these parameters is the contract with the subtype that calls this constructor, so
   * adding, removing or reordering a field means changing that call in step.
   */
  protected UiChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView borderSecondRoom, Space borderSecondRoomS, RelativeLayout chatRoomAvatarLayout,
      View chatRoomBackground, RelativeLayout chatRoomContent, ImageView chatRoomGameView,
      LayoutRoomHeaderBinding chatRoomHeader, DaodaoLikeView chatRoomLikeView,
      SVGAImageView chatRoomLuckyDraw, MagicFingerView chatRoomMagicFingerView,
      RelativeLayout chatRoomMainMusicAndRecordIcon, RoomMessageView chatRoomMessageView,
      RoomAlnoMexAnimLayer chatRoomAlnoMexAnimLayer,
      StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout,
      ImageView chatRoomOperationActive, OrnamentAvatarView chatRoomOwnerAvatar,
      Space chatRoomOwnerAvatarS, ImageButton chatRoomOwnerForbid,
      WebImageProxyView chatRoomOwnerGift, ImageView chatRoomOwnerIv,
      ImageView chatRoomOwnerLiveVideo, ImageView chatRoomOwnerMagicAnimation,
      TextView chatRoomOwnerName, LinearLayout chatRoomOwnerNameLayout,
      ImageView chatRoomOwnerOffline, ImageButton chatRoomOwnerSolo,
      RippleView chatRoomOwnerVoiceAnimView, TextView chatRoomOwnerVote,
      BaseSVGAImageView chatRoomPlayBeckonPetSvga,
      StubChatRoomRecordingTimeBinding chatRoomRecordingTimeControl, RedPacketView chatRoomRedPacket,
      RelativeInputSmoothSwitchRoot chatRoomRootLayout, ScrawlDotsView chatRoomScrawlDots,
      ChatRoomScrawlToolBar chatRoomScrawlToolBar,
      ChatRoomScrawlToolBar chatRoomScrawlToolBarRoomOwner, SeatNormalNeighborView chatRoomSeat10,
      SeatViewLinearLayout chatRoomSeatLayout, HintBubbleView chatRoomSeatTips,
      TextView chatRoomTopicLabel, TextView chatRoomTopicText, View chatRoomViewFlag,
      ConstraintLayout clMasterParent, ConstraintLayout clMasterParent1,
      DanmakuInputBox danmakuInputBox, DanmakuView danmakuView, LinearLayout danmakuViewRoot,
      TextView daodaoSpreadCommandTips, TextView daodaoSpreadCommandTipsA,
      View daodaoSpreadCommandTipsDiv, RelativeLayout daodaoSpreadCommandTipsLayout,
      LayoutDynamicMessageBinding dynamicMessage, FrameLayout flGridItemRoomLabelOff,
      FallingAnimationView giftFallView, TextView gridItemRoomLabelOff, ImageView ivGameBox,
      BaseSVGAImageView ivRollDice, ImageView ivRollDiceNew, BaseSVGAImageView ivRoulette,
      RelativeLayout layoutChatRoomSeatTips, LinearLayout layoutTopic, View likeLocationView,
      WebImageProxyView ownerNobleIcon, NobleRippleView ownerNobleRippleView,
      FrameLayout petRoomLayout, GameBoxAnimLayer rlGameBox, RelativeLayout rlGamebox,
      FrameLayout rollDice, ViewStubProxy roomEventStub, ObvaNorRoomIconView roomObvaNorIv,
      ChatRoomVideoContainerView roomFrameworkVideoContainer,
      GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout,
      MountsAnimViewLayer roomMountsAnimViewLayer, FrameLayout roulette, Space space1, Space space2,
      ViewStubProxy stubAllRoomMsgAnimContainer, ViewStubProxy stubAllRoomReceiveGiftAnim,
      ViewStubProxy stubChatRoomExpressionOperation, ViewStubProxy stubChatRoomGiftAnimLayer,
      ViewStubProxy stubChatRoomNoteInfoLayout, ViewStubProxy stubChatRoomOwnerActionView,
      ViewStubProxy stubChatRoomOwnerDice, ViewStubProxy stubChatRoomWarning, RTextView tvTime,
      RelativeLayout videoContainerOwner, View viewHeadOwner) {
    // The base class stores the binding component and root view and sizes its tracking of
    // observable local fields from _localFieldCount; it must run before any field is assigned, as
    // Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is set exactly once here, and the NonNull annotations on the fields rely on
    // the caller passing a non-null value for each view.
    this.borderSecondRoom = borderSecondRoom;
    this.borderSecondRoomS = borderSecondRoomS;
    this.chatRoomAvatarLayout = chatRoomAvatarLayout;
    this.chatRoomBackground = chatRoomBackground;
    this.chatRoomContent = chatRoomContent;
    this.chatRoomGameView = chatRoomGameView;
    this.chatRoomHeader = chatRoomHeader;
    this.chatRoomLikeView = chatRoomLikeView;
    this.chatRoomLuckyDraw = chatRoomLuckyDraw;
    this.chatRoomMagicFingerView = chatRoomMagicFingerView;
    this.chatRoomMainMusicAndRecordIcon = chatRoomMainMusicAndRecordIcon;
    this.chatRoomMessageView = chatRoomMessageView;
    this.chatRoomAlnoMexAnimLayer = chatRoomAlnoMexAnimLayer;
    this.chatRoomMusicPlayMinLayout = chatRoomMusicPlayMinLayout;
    this.chatRoomOperationActive = chatRoomOperationActive;
    this.chatRoomOwnerAvatar = chatRoomOwnerAvatar;
    this.chatRoomOwnerAvatarS = chatRoomOwnerAvatarS;
    this.chatRoomOwnerForbid = chatRoomOwnerForbid;
    this.chatRoomOwnerGift = chatRoomOwnerGift;
    this.chatRoomOwnerIv = chatRoomOwnerIv;
    this.chatRoomOwnerLiveVideo = chatRoomOwnerLiveVideo;
    this.chatRoomOwnerMagicAnimation = chatRoomOwnerMagicAnimation;
    this.chatRoomOwnerName = chatRoomOwnerName;
    this.chatRoomOwnerNameLayout = chatRoomOwnerNameLayout;
    this.chatRoomOwnerOffline = chatRoomOwnerOffline;
    this.chatRoomOwnerSolo = chatRoomOwnerSolo;
    this.chatRoomOwnerVoiceAnimView = chatRoomOwnerVoiceAnimView;
    this.chatRoomOwnerVote = chatRoomOwnerVote;
    this.chatRoomPlayBeckonPetSvga = chatRoomPlayBeckonPetSvga;
    this.chatRoomRecordingTimeControl = chatRoomRecordingTimeControl;
    this.chatRoomRedPacket = chatRoomRedPacket;
    this.chatRoomRootLayout = chatRoomRootLayout;
    this.chatRoomScrawlDots = chatRoomScrawlDots;
    this.chatRoomScrawlToolBar = chatRoomScrawlToolBar;
    this.chatRoomScrawlToolBarRoomOwner = chatRoomScrawlToolBarRoomOwner;
    this.chatRoomSeat10 = chatRoomSeat10;
    this.chatRoomSeatLayout = chatRoomSeatLayout;
    this.chatRoomSeatTips = chatRoomSeatTips;
    this.chatRoomTopicLabel = chatRoomTopicLabel;
    this.chatRoomTopicText = chatRoomTopicText;
    this.chatRoomViewFlag = chatRoomViewFlag;
    this.clMasterParent = clMasterParent;
    this.clMasterParent1 = clMasterParent1;
    this.danmakuInputBox = danmakuInputBox;
    this.danmakuView = danmakuView;
    this.danmakuViewRoot = danmakuViewRoot;
    this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
    this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
    this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
    this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
    this.dynamicMessage = dynamicMessage;
    this.flGridItemRoomLabelOff = flGridItemRoomLabelOff;
    this.giftFallView = giftFallView;
    this.gridItemRoomLabelOff = gridItemRoomLabelOff;
    this.ivGameBox = ivGameBox;
    this.ivRollDice = ivRollDice;
    this.ivRollDiceNew = ivRollDiceNew;
    this.ivRoulette = ivRoulette;
    this.layoutChatRoomSeatTips = layoutChatRoomSeatTips;
    this.layoutTopic = layoutTopic;
    this.likeLocationView = likeLocationView;
    this.ownerNobleIcon = ownerNobleIcon;
    this.ownerNobleRippleView = ownerNobleRippleView;
    this.petRoomLayout = petRoomLayout;
    this.rlGameBox = rlGameBox;
    this.rlGamebox = rlGamebox;
    this.rollDice = rollDice;
    this.roomEventStub = roomEventStub;
    this.roomObvaNorIv = roomObvaNorIv;
    this.roomFrameworkVideoContainer = roomFrameworkVideoContainer;
    this.roomMagicFingerLayout = roomMagicFingerLayout;
    this.roomMountsAnimViewLayer = roomMountsAnimViewLayer;
    this.roulette = roulette;
    this.space1 = space1;
    this.space2 = space2;
    this.stubAllRoomMsgAnimContainer = stubAllRoomMsgAnimContainer;
    this.stubAllRoomReceiveGiftAnim = stubAllRoomReceiveGiftAnim;
    this.stubChatRoomExpressionOperation = stubChatRoomExpressionOperation;
    this.stubChatRoomGiftAnimLayer = stubChatRoomGiftAnimLayer;
    this.stubChatRoomNoteInfoLayout = stubChatRoomNoteInfoLayout;
    this.stubChatRoomOwnerActionView = stubChatRoomOwnerActionView;
    this.stubChatRoomOwnerDice = stubChatRoomOwnerDice;
    this.stubChatRoomWarning = stubChatRoomWarning;
    this.tvTime = tvTime;
    this.videoContainerOwner = videoContainerOwner;
    this.viewHeadOwner = viewHeadOwner;
  }

  /**
   * Abstract, so storing the value and refreshing the views that read it both happen in the
   * subtype; null is allowed and clears the variable.
   */
  public abstract void setMusicShare(@Nullable MusicPlayMinPanel musicShare);

  @Nullable
  public MusicPlayMinPanel getMusicShare() {
    // Returns the stored field as it is, which is null if setMusicShare has not been called or was
    // called with null.
    return mMusicShare;
  }

  /**
   * Abstract like setMusicShare; it accepts null and leaves storage and view updates to the
   * subtype.
   */
  public abstract void setRoomAvatar(@Nullable RoomOwnerPresenter roomAvatar);

  @Nullable
  public RoomOwnerPresenter getRoomAvatar() {
    // Returns whatever setRoomAvatar last stored, or null before the first call.
    return mRoomAvatar;
  }

  /**
   * Builds a new view tree from ui_chat_room; when attachToRoot is true the inflated root is added
   * to root, and when false root is only used to create layout parameters.
   */
  @NonNull
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the data binding library's default component, so this overload behaves like the
    // deprecated one below with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the binding component instead of the default.
   */
  @Deprecated
  @NonNull
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Binds R.layout.ui_chat_room to this type; the explicit type argument fixes the return type
    // so no cast is needed.
    return ViewDataBinding.<UiChatRoomBinding>inflateInternal(inflater, R.layout.ui_chat_room, root, attachToRoot, component);
  }

  /**
   * Inflates the layout with no parent view, so the root is not attached anywhere and the caller
   * must add it to a container.
   */
  @NonNull
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, ending in the two-argument deprecated overload with a null
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; same as inflate(inflater) but with a caller-supplied component.
   */
  @Deprecated
  @NonNull
  public static UiChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent together with attachToRoot false means the root's layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<UiChatRoomBinding>inflateInternal(inflater, R.layout.ui_chat_room, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of building a new one; the view passed
   * should be the root of a ui_chat_room layout.
   */
  public static UiChatRoomBinding bind(@NonNull View view) {
    // Takes the default component, like the inflate overloads without a component argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component.
   */
  @Deprecated
  public static UiChatRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind call chooses the binding by the layout id, and the cast narrows the
    // general ViewDataBinding it returns to this type.
    return (UiChatRoomBinding)bind(component, view, R.layout.ui_chat_room);
  }
}
