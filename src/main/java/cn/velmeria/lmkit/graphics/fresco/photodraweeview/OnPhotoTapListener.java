package cn.velmeria.lmkit.graphics.fresco.photodraweeview;

import android.view.View;

/**
 * Told when the photo itself is tapped: x and y are where, as fractions (0..1) of its width and
 * height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
