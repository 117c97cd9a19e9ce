// Stands in for Leonids' ParticleSystem (com.plattysoft.leonids), which Maven doesn't serve: emits up to
// maxParticles drawables from a point or from an edge of an emitter view, moves them with random speed,
// angle, acceleration and rotation, fades them out and draws them on a view laid over the parent.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final ViewGroup parent;
    private final int maxParticles;
    private final List<Drawable> drawables;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<Particle> active = new ArrayList<>();
    private final List<ParticleModifier> modifiers = new ArrayList<>();

    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private int minAngle = 0, maxAngle = 360;
    private boolean speedByComponents;
    private float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;
    private float minAcceleration, maxAcceleration;
    private int minAccelerationAngle, maxAccelerationAngle;
    private float minRotationSpeed, maxRotationSpeed;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    private int emitterLeft, emitterRight, emitterTop, emitterBottom;
    private float particlesPerMillis;
    private long emittingTime = -1;
    private long lastTime;
    private long time;
    private float emitDebt;
    private boolean emitting;
    private int created;
    private ValueAnimator animator;
    private ParticleField field;

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this(parentView, maxParticles, Collections.singletonList(drawable), timeToLive);
    }

    /** Particles take the drawables in turn. */
    public ParticleSystem(ViewGroup parentView, int maxParticles, List<Drawable> drawables, long timeToLive) {
        this.parent = parentView;
        this.maxParticles = maxParticles;
        this.drawables = new ArrayList<>(drawables);
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speed in px per ms, in any direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return setSpeedModuleAndAngleRange(speedMin, speedMax, 0, 360);
    }

    /** Speed in px per ms; angles in degrees, 0 pointing right and 90 down. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        speedByComponents = false;
        this.minSpeed = speedMin;
        this.maxSpeed = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        speedByComponents = true;
        this.minSpeedX = speedMinX;
        this.maxSpeedX = speedMaxX;
        this.minSpeedY = speedMinY;
        this.maxSpeedY = speedMaxY;
        return this;
    }

    /** Acceleration in px per ms²; angle in degrees. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return setAccelerationModuleAndAndAngleRange(acceleration, acceleration, angle, angle);
    }

    public ParticleSystem setAccelerationModuleAndAndAngleRange(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        this.minAcceleration = minAcceleration;
        this.maxAcceleration = maxAcceleration;
        this.minAccelerationAngle = minAngle;
        this.maxAccelerationAngle = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return setRotationSpeedRange(rotationSpeed, rotationSpeed);
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /** Particles fade to transparent over the last milliseconds of their life. */
    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        fadeOutMillis = milliseconds;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds) {
        return setFadeOut(milliseconds, new LinearInterpolator());
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Emits from the emitter's edge named by gravity (its centre for other gravities), until stopped. */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        emitWithGravity(emitter, gravity, particlesPerSecond, -1);
    }

    /** As above, for emittingTime ms. */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond, int emittingTime) {
        int[] parentLocation = new int[2];
        int[] location = new int[2];
        parent.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(location);
        Rect r = new Rect(location[0] - parentLocation[0], location[1] - parentLocation[1], 0, 0);
        r.right = r.left + emitter.getWidth();
        r.bottom = r.top + emitter.getHeight();
        emitterLeft = r.left;
        emitterRight = r.right;
        emitterTop = r.top;
        emitterBottom = r.bottom;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // This stub applies only one gravity test. A TOP or BOTTOM edge spans the emitter's full
        // width even for corner gravities such as TOP|LEFT, and no gravity gives the centre point.
        // Leonids sets x and y separately, so a corner gravity gives a corner point, and an axis
        // without gravity spreads over the emitter's full extent.
        if (vertical == Gravity.TOP) emitterBottom = emitterTop;
        else if (vertical == Gravity.BOTTOM) emitterTop = emitterBottom;
        else if (horizontal == Gravity.LEFT) emitterRight = emitterLeft;
        else if (horizontal == Gravity.RIGHT) emitterLeft = emitterRight;
        else {
            emitterLeft = emitterRight = r.centerX();
            emitterTop = emitterBottom = r.centerY();
        }
        start(particlesPerSecond, emittingTime);
    }

    /** Emits from the point (x, y) of the parent, until stopped. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        emitterLeft = emitterRight = emitterX;
        emitterTop = emitterBottom = emitterY;
        start(particlesPerSecond, -1);
    }

    /** No new particles; those alive play out. */
    public void stopEmitting() {
        emitting = false;
    }

    /** Ends at once and removes the particles. */
    public void cancel() {
        emitting = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (field != null) {
            parent.removeView(field);
            field = null;
        }
        active.clear();
    }

    private void start(int particlesPerSecond, long emittingTime) {
        cancel();
        this.particlesPerMillis = particlesPerSecond / 1000f;
        this.emittingTime = emittingTime;
        this.time = 0;
        this.emitDebt = 0;
        this.created = 0;
        this.emitting = true;
        field = new ParticleField(parent.getContext());
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animator = ValueAnimator.ofInt(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        lastTime = -1;
        animator.addUpdateListener(a -> {
            long now = a.getCurrentPlayTime();
            long step = lastTime < 0 ? 0 : Math.max(0, now - lastTime);
            lastTime = now;
            advance(step);
        });
        animator.start();
    }

    private void advance(long step) {
        time += step;
        if (emitting && emittingTime >= 0 && time > emittingTime) emitting = false;
        if (emitting) {
            emitDebt += particlesPerMillis * step;
            // the first particle leaves at once
            if (created == 0 && particlesPerMillis > 0) emitDebt = Math.max(emitDebt, 1f);
            while (emitDebt >= 1f) {
                if (active.size() < maxParticles) active.add(create());
                emitDebt -= 1f;
            }
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            Particle p = active.get(i);
            long age = time - p.startTime;
            if (age > timeToLive) {
                active.remove(i);
                continue;
            }
            p.update(age);
            for (ParticleModifier modifier : modifiers) modifier.apply(p, age);
            long left = timeToLive - age;
            if (fadeOutMillis > 0 && left < fadeOutMillis) {
                p.mAlpha = (int) (p.mAlpha * (1f - fadeOutInterpolator.getInterpolation(1f - left * 1f / fadeOutMillis)));
            }
        }
        if (field != null) field.invalidate();
        if (!emitting && active.isEmpty()) cancel();
    }

    private Particle create() {
        Particle p = new Particle(drawables.get(created % drawables.size()));
        created++;
        p.startTime = time;
        p.startX = range(emitterLeft, emitterRight);
        p.startY = range(emitterTop, emitterBottom);
        p.mScale = range(minScale, maxScale);
        if (speedByComponents) {
            p.speedX = range(minSpeedX, maxSpeedX);
            p.speedY = range(minSpeedY, maxSpeedY);
        } else {
            double angle = Math.toRadians(range(minAngle, maxAngle));
            float speed = range(minSpeed, maxSpeed);
            p.speedX = (float) (speed * Math.cos(angle));
            p.speedY = (float) (speed * Math.sin(angle));
        }
        double accelerationAngle = Math.toRadians(range(minAccelerationAngle, maxAccelerationAngle));
        float acceleration = range(minAcceleration, maxAcceleration);
        p.accelerationX = (float) (acceleration * Math.cos(accelerationAngle));
        p.accelerationY = (float) (acceleration * Math.sin(accelerationAngle));
        p.rotationSpeed = range(minRotationSpeed, maxRotationSpeed);
        // Initial rotation is random here, a whole number of degrees from 0 to 359. Leonids starts
        // particles at 0 unless an initial rotation range is set.
        p.initialRotation = random.nextInt(360);
        p.update(0);
        return p;
    }

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** The overlay the particles are drawn on. */
    private class ParticleField extends View {
        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : active) p.draw(canvas);
        }
    }
}
