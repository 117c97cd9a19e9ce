/*
 * Shows particle bursts over an inflated layout using the Leonids ParticleSystem library. Callers
 * add drawables with addDrawable, then call emitUpward or emitSpread, which build one particle
 * system per non-null drawable and launch it from the layout's emitter view with bottom gravity,
 * keeping it in particleSystems. release cancels the kept systems and drops the drawable list, so
 * drawables must be added again before the next emit.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import app.log.Log2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AccompanyFlyView extends FrameLayout {

    /**
     * Held weakly and read only by inflateLayout, which the constructors call while the passed
     * context is still in hand.
     */
    private WeakReference<Context> contextRef;

    private ParticleSystem bottomSystem;
    private ParticleSystem topSystem;

    private List<Drawable> drawables;
    /**
     * Systems started by emitUpward or emitSpread, kept so release can cancel them; created on the
     * first emit.
     */
    private List<ParticleSystem> particleSystems;

    public AccompanyFlyView(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        inflateLayout();
    }

    public AccompanyFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextRef = new WeakReference<>(context);
        inflateLayout();
    }

    /**
     * Divides i by the drawable count and rounds up: integer division, plus one when there is a
     * remainder. With i = 2 and 3 drawables, 2 % 3 = 2, so 0 + 1 = 1; with 1 drawable it gives 2.
     * It is called only inside the emit loops, where the list holds at least one entry, so the
     * divisor is not zero there.
     */
    private int divideRoundUp(int i) {
        int size = drawables.size();
        if (i % size != 0) {
            return i / size + 1;
        } else {
            return i / size;
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(contextRef.get()).inflate(R.layout.fly_view, this);
    }

    /**
     * The list is created on first use; null entries are accepted, and the emit loops skip them.
     */
    public void addDrawable(Drawable drawable) {
        if (drawables == null) {
            drawables = new ArrayList<Drawable>();
        }
        drawables.add(drawable);
    }

    /**
     * Each system uses the drawable count as its particle limit and a 3000 ms lifetime. It moves
     * at 260 to 280 degrees, a narrow cone around straight up (270 in screen coordinates), while
     * fading from alpha 255 to 0 and shrinking from scale 2 to 0.2 over 3000 ms.
     */
    public void emitUpward(int count, float minScale, float maxScale) {
        if (drawables == null) {
            Log2.error("mBottomDrawableList = null");
            return;
        }
        synchronized (drawables) {
            if (particleSystems == null) {
                particleSystems = new ArrayList<ParticleSystem>();
            }
            Drawable drawable;
            for (int i = 0; i < drawables.size(); i++) {
                drawable = drawables.get(i);
                if (drawable != null) {
                    ParticleSystem allSystem = new ParticleSystem(this, drawables.size(), drawable,
                            3000);
                    allSystem.setScaleRange(minScale, maxScale);
                    allSystem.setSpeedRange(0.05f, 0.1f);
                    allSystem.setRotationSpeedRange(90f, 180f);
                    allSystem.setFadeOut(200, new AccelerateInterpolator());
                    allSystem.setSpeedModuleAndAngleRange(0.07f, 0.16f, 260, 280);
                    allSystem.addModifier(new AlphaModifier(255, 0, 0, 3000));
                    allSystem.addModifier(new ScaleModifier(2, 0.2f, 0, 3000));
                    // In the library's emitWithGravity, divideRoundUp(2) is the
                    // particles-per-second rate and count is the emitting time in milliseconds.
                    // With 4 drawables, each system emits 1 particle per second for count ms.
                    allSystem.emitWithGravity(findViewById(R.id.emiter_top_bottom),
                            Gravity.BOTTOM, divideRoundUp(2), count);
                    particleSystems.add(allSystem);
                }

            }
        }
    }

    /**
     * Same setup as emitUpward, except for a 4000 ms lifetime and a 225 to 315 degree fan, so
     * particles spread to both sides of vertical while still rising.
     */
    public void emitSpread(int count, float minScale, float maxScale) {
        if (drawables == null) {
            Log2.error("mBottomDrawableList = null");
            return;
        }
        synchronized (drawables) {
            if (particleSystems == null) {
                particleSystems = new ArrayList<ParticleSystem>();
            }
            Drawable drawable;
            for (int i = 0; i < drawables.size(); i++) {
                drawable = drawables.get(i);
                if (drawable != null) {
                    ParticleSystem allSystem = new ParticleSystem(this, drawables.size(), drawable,
                            4000);
                    allSystem.setScaleRange(minScale, maxScale);
                    allSystem.setSpeedRange(0.05f, 0.1f);
                    allSystem.setRotationSpeedRange(90f, 180f);
                    allSystem.setFadeOut(200, new AccelerateInterpolator());
                    allSystem.setSpeedModuleAndAngleRange(0.07f, 0.16f, 225, 315);
                    allSystem.addModifier(new AlphaModifier(255, 0, 0, 3000));
                    allSystem.addModifier(new ScaleModifier(2, 0.2f, 0, 3000));
                    allSystem.emitWithGravity(findViewById(R.id.emiter_top_bottom),
                            Gravity.BOTTOM, divideRoundUp(2), count);
                    particleSystems.add(allSystem);
                }

            }
        }
    }

    /**
     * After this both lists are null, so an emit call made before new addDrawable calls only logs
     * an error.
     */
    public void release() {
        if (bottomSystem != null) {
            bottomSystem.stopEmitting();
            bottomSystem.cancel();
            bottomSystem = null;
        }
        if (topSystem != null) {
            topSystem.stopEmitting();
            topSystem.cancel();
            topSystem = null;
        }

        if (particleSystems != null) {
            for (ParticleSystem p : particleSystems) {
                p.cancel();
            }
            particleSystems.clear();
            particleSystems = null;
        }
        if (drawables != null) {
            drawables.clear();
            drawables = null;
        }
    }

}
