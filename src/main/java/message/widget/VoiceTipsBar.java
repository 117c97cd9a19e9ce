/*
 * A tip banner that slides down from above its own position with an icon and text, then hides
 * itself 3 seconds after the slide-in ends. Either a close tap or hideTips slides it back up, and
 * the whole bar is set to GONE once that animation finishes. A shared hideRunnable is removed
 * before each show and each close, so at most one automatic hide is pending. The speaker mode is
 * only stored here for callers, starting at 2.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class VoiceTipsBar extends LinearLayout implements View.OnClickListener {

    private View accuseTipsLayout;
    private ImageView tipsIcon;
    private TextView tipsText;

    /** 扬声器当前状态 */
    private int speakerMode = 2;

    public VoiceTipsBar(Context context) {
        super(context);
        initView();
    }

    public VoiceTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Posted after the slide-in and removed on a new show or a close, so stale timers cannot hide
     * a newer tip.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideTips();
        }
    };

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_tips_voice_mode, this);

        accuseTipsLayout = findViewById(R.id.layout_accuse_tips);
        tipsIcon = (ImageView) ViewHelper.findView(this, R.id.tips_icon);
        tipsText = (TextView) ViewHelper.findView(this, R.id.tips_text);

        findViewById(R.id.tips_close).setOnClickListener(this);
    }

    public void hideTips() {
        accuseTipsLayout.clearAnimation();

        // Moves the banner from its place to one full height above it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(500);
        // fillAfter keeps the banner at the end position instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The whole bar goes GONE only after the slide-out has played.
                VoiceTipsBar.this.setVisibility(GONE);
            }
        });
        accuseTipsLayout.startAnimation(animation);
    }

    public void showTips(int icon, int text) {
        // Stops any slide-in or slide-out still running before the new tip starts.
        accuseTipsLayout.clearAnimation();
        removeCallbacks(hideRunnable);

        tipsIcon.setImageResource(icon);
        tipsText.setText(text);

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The 3-second countdown starts only after the 500ms slide-in, so the tip is fully
                // visible for about 3 seconds.
                postDelayed(hideRunnable, 3000);
            }
        });
        accuseTipsLayout.startAnimation(animation);

        // The bar is made visible right away so that the slide-in can be seen.
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Cancels a pending automatic hide so that hideTips does not run a second time.
        removeCallbacks(hideRunnable);
        hideTips();
    }

    /**
     * Returns the stored value, 2 until setVoiceSpeakerMode changes it.
     */
    public int getVoiceSpeakerMode() {
        return speakerMode;
    }

    public void setVoiceSpeakerMode(int speakerMode) {
        this.speakerMode = speakerMode;
    }
}
