/*
 * Plays the music room's gift animations one at a time. Bus messages call tryPlayNextGift, which
 * peeks the deferred gift held by RoomUIManager and checks that the room page is current and
 * visible. It then routes the gift by gift type, product type and payment flags through SVGA,
 * video, trajectory or falling animations on a lazily inflated RoomGiftAnimLayer. The animating
 * flag blocks a second gift, and each path ends in onGiftAnimationEnd or a finish listener that
 * polls the gift off the queue and calls tryPlayNextGift again. The paused flag holds video-end
 * callbacks until onStart, and other handlers run bubble falls, spread-gift results and the
 * whole-room receive animation.
 */
package chatroom.musicroom.presenter;

import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import animation.AnimCallbackAdapter;

import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;
import chatroom.musicroom.MusicRoomFrameworkUI;
import chatroom.musicroom.MusicRoomUI;
import chatroom.seatview.widget.SeatMusicView;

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

import app.config3.ConfigKey;

import app.chatroom2.DaoDaoManager;

import app.animation.RedEnvelopeRainAnimator;

import app.image2.ImageLoader2;

import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;

import gift2.GiftCache;
import gift2.GiftCountResolver;
import gift2.GiftUtil;
import gift2.GroupCache;

import app.event.GrabGiftEntity;

import image.view.WebImageProxyView;

import app.model.FireAnimInfo;
import app.model.InteractBoxResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import api.sync.GsonHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.context.AppContext;

import app.log.Log2;

import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;

import app.pet.PetInfoCache;

import app.chatroom.presenter.PetRoomPresenter;

import app.gift.GiftUser;
import app.gift.ProductDetail;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;
import app.chatroom.EventQueue;
import app.chatroom.GiftSvgaPlayer;
import app.chatroom.RoomUIManager;

import svga.info.SvgaCallbackAdapter;
import svga.info.SvgaCallbackInfo;

import videochat.VideoManager;

/**
 * Registered with the animation layer as its GiftAnimationListener, so the layer's end events
 * arrive in onGiftAnimationEnd.
 */
public class MusicRoomGiftPresenter extends BasePresenter<MusicRoomUI> implements RoomGiftAnimLayer.GiftAnimationListener {

    /**********组件部分***********/
    private WebImageProxyView giftImageView;
    /**
     * Null until the layer stub inflates in onViewStubInflated. Every method that plays on it
     * first checks the stub and retries if the stub is not inflated yet.
     */
    private RoomGiftAnimLayer giftAnimLayer;
    /**
     * Assigned when the whole-room receive stub inflates. showReceiveGiftAnim inflates it on first
     * use before calling showNext.
     */
    private AllRoomReceiveGiftView allRoomGiftView;
    /**********显示数据部分***********/
    private CallbackCache.Callback<ProductDetail> roomGiftCallback;
    /**
     * Cleared in onRelease together with the other listener fields.
     */
    private SvgaCallbackAdapter pendingFinishListener;
    /**
     * Finish listener for lucky gifts, kept in a field while playGashaponRecord runs.
     */
    private SvgaCallbackAdapter specialFinishListener;
    /**
     * The beckon-pet load callback, kept in a field while GiftSvgaPlayer loads the remote SVGA.
     */
    private SvgaAnimManager.LoadCallback svgaCallback;
    /**
     * GiftUtil receives this lambda only inside a WeakReference. The field is the presenter's
     * strong reference to it until onRelease clears it.
     */
    private Function1<Boolean, Unit> onCompletedCallback;
    /**
     * Same role as onCompletedCallback, for the SVGA download started in dispatchGiftByType.
     */
    private Function1<Boolean, Unit> onLoadedCallback;
    /**********数据部分***********/
    private boolean animating;
    /**
     * True while playLayerGift's falling animation runs. While it is set, onGiftAnimationEnd
     * leaves the layer shown and the queue still, and resetFallingAndNext later takes over.
     */
    private boolean fallingActive;
    /**
     * True from onInit until onStart. Video end callbacks wait for onStart while set, so the queue
     * is not advanced before the screen has started.
     */
    private boolean paused;
    /**
     * A video end that arrived while paused. onStart runs it.
     */
    private Runnable pendingVideoEnd;
    /**
     * Runs the falling red-envelope bubbles for handleBubbleMessage.
     */
    private RedEnvelopeRainAnimator messageBubbleHelper = new RedEnvelopeRainAnimator();
    /**
     * Both views are resolved once, when the presenter is constructed.
     */
    private SVGAImageView beckonPetSvgaView = (SVGAImageView) findViewById(R.id.chat_room_play_beckon_pet_svga);
    private FallingAnimationView giftFallView = (FallingAnimationView) findViewById(R.id.giftFallView);

    public MusicRoomGiftPresenter(MusicRoomUI container) {
        super(container);
    }

    /**
     * Drops every listener and callback field so the presenter no longer references pending loads
     * or downloads.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        roomGiftCallback = null;
        pendingFinishListener = null;
        specialFinishListener = null;
        svgaCallback = null;
        onLoadedCallback = null;
        onCompletedCallback = null;
    }

    /**
     * Inflated stubs are matched by id. The gift layer stub also wires lifecycle binding, the
     * shared gift image view used for coordinate maths, and this presenter as end listener.
     */
    @Override
    protected void onViewStubInflated(ViewStub stub, View inflatedView) {
        int stubId = stub.getId();
        if (stubId == R.id.stub_chat_room_gift_anim_layer) {
            ChatRoomManager.logChatRoom("加载Stub:送礼物动画层");
            giftAnimLayer = inflatedView.findViewById(R.id.chat_room_gift_anim_layer);
            giftAnimLayer.bindLifecycle(getContainer());
            giftImageView = giftAnimLayer.getGiftImageView();
            giftAnimLayer.setOnRoomGiftAnimationListener(this);
        } else if (stubId == R.id.stub_all_room_receive_gift_anim) {
            // Looked up through the presenter's findViewById rather than inside inflatedView.
            allRoomGiftView = (AllRoomReceiveGiftView) findViewById(R.id.all_room_receive_gift_anim_layer);
        }
    }

    /**
     * Starts paused. Video ends that arrive before onStart are stored in pendingVideoEnd instead
     * of advancing the queue.
     */
    @Override
    protected void onInit() {
        super.onInit();
        paused = true;
    }

    @Override
    public void onGiftAnimationEnd(boolean isLuckGift,GiftNotifyData giftMessage) {
        GiftNotifyData curMsg = RoomUIManager.peekDeferredMessage();
        if(curMsg!=null && curMsg == giftMessage) {
            RoomUIManager.pollDeferredMessage();
            if (curMsg.getMagicType() > 0) {
                ChatRoomManager.putSeatState(curMsg.getReceiverId(), curMsg.getMagicType());
            }
        }
        MusicRoomSeatPresenter musicRoomSeatPresenter = getContainer().getSubPresenter(MusicRoomSeatPresenter.class);
        if(musicRoomSeatPresenter!=null)
            musicRoomSeatPresenter.getSeatLayout().hideAllSeats();
        // The falling animation still owns the layer here. The message has already been polled
        // above, so resetFallingAndNext will see a different head and advance the queue itself.
        if (fallingActive) return; // 等待飘落结束再继续
        hideGiftLayer();
        tryPlayNextGift();
    }


    @Override
    protected void onStart() {
        super.onStart();
        paused = false;
        Runnable end = pendingVideoEnd;
        pendingVideoEnd = null;
        if (end != null) {
            end.run();
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder binder) {
        return binder
                .bind(40120077, this::onGiftMessage)
                .bind(40320019, this::handleSvgaMessage)
                .bind(40120203, this::handleBubbleMessage)
                .bind(40150011, this::handleSpreadResultMessage)
                .bind(40120312, this::onReceiveGiftMessage)
                .bind(40120238, this::handleGiftAnimMessage)
                .getBindings();
    }

    /**
     * The message payload is ignored; the gift to play is always read from RoomUIManager's queue.
     */
    private void onGiftMessage(Message message) {
        tryPlayNextGift();
    }

    private void handleSvgaMessage(Message message) {
        showBeckonPetSvga((GiftNotifyData) message.obj);
    }

    /**
     * arg1 values 0 and 2 hide every seat overlay. Value 1 and any other value try to play the
     * next gift.
     */
    private void handleGiftAnimMessage(Message message){
        switch(message.arg1){
            case 0:
                getContainer().getSubPresenter(MusicRoomSeatPresenter.class).getSeatLayout().hideAllSeats();
                break;
            case 1:
                tryPlayNextGift();
                break;
            case 2:
                getContainer().getSubPresenter(MusicRoomSeatPresenter.class).getSeatLayout().hideAllSeats();
                break;
            default://其他，调用下一个礼物
                tryPlayNextGift();
                break;
        }
    }

    /**
     * Bubbles fall only when the framework activity shows page index 1 and this screen is visible
     * to the user. Otherwise the message is dropped.
     */
    private void handleBubbleMessage(Message message){
        if (((MusicRoomFrameworkUI) getContainer().getActivity()).getCurrentIndex() == 1&&getContainer().getUserVisibleHint()) {
            GiftSpreadData giftData = (GiftSpreadData) message.obj;
            if (giftData != null) {
                messageBubbleHelper.startFall(giftData, (RelativeLayout) getContainer().getView());
            }
        }
    }


    /**
     * A spread-gift result opens a screen only when arg1 is 0, the shown flag is 1, the send time
     * matches DaoDaoManager's current target, and the music room is on top at page 1 and visible.
     * Gifts with grab records open the result screen; gifts with none open the ready-to-grab
     * dialog.
     */
    private void handleSpreadResultMessage(Message message){
        GrabGiftEntity grabGiftEntity = (GrabGiftEntity) message.obj;
        if (message.arg1 == 0 && grabGiftEntity.getShownFlag() == 1 && DaoDaoManager.isCurrentTarget(grabGiftEntity.getSendTime())
                && AppContext.getTopActivity() instanceof MusicRoomFrameworkUI && ((MusicRoomFrameworkUI) getContainer().getActivity()).getCurrentIndex() == 1 && getContainer().getUserVisibleHint()) {
            if (!grabGiftEntity.getGrabRecord().getRecords().isEmpty()) {
                SpreadGiftResultUI.startActivity(getContainer().getActivity(), grabGiftEntity.getSpreadUserId(), grabGiftEntity.getSendTime(),
                        grabGiftEntity.getPostscript(), grabGiftEntity.getGiftId());
            } else {
                ReadyGrabFlowerDialog.startActivity(getContainer().getActivity(), grabGiftEntity.getSpreadUserId(), grabGiftEntity.getSendTime(),
                        grabGiftEntity.getPostscript(), grabGiftEntity.getCurState(), grabGiftEntity.getShownFlag(), grabGiftEntity.getGiftId());
            }
        }
    }

    private void onReceiveGiftMessage(Message message){
        showReceiveGiftAnim();
    }

    //一些单纯的函数逻辑
    private boolean isSpecialDoll(GiftNotifyData msg) {
        return DollConfigManager.isSpecialDoll(msg.getItemId(), msg.getItemSubId());
    }

    /**
     * Plays the beckon-pet SVGA once. It is shown only after the remote load completes, and load
     * errors are ignored. This path does not touch animating or the gift queue.
     */
    private void showBeckonPetSvga(GiftNotifyData giftMessage) {
        if (giftMessage == null) {
            return;
        }
        beckonPetSvgaView.setLoops(1);
        svgaCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo callbackInfo) {
                if (beckonPetSvgaView != null) {
                    beckonPetSvgaView.setVisibility(View.VISIBLE);
                    beckonPetSvgaView.setImageDrawable(callbackInfo.getSvgaDrawable());
                    beckonPetSvgaView.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        };
        GiftSvgaPlayer.playSvgaFromRemote(giftMessage, svgaCallback);
    }


    //显示全房间收礼动画
    private void showReceiveGiftAnim() {
        if (getContainer().getActivity() == null) return;
        MusicRoomFrameworkUI roomUI = (MusicRoomFrameworkUI) getContainer().getActivity();
        if (roomUI.getCurrentIndex() != 1 || !getContainer().getUserVisibleHint() || VideoManager.isFlagSet()) {
            EventQueue.poll();
            return;
        }
        // On first use the stub is inflated, relying on onViewStubInflated to set allRoomGiftView.
        // Resending 40120312 brings the next call to showNext.
        if(!getContainer().checkViewStub(R.id.stub_all_room_receive_gift_anim)){
            getContainer().inflateViewStubIfNeed(R.id.stub_all_room_receive_gift_anim);
            allRoomGiftView.setPlayingAnim(false);
            MessageProxy.sendEmptyMessage(40120312);
            return;
        }
        allRoomGiftView.showNext();
    }

    //下一个礼物播放逻辑
    private void tryPlayNextGift() {
        if (animating) return;
        GiftNotifyData msg = RoomUIManager.peekDeferredMessage();
        if (msg == null) return;
        if (getContainer().getActivity() == null) return;
        MusicRoomFrameworkUI roomUI = (MusicRoomFrameworkUI) getContainer().getActivity();
        // When the room cannot show animations, the head is polled and the method recurses. Each
        // level removes one message, so the call depth equals the number of gifts skipped in a
        // row.
        if (roomUI.getCurrentIndex() != 1 || getContainer().getView().getVisibility() != View.VISIBLE || !getContainer().getUserVisibleHint() || VideoManager.isFlagSet()) {
            // 当前不可播放：出队当前消息并继续处理下一条
            GiftNotifyData curMsg = RoomUIManager.pollDeferredMessage();
            // Identity check so a magic seat state is saved only for the message that was peeked.
            if (curMsg != null && curMsg == msg  && curMsg.getMagicType() > 0) {

                ChatRoomManager.putSeatState(curMsg.getReceiverId(), curMsg.getMagicType());
            }
            MusicRoomSeatPresenter musicRoomSeatPresenter = getContainer().getSubPresenter(MusicRoomSeatPresenter.class);
            musicRoomSeatPresenter.getSeatLayout().hideAllSeats();

            tryPlayNextGift();
            return;
        }
        // Gift type 1 takes the product path; types 2 and 3 play as lucky gifts. Any other type
        // returns without playing or dequeuing.
        if (msg.getGiftType() == 1) {
            animating = true;
            ProductDetail giftDetail = GiftCache.getGift(msg.getProductId());

            // Product type 3 plays the opening animation first and needs no detail here;
            // playSvgaGiftOrFallback reads the caches itself.
            if (msg.getProductType() == 3) {
                playSvgaGiftOrFallback(msg);
            } else {
                // A missing detail whose product id passes isSuccessCode is fetched asynchronously
                // and continues in onGiftAnimResult. Otherwise dispatch goes ahead, with
                // giftDetail possibly null.
                if (giftDetail == null && ProductDetail.isSuccessCode(msg.getProductId())) {
                    roomGiftCallback = (isSuc, giftDetail1) -> onGiftAnimResult(msg, isSuc, giftDetail1);
                    GiftCache.requestGift(msg.getProductId(), roomGiftCallback);
                } else {
                    dispatchGiftAnim(msg, giftDetail);
                }
            }
        } else if (msg.getGiftType() == 2 || msg.getGiftType() == 3) {
            animating = true;
            playLuckyGift(msg);
        }
    }

    /**
     * If the layer is not inflated yet, it is inflated, animating is cleared and 40120077 is
     * posted. The message stays at the head, so onGiftMessage retries once the layer exists.
     */
    private void playSvgaGiftOrFallback(GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        ProductDetail giftDetail = GiftCache.getGift(msg.getProductId());
        // A product with the second pay type skips the opening animation and plays the video path.
        if (giftDetail != null && giftDetail.isPayTypeSecond()) {
            playGiftWithResult(msg);
            return;
        }

        // After the opening animation, the detail is read from GroupCache by item id, and the
        // config flag defaults to 1 when unset. The first pay type with SVGA enabled plays SVGA;
        // the second pay type plays video; anything else plays the layer trajectory. The two
        // non-SVGA branches overwrite productId with itemId, so later lookups use the item.
        giftAnimLayer.playOpenGashapon(msg, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                boolean useSvgaAnim = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;

                ProductDetail giftDetail = GroupCache.getById(msg.getItemId());
                if (giftDetail != null && giftDetail.isPayTypeFirst() && useSvgaAnim) {
                    playSvgaGift(msg);
                } else {
                    if (giftDetail != null && giftDetail.isPayTypeSecond()) {
                        msg.setProductId(msg.getItemId());
                        playGiftLayerFinish(msg);
                    } else {
                        msg.setProductId(msg.getItemId());
                        playLayerGift(msg, giftDetail);
                    }
                }
            }
        });
    }

    /**
     * The origin point is the pet view centre when the receiver id is a valid pet id, and the
     * receiver's seat centre otherwise. Both are converted to gift-layer coordinates and may be
     * null.
     */
    private void showGiftWithRecipients(GiftNotifyData msg) {
        Point hostCenter;
        if (PetInfoCache.isPetIdValid(msg.getReceiverId())) {
            hostCenter = getHostCenterPoint();
            hostCenter = toGiftLayerCoords(hostCenter);
        } else {
            hostCenter = getSeatCenterPoint(msg.getReceiverId());
            hostCenter = toGiftLayerCoords(hostCenter);
        }

        List<Point> userCenters = new ArrayList<>();
        List<GiftUser> userList = msg.getRecipients();
        if (userList != null && userList.size() > 0) {
            // Recipients without a seat give a null centre and are left out of the list, so the
            // list may be shorter than the recipient list.
            for (GiftUser user : userList) {
                Point userSeatCenter = getSeatCenterPoint(user.getUserId());
                if (userSeatCenter != null) {
                    userSeatCenter = toGiftLayerCoords(userSeatCenter);
                    userCenters.add(userSeatCenter);
                }
            }
        }

        Point giverPoint = hostCenter;
        // If the giver or receiver is seated, and the product id is neither -199 nor -200, a
        // multi-receiver animation plays; otherwise the gift plays in place. Both are posted to
        // the presenter handler.
        if ((ChatRoomManager.hasSeat(msg.getGiverId()) || ChatRoomManager.hasSeat(msg.getReceiverId())) && (msg.getProductId() != -199 && msg.getProductId() != -200)) {
            getHandler().post(() -> playGroupGift(msg, giverPoint, userCenters));
        } else {
            getHandler().post(() -> playPointGift(msg, giverPoint));
        }

    }


    /**
     * Plays only the SVGA. Special dolls then go to the video-with-fallback path, and every other
     * gift goes to the recipient layer.
     */
    private void showSimpleGift(GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.playSvgaOnly(msg, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                if (isSpecialDoll(msg)) {//如果是娃娃机礼物
                    Log.i("alu-blinkbox", "special doll: " + msg.getItemSubId());
                    playGiftLayerFinish(msg);
                } else {
                    showGiftLayer(msg);
                }
            }
        });

    }


    //其他礼物播放动画的逻辑
    private void dispatchGiftByType(GiftNotifyData msg, boolean useSvgaSetting, ProductDetail giftDetail) {
        if (msg.getProductType() == 1) {
            showSimpleGift(msg);
        } else if (giftDetail != null && giftDetail.isPayTypeFirst() && useSvgaSetting) {
            if (giftDetail.isAvailable()) {
                onLoadedCallback = loaded -> handleSvgaRendered(msg, loaded);
                GiftUtil.INSTANCE.downloadSoundGiftSvga(msg.getProductId(), new WeakReference<>(onLoadedCallback));

            } else {
                playSimpleGift(msg);
            }
        } else {
            if (giftDetail != null && giftDetail.isPayTypeSecond()) {
                playGiftLayerFinish(msg);
            } else if (giftDetail != null && giftDetail.isAvailable()) {
                onCompletedCallback = loaded -> handleFallbackGift(msg, giftDetail, loaded);
                GiftUtil.INSTANCE.downloadSoundGiftRes(msg.getProductId(), new WeakReference<>(onCompletedCallback));
            } else {
                playLayerGift(msg, giftDetail);
            }
        }
    }

    /**
     * The download result is ignored, so the trajectory plays whether the download succeeded or
     * not. Dispatcher moves the work to the UI thread, and Unit is returned to satisfy Kotlin's
     * Function1.
     */
    private Unit handleFallbackGift(GiftNotifyData msg, ProductDetail giftDetail, Boolean aBoolean) {
        Dispatcher.runOnUiThread(() -> playLayerGiftOnUi(msg, giftDetail));
        return Unit.INSTANCE;
    }

    /**
     * Same pattern as handleFallbackGift, for the SVGA download: the result is ignored and
     * playback moves to the UI thread.
     */
    private Unit handleSvgaRendered(GiftNotifyData msg, Boolean aBoolean) {
        Dispatcher.runOnUiThread(() -> playSimpleGiftOnUi(msg));
        return Unit.INSTANCE;
    }

    private void playSimpleGiftOnUi(GiftNotifyData msg) {
        playSimpleGift(msg);
    }

    private void playLayerGiftOnUi(GiftNotifyData msg, ProductDetail giftDetail) {
        playLayerGift(msg, giftDetail);
    }


    @Nullable
    private Point getCenterPointOf(View seat) {
        WebImageProxyView imageView = giftImageView;
        if (seat != null && imageView != null) {
            android.graphics.Point location = ViewHelper.getLocationOnScreen(seat);
            int x = location.x + (seat.getWidth() - imageView.getWidth()) / 2;
            int y = location.y + (seat.getHeight() - imageView.getHeight()) / 2;
            return new Point(x, y);
        }
        return null;
    }

    /**
     * After the stub check, the layer is made visible and reading the recipient coordinates is
     * deferred to the layer's message queue, after the visibility change.
     */
    private void showGiftLayer(GiftNotifyData msg) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.setVisibility(android.view.View.VISIBLE);
        giftAnimLayer.post(() -> showGiftWithRecipients(msg));
    }

    /**
     * INVISIBLE keeps the layer's size in layout. animating is cleared even if the layer was never
     * inflated, so the queue can move on.
     */
    private void hideGiftLayer() {
        View view = giftAnimLayer;
        if (view != null) {
            view.setVisibility(android.view.View.INVISIBLE);
        }
        animating = false;
    }


    /**
     * Uses the same centring maths as getCenterPointOf, applied to the pet view from
     * PetRoomPresenter. Returns null when there is no pet view.
     */
    private Point getHostCenterPoint() {
        android.view.View host = getSubPresenter(PetRoomPresenter.class).getPetView();
        if (host != null) {
            android.graphics.Point location = ViewHelper.getLocationOnScreen(host);
            int x = location.x + (host.getWidth() - giftImageView.getWidth()) / 2;
            int y = location.y + (host.getHeight() - giftImageView.getHeight()) / 2;
            return new Point(x, y);
        }
        return null;
    }

    /**
     * Converts a screen point into coordinates relative to the gift image view. Example: (120,220)
     * with the image view at (20,60) becomes (100,160). A null point passes through as null.
     */
    private Point toGiftLayerCoords(Point point) {
        if (point == null) {
            return null;
        }
        android.graphics.Point loc = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(point.x - loc.x, point.y - loc.y);
    }


    //具体用戶id的坐标点
    @Nullable
    private Point getSeatCenterPoint(int userId) {
        if (ChatRoomManager.hasSeat(userId)) {
            Integer seatId = AppServices.getSessionCache().getSeatIndexByUser(userId);
            if (seatId != null && seatId >= 1) {
                View seat = getSubPresenter(MusicRoomSeatPresenter.class).getSeatLayout().getSeatView(seatId);
                seat = (SeatMusicView) seat;

                return getCenterPointOf(seat);
            }
        }
        return null;
    }

    //播放礼物的坐标点
    private void showGiftAt(GiftNotifyData msg) {
        android.graphics.Point userPoint = null;
        giftAnimLayer.setVisibility(android.view.View.VISIBLE);
        userPoint = getSeatCenterPoint(msg.getReceiverId());
        userPoint = toGiftLayerCoords(userPoint);
        Point finalUserPoint = userPoint;
        if ((ChatRoomManager.hasSeat(msg.getGiverId()) || ChatRoomManager.hasSeat(msg.getReceiverId())) && (msg.getProductId() != -199 && msg.getProductId() != -200)) {
            getHandler().post(() -> playGiftAtPoint(msg, finalUserPoint));
        } else {
            getHandler().post(() -> playCenteredGift(msg));
        }

    }

    //礼物最终播放逻辑
    private void playGiftAtPoint(GiftNotifyData msg, Point userCenterPoint) {
        giftAnimLayer.playSpeakerAward(msg, userCenterPoint);
    }


    private void playCenteredGift(GiftNotifyData msg) {
        giftAnimLayer.playAwardTextOnly(msg);
    }

    private void playGroupGift(GiftNotifyData msg, Point giverPoint, List<Point> receiverPoints) {
        giftAnimLayer.playMultiReceiverGift(msg, giverPoint, receiverPoints);
    }

    //礼物最终播放逻辑
    private void playPointGift(GiftNotifyData msg, Point giverPoint) {
        giftAnimLayer.playGiftInPlace(msg, giverPoint);
    }




    /**
     * A failed detail fetch is treated like a finished animation. The gift is dequeued and, unless
     * falling is active, hideGiftLayer clears animating so the next gift can play.
     */
    private void onGiftAnimResult(GiftNotifyData msg, boolean isSuc, ProductDetail giftDetail) {
        if (isSuc) {
            dispatchGiftAnim(msg, giftDetail);
        } else {
            onGiftAnimationEnd(false,msg);
        }
    }

    /**
     * The SVGA config is read on each gift. Product type 5 marked random goes through the combo
     * lookup; everything else goes through the type table.
     */
    private void dispatchGiftAnim(GiftNotifyData msg, ProductDetail giftDetail) {
        boolean useSvgaSetting = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;

        if (msg.getProductType() == 5 && msg.isRandom()) {
            playComboGift(msg, useSvgaSetting, giftDetail);
        } else {
            dispatchGiftByType(msg, useSvgaSetting, giftDetail);
        }
    }



    /**
     * The combo's chosen item is itemSubId. A cached message plays the matching animation from its
     * section; any other message is resolved through GroupCache and sent back through the normal
     * type table.
     */
    private void playComboGift(GiftNotifyData msg, boolean useSvgaSetting, ProductDetail giftDetail) {
        int comboItemId = msg.getItemSubId();
        InteractBoxResult boxResult = null;
        if (msg.isFromCache()) {
            // A missing section, an empty animation list or no animation matching itemSubId ends
            // the gift at once through onGiftAnimationEnd.
            boxResult = GroupCache.getSection(msg.getProductId());
            if (boxResult == null) {
                hideGiftLayer();
                onGiftAnimationEnd(false, msg);
                return;
            }
            List<FireAnimInfo> animList = boxResult.getProductAnimInfos();
            FireAnimInfo hitAnim = null;
            if (animList != null && animList.size() > 0) {
                for (FireAnimInfo anim : animList) {
                    if (anim.getProductId() == comboItemId) {
                        hitAnim = anim;
                        break;
                    }
                }
                if (hitAnim == null) {
                    hideGiftLayer();
                    onGiftAnimationEnd(false, msg);
                    return;
                }

                // SVGA animations and video animations both finish in showGiftAt.
                if (hitAnim.isSvg()) {
                    giftAnimLayer.playSvgaGift(hitAnim, msg, new SvgaCallbackAdapter() {
                        @Override
                        public void onFinished() {
                            showGiftAt(msg);
                        }
                    });

                } else {
                    playGiftAndEnd(hitAnim, msg);
                }
                return;
            }
            hideGiftLayer();
            onGiftAnimationEnd(false, msg);
            return;
        } else {
            int proId = comboItemId;
            // An itemSubId of 0 falls back to the product id. Example: itemSubId 0 and productId
            // 12 look up 12, and 12 is written back into the message before dispatch.
            if (proId == 0) {
                proId = msg.getProductId();
            }
            giftDetail = GroupCache.getById(proId);
            if (giftDetail == null) {
                hideGiftLayer();
                onGiftAnimationEnd(false, msg);
                return;
            }
            msg.setProductId(proId);

            dispatchGiftByType(msg, useSvgaSetting, giftDetail);
        }
    }

    /**
     * Plays the gashapon SVGA after the usual stub check, then shows the award at the receiver.
     */
    private void playSvgaGift(GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.playGashaponSVGAAnim(msg, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                showGiftAt(msg);
            }
        });
    }

    /**
     * Same as playSvgaGift, but using the layer's plain gift SVGA.
     */
    private void playSimpleGift(GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.playGiftSvga(msg, new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                showGiftAt(msg);
            }
        });
    }

    /**
     * If either party is a valid pet id, the seat endpoints are computed and the pet side is
     * replaced by the pet view centre, with a speaker award. Otherwise the plain trajectory plays
     * when neither seat index is valid, or the product id is -199 or -200; && binds before ||.
     */
    private void playGiftTrajectory(GiftNotifyData msg, ProductDetail giftDetail) {
        android.graphics.Point giverSeatCenter = null;
        android.graphics.Point receiverSeatCenter;

        if (PetInfoCache.isPetIdValid(msg.getGiverId()) || PetInfoCache.isPetIdValid(msg.getReceiverId())) {
            giverSeatCenter = getSeatCenterPoint(msg.getGiverId());
            giverSeatCenter = toGiftLayerCoords(giverSeatCenter);
            receiverSeatCenter = getSeatCenterPoint(msg.getReceiverId());
            receiverSeatCenter = toGiftLayerCoords(receiverSeatCenter);
            Point start = giverSeatCenter;
            Point end = receiverSeatCenter;
            if (PetInfoCache.isPetIdValid(msg.getGiverId())) {
                start = getHostCenterPoint();
                start = toGiftLayerCoords(start);
            }

            if (PetInfoCache.isPetIdValid(msg.getReceiverId())) {
                end = getHostCenterPoint();
                end = toGiftLayerCoords(end);
            }
            giftAnimLayer.playGiftWithSpeakerAward(msg, start, end);
        } else {
            giverSeatCenter = getSeatCenterPoint(msg.getGiverId());
            giverSeatCenter = toGiftLayerCoords(giverSeatCenter);
            receiverSeatCenter = getSeatCenterPoint(msg.getReceiverId());
            receiverSeatCenter = toGiftLayerCoords(receiverSeatCenter);
            if (!AppServices.getSessionCache().isSeatIndexValid(msg.getGiverId()) && !AppServices.getSessionCache().isSeatIndexValid(msg.getReceiverId()) || msg.getProductId() == -199 || msg.getProductId() == -200) {
                giftAnimLayer.playGift(msg, giverSeatCenter, receiverSeatCenter);
            } else {
                giftAnimLayer.playGiftWithSpeakerAward(msg, giverSeatCenter, receiverSeatCenter);
            }
        }
        // Available gifts had their sound downloaded in dispatchGiftByType. It is deleted once the
        // trajectory has been handed to the layer.
        if (giftDetail != null && giftDetail.isAvailable()) {
            GiftUtil.INSTANCE.deleteGiftSound(msg.getProductId());
        }
    }

    /**
     * Plays the video with fallback. Its end then repeats the item-id branching of
     * playSvgaGiftOrFallback.
     */
    private void playGiftWithResult(GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.playVideoGiftWithFallback(msg,new AnimCallbackAdapter(){
            @Override
            public void onEnd() {
                // While paused, the end waits for onStart.
                if (paused) {
                    pendingVideoEnd = this::onEnd;
                    return;
                }
                boolean useSvgaAnim = ConfigKey.getIntValue(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
                ProductDetail giftDetail = GroupCache.getById(msg.getItemId());
                if (giftDetail != null){
                    Log2.error("======="+ GsonHolder.instance.getGson().toJson(giftDetail));
                }
                if (giftDetail != null && giftDetail.isPayTypeFirst() && useSvgaAnim) {
                    playSvgaGift(msg);
                } else {
                    if (giftDetail != null && giftDetail.isPayTypeSecond()) {
                        msg.setProductId(msg.getItemId());
                        playGiftLayerFinish(msg);
                    } else {
                        msg.setProductId(msg.getItemId());
                        playLayerGift(msg, giftDetail);
                    }
                }
            }
        });
    }

    /**
     * Plays a combo's video animation with the same paused deferral, then shows the award at the
     * receiver.
     */
    private void playGiftAndEnd(FireAnimInfo hitAnim, GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.playVideoGift(hitAnim, msg, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                if (paused) {
                    pendingVideoEnd = this::onEnd;
                    return;
                }
                showGiftAt(msg);
            }
        });
    }

    /**
     * Plays the video with fallback and then the award at the receiver. This end runs at once,
     * even while paused.
     */
    private void playGiftLayerFinish(GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.playVideoGiftWithFallback(msg, new AnimCallbackAdapter() {
            @Override
            public void onEnd() {
                showGiftAt(msg);
            }
        });
    }

    /**
     * The trajectory is posted to the layer. When GiftCountResolver gives a positive count, a
     * falling animation also runs in giftFallView, and both its completion and its error go
     * through resetFallingAndNext, so fallingActive is always cleared.
     */
    private void playLayerGift(GiftNotifyData msg, ProductDetail giftDetail) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.setVisibility(android.view.View.VISIBLE);
        giftAnimLayer.post(() -> playGiftTrajectory(msg, giftDetail));

        int giftNum = GiftCountResolver.getRewardCount(msg);
        if (giftNum > 0) {
            fallingActive = true;
            ImageLoader2.getInstance().playFalling(
                    msg.getProductId(),
                    giftNum,
                    giftFallView,
                    new FallingAnimationView.AnimationCallback() {
                        @Override public void onComplete() {
                            resetFallingAndNext(msg);
                        }
                        @Override public void onError(@NonNull Exception e) {
                            resetFallingAndNext(msg);
                        }
                    }
            );
        }
    }

    /**
     * Two orders are possible. If the layer end came first, onGiftAnimationEnd has already polled
     * msg and returned early, so the head differs and this method advances the queue. If falling
     * ends first, msg is still the head, so the method returns, and the later layer end, now with
     * fallingActive false, advances.
     */
    private void resetFallingAndNext(GiftNotifyData msg) {
        fallingActive = false;
        // Until the layer's end has dequeued this gift, that end advances the queue.
        if (msg == RoomUIManager.peekDeferredMessage()) return;
        hideGiftLayer();
        tryPlayNextGift(); // 降雨结束后再处理下一条
    }

    /**
     * Lucky gifts use their own finish listener instead of onGiftAnimationEnd. It hides the layer,
     * dequeues msg only if it is still the head, saves a positive magic type as seat state, hides
     * the seats and plays the next gift.
     */
    private void playLuckyGift(GiftNotifyData msg) {
        if(!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)){
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        specialFinishListener = new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                hideGiftLayer();
                GiftNotifyData curMsg = RoomUIManager.peekDeferredMessage();
                if(curMsg!=null && curMsg == msg) {
                    RoomUIManager.pollDeferredMessage();
                    if (curMsg.getMagicType() > 0) {
                        ChatRoomManager.putSeatState(curMsg.getReceiverId(), curMsg.getMagicType());
                    }
                }
                getContainer().getSubPresenter(MusicRoomSeatPresenter.class).getSeatLayout().hideAllSeats();
                tryPlayNextGift();
            }
        };
        giftAnimLayer.playGashaponRecord(msg, specialFinishListener);
    }
}
