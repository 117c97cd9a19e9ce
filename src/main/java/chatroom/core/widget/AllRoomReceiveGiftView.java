/*
 * Plays queued all-room gift notices one at a time. showNext() peeks at EventQueue and, unless the
 * mPlayingAnim guard is set, passes the head record to show(). show() removes the record from the
 * queue only once its display actually starts. Kind 1 records go to the danmaku director and end
 * on a 5200 ms timer. Other records are bound into the banner views and run an enter animation, a
 * 5000 ms hold and an exit animation. Both paths end by clearing the guard, hiding the view,
 * calling showNext() and sending message 40120312; release(), run on detach, cancels the animators
 * and any pending exit.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.chatroom.EventQueue;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.widget.danmaku.DanmakuView;

import app.model.RoomGiftRecord;

import friend.FriendHomeUI;

import gift2.GiftCache;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import app.pet.PetInfoCache;

/**
 * Shows one all-room gift at a time from EventQueue. Type 1 gifts play through the family
 * war danmaku, and all others use a banner that slides in, holds and slides out. Each finish calls
 * showNext(), so queued gifts play one after another.
 */
public class AllRoomReceiveGiftView extends RelativeLayout {
    /**
     * Banner width in pixels (310 dp) and display width, read once in init() and used as the
     * animation endpoints; the animators keep the values they were built with until release()
     * drops them.
     */
    private int mBannerWidth;
    private int mScreenWidth;
    public DanmakuView mDanmakuContent;
    private WebImageProxyView mGiverAvatar;
    private WebImageProxyView mReceiverAvatar;
    private TextView mGiverNameTxt;
    private TextView mReceiverNameTxt;
    private WebImageProxyView mGiftImage;
    private RelativeLayout mGiverLayout;
    private RelativeLayout mReceiverLayout;
    private TextView mGiftNameTxt;
    private RelativeLayout mContentLayout;
    private ObjectAnimator mEnterAnim;
    private ObjectAnimator mExitAnim;
    private FloatProperty<RelativeLayout> mTranslationXProperty;
    private ExitRunnable mExitRunnable;
    /**
     * Guard read by showNext(): true from the moment a gift starts showing until its exit
     * animation or timer ends, so a second gift never starts over the first. setPlayingAnim() and
     * release() also write it.
     */
    private boolean mPlayingAnim = false;
    /**
     * Built in a field initializer, which runs after the super constructor, so getContext() is
     * already set; init() attaches the director to the danmaku view.
     */
    private ObvaNorAllRoomDirector mObvaNorDirector = new ObvaNorAllRoomDirector(getContext());

    public AllRoomReceiveGiftView(Context context) {
        this(context, null);
    }

    public AllRoomReceiveGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllRoomReceiveGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_receive_gift_danmaku, this);
        mDanmakuContent = (DanmakuView) ViewHelper.findView(this, R.id.danmaku_view_for_family_war);
        mGiverAvatar = (WebImageProxyView) ViewHelper.findView(this, R.id.gift_giver_avatar);
        mReceiverAvatar = (WebImageProxyView) ViewHelper.findView(this, R.id.gift_receiver_avatar);
        mGiverNameTxt = (TextView) ViewHelper.findView(this, R.id.gift_giver_name);
        mReceiverNameTxt = (TextView) ViewHelper.findView(this, R.id.gift_receiver_name);
        mGiftImage = (WebImageProxyView) ViewHelper.findView(this, R.id.gift_view);
        mGiverLayout = (RelativeLayout) ViewHelper.findView(this, R.id.giver_layout);
        mReceiverLayout = (RelativeLayout) ViewHelper.findView(this, R.id.receiver_layout);
        mContentLayout = (RelativeLayout) ViewHelper.findView(this, R.id.content_layout);
        mGiftNameTxt = (TextView) ViewHelper.findView(this, R.id.gift_name);
        mScreenWidth = ViewHelper.getDefaultDisplayWidth(getContext());
        mBannerWidth = ViewHelper.dp2px(getContext(), 310.0F);
        mDanmakuContent.setDirector(mObvaNorDirector);
        DanmakuPlugin.initView(getContext(), mDanmakuContent);
    }

    /**
     * Clicks on a pet id are ignored; other users open their home page.
     */
    private void onGiverClick(RoomGiftRecord info, View view) {
        if (PetInfoCache.isPetIdValid(info.getGiverId())) {
            return;
        }
        FriendHomeUI.startActivity(getContext(), info.getGiverId(), 0, 4, getContext().getClass().getSimpleName());
    }

    /**
     * Same pet-id rule as onGiverClick, applied to the receiver.
     */
    private void onReceiverClick(RoomGiftRecord info, View view) {
        if (PetInfoCache.isPetIdValid(info.getReceiveId())) {
            return;
        }
        FriendHomeUI.startActivity(getContext(), info.getReceiveId(), 0, 4, getContext().getClass().getSimpleName());
    }

    /**
     * Peeks rather than polls, so the record stays queued while another gift is playing and a
     * blocked call loses nothing.
     */
    public void showNext() {
        if (mPlayingAnim) {
            return;
        }
        RoomGiftRecord info = EventQueue.peek();
        if (info == null) {
            return;
        }
        show(info);
    }

    public void show(RoomGiftRecord info) {
        // type 1 is shown as a family war danmaku instead of the sliding banner
        if (info.getKind() == 1) {
            setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
            mObvaNorDirector.show(info);
            mPlayingAnim = true;
            // Polled right away because the danmaku starts now; the banner path polls in
            // onAnimationStart instead.
            EventQueue.poll();
            // The 5200 ms timer alone ends a danmaku gift; no callback from the director is used.
            Dispatcher.delayRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The guard is cleared before showNext(), otherwise showNext() would return at
                    // once and the queue would stall.
                    mPlayingAnim = false;
                    setVisibility(View.GONE);
                    showNext();
                    MessageProxy.sendEmptyMessage(40120312);
                }
            }, 5200L);
            return;
        }
        bindGift(info);
        // The property and both animators are created on the first banner and then reused; their
        // listeners are added only at creation, so a later show() just restarts mEnterAnim.
        if (mTranslationXProperty == null) {
            mTranslationXProperty = new FloatProperty<RelativeLayout>() {
                @Override
                public void setValue(RelativeLayout layout, float value) {
                    layout.setTranslationX(value);
                }
            };
        }
        // Example: a 1080 px screen and a 930 px banner (310 dp at density 3) give a start of 2010
        // and an end of 540 - 465 = 75, with integer division, which centers the banner.
        if (mEnterAnim == null) {
            // slides in from the right edge to the screen center
            mEnterAnim = ObjectAnimator.ofFloat(mContentLayout, mTranslationXProperty,
                    mScreenWidth + mBannerWidth, mScreenWidth / 2 - mBannerWidth / 2);
            mEnterAnim.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Created once and reused, so release() can remove the pending instance by
                    // reference.
                    if (mExitRunnable == null) {
                        mExitRunnable = new ExitRunnable();
                    }
                    // Holds the centered banner for 5000 ms before ExitRunnable starts the exit
                    // animation.
                    Dispatcher.delayRunOnUiThread(mExitRunnable, 5000L);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    mPlayingAnim = true;
                    mContentLayout.setVisibility(View.VISIBLE);
                    setVisibility(View.VISIBLE);
                    // The queue head is removed only when the banner actually starts, matching the
                    // peek in showNext().
                    EventQueue.poll();
                }
            });
            mEnterAnim.setDuration(2000L);
            mEnterAnim.setRepeatCount(0);
            mEnterAnim.setInterpolator(new LinearInterpolator());
        }
        // With the same example the exit runs from 75 to -930, a full banner width past the left
        // edge, over 1500 ms.
        if (mExitAnim == null) {
            // slides out from the screen center past the left edge
            mExitAnim = ObjectAnimator.ofFloat(mContentLayout, mTranslationXProperty,
                    mScreenWidth / 2 - mBannerWidth / 2, 0 - mBannerWidth);
            mExitAnim.setDuration(1500L);
            mExitAnim.setRepeatCount(0);
            mExitAnim.setInterpolator(new LinearInterpolator());
            mExitAnim.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    mPlayingAnim = false;
                    setVisibility(View.GONE);
                    // Chains to the next queued gift; the guard is cleared first so showNext() is
                    // not blocked.
                    showNext();
                    MessageProxy.sendEmptyMessage(40120312);
                }
            });
        }
        // bindGift() has already filled the banner, so the new gift is in place before the enter
        // animation makes it visible.
        mEnterAnim.start();
    }

    /**
     * Cancels both animators and drops them along with the property, so the next show() rebuilds
     * them using the current widths.
     */
    public void release() {
        Animator enterAnim = mEnterAnim;
        if (enterAnim != null) {
            enterAnim.cancel();
            mEnterAnim = null;
        }
        Animator exitAnim = mExitAnim;
        if (exitAnim != null) {
            exitAnim.cancel();
            mExitAnim = null;
        }
        if (mTranslationXProperty != null) {
            mTranslationXProperty = null;
        }
        // Removing the pending hold keeps the exit animation from starting later. The guard is
        // reset only in this branch, which is reached once a banner has finished entering at least
        // once.
        if (mExitRunnable != null) {
            getHandler().removeCallbacks(mExitRunnable);
            mExitRunnable = null;
            mPlayingAnim = false;
        }
    }

    /**
     * Null records are ignored. Pet ids load avatars through refreshAvatar() and other ids through
     * displayAvatar() at the xxs size. The click listeners are replaced on each bind, so they act
     * on the latest record.
     */
    public void bindGift(RoomGiftRecord info) {
        if (info != null) {
            mGiftNameTxt.setText(GiftCache.getGiftName(info.getProductId()));
            mGiverNameTxt.setText(info.getGiverName());
            mReceiverNameTxt.setText(info.getReceiveName());
            if (PetInfoCache.isPetIdValid(info.getGiverId())) {
                ImageLoader2.getInstance().refreshAvatar(info.getGiverId(), mGiverAvatar);
            } else {
                ImageLoader2.getInstance().displayAvatar(info.getGiverId(), mGiverAvatar, "xxs");
            }
            if (PetInfoCache.isPetIdValid(info.getReceiveId())) {
                ImageLoader2.getInstance().refreshAvatar(info.getReceiveId(), mReceiverAvatar);
            } else {
                ImageLoader2.getInstance().displayAvatar(info.getReceiveId(), mReceiverAvatar, "xxs");
            }
            ImageLoader2.getInstance().displayGift(info.getProductId(), "m", mGiftImage);
            mGiverLayout.setOnClickListener(v -> onGiverClick(info, v));
            mReceiverLayout.setOnClickListener(v -> onReceiverClick(info, v));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops any running banner and its pending exit.
        release();
    }

    /**
     * These three methods forward destroy, pause and resume events to DanmakuPlugin for the
     * danmaku view, when this view receives lifecycle events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        DanmakuPlugin.destory(mDanmakuContent);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause(LifecycleOwner owner) {
        DanmakuPlugin.pause(mDanmakuContent);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume(LifecycleOwner owner) {
        DanmakuPlugin.resume(mDanmakuContent);
    }

    /**
     * Lets a caller set the guard directly; true makes showNext() do nothing until the guard is
     * cleared.
     */
    public void setPlayingAnim(boolean playingAnim) {
        mPlayingAnim = playingAnim;
    }

    /**
     * Posted after the enter animation; the null check makes it do nothing once release() has
     * dropped the exit animator.
     */
    private class ExitRunnable implements Runnable {
        @Override
        public void run() {
            if (mExitAnim != null) {
                mExitAnim.start();
            }
        }
    }
}
