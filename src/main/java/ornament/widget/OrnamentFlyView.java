/*
 * Shows falling particle effects for one ornament. initOrnament selects an ornament id and empties
 * the image set, and addDrawable collects images for that id keyed by page index. emitParticles
 * then starts one leonids ParticleSystem per collected image from the emiter_top_full view
 * inflated from R.layout.fly_view. stop cancels every running system and empties the images, so
 * initOrnament and addDrawable must run again before the next emit.
 */
package ornament.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.image2.ImageLoader2;

public class OrnamentFlyView extends FrameLayout {
    private ParticleSystem firstSystem, secondSystem;
    private List<ParticleSystem> systems;
    private WeakReference<Context> contextRef;
    /**
     * Starts at 0, so before any initOrnament call only drawables for id 0 are accepted.
     */
    private int ornamentId = 0;
    /**
     * Keyed by page index, so a repeated index replaces the earlier image; ConcurrentHashMap
     * rejects null values, so passing a null drawable makes put throw.
     */
    private final Map<Integer, Drawable> drawables = new ConcurrentHashMap<>();

    public OrnamentFlyView(Context context) {
        this(context, null);
    }

    public OrnamentFlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrnamentFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef = new WeakReference<>(context);
        inflateLayout();
    }

    /**
     * Ceiling division of the given total by the stored image count, splitting a budget among the
     * systems. With 3 images, 30 gives 10, and 2 gives 1 (2 % 3 != 0, so 0 + 1).
     */
    private int pageCount(int pageCount) {
        int size = drawables.size();
        if (pageCount % size != 0) {
            return pageCount / size + 1;
        } else {
            return pageCount / size;
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(contextRef.get()).inflate(R.layout.fly_view, this);
    }

    public void addDrawable(int ornamentId, int pageIndex, Drawable drawable) {
        if (ornamentId != this.ornamentId)
            return;
        ImageLoader2.getLogger().log("OrnamentFlyView#add ornamentId = " + ornamentId + " index = " + pageIndex);
        this.drawables.put(pageIndex, drawable);
    }

    public void initOrnament(int ornamentId) {
        ImageLoader2.getLogger().log("OrnamentFlyView#init ornamentId = " + ornamentId);
        this.ornamentId = ornamentId;
        drawables.clear();
    }

    public void emitParticles() {
        // Works on a snapshot of the values, whose order does not follow page index. Each call
        // appends new systems without stopping earlier ones.
        List<Drawable> drawableList = new ArrayList<>(drawables.values());
        if (systems == null) {
            systems = new ArrayList();
        }
        for (int i = 0; i < drawableList.size(); i++) {
            Drawable drawable = drawableList.get(i);
            if (drawable != null) {
                // Each system holds at most pageCount(30) particles that live 6500 ms and fade out
                // over their last 1500 ms. It emits pageCount(2) particles per second from the
                // bottom edge of the emitter view.
                ParticleSystem secondSystem = new ParticleSystem(this, pageCount(30), drawable, 6500L);
                secondSystem.setAccelerationModuleAndAndAngleRange(0.00003f, 0.00003f, 75, 105)
                        .setSpeedRange(0f, 0.03f).setSpeedByComponentsRange(0f, 0f, 0.02f, 0.02f)
                        .setRotationSpeed(50).setFadeOut(1500L, new AccelerateInterpolator())
                        .emitWithGravity(findViewById(R.id.emiter_top_full), Gravity.BOTTOM, pageCount(2));
                systems.add(secondSystem);
            }
        }
    }

    public void stop() {
        if (firstSystem != null) {
            firstSystem.stopEmitting();
            firstSystem.cancel();
            firstSystem = null;
        }
        if (secondSystem != null) {
            secondSystem.stopEmitting();
            secondSystem.cancel();
            secondSystem = null;
        }
        if (systems != null) {
            for (ParticleSystem system : systems) {
                system.cancel();
            }
            systems.clear();
            // Reset to null so the next emitParticles starts a fresh list.
            systems = null;
        }
        drawables.clear();
        ImageLoader2.getLogger().log("OrnamentFlyView.stop()");
    }


}
