/*
 * Binds the views of the ui_accompany_room layout to typed fields, so room code can reach them
 * without calling findViewById. Every static bind and inflate overload leads into
 * ViewDataBinding's bind or inflateInternal with the fixed id R.layout.ui_accompany_room. That
 * call resolves the binding through the data binding component, and the result is cast to this
 * type. The protected constructor receives each view already found in the inflated tree and stores
 * it in a final field, so every field is fixed once construction ends. Included layouts arrive as
 * their own binding objects, and lazily inflated parts arrive as ViewStubProxy wrappers.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.accompanyroom.widget.AccompanyFlyView;
import chatroom.accompanyroom.widget.AccompanyRoomHeartView;
import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.DynamicMessageView;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.HintBubbleView;
import chatroom.core.widget.MagicFingerView;
import chatroom.core.widget.RoomMessageView;
import chatroom.core.widget.RoomAlnoMexAnimLayer;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.rolldice.widget.GameBoxAnimLayer;
import chatroom.video.widget.ChatRoomFullVideoView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.ruffian.library.widget.RTextView;

import common.svga.BaseSVGAImageView;
import common.widget.FallingAnimationView;
import common.widget.YWInterceptRecyclerView;
import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

/**
 * Abstract, so an instance only comes from a subclass obtained through the static factories below.
 * Callers hold it by this type and read views from its public final fields.
 */
public abstract class UiAccompanyRoomBinding extends ViewDataBinding {

    
    @NonNull
    public final AccompanyRoomInputBox accompanyDanmakuInputBox;

    
    @NonNull
    public final LinearLayout accompanyDoutuLayout;

    
    /**
     * A nested binding rather than a view, so the header's own views are reached through this
     * object's fields, not directly from this class.
     */
    @NonNull
    public final LayoutRoomHeaderBinding accompanyHeaderLayout;

    
    @NonNull
    public final RelativeLayout accompanyHeartAnimLayout;

    
    @NonNull
    public final BaseSVGAImageView accompanyShowViewHeart;

    
    @NonNull
    public final ImageView accompanyVideoPaster;

    
    @NonNull
    public final HintBubbleView accompanyVideoPasterTips;

    
    @NonNull
    public final RelativeLayout accompanyVideoPasterView;

    
    @NonNull
    public final AccompanyVideoSeatView accompanyVideoSeatView;

    
    @NonNull
    public final AccompanyRoomHeartView chatRoomAccompanyRoomHeart;

    
    @NonNull
    public final DynamicMessageView chatRoomDynamicMsg;

    
    @NonNull
    public final ImageView chatRoomGameView;

    
    @NonNull
    public final ImageView chatRoomIconVideoClose;

    
    @NonNull
    public final ImageView chatRoomIconVideoReverse;

    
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
     * Also a nested binding, so the views of the included music-play layout are read through this
     * object's fields.
     */
    @NonNull
    public final StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout;

    
    @NonNull
    public final ImageView chatRoomOperationActive;

    
    @NonNull
    public final BaseSVGAImageView chatRoomPlayBeckonPetSvga;

    
    @NonNull
    public final RedPacketView chatRoomRedPacket;

    
    @NonNull
    public final RelativeInputSmoothSwitchRoot chatRoomRootLayout;

    
    @NonNull
    public final HintBubbleView chatRoomSeatTips;

    
    @NonNull
    public final TextView chatRoomTopicLabel;

    
    @NonNull
    public final TextView chatRoomTopicText;

    
    @NonNull
    public final DanmakuView danmakuView;

    
    @NonNull
    public final LinearLayout danmakuViewRoot;

    
    @NonNull
    public final TextView daodaoSpreadCommandTips;

    
    /**
     * A separate TextView from daodaoSpreadCommandTips. The two names differ only by the trailing
     * A, so check which one a change targets.
     */
    @NonNull
    public final TextView daodaoSpreadCommandTipsA;

    
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View daodaoSpreadCommandTipsDiv;

    
    @NonNull
    public final RelativeLayout daodaoSpreadCommandTipsLayout;

    
    @NonNull
    public final ChatRoomFullVideoView fullVideoContainer;

    
    @NonNull
    public final FallingAnimationView giftFallView;

    
    @NonNull
    public final ImageView ivGameBox;

    
    @NonNull
    public final BaseSVGAImageView ivRollDice;

    
    @NonNull
    public final ImageView ivRollDiceNew;

    
    @NonNull
    public final BaseSVGAImageView ivRoulette;

    
    @NonNull
    public final LinearLayout labelLayout;

    
    @NonNull
    public final RelativeLayout layoutChatRoomSeatTips;

    
    @NonNull
    public final LinearLayout layoutTopic;

    
    @NonNull
    public final RelativeLayout mainContainer;

    
    @NonNull
    public final YWInterceptRecyclerView msgRecyclerView;

    
    @NonNull
    public final TextView newMsgRemind;

    
    @NonNull
    public final FrameLayout petRoomLayout;

    
    /**
     * rlGameBox (a GameBoxAnimLayer) and rlGamebox (a RelativeLayout) differ only in the case of
     * one letter but are distinct fields of different types. Using the wrong one still compiles
     * wherever a plain View or ViewGroup is accepted.
     */
    @NonNull
    public final GameBoxAnimLayer rlGameBox;

    
    @NonNull
    public final RelativeLayout rlGamebox;

    
    @NonNull
    public final FrameLayout rollDice;

    
    /**
     * A ViewStubProxy wraps a stub whose layout is not inflated until requested. Check
     * isInflated() before using getRoot() or getBinding(), since both are null until inflation
     * happens.
     */
    @NonNull
    public final ViewStubProxy roomEventStub;

    
    @NonNull
    public final AccompanyFlyView roomHeartFlyAnim;

    
    @NonNull
    public final GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout;

    
    @NonNull
    public final MountsAnimViewLayer roomMountsAnimViewLayer;

    
    @NonNull
    public final FrameLayout roulette;

    
    /**
     * The same lazy stub handling as for roomEventStub applies to this field and the three stub
     * fields after it.
     */
    @NonNull
    public final ViewStubProxy stubAllRoomMsgAnimContainer;

    
    @NonNull
    public final ViewStubProxy stubAllRoomReceiveGiftAnim;

    
    @NonNull
    public final ViewStubProxy stubChatRoomGiftAnimLayer;

    
    @NonNull
    public final ViewStubProxy stubChatRoomWarning;

    
    @NonNull
    public final RTextView tvTime;

    /**
     * The caller must pass the views in exactly this parameter order, which matches the field
     * declarations. Many parameters share a type (ImageView, TextView, RelativeLayout,
     * ViewStubProxy), so swapping two of them still compiles but wires the wrong view to a field.
     */
    protected UiAccompanyRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AccompanyRoomInputBox accompanyDanmakuInputBox, LinearLayout accompanyDoutuLayout,
        LayoutRoomHeaderBinding accompanyHeaderLayout, RelativeLayout accompanyHeartAnimLayout,
        BaseSVGAImageView accompanyShowViewHeart, ImageView accompanyVideoPaster,
        HintBubbleView accompanyVideoPasterTips, RelativeLayout accompanyVideoPasterView,
        AccompanyVideoSeatView accompanyVideoSeatView,
        AccompanyRoomHeartView chatRoomAccompanyRoomHeart, DynamicMessageView chatRoomDynamicMsg,
        ImageView chatRoomGameView, ImageView chatRoomIconVideoClose,
        ImageView chatRoomIconVideoReverse, DaodaoLikeView chatRoomLikeView,
        SVGAImageView chatRoomLuckyDraw, MagicFingerView chatRoomMagicFingerView,
        RelativeLayout chatRoomMainMusicAndRecordIcon, RoomMessageView chatRoomMessageView,
        RoomAlnoMexAnimLayer chatRoomAlnoMexAnimLayer,
        StubChatRoomMusicPlayMinLayoutBinding chatRoomMusicPlayMinLayout,
        ImageView chatRoomOperationActive, BaseSVGAImageView chatRoomPlayBeckonPetSvga,
        RedPacketView chatRoomRedPacket, RelativeInputSmoothSwitchRoot chatRoomRootLayout,
        HintBubbleView chatRoomSeatTips, TextView chatRoomTopicLabel, TextView chatRoomTopicText,
        DanmakuView danmakuView, LinearLayout danmakuViewRoot, TextView daodaoSpreadCommandTips,
        TextView daodaoSpreadCommandTipsA, View daodaoSpreadCommandTipsDiv,
        RelativeLayout daodaoSpreadCommandTipsLayout, ChatRoomFullVideoView fullVideoContainer,
        FallingAnimationView giftFallView, ImageView ivGameBox, BaseSVGAImageView ivRollDice,
        ImageView ivRollDiceNew, BaseSVGAImageView ivRoulette, LinearLayout labelLayout,
        RelativeLayout layoutChatRoomSeatTips, LinearLayout layoutTopic,
        RelativeLayout mainContainer, YWInterceptRecyclerView msgRecyclerView,
        TextView newMsgRemind, FrameLayout petRoomLayout, GameBoxAnimLayer rlGameBox,
        RelativeLayout rlGamebox, FrameLayout rollDice, ViewStubProxy roomEventStub,
        AccompanyFlyView roomHeartFlyAnim,
        GiftMessageBulletinAnimGroupLayout roomMagicFingerLayout,
        MountsAnimViewLayer roomMountsAnimViewLayer, FrameLayout roulette,
        ViewStubProxy stubAllRoomMsgAnimContainer, ViewStubProxy stubAllRoomReceiveGiftAnim,
        ViewStubProxy stubChatRoomGiftAnimLayer, ViewStubProxy stubChatRoomWarning,
        RTextView tvTime) {
        // _localFieldCount sizes the set of local field observers that ViewDataBinding keeps for
        // bound variables. _root becomes the view returned by getRoot().
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final, so it is assigned exactly once here and no view can be replaced
        // after construction.
        this.accompanyDanmakuInputBox = accompanyDanmakuInputBox;
        this.accompanyDoutuLayout = accompanyDoutuLayout;
        this.accompanyHeaderLayout = accompanyHeaderLayout;
        this.accompanyHeartAnimLayout = accompanyHeartAnimLayout;
        this.accompanyShowViewHeart = accompanyShowViewHeart;
        this.accompanyVideoPaster = accompanyVideoPaster;
        this.accompanyVideoPasterTips = accompanyVideoPasterTips;
        this.accompanyVideoPasterView = accompanyVideoPasterView;
        this.accompanyVideoSeatView = accompanyVideoSeatView;
        this.chatRoomAccompanyRoomHeart = chatRoomAccompanyRoomHeart;
        this.chatRoomDynamicMsg = chatRoomDynamicMsg;
        this.chatRoomGameView = chatRoomGameView;
        this.chatRoomIconVideoClose = chatRoomIconVideoClose;
        this.chatRoomIconVideoReverse = chatRoomIconVideoReverse;
        this.chatRoomLikeView = chatRoomLikeView;
        this.chatRoomLuckyDraw = chatRoomLuckyDraw;
        this.chatRoomMagicFingerView = chatRoomMagicFingerView;
        this.chatRoomMainMusicAndRecordIcon = chatRoomMainMusicAndRecordIcon;
        this.chatRoomMessageView = chatRoomMessageView;
        this.chatRoomAlnoMexAnimLayer = chatRoomAlnoMexAnimLayer;
        this.chatRoomMusicPlayMinLayout = chatRoomMusicPlayMinLayout;
        this.chatRoomOperationActive = chatRoomOperationActive;
        this.chatRoomPlayBeckonPetSvga = chatRoomPlayBeckonPetSvga;
        this.chatRoomRedPacket = chatRoomRedPacket;
        this.chatRoomRootLayout = chatRoomRootLayout;
        this.chatRoomSeatTips = chatRoomSeatTips;
        this.chatRoomTopicLabel = chatRoomTopicLabel;
        this.chatRoomTopicText = chatRoomTopicText;
        this.danmakuView = danmakuView;
        this.danmakuViewRoot = danmakuViewRoot;
        this.daodaoSpreadCommandTips = daodaoSpreadCommandTips;
        this.daodaoSpreadCommandTipsA = daodaoSpreadCommandTipsA;
        this.daodaoSpreadCommandTipsDiv = daodaoSpreadCommandTipsDiv;
        this.daodaoSpreadCommandTipsLayout = daodaoSpreadCommandTipsLayout;
        this.fullVideoContainer = fullVideoContainer;
        this.giftFallView = giftFallView;
        this.ivGameBox = ivGameBox;
        this.ivRollDice = ivRollDice;
        this.ivRollDiceNew = ivRollDiceNew;
        this.ivRoulette = ivRoulette;
        this.labelLayout = labelLayout;
        this.layoutChatRoomSeatTips = layoutChatRoomSeatTips;
        this.layoutTopic = layoutTopic;
        this.mainContainer = mainContainer;
        this.msgRecyclerView = msgRecyclerView;
        this.newMsgRemind = newMsgRemind;
        this.petRoomLayout = petRoomLayout;
        this.rlGameBox = rlGameBox;
        this.rlGamebox = rlGamebox;
        this.rollDice = rollDice;
        this.roomEventStub = roomEventStub;
        this.roomHeartFlyAnim = roomHeartFlyAnim;
        this.roomMagicFingerLayout = roomMagicFingerLayout;
        this.roomMountsAnimViewLayer = roomMountsAnimViewLayer;
        this.roulette = roulette;
        this.stubAllRoomMsgAnimContainer = stubAllRoomMsgAnimContainer;
        this.stubAllRoomReceiveGiftAnim = stubAllRoomReceiveGiftAnim;
        this.stubChatRoomGiftAnimLayer = stubChatRoomGiftAnimLayer;
        this.stubChatRoomWarning = stubChatRoomWarning;
        this.tvTime = tvTime;
    }

    
      /**
       * Uses DataBindingUtil's default component. The view passed in is expected to be the root
       * view of an inflated ui_accompany_room layout.
       */
      public static UiAccompanyRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
      

    
      /**
       * The default-component form of the four-argument inflate. Root supplies the layout params
       * for the inflated tree, and when attachToRoot is true it also becomes the parent that the
       * tree is added to.
       */
      @NonNull
      public static UiAccompanyRoomBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
      

    
      /**
       * Passes the fixed layout id so the component resolves the binding for this layout. The cast
       * to this type depends on that id mapping to this class.
       */
      @Deprecated
      
  public static UiAccompanyRoomBinding bind(@NonNull View view,
      @Nullable Object component) {
        return (UiAccompanyRoomBinding)bind(component, view, R.layout.ui_accompany_room);
      }
      

    
      /**
       * Inflates R.layout.ui_accompany_room under root and binds it in one step through
       * inflateInternal. The result's getRoot() is the layout's own root view, not root, even when
       * attachToRoot is true.
       */
      @Deprecated
      @NonNull
      
  public static UiAccompanyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (UiAccompanyRoomBinding)inflateInternal(inflater, R.layout.ui_accompany_room, root, attachToRoot, component);
      }
      

    
      /**
       * No parent is given, so the inflated root gets no parent-derived layout params. The caller
       * has to add getRoot() to a container itself.
       */
      @NonNull
      public static UiAccompanyRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
      

    
      /**
       * Works like the four-argument form with root set to null and attachToRoot set to false, but
       * takes an explicit component.
       */
      @Deprecated
      @NonNull
      
  public static UiAccompanyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        return (UiAccompanyRoomBinding)inflateInternal(inflater, R.layout.ui_accompany_room, null, false, component);
      }
      

}
