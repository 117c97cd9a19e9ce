/*
 * Interpolates every ImageHoming field linearly by the animation fraction; for example, x going
 * from 0 to 100 at fraction 0.5 gives 50.
 */
package app.animation2;

import android.animation.TypeEvaluator;

public class HomingEvaluator implements TypeEvaluator<ImageHoming> {

    private ImageHoming cached;

    @Override
    public ImageHoming evaluate(float fraction, ImageHoming startValues, ImageHoming endValues) {
        float x = startValues.x + ((endValues.x - startValues.x) * fraction);
        float y = startValues.y + ((endValues.y - startValues.y) * fraction);
        float scale = startValues.scale + ((endValues.scale - startValues.scale) * fraction);
        float rotate = startValues.rotate + ((endValues.rotate - startValues.rotate) * fraction);
        // The same object is returned on every call, so a kept reference changes on the next call.
        if (cached == null) {
            cached = new ImageHoming(x, y, scale, rotate);
        } else {
            cached.set(x, y, scale, rotate);
        }

        return cached;
    }
}
