/*
 * Drops a fixed batch of tappable envelope or gift images from above the top of a container to
 * below the bottom of the screen, and turns a tap on one of them into a grab request or a pair of
 * prompt messages. startFall resets the two shared lists and then builds each view through
 * addFallView, which appends the view and its starting Y at the same index. It then creates one
 * animator per index from those lists, so the two lists must stay aligned. Image loading is posted
 * to the container so it runs after each view has been added. Taps are handled with fields written
 * by the latest startFall and addFallView calls.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import app.chatroom2.DaoDaoManager;
import giftutil.ContentChecker;
import app.context.AppContext;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import gift2.GiftCache;

import app.message.data.GiftSpreadData;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.gift.ProductInfo;

import request.GiftRequests;

/**
 * Fields describe only the most recent rain: each startFall overwrites them, so taps on views from
 * an earlier rain are handled with the newer values.
 */
public class RedEnvelopeRainAnimator implements View.OnClickListener {
    private RelativeLayout containers;
    private Random rand = new Random();
    private int[] resIds = {R.drawable.red_envelop_fall1, R.drawable.red_envelop_fall2};
    private List<WebImageProxyView> fallViews = new ArrayList<>();
    /**
     * Starting Y of each falling view, kept at the same index as its view in fallViews.
     */
    private List<Float> fallStart = new ArrayList<>();
    private int fallCountTotal = 10;
    private long roomId;
    private boolean isSingle = false;
    private int envelopeType;
    private RelativeLayout.LayoutParams params;
    private String prompontStr;

    /**
     * The view is 63dp square and sets isSingle when the gift is a red gift, otherwise 33dp; page
     * picks one of the two local drawables later.
     */
    private void addFallView(int giftId, long roomId, int page) {
        WebImageProxyView view = new WebImageProxyView(AppContext.getAppContext());
        if (ContentChecker.isRedGift(giftId)) {
            isSingle = true;
            params = new RelativeLayout.LayoutParams(ViewHelper.dp2px(AppContext.getAppContext(), 63f), ViewHelper.dp2px(AppContext.getAppContext(), 63f));
        } else {
            isSingle = false;
            params = new RelativeLayout.LayoutParams(ViewHelper.dp2px(AppContext.getAppContext(), 33f), ViewHelper.dp2px(AppContext.getAppContext(), 33f));
        }
        containers.addView(view, params);
        //设置下落起始位置
        int start = rand.nextInt(440) + 90;
        view.setY(-start);
        //设置X位置
        int leftStart = rand.nextInt(ScreenHelper.getWidth(AppContext.getAppContext()) - ViewHelper.dp2px(50f) - 10) + 10;
        if (RtlUtils.isRTL()) {
            // In RTL layouts the same offset is applied as X.
            view.setX(leftStart);//设置X位置
        } else {
            view.setX(leftStart);//设置X位置
        }

        // The room id is boxed to a Long here; onClick casts the tag back to Long.
        view.setTag(R.id.tag_room_distribute_gift, roomId);
        view.setOnClickListener(this);
        //加入总视图
        fallViews.add(view);
        //记录Y
        fallStart.add(view.getY());
        // Deferred to the container's message queue so loading starts after addView; the lambda
        // keeps this particular view.
        containers.post(() -> loadEnvelopeImage(giftId, page, view, roomId));
    }

    /**
     * Red gifts alternate the two drawables by page parity (even uses the first, odd the second).
     * Other gifts use the cached product image, or one of three default ids 1001..1003 when there
     * is no cached info or roomId is positive.
     */
    private void loadEnvelopeImage(int giftId, int page, WebImageProxyView view, long roomId) {
        if (ContentChecker.isRedGift(giftId)) {
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(resIds[page % 2], view);
        } else {
            ProductInfo productInfo = GiftCache.getGiftInfoCached(giftId);
            if (productInfo == null || roomId > 0) {
                ImageLoader2.getInstance().loadDefaultImage(rand.nextInt(3) + 1001, "m", view);
            } else {
                ImageLoader2.getInstance().loadGiftImage(giftId, "m", productInfo, view);
            }
        }
    }

    /**
     * Must run on the UI thread because it adds views and starts animators; the container is kept
     * for removing views when they finish.
     */
    public void startFall(GiftSpreadData data, RelativeLayout container) {
        this.containers = container;
        roomId = data.getGiftSpreadId();
        fallViews.clear();
        fallStart.clear();
        envelopeType = data.getSpreadType();
        prompontStr = data.getPrompt();
        //增加视图
        for (int i = 0; i < fallCountTotal; i++) {
            addFallView(data.getGiftId(), data.getGiftSpreadId(), i);
        }
        //开始动画
        for (int i = 0; i < fallCountTotal; i++) {
            // Animates translationY from the recorded start down to screen height plus 40dp, over
            // 5000..6999 ms chosen per view.
            ObjectAnimator animator = ObjectAnimator.ofFloat(fallViews.get(i), "translationY", fallStart.get(i), ScreenHelper.getHeight(AppContext.getAppContext()) + ViewHelper.dp2px(AppContext.getAppContext(), 40f)).setDuration(rand.nextInt(2000) + 5000);
            // Captured so the end listener removes the view at the same index.
            final int index = i;
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    View view = fallViews.get(index);
                    containers.removeView(view);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }


    @Override
    public void onClick(View v) {
        DaoDaoManager.setTargetId((Long) v.getTag(R.id.tag_room_distribute_gift));
        if (isSingle) {
            GiftRequests.queryGrabGiftInfo(((Long) v.getTag(R.id.tag_room_distribute_gift)), 0);
        } else {
            if (envelopeType == 4) {
                MessageProxy.sendMessage(40120322, prompontStr);
                MessageProxy.sendMessage(40120323, prompontStr);
            } else {
                //请求领取红包的流程
                GiftRequests.queryGrabGiftInfo(((Long) v.getTag(R.id.tag_room_distribute_gift)), 0);
            }
        }
    }
}
