/*
 * Shows one dynamic message at a time in a banner, choosing among a special-effect view, an enter
 * view and a default view based on the message info. Each showMessage call first cancels any
 * pending hide and resets alpha and animation. Messages with displayable member info slide in and
 * are scheduled to slide out before their duration ends. Messages with only text show the default
 * view with no animation or timer.
 */
package chatroom.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.log.Log2;
import app.model.DynamicMessageInfo;
import app.model.MemberWealthInfo;

import cn.velmeria.pengpeng.R;

/**
 * 更新UI 动态消息view
 */

public class DynamicMessageView extends RelativeLayout {

    private static String TAG = "DynamicMessageView";
    private RelativeLayout rootLayout;
    private DynamicMessageDefView defMessageView;
    private DynamicMessageEnterView enterMessageView;
    private DynamicMessageSEView seMessageView;
    /**
     * Kept as a single instance so removeCallbacks in showMessage can cancel a hide that is still
     * pending.
     */
    private final Runnable hideRunnable = this::hideWithAnimation;

    public DynamicMessageView(Context context) {
        this(context, null);
    }

    public DynamicMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_message, this);
        rootLayout = findViewById(R.id.root);
        defMessageView = findViewById(R.id.defMessageView);
        enterMessageView = findViewById(R.id.enterMessageView);
        seMessageView = findViewById(R.id.seMessageView);
    }

    /**
     * fillAfter is false, so the view would snap back when the animation ends. Setting alpha to 0
     * at that point keeps the banner hidden until showMessage restores alpha to 1.
     */
    private void hideWithAnimation() {
        if (rootLayout == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_join_room_out);
        animation.setFillAfter(false);
        rootLayout.clearAnimation();
        rootLayout.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (rootLayout == null) {
                    return;
                }
                rootLayout.clearAnimation();
                rootLayout.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showWithAnimation() {
        rootLayout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_join_room_in);
        animation.setFillAfter(false);
        rootLayout.setAnimation(animation);
        animation.start();
    }

    private void showChildView(View childView) {
        // Makes exactly one of the three children visible.
        defMessageView.setVisibility(childView == defMessageView ? VISIBLE : GONE);
        enterMessageView.setVisibility(childView == enterMessageView ? VISIBLE : GONE);
        seMessageView.setVisibility(childView == seMessageView ? VISIBLE : GONE);
    }

    //提前开始隐藏，使隐藏动画在显示时长内结束
    private void scheduleHide(int dynamicMsgDuration) {

        // Units are milliseconds. A 3000 ms duration starts hiding after 2200 ms. Any duration of
        // 800 ms or less starts hiding at once.
        int hideAnimDuration = 800;
        int hideDelay = dynamicMsgDuration - hideAnimDuration;
        if (hideDelay < 0) {
            hideDelay = 0;
        }
        rootLayout.postDelayed(hideRunnable, hideDelay);
    }


    public void showMessage(DynamicMessageInfo info) {

        // Resets to a clean visible state and cancels any earlier hide, then stays invisible until
        // a branch below decides to show something.
        rootLayout.setAlpha(1);
        rootLayout.clearAnimation();
        rootLayout.removeCallbacks(hideRunnable);

        setVisibility(INVISIBLE);

        if (info == null) {
            //判空
            Log2.debug(TAG, "info is null");
            return;
        }

        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        MemberWealthInfo memberMsgInfo = info.getMemberMsgInfo();
        CharSequence message = info.getMessageContent();

        // Special effects take priority over the enter type. Only the enter and default branches
        // clear the member's show flag, so an info with an effect id can be shown again.
        if (memberMsgInfo != null && memberMsgInfo.isShowDynamicMessage()) {

            if (info.getSpecialEffectId() > 0) {
                //显示特效
                Log2.debug(TAG, "show se view");
                setVisibility(VISIBLE);
                showChildView(seMessageView);
                seMessageView.bindData(info);
            } else if (info.getType() == 1) {
                //显示底部入场
                Log2.debug(TAG, "show enter view");
                memberMsgInfo.setShowDynamicMessage(false);
                setVisibility(VISIBLE);
                showChildView(enterMessageView);
                enterMessageView.bindData(info);
            } else {
                //显示底部普通展示
                Log2.debug(TAG, "show def view final");
                memberMsgInfo.setShowDynamicMessage(false);
                setVisibility(VISIBLE);
                showChildView(defMessageView);
                defMessageView.bindData(info);
            }
            showWithAnimation();
            scheduleHide(info.getDynamicMsgDuration());
        } else if (!TextUtils.isEmpty(message)) {
            //动态消息
            Log2.debug(TAG, "show def view dynamic");
            setVisibility(VISIBLE);
            showChildView(defMessageView);
            defMessageView.bindData(info);

        } else {
            Log2.debug(TAG, "message is null");
        }
    }
}
