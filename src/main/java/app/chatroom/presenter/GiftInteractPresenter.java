/*
 * Runs a timed guess round in the chat room, started by a bound room message that carries a
 * guess-box info with a product id, a sequence id and a countdown. Each round hides the previous
 * one, cancels any pending fade, starts the countdown bar and loads up to four choice images plus
 * a large animated image of the boxed gift. Group data and gift details come from caches or from
 * asynchronous fetches. Tapping a choice sends one answer, fades out the other choices and then
 * the chosen one, and finally hides the whole layer. If the countdown expires first, the layer is
 * simply hidden.
 */
package app.chatroom.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import app.api.HttpResult;
import app.api.GiftApi;
import app.gift.ProductDetail;
import app.image2.ImageLoader2;
import app.model.InteractBoxResult;

import chatroom.core.model.GuessInteractBoxGiftInfo;
import androidx.constraintlayout.widget.ConstraintLayout;
import chatroom.widget.progress.InteractSelectProgressbar;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import gift2.GiftCache;
import gift2.GroupCache;

import image.view.WebImageProxyView;

import request.GiftRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题礼物互动PRE
 */

public class GiftInteractPresenter extends BasePresenter<UIFragment> implements View.OnClickListener {
    /**
     * Container for every view below; hiding it ends a round, and its views are looked up inside
     * it.
     */
    private ConstraintLayout animLayer;
    /**
     * Parallel to giftRoots: index i in both lists is the same slot, filled in order one to four,
     * matching the indices passed by onClick.
     */
    private List<WebImageProxyView> giftViews = new ArrayList<>(4);
    /**
     * 互动礼物展示图片
     */
    private WebImageProxyView svgaGiftView;
    private List<FrameLayout> giftRoots = new ArrayList<>(4);
    private FrameLayout giftRootOne,giftRootTwo,giftRootThree;
    private InteractSelectProgressbar timeProgressBar;
    /**
     * Current round; a non-null value means an answer may still be sent. It is set to null after
     * the single answer.
     */
    private GuessInteractBoxGiftInfo giftInfo;
    private WebImageProxyView giftViewOne,giftViewTwo,giftViewThree,giftViewFour;
    private FrameLayout giftRootFour;
    /**
     * Choices of the current round; position in this list is the answer index.
     */
    private List<ProductDetail> giftList;
    /**
     * Main-thread handler used only for the delayed final fade, so a new round can cancel it with
     * removeCallbacksAndMessages.
     */
    private final Handler fadeHandler = new Handler(Looper.getMainLooper());
    public GiftInteractPresenter(UIFragment view) {
        super(view);
        // bindClicks relies on the views found here, so this order must stay.
        initViews();
        bindClicks();
    }

    /**
     * 初始化子View
     */
    public void initViews() {
        animLayer = findViewById(R.id.chat_room_interact_gift_anim_layer);
        svgaGiftView = animLayer.findViewById(R.id.gift_anim_interact_svga);
        timeProgressBar = animLayer.findViewById(R.id.pro_interact_time_view);

        giftViewOne = animLayer.findViewById(R.id.interact_gift_one);
        giftRootOne =  animLayer.findViewById(R.id.fl_gift_root_1);
        giftRoots.add(giftRootOne);
        giftViews.add(giftViewOne);

        giftViewTwo = animLayer.findViewById(R.id.interact_gift_two);
        giftRootTwo =  animLayer.findViewById(R.id.fl_gift_root_2);
        giftRoots.add(giftRootTwo);
        giftViews.add(giftViewTwo);

        giftViewThree = animLayer.findViewById(R.id.interact_gift_three);
        giftRootThree =  animLayer.findViewById(R.id.fl_gift_root_3);
        giftRoots.add(giftRootThree);
        giftViews.add(giftViewThree);

        giftViewFour = animLayer.findViewById(R.id.interact_gift_four);
        giftRootFour =  animLayer.findViewById(R.id.fl_gift_root_4);
        giftRoots.add(giftRootFour);
        giftViews.add(giftViewFour);

        // An empty listener still makes the layer clickable, so taps on its blank area are
        // consumed instead of reaching the views beneath it.
        animLayer.setOnClickListener(GiftInteractPresenter::onLayoutClick);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        if (timeProgressBar!=null){
           timeProgressBar.release();
        }
    }

    /**
     *  绑定各个View的监听事件
     */
    private void bindClicks(){
        giftViewOne.setOnClickListener(this);
        giftViewTwo.setOnClickListener(this);
        giftViewThree.setOnClickListener(this);
        giftViewFour.setOnClickListener(this);
        timeProgressBar.setTimeoutListener(timeoutListener);
    }

    /**
     * 空实现，仅消费点击事件
     */
    private static void onLayoutClick(View view){

    }

    /**
     * 默认显示礼物的加载
     * @param data 结果
     */
    private void onGiftsLoaded(HttpResult data){
        // The result object is cast to a list of group results and only its first entry is used; a
        // failed, null or empty result leaves the choices hidden.
        if (data.isSuccess()&&data.getObject()!=null&&((List<InteractBoxResult>) data.getObject()).size()>0){
            InteractBoxResult defaultgift =((List<InteractBoxResult>) data.getObject()).get(0);
            showGiftList(defaultgift);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps before any choices have loaded are ignored.
        if (giftList==null||giftList.size()==0) return;
        if (id == R.id.interact_gift_one) {
            sendGiftAnswer(0);
        }
        if (id == R.id.interact_gift_two) {
            sendGiftAnswer(1);
        }
        if (id == R.id.interact_gift_three) {
            sendGiftAnswer(2);
        }
        if (id == R.id.interact_gift_four) {
            sendGiftAnswer(3);
        }

    }

    /**
     * 向服务器发送答复
     *
     * @param index 选择的index
     */
    private void sendGiftAnswer(int index) {
        // Guards both a slot beyond the list, for example index 3 when only three choices exist (3
        // >= 4 is false), and a second tap after giftInfo was cleared.
        if (giftList.size()>=index+1&&giftInfo != null) {
            ProductDetail productDetail = giftList.get(index);
            selectGift(index);
            GiftRequests.guessInteractBox(giftInfo.getSeqID(), productDetail.getProductId());
            // Clearing giftInfo makes the guard above fail, so each round sends at most one
            // answer.
            giftInfo = null;
        }
    }

    /**
     * 超时回调接口
     */
    private InteractSelectProgressbar.OnTimeoutListener timeoutListener = () -> onTimeout();

    private void onTimeout() {
        hideAllGifts();
    }

    private void onGiftInfoMessage(Message msg) {
        GuessInteractBoxGiftInfo info = (GuessInteractBoxGiftInfo) msg.obj;
        // Stored even when null, so a message without info also disables further answers.
        this.giftInfo = info;
        if (info == null) {
            return;
        }
        //先隐藏所有，再重新显示
        fadeHandler.removeCallbacksAndMessages(null);
        // Removes the fade animation that fadeOutGift may have left on the progress bar.
        timeProgressBar.clearAnimation();
        hideAllGifts();
        animLayer.setVisibility(View.VISIBLE);
        // Roots made INVISIBLE by an earlier selection are shown again; their alpha was already
        // reset to 1 by hideAllGifts.
        for (FrameLayout frameLayout:giftRoots){
            frameLayout.setVisibility(View.VISIBLE);
        }
        svgaGiftView.setVisibility(View.VISIBLE);
        timeProgressBar.setMaxPro(info.getCountDown());
        timeProgressBar.start();
        loadGiftInfo(info);
    }
    private void showGiftImage(ProductDetail productDetail) {
        if (productDetail == null) {
            return;
        }
        long lastUseTime = productDetail.getLastUseTime();
        String giftId = String.valueOf(productDetail.getProductId());
        // The URL is built from the product id and its last-use time.
        String url = GiftApi.animateWebpUrl(giftId, lastUseTime);
        svgaGiftView.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().displayUrl(url,svgaGiftView);
    }

    /**
     * 礼物图片加载结果
     *
     * @param isSuccess 结果
     * @param productDetail     详情
     */
    private void onGiftImageLoaded(boolean isSuccess, ProductDetail productDetail) {
        if (isSuccess&& productDetail!=null) {
            showGiftImage(productDetail);
        }
    }

    private void hideAllGifts() {
        if (animLayer == null) {
            return;
        }
        animLayer.setVisibility(View.GONE);
        timeProgressBar.reset();
        // Restores full alpha, because selectGift and fadeOutGift animate the roots down to 0.
        if (giftRoots.size()>0){
            for (FrameLayout giftRoot:giftRoots){
                giftRoot.setAlpha(1f);
            }
        }
        // Choice images stay GONE until showGiftList makes the ones that have data visible.
        giftViewOne.setVisibility(View.GONE);
        giftViewTwo.setVisibility(View.GONE);
        giftViewThree.setVisibility(View.GONE);
        giftViewFour.setVisibility(View.GONE);
        svgaGiftView.setVisibility(View.GONE);
    }

    private void loadGiftInfo(GuessInteractBoxGiftInfo info) {
        InteractBoxResult section = GroupCache.getSection(info.getProductId());
        if (section==null){
            // On a cache miss the choices appear later, through onGiftsLoaded.
            GroupCache.fetchGroups(response -> onGiftsLoaded(response),info.getProductId());
        }else {
            showGiftList(section);
        }
        // Runs right after the choices are requested and reads the giftInfo field, which
        // onGiftInfoMessage has already set.
        loadGiftImage();

    }

    private void loadGiftImage() {
        if (giftInfo == null) {
            return;
        }
        int productId = giftInfo.getProductId();

        ProductDetail productDetail = GiftCache.getGift(productId);
        if (productDetail == null) {
            GiftCache.requestGift(productId, (success, result) -> onGiftImageLoaded(success, result));
        } else {
            showGiftImage(productDetail);
        }
    }

    private void selectGift(int index){
        WebImageProxyView clickView =  giftViews.get(index);
        FrameLayout frameLayout = giftRoots.get(index);
        // Stopping the bar first keeps the timeout from hiding the layer during the fade sequence.
        timeProgressBar.stop();
        for (int i=0;i<giftViews.size();i++){
            AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation1.setDuration(500L);
            WebImageProxyView webImageProxyView = giftViews.get(i);
            // Only the slots that were not tapped fade here, over 500 ms.
            if(webImageProxyView!=clickView){
                FrameLayout frameLayout1 = giftRoots.get(i);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(frameLayout1, "alpha", 1f, 0f);
                alpha.setDuration(500L);
                alpha.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //隐藏未被点击的礼物
                        webImageProxyView.setVisibility(View.INVISIBLE);
                        frameLayout1.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                alpha.start();
            }
        }
        // Starts once the other slots have finished fading, so the tapped slot fades in a second
        // 500 ms step, about one second after the tap.
        fadeHandler.postDelayed(() -> { fadeOutGift(frameLayout,clickView);
        }, 500);

    }
    /**
     * Replaces giftList even when the section has no sub-products.
     */
    private void showGiftList(InteractBoxResult section){
        if (section==null)
            return;
        giftList = section.getSubProducts();
        if (giftList!=null&&giftList.size()>0){
            for (int i=0;i<giftList.size();i++){
                // Only the first giftViews.size() entries are shown; with six sub-products, the
                // last two have no slot and cannot be chosen.
                if (i<giftViews.size()){
                    ProductDetail productDetail = giftList.get(i);
                    WebImageProxyView clickView = giftViews.get(i);
                    clickView.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayProduct(productDetail.getProductId(), "s",productDetail,clickView, ImageLoader2.getInstance().getDefaultOptions());
                }
            }
        }
    }
    /**
     * Fades the chosen root and the countdown bar together over 500 ms; when the bar's animation
     * ends, the whole layer is hidden.
     */
    private void fadeOutGift(FrameLayout frameLayout,WebImageProxyView clickView) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(frameLayout, "alpha", 1f, 0f);
        alpha.setDuration(500);
        alphaAnimation.setDuration(500); // 设置动画持续时间
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                svgaGiftView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickView.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
                hideAllGifts();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
        });
        alpha.start();
        // The bar's animation listener drives the cleanup, so hideAllGifts runs only when this
        // animation ends.
        timeProgressBar.startAnimation(alphaAnimation); // 开始动画

    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Routes the single bound message id to onGiftInfoMessage.
        return  builder.bind(40150023, this::onGiftInfoMessage).getBindings();

    }
}
