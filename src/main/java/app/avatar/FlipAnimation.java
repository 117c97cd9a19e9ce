/*
 * Flips a view about its vertical axis around a fixed pivot while moving it along the camera's
 * depth axis. Each frame interpolates the angle linearly and builds the matrix with a Camera
 * created in initialize, which the framework runs before any frame is applied.
 */
package app.avatar;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private float startDegrees;
    private float endDegrees;
    private float centerX, centerY;
    private float depth;
    private boolean flipIn;
    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees,
                         float centerX, float centerY,float depth, boolean flipIn) {
        this.startDegrees = fromDegrees;
        this.endDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.flipIn = flipIn;
        this.depth = depth;
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = startDegrees + (endDegrees - startDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's translate and rotate from piling up on the shared
        // camera.
        camera.save();
        // Flipping in moves depth from 0 to depth, flipping out from depth to 0: depth 300 at time
        // 0.25 gives 75 or 225.
        if (flipIn) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera transform and back after it makes the
        // turn happen about (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
