package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

import android.view.View;

/**
 * Told when the view is tapped anywhere (also outside the photo): x and y in view pixels.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
