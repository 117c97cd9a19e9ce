/*
 * Plays chat room gift animations one at a time from the deferred gift queue kept by
 * RoomUIManager. playGiftAnimationIfNeeded peeks the head gift and drops it unplayed when the room
 * page is not showing. Otherwise it branches by gift type and product type into gashapon, doll,
 * interact-box, SVGA, video, pet or falling paths on the gift animation layer. A gift ends through
 * onGiftAnimationEnd from the layer or a direct finishGiftAnimation call, which dequeues it,
 * refreshes the owner badge and seats, and starts the next gift. The animating flag keeps playback
 * serial, and the paused flag (set by onInit, cleared by onStart) parks video end callbacks in
 * pendingVideoEnd until onStart.
 */
package app.chatroom.presenter;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import animation.AnimCallbackAdapter;

import app.animation.RedEnvelopeRainAnimator;
import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;
import app.chatroom.EventQueue;
import app.chatroom.GiftSvgaPlayer;
import app.chatroom.RoomBgManager;
import app.chatroom.RoomUIManager;
import app.chatroom2.DaoDaoManager;
import videochat.VideoManager;
import app.config3.ConfigKey;
import app.context.AppContext;
import app.event.GrabGiftEntity;
import app.gift.GiftUser;
import app.gift.ProductDetail;
import app.log.Log2;
import app.magic.anim.MagicAnimationLoader;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.model.BaseMember;
import app.model.FireAnimInfo;
import app.model.InteractBoxResult;
import app.model.ItemDetail;
import app.model.MagicInfo;
import app.model.RoomInfo;
import app.pet.PetInfoCache;
import app.room.session.RoomGiftCache;

import api.sync.GsonHolder;

import chatroom.core.MemberGiftAnimationUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomUI;
import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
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

import svga.info.SvgaCallbackAdapter;
import svga.info.SvgaCallbackInfo;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registered with the layer in onViewStubInflated as its GiftAnimationListener, so the layer
 * reports each finished gift back through onGiftAnimationEnd.
 */
public class RoomGiftAnimPresenter extends BasePresenter<RoomUI> implements RoomGiftAnimLayer.GiftAnimationListener {

    private static final String TAG = "e1.j3";

    /**
     * True from the moment a gift starts until resetGiftAnimation2 or a stub-inflation path clears
     * it; while it is true, playGiftAnimationIfNeeded returns at once, which keeps a second gift
     * from starting over the first.
     */
    private boolean animating;

    public RoomGiftAnimPresenter(RoomUI ui) {
        super(ui);
    }

    private RoomGiftAnimLayer giftAnimLayer;
    private CallbackCache.Callback<ProductDetail> giftCallback;
    private SvgaCallbackAdapter animCallback;
    private AllRoomReceiveGiftView receiveGiftView;
    private SvgaCallbackAdapter petAnimCallback;
    private SvgaAnimManager.LoadCallback svgaCallback;
    /**
     * Video end callbacks check this flag and park themselves in pendingVideoEnd instead of
     * running the next stage.
     */
    private boolean paused;
    /**
     * A video end that arrived while paused. onStart runs it.
     */
    private Runnable pendingVideoEnd;
    /**
     * These field initializers run during construction, right after super(ui) returns; the layer
     * and its inner views are not among them and are filled later by onViewStubInflated.
     */
    private RedEnvelopeRainAnimator bubbleManager = new RedEnvelopeRainAnimator();
    private View chatRoomContent = findViewById(R.id.chat_room_content);
    private SVGAImageView beckonPetSvga = findViewById(R.id.chat_room_play_beckon_pet_svga);
    /**
     * The downloader receives only a WeakReference to this lambda, so this field is the strong
     * reference that keeps it reachable until the download reports; onRelease drops it.
     */
    private Function1<Boolean, Unit> onStateChange;
    /**
     * True while a falling reward animation runs; onGiftAnimationEnd then only dequeues the gift
     * and leaves the finish to onFallingComplete.
     */
    private boolean fallingPlaying;
    private FallingAnimationView giftFallView = findViewById(R.id.giftFallView);

    /**
     * Opens a page only when arg1 is 0, the entity's shown flag is 1, its send time matches the
     * current target, the top activity is the room framework on index 1, and this container is
     * visible to the user; any other message is ignored.
     */
    private void openGiftResultPage(Message msg) {
        GrabGiftEntity grabGiftEntity = (GrabGiftEntity) msg.obj;
        if (msg.arg1 == 0 &&
                grabGiftEntity.getShownFlag() == 1 &&
                DaoDaoManager.isCurrentTarget(grabGiftEntity.getSendTime()) &&
                AppContext.getTopActivity() instanceof RoomFrameworkUI && ((RoomFrameworkUI) getContainer().getActivity()).getCurrentIndex() == 1 && getContainer().getUserVisibleHint()) {
            //领过了就直接打开结果页
            if (!grabGiftEntity.getGrabRecord().getRecords().isEmpty()) {
                SpreadGiftResultUI.startActivity(getContainer().getActivity(), grabGiftEntity.getSpreadUserId(), grabGiftEntity.getSendTime(),
                        grabGiftEntity.getPostscript(), grabGiftEntity.getGiftId());
                //没领的去开启弹框
            } else {
                ReadyGrabFlowerDialog.startActivity(getContainer().getActivity(), grabGiftEntity.getSpreadUserId(), grabGiftEntity.getSendTime(),
                        grabGiftEntity.getPostscript(), grabGiftEntity.getCurState(), grabGiftEntity.getShownFlag(), grabGiftEntity.getGiftId());
            }
        }
    }

    /**
     * Returns the screen position where giftImageLayout's top-left corner must sit for it to be
     * centered over targetView. Example: a 200x200 target at (100,300) and an 80x80 layout give
     * offsets of 60 each, so (160,360). The result is still in screen coordinates and goes through
     * toLocalPoint before use; it is null before the layer stub has set giftImageLayout.
     */
    @Nullable
    private Point getViewCenterInGiftLayer(View targetView) {
        View giftImageLayout = this.giftImageLayout;
        if (targetView == null || giftImageLayout == null) {
            return null;
        }
        Point windowPoint = ViewHelper.getLocationOnScreen(targetView);
        int offsetX = (targetView.getWidth() - giftImageLayout.getWidth()) / 2;
        int offsetY = (targetView.getHeight() - giftImageLayout.getHeight()) / 2;
        return new Point(windowPoint.x + offsetX, windowPoint.y + offsetY);
    }

    /**
     * Plays the doll's SVGA intro first; when it finishes, a doll that DollConfigManager marks as
     * special continues with the video stage, and any other doll goes on to the normal moving-gift
     * animation.
     */
    private void playDollAnimation(GiftNotifyData gift) {
        // checkAnimLayerReady returns true when it had to inflate the layer; the refresh message
        // it posts restarts the queue, which replays this same gift from the start.
        if (checkAnimLayerReady()) return;
        giftAnimLayer.playSvgaOnly(gift, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                if (isSpecialDoll(gift)) {
                    Log.i("alu-blinkbox", "special doll: "+gift.getItemSubId());
                    playSvgaAndFinish(gift);
                } else {
                    playNormalGiftAnimation(gift);
                }
            }
        });
    }

    /**
     * A gashapon whose cached product is pay type second goes straight to the video stage.
     * Otherwise the open-gashapon SVGA plays, and on finish the prize is looked up by itemId in
     * GroupCache: pay type first with SVGA enabled plays the gashapon SVGA, pay type second plays
     * video, and anything else (including a missing prize) falls. The non-SVGA branches rewrite
     * productId to itemId so later stages treat the prize as the product.
     */
    private void playGashaponGift(GiftNotifyData gift) {
        if (checkAnimLayerReady()) return;
        Log2.debug("RoomAnimation", "openGashapon(GiftNotifyData gift)");

        ProductDetail giftDetail = GiftCache.getGift(gift.getProductId());
        if (giftDetail != null && giftDetail.isPayTypeSecond()) {
            playGashaponAfterFetch(gift);
        } else {
            giftAnimLayer.playOpenGashapon(gift, new SvgaCallbackAdapter() {
                @Override
                public void onFinished() {
                    // The config default of 1 means SVGA stays enabled unless the key is set to
                    // another value.
                    boolean isUseSvgaAnim = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
                    ProductDetail productDetail = GroupCache.getById(gift.getItemId());
                    if (productDetail != null) {
                        Log2.error("=======" + GsonHolder.instance.getGson().toJson(productDetail));
                    }
                    if (productDetail != null && productDetail.isPayTypeFirst() && isUseSvgaAnim) {
                        playGashaponSvga(gift);
                    } else if (productDetail != null && productDetail.isPayTypeSecond()) {
                        gift.setProductId(gift.getItemId());
                        playSvgaAndFinish(gift);
                    } else {
                        gift.setProductId(gift.getItemId());
                        playFallingGift(gift, productDetail);
                    }
                }
            });
        }
    }

    /**
     * Shows the next all-room receive-gift entry. When the room page is hidden or the video flag
     * is set, EventQueue.poll discards the head entry instead. On first use it inflates the stub
     * and posts 40120312, which buildBindings routes to onPlayAllRoomGiftMessage, so this method
     * runs again and then reaches showNext.
     */
    private void playAllRoomReceiveGift() {
        RoomFrameworkUI activity = (RoomFrameworkUI) getContainer().getActivity();
        if (activity == null) return;

        if (activity.getCurrentIndex() != 1 || chatRoomContent.getVisibility() != View.VISIBLE || !getContainer().getUserVisibleHint() || VideoManager.isFlagSet()) {
            EventQueue.poll();
            return;
        }

        if (!getContainer().checkViewStub(R.id.stub_all_room_receive_gift_anim)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_all_room_receive_gift_anim);
            // receiveGiftView is assigned in onViewStubInflated for this stub.
            receiveGiftView.setPlayingAnim(false);
            MessageProxy.sendEmptyMessage(40120312);
        } else {
            receiveGiftView.showNext();
        }
    }

    private Function1<Boolean, Unit> onStatusChange;

    /**
     * Chooses the playback path from the product detail. Pay type first with SVGA enabled plays
     * the SVGA, fetching its sound first when the product is available; pay type second plays the
     * video stage; any other product falls, again fetching its sound first when available. Both
     * fetch paths resume on the UI thread through onSvgaCallbackUi or onGiftCallbackUi.
     */
    private void dispatchGiftAnimation(GiftNotifyData gift, ProductDetail detail, boolean isUseSvgaAnim) {
        if (detail == null || gift == null) {
            // Product id -200 still takes the falling path without a detail; every other null case
            // ends the gift at once so the queue moves on.
            if (gift != null && gift.getProductId() == -200) {
                playFallingGift(gift, detail);
                return;
            }
            resetGiftAnimation2();
            finishGiftAnimation(gift);
            return;
        }

        if (detail.isPayTypeFirst() && isUseSvgaAnim) {
            if (detail.isAvailable()) {
                onStateChange = (Boolean state) -> onSvgaCallbackUi(gift, state);
                GiftUtil.INSTANCE.downloadSoundGiftSvga(gift.getProductId(), new WeakReference<>(onStateChange));
            } else {
                playSvga(gift);
            }
        } else if (detail.isPayTypeSecond()) {
            playSvgaAndFinish(gift);
        } else {
            if (detail.isAvailable()) {
                onStatusChange = (Boolean state) -> onGiftCallbackUi(gift, detail, state);
                GiftUtil.INSTANCE.downloadSoundGiftRes(gift.getProductId(), new WeakReference<>(onStatusChange));
            } else {
                playFallingGift(gift, detail);
            }
        }
    }

    /**
     * The Boolean download result is ignored: the gift plays whether the sound fetch succeeded or
     * not. runOnUiThread moves the work off the download callback's thread before it touches
     * views.
     */
    private Unit onGiftCallbackUi(GiftNotifyData gift, ProductDetail detail, Boolean aBoolean) {
        Dispatcher.runOnUiThread(() -> playGiftWithCallback(gift, detail));
        return Unit.INSTANCE;
    }

    /**
     * Same inflate-and-retry pattern as checkAnimLayerReady; once the layer exists it is made
     * visible and the seat movement is deferred through post.
     */
    private void playNormalGiftAnimation(GiftNotifyData gift) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
        } else {
            giftAnimLayer.setVisibility(View.VISIBLE);
            giftAnimLayer.post(() -> playGiftWithReceivers(gift));
        }
    }

    /**
     * Like onGiftCallbackUi, this ignores the download result and plays the SVGA on the UI thread
     * either way.
     */
    private Unit onSvgaCallbackUi(GiftNotifyData gift, Boolean aBoolean) {
        Dispatcher.runOnUiThread(() -> playSvgaGift(gift));
        return Unit.INSTANCE;
    }

    private void playSvgaGift(GiftNotifyData gift) {
        playSvga(gift);
    }

    /**
     * While paused, the end callback waits for onStart before the next stage runs for this gift.
     */
    private void playGashaponAfterFetch(GiftNotifyData gift) {
        if (checkAnimLayerReady()) return;
        giftAnimLayer.playVideoGiftWithFallback(gift, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                // this::onEnd captures this same callback, so the replay from onStart re-checks
                // paused and then runs the same prize branch.
                if (paused) { pendingVideoEnd = this::onEnd; return; }

                boolean isUseSvgaAnim = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
                ProductDetail productDetail = GroupCache.getById(gift.getItemId());
                if (productDetail != null) {
                    Log2.error("=======" + GsonHolder.instance.getGson().toJson(productDetail));
                }
                if (productDetail != null && productDetail.isPayTypeFirst() && isUseSvgaAnim) {
                    playGashaponSvga(gift);
                } else if (productDetail != null && productDetail.isPayTypeSecond()) {
                    gift.setProductId(gift.getItemId());
                    playSvgaAndFinish(gift);
                } else {
                    gift.setProductId(gift.getItemId());
                    playFallingGift(gift, productDetail);
                }
            }
        });
    }

    /**
     * Finishing hands over to handleAfterPlayGift, which moves the award to the receiver; the gift
     * itself ends later, when the layer calls onGiftAnimationEnd.
     */
    private void playGashaponSvga(GiftNotifyData gift) {
        if (checkAnimLayerReady()) return;
        Log2.debug("RoomAnimation", "playGashaponSVGA(GiftNotifyData gift)");
        giftAnimLayer.playGashaponSVGAAnim(gift, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                Log2.debug("RoomAnimation", "playGashaponSVGA(GiftNotifyData gift) onFinished");
                handleAfterPlayGift(gift);
            }
        });
    }

    /**
     * When the layer still has to be inflated, this returns before starting any reward falling,
     * and the whole gift replays after the refresh message. Otherwise the seat movement is posted,
     * and a positive reward count also starts the falling animation on giftFallView. Example: a
     * reward count of 0 starts no falling, fallingPlaying stays false, and onGiftAnimationEnd
     * finishes the gift by itself.
     */
    private void playFallingGift(GiftNotifyData gift, ProductDetail detail) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        } else {
            giftAnimLayer.setVisibility(View.VISIBLE);

            giftAnimLayer.post(() -> playGiftMovement(gift, detail));
        }
        int rewardCount = GiftCountResolver.getRewardCount(gift);
        if (rewardCount > 0) {
            fallingPlaying = true;
            ImageLoader2.getInstance().startFalling(gift.getProductId(), rewardCount, giftFallView, new FallingAnimationView.AnimationCallback() {
                @Override
                public void onComplete() {
                    onFallingComplete(gift);
                }
                @Override
                public void onError(@NonNull Exception e) {

                    // Errors go through onFallingComplete too, so fallingPlaying is cleared on
                    // both outcomes and the gift still finishes.
                    onFallingComplete(gift);
                }
            });
        }
    }
    /**
     * For a cached gift, the section is found by productId and the animation entry whose productId
     * equals itemSubId is chosen; it plays as SVGA or as video. A missing section, an empty list
     * or no match ends the gift at once. For a gift that is not cached, an itemSubId of 0 falls
     * back to productId (for example, itemSubId 0 with productId 57 looks up group 57), and the
     * group detail replaces productId before the standard dispatch.
     */
    private void playInteractBoxFire(GiftNotifyData gift, ProductDetail detail) {
        int productGroupID = gift.getItemSubId();
        if (gift.isFromCache()) {
            InteractBoxResult section = GroupCache.getSection(gift.getProductId());
            if (section == null) {
                resetGiftAnimation2();
                finishGiftAnimation(gift);
                return;
            }
            //找到正确的动画资源
            List<FireAnimInfo> list = section.getProductAnimInfos();
            if (list != null && list.size() > 0) {
                FireAnimInfo target = null;
                for (FireAnimInfo ua : list) {
                    if (ua.getProductId() == productGroupID) {
                        target = ua;
                        break;
                    }
                }
                if (target == null) {
                    resetGiftAnimation2();
                    finishGiftAnimation(gift);
                    Log2.debug(TAG, "InteractBoxFireAnimInfo is null , item id = " + productGroupID);
                    return;
                }
                if (target.isSvg()) {
                    giftAnimLayer.playSvgaGift(target, gift, new SvgaCallbackAdapter() {
                        @Override
                        public void onFinished() {
                            handleAfterPlayGift(gift);
                        }
                    });
                } else {
                    playInteractBoxAnim(target, gift, detail);
                }
            } else {
                resetGiftAnimation2();
                finishGiftAnimation(gift);
            }
        } else {
            if (productGroupID == 0) {
                productGroupID = gift.getProductId();
            }
            detail = GroupCache.getById(productGroupID);
            if (detail == null) {
                resetGiftAnimation2();
                finishGiftAnimation(gift);
                return;
            }
            gift.setProductId(productGroupID);
            boolean isUseSvgaAnim = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
            dispatchGiftAnimation(gift, detail, isUseSvgaAnim);
        }
    }

    /**
     * Plays the interact-box video, and the paused check parks its end callback, as in the other
     * video paths.
     */
    private void playInteractBoxAnim(FireAnimInfo fireAnimInfo, GiftNotifyData gift, ProductDetail detail) {
        if (checkAnimLayerReady()) return;
        giftAnimLayer.playVideoGift(fireAnimInfo, gift, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                if (paused) { pendingVideoEnd = this::onEnd; return; }
                handleAfterPlayGift(gift);
            }
        });
    }

    /**
     * Plays the video gift with the layer's fallback, then moves the award; the paused check parks
     * the end callback the same way as in playGashaponAfterFetch.
     */
    private void playSvgaAndFinish(GiftNotifyData gift) {
        if (checkAnimLayerReady()) return;
        giftAnimLayer.playVideoGiftWithFallback(gift, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                if (paused) { pendingVideoEnd = this::onEnd; return; }
                handleAfterPlayGift(gift);
            }
        });
    }

    /**
     * Runs when falling ends, whether it completed or failed. If the gift is still the queue head,
     * the layer's end has not run yet; with fallingPlaying now false, onGiftAnimationEnd will
     * finish it. If the layer already dequeued it, the finish happens here. Trace: falling ends
     * first → return, then the layer end finishes; layer ends first → it only dequeues, then this
     * call finishes.
     */
    private void onFallingComplete(GiftNotifyData gift) {
        fallingPlaying = false;
        // Until the layer's end has dequeued this gift, that end finishes it.
        if (gift == RoomUIManager.peekDeferredMessage()) return;
        resetGiftAnimation2();
        finishGiftAnimation(gift);
    }

    /**
     * The order matters: dequeue first so the recursive playGiftAnimationIfNeeded sees the next
     * gift, then refresh the badge from the seat state that clearPlayingGift may have stored.
     * Callers reset animating beforehand, otherwise the next gift would not start.
     */
    private void finishGiftAnimation(GiftNotifyData gift) {
        clearPlayingGift(gift);
        updateGiftBadge();
        getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
        playGiftAnimationIfNeeded();
    }

    /**
     * Handles gift types 2 and 3. Unlike the other paths, the finish callback ends the gift
     * directly without moving an award; the callback is kept in petAnimCallback until onRelease.
     */
    private void playPetSvga(GiftNotifyData gift) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        petAnimCallback = new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                Log2.debug("RoomAnimation", "playPetSVGA(GiftNotifyData gift) onFinished");
                resetGiftAnimation2();
                finishGiftAnimation(gift);
            }
        };
        giftAnimLayer.playGashaponRecord(gift, petAnimCallback);
    }

    private void playSvga(GiftNotifyData gift) {
        if (checkAnimLayerReady()) return;

        Log2.debug("RoomAnimation", "playSVGA(GiftNotifyData gift)");
        giftAnimLayer.playGiftSvga(gift, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                Log2.debug("RoomAnimation", "playSVGA(GiftNotifyData gift) onFinished");
                handleAfterPlayGift(gift);
            }
        });
    }

    /**
     * Converts a screen point into coordinates relative to giftImageLayout. Example: screen
     * (160,360) with the layout at screen (0,120) gives (160,240). A null input returns null, so
     * an unseated receiver stays without an end point.
     */
    private Point toLocalPoint(Point screenPoint) {
        if (screenPoint == null) return null;
        Point windowPoint = ViewHelper.getLocationOnScreen(giftImageLayout);
        return new Point(screenPoint.x - windowPoint.x, screenPoint.y - windowPoint.y);
    }

    /**
     * INVISIBLE hides the layer but keeps its layout, so later position calculations still see its
     * size; clearing animating lets the next queued gift start.
     */
    private void resetGiftAnimation2() {
        Log2.debug("RoomAnimation", "resetGiftAnimation()");

        if (giftAnimLayer != null) {
            giftAnimLayer.setVisibility(View.INVISIBLE);
        }
        animating = false;
    }

    private void onBeckonMessage(Message msg) {
        GiftNotifyData gift = (GiftNotifyData) msg.obj;
        playBeckonSvga(gift);
    }

    /**
     * Plays the beckon SVGA once from a remote source; load errors are ignored, and the callback
     * is held in svgaCallback until onRelease.
     */
    private void playBeckonSvga(GiftNotifyData gift) {
        if (gift == null) return;
        beckonPetSvga.setLoops(1);
        svgaCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo info) {
                if (beckonPetSvga != null) {
                    beckonPetSvga.setVisibility(View.VISIBLE);
                    beckonPetSvga.setImageDrawable(info.getSvgaDrawable());
                    beckonPetSvga.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        };
        GiftSvgaPlayer.playSvgaFromRemote(gift, svgaCallback);
    }

    /**
     * Returns true when the layer was not yet inflated. In that case it starts inflation, clears
     * animating and posts 40120077, which buildBindings routes to onRefreshMessage, so the
     * still-queued head gift replays from the start. Callers return right away on true.
     */
    private boolean checkAnimLayerReady() {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return true;
        }
        return false;
    }

    /**
     * Dequeues only when gift is the very same object as the queue head, so a repeated call for a
     * gift that is already gone does nothing. A positive magic type is stored as the receiver's
     * seat state, which updateGiftBadge reads afterwards.
     */
    private void clearPlayingGift(GiftNotifyData gift) {
        GiftNotifyData possibleGift = RoomUIManager.peekDeferredMessage();
        if (possibleGift != null && possibleGift == gift) {
            RoomUIManager.pollDeferredMessage();
            if (possibleGift.getMagicType() > 0) {
                ChatRoomManager.putSeatState(possibleGift.getReceiverId(), possibleGift.getMagicType());
            }
        }
    }

    /**
     * Holds the ImageView weakly, so a pending async load does not keep the view reachable; the
     * drawable still starts even when the view is gone.
     */
    private static class ImageDrawableCallback implements RoomBgManager.AnimationCallback {

        private WeakReference<ImageView> imageRef;

        public ImageDrawableCallback(ImageView imageView) {
            this.imageRef = new WeakReference<>(imageView);
        }

        @Override
        public void onAnimationReady(AnimationDrawable drawable) {
            if (imageRef.get() != null) {
                imageRef.get().setImageDrawable(drawable);
            }
            drawable.start();
        }
    }

    /**
     * Centers the gift image view over the pet view, in screen coordinates; returns null when
     * there is no pet view.
     */
    private Point getAnchorPoint() {
        View petView = getSubPresenter(PetRoomPresenter.class).getPetView();
        if (petView == null) return null;
        Point windowPoint = ViewHelper.getLocationOnScreen(petView);
        int offsetX = (petView.getWidth() - giftImageView.getWidth()) / 2;
        int offsetY = (petView.getHeight() - giftImageView.getHeight()) / 2;
        return new Point(windowPoint.x + offsetX, windowPoint.y + offsetY);
    }

    /**
     * Returns null when the user has no seat or has a seat index of 1 or below. The owner maps to
     * the owner avatar, and any other user maps to their seat view. Example: seat index 3 targets
     * seat view 3.
     */
    private Point getSeatPoint(int receiverId) {
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        if (!ChatRoomManager.hasSeat(receiverId)) return null;
        if (receiverId == roomInfo.getOwnerId()) {
            return getViewCenterInGiftLayer(getContainer().getSubPresenter(RoomOwnerPresenter.class).ownerAvatarView);
        }
        Integer seatUserId = AppServices.getSessionCache().getSeatIndexByUser(receiverId);
        if (seatUserId == null || seatUserId <= 1) return null;
        return getViewCenterInGiftLayer(getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().getSeatView(seatUserId));
    }

    /**
     * The end point is the receiver's seat, replaced by the pet anchor when the receiver is a pet.
     * When neither giver nor receiver is seated, or the product id is -199 or -200, only the award
     * text plays; otherwise the award moves to that point.
     */
    private void handleAfterPlayGift(GiftNotifyData gift) {
        Log2.debug("RoomAnimation", "handleAfterPlayGiftAnim(GiftNotifyData gift)");

        if (giftAnimLayer != null) {
            giftAnimLayer.setVisibility(View.VISIBLE);
        }

        int receiverId = gift.getReceiverId();
        Point endPoint = getSeatPoint(receiverId);
        endPoint = toLocalPoint(endPoint);
        if (PetInfoCache.isPetIdValid(receiverId)) {
            endPoint = getAnchorPoint();
            endPoint = toLocalPoint(endPoint);
        }

        final Point finalEndPoint = endPoint;
        if ((!ChatRoomManager.hasSeat(gift.getGiverId()) && !ChatRoomManager.hasSeat(gift.getReceiverId())) || (gift.getProductId() == -199 || gift.getProductId() == -200)) {
            getHandler().post(() -> onGiftPlayEnd(gift));
        } else {
            getHandler().post(() -> playMovingGift(gift, finalEndPoint));
        }
    }

    private void playMovingGift(GiftNotifyData gift, Point finalEndPoint) {
        giftAnimLayer.playSpeakerAward(gift, finalEndPoint);
    }

    private void onGiftPlayEnd(GiftNotifyData gift) {
        giftAnimLayer.playAwardTextOnly(gift);
    }

    /**
     * Collects local points for the recipients who have a seat and skips the rest, so multiPoints
     * can be shorter than the recipient list or empty. The main end point uses the pet anchor for
     * a pet receiver and the seat otherwise.
     */
    private void playGiftWithReceivers(GiftNotifyData gift) {
        Point endPoint = null;
        int receiverId = gift.getReceiverId();

        if (PetInfoCache.isPetIdValid(receiverId)) {
            endPoint = getAnchorPoint();
            endPoint = toLocalPoint(endPoint);
        } else {
            endPoint = getSeatPoint(receiverId);
            endPoint = toLocalPoint(endPoint);
        }

        final Point finalEndPoint = endPoint;
        List<Point> multiPoints = new ArrayList<>();
        List<GiftUser> list = gift.getRecipients();
        if (list != null && list.size() > 0) {
            Point point;
            for (GiftUser recipient : list) {
                point = getSeatPoint(recipient.getUserId());
                if (point != null) {
                    point = toLocalPoint(point);
                    multiPoints.add(point);
                }
            }
        }
        if ((!ChatRoomManager.hasSeat(gift.getGiverId()) && !ChatRoomManager.hasSeat(gift.getReceiverId())) || gift.getProductId() == -199 || gift.getProductId() == -200) {
            getHandler().post(() -> playGiftAt(gift, finalEndPoint));
        } else {
            getHandler().post(() -> playGiftWithPath(gift, finalEndPoint, multiPoints));
        }
    }

    private void playGiftWithPath(GiftNotifyData gift, Point finalEndPoint, List<Point> multiPoints) {
        giftAnimLayer.playMultiReceiverGift(gift, finalEndPoint, multiPoints);
    }

    private void playGiftAt(GiftNotifyData gift, Point finalEndPoint) {
        giftAnimLayer.playGiftInPlace(gift, finalEndPoint);
    }

    /**
     * Computes both seat points in layer coordinates. Without a pet, the same seat and product
     * test as handleAfterPlayGift chooses between playGift and playGiftAt; with a pet on either
     * end, the anchor replaces that end's seat point. For an available product, the sound that
     * dispatchGiftAnimation downloaded is deleted once playback has started.
     */
    private void playGiftMovement(GiftNotifyData gift, ProductDetail detail) {
        if (!PetInfoCache.isPetIdValid(gift.getGiverId()) && !PetInfoCache.isPetIdValid(gift.getReceiverId())) {
            Point startPoint = toLocalPoint(getSeatPoint(gift.getGiverId()));
            Point endPoint = toLocalPoint(getSeatPoint(gift.getReceiverId()));
            if ((!ChatRoomManager.hasSeat(gift.getGiverId()) && !ChatRoomManager.hasSeat(gift.getReceiverId())) || gift.getProductId() == -199 || gift.getProductId() == -200) {
                giftAnimLayer.playGift(gift, startPoint, endPoint);
            } else {
                giftAnimLayer.playGiftAt(gift, startPoint, endPoint);
            }
        } else {
            Point startPoint = toLocalPoint(getSeatPoint(gift.getGiverId()));
            Point endPoint = toLocalPoint(getSeatPoint(gift.getReceiverId()));
            // a pet takes the place of the seat on either end
            Point fromPoint = PetInfoCache.isPetIdValid(gift.getGiverId()) ? toLocalPoint(getAnchorPoint()) : startPoint;
            Point toPoint = PetInfoCache.isPetIdValid(gift.getReceiverId()) ? toLocalPoint(getAnchorPoint()) : endPoint;
            giftAnimLayer.playGiftAt(gift, fromPoint, toPoint);
        }
        if (detail != null && detail.isAvailable()) {
            GiftUtil.INSTANCE.deleteGiftSound(gift.getProductId());
        }
    }

    private void playGiftWithCallback(GiftNotifyData gift, ProductDetail detail) {
        playFallingGift(gift, detail);
    }

    /**
     * While the room page is hidden or the video flag is set, each call dequeues the head without
     * playing it, applies its magic seat state, records it as a member gift and recurses. Example:
     * three queued gifts on another tab are all drained in one call. Otherwise gift type 1 routes
     * by product type, and types 2 and 3 play the pet SVGA.
     */
    public void playGiftAnimationIfNeeded() {

        if (animating) return;

        GiftNotifyData gift = RoomUIManager.peekDeferredMessage();
        if (gift == null) {
            return;
        }

        RoomFrameworkUI activity = (RoomFrameworkUI) getContainer().getActivity();
        if (activity == null) return;

        // 判断下应该播放动画的条件
        if (activity.getCurrentIndex() != 1 || chatRoomContent.getVisibility() != View.VISIBLE || !getContainer().getUserVisibleHint() || VideoManager.isFlagSet()) {
            GiftNotifyData polledGift = RoomUIManager.pollDeferredMessage();
            if (polledGift != null && polledGift == gift && polledGift.getMagicType() > 0) {
                ChatRoomManager.putSeatState(polledGift.getReceiverId(), polledGift.getMagicType());
            }
            updateGiftBadge();
            getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
            RoomGiftCache.updateMemberGift(gift);
            playGiftAnimationIfNeeded();
            return;
        }

        if (gift.getGiftType() == 1) {
            animating = true;
            ProductDetail detail = GiftCache.getGift(gift.getProductId());
            if (gift.getProductType() == 3) {
                // 扭蛋机
                Log2.debug("RoomAnimation", "playGiftAnimationIfNeeded openGashapon");
                playGashaponGift(gift);
            } else if (detail == null && ProductDetail.isSuccessCode(gift.getProductId())) {
                //物品缓存没有，需要去获取物品信息
                giftCallback = (isSvga, productDetail) -> onGashaponResult(gift, isSvga, productDetail);
                // The product is not cached yet, so the play waits for the async request; the
                // callback is held in giftCallback until onRelease.
                GiftCache.requestGift(gift.getProductId(), giftCallback);
            } else {
                dispatchGift(gift, detail);
            }
        } else if (gift.getGiftType() == 2 || gift.getGiftType() == 3) {
            animating = true;
            playPetSvga(gift);
        }
    }

    /**
     * Product type 1 takes the doll path, type 5 the interact-box path, and any other type the
     * generic detail-based dispatch.
     */
    private void dispatchGift(GiftNotifyData gift, ProductDetail detail) {
        boolean isUseSvgaAnim = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
        if (gift.getProductType() == 1) {
            playDollAnimation(gift);
        } else if (gift.getProductType() == 5) {
            playInteractBoxFire(gift, detail);
        } else {
            dispatchGiftAnimation(gift, detail, isUseSvgaAnim);
        }
    }

    /**
     * A result that is not SVGA is treated as an ended animation, so the gift still leaves the
     * queue and the next one starts.
     */
    private void onGashaponResult(GiftNotifyData gift, boolean isSvga, ProductDetail productDetail) {
        if (isSvga) {
            dispatchGift(gift, productDetail);
        } else {
            onGiftAnimationEnd(false, gift);
        }
    }

    /**
     * Opens the member gift page only when the owner is seated and has a cached gift.
     */
    public void openMemberGiftAnimation() {
        BaseMember seat = ChatRoomManager.getSeat(ChatRoomManager.getCurrentRoom().getOwnerId());
        if (seat != null) {
            ItemDetail gift = RoomGiftCache.getGift(seat.getUserId());
            if (gift != null) {
                MemberGiftAnimationUI.startActivity(getContainer().getActivity(), gift);
            }
        }
    }

    /**
     * Seat state -1 hides the owner magic view, 0 leaves it as it is, and any other value is used
     * as a magic id whose animation loads asynchronously into that view.
     */
    public void updateGiftBadge() {
        int seatState = ChatRoomManager.getSeatState(ChatRoomManager.getCurrentRoom().getOwnerId());
        switch (seatState) {
            case -1:
                getContainer().getSubPresenter(RoomOwnerPresenter.class).ownerMagicView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                break;
            default:
                getContainer().getSubPresenter(RoomOwnerPresenter.class).ownerMagicView.setVisibility(View.VISIBLE);
                MagicInfo info = new MagicInfo();
                info.setMagicId(seatState);
                MagicAnimationLoader.loadAnimationAsync(info, new ImageDrawableCallback(getContainer().getSubPresenter(RoomOwnerPresenter.class).ownerMagicView));
        }
    }

    /**
     * Destroys the danmaku content if the receive-gift view was inflated, and drops the strong
     * references held for async callbacks so they no longer keep their lambdas alive.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        if (receiveGiftView != null) {
            DanmakuPlugin.destory(receiveGiftView.mDanmakuContent);
        }

        giftCallback = null;
        animCallback = null;
        petAnimCallback = null;
        svgaCallback = null;
        onStateChange = null;
        onStatusChange = null;
    }

    /**
     * Inflating the layer stub wires the layer to the container lifecycle, stores the image views
     * used in the position math, and registers the end listener. Until this runs, giftAnimLayer
     * and the image views are null.
     */
    @Override
    protected void onViewStubInflated(ViewStub stub, View inflated) {
        super.onViewStubInflated(stub, inflated);
        int id = stub.getId();

        if (id == R.id.stub_chat_room_gift_anim_layer) {

            ChatRoomManager.logChatRoom("加载Stub:送礼物动画层");

            giftAnimLayer = findViewById(R.id.chat_room_gift_anim_layer);
            giftAnimLayer.bindLifecycle(getContainer());
            giftImageView = giftAnimLayer.getGiftImageView();
            giftImageLayout = giftAnimLayer.getGiftImageViewRl();

            giftAnimLayer.setOnRoomGiftAnimationListener(this);
        } else if (id == R.id.stub_all_room_receive_gift_anim) {
            receiveGiftView = findViewById(R.id.all_room_receive_gift_anim_layer);
        }
    }

    private WebImageProxyView giftImageView;
    private RelativeLayout giftImageLayout;

    /**
     * Starts in the paused state; onStart clears it. While paused, video end callbacks wait for
     * onStart.
     */
    @Override
    protected void onInit() {
        super.onInit();
        paused = true;
        // Pauses the danmaku only when the receive-gift view already exists.
        if (receiveGiftView != null) {
            DanmakuPlugin.pause(receiveGiftView.mDanmakuContent);
        }
    }

    @Override
    public void onGiftAnimationEnd(boolean isBreakOff, GiftNotifyData gift) {
        Log2.debug("RoomAnimation", "onGiftAnimationEnd(boolean isBreakOff, GiftNotifyData gift)");
        // A falling reward animation owns the finish while it runs: the gift is only dequeued here
        // and onFallingComplete ends it. This keeps finishGiftAnimation to one call per gift.
        if (!fallingPlaying) {
            resetGiftAnimation2();
            finishGiftAnimation(gift);
        } else {
            clearPlayingGift(gift);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (receiveGiftView != null) {
            DanmakuPlugin.resume(receiveGiftView.mDanmakuContent);
        }
        paused = false;
        Runnable end = pendingVideoEnd;
        pendingVideoEnd = null;
        if (end != null) end.run();
    }


    /**
     * 40120077 and 40120312 are also posted by this class itself after stub inflation, which is
     * how the interrupted gift or all-room entry gets another try.
     */
    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120077, this::onRefreshMessage)
                .bind(40320019, this::onBeckonMessage)
                .bind(40120238, this::onAnimationMessage)
                .bind(40120203, this::onBubbleMessage)
                .bind(40150011, this::openGiftResultPage)
                .bind(40120312, this::onPlayAllRoomGiftMessage)
                .build();
    }

    private void onPlayAllRoomGiftMessage(Message message) {
        playAllRoomReceiveGift();
    }

    /**
     * arg1 values 0 and 2 only refresh the badge and seats; 1 and any other value try to play the
     * next gift.
     */
    private void onAnimationMessage(Message msg) {
        switch (msg.arg1) {
            case 0:
                updateGiftBadge();
                getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
                break;
            case 1:
                playGiftAnimationIfNeeded();
                break;
            case 2:
                updateGiftBadge();
                getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
                break;
            default:
                playGiftAnimationIfNeeded();
                break;
        }
    }

    /**
     * Starts the falling bubbles only when the room page is on index 1 and visible; null data is
     * ignored. The container's root view is cast to RelativeLayout to host them.
     */
    private void onBubbleMessage(Message msg) {

        RoomFrameworkUI activity = (RoomFrameworkUI) getContainer().getActivity();

        if (activity.getCurrentIndex() == 1 && getContainer().getUserVisibleHint()) {
            GiftSpreadData data = (GiftSpreadData) msg.obj;
            if (data != null) {
                bubbleManager.startFall(data, (RelativeLayout) getContainer().getView());
            }
        }
    }

    private boolean isSpecialDoll(GiftNotifyData giftMessage) {
        return DollConfigManager.isSpecialDoll(giftMessage.getItemId(), giftMessage.getItemSubId());
    }

    private void onRefreshMessage(Message message) {
        playGiftAnimationIfNeeded();
    }

    /**
     * The visibility of this view is one of the checks that decides whether queued gifts play or
     * are drained.
     */
    public View getContentView() {
        return chatRoomContent;
    }
}
