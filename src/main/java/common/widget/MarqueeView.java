/*
 * Scrolls text horizontally inside a layout whose first child is a TextView. On the first layout
 * change the TextView is moved into a ScrollView. A TextWatcher then repeats the text until it is
 * wider than twice the view and writes the result back, and that second text change sets up two
 * TranslateAnimations. The scroll animation moves the text left until its end meets the view's
 * right edge. The reset animation repeats that travel from a start point shifted back by whole
 * copies, and its end posts the scroll again after scrollDelay, so the text loops. Text narrower
 * than the view is shown once and never animated.
 */
package common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeView extends LinearLayout {

    private TextView textView = null;
    private Animation scrollAnimation = null;
    private Animation resetAnimation = null;

    private ScrollView scrollView = null;
    private Paint textPaint = null;
    /**
     * Milliseconds per pixel of travel: a 620 px scroll lasts 620 × 35 = 21700 ms.
     */
    private int scrollSpeed = 35;
    private int scrollDelay = 0;// 滚动前等待的时间 单位毫秒
    private Interpolator interpolator = new LinearInterpolator();
    private Runnable scrollRunnable;

    /**
     * Appended after each copy of the text, so the repeats are separated by eight spaces.
     */
    private String textSeparator = "        ";// 滚动文本之间的间隙
    private float textWidth; // 显示的文本 字符长度值
    private String scrollText = ""; // 重复显示的文本
    private float scrollTextWidth = 0; // 重复显示的文本的字符长度

    /**
     * After a build pass this holds the exact string written to the TextView, which lets the
     * watcher tell its own write apart from new text.
     */
    private String lastText = ""; // 最后一次调用 setText 的文本
    private String displayText = ""; // 真实显示的文本
    private float originalTextWidth = 0; // 显示文本的字符长度

    /**
     * 动画开始位置
     */
    private float startOffset = 0;
    /**
     * 动画结束位置
     */
    private float endOffset = 0;

    /**
     * 重置时位置
     */
    private float wrapOffset = 0;
    /**
     * 重置后的结束位置
     */
    private float resetEndOffset = 0;


    public MarqueeView(Context context) {
        super(context);
        initPaint(context);
    }


    private void postScrollStart() {
        // A new runnable is stored each time, so stopScroll can remove the one that is still
        // waiting.
        scrollRunnable = () -> startScrollAnimation();
        postDelayed(scrollRunnable, scrollDelay);
    }

    /**
     * 更新 textview 的宽度
     */
    private void updateWidth() {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // The TextView starts with width 0 inside the ScrollView, so its width is set here to the
        // repeated text's width plus a 5 px margin, which lets the whole string be laid out.
        layoutParams.width = (int) textWidth + 5;
        textView.setLayoutParams(layoutParams);
    }

    private void initPaint(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.0f);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        interpolator = new LinearInterpolator();
    }

    private void initScrollView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        scrollView = new ScrollView(context);
        // After this swap, child 0 is the ScrollView, so later onLayout calls return at the
        // TextView check and this setup runs only once.
        textView = (TextView) getChildAt(0);
        removeView(textView);

        scrollView.addView(textView, new FrameLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT));

        textView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float selfWidth = getMeasuredWidth();// 获取控件的宽度
                // Equal text means this change is the watcher's own write of the repeated string.
                // The animations are rebuilt for it, and the scroll is restarted on the next frame
                // when the original text is at least as wide as the view.
                if (lastText.equals(s.toString())) {
                    stopScroll();
                    setupAnimations();
                    updateWidth();
                    if (originalTextWidth >= selfWidth) {
                        post(() -> postRestart());
                    }

                } else {
                    String text = s.toString();
                    textPaint.setTextSize(textView.getTextSize());
                    textPaint.setTypeface(textView.getTypeface());
                    // Measured only once per setText, which resets this value to 0, so the width
                    // of the user's text is not replaced by the width of the repeated text.
                    if (originalTextWidth == 0) {
                        originalTextWidth = textPaint.measureText(s.toString());
                    }
                    scrollText = text + textSeparator;
                    scrollTextWidth = textPaint.measureText(scrollText);
                    lastText = scrollText;
                    textWidth = scrollTextWidth;
                    // Example: with a 300 px view and text plus separator measuring 460 px, 460 ≤
                    // 600, so a second copy is added (about 920 px) and the loop stops.
                    while (textWidth <= (getMeasuredWidth() * 2)) {
                        lastText += scrollText;
                        textWidth = (textPaint.measureText(lastText));
                    }
                    if (originalTextWidth >= selfWidth) {
                        // Setting the text here fires this watcher again with lastText, which then
                        // takes the first branch.
                        textView.setText(lastText);
                    } else {
                        // Short text is written once with its separator, and lastText is updated
                        // to match, so the next pass still sees equal text but starts no scroll.
                        lastText = scrollText;
                        textView.setText(scrollText);
                    }
                }
            }

            private void postRestart() {
                restartScroll();
            }

        });

        addView(scrollView, layoutParams);
    }

    private void setupAnimations() {
        textPaint.setTextSize(textView.getTextSize());
        textPaint.setTypeface(textView.getTypeface());
        float textWidth = textPaint.measureText(textView.getText().toString());
        float selfWidth = getMeasuredWidth();
        startOffset = 0;
        // Translating by selfWidth − textWidth puts the end of the string at the view's right
        // edge; 920 px of text in a 300 px view gives an endOffset of −620.
        endOffset = -textWidth + selfWidth;
        float scrollOffset = textWidth - selfWidth;
        // Java's % keeps the sign of the dividend, so −620 % 460 = −160. Because the string
        // repeats every scrollTextWidth, starting at −160 shows the same characters as −620, and
        // the reset animation continues without a visible jump.
        wrapOffset = -scrollOffset % scrollTextWidth;
        resetEndOffset = endOffset;
        // The cast applies to the distance before it is multiplied by scrollSpeed.
        int duration = (int) Math.abs(startOffset - endOffset) * this.scrollSpeed;
        scrollAnimation = new TranslateAnimation(startOffset, endOffset, 0f, 0f);
        scrollAnimation.setDuration(duration);
        scrollAnimation.setInterpolator(interpolator);
        // fillAfter keeps the text at the end offset until the next animation starts, instead of
        // letting it snap back to 0.
        scrollAnimation.setFillAfter(true);
        resetAnimation = new TranslateAnimation(wrapOffset, resetEndOffset, 0f, 0f);
        resetAnimation.setDuration(duration);
        // The reset animation waits scrollDelay after it is started.
        resetAnimation.setStartOffset(scrollDelay);
        resetAnimation.setInterpolator(interpolator);
        resetAnimation.setFillAfter(true);

        scrollAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {

            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Chains the loop: the end of the scroll starts the reset animation, and the end
                // of the reset posts the next scroll.
                textView.startAnimation(resetAnimation);
            }
        });
        resetAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {

            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {
                postScrollStart();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // 若子View不是 TextView，则不进行处理，跟随系统处理
            View childView = getChildAt(0);
            // The child is accepted if its class name matches AppCompatTextView or it is a
            // TextView; any other child leaves layout to LinearLayout.
            if (!(childView.getClass().getName().equals(AppCompatTextView.class.getName()) || childView instanceof TextView)) {
                return;
            }
            initScrollView(getContext());
            // Setting the same text fires the watcher again now that the view has a measured width
            // for the repeat loop.
            textView.setText(textView.getText());
        }
    }

    public void setText(String text) {
        // Clearing the measured state makes the watcher treat the next text as new and measure it
        // again.
        originalTextWidth = 0;
        lastText = "";
        textWidth = 0;
        scrollTextWidth = 0;
        scrollText = "";

        if (textView == null) {
            // Before the first layout the TextView is still child 0 of this layout.
            textView = (TextView) getChildAt(0);
        }
        textView.setText(text);
    }

    public void stopScroll() {
        // scrollRunnable stays null until a scroll has been posted; until then there is nothing to
        // cancel and the animations may not exist yet.
        if (scrollRunnable == null) {
            return;
        }
        removeCallbacks(scrollRunnable);
        textView.clearAnimation();
        // reset clears each animation's progress, so the next start begins from its first frame.
        scrollAnimation.reset();
        resetAnimation.reset();
        invalidate();
    }

    private void startScrollAnimation() {
        textView.startAnimation(scrollAnimation);
    }

    public void restartScroll() {
        postScrollStart();
    }

}
