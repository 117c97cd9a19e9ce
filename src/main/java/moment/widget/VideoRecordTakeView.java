/*
 * Turns raw touch events on a record button into click, press-start and press-over callbacks,
 * choosing which by recordMode. DOWN stores a start time; MOVE events past the long-click delay
 * fire press start once; UP or CANCEL either report a click or schedule press over so that it
 * fires no sooner than one second after the press began. pressStartTime, pressing and pressHandled
 * carry the press across events, and showIdle, showActive and resetIdle switch the inflated ring
 * and circle views.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import app.log.Log2;

public class VideoRecordTakeView extends FrameLayout implements View.OnTouchListener {
    private VideoButtonListener listener;
    private DrawImageView outsideCircle;
    private ImageView ringView;
    private long clickDuration;
    /**
     * Zero means no press is being tracked; UP, CANCEL and MOVE do nothing while it is zero.
     */
    private long pressStartTime;
    private TextView btnText;
    private boolean btnTextVisible = true;

    /**
     * True once press start has fired for the current press, so it fires once per press.
     */
    private boolean pressing = false;
    /**
     * Set at press start and cleared only when finishPress runs, so a new DOWN keeps
     * pressStartTime unchanged while press over is pending.
     */
    private boolean pressHandled = false;
    /**
     * Mode 1 reports only long presses, mode 2 only clicks, and mode 3 both.
     */
    private int recordMode = 3;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_moment_video_record_take, this);
        setOnTouchListener(this);
        outsideCircle = findViewById(R.id.take_outside_circle);
        ringView = findViewById(R.id.take_ring);
        btnText = findViewById(R.id.btn_text);
    }


    public VideoRecordTakeView(Context context) {
        super(context);
        initView(context);
    }

    public VideoRecordTakeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setBtnText(String text) {
        btnText.setText(text);
    }

    /**
     * Only posted when listener is non-null; clearing pressHandled lets the next DOWN record a new
     * start time.
     */
    private void finishPress() {
        pressHandled = false;
        listener.onVideoBtnPressOver();
    }

    public void showIdle() {
        ringView.setSelected(false);
        outsideCircle.showActive();
    }

    public void showActive() {
        ringView.setSelected(true);
        outsideCircle.showPulse();
    }

    public void resetIdle() {
        ringView.setSelected(false);
        outsideCircle.showActive();
    }

    /**
     * 短按时回调点击，长按时回调按压开始，长按松开后延迟回调按压结束
     *
     * @param event MotionEvent 事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 模式1下无长按延迟，其他模式下为500毫秒
        int longClickDelay = (int) (recordMode == 1 ? 0L : 500L);
        // 按压结束回调的延迟基准
        int longPressDuration = (int) 1000L;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log2.debug("leetag","VideoRecordTakeView MotionEvent: btn down");
                if (!pressHandled) {
                    // During a pending press over pressStartTime stays zero, so a press begun then
                    // is ignored until it is released.
                    pressStartTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressStartTime != 0) {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    // A short release counts as a click only on UP; a CANCEL within the delay
                    // reports nothing and leaves pressStartTime set.
                    if (pressDuration <= longClickDelay && event.getAction() == MotionEvent.ACTION_UP) {
                        Log2.debug("leetag","VideoRecordTakeView MotionEvent: click start");

                        if (listener != null) {
                            if (recordMode == 3 || recordMode == 2) {
                                listener.onVideoBtnClick();
                            }
                            clickDuration = pressDuration;
                        }
                    }
                    // In mode 1 the delay is 0, so any release after a measurable hold ends a
                    // press.
                    if (pressDuration > longClickDelay) {
                        Log2.debug("leetag","VideoRecordTakeView MotionEvent: press over");

                        if (listener != null) {
                            if (recordMode == 3 || recordMode == 1) {
                                // Pads press over to one second after the press began: a 700 ms
                                // hold waits 300 ms, while a 1500 ms hold gives a negative delay,
                                // which Handler runs without waiting.
                                postDelayed(this::finishPress, longPressDuration - pressDuration);
                            }
                        }
                        pressStartTime = 0;
                        pressing = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Press start is detected only here, so a finger held still without MOVE events
                // never starts a long press.
                if (pressStartTime != 0
                        && System.currentTimeMillis() - pressStartTime > longClickDelay
                        && !pressing) {

                    pressHandled = true;
                    pressing = true;
                    Log2.debug("leetag","VideoRecordTakeView MotionEvent: press start");

                    if (listener != null) {
                        if (recordMode == 3 || recordMode == 1) {
                            listener.onVideoBtnPressStart();
                        }
                    }
                }
            }
        }
        // Consuming every event keeps UP and MOVE coming to this listener after DOWN.
        return true;
    }

    public interface VideoButtonListener {
        void onVideoBtnClick();

        void onVideoBtnPressStart();

        void onVideoBtnPressOver();
    }

    public void setBtnTextVisible(boolean visible) {
        btnTextVisible = visible;
        btnText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoRecordButtonListener(VideoButtonListener l) {
        listener = l;
    }
}
