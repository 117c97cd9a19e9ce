/*
 * Runs a three-digit spin-then-reveal animation for a seat. showResult normalises the code to
 * three characters, gives each digit view the texts 0 to 9 and its own animation time, and starts
 * all three scrolling. It then posts three reveal tasks that stop each view in turn and show its
 * character. The code field is shared state between showResult and those delayed tasks, and
 * detaching from the window removes any reveals still waiting.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

/**
 * Description：麦位章鱼机
 */
public class SeatOctopusMachineView extends RelativeLayout {

    private UpDownTextView firstDigitView;
    private UpDownTextView secondDigitView;
    private UpDownTextView thirdDigitView;
    /**
     * Result read lazily by the reveal tasks; position i of this string becomes the final text of
     * the i-th digit view.
     */
    private String code;
    private String[] digitTexts;

    public SeatOctopusMachineView(Context context) {
        this(context, null);
    }

    public SeatOctopusMachineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatOctopusMachineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_seat_random_num_view, this, true);
        firstDigitView = (UpDownTextView) findViewById(R.id.first_text);
        firstDigitView.setTextColor(Color.BLACK);
        secondDigitView = (UpDownTextView) findViewById(R.id.second_text);
        secondDigitView.setTextColor(Color.BLACK);
        thirdDigitView = (UpDownTextView) findViewById(R.id.third_text);
        thirdDigitView.setTextColor(Color.BLACK);

        // Digit texts passed to every view through setTextList each time a result is shown.
        digitTexts = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8",
                "9"};
    }

    /**
     * Reveals the first digit 200 ms before the end of animTime, ahead of the other two.
     */
    private Runnable firstRevealTask = new Runnable() {
        @Override
        public void run() {
            firstDigitView.stopScroll();
            firstDigitView.setEndText(String.valueOf(code.charAt(0)));
        }
    };

    private Runnable secondRevealTask = new Runnable() {
        @Override
        public void run() {
            secondDigitView.stopScroll();
            secondDigitView.setEndText(String.valueOf(code.charAt(1)));
        }
    };

    private Runnable thirdRevealTask = new Runnable() {
        @Override
        public void run() {
            thirdDigitView.stopScroll();
            thirdDigitView.setEndText(String.valueOf(code.charAt(2)));
        }
    };

    /**
     * Unschedules all three reveal tasks; removing a task that was never posted has no effect.
     */
    private void cancelReveal() {
        removeCallbacks(firstRevealTask);
        removeCallbacks(secondRevealTask);
        removeCallbacks(thirdRevealTask);
    }

    private void startSpinning() {
        firstDigitView.startScroll();
        secondDigitView.startScroll();
        thirdDigitView.startScroll();
    }

    /**
     * @param animTime 动画时间
     * @param code     最终结果
     */
    public void showResult(int animTime, String code) {
        this.code = code;
        // Pads short codes with leading zeros, so "5" becomes "005"; a code of three or more
        // characters is left unchanged.
        if (code.length() == 0) {
            this.code = this.code + "000";
        } else if (this.code.length() == 1) {
            this.code = "00" + this.code;
        } else if (this.code.length() == 2) {
            this.code = "0" + this.code;
        }

        firstDigitView.setTextList(digitTexts);
        secondDigitView.setTextList(digitTexts);
        thirdDigitView.setTextList(digitTexts);

        firstDigitView.setAnimTime(110);
        secondDigitView.setAnimTime(100);
        thirdDigitView.setAnimTime(90);

        // Cancelling before the new posts ensures that only this call's reveals remain queued.
        cancelReveal();
        startSpinning();
        // Reveals are staggered by 100 ms; for animTime 2000 they fire at 1800, 1900 and 2000 ms.
        postDelayed(firstRevealTask, animTime - 200);
        postDelayed(secondRevealTask, animTime - 100);
        postDelayed(thirdRevealTask, animTime);
    }

    /**
     * Halts scrolling immediately but leaves any posted reveal tasks in place, so they can still
     * set the final digits later.
     */
    public void stopSpinning() {
        firstDigitView.stopScroll();
        secondDigitView.stopScroll();
        thirdDigitView.stopScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called on removal from the window so that delayed reveals do not touch the views
        // afterwards.
        cancelReveal();
    }
}
