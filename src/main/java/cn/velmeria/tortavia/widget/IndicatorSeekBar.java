/*
 * Pads the track by half of a fixed thumb width on each side. After every draw it reports the
 * current progress and a horizontal pixel offset to a registered listener. Touch start and stop
 * reach that listener through an internal platform listener. Progress comes only from onDraw, so
 * the listener is called once per redraw, not once per progress change.
 */
package cn.velmeria.tortavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.velmeria.tortavia.utils.ViewHelper;

/**
 * 绘制时回调Thumb位置的SeekBar，便于指示视图跟随Thumb移动
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private OnIndicatorSeekBarChangeListener mIndicatorSeekBarChangeListener;
    /**
     * A fixed 50 dp in pixels, used for the side padding and subtracted in the onDraw offset.
     */
    private final int mThumbWidth;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before init(), which pads with half of it.
        mThumbWidth = ViewHelper.dp2px(getContext(), 50);
        init();
    }

    private void init() {
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);
        // The argument is a platform SeekBar.OnSeekBarChangeListener, so this calls the inherited
        // setter, not the overload below; calling the inherited setter again from outside would
        // replace this forwarder.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mIndicatorSeekBarChangeListener != null) {
                    mIndicatorSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIndicatorSeekBarChangeListener != null) {
                    mIndicatorSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float telta = (float) getProgress() / (float) getMax();
        // The offset slides from 0 to the width minus the thumb width: width 1000, thumb 150,
        // progress 30 of 100 gives 0.3 × 1000 − 0.3 × 150 = 255.
        float px = this.getWidth() * telta - (mThumbWidth * telta);
        if (mIndicatorSeekBarChangeListener != null) {
            mIndicatorSeekBarChangeListener.onProgressChanged(this, getProgress(), px);
        }
    }

    /**
     * Replaces any earlier listener; null stops all three callbacks.
     */
    public void setOnSeekBarChangeListener(OnIndicatorSeekBarChangeListener l) {
        mIndicatorSeekBarChangeListener = l;
    }

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float thumbPx);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
