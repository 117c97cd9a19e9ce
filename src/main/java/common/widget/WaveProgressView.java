/*
 * Two animators drive the drawing: the wave animator loops mPhase through 0..1 every 1.5 s and the
 * progress animator runs mProgress, and each update only stores its value and invalidates, leaving
 * onDraw to read both fields. setLevel and animateProgress cancel any running progress animation
 * first, so only one source changes the level at a time. Detaching stops both animators and
 * nothing restarts the wave on reattach, so startWave must be called again.
 */
package common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round gauge filled with water up to its progress (0-100), drawn as two moving waves. The level
 * can be set at once (fill, reset) or run from one value to another over a time.
 */
public class WaveProgressView extends View {

    /**
     * One phase cycle shifts the waves by one full wavelength, which spans the view's width.
     */
    private static final long WAVE_PERIOD_MS = 1500;

    private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();

    private float mProgress;
    private float mPhase;
    private ValueAnimator mWaveAnimator;
    private ValueAnimator mProgressAnimator;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWaveColor("#ef8788");
    }

    /**
     * Colour of the waves as "#RRGGBB"; the back wave is drawn half transparent.
     */
    public void setWaveColor(String color) {
        int value = Color.parseColor(color);
        // A paint's shader is drawn instead of its colour, so shaders are cleared for the colour
        // to show.
        mFrontPaint.setShader(null);
        mBackPaint.setShader(null);
        mFrontPaint.setColor(value);
        // Same RGB with alpha 0x80, 128 of 255, so about half opaque.
        mBackPaint.setColor(Color.argb(0x80, Color.red(value), Color.green(value), Color.blue(value)));
        invalidate();
    }

    /**
     * Paints the front and back waves with shaders instead of a colour.
     */
    public void setWaveShaders(Shader front, Shader back) {
        mFrontPaint.setShader(front);
        mBackPaint.setShader(back);
        invalidate();
    }

    public void fillProgress() {
        setLevel(100);
    }

    public void resetProgress() {
        setLevel(0);
    }

    /**
     * Runs the level from `from` to `to` (percent) over duration ms.
     */
    public void animateProgress(int from, int to, long duration) {
        cancelProgressAnimation();
        // The ends are not clamped; onDraw caps the drawn level at 100 and draws nothing at or
        // below 0.
        mProgressAnimator = ValueAnimator.ofFloat(from, to);
        // A negative duration is treated as 0.
        mProgressAnimator.setDuration(Math.max(duration, 0));
        mProgressAnimator.setInterpolator(new LinearInterpolator());
        mProgressAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mProgressAnimator.start();
    }

    public void startWave() {
        // A second call while running keeps the current animator and its phase.
        if (isWaving()) {
            return;
        }
        mWaveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWaveAnimator.setDuration(WAVE_PERIOD_MS);
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.setInterpolator(new LinearInterpolator());
        mWaveAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mWaveAnimator.start();
    }

    public void stopWave() {
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
            mWaveAnimator = null;
        }
    }

    public boolean isWaving() {
        return mWaveAnimator != null && mWaveAnimator.isRunning();
    }

    private void setLevel(float progress) {
        cancelProgressAnimation();
        mProgress = progress;
        invalidate();
    }

    private void cancelProgressAnimation() {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The update lambdas keep invalidating this view while the animators run, so both are
        // stopped once it leaves the window.
        stopWave();
        cancelProgressAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // An empty or negative level draws nothing, leaving only the background.
        if (width == 0 || height == 0 || mProgress <= 0) {
            return;
        }
        mClipPath.reset();
        // Radius is half the smaller side, so a non-square view still shows a centred round gauge.
        mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        // Y of the water surface from the top: height 200 at 30% gives 200 * 0.7 = 140; values
        // above 100 are capped at the top.
        float level = height * (1f - Math.min(mProgress, 100f) / 100f);
        // Amplitude is 4% of height, e.g. 8 px at height 200.
        float amplitude = height * 0.04f;
        // Back wave is half a wavelength ahead, so its crests sit under the front troughs; drawn
        // first, it lies behind.
        drawWave(canvas, width, height, level, amplitude, mPhase + 0.5f, mBackPaint);
        drawWave(canvas, width, height, level, amplitude, mPhase, mFrontPaint);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int width, int height, float level, float amplitude, float phase, Paint paint) {
        mWavePath.reset();
        // Starting at the bottom-left lets the closed path fill everything under the wave.
        mWavePath.moveTo(0, height);
        // Sampled every 4 px; when width isn't a multiple of 4 the curve stops short and the
        // corner point closes the gap.
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + phase);
            mWavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(width, height);
        mWavePath.close();
        canvas.drawPath(mWavePath, paint);
    }
}
