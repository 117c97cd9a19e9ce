/*
 * Full-screen Gallery image view that zooms and pans its bitmap through matrices. The displayed
 * matrix is baseMatrix followed by supportMatrix, and zoom and translation change only
 * supportMatrix. After every zoom, translateIntoBounds recentres the image or pulls it to the
 * screen edges. Setting a bitmap or BitmapDrawable records the image size, computes the scale that
 * fits the screen and zooms to it. The fit scale and the bounds checks use the display size
 * captured at construction, not the view size.
 */
package common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Gallery;

import androidx.appcompat.widget.AppCompatImageView;

import app.log.Log2;

public class GalleryImageView extends AppCompatImageView {
    protected Matrix baseMatrix = new Matrix();
    protected Matrix supportMatrix = new Matrix();
    /**
     * Reused by getImageViewMatrix, so the next call overwrites a returned matrix.
     */
    private final Matrix tempMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected Bitmap bitmap = null;

    private int imageWidth;
    private int imageHeight;
    private int initialWidth = -1;
    private int initialHeight = -1;
    /**
     * Zoom limits for zoomTo; getMatrixValue recomputes minScale as half the screen width divided
     * by the image width.
     */
    private float maxScale = 5;
    private float minScale = 0f;

    private int screenWidth = getResources().getDisplayMetrics().widthPixels;
    private int screenHeight = getResources().getDisplayMetrics().heightPixels;

    private float fitScale;

    protected Handler handler = new Handler();
    float scaleValue = 0.0F;

    public GalleryImageView(Context context) {
        super(context);
        initScaleType();
    }

    /**
     * Smallest ratio that fits the whole image on screen: a 1080x1920 screen with a 2160x1080
     * image gives min(0.5, 1.78) = 0.5.
     */
    private void computeFitScale() {
        fitScale = Math.min(screenWidth / (float) imageWidth, screenHeight / (float) imageHeight);
    }

    private void initScaleType() {
        setScaleType(ScaleType.MATRIX);
        Gallery.LayoutParams params = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    /**
     * Maps the bitmap through the current matrix. Along each requested axis, a side smaller than
     * the screen is centred; otherwise a gap at either edge is closed. For example, height 800,
     * screen 2000 and top 100 give deltaY 600 - 100 = 500.
     */
    protected void translateIntoBounds(boolean translateX, boolean translateY) {
        if (bitmap == null) {
            return;
        }
        float deltaX = 0.0f;
        float deltaY = 0.0f;

        Matrix m = getImageViewMatrix();
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(r);
        float height = r.height();
        float width = r.width();
        if (translateY) {
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2 - r.top;
            } else if (r.top > 0) {
                deltaY = -r.top;
            } else if (r.bottom < screenHeight) {
                deltaY = screenHeight - r.bottom;
            }
        }
        if (translateX) {
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - r.left;
            } else if (r.left > 0) {
                deltaX = -r.left;
            } else if (r.right < screenWidth) {
                deltaX = screenWidth - r.right;
            }
        }

        translateBy(deltaX, deltaY);

    }

    /**
     * Also updates minScale as a side effect, so every getScale call refreshes the lower zoom
     * limit. For example, screen width 1080 and image width 2160 give 0.25.
     */
    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        minScale = screenWidth / 2f / (float) imageWidth;
        return matrixValues[valueIndex];
    }

    protected Matrix getImageViewMatrix() {
        tempMatrix.set(baseMatrix);
        tempMatrix.postConcat(supportMatrix);
        return tempMatrix;
    }

    public void translateBy(float deltaX, float deltaY) {
        supportMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomToCenter(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Clamps the target to the zoom limits and applies it around the given point as a ratio to the
     * current supportMatrix scale, then re-fits the position. getScale runs first, so minScale is
     * fresh. A NaN or infinite target changes nothing, for example when imageWidth is 0 and
     * minScale is infinite.
     */
    protected void zoomTo(float scale, float centerX, float centerY) {

        float currentScale = getScale();
        if (scale > maxScale) {
            scale = maxScale;
        } else if (scale < minScale) {
            scale = minScale;
        }
        if (Float.isNaN(scale) || Float.isInfinite(scale)) {
            return;
        }
        float deltaScale = scale / currentScale;
        supportMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        translateIntoBounds(true, true);
    }

    /**
     * tickNum is a duration in milliseconds. Each run scales linearly with elapsed time, so going
     * from 1 to 3 over 300 ms gives 2 at 150 ms. It reposts itself until the time is up and ends
     * exactly on the target.
     */
    protected void animateZoom(float scale, final float centerX, final float centerY, final float tickNum) {
        final float rate = (scale - getScale()) / tickNum;
        final float startScale = getScale();
        final long startTime = System.currentTimeMillis();

        handler.post(new Runnable() {

            @Override
            public void run() {
                float t = Math.min(tickNum, (System.currentTimeMillis() - startTime));
                float s = startScale + rate * t;
                zoomTo(s, centerX, centerY);
                if (t < tickNum) {
                    handler.post(this);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back press while zoomed past 1 resets the zoom to 1 and is consumed; otherwise the key
        // is handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            if (getScale() > 1f) {
                this.zoomToCenter(1f);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing, so image and matrix changes never trigger a layout pass.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void requestLayout() {
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            // The image size is taken from a bitmap only while no size is set, so later bitmaps
            // keep the earlier or externally set size.
            if (imageWidth == 0 || imageHeight == 0) {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                initScaleType();
            }
            computeFitScale();
            zoomTo(fitScale, screenWidth / 2f, screenHeight / 2f);
        }

        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        // The drawable must be a BitmapDrawable or null; any other type fails this cast.
        BitmapDrawable d = (BitmapDrawable) drawable;

        if (d != null && d.getBitmap() != null) {
            bitmap = d.getBitmap();
            
            if (imageWidth == 0 || imageHeight == 0) {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                initScaleType();
            }
            Log2.debug("dly", "w:" + imageWidth + " h:" + imageHeight, false);
            computeFitScale();
            zoomTo(fitScale, screenWidth / 2f, screenHeight / 2f);
        }

        super.setImageDrawable(drawable);
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    protected float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Reads only supportMatrix's x scale, so baseMatrix is not included.
     */
    protected float getScale() {
        return getMatrixScale(supportMatrix);
    }

    /**
     * Returns the fit-to-screen scale, not the current zoom.
     */
    public float getScaleRate() {
        return fitScale;
    }



}
