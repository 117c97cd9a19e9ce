// Stands in for Leonids' Particle (com.plattysoft.leonids), which Maven doesn't serve: one moving,
// rotating, scaling, fading drawable.
package com.plattysoft.leonids;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Particle {
    final Drawable drawable;
    float startX, startY;
    float speedX, speedY;
    float accelerationX, accelerationY;
    float initialRotation, rotationSpeed;
    public float mScale = 1f;
    public int mAlpha = 255;
    long startTime;
    float x, y, rotation;

    Particle(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Moves to its state at the given age (ms). */
    void update(long age) {
        // Leonids adds acceleration times age squared without the half used here, so the same
        // setting moves these particles half as far.
        x = startX + speedX * age + accelerationX * age * age / 2f;
        y = startY + speedY * age + accelerationY * age * age / 2f;
        rotation = initialRotation + rotationSpeed * age / 1000f;
    }

    void draw(Canvas canvas) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 32;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 32;
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotation);
        canvas.scale(mScale, mScale);
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        drawable.setAlpha(mAlpha);
        drawable.draw(canvas);
        canvas.restore();
    }
}
