/*
 * Shows a wave progress meter with a numeric label and two small hearts that can fly off and fade.
 * Construction inflates the layout, tints both waves with pink gradients and calls
 * setHeartValue(0). Callers push values with setHeartValue, play the flying hearts with
 * playHeartAnimation and register a click handler with setOnHeartClickListener. Detaching from the
 * window cancels animations through stopAnimations, and the next playHeartAnimation builds a fresh
 * set.
 */
package message.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.CpWaveProgressView;

/**
 * 陪伴界面点爱心view
 */

public class ChatCpHeartView extends RelativeLayout {

    private CpWaveProgressView progressView;

    private TextView valueText;
    private PropertyValuesHolder holderX;
    private PropertyValuesHolder holderY;
    private ObjectAnimator heartAnimator;
    private ImageView flyHeartView1;
    private ImageView flyHeartView2;
    private AnimatorSet animatorSet;
    /**
     * Read at click time, so a listener registered after the click relay is installed is still
     * called; null means clicks are ignored.
     */
    private View.OnClickListener heartClickListener;
    private TextView accompanyValueView;

    public ChatCpHeartView(Context context) {
        this(context, null);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_cp_click_heart, this);

        progressView = (CpWaveProgressView) findViewById(R.id.accompany_click_heart);
        accompanyValueView = (TextView) findViewById(R.id.accompany_value);
        valueText = (TextView) findViewById(R.id.tvCpValue);

        flyHeartView1 = (ImageView) findViewById(R.id.flyHeartView1);
        flyHeartView2 = (ImageView) findViewById(R.id.flyHeartView2);

        // Both gradients run vertically over 100 pixels from light to deeper pink and mirror
        // beyond that range; the second uses a lower alpha byte so it reads as a fainter layer.
        LinearGradient wave1Gradient = new LinearGradient(0f, 0f, 0f, 100f, 0xFFFFA2C2, 0xFFF55189, Shader.TileMode.MIRROR);
        LinearGradient wave2Gradient = new LinearGradient(0f, 0f, 0f, 100f, 0x99FFA2C2, 0x99F55189, Shader.TileMode.MIRROR);

        progressView.setWaveShaders(wave1Gradient, wave2Gradient);
        setHeartValue(0);
    }

    public ChatCpHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatCpHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    public void setOnHeartClickListener(View.OnClickListener listener){
        heartClickListener = listener;
    }

    /**
     * 播放飞心动画
     */
    public void playHeartAnimation(int startDelay) {
        // The set is built once and reused; stopAnimations nulls it so the next call rebuilds it.
        if (animatorSet == null) {
            // Heart 1 moves 15dp left and 20dp up, heart 2 moves 12dp right and 20dp up, so the
            // two drift apart upward.
            int heart1Distance = ViewHelper.dp2px(15);
            int heart1Angle = ViewHelper.dp2px(20);
            int heart2Distance = ViewHelper.dp2px(12);
            int heart2Angle = ViewHelper.dp2px(20);

            ObjectAnimator flyHeart1XAnimator;
            ObjectAnimator flyHeart1YAnimator;

            ObjectAnimator flyHeart2XAnimator;
            ObjectAnimator flyHeart2YAnimator;

            flyHeart1XAnimator = ObjectAnimator.ofFloat(flyHeartView1, "translationX", 0f, -heart1Distance);

            flyHeart1YAnimator = ObjectAnimator.ofFloat(flyHeartView1, "translationY", 0f, -heart1Angle);

            flyHeart2XAnimator = ObjectAnimator.ofFloat(flyHeartView2, "translationX", 0f, heart2Distance);

            flyHeart2YAnimator = ObjectAnimator.ofFloat(flyHeartView2, "translationY", 0f, -heart2Angle);

            //透明度将为 1f, 0.75f, 0.5f, 0f
            ObjectAnimator animator1OfAlpha = ObjectAnimator.ofFloat(flyHeartView1, "alpha", 1f, 0.75f, 0.5f, 0f);

            ObjectAnimator animator2OfAlpha = ObjectAnimator.ofFloat(flyHeartView2, "alpha", 1f, 0.75f, 0.5f, 0f);

            AnimatorSet setAnimations1 = new AnimatorSet();
            setAnimations1.setDuration(2000);
            setAnimations1.playTogether(flyHeart1XAnimator, flyHeart1YAnimator, animator1OfAlpha);

            AnimatorSet setAnimations2 = new AnimatorSet();
            // Heart 2 runs 700 ms longer than heart 1, so the outer set and its end listener
            // finish after 2700 ms.
            setAnimations2.setDuration(2700);
            setAnimations2.playTogether(flyHeart2XAnimator, flyHeart2YAnimator, animator2OfAlpha);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(setAnimations1, setAnimations2);

            animatorSet.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flyHeartView1.setVisibility(GONE);
                    flyHeartView2.setVisibility(GONE);
                }
            });
        }

        // Made visible here because the end listener leaves both hearts GONE after every run.
        flyHeartView1.setVisibility(VISIBLE);
        flyHeartView2.setVisibility(VISIBLE);
        // Applied on each call, since the cached set keeps whatever delay it was last given.
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
    }

    /**
     * Cancelling an AnimatorSet also fires onAnimationEnd, so both hearts are hidden before the
     * set is dropped.
     */
    public void stopAnimations() {
        if (heartAnimator != null) {
            heartAnimator.cancel();
            holderX = null;
            holderY = null;
            heartAnimator = null;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * The label always updates; the wave level and click relay are only set when the progress view
     * is not already waving, so later values change just the text while it waves.
     */
    public void setHeartValue(int value) {
        valueText.setText(String.valueOf(value));
        if(progressView.isWaving()) {
            return;
        }

        progressView.startWave();
        int start = 100;
        // Maps value onto 0..100 against a full scale of 10000 and caps at 100: 2500 gives 25,
        // 20000 gives 200 capped to 100, 0 gives 0.
        int end = Math.min((int) (start * (value / 10000f)), start);
        // Animates from full down to the target; the duration is computed in long arithmetic so
        // Integer.MAX_VALUE times 1000 does not overflow int.
        progressView.animateProgress(start, end, Integer.MAX_VALUE * 1000L);

        progressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heartClickListener != null) {
                    heartClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * Stops the animators once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }
}
