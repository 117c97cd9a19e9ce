/*
 * Drives a heart widget for an accompany room through four phases: a count-up timer, a pulsing
 * clickable heart, a wait-for-reply state, and a floating value-gain animation. updateProgress
 * starts the timer, and its listener calls onCurrentChanged, which switches to showClickHeart once
 * elapsed time reaches a threshold. Clicking the heart sends an approach request and enters
 * showWaitForReply. The timer, wave view, scale animator and fly view are shared by all phases, so
 * each phase entry first stops the scale animation and clears the wave click listener. resetHeart
 * and onDetachedFromWindow stop timers and animations, and refreshTheme restyles everything from
 * the room type.
 */
package chatroom.accompanyroom.widget;

import app.chatroom.AppServices;
import app.accompany.couple.AccompanyCpResources;
import app.log.Log2;
import app.model.RoleType;
import app.model3.AccompanyApproachModel;
import app.settings.SettingsStore;
import chatroom.accompany.AccompanyRoomManager;
import request.ChatRoomRequest;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.widget.TimerText;
import common.widget.WaveProgressView;

/**
 * 陪伴房心形点击视图
 */
public class AccompanyRoomHeartView extends RelativeLayout {

    private WaveProgressView waveView;
    /**
     * Starts at Normal, so the refreshTheme call in initViews restyles only when the room type
     * differs from Normal.
     */
    private RoleType heartTheme = RoleType.Normal;

    private TimerText timer;
    private ImageView heartImage;
    private ObjectAnimator scaleAnimator;
    private FloatProperty<ImageView> scaleProperty;
    private AccompanyFlyView flyView;
    private ImageView tipsImage;

    /**
     * Guards addFlyDrawables so the default drawables are added once until stopValueAnimation
     * releases the fly view and clears this flag.
     */
    private boolean flyInitialized;
    private final int maxValue = 120 * 10;
    private TextView valueText;
    private ObjectAnimator valueAnimator;
    private PropertyValuesHolder translateHolder;
    private PropertyValuesHolder alphaHolder;

    public AccompanyRoomHeartView(Context context) {
        this(context, null);
    }

    public AccompanyRoomHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccompanyRoomHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_room_click_heart, this);
        waveView = (WaveProgressView) findViewById(R.id.accompany_click_heart);
        heartImage = (ImageView)findViewById(R.id.heart_img);
        valueText = (TextView) findViewById(R.id.accompany_value);
        flyView = (AccompanyFlyView) findViewById(R.id.accompany_fly_anim_heart);
        tipsImage = (ImageView)findViewById(R.id.accompany_tips);
        timer = (TimerText) findViewById(R.id.progress_timer);

        timer.setVisibility(VISIBLE);
        timer.setText("");
        waveView.setWaveColor("#ef8788");

        // A persisted counter shows the tips automatically on the first three inflations: a stored
        // 2 becomes 3 and shows them, and a stored 3 skips them. Tips shown here hide after 8000
        // ms.
        int num = SettingsStore.getAccompanyShowClickHeartCount();
        if (num < 3){
            SettingsStore.setAccompanyShowClickHeartCount(num + 1);
            showTips();
            Dispatcher.delayRunOnUiThread(()->hideTips(),8000);
        }

         timer.setOnClickListener(new OnSingleClickListener(1000) {
             @Override
             public void onSingleClick(View v) {
                 showTips();
                 Dispatcher.delayRunOnUiThread(()->hideTipsDelayed(),1000);

             }

             private void hideTipsDelayed(){
                 tipsImage.setVisibility(GONE);
             }
         });


        refreshTheme();
    }

    private void showTips(){
        // Tips appear only when the master id has a valid seat index in the session cache;
        // otherwise visibility is left unchanged.
        if (!AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())){
            return;
        }
        if(tipsImage != null) {
            tipsImage.setVisibility(VISIBLE);
        }
    }

    private void hideTips(){
        tipsImage.setVisibility(GONE);
    }

    /**
     * flyInitialized is reset when flyView is released in stopValueAnimation, so the default
     * drawables are added again after that release.
     */
    private void addFlyDrawables() {
        if (flyView != null && !flyInitialized) {
            flyInitialized = true;
            for (Drawable drawable : AccompanyCpResources.getDefaultAddDrawables(getContext())) {
                flyView.addDrawable(drawable);
            }
        }
    }

    /**
     * Stopping and resetting first keeps a running timer from carrying old values into the new
     * durations; callers then set order and format and restart it.
     */
    private void setupTimer(TimerText timerText, int duration, int currentDuration) {
        timerText.stopTimer();
        timerText.reset();
        timerText.setCurrentDuration(currentDuration);
        timerText.setMaxDuration(duration);
    }

    /**
     * 显示倒计时
     */
    public void showCountdown(AccompanyApproachModel model) {
        if (model == null) {
            return;
        }
        stopScaleAnimation();

        timer.setVisibility(VISIBLE);
        waveView.setOnClickListener(null);
        waveView.fillProgress();

        // Integer.MAX_VALUE as the maximum keeps the count-up from hitting a limit; the order,
        // affixes and format match updateProgress.
        setupTimer(timer, Integer.MAX_VALUE, model.getDuration());
        timer.setOrder(1);
        timer.setAffixes("", "");
        timer.setFormat(4);
        timer.restartTimer();
        timer.setCurrentDuration(model.getDuration());
    }

    private void onCurrentChanged(AccompanyApproachModel model, float duration, float curProgress, int currentDuration, int maxDuration) {
        // The heart unlocks when currentDuration >= totalProgress + (duration - curProgress). With
        // duration 100, curProgress 40 and totalProgress 120, the threshold is 180.
        if (!(currentDuration < model.getTotalProgress() + (duration - curProgress))) {
            // A seated user gets the click heart, and the listener is cleared so this fires once.
            // Anyone else has the timer stopped and pinned one below the threshold, 179 in the
            // example.
            if (AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
                timer.setOnClickListener(null);
                showClickHeart();
                timer.clearCurrentListener();
            } else {
                timer.stopTimer();
                timer.setCurrentDuration(currentDuration - 1);
            }
        }
    }

    /**
     * 显示点击心形
     */
    public void showClickHeart() {
        startScaleAnimation();
        timer.setVisibility(GONE);
        timer.stopTimer();
        waveView.fillProgress();

        waveView.setEnabled(true);
        // Enabling matters because onHeartClick disables the wave view after a click.
        waveView.setOnClickListener(this::onHeartClick);
    }

    private void onHeartClick(View v) {
        // Only a seated user's click sends the approach request. The zero arguments make
        // showWaitForReply show static text with no countdown. The wave view is disabled and its
        // listener cleared, so the heart stops responding.
        if (AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
            ChatRoomRequest.accompanyApproach();
            MessageProxy.sendEmptyMessage(40120313);
            showWaitForReply(0, 0);
            waveView.setEnabled(false);
        }
    }

    /**
     * 等待用户应答
     */
    public void showWaitForReply(int duration, int currentDurationMills) {
        timer.setVisibility(VISIBLE);

        stopScaleAnimation();
        waveView.setOnClickListener(null);
        // Marks the current room as having clicked approach, but only when the manager has a
        // current room.
        if (AccompanyRoomManager.getCurrentRoomUpdated() != null) {
            AccompanyRoomManager.getCurrentRoomUpdated().setClickApproach(true);
        }
        waveView.fillProgress();

        // A non-positive currentDurationMills shows the wait text on a stopped, reset timer. A
        // positive value starts a countdown (order 0, format 5) from that point with the given
        // maximum, and the text is set after the restart.
        if (currentDurationMills <= 0) {
            timer.stopTimer();
            timer.reset();
            timer.setText(getContext().getString(R.string.vst_string_accompany_wait_for_reply));
        } else {
            setupTimer(timer, duration, currentDurationMills);
            timer.setOrder(0);
            timer.setFormat(5);
            timer.restartTimer();
            timer.setCurrentDuration(currentDurationMills);
            timer.setText(getContext().getString(R.string.vst_string_accompany_wait_for_reply));
        }
    }

    public void showValueUpdate(int peachNum) {
        if (flyView != null) {
            addFlyDrawables();
            flyView.emitUpward(5000, 0.1f, 0f);

            // Integer division by 60 truncates: 150 shows 2, and anything under 60 shows 0.
            showValueAnimation(peachNum / 60);
        }
    }

    private void showValueAnimation(int value) {
        valueText.setText(String.format(getContext().getString(R.string.vst_string_accompany_value_add_update_an), value));
        // The animator is built once and reused until stopValueAnimation discards it. Its start
        // and end translation come from waveView.getY() at creation, so later layout moves are not
        // picked up until a rebuild. Each run fades valueText from full to zero alpha while
        // lifting it 50 dp over 4000 ms.
        if (valueAnimator == null) {
            alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            translateHolder = PropertyValuesHolder.ofFloat("translationY", waveView.getY(), waveView.getY() - ViewHelper.dp2px(getContext(), 50f));
            valueAnimator = ObjectAnimator.ofPropertyValuesHolder(valueText, alphaHolder, translateHolder);
            valueAnimator.setDuration(4000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(0);
            valueAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        valueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.stopTimer();
        }
        stopScaleAnimation();
        stopValueAnimation();
    }

    public void resetHeart() {
        if (timer != null) {
            timer.stopTimer();
            timer.reset();
            timer.setVisibility(VISIBLE);
            timer.setText("00:00:00");

        }
        if (waveView != null) {
            waveView.resetProgress();
        }

        stopScaleAnimation();
        stopValueAnimation();
    }

    /**
     * 停止值动画
     */
    public void stopValueAnimation() {
        // Nulling the animator and holders makes the next showValueAnimation rebuild them with
        // fresh positions.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            translateHolder = null;
            alphaHolder = null;
            valueAnimator = null;
        }

        if (flyView != null) {
            flyView.release();
            // Clearing the flag lets addFlyDrawables re-add the default drawables after this
            // release.
            flyInitialized = false;
        }
    }

    public void updateProgress(AccompanyApproachModel model) {
        if (model == null) {
            return;
        }
        // Marks the manager not ready before this progress phase starts.
        AccompanyRoomManager.setReady(false);
        waveView.resetProgress();
        stopScaleAnimation();

        waveView.setOnClickListener(null);
        Log2.info("updateProgress info ", model.toString());


        setupTimer(timer, Integer.MAX_VALUE, model.getDuration());
        timer.setOrder(1);
        timer.setAffixes("", "");
        timer.setFormat(4);

        // Duration and curProgress are captured at call time for the listener and click closures,
        // while model.getTotalProgress() is read again at each check.
        float duration = model.getDuration();
        float curProgress = model.getCurProgress();
        float totalProgress = model.getTotalProgress();

        timer.setOnGetCurrentListener((currentDuration, maxDuration) -> {
            onCurrentChanged(model, duration, curProgress, currentDuration, maxDuration);
        });

        timer.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // Timer clicks show the tips only before the unlock threshold. Past it, the click
                // does nothing, and once the heart is shown, onCurrentChanged removes this
                // listener.
                if (timer.getCurrentDuration() < model.getTotalProgress() + (duration - curProgress)) {
                    showTips();
                    Dispatcher.delayRunOnUiThread(()->hideTipsDelayed(),1000);
                }
            }

            private void hideTipsDelayed(){
                tipsImage.setVisibility(GONE);
            }
        });

        timer.restartTimer();
        timer.setCurrentDuration(model.getDuration());
        timer.setVisibility(VISIBLE);

        // Percentage of progress, e.g. 30 of 120 gives 25, capped at 100 below. With totalProgress
        // 0, float division gives Infinity (cast to Integer.MAX_VALUE, then capped) or NaN (cast
        // to 0).
        int progress = (int) (curProgress / totalProgress * 100);

        // Animates the wave down from full to the percentage, over the remaining progress times
        // 1000, e.g. (120 - 30) * 1000 = 90000.
        waveView.animateProgress(100,
                progress >= 100 ? 100 : progress,
                (model.getTotalProgress() - model.getCurProgress()) * 1000);
    }

    private void startScaleAnimation(){
        heartImage.setVisibility(VISIBLE);

        // The property and animator are created lazily; stopScaleAnimation nulls both, so every
        // start after a stop builds fresh ones.
        if (scaleProperty == null) {
            // setValue sets both axes, so the heart scales evenly.
            scaleProperty = new FloatProperty<ImageView>() {
                @Override
                @SuppressLint("Override")
                public void setValue(ImageView imageView, float scale) {
                    imageView.setScaleX(scale);
                    imageView.setScaleY(scale);
                }
            };
        }

        if (scaleAnimator == null) {
            //设置大小
            scaleAnimator = ObjectAnimator.ofFloat(heartImage,scaleProperty,0.3f,0.6f);
        }
        // Scales the heart between 0.3 and 0.6 each second, reversing direction forever until
        // stopScaleAnimation cancels it.
        scaleAnimator.setDuration(1000);
        scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleAnimator.start();
    }

    private void stopScaleAnimation(){
        // Hides the heart even when no animation is running, which is why each phase entry calls
        // this before changing state.
        heartImage.setVisibility(GONE);

        if (scaleProperty != null){
            scaleProperty = null;
        }

        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    /**
     * Restyles only when the manager's room type differs from the stored theme. It stops the wave
     * and releases the fly view, then reapplies color, background, heart image and that type's fly
     * drawables. The wave is restarted last.
     */
    public void refreshTheme(){
        RoleType type = AccompanyRoomManager.getRoomType();
        if (type != heartTheme) {
            heartTheme = type;

            waveView.stopWave();
            flyView.release();

            waveView.setWaveColor(AccompanyCpResources.getCpColor(type));
            waveView.setBackground(AccompanyCpResources.getProgressBackground(getContext(), type));
            heartImage.setImageResource(AccompanyCpResources.getHeartResId(type));

            for (Drawable drawable : AccompanyCpResources.getAddCpDrawables(getContext(), type)) {
                flyView.addDrawable(drawable);
            }

            waveView.startWave();
        }
    }
}
