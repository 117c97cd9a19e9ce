/*
 * Draws a horizontal recording progress bar: a background rectangle, a filled part proportional to
 * progress, and a vertical line at each recorded marker. Progress advances through a Runnable
 * posted on a Handler every 40 ms, so maxProgress counts ticks of 25 per second. startRecording,
 * pause, stop, finish and reset move the RecordState and start or cancel that ticker. When the
 * ticker reaches maxProgress it stops itself, sets FINISH and notifies the listener. pause is the
 * only caller here that adds a marker.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.util.LinkedList;

/**
 * [视频录制进度控件]
 */
public class VideoRecordProgress extends View {
    /**
     * Draws both the background and the filled part; onDraw switches its colour before each
     * rectangle.
     */
    private Paint progressPaint;
    private Paint markerPaint;
    private final int minProgress = 0;
    private int progress = 0;
    /**
     * Measured in 40 ms ticks, so the default of 60 lasts 2.4 seconds until setMax replaces it.
     */
    private int maxProgress = 60;
    private int progressColor = Color.parseColor("#ffc21c");
    private int backgroundColor = Color.parseColor("#4d000000");
    private int markerColor = Color.WHITE;
    /**
     * Tick positions where recording was paused, each drawn as a vertical line; only reset clears
     * them.
     */
    private LinkedList<Integer> markers;
    private ProgressListener progressListener;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that built the
     * view.
     */
    private Handler handler;

    @NonNull
    private RecordState state = RecordState.NONE;

    @NonNull
    public RecordState getCurrentState() {
        return state;
    }

    /**
     * Each run adds one tick, redraws, notifies the listener and reposts itself; once progress has
     * reached maxProgress it does not repost.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (getProgress() < maxProgress) {
                progress++;
                setProgress(progress);
                if (progressListener != null) {
                    progressListener.onCurrentProgress(progress);
                }
                // one tick every 40ms, 25 ticks per second
                handler.postDelayed(progressTicker, 40);
            } else {
                // stop sets STOP and cancels the ticker, then FINISH overwrites it, so the
                // listener sees FINISH in onFinish.
                stop();
                state = RecordState.FINISH;
                if (progressListener != null)
                    progressListener.onFinish();
            }
        }
    };

    public VideoRecordProgress(Context context) {
        this(context, null);
    }

    public VideoRecordProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecordProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        markers = new LinkedList<>();
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(backgroundColor);
        progressPaint.setStrokeWidth(10);
        progressPaint.setStyle(Paint.Style.FILL);
        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(markerColor);
        markerPaint.setStrokeWidth(ViewHelper.dp2px(getContext(), 3.0F));
        markerPaint.setStyle(Paint.Style.FILL);
        // With SRC_IN, marker pixels are kept only where something is already drawn, so lines stay
        // inside the bar.
        Xfermode xFerModeIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        markerPaint.setXfermode(xFerModeIn);
        handler = new Handler();
    }

    public void finish() {
        state = RecordState.FINISH;
        handler.removeCallbacks(progressTicker);
    }

    public void pause() {
        state = RecordState.PAUSE;
        // Records the current tick as a marker before cancelling, so each pause leaves a visible
        // segment boundary.
        updateProgress(progress, true);
        handler.removeCallbacks(progressTicker);
    }

    public void startRecording() {
        state = RecordState.RECORDING;
        // Posting without delay runs the first tick at once, so progress goes up by one right
        // away.
        handler.post(progressTicker);
    }

    public void stop() {
        state = RecordState.STOP;
        handler.removeCallbacks(progressTicker);
    }

    /**
     * Cancels the ticker before zeroing progress so a pending tick cannot advance the cleared bar.
     */
    public void reset() {
        state = RecordState.NONE;
        handler.removeCallbacks(progressTicker);
        progress = 0;
        markers.clear();
        invalidate();
    }

    public void setOnProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setMax(int max) {
        // Converts seconds to 40 ms ticks: setMax(15) gives 375 ticks.
        this.maxProgress = max * 25;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /**
     * @param progress     progress value
     * @param drawnMarkers Whether or not draw a marker
     */
    public void updateProgress(int progress, boolean drawnMarkers) {
        // Values above maxProgress are ignored without change, while a value equal to it is
        // accepted.
        if (progress > maxProgress)
            return;
        this.progress = progress;
        if (drawnMarkers) {
            markers.add(progress);
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressPaint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), progressPaint);
        progressPaint.setColor(progressColor);
        // The fill width is progress / maxProgress of the view; with 375 ticks and progress 150 it
        // covers 0.4 of the width.
        canvas.drawRect(0, 0, (float) progress / maxProgress * getMeasuredWidth(), getMeasuredHeight(), progressPaint);
        if (markers.size() > 0) {
            for (int marker : markers) {
                canvas.drawLine((float) marker / maxProgress * getMeasuredWidth(), 0, (float) marker / maxProgress * getMeasuredWidth(), getMeasuredHeight(), markerPaint);
            }
        }
    }

    public enum RecordState {
        NONE, RECORDING, PAUSE, STOP, FINISH
    }

    public interface ProgressListener {
        void onCurrentProgress(int progress);

        void onFinish();
    }
}
