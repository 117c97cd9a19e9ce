/*
 * Plays an accompany room's gift effects one at a time from the deferred gift queue in
 * RoomUIManager, along with heart-fly, falling spread gift, grab result and pet summon effects.
 * Messages bound in buildBindings reach the handle methods. playNextGift peeks the queue head,
 * sets busy and picks a play method by gift type, product type and pay type. Endings reach
 * onGiftAnimationEnd, directly or through the gift layer, which registers this presenter as its
 * listener; it polls the head only if it is still the same gift, refreshes the seats, clears busy
 * and calls playNextGift again. The gift layer comes from a ViewStub, and until it is inflated the
 * play methods inflate it, clear busy and send 40120077 so the same head is retried.
 * fallingAnimating hands the advance to the falling callback, and destroyed with pendingVideoEnd
 * holds video ends from onInit until onStart.
 */
package chatroom.accompanyroom.presenter;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import animation.AnimCallbackAdapter;

import app.accompany.couple.AccompanyCpResources;
import app.animation.RedEnvelopeRainAnimator;
import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;
import app.chatroom.EventQueue;
import app.chatroom.GiftSvgaPlayer;
import app.chatroom.RoomUIManager;
import app.chatroom.presenter.PetRoomPresenter;
import app.chatroom2.DaoDaoManager;
import videochat.VideoManager;
import app.config3.ConfigKey;
import app.context.AppContext;
import app.event.GrabGiftEntity;
import app.gift.GiftUser;
import app.gift.ProductDetail;
import app.log.Log2;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.model.FireAnimInfo;
import app.model.InteractBoxResult;
import app.model.MemberInfo;
import app.model.RoleType;
import app.pet.PetInfoCache;

import api.sync.GsonHolder;

import chatroom.accompany.AccompanyRoomManager;
import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.widget.AccompanyFlyView;
import chatroom.accompanyroom.widget.AccompanySeatView;
import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaAnimManager;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.widget.FallingAnimationView;

import app.image2.ImageLoader2;

import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;

import gift2.GiftCache;
import gift2.GiftCountResolver;
import gift2.GiftUtil;
import gift2.GroupCache;

import image.view.WebImageProxyView;

import svga.info.SvgaCallbackAdapter;
import svga.info.SvgaCallbackInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 陪伴厅礼物动画呈现器。
 */
public class AccompanyGiftAnimPresenter extends BasePresenter<AccompanyRoomUI> implements RoomGiftAnimLayer.GiftAnimationListener {
    private static final String TAG = "p0.t";

    /**
     * Drops spread gifts across the container's root view; only handleFlyGiftMessage starts it.
     */
    private final RedEnvelopeRainAnimator giftFlyHelper = new RedEnvelopeRainAnimator();
    /**
     * Room type that the heart frames were loaded for; playFlyHeartAnim compares it with the
     * current room type to decide whether the frames must be reloaded.
     */
    private RoleType heartFlyMode = RoleType.Normal;
    private final AccompanyFlyView heartFlyView;
    private final FallingAnimationView fallView;

    private SVGAImageView beckonSvgaView;

    /**
     * True while a queued gift is playing, so playNextGift starts at most one gift at a time;
     * hideGiftLayer and the stub inflation paths clear it.
     */
    private boolean busy;
    /**
     * Set while the falling reward effect runs; onGiftAnimationEnd then leaves hiding the layer
     * and advancing the queue to onGiftFinished.
     */
    private boolean fallingAnimating;

    /**
     * Held in fields and nulled in onRelease; the download calls in playGiftByType receive only
     * WeakReferences to the two Function1 lambdas, so these fields keep them reachable until a
     * result arrives.
     */
    private CallbackCache.Callback<ProductDetail> giftInfoCallback;
    private SvgaCallbackAdapter animListener;
    private SvgaAnimManager.LoadCallback svgaCallback;

    private Function1<Boolean, Unit> normalGiftCallback;
    private Function1<Boolean, Unit> simpleGiftCallback;
    /**
     * These three stay null until their stubs inflate and onViewStubInflated assigns them.
     */
    private AllRoomReceiveGiftView allRoomReceiveLayer;
    private WebImageProxyView giftImageView;
    private RoomGiftAnimLayer giftAnimLayer;
    /**
     * Whether heartFlyView already holds the frames for heartFlyMode; it is reset when the room
     * type changes.
     */
    private boolean flyInitialized;
    /**
     * Only the video end callbacks in playInteractBoxItem and playSvgaAnim read this flag.
     */
    private boolean destroyed;
    /**
     * A video end that arrived while destroyed was set. onStart runs it.
     */
    private Runnable pendingVideoEnd;

    /**
     * The heart-fly, falling and beckon views are looked up once here; the gift layers come later
     * from their stubs.
     */
    public AccompanyGiftAnimPresenter(AccompanyRoomUI container) {
        super(container);
        this.heartFlyView = findViewById(R.id.room_heart_fly_anim);
        this.fallView = findViewById(R.id.giftFallView);
        this.beckonSvgaView = findViewById(R.id.chat_room_play_beckon_pet_svga);
    }

    /**
     * 处理 SVGA 消息。
     */
    private void handleSvgaMessage(Message msg) {
        // The message object must be a GiftNotifyData; playBeckonPetSvga ignores a null one.
        playBeckonPetSvga((GiftNotifyData) msg.obj);
    }

    /**
     * 处理动画状态消息。
     */
    private void handleAnimActionMessage(Message msg) {
        // arg1 0 and 2 refresh seat status, and 1 or any other value advances the queue; for
        // example, arg1 7 takes the default branch and calls playNextGift.
        switch (msg.arg1) {
            case 0:
                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeatStatus();
                break;
            case 1:
                playNextGift();
                break;
            case 2:
                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeatStatus();
                break;
            default:
                playNextGift();
                break;
        }
    }

    /**
     * 处理礼物飞翔消息。
     */
    private void handleFlyGiftMessage(Message msg) {
        // Falling gifts start only on the room page while the page is visible. Messages that arrive
        // otherwise are dropped.
        if (!((AccompanyRoomFrameworkUI) getContainer().getActivity()).isMainScreen()) {
            return;
        }
        if (!getContainer().getUserVisibleHint()) {
            return;
        }
        // A null payload is ignored; the cast below also requires the container's root view to be
        // a RelativeLayout.
        GiftSpreadData data = (GiftSpreadData) msg.obj;
        if (data == null) {
            return;
        }
        giftFlyHelper.startFall(data, (RelativeLayout) getContainer().getView());
    }

    /**
     * 处理撒礼物结果消息。
     */
    private void handleGiftResultMessage(Message msg) {
        // msg.obj must be a GrabGiftEntity, because getShownFlag is called on it right after the
        // arg1 check.
        GrabGiftEntity entity = (GrabGiftEntity) msg.obj;
        // A screen opens only when every check passes: arg1 is 0, the shown flag is 1, the send
        // time is the current target, this activity is on top, and the room page is visible.
        if (msg.arg1 != 0) {
            return;
        }

        if (entity.getShownFlag() != 1) {
            return;
        }
        if (!DaoDaoManager.isCurrentTarget(entity.getSendTime())) {
            return;
        }
        if (!(AppContext.getTopActivity() instanceof AccompanyRoomFrameworkUI)) {
            return;
        }
        if (!((AccompanyRoomFrameworkUI) getContainer().getActivity()).isMainScreen()) {
            return;
        }
        if (!getContainer().getUserVisibleHint()) {
            return;
        }

        // With grab records present the result screen opens; with none the ready dialog opens
        // instead, and it also receives the current state and the shown flag.
        if (!entity.getGrabRecord().getRecords().isEmpty()) {
            SpreadGiftResultUI.startActivity(getContainer().getActivity(), entity.getSpreadUserId(), entity.getSendTime(), entity.getPostscript(), entity.getGiftId());
        } else {
            ReadyGrabFlowerDialog.startActivity(getContainer().getActivity(), entity.getSpreadUserId(), entity.getSendTime(), entity.getPostscript(), entity.getCurState(), entity.getShownFlag(), entity.getGiftId());
        }
    }

    /**
     * 消息不是来自自己时播放爱心飞行动画。
     */
    private void handleMasterChangeMessage(Message msg) {
        // arg1 carries a user id; when it equals the logged-in master the change came from this
        // user, and no hearts fly.
        if (msg.arg1 == MasterManager.getMasterId()) {
            return;
        }

        playFlyHeartAnim();
    }

    /**
     * 刷新收礼展示。
     */
    private void handleClearGiftMessage(Message msg) {
        getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshReceiveGift();
    }

    /**
     * 获取指定视图在屏幕上的中心点。
     *
     * @param view 目标视图
     * @return 中心点；获取失败时返回空
     */
    @Nullable
    private Point getViewCenterOnScreen(@Nullable View view) {
        // Copies the field into a local so the check and the size reads below use the same view.
        WebImageProxyView gifImageView = giftImageView;
        if (view == null || gifImageView == null) {
            return null;
        }
        Point loc = ViewHelper.getLocationOnScreen(view);
        // The result is the screen position of the gift image's top-left corner that centres the
        // image over the view; for a view at (100, 200) sized 120x80 and an image of 40x40 this
        // gives (140, 220).
        int showX = loc.x + (view.getWidth() - gifImageView.getWidth()) / 2;
        int showY = loc.y + (view.getHeight() - gifImageView.getHeight()) / 2;
        return new Point(showX, showY);
    }

    /**
     * 播放特殊礼物。
     */
    private void playSpecialGift(GiftNotifyData gift) {
        // checkGiftLayerReady returns true when it had to inflate the layer; the head gift stays
        // queued and the message it sends brings it back here.
        if (checkGiftLayerReady()) {
            return;
        }
        giftAnimLayer.playSvgaOnly(gift, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                // After the SVGA, a special doll plays as a video gift, and any other gift goes to
                // the multi-receiver path in showGiftAnimLayer.
                if (isSpecialDoll(gift)) {
                    //特殊娃娃
                    Log.i("nemo-blinkbox", "special doll: " + gift.getItemSubId());
                    playGiftWithEndCallback(gift);
                } else {
                    showGiftAnimLayer(gift);
                }
            }
        });
    }

    /**
     * 播放 SVGA 或普通礼物。
     */
    private void playSvgaOrNormalGift(GiftNotifyData gift) {
        if (checkGiftLayerReady()) {
            return;
        }
        ProductDetail productDetail = GiftCache.getGift(gift.getProductId());
        // A product of the second pay type goes straight to the video path; otherwise the
        // gashapon-opening SVGA plays first, and the item it drew decides what follows.
        if (productDetail != null && productDetail.isPayTypeSecond()) {
            playSvgaAnim(gift);
        } else {
            giftAnimLayer.playOpenGashapon(gift, new SvgaCallbackAdapter() {
                @Override
                public void onFinished() {
                    // The config defaults to 1, so SVGA gifts are used unless the key is set to
                    // another value.
                    boolean isShowSvga = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
                    ProductDetail productDetail = GroupCache.getById(gift.getItemId());
                    if (productDetail != null && productDetail.isPayTypeFirst() && isShowSvga) {
                        playSvgaGift(gift);
                    } else if (productDetail != null && productDetail.isPayTypeSecond()) {
                        // The gift's product id is replaced by the drawn item id, so the video or
                        // normal play, the -199/-200 check and the sound cleanup all work on the
                        // drawn item.
                        gift.setProductId(gift.getItemId());
                        playGiftWithEndCallback(gift);
                    } else {
                        gift.setProductId(gift.getItemId());
                        playNormalGift(gift, productDetail);
                    }
                }
            });
        }
    }

    /**
     * 播放互动盒子礼物。
     */
    private void playInteractBoxGift(GiftNotifyData gift, ProductDetail product) {
        // For cached gifts, itemSubId picks the item inside the box: the section for the box's
        // product id is searched for the FireAnimInfo whose product id matches.
        int itemId = gift.getItemSubId();
        if (gift.isFromCache()) {
            InteractBoxResult result = GroupCache.getSection(gift.getProductId());
            if (result == null) {
                // Every failure ends through onGiftAnimationEnd(false, …), which polls the head
                // and clears busy so the queue does not stall.
                onGiftAnimationEnd(false, gift);
                return;
            }
            List<FireAnimInfo> list = result.getProductAnimInfos();
            FireAnimInfo temp = null;
            if (list != null && list.size() > 0) {
                for (FireAnimInfo info : list) {
                    if (info.getProductId() == itemId) {
                        temp = info;
                        break;
                    }
                }
                if (temp == null) {
                    onGiftAnimationEnd(false, gift);
                    Log2.error(TAG, "InteractBoxFireAnimInfo is null , item id = " + itemId);
                    return;
                }
                // SVG items play as SVGA and finish through finishGiftAnim; any other item plays
                // as a video through playInteractBoxItem.
                if (temp.isSvg()) {
                    giftAnimLayer.playSvgaGift(temp, gift, new SvgaCallbackAdapter() {
                        @Override
                        public void onFinished() {
                            finishGiftAnim(gift);
                        }
                    });
                } else {
                    playInteractBoxItem(temp, gift, product);
                }
            } else {
                onGiftAnimationEnd(false, gift);
            }
        } else {
            // Outside the cache, itemSubId 0 falls back to the box's own product id; for example,
            // itemSubId 0 with productId 57 looks up 57, which also becomes the gift's product id.
            if (itemId == 0) {
                itemId = gift.getProductId();
            }
            ProductDetail productDetail = GroupCache.getById(itemId);
            if (productDetail == null) {
                onGiftAnimationEnd(false, gift);
                return;
            }
            gift.setProductId(itemId);
            playGiftByType(gift, productDetail, ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1);
        }
    }

    /**
     * 播放互动盒子内部单品视频动画。
     */
    private void playInteractBoxItem(FireAnimInfo temp, GiftNotifyData gift, ProductDetail product) {
        if (checkGiftLayerReady()) {
            return;
        }
        giftAnimLayer.playVideoGift(temp, gift, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                // While destroyed, the end is stored instead of run; onStart later calls this same
                // onEnd, and because destroyed is false by then it goes on to finishGiftAnim.
                if (destroyed) {
                    pendingVideoEnd = this::onEnd;
                    return;
                }
                finishGiftAnim(gift);
            }
        });
    }

    /**
     * 播放视频礼物，结束后通知动画结束。
     */
    private void playGiftWithEndCallback(GiftNotifyData gift) {
        if (checkGiftLayerReady()) {
            return;
        }
        giftAnimLayer.playVideoGiftWithFallback(gift, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                finishGiftAnim(gift);
            }
        });
    }

    /**
     * 礼物落下动画结束后的收尾逻辑。
     */
    private void onGiftFinished(GiftNotifyData gift) {
        // Cleared first, so any later onGiftAnimationEnd for another gift hides the layer and
        // advances again.
        fallingAnimating = false;
        // Until the layer's end has dequeued this gift, that end plays the next one.
        if (gift == RoomUIManager.peekDeferredMessage()) {
            return;
        }
        // The head is no longer this gift, so the layer's end already polled it and skipped
        // advancing while falling was under way; hiding and advancing happen here instead.
        hideGiftLayer();
        playNextGift();
    }

    /**
     * 播放召唤宠物的礼物动画。
     */
    private void playBeckonPetGift(GiftNotifyData gift) {
        // Same inflate-and-retry step as checkGiftLayerReady, done inline.
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            busy = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        // Kept in a field until onRelease; this listener does its own queue bookkeeping instead of
        // going through onGiftAnimationEnd.
        animListener = new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                hideGiftLayer();
                // The head is polled only if it is still this gift, so another queued gift is
                // never removed; a positive magic type is stored as the receiver's seat state.
                GiftNotifyData info = RoomUIManager.peekDeferredMessage();
                if (info != null && info == gift) {
                    RoomUIManager.pollDeferredMessage();
                    if (info.getMagicType() > 0) {
                        ChatRoomManager.putSeatState(info.getReceiverId(), info.getMagicType());
                    }
                }
                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeatStatus();
                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshReceiveGift();
                playNextGift();
            }
        };
        giftAnimLayer.playGashaponRecord(gift, animListener);
    }

    /**
     * 播放简单礼物动画。
     */
    private void playSimpleGift(GiftNotifyData gift) {
        if (checkGiftLayerReady()) {
            return;
        }
        giftAnimLayer.playGiftSvga(gift, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                finishGiftAnim(gift);
            }
        });
    }

    /**
     * 播放普通礼物动画。
     */
    private void playNormalGift(GiftNotifyData gift, ProductDetail detail) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            busy = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        // The layer may have been hidden by hideGiftLayer after an earlier gift.
        giftAnimLayer.setVisibility(View.VISIBLE);

        Point gStartPointAtScreen;
        Point gEndPointAtScreen;

        // When a pet gives or receives, that end of the flight uses the pet view's position from
        // getGiftTargetPoint instead of a seat or audience position.
        if (PetInfoCache.isPetIdValid(gift.getGiverId()) || PetInfoCache.isPetIdValid(gift.getReceiverId())) {
            gStartPointAtScreen = toLocalPoint(findSeatPoint(gift.getGiverId()));
            gEndPointAtScreen = toLocalPoint(findSeatPoint(gift.getReceiverId()));

            Point start = PetInfoCache.isPetIdValid(gift.getGiverId()) ? toLocalPoint(getGiftTargetPoint()) : gStartPointAtScreen;
            Point end = PetInfoCache.isPetIdValid(gift.getReceiverId()) ? toLocalPoint(getGiftTargetPoint()) : gEndPointAtScreen;

            giftAnimLayer.playGiftWithSpeakerAward(gift, start, end);
        } else {
            // Both points may be null when a user has neither a seat nor a visible audience slot;
            // toLocalPoint passes null through.
            gStartPointAtScreen = toLocalPoint(findSeatPoint(gift.getGiverId()));
            gEndPointAtScreen = toLocalPoint(findSeatPoint(gift.getReceiverId()));
            // The speaker award variant runs when the giver or the receiver holds a seat, except
            // for product ids -199 and -200, which always take plain playGift.
            if ((ChatRoomManager.hasSeat(gift.getGiverId()) || ChatRoomManager.hasSeat(gift.getReceiverId())) && !(gift.getProductId() == -199 || gift.getProductId() == -200)) {
                giftAnimLayer.playGiftWithSpeakerAward(gift, gStartPointAtScreen, gEndPointAtScreen);
            } else {
                giftAnimLayer.playGift(gift, gStartPointAtScreen, gEndPointAtScreen);
            }
        }

        // deleteGiftSound runs only for available products, after playback has started.
        if (detail != null && detail.isAvailable()) {
            GiftUtil.INSTANCE.deleteGiftSound(gift.getProductId());
        }

        // A positive reward count starts the falling effect; both onComplete and onError route to
        // onGiftFinished, so the queue advances even if the effect fails.
        int count = GiftCountResolver.getRewardCount(gift);
        if (count > 0) {
            fallingAnimating = true;
            ImageLoader2.getInstance().playFalling(gift.getProductId(), count, fallView, new FallingAnimationView.AnimationCallback() {
                @Override
                public void onComplete() {
                    onGiftFinished(gift);
                }

                @Override
                public void onError(@NonNull Exception e) {
                    onGiftFinished(gift);
                }
            });
        }
    }

    /**
     * 播放队列中的下一份礼物。
     */
    private void playNextGift() {

        // Only one queued gift plays at a time; the next one starts after busy is cleared.
        if (busy) {
            return;
        }
        // Because the head is only peeked, a retry after stub inflation replays this same gift,
        // and the end handlers compare against it before polling.
        GiftNotifyData gift = RoomUIManager.peekDeferredMessage(); // 这里只peek,消息不取走
        if (gift == null) {
            return;
        }
        AccompanyRoomFrameworkUI activity = (AccompanyRoomFrameworkUI) getContainer().getActivity();
        if (activity == null) {
            return;
        }
        // When the page is hidden or the VideoManager flag is set, gifts are polled without
        // animation and the seats refreshed; the recursive call drains the queue, so three such
        // gifts give three nested calls until the peek returns null.
        if (getContainer().getUserVisibleHint() && !VideoManager.isFlagSet()) {
            // Gift type 1 is split by product type: 3 goes to the gashapon path, 1 to the special
            // path, and any other type is dispatched once its product detail is known.
            if (gift.getGiftType() == 1) {
                busy = true;
                ProductDetail productDetail = GiftCache.getGift(gift.getProductId());
                if (gift.getProductType() == 3) {
                    playSvgaOrNormalGift(gift);
                } else if (gift.getProductType() == 1) {
                    playSpecialGift(gift);
                } else {
                    // An uncached detail is fetched only when isSuccessCode accepts the product
                    // id; the fetch result goes to onGiftCallback, and a failed fetch ends the
                    // gift.
                    if (productDetail == null && ProductDetail.isSuccessCode(gift.getProductId())) {
                        giftInfoCallback = (boolean ret, ProductDetail value) -> onGiftCallback(gift, ret, value);
                        GiftCache.requestGift(gift.getProductId(), giftInfoCallback);
                    } else {
                        dispatchGift(productDetail, gift);
                    }
                }

            } else if (gift.getGiftType() == 2 || gift.getGiftType() == 3) {
                busy = true;
                playBeckonPetGift(gift);
            }
        } else {
            // 不显示礼物动画, 改变座位状态
            GiftNotifyData info = RoomUIManager.pollDeferredMessage();
            if (info != null && info == gift) {
                if (info.getMagicType() > 0) {
                    ChatRoomManager.putSeatState(info.getReceiverId(), info.getMagicType());
                }
            }
            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeatStatus();
            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshReceiveGift();
            playNextGift();
        }
    }

    /**
     * 根据付费类型选择礼物动画。
     */
    private void playGiftByType(GiftNotifyData gift, ProductDetail productDetail, boolean isShowSvga) {
        // First pay type with SVGA enabled plays the gift's SVGA, after downloading its sound SVGA
        // when the product is available; second pay type plays as a video; anything else,
        // including a null detail, takes the normal flight.
        if (productDetail != null && productDetail.isPayTypeFirst() && isShowSvga) {
            if (productDetail.isAvailable()) {  //礼物可用
                simpleGiftCallback = (Boolean ret) -> onSimpleGiftCallback(gift, ret);
                // onSimpleGiftCallback plays the gift whether the download reports success or
                // failure.
                GiftUtil.INSTANCE.downloadSoundGiftSvga(gift.getProductId(), new WeakReference<>(simpleGiftCallback));
            } else {
                playSimpleGift(gift);
            }
        } else if (productDetail != null && productDetail.isPayTypeSecond()) {
            playGiftWithEndCallback(gift);
        } else { // 普通礼物
            if (productDetail != null && productDetail.isAvailable()) {
                normalGiftCallback = (Boolean ret) -> onNormalGiftCallback(gift, productDetail, ret);
                GiftUtil.INSTANCE.downloadSoundGiftRes(gift.getProductId(), new WeakReference<>(normalGiftCallback));
            } else {
                playNormalGift(gift, productDetail);
            }
        }
    }

    /**
     * 播放带收礼人动画的礼物主流程。
     */
    private void showGiftAnimLayer(GiftNotifyData gift) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            busy = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.setVisibility(View.VISIBLE);
        // Positions are read in a later posted pass, after the layer has been made visible.
        giftAnimLayer.post(() -> playGiftWithReceivers(gift));

    }

    /**
     * 播放爱心飞走效果。
     */
    private void playFlyHeartAnim() {
        if (heartFlyView == null) {
            return;
        }
        RoleType tempMode = AccompanyRoomManager.getRoomType();
        // A new room type forces initHeartFly to reload the frames for that type.
        if (heartFlyMode != tempMode) {
            heartFlyMode = tempMode;
            flyInitialized = false;
        }
        initHeartFly();
        heartFlyView.emitSpread(3000, 0.8f, 1.2f);
    }

    /**
     * 播放视频礼物，必要时回退普通礼物动画。
     */
    private void playSvgaAnim(GiftNotifyData gift) {
        if (checkGiftLayerReady()) {
            return;
        }
        giftAnimLayer.playVideoGiftWithFallback(gift, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                // Same deferral as in playInteractBoxItem: an end while destroyed is replayed from
                // onStart.
                if (destroyed) {
                    pendingVideoEnd = this::onEnd;
                    return;
                }
                boolean isShowSvga = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
                ProductDetail productDetail = GroupCache.getById(gift.getItemId());
                if (productDetail != null) {
                    Log2.log("=======" + GsonHolder.instance.getGson().toJson(productDetail));
                }
                // Same choice as after the gashapon opening in playSvgaOrNormalGift, keyed on the
                // item id from GroupCache.
                if (productDetail != null && productDetail.isPayTypeFirst() && isShowSvga) {
                    playSvgaGift(gift);
                } else if (productDetail != null && productDetail.isPayTypeSecond()) {
                    gift.setProductId(gift.getItemId());
                    playGiftWithEndCallback(gift);
                } else {
                    gift.setProductId(gift.getItemId());
                    playNormalGift(gift, productDetail);
                }
            }
        });
    }

    /**
     * 播放 SVGA 礼物。
     */
    private void playSvgaGift(GiftNotifyData gift) {
        if (checkGiftLayerReady()) {
            return;
        }
        giftAnimLayer.playGashaponSVGAAnim(gift, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                finishGiftAnim(gift);
            }
        });
    }

    /**
     * 播放仅文本奖励动画。
     */
    private void playGiftAnim(GiftNotifyData gift) {
        // Shows only the award text, without a flight path.
        giftAnimLayer.playAwardTextOnly(gift);
    }

    private void onSimpleGiftReady(GiftNotifyData gift) {
        playSimpleGift(gift);
    }

    /**
     * 处理简单礼物资源下载回调。
     */
    private Unit onSimpleGiftCallback(GiftNotifyData gift, Boolean ret) {
        // Playback is handed to the UI thread through Dispatcher; ret is not consulted.
        Dispatcher.runOnUiThread(() -> onSimpleGiftReady(gift));
        return Unit.INSTANCE;
    }

    /**
     * 处理普通礼物资源下载回调。
     */
    private Unit onNormalGiftCallback(GiftNotifyData gift, ProductDetail productDetail, Boolean ret) {
        // Like onSimpleGiftCallback, this plays the gift whatever ret is.
        Dispatcher.runOnUiThread(() -> onNormalGiftReady(gift, productDetail));
        return Unit.INSTANCE;
    }

    private void onNormalGiftReady(GiftNotifyData gift, ProductDetail productDetail) {
        playNormalGift(gift, productDetail);
    }

    /**
     * 根据收礼人位置决定动画展示逻辑。
     */
    private void playGiftWithReceivers(GiftNotifyData gift) {
        Point gEndPointAtScreen;

        // A pet receiver ends at the pet view; otherwise the receiver's seat position is used,
        // which is null for users without a seat.
        if (PetInfoCache.isPetIdValid(gift.getReceiverId())) {
            gEndPointAtScreen = toLocalPoint(getGiftTargetPoint());
        } else {
            gEndPointAtScreen = toLocalPoint(findSeatPointForUser(gift.getReceiverId()));
        }

        // Recipients without a seat position are skipped, so users can be shorter than the
        // recipient list.
        List<GiftUser> receivers = gift.getRecipients();
        List<Point> users = new ArrayList<>();
        if (receivers != null && receivers.size() > 0) {
            for (GiftUser user : receivers) {
                Point loc = findSeatPointForUser(user.getUserId());
                if (loc != null) {
                    Point local = toLocalPoint(loc);
                    users.add(local);
                }
            }
        }

        // Same seat and -199/-200 rule as in playNormalGift, choosing the multi-receiver animation
        // or an in-place one.
        if ((ChatRoomManager.hasSeat(gift.getGiverId()) || ChatRoomManager.hasSeat(gift.getReceiverId())) && !(gift.getProductId() == -199 || gift.getProductId() == -200)) {
            getHandler().post(() -> playReceiveGiftAt(gift, gEndPointAtScreen, users));
        } else {
            getHandler().post(() -> playGiftAtPoint(gift, gEndPointAtScreen));
        }
    }

    /**
     * 在指定点位播放礼物动画。
     */
    private void playGiftAtPoint(GiftNotifyData gift, Point gEndPointAtScreen) {
        giftAnimLayer.playGiftInPlace(gift, gEndPointAtScreen);
    }

    /**
     * 在指定终点和多个收礼者位置播放动画。
     */
    private void playReceiveGiftAt(GiftNotifyData gift, Point end, List<Point> receivers) {
        giftAnimLayer.playMultiReceiverGift(gift, end, receivers);
    }

    /**
     * 播放在座位上可展示的特殊礼物动画。
     */
    private void playSpecialGiftAt(GiftNotifyData gift, Point gEndPointAtScreen) {
        giftAnimLayer.playSpeakerAward(gift, gEndPointAtScreen);
    }

    /**
     * 处理礼物信息回调，回调后继续完成礼物剩余逻辑。
     */
    private void onGiftCallback(GiftNotifyData gift, boolean ret, ProductDetail productDetail) {
        // A failed fetch ends the gift so the queue moves on; a successful one continues into
        // dispatchGift.
        if (ret) {
            dispatchGift(productDetail, gift);
        } else {
            onGiftAnimationEnd(false, gift);
        }
    }

    /**
     * 根据类型分发礼物动画。
     */
    private void dispatchGift(ProductDetail productDetail, GiftNotifyData gift) {
        // Interact boxes (product type 5) ignore the flag here, and playInteractBoxGift reads the
        // config itself; other products pass the flag on to playGiftByType.
        if (ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1) {
            if (gift.getProductType() == 5) { //互动盒子
                playInteractBoxGift(gift, productDetail);
            } else {
                playGiftByType(gift, productDetail, true);
            }
        } else {
            if (gift.getProductType() == 5) { //互动盒子
                playInteractBoxGift(gift, productDetail);
            } else {
                playGiftByType(gift, productDetail, false);
            }
        }
    }

    /**
     * 播放召宠 SVGA。
     */
    private void playBeckonPetSvga(GiftNotifyData gift) {
        if (gift == null) {
            return;
        }
        // One loop, so the summon effect plays once per message.
        beckonSvgaView.setLoops(1);
        svgaCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo result) {
                Runnable runnable = () -> {
                    beckonSvgaView.setVisibility(View.VISIBLE);
                    beckonSvgaView.setImageDrawable(result.getSvgaDrawable());
                    beckonSvgaView.startAnimation();
                };
                // The view is touched in a posted runnable on the presenter's handler rather than
                // inside the load callback; on error nothing is shown.
                getHandler().post(runnable);
            }

            @Override
            public void onError() {

            }
        };
        GiftSvgaPlayer.playSvgaFromRemote(gift, svgaCallback);
    }

    /**
     * 查找观众区中用户对应的屏幕坐标。
     */
    private Point findAudiencePoint(int userId) {
        //是座位用户不用处理
        if (ChatRoomManager.hasSeat(userId)) {
            // Seated users get null here, so findSeatPoint resolves them through their seat first.
            return null;
        }
        List<MemberInfo> infos = AccompanyRoomManager.getQueue();
        AccompanyVideoSeatView videoSeatView = getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView();
        ViewGroup netAudienceLayout = videoSeatView.getNetAudienceLayout();
        // Only the first min(max shown, queue size) members are displayed; with a maximum of 5 and
        // 8 queued, a user at index 6 is not found and gets null.
        int size = Math.min(videoSeatView.getMaxAuditorShowCount(), infos.size());
        int userIndex = -1;
        for (int i = 0; i < size; i++) {
            if (infos.get(i).getUserId() == userId) {
                userIndex = i;
                break;
            }
        }
        // The index must also be an existing child of the audience layout.
        if (userIndex < 0 || userIndex > netAudienceLayout.getChildCount() - 1) {
            return null;
        }
        return getViewCenterOnScreen(netAudienceLayout.getChildAt(userIndex));
    }

    /**
     * 查找用户在座位上或观众区中的屏幕坐标。
     */
    private Point findSeatPoint(int userId) {
        // The seat position comes first, and the audience slot is only the fallback.
        Point seatPoint = findSeatPointForUser(userId);
        if (seatPoint != null) {
            return seatPoint;
        }
        return findAudiencePoint(userId);
    }

    /**
     * 获取礼物动画的目标宠物位置。
     */
    private Point getGiftTargetPoint() {
        View petView = getSubPresenter(PetRoomPresenter.class).getPetView();
        if (petView == null) {
            return null;
        }
        Point loc = ViewHelper.getLocationOnScreen(petView);
        // Same centring arithmetic as getViewCenterOnScreen, measured against the pet view.
        int showX = loc.x + (petView.getWidth() - giftImageView.getWidth()) / 2;
        int showY = loc.y + (petView.getHeight() - giftImageView.getHeight()) / 2;
        return new Point(showX, showY);
    }

    /**
     * 查找用户当前座位在屏幕上的位置。
     */
    private Point findSeatPointForUser(int userId) {
        AccompanySeatView seatView = null;
        if (!ChatRoomManager.hasSeat(userId)) {
            return null;
        }
        AccompanyVideoSeatView videoSeatView = getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView();
        if (videoSeatView != null) {
            // The room owner maps to the owner seat view; any other seated user maps to the
            // audience seat view.
            if (userId == ChatRoomManager.getCurrentRoom().getOwnerId()) {
                seatView = videoSeatView.getOwnerSeatView();
            } else {
                seatView = videoSeatView.getAudienceSeatView();
            }
        }
        // An empty seat view yields no position, and callers then work with a null end point.
        if (seatView == null || seatView.isSeatEmpty()) {
            return null;
        }
        return getViewCenterOnScreen(seatView);
    }

    /**
     * 结束礼物动画收尾动作。
     */
    private void finishGiftAnim(GiftNotifyData gift) {
        giftAnimLayer.setVisibility(View.VISIBLE);
        // An interact box without a selected item has no item animation left to show, so it ends
        // at once.
        if (gift.getProductType() == 5 && gift.getItemSubId() == 0) {
            onGiftAnimationEnd(false, gift);
            return;
        }
        Point gEndPointAtScreen = toLocalPoint(findSeatPointForUser(gift.getReceiverId()));
        // Seated parties get the speaker award at the receiver's seat, except for -199/-200; the
        // others get the text-only award.
        if ((ChatRoomManager.hasSeat(gift.getGiverId()) || ChatRoomManager.hasSeat(gift.getReceiverId())) && !(gift.getProductId() == -199 || gift.getProductId() == -200)) {
            getHandler().post(() -> playSpecialGiftAt(gift, gEndPointAtScreen));
        } else {
            getHandler().post(() -> playGiftAnim(gift));
        }
    }

    /**
     * 初始化爱心飞行动画。
     */
    private void initHeartFly() {
        // Frames load once per room type; playFlyHeartAnim resets flyInitialized when the type
        // changes.
        if (heartFlyView == null || flyInitialized) {
            return;
        }
        flyInitialized = true;
        // Old frames are released before the frames for the current mode are added.
        heartFlyView.release();
        for (Drawable drawable : AccompanyCpResources.getCpAnimFrames(getContainer().getResources(), heartFlyMode)) {
            heartFlyView.addDrawable(drawable);
        }
    }

    /**
     * 判断是否是特殊娃娃道具。
     */
    private boolean isSpecialDoll(GiftNotifyData gift) {
        return DollConfigManager.isSpecialDoll(gift.getItemId(), gift.getItemSubId());
    }

    /**
     * 把屏幕坐标转换为礼物图层本地坐标。
     */
    private Point toLocalPoint(Point point) {
        if (point == null) {
            return null;
        }
        // Subtracts the gift image's screen position; a point at (300, 500) with the image at (20,
        // 100) becomes (280, 400).
        Point local = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(point.x - local.x, point.y - local.y);
    }

    /**
     * 隐藏礼物图层并重置忙碌状态。
     */
    private void hideGiftLayer() {
        // Guarded because the layer is null until its stub inflates, but busy is cleared either
        // way.
        if (giftAnimLayer != null) {
            giftAnimLayer.setVisibility(View.INVISIBLE);
        }
        busy = false;
    }

    /**
     * 礼物图层尚未加载时加载它并返回 true，已加载时返回 false。
     */
    private boolean checkGiftLayerReady() {
        // Inflates the layer, clears busy and sends 40120077, which is bound to
        // handleNextGiftMessage and retries the peeked head once the layer exists.
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            busy = false;
            MessageProxy.sendEmptyMessage(40120077);
            return true;
        }
        return false;
    }

    /**
     * 处理全房间的礼物接收动画。
     */
    private void handleAllRoomReceiveGift() {
        AccompanyRoomFrameworkUI accompanyRoomFrameworkUI = (AccompanyRoomFrameworkUI) getContainer().getActivity();
        if (accompanyRoomFrameworkUI == null) {
            return;
        }
        // The all-room effect plays only on a visible main screen while the VideoManager flag is
        // unset; otherwise the event is polled from EventQueue without being shown.
        if (accompanyRoomFrameworkUI.isMainScreen() && getContainer().getUserVisibleHint() && !VideoManager.isFlagSet()) {
            if (!getContainer().checkViewStub(R.id.stub_all_room_receive_gift_anim)) {
                getContainer().inflateViewStubIfNeed(R.id.stub_all_room_receive_gift_anim);
                allRoomReceiveLayer.setPlayingAnim(false);
                // 40120312 is bound to handleLoadAllRoomMessage, so the next event is tried again
                // after inflation.
                MessageProxy.sendEmptyMessage(40120312);
                return;
            }
            allRoomReceiveLayer.showNext();
            return;
        }
        EventQueue.poll();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Drops the strong references this presenter holds, including those behind the
        // WeakReferences given to GiftUtil.
        giftInfoCallback = null;
        animListener = null;
        svgaCallback = null;
        normalGiftCallback = null;
        simpleGiftCallback = null;
    }

    @Override
    protected void onViewStubInflated(ViewStub stub, View inflatedView) {
        int stubId = stub.getId();
        if (stubId == R.id.stub_chat_room_gift_anim_layer) {
            ChatRoomManager.logChatRoom("加载Stub:送礼物动画层");
            // Registering this presenter as the listener routes the layer's animation ends to
            // onGiftAnimationEnd; the gift image view cached here is the reference for every
            // coordinate conversion.
            giftAnimLayer = findViewById(R.id.chat_room_gift_anim_layer);
            giftAnimLayer.bindLifecycle(getContainer());
            giftImageView = giftAnimLayer.getGiftImageView();
            giftAnimLayer.setOnRoomGiftAnimationListener(this);
        } else if (stubId == R.id.stub_all_room_receive_gift_anim) {
            allRoomReceiveLayer = findViewById(R.id.all_room_receive_gift_anim_layer);
        }
    }

    @Override
    protected void onInit() {
        // destroyed stays true from init until onStart. Until then, video end callbacks that check
        // it wait for onStart.
        super.onInit();
        destroyed = true;
    }

    @Override
    public void onGiftAnimationEnd(boolean isNormalGift, GiftNotifyData gift) {
        // Only the matching head is polled, so a late end for an older gift never removes a newer
        // one.
        GiftNotifyData info = RoomUIManager.peekDeferredMessage();
        if (info != null && info == gift) {
            RoomUIManager.pollDeferredMessage();
            if (info.getMagicType() > 0) {
                ChatRoomManager.putSeatState(info.getReceiverId(), info.getMagicType());
            }
        }

        //不管是否是普通礼物,动画结束都刷新座位
        getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshSeatStatus();
        // Seats refresh for every ending, whether or not the gift was normal.
        getSubPresenter(AccompanyRoomSeatSubPresenter.class).getVideoSeatView().refreshReceiveGift();

        //掉落动画进行中时由其结束回调继续播放下一份礼物
        if (!fallingAnimating) {
            hideGiftLayer();
            playNextGift();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        destroyed = false;
        // The field is cleared before the stored end runs, so an end it stores again is kept
        // rather than lost.
        Runnable end = pendingVideoEnd;
        pendingVideoEnd = null;
        if (end != null) {
            end.run();
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Maps message ids to handlers; 40120077 drives the gift queue and 40120312 the all-room
        // receive effect.
        return builder
                .bind(40120077, this::handleNextGiftMessage)// 礼物播放
                .bind(40320019, this::handleSvgaMessage)// SVGA 动画消息播放
                .bind(40120238, this::handleAnimActionMessage)// 当前播放的动画消息处理
                .bind(40120203, this::handleFlyGiftMessage)
                .bind(40150011, this::handleGiftResultMessage)
                .bind(40120312, this::handleLoadAllRoomMessage)
                .bind(40120313, this::handleStopFlyMessage)
                .bind(40120416, this::handleMasterChangeMessage)
                .bind(40120229, this::handleClearGiftMessage)
                .getBindings();
    }

    /**
     * 处理礼物播放消息。
     */
    private void handleNextGiftMessage(Message msg) {
        playNextGift();
    }

    /**
     * 处理全房间礼物展示消息。
     */
    private void handleLoadAllRoomMessage(Message msg) {
        handleAllRoomReceiveGift();
    }

    /**
     * 播放爱心飞行动画。
     */
    private void handleStopFlyMessage(Message msg) {
        // Plays the heart effect like handleMasterChangeMessage, but without checking who sent the
        // message.
        playFlyHeartAnim();
    }

}
