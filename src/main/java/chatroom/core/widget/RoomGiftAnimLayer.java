/*
 * Plays gift animations over a chat room inside one inflated layout: a gift image that moves
 * between avatar positions, SVGA drawables, and MP4 videos. The image paths build lists of
 * ASAction steps (place, reveal, grow, hold and shrink, award text, reset) that ASActionUtils runs
 * in sequence or in parallel, and each step finishes by calling onComplete or onError on its
 * callback. Every such sequence ends in animationCallback, which reports the giftNotify field to
 * the registered GiftAnimationListener, so the play methods set giftNotify before starting. The
 * SVGA and video paths report through the callback passed in instead, and record the gift with
 * GiftBulletinManager once the animation shows. Detaching stops the SVGA view, drops the stored
 * load callbacks, unregisters the bulletin views and releases the video view.
 */
package chatroom.core.widget;

import torvavan.VideoAnimView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.chatroom.DollConfigManager;
import app.chatroom.GiftAnimManager;
import app.chatroom.GiftBulletinManager;
import app.chatroom.GiftSvgaPlayer;
import app.build.ScreenUtil;
import app.common.FilePaths;
import app.gift.ProductDetail;
import app.log.Log2;
import app.magic.anim.MagicAnimationLoader;
import app.message.data.GiftNotifyData;
import app.model.FireAnimInfo;
import app.model.GameItem;
import app.model.GiftBulletin;
import app.model.MagicInfo;
import app.pet.PetInfoCache;
import app.room.session.RoomGiftCache;
import animation.AnimCallbackAdapter;
import animation.Mp4AnimManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaAnimManager;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import gift2.GiftCache;
import gift2.GiftCountResolver;
import gift2.GiftUtil;
import gift2.GroupCache;

import image.view.WebImageProxyView;

import svga.info.SvgaCallbackInfo;
import svga.info.SvgaCallbackAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Both constructors inflate and bind in initViews, so an instance made from code or from XML has
 * its child views looked up and hidden before any play method runs.
 */
public class RoomGiftAnimLayer extends RelativeLayout {

    /**
     * Bulletin groups handed to GiftBulletinManager in initViews and unregistered in
     * onDetachedFromWindow; recordGiftShown and recordGiftBroadcast feed that manager.
     */
    private GiftMessageBulletinAnimGroupLayout publicBulletin;
    private GiftMessageBulletinAnimGroupLayout myBulletin;
    /**
     * Target of the MP4 paths; bindLifecycle passes the lifecycle owner to it, and
     * onDetachedFromWindow releases it.
     */
    private VideoAnimView videoAnimView;

    /**
     * The view that the image sequences move, scale and fade; the coordinate helpers compute
     * positions for its size so that it ends up centered on the target.
     */
    private RelativeLayout giftContainer;
    private WebImageProxyView flowerImage;
    /**
     * Count badge, shown or hidden by showGiftCount and hidden on the doll and fixed-size paths.
     */
    private ImageView giftCountImage;
    /**
     * The three stars are used only by starFadeAction and are hidden again in resetViews.
     */
    private ImageView starImageOne;
    private ImageView starImageTwo;
    private ImageView starImageThree;

    private WebImageProxyView receiverAvatar;
    private WebImageProxyView giverAvatar;
    private TextView awardText;
    /**
     * Package-private; playMultiReceiverGift copies its text color and layout params for each
     * extra award text it adds.
     */
    TextView speakerAwardText;

    private GiftAnimGenderLayout genderLayout;

    private RelativeLayout svgaContent;
    /**
     * Set to null in onDetachedFromWindow, which is why the SVGA load callbacks check it before
     * use.
     */
    private SVGAImageView svgaImage;

    /**
     * Set through setOnRoomGiftAnimationListener and notified only by animationCallback, so the
     * SVGA and video paths never reach it.
     */
    @Nullable
    private GiftAnimationListener animationListener;
    /**
     * Gift of the latest play call that set it; animationCallback reads it when a sequence ends,
     * not when it starts, so starting a second animation before the first ends makes both report
     * the second gift.
     */
    private GiftNotifyData giftNotify;

    /**
     * Hold the last LoadCallback handed to GiftSvgaPlayer; every SVGA path except
     * playGashaponRecord overwrites svgaLoadCallback, and both fields are set to null on detach.
     */
    SvgaAnimManager.LoadCallback svgaLoadCallback;
    SvgaAnimManager.LoadCallback gashaponLoadCallback;

    public interface GiftAnimationListener {
        /**
         * hasError is true only when the sequence ended through onError; the data is the
         * giftNotify field at that moment.
         */
        void onGiftAnimationEnd(boolean hasError, GiftNotifyData giftNotifyData);
    }

    public RoomGiftAnimLayer(Context context) {
        super(context);
        initViews();
    }

    public RoomGiftAnimLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * All lookups must finish before registerGroupData and resetViews, which use the bulletin
     * views and every animated child.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_room_gift_anim_layer, this);

        flowerImage = findViewById(R.id.gift_anim_flower);
        giftContainer = findViewById(R.id.gift_anim_flower_rl);
        giftCountImage = findViewById(R.id.gift_cnt_iv);
        starImageOne = findViewById(R.id.gift_anim_star_1);
        starImageTwo = findViewById(R.id.gift_anim_star_2);
        starImageThree = findViewById(R.id.gift_anim_star_3);

        giverAvatar = findViewById(R.id.chat_room_give_gift_avatar);
        receiverAvatar = findViewById(R.id.chat_room_receive_gift_avatar);
        awardText = findViewById(R.id.chat_room_gift_award);
        speakerAwardText = findViewById(R.id.chat_room_gift_award_for_speaker);

        svgaContent = findViewById(R.id.svga_content);

        svgaImage = findViewById(R.id.gift_anim_by_svga);
        videoAnimView = findViewById(R.id.videoAnimView);

        publicBulletin = findViewById(R.id.public_bulletin);
        myBulletin = findViewById(R.id.my_bulletin);
        // The bulletin views are registered as soon as they are found; the matching unregister
        // happens only in onDetachedFromWindow.
        GiftBulletinManager.getInstance().registerGroupData(publicBulletin, myBulletin);

        genderLayout = findViewById(R.id.gift_anim_by_gender);

        // 绑定性别动画结束回调
        genderLayout.setOnAnimatorEnd(genderAnimListener);

        // Leaves the gift, star, avatar and award views invisible, with the container at zero
        // offset and scale 1, until a play method shows them.
        resetViews();
    }

    /**
     * Loads the gift picture and picks the motion style: with a product detail its discount value
     * chooses the sequence in playGiftByType; without one the image loads by product id alone and
     * style 2, grow then shrink, is used. A null view, as when the weak reference in
     * onGiftResourceLoaded was cleared, skips both.
     */
    private void showGiftImage(GiftNotifyData giftNotifyData, @Nullable ProductDetail giftParameter, @Nullable WebImageProxyView flowerImage) {
        if (flowerImage == null) {
            return;
        }

        if (giftParameter != null) {
            ImageLoader2.getInstance().loadGiftWithDetail(giftNotifyData.getProductId(), "l", giftParameter, flowerImage);
            playGiftByType(giftNotifyData, giftParameter.getDiscount());
        } else {
            ImageLoader2.getInstance().loadGiftDefault(giftNotifyData.getProductId(), "l", flowerImage);
            playGiftByType(giftNotifyData, 2);
        }
    }

    /**
     * Any null argument makes this return without playing and without calling the callback. The
     * view plays one loop and reports its end through the given callback; a load failure calls
     * onFinished, reached through a weak reference so the pending load holds the callback only
     * weakly.
     */
    private void playSvgaAnim(@Nullable SVGAImageView svgaImage, @Nullable RelativeLayout svgaContent, @Nullable GiftNotifyData giftNotifyData, @Nullable ProductDetail giftParameter, @Nullable SvgaCallbackAdapter callback) {
        if (svgaImage == null || svgaContent == null || giftNotifyData == null || giftParameter == null || callback == null) {
            return;
        }

        svgaImage.setLoops(1);
        svgaImage.setCallback(callback);
        WeakReference<SvgaCallbackAdapter> wrCallback = new WeakReference<>(callback);

        // The LoadCallback is stored in svgaLoadCallback as well as passed on; on completion the
        // layer, the SVGA container and the image are made visible before the drawable starts.
        GiftSvgaPlayer.startPlaySvga(giftParameter, svgaLoadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo callbackInfo) {
                RoomGiftAnimLayer.this.setVisibility(VISIBLE);
                svgaContent.setVisibility(VISIBLE);
                svgaImage.setVisibility(VISIBLE);
                svgaImage.setImageDrawable(callbackInfo.getSvgaDrawable());
                svgaImage.startAnimation();

                // 记录显示过的礼物
                recordGiftShown(giftNotifyData);

                // For a detail whose isAvailable is true, GiftUtil.deleteGiftSound is called for
                // the product after playback has started.
                if (giftParameter.isAvailable()) {
                    GiftUtil.INSTANCE.deleteGiftSound(giftNotifyData.getProductId());
                }
            }

            @Override
            public void onError() {
                SvgaCallbackAdapter call = wrCallback.get();
                if (call != null) {
                    call.onFinished();
                }
            }
        });
    }

    /**
     * Completion of requestDollCfg in playDollAnim; it returns null to satisfy the Unit return
     * type. A null GameItem plays nothing, so the caller's callback gets no events from this path.
     */
    private Unit onResourceReady(AnimCallbackAdapter giftAnimCallback, GameItem gameItem) {
        if (gameItem != null) {
            String videoUrl = DollConfigManager.getDollVideoUrl2(gameItem.getItemId());
            String filePartName = FilePaths.getGiftVideoFilePath(gameItem.getItemId(), gameItem.getExtra());
            // The URL and file path are computed on the calling thread, and only the playback is
            // posted to the UI thread.
            Dispatcher.runOnUiThread(() -> showTextOverlay(videoUrl, filePartName, giftAnimCallback));
        }
        return null;
    }

    private void showTextOverlay(String urlSuffix, String filePartName, AnimCallbackAdapter animCallback) {
        // Passes the values straight to Mp4AnimManager on videoAnimView; the callback given to
        // playDollAnim receives its events.
        Mp4AnimManager.startAnimation(videoAnimView, urlSuffix, filePartName, 4, animCallback);
    }

    /**
     * Completion of GiftCache.requestGift in playGiftAnim; success is not checked, so a request
     * that yields a null detail goes to the default-image branch of showGiftImage.
     */
    private void onGiftResourceLoaded(GiftNotifyData giftNotifyData, WeakReference<WebImageProxyView> wrFlowerImage, boolean success, ProductDetail detail) {
        showGiftImage(giftNotifyData, detail, wrFlowerImage.get());
    }

    /**
     * Applies the magic drawable from playSpecialGift to flowerImage and starts it; a null
     * drawable is still passed to the loader but nothing is started.
     */
    private void playFlowerAnimation(AnimationDrawable anim) {
        ImageLoader2.getAnimLoader().loadDrawable(anim, flowerImage, null);
        if (anim != null) {
            anim.start();
        }
    }

    /**
     * Runs after the detail request of playGiftSvga; if the layer was detached meanwhile nothing
     * plays, and cleared weak references reach playSvgaAnim as null, where they also stop it.
     */
    private void playSvgaAfterLoad(WeakReference<SVGAImageView> wrSvgaImage, WeakReference<RelativeLayout> wrSvgaContent, GiftNotifyData giftNotifyData, WeakReference<SvgaCallbackAdapter> wrSvgaSimpleCallback, boolean success, ProductDetail detail) {
        if (isAttachedToWindow()) {
            playSvgaAnim(wrSvgaImage.get(), wrSvgaContent.get(), giftNotifyData, detail, wrSvgaSimpleCallback.get());
        }
    }

    /**
     * The drawable is applied on the UI thread because it changes flowerImage, and Android views
     * must be changed on the main thread.
     */
    private void onFlowerDrawableReady(AnimationDrawable result) {
        Dispatcher.runOnUiThread(() -> playFlowerAnimation(result));
    }

    /**
     * Empty listener bound in initViews. Field initializers run after the super constructor but
     * before the constructor body, so this is already set when initViews reads it.
     */
    private GiftAnimGenderLayout.OnAnimatorEndListener genderAnimListener = new GiftAnimGenderLayout.OnAnimatorEndListener() {
    };

    /**
     * Shows a fixed drawable instead of a product image, then places, reveals, grows at midPoint,
     * holds and shrinks toward the receiver, and resets. A null giverPoint or receiverPoint adds
     * an avatar-loading step and takes that avatar's position, read now from the current layout
     * rather than when the step runs; a passed point is used as a translation as it is.
     */
    private void playChallengeGift(GiftNotifyData giftNotifyData, Point giverPoint, Point midPoint, Point receiverPoint) {
        ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.chat_room_challenge_gift_icon, flowerImage);
        List<ASAction<Object, Object>> actions = new ArrayList<>();

        if (giverPoint == null) {
            actions.add(loadGiverAvatarAction(giftNotifyData.getGiverId()));
            Point giverCoordinate = getGiverCoordinate();
            giverPoint = toLocalCoordinate(giverCoordinate);
        }

        if (receiverPoint == null) {
            actions.add(loadReceiverAvatarAction(giftNotifyData.getReceiverId()));
            Point receiverCoordinate = getReceiverCoordinate();
            receiverPoint = toLocalCoordinate(receiverCoordinate);
        }

        actions.add(moveToAction(giftContainer, giverPoint));
        actions.add(showGiftViewsAction());
        actions.add(growFromPointAction(giftContainer, midPoint));
        actions.add(moveAndShrinkAction(receiverPoint, giftNotifyData));
        actions.add(resetAction());

        // The list has no award text step, so RoomGiftCache.updateMemberGift is only called here
        // if the sequence ends in an error.
        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * Doll variant: the image is enlarged to 340 dp, the count badge is hidden, and playGiftAt
     * reveals the container where it currently sits, then holds and shrinks it toward
     * receiverPoint.
     */
    private void playFixedSizeGift(GiftNotifyData giftNotifyData, Point receiverPoint) {
        setGiftSize(340, 340);
        giftCountImage.setVisibility(GONE);
        // 显示人偶
        DollConfigManager.showDollImage(giftNotifyData.getItemSubId(), this.flowerImage, false);

        Point midPoint = toLocalCoordinate(getMidCoordinate());
        if (receiverPoint == null) {
            receiverPoint = toLocalCoordinate(getReceiverCoordinate());
        }

        playGiftAt(giftNotifyData, midPoint, receiverPoint);
    }

    /**
     * Standard product path at 180 dp. A cached detail plays at once; otherwise the detail is
     * requested and playback continues in onGiftResourceLoaded, with flowerImage held through a
     * weak reference.
     */
    private void playGiftAnim(GiftNotifyData giftNotifyData) {
        // 礼物大小
        setGiftSize(180, 180);
        ProductDetail giftParameter = GiftCache.getGift(giftNotifyData.getProductId());
        if (giftParameter == null) {
            // 请求礼物数据后再显示
            WeakReference<WebImageProxyView> wrFlowerImage = new WeakReference<>(flowerImage);
            GiftCache.requestGift(giftNotifyData.getProductId(), (success, detail) -> onGiftResourceLoaded(giftNotifyData, wrFlowerImage, success, detail));
        } else {
            showGiftImage(giftNotifyData, giftParameter, flowerImage);
        }
    }

    /**
     * Computes all three positions from the avatars and the screen center, not from points passed
     * to playGift, and maps the discount to a style. The preset scale is what shows between the
     * reveal and the first scaling step: style 1 never rescales, so the gift slides from giver to
     * receiver at quarter size; style 2 grows from 0.1 at the center and then shrinks away.
     */
    private void playGiftByType(GiftNotifyData giftNotifyData, int discount) {
        Point giverPoint = toLocalCoordinate(getGiverCoordinate());
        Point midPoint = toLocalCoordinate(getMidCoordinate());
        Point receiverPoint = toLocalCoordinate(getReceiverCoordinate());
        switch (discount) {
            case 1:
                giftContainer.setScaleX(0.25f);
                giftContainer.setScaleY(0.25f);
                playSimpleSequence(giftNotifyData, giverPoint, receiverPoint);
                break;
            case 2:
                giftContainer.setScaleX(0.1f);
                giftContainer.setScaleY(0.1f);
                playSequenceWithScale(giftNotifyData, giverPoint, midPoint, receiverPoint);
                break;
            case 3:
                giftContainer.setScaleX(0.1f);
                giftContainer.setScaleY(0.1f);
                playSequenceWithStars(giftNotifyData, giverPoint, midPoint, receiverPoint);
                break;
            // Any value other than 1, 2 or 3 plays the star style without presetting the scale, so
            // the reveal shows the container at whatever scale it has, 1 after resetViews.
            default:
                playSequenceWithStars(giftNotifyData, giverPoint, midPoint, receiverPoint);
                break;
        }
    }

    /**
     * Same steps as playChallengeGift, but the image is a magic animation loaded by the gift's
     * magic type; that load runs on its own and the sequence starts without waiting for it.
     */
    private void playSpecialGift(GiftNotifyData giftNotifyData, Point giverPoint, Point midPoint, Point receiverPoint) {
        MagicInfo magicInfo = new MagicInfo();
        magicInfo.setMagicId(giftNotifyData.getMagicType());
        MagicAnimationLoader.loadAnimationAsync(magicInfo, result -> onFlowerDrawableReady(result));

        List<ASAction<Object, Object>> actions = new ArrayList<>();

        if (giverPoint == null) {
            actions.add(loadGiverAvatarAction(giftNotifyData.getGiverId()));
            Point giverCoordinate = getGiverCoordinate();
            giverPoint = toLocalCoordinate(giverCoordinate);
        }

        if (receiverPoint == null) {
            actions.add(loadReceiverAvatarAction(giftNotifyData.getReceiverId()));
            Point receiverCoordinate = getReceiverCoordinate();
            receiverPoint = toLocalCoordinate(receiverCoordinate);
        }

        actions.add(moveToAction(giftContainer, giverPoint));
        actions.add(showGiftViewsAction());
        actions.add(growFromPointAction(giftContainer, midPoint));
        actions.add(moveAndShrinkAction(receiverPoint, giftNotifyData));
        actions.add(resetAction());

        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * No growth or shrink: after the jump to the giver the container slides for 2000 ms to the
     * receiver at its preset scale, then the award text rises before the reset.
     */
    private void playSimpleSequence(GiftNotifyData giftNotifyData, Point giverPoint, Point receiverPoint) {
        ASActionUtils.asSeq(loadGiverAvatarAction(giftNotifyData.getGiverId()))
                .then(loadReceiverAvatarAction(giftNotifyData.getReceiverId()))
                .then(moveToAction(giftContainer, giverPoint))
                .then(showGiftViewsAction())
                .then(moveOnlyAction(receiverPoint))
                .then(showAwardTextAction(giftNotifyData))
                .then(resetAction())
                .start(animationCallback());
    }

    /**
     * Adds growth at the screen center and the hold-and-shrink step; the shrink's hold phase pins
     * scale and alpha to 1, so shrinking always starts from full size.
     */
    private void playSequenceWithScale(GiftNotifyData giftNotifyData, Point giverPoint, Point midPoint, Point receiverPoint) {
        ASActionUtils.asSeq(loadGiverAvatarAction(giftNotifyData.getGiverId()))
                .then(loadReceiverAvatarAction(giftNotifyData.getReceiverId()))
                .then(moveToAction(giftContainer, giverPoint))
                .then(showGiftViewsAction())
                .then(growFromPointAction(giftContainer, midPoint))
                .then(moveAndShrinkAction(receiverPoint, giftNotifyData))
                .then(showAwardTextAction(giftNotifyData))
                .then(resetAction())
                .start(animationCallback());
    }

    /**
     * As playSequenceWithScale with the three-star fade between growth and shrink; the shrink
     * starts only when the third star animation ends.
     */
    private void playSequenceWithStars(GiftNotifyData giftNotifyData, Point giverPoint, Point midPoint, Point receiverPoint) {
        ASActionUtils.asSeq(loadGiverAvatarAction(giftNotifyData.getGiverId()))
                .then(loadReceiverAvatarAction(giftNotifyData.getReceiverId()))
                .then(moveToAction(giftContainer, giverPoint))
                .then(showGiftViewsAction())
                .then(growFromPointAction(giftContainer, midPoint))
                .then(starFadeAction())
                .then(moveAndShrinkAction(receiverPoint, giftNotifyData))
                .then(showAwardTextAction(giftNotifyData))
                .then(resetAction())
                .start(animationCallback());
    }

    /**
     * Screen position that centers giftContainer over the giver avatar. Example: avatar at x 100
     * and 60 px wide, container 180 px wide, gives 100 + (60 − 180) / 2 = 40; a container wider
     * than the avatar lands left of it. getWidth returns the size from the last layout pass.
     */
    private Point getGiverCoordinate() {
        Point location = ViewHelper.getLocationOnScreen(giverAvatar);
        int x = location.x + (giverAvatar.getWidth() - giftContainer.getWidth()) / 2;
        int y = location.y + (giverAvatar.getHeight() - giftContainer.getHeight()) / 2;
        return new Point(x, y);
    }

    /**
     * Centers the container on the whole screen as reported by ScreenUtil, not on this layer; e.g.
     * a 1080×1920 screen and a 540 px container give (270, 690).
     */
    private Point getMidCoordinate() {
        int x = (ScreenUtil.getScreenWidth() - giftContainer.getWidth()) / 2;
        int y = (ScreenUtil.getScreenHeight() - giftContainer.getHeight()) / 2;
        return new Point(x, y);
    }

    /**
     * Same centering as getGiverCoordinate, over the receiver avatar.
     */
    private Point getReceiverCoordinate() {
        Point location = ViewHelper.getLocationOnScreen(receiverAvatar);
        int x = location.x + (receiverAvatar.getWidth() - giftContainer.getWidth()) / 2;
        int y = location.y + (receiverAvatar.getHeight() - giftContainer.getHeight()) / 2;
        return new Point(x, y);
    }

    /**
     * Turns a screen point into an offset from the container's current screen position, which the
     * move steps then apply as translationX and translationY. E.g., target (40, 300) with the
     * container at (0, 120) gives (40, 180). A null point gives null.
     */
    @Nullable
    private Point toLocalCoordinate(Point coordinate) {
        if (coordinate == null) {
            return null;
        }
        Point location = ViewHelper.getLocationOnScreen(giftContainer);
        int x = coordinate.x - location.x;
        int y = coordinate.y - location.y;
        return new Point(x, y);
    }

    /**
     * Returns every animated view to rest: running view animations cleared, flowerImage reset
     * through the presenter, gift, star, avatar and award views invisible.
     */
    private void resetViews() {
        giftContainer.clearAnimation();
        flowerImage.clearAnimation();
        starImageOne.clearAnimation();
        starImageTwo.clearAnimation();
        starImageThree.clearAnimation();
        starImageOne.setVisibility(INVISIBLE);
        starImageTwo.setVisibility(INVISIBLE);
        starImageThree.setVisibility(INVISIBLE);
        ImageLoaderHolder.INSTANCE.getPresenter().reset(flowerImage);

        giftContainer.setVisibility(INVISIBLE);
        flowerImage.setVisibility(INVISIBLE);
        giverAvatar.setVisibility(INVISIBLE);
        receiverAvatar.setVisibility(INVISIBLE);
        awardText.setVisibility(INVISIBLE);
        speakerAwardText.setVisibility(INVISIBLE);

        // setX(0) is followed by setTranslationX(0), so the final translation is 0 and the views
        // sit at their layout positions; any exception here is printed so the reset step still
        // completes.
        try {
            giftContainer.setX(0f);
            giftContainer.setY(0f);
            giftContainer.setTranslationX(0f);
            giftContainer.setTranslationY(0f);
            giftContainer.setScaleX(1.0f);
            giftContainer.setScaleY(1.0f);
            giftContainer.setAlpha(1.0f);

            flowerImage.setX(0f);
            flowerImage.setY(0f);
            flowerImage.setTranslationX(0f);
            flowerImage.setTranslationY(0f);
            flowerImage.setScaleX(1.0f);
            flowerImage.setScaleY(1.0f);

            speakerAwardText.setX(0f);
            speakerAwardText.setY(0f);
            speakerAwardText.setTranslationX(0f);
            speakerAwardText.setTranslationY(0f);
            speakerAwardText.setScaleX(1.0f);
            speakerAwardText.setScaleY(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the image and its container to callers; anything they change is undone by the next
     * resetViews.
     */
    public WebImageProxyView getGiftImageView() {
        return flowerImage;
    }

    public RelativeLayout getGiftImageViewRl() {
        return giftContainer;
    }

    /**
     * Sets the image and the container to the same size, given in dp and converted by dp2px, and
     * makes both visible; the new size reaches getWidth and getHeight only after the next layout
     * pass.
     */
    private void setGiftSize(int width, int height) {
        RelativeLayout.LayoutParams params = (LayoutParams) flowerImage.getLayoutParams();
        params.width = ViewHelper.dp2px((float) width);
        params.height = ViewHelper.dp2px((float) height);
        flowerImage.setLayoutParams(params);
        flowerImage.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams relativeLayoutParams = (LayoutParams) giftContainer.getLayoutParams();
        relativeLayoutParams.width = ViewHelper.dp2px((float) width);
        relativeLayoutParams.height = ViewHelper.dp2px((float) height);
        giftContainer.setLayoutParams(relativeLayoutParams);
        giftContainer.setVisibility(VISIBLE);
    }

    /**
     * Last step of the single-target sequences; it completes at once, so the sequence's callback
     * fires right after the views are reset.
     */
    private ASAction<Object, Object> resetAction() {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                resetViews();
                callback.onComplete(null);
            }
        };
    }

    /**
     * Last step of playMultiReceiverGift: resets the shared views and removes the image copies
     * that were added as children of this layer.
     */
    private ASAction<Object, Object> removeBulletinsAction(List<WebImageProxyView> bulletins) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                resetViews();
                for (WebImageProxyView bulletin : bulletins) {
                    removeView(bulletin);
                }
                callback.onComplete(null);
            }
        };
    }

    /**
     * Places the view at the offset in one step: a 0 ms animator sets both translations and
     * advances on end or cancel, keeping the placement inside the action chain. A null coordinate
     * throws inside the try and is reported through onError.
     */
    private ASAction<Object, Object> moveToAction(View view, Point coordinate) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                try {
                    PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX", coordinate.x);
                    PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", coordinate.y);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhTX, pvhTY).setDuration(0);
                    objectAnimator.addListener(new SimpleAnimatorListener() {
                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }

                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            callback.onComplete(null);
                        }
                    });
                    objectAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Two phases on giftContainer: a hold of delay ms, then 1500 ms moving to the offset while
     * shrinking to 0.1 and fading to 0. The hold is 500 ms only for gift type 1 with a product
     * coin value under 100, else 1000 ms; e.g. type 1 at 50 coins takes 2000 ms in all, at 100
     * coins 2500 ms.
     */
    private ASAction<Object, Object> moveAndShrinkAction(Point coordinate, GiftNotifyData giftNotifyData) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                try {
                    PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX", coordinate.x);
                    PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", coordinate.y);
                    PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f);
                    PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f);
                    PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(giftContainer, pvhTX, pvhTY, pvhSX, pvhSY, pvhA).setDuration(1500);

                    // 低价礼物停留时间较短
                    long delay = giftNotifyData.getGiftType() == 1 && giftNotifyData.getProductCoin() < 100 ? 500 : 1000;

                    // The hold animator reuses the variable names; its from and to values match,
                    // so it only pins scale and alpha to 1, overriding any smaller scale left by
                    // earlier steps.
                    pvhSX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f);
                    pvhSY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f);
                    pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f);

                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(giftContainer, pvhSX, pvhSY, pvhA).setDuration(delay);

                    AnimatorSet animatorSet = new AnimatorSet();
                    // The hold plays first; the listener sits on the set, so the chain advances
                    // only after both animators finish or the set is cancelled.
                    animatorSet.playSequentially(objectAnimator2, objectAnimator);

                    animatorSet.addListener(new SimpleAnimatorListener() {
                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Both views are made visible when the set starts, whatever earlier
                            // steps left.
                            giftContainer.setVisibility(VISIBLE);
                            flowerImage.setVisibility(VISIBLE);
                        }

                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }

                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            callback.onComplete(null);
                        }
                    });
                    animatorSet.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Same timing and values as moveAndShrinkAction but on the given view, so
     * playMultiReceiverGift can run one per image copy in parallel. At start it also re-applies
     * the current layout params of flowerImage and giftContainer, which requests a new layout of
     * both.
     */
    private ASAction<Object, Object> moveAndShrinkViewAction(View view, Point coordinate, GiftNotifyData giftNotifyData) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                try {
                    PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX", coordinate.x);
                    PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", coordinate.y);
                    PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f);
                    PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f);
                    PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);

                    ObjectAnimator objectAnimator = ObjectAnimator
                            .ofPropertyValuesHolder(view, pvhTX, pvhTY, pvhSX, pvhSY, pvhA)
                            .setDuration(1500);

                    // 低价礼物停留时间较短
                    long delay = giftNotifyData.getGiftType() == 1 && giftNotifyData.getProductCoin() < 100 ? 500 : 1000;

                    pvhSX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f);
                    pvhSY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f);
                    pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f);

                    ObjectAnimator objectAnimator2 = ObjectAnimator
                            .ofPropertyValuesHolder(view, pvhSX, pvhSY, pvhA)
                            .setDuration(delay);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(objectAnimator2, objectAnimator);
                    animatorSet.addListener(new SimpleAnimatorListener() {
                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationStart(Animator animation) {
                            flowerImage.setVisibility(VISIBLE);
                            flowerImage.setLayoutParams(flowerImage.getLayoutParams());
                            giftContainer.setVisibility(VISIBLE);
                            giftContainer.setLayoutParams(giftContainer.getLayoutParams());
                        }

                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }

                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            callback.onComplete(null);
                        }
                    });
                    animatorSet.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Moves to the offset while scaling 0.1 to 1 and fading 0 to 1 over 1500 ms. The translation
     * holders carry one value, so they start from the translation moveToAction left, giving the
     * path from giver to center.
     */
    private ASAction<Object, Object> growFromPointAction(View view, Point coordinate) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                try {
                    PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX", coordinate.x);
                    PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", coordinate.y);
                    PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.0f);
                    PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.0f);
                    PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhTX, pvhTY, pvhSX, pvhSY, pvhA).setDuration(1500);

                    objectAnimator.addListener(new SimpleAnimatorListener() {
                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }

                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            callback.onComplete(null);
                        }
                    });
                    objectAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Skipped for product type 5 unless random. Otherwise updates the member gift record, then
     * builds the text from positive point and charm values: charm goes on a new line and its
     * purple replaces the red, so point 10 and charm 5 give two lines in purple, charm alone gives
     * a leading blank line, and both zero leave an empty text.
     */
    private ASAction<Object, Object> showAwardTextAction(GiftNotifyData giftNotifyData) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                if (giftNotifyData.getProductType() == 5 && !giftNotifyData.isRandom()) {
                    callback.onComplete(null);
                    return;
                }

                try {
                    RoomGiftCache.updateMemberGift(giftNotifyData);

                    String format = "";
                    if (giftNotifyData.getProductPoint() > 0) {
                        format += getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, giftNotifyData.getProductPoint());
                        awardText.setTextColor(getResources().getColor(R.color.gift_red));
                    }
                    if (giftNotifyData.getProductCharm() > 0) {
                        format += "\n" + getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, giftNotifyData.getProductCharm());
                        awardText.setTextColor(getResources().getColor(R.color.gift_purple));
                    }
                    awardText.setText(format);
                    awardText.setVisibility(VISIBLE);

                    // The text rises 50 dp while fading to 0.3 over 1000 ms; completion comes from
                    // the end of this animator.
                    PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", 0f, ViewHelper.dp2px(getContext(), -50.0f));
                    PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(awardText, pvhTY, pvhA).setDuration(1000);
                    objectAnimator.addListener(new SimpleAnimatorListener() {
                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }
                    });
                    objectAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Wraps the text view, gift and position in a GiftTextAwardAction, passing this layer along.
     */
    private ASAction<Object, Object> showSpeakerAwardAction(TextView overlay, GiftNotifyData giftNotifyData, Point position) {
        return new GiftTextAwardAction(this, giftNotifyData, overlay, position);
    }

    /**
     * Must run before a sequence starts so that animationCallback reports this gift.
     */
    private void setGiftNotify(GiftNotifyData giftNotifyData) {
        giftNotify = giftNotifyData;
    }

    /**
     * Shows the badge only when GiftCountResolver gives a reward count above 0; the icon itself is
     * chosen from the product count, a separate value.
     */
    private void showGiftCount(GiftNotifyData giftNotifyData) {
        int count = GiftCountResolver.getRewardCount(giftNotifyData);
        if (count > 0) {
            giftCountImage.setImageResource(GiftCountResolver.getCountIcon(giftNotifyData.getProductCount()));
            giftCountImage.setVisibility(VISIBLE);
        } else {
            giftCountImage.setVisibility(GONE);
        }
    }

    /**
     * In the sequences this follows moveToAction, so the container and image become visible only
     * once placed at the start point; it completes at once.
     */
    private ASAction<Object, Object> showGiftViewsAction() {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                giftContainer.setVisibility(View.VISIBLE);
                flowerImage.setVisibility(View.VISIBLE);
                callback.onComplete(null);
            }
        };
    }

    /**
     * Picks the pet or user avatar loader by whether the id is a valid pet id, shows the view, and
     * completes at once without waiting for the image.
     */
    private ASAction<Object, Object> loadReceiverAvatarAction(final int receiverId) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                if (PetInfoCache.isPetIdValid(receiverId)) {
                    ImageLoader2.getPetAvatarLoader().loadAvatar(receiverId, receiverAvatar);
                } else {
                    ImageLoader2.getUserAvatarLoader().loadAvatar(receiverId, receiverAvatar);
                }
                receiverAvatar.setVisibility(VISIBLE);
                callback.onComplete(null);
            }
        };
    }

    /**
     * Same as loadReceiverAvatarAction for the giver view; playGiftWithSpeakerAward also calls it
     * with the receiver id to fill that view.
     */
    private ASAction<Object, Object> loadGiverAvatarAction(final int giverId) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                if (PetInfoCache.isPetIdValid(giverId)) {
                    ImageLoader2.getPetAvatarLoader().loadAvatar(giverId, giverAvatar);
                } else {
                    ImageLoader2.getUserAvatarLoader().loadAvatar(giverId, giverAvatar);
                }
                giverAvatar.setVisibility(VISIBLE);
                callback.onComplete(null);
            }
        };
    }

    /**
     * Runs the same alpha animation on the three stars with start offsets 500, 1000 and 1500 ms so
     * they light one after another; only the third has a listener, and its end completes the step.
     * Each star gets its own Animation instance, since one instance holds a single start offset.
     */
    private ASAction<Object, Object> starFadeAction() {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                Animation starAlphaAnim1 = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
                Animation starAlphaAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
                Animation starAlphaAnim3 = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
                starAlphaAnim3.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        callback.onComplete(null);
                    }
                });

                starAlphaAnim1.setStartOffset(500);
                starAlphaAnim2.setStartOffset(1000);
                starAlphaAnim3.setStartOffset(1500);

                starImageOne.setVisibility(VISIBLE);
                starImageTwo.setVisibility(VISIBLE);
                starImageThree.setVisibility(VISIBLE);

                starImageOne.startAnimation(starAlphaAnim1);
                starImageTwo.startAnimation(starAlphaAnim2);
                starImageThree.startAnimation(starAlphaAnim3);
            }
        };
    }

    /**
     * Slides giftContainer to the offset over 2000 ms without touching scale or alpha; used by the
     * discount 1 style.
     */
    private ASAction<Object, Object> moveOnlyAction(Point coordinate) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object payload) {
                try {
                    PropertyValuesHolder pvhTX = PropertyValuesHolder.ofFloat("translationX", coordinate.x);
                    PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat("translationY", coordinate.y);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(giftContainer, pvhTX, pvhTY).setDuration(2000);

                    objectAnimator.addListener(new SimpleAnimatorListener() {
                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }

                        @SuppressWarnings("NullableProblems")
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            callback.onComplete(null);
                        }
                    });
                    objectAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Terminal callback of every image sequence. Success reports hasError false; an error first
     * updates the member gift record through RoomGiftCache and then reports hasError true. Both
     * read giftNotify at the moment they fire.
     */
    private ASCallback<Object> animationCallback() {
        return new ASCallback<Object>() {
            @Override
            public void onComplete(@Nullable Object data) {
                if (animationListener != null) {
                    animationListener.onGiftAnimationEnd(false, giftNotify);
                }
            }

            @Override
            public void onError(@Nullable Object data) {
                RoomGiftCache.updateMemberGift(giftNotify);
                if (animationListener != null) {
                    animationListener.onGiftAnimationEnd(true, giftNotify);
                }
            }
        };
    }

    /**
     * Same as recordGiftShown except that the builder gets 1L instead of 0L; only playOpenGashapon
     * uses it.
     */
    private void recordGiftBroadcast(GiftNotifyData giftNotifyData) {
        GiftBulletin giftBulletin = new GiftBulletin.GiftBulletinBuilder(1L).setGift(giftNotifyData).build();
        giftBulletin.setProductId(giftNotifyData.getProductId());
        giftBulletin.setSendToId(giftNotifyData.getReceiverId());
        giftBulletin.setSendFromId(giftNotifyData.getGiverId());
        giftBulletin.setCount(1);

        if (giftNotifyData.getGiftType() == 1) {
            giftBulletin.setPriority(1);
        } else if (giftNotifyData.getGiftType() == 2) {
            giftBulletin.setFlags(giftNotifyData.getProductIndex());
            giftBulletin.setPriority(3);
        }
        GiftBulletinManager.getInstance().addGiftBulletin(giftBulletin);
    }

    /**
     * Queues a bulletin with count 1 and the receiver and giver ids; gift type 1 gets priority 1,
     * type 2 gets priority 3 with the product index as flags, and other types keep the builder's
     * defaults.
     */
    private void recordGiftShown(@NonNull GiftNotifyData giftNotifyData) {
        GiftBulletin giftBulletin = new GiftBulletin.GiftBulletinBuilder(0L).setGift(giftNotifyData).build();
        giftBulletin.setProductId(giftNotifyData.getProductId());
        giftBulletin.setSendToId(giftNotifyData.getReceiverId());
        giftBulletin.setSendFromId(giftNotifyData.getGiverId());
        giftBulletin.setCount(1);

        if (giftNotifyData.getGiftType() == 1) {
            giftBulletin.setPriority(1);
        } else if (giftNotifyData.getGiftType() == 2) {
            giftBulletin.setFlags(giftNotifyData.getProductIndex());
            giftBulletin.setPriority(3);
        }
        GiftBulletinManager.getInstance().addGiftBulletin(giftBulletin);
    }

    /**
     * One listener is kept; a new one replaces the old, and null removes it.
     */
    public void setOnRoomGiftAnimationListener(GiftAnimationListener listener) {
        animationListener = listener;
    }

    /**
     * Requests the doll config by item id and plays its video through onResourceReady; the
     * callback gets events only if a config arrives.
     */
    public void playDollAnim(GameItem info, AnimCallbackAdapter callback) {
        DollConfigManager.requestDollCfg(info.getItemId(), false, gameItem -> onResourceReady(callback, gameItem));
    }

    /**
     * Passes the owner to the video view's init.
     */
    public void bindLifecycle(LifecycleOwner lifecycleOwner) {
        videoAnimView.init(lifecycleOwner);
    }

    /**
     * @param giftNotifyData 礼物数据
     * @param giverPoint     起始位置，为null时取送礼者头像位置
     * @param receiverPoint  目标位置，为null时取收礼者头像位置
     */
    public void playGift(GiftNotifyData giftNotifyData, Point giverPoint, Point receiverPoint) {
        setGiftNotify(giftNotifyData);
        showGiftCount(giftNotifyData);

        // Two reserved product ids take their own sequences with the screen center as growth
        // point; all other products go through playGiftAnim, which takes its positions from the
        // avatars and not from giverPoint or receiverPoint.
        if (giftNotifyData.getProductId() == -199) {
            playChallengeGift(giftNotifyData, giverPoint, toLocalCoordinate(getMidCoordinate()), receiverPoint);
        } else if (giftNotifyData.getProductId() == -200) {
            playSpecialGift(giftNotifyData, giverPoint, toLocalCoordinate(getMidCoordinate()), receiverPoint);
        } else {
            playGiftAnim(giftNotifyData);
        }
    }

    /**
     * Runs only the award text and the reset; giftNotify is not set here, so the listener gets the
     * gift of the last call that set it.
     */
    public void playAwardTextOnly(GiftNotifyData giftNotifyData) {
        List<ASAction<Object, Object>> actions = new ArrayList<>();
        actions.add(showAwardTextAction(giftNotifyData));
        actions.add(resetAction());
        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * A null receiverPoint loads the receiver avatar and uses its position. giftNotify is not set
     * here either.
     */
    public void playSpeakerAward(GiftNotifyData giftNotifyData, Point receiverPoint) {
        List<ASAction<Object, Object>> actions = new ArrayList<>();
        if (receiverPoint == null) {
            actions.add(loadReceiverAvatarAction(giftNotifyData.getReceiverId()));
            Point receiverCoordinate = getReceiverCoordinate();
            receiverPoint = toLocalCoordinate(receiverCoordinate);
        }
        actions.add(showSpeakerAwardAction(speakerAwardText, giftNotifyData, receiverPoint));
        actions.add(resetAction());
        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * Adds one image copy per receiver point as a child with the container's layout params, loaded
     * at size "m". Receiver points are used directly as translations, so they must be offsets like
     * those from toLocalCoordinate. An empty list still runs the container's own move and award
     * text.
     */
    public void playMultiReceiverGift(GiftNotifyData giftNotifyData, Point giverPoint, List<Point> receiverPoints) {
        setGiftNotify(giftNotifyData);

        setGiftSize(340, 340);
        // 显示人偶
        DollConfigManager.showDollImage(giftNotifyData.getItemSubId(), this.flowerImage, false);
        giftCountImage.setVisibility(GONE);

        List<WebImageProxyView> flowerImages = new ArrayList<>();
        for (int i = 0; i < receiverPoints.size(); i++) {
            WebImageProxyView iv = new WebImageProxyView(giftContainer.getContext());
            iv.setVisibility(VISIBLE);
            addView(iv, giftContainer.getLayoutParams());

            ImageLoader2.ImageLoaderProvider.getGiftLoader().displayGift(giftNotifyData.getProductId(), "m", iv);

            flowerImages.add(iv);
        }

        List<ASAction<Object, Object>> actions = new ArrayList<>();

        // With no giverPoint the receiver avatar is loaded and its position becomes the
        // container's target.
        if (giverPoint == null) {
            actions.add(loadReceiverAvatarAction(giftNotifyData.getReceiverId()));
            Point receiverCoordinate = getReceiverCoordinate();
            giverPoint = toLocalCoordinate(receiverCoordinate);
        }

        List<ASAction<Object, Object>> spawnActions = new ArrayList<>();

        actions.add(showGiftViewsAction());
        spawnActions.add(moveAndShrinkViewAction(giftContainer, giverPoint, giftNotifyData));

        for (int i = 0; i < receiverPoints.size(); i++) {
            WebImageProxyView iv = flowerImages.get(i);
            Point receiverPoint = receiverPoints.get(i);
            spawnActions.add(moveAndShrinkViewAction(iv, receiverPoint, giftNotifyData));
        }

        // First parallel phase: the container and every copy hold, then shrink toward their own
        // points at the same time.
        actions.add(ASActionUtils.asSpawn(spawnActions));
        spawnActions.clear();

        // Second parallel phase: award text at the container's target plus one new text view per
        // receiver, styled from speakerAwardText and starting hidden.
        spawnActions.add(showSpeakerAwardAction(speakerAwardText, giftNotifyData, giverPoint));

        for (int i = 0; i < receiverPoints.size(); i++) {
            Point receiverPoint = receiverPoints.get(i);

            TextView multiAwardText = new TextView(speakerAwardText.getContext());
            multiAwardText.setVisibility(GONE);
            multiAwardText.setTextSize(12);
            multiAwardText.setTextColor(speakerAwardText.getTextColors());
            addView(multiAwardText, speakerAwardText.getLayoutParams());

            spawnActions.add(showSpeakerAwardAction(multiAwardText, giftNotifyData, receiverPoint));
        }

        actions.add(ASActionUtils.asSpawn(spawnActions));
        spawnActions.clear();

        // Resets and removes the image copies after both phases.
        actions.add(removeBulletinsAction(flowerImages));

        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * Sets the gift first, then hands off to the doll path.
     */
    public void playGiftInPlace(GiftNotifyData giftNotifyData, Point receiverPoint) {
        setGiftNotify(giftNotifyData);

        playFixedSizeGift(giftNotifyData, receiverPoint);
    }

    /**
     * Reveals the container at its current translation, then holds and shrinks it toward endPoint
     * before the reset; the count badge stays hidden on this path.
     */
    public void playGiftAt(GiftNotifyData giftNotifyData, Point startPoint, Point endPoint) {
        giftCountImage.setVisibility(GONE);
        setGiftNotify(giftNotifyData);

        List<ASAction<Object, Object>> actions = new ArrayList<>();

        actions.add(showGiftViewsAction());
        actions.add(moveAndShrinkAction(endPoint, giftNotifyData));
        actions.add(resetAction());

        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * Default product image at 180 dp, then jump to the giver, growth at the center, hold and
     * shrink to the receiver, speaker award text at the receiver point, and reset. midPoint is
     * read before setGiftSize, from the container's size at that moment.
     */
    public void playGiftWithSpeakerAward(GiftNotifyData giftNotifyData, Point giverPoint, Point receiverPoint) {
        setGiftNotify(giftNotifyData);
        Point midPoint = toLocalCoordinate(getMidCoordinate());
        setGiftSize(180, 180);
        showGiftCount(giftNotifyData);
        ImageLoader2.getInstance().loadGiftDefault(giftNotifyData.getProductId(), "l", flowerImage);

        List<ASAction<Object, Object>> actions = new ArrayList<>();

        if (giverPoint == null) {
            actions.add(loadGiverAvatarAction(giftNotifyData.getGiverId()));
            giverPoint = toLocalCoordinate(getGiverCoordinate());
        }

        if (receiverPoint == null) {
            // 送礼者是宠物而收礼者不是时，目标取送礼者头像位置
            if (PetInfoCache.isPetIdValid(giftNotifyData.getGiverId()) && !PetInfoCache.isPetIdValid(giftNotifyData.getReceiverId())) {
                // The receiver id is loaded into the giver avatar view.
                actions.add(loadGiverAvatarAction(giftNotifyData.getReceiverId()));
                receiverPoint = toLocalCoordinate(getGiverCoordinate());
            } else {
                actions.add(loadReceiverAvatarAction(giftNotifyData.getReceiverId()));
                receiverPoint = toLocalCoordinate(getReceiverCoordinate());
            }
        }

        actions.add(moveToAction(giftContainer, giverPoint));
        actions.add(showGiftViewsAction());
        actions.add(growFromPointAction(giftContainer, midPoint));
        actions.add(moveAndShrinkAction(receiverPoint, giftNotifyData));
        actions.add(showSpeakerAwardAction(speakerAwardText, giftNotifyData, receiverPoint));
        actions.add(resetAction());

        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * Uses all three points as given, loads no avatars and no image, and otherwise runs the same
     * place, reveal, grow, shrink and reset steps.
     */
    public void playGiftPlain(GiftNotifyData giftNotifyData, Point startPoint, Point midPoint, Point endPoint) {
        setGiftNotify(giftNotifyData);
        showGiftCount(giftNotifyData);

        List<ASAction<Object, Object>> actions = new ArrayList<>();

        actions.add(moveToAction(giftContainer, startPoint));
        actions.add(showGiftViewsAction());
        actions.add(growFromPointAction(giftContainer, midPoint));
        actions.add(moveAndShrinkAction(endPoint, giftNotifyData));
        actions.add(resetAction());

        ASActionUtils.asSeq(actions).start(animationCallback());
    }

    /**
     * A cached detail plays now; otherwise the request continues in playSvgaAfterLoad with the
     * views and callback held weakly. A null callback makes playSvgaAnim return without playing.
     */
    public void playGiftSvga(GiftNotifyData giftNotifyData, @Nullable SvgaCallbackAdapter callback) {
        setGiftNotify(giftNotifyData);

        ProductDetail giftParameter = GiftCache.getGift(giftNotifyData.getProductId());
        if (giftParameter == null) {
            WeakReference<SVGAImageView> wrSvgaImage = new WeakReference<>(svgaImage);
            WeakReference<RelativeLayout> wrSvgaContent = new WeakReference<>(svgaContent);
            WeakReference<SvgaCallbackAdapter> wrSvgaSimpleCallback = new WeakReference<>(callback);
            GiftCache.requestGift(giftNotifyData.getProductId(), (success, detail) -> playSvgaAfterLoad(wrSvgaImage, wrSvgaContent, giftNotifyData, wrSvgaSimpleCallback, success, detail));
        } else {
            playSvgaAnim(svgaImage, svgaContent, giftNotifyData, giftParameter, callback);
        }
    }

    /**
     * Wraps the caller's callback: onStart forwards and then records the gift as shown, onEnd
     * forwards; a null caller callback still gets the record.
     */
    public void playVideoGift(FireAnimInfo extraDataObj, GiftNotifyData giftNotifyData, AnimCallbackAdapter giftAnimCallback) {
        setGiftNotify(giftNotifyData);

        setVisibility(VISIBLE);
        videoAnimView.setVisibility(VISIBLE);
        GiftAnimManager.INSTANCE.playMp4Anim(videoAnimView, extraDataObj, giftNotifyData, new AnimCallbackAdapter() {
            @Override
            public void onStart() {
                if (giftAnimCallback != null) {
                    giftAnimCallback.onStart();
                }
                recordGiftShown(giftNotifyData);
            }

            @Override
            public void onEnd() {
                if (giftAnimCallback != null) {
                    giftAnimCallback.onEnd();
                }
            }
        });
    }

    /**
     * Plays the SVGA described by the FireAnimInfo; a load failure calls onFinished on
     * simpleCallback, so it must not be null. After detach svgaImage is null and a late completion
     * is ignored.
     */
    public void playSvgaGift(FireAnimInfo extraDataObj, GiftNotifyData giftNotifyData, SvgaCallbackAdapter simpleCallback) {
        setGiftNotify(giftNotifyData);
        if (svgaImage != null) {
            svgaImage.setLoops(1);
            svgaImage.setCallback(simpleCallback);
        }
        GiftSvgaPlayer.playSvgaFromMeta(giftNotifyData, extraDataObj, svgaLoadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull @NotNull SvgaCallbackInfo callbackInfo) {
                if (null != svgaImage) {
                    RoomGiftAnimLayer.this.setVisibility(VISIBLE);
                    svgaContent.setVisibility(VISIBLE);
                    svgaImage.setVisibility(VISIBLE);
                    svgaImage.setImageDrawable(callbackInfo.getSvgaDrawable());
                    svgaImage.startAnimation();

                    recordGiftShown(giftNotifyData);
                }
            }

            @Override
            public void onError() {
                simpleCallback.onFinished();
            }
        });
    }

    /**
     * Detail comes from GiftCache with GroupCache as the second source; the result may still be
     * null and is passed on as it is.
     */
    public void playVideoGiftWithFallback(GiftNotifyData giftNotifyData, AnimCallbackAdapter animCallbackAdapter) {
        setGiftNotify(giftNotifyData);

        setVisibility(VISIBLE);
        videoAnimView.setVisibility(VISIBLE);

        ProductDetail giftParameter = GiftCache.getGift(giftNotifyData.getProductId());
        if (giftParameter == null) {
            giftParameter = GroupCache.getById(giftNotifyData.getProductId());
        }

        GiftAnimManager.INSTANCE.playGiftAnim(videoAnimView, giftParameter, giftNotifyData, new AnimCallbackAdapter() {
            @Override
            public void onStart() {
                if (animCallbackAdapter != null) {
                    animCallbackAdapter.onStart();
                }
                recordGiftShown(giftNotifyData);
            }

            @Override
            public void onEnd() {
                if (animCallbackAdapter != null) {
                    animCallbackAdapter.onEnd();
                }
            }
        });
    }

    /**
     * Unlike most SVGA paths this does not set giftNotify; the gift is recorded as shown once the
     * drawable starts.
     */
    public void playSvgaOnly(GiftNotifyData giftNotifyData, SvgaCallbackAdapter simpleCallback) {
        if (svgaImage != null) {
            svgaImage.setLoops(1);
            svgaImage.setCallback(simpleCallback);
        }
        GiftSvgaPlayer.fetchAndPlaySvga(giftNotifyData, svgaLoadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull @NotNull SvgaCallbackInfo callbackInfo) {
                if (null != svgaImage) {
                    RoomGiftAnimLayer.this.setVisibility(VISIBLE);
                    svgaContent.setVisibility(VISIBLE);
                    svgaImage.setVisibility(VISIBLE);
                    svgaImage.setImageDrawable(callbackInfo.getSvgaDrawable());
                    svgaImage.startAnimation();

                    recordGiftShown(giftNotifyData);
                }
            }

            @Override
            public void onError() {
                simpleCallback.onFinished();
            }
        });
    }

    /**
     * The detail is looked up in GroupCache by item id rather than product id, and passed to
     * startPlaySvga without a null check. The Log2.error lines trace the flow.
     */
    public void playGashaponSVGAAnim(GiftNotifyData gift, SvgaCallbackAdapter callback) {
        Log2.error("RoomAnimation", "playGashaponSVGAAnim(GiftNotifyData gift, SvgaCallbackAdapter callback)");
        setGiftNotify(gift);
        ProductDetail giftParameter = GroupCache.getById(gift.getItemId());
        if (svgaImage != null) {
            svgaImage.setLoops(1);
            svgaImage.setCallback(callback);
        }
        GiftSvgaPlayer.startPlaySvga(giftParameter, svgaLoadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo callbackInfo) {
                Log2.error("RoomAnimation", "playGashaponSVGAAnim(GiftNotifyData gift, SvgaCallbackAdapter callback) onComplete");
                if (null != svgaImage) {
                    RoomGiftAnimLayer.this.setVisibility(VISIBLE);
                    svgaContent.setVisibility(VISIBLE);
                    svgaImage.setVisibility(VISIBLE);
                    svgaImage.setImageDrawable(callbackInfo.getSvgaDrawable());
                    svgaImage.startAnimation();

                    recordGiftShown(gift);
                }
            }

            @Override
            public void onError() {
                Log2.error("RoomAnimation", "playGashaponSVGAAnim(GiftNotifyData gift, SvgaCallbackAdapter callback) onError");
                callback.onFinished();
            }
        });
    }

    /**
     * Records through recordGiftBroadcast instead of recordGiftShown and does not set giftNotify.
     */
    public void playOpenGashapon(GiftNotifyData gift, SvgaCallbackAdapter callback) {
        Log2.error("RoomAnimation", "playOpenGashaponSVGAnim(GiftNotifyData gift, SvgaCallbackAdapter callback)");
        if (svgaImage != null) {
            svgaImage.setLoops(1);
            svgaImage.setCallback(callback);
        }
        GiftSvgaPlayer.playSvgaByGift(gift, svgaLoadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo callbackInfo) {
                Log2.error("RoomAnimation", "playOpenGashaponSVGAnim(GiftNotifyData gift, SvgaCallbackAdapter callback) onComplete");
                if (null != svgaImage) {
                    setVisibility(VISIBLE);
                    svgaContent.setVisibility(VISIBLE);
                    svgaImage.setVisibility(VISIBLE);
                    svgaImage.setImageDrawable(callbackInfo.getSvgaDrawable());
                    svgaImage.startAnimation();

                    recordGiftBroadcast(gift);
                }
            }

            @Override
            public void onError() {
                Log2.error("RoomAnimation", "playOpenGashaponSVGAnim(GiftNotifyData gift, SvgaCallbackAdapter callback) onError");
                // On failure onFinished is posted to the UI thread rather than called directly.
                Dispatcher.runOnUiThread(callback::onFinished);
            }
        });
    }

    /**
     * A null gift or callback returns without playing or calling back. This path stores its load
     * callback in gashaponLoadCallback, so it does not replace svgaLoadCallback from another SVGA
     * load.
     */
    public void playGashaponRecord(@Nullable GiftNotifyData gift, @Nullable SvgaCallbackAdapter callback) {
        if (gift == null || callback == null) {
            return;
        }

        if (svgaImage != null) {
            svgaImage.setLoops(1);
            svgaImage.setCallback(callback);
        }

        WeakReference<SvgaCallbackAdapter> wrCallback = new WeakReference<>(callback);
        GiftSvgaPlayer.playSvgaFromRemote(gift, gashaponLoadCallback = new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo callbackInfo) {
                if (null != svgaImage) {
                    // Only gift type 2 is recorded, and the record happens before the drawable
                    // starts.
                    if (gift.getGiftType() == 2) {
                        recordGiftShown(gift);
                    }
                    setVisibility(VISIBLE);
                    svgaContent.setVisibility(VISIBLE);
                    svgaImage.setVisibility(VISIBLE);
                    svgaImage.setImageDrawable(callbackInfo.getSvgaDrawable());
                    svgaImage.startAnimation();
                }
            }

            @Override
            public void onError() {
                SvgaCallbackAdapter call = wrCallback.get();
                if (call != null) {
                    call.onFinished();
                }
            }
        });
    }

    /**
     * svgaImage is set to null so later SVGA completions skip the view, and the stored callbacks
     * are dropped; the bulletin views go back to the manager and the video view is released. Weak
     * references already given to pending loads still point at the detached views, which is why
     * playSvgaAfterLoad also checks isAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (svgaImage != null) {
            svgaImage.stopAnimation();
            svgaImage.setCallback(null);
            svgaImage = null;
        }

        svgaLoadCallback = null;
        gashaponLoadCallback = null;

        GiftBulletinManager.getInstance().unregisterGroupData(publicBulletin, myBulletin);

        if (null != videoAnimView) {
            videoAnimView.release();
        }
    }
}
