// Stand-in for the magic-finger particle engine (effect.CoupleMessageBus), whose drawing runs in a
// native library loaded from the app's lib directory. No library is loaded here: while a countdown
// runs, each touch on the attached particle view drops one frame of the chosen particle type at the
// touch point, which floats up, fades out and is removed. Types are the magic-finger types the
// frames were registered under (1 heart, 2 snow, 4 dream, 5 fire).
package effect;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvedor.particle.YWParticleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import particle.ParticleCallback;

public class CoupleMessageBus implements ParticleCallback {
    private static final CoupleMessageBus INSTANCE = new CoupleMessageBus();

    /** Time a particle takes to float up and fade out. */
    private static final long PARTICLE_LIFE_MS = 1000L;
    /** At most one particle per this many milliseconds while the finger moves. */
    private static final long EMIT_INTERVAL_MS = 50L;
    /** Particle size in pixels, before density scaling. */
    private static final int PARTICLE_SIZE_DP = 32;

    private final SparseArray<List<Drawable>> particleDrawables = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Runnable countdownEnd = this::stop;

    private String libPath;
    private String logPath;
    private int mode;

    private WeakReference<ViewGroup> hostRef = new WeakReference<>(null);
    private WeakReference<YWParticleView> particleViewRef = new WeakReference<>(null);

    private int userId;
    private String imageUrl;
    private String iconUrl;
    private int amount;

    private int activeType;
    private boolean active;
    private long lastEmitTime;

    public static CoupleMessageBus getInstance() {
        return INSTANCE;
    }

    /**
     * Records where the native library and its log would live; nothing is loaded.
     */
    public void init(String libPath, int mode, String logPath) {
        this.libPath = libPath;
        this.mode = mode;
        this.logPath = logPath;
    }

    /**
     * Replaces the frames of one particle type.
     */
    public void setParticleDrawables(int type, List<Drawable> frames) {
        particleDrawables.put(type, frames == null ? new ArrayList<>() : new ArrayList<>(frames));
    }

    /**
     * Particles are added to host, at the touch positions reported by particleView.
     */
    public void attachView(ViewGroup host, YWParticleView particleView) {
        hostRef = new WeakReference<>(host);
        particleViewRef = new WeakReference<>(particleView);
        particleView.setCallBack(this);
        particleView.setOnTouchListener(particleView);
    }

    /**
     * The user who draws and the images of the magic item.
     */
    public void setMagicInfo(int userId, String imageUrl, String iconUrl, int amount) {
        this.userId = userId;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.amount = amount;
    }

    /**
     * Touches draw particles of type for the given seconds. Zero or less draws until stop().
     */
    public void startCountdown(int type, int seconds) {
        handler.removeCallbacks(countdownEnd);
        activeType = type;
        active = true;
        if (seconds > 0) {
            handler.postDelayed(countdownEnd, seconds * 1000L);
        }
    }

    /**
     * Ends drawing and removes the particles still on screen.
     */
    public void stop() {
        handler.removeCallbacks(countdownEnd);
        active = false;
        ViewGroup host = hostRef.get();
        if (host != null) {
            for (int i = host.getChildCount() - 1; i >= 0; i--) {
                View child = host.getChildAt(i);
                if (child.getTag() == this) {
                    child.animate().cancel();
                    host.removeViewAt(i);
                }
            }
        }
    }

    /**
     * Stops, drops the frames and detaches from the particle view.
     */
    public void release() {
        stop();
        particleDrawables.clear();
        YWParticleView particleView = particleViewRef.get();
        if (particleView != null) {
            particleView.setCallBack(null);
            particleView.setOnTouchListener(null);
        }
        hostRef = new WeakReference<>(null);
        particleViewRef = new WeakReference<>(null);
    }

    @Override
    public void onParticleEvent(PointF point, int phase) {
        // Phase 1 ends the gesture and draws nothing.
        if (!active || phase == 1) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (phase == 2 && now - lastEmitTime < EMIT_INTERVAL_MS) {
            return;
        }
        lastEmitTime = now;
        emit(point);
    }

    private void emit(PointF point) {
        ViewGroup host = hostRef.get();
        YWParticleView particleView = particleViewRef.get();
        List<Drawable> frames = particleDrawables.get(activeType);
        if (host == null || particleView == null || frames == null || frames.isEmpty()) {
            return;
        }
        Drawable frame = frames.get(random.nextInt(frames.size()));
        int size = (int) (PARTICLE_SIZE_DP * host.getResources().getDisplayMetrics().density);
        ImageView particle = new ImageView(host.getContext());
        particle.setTag(this);
        particle.setImageDrawable(frame.getConstantState() != null
                ? frame.getConstantState().newDrawable() : frame);
        host.addView(particle, new ViewGroup.LayoutParams(size, size));
        // The touch point is in the particle view's coordinates; the particle is centred on it.
        particle.setX(particleView.getLeft() + point.x - size / 2f);
        particle.setY(particleView.getTop() + point.y - size / 2f);
        particle.animate()
                .translationYBy(-size * 2f)
                .alpha(0f)
                .setDuration(PARTICLE_LIFE_MS)
                .withEndAction(() -> host.removeView(particle))
                .start();
    }
}
