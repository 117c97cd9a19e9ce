/*
 * Draws a full-size translucent overlay with see-through holes cut at registered regions.
 * setBounds allocates an offscreen ARGB bitmap matching the bounds. On each draw the bitmap is
 * filled with the overlay color, each highlight region is erased with a CLEAR-mode paint, and the
 * result is copied onto the target canvas at 0,0. Highlights are kept in insertion order, and
 * adding or clearing them requests a redraw. Until bounds with positive width and height are set,
 * draw paints nothing.
 */
package common.ui.maskguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MaskDrawable extends Drawable {

    /**
     * Each entry pairs a region in bitmap coordinates, where 0,0 is the bitmap's top-left, with
     * the info whose shape code picks how the hole is cut.
     */
    private List<Pair<RectF, MaskGuide.HighlightInfo>> highlights = new ArrayList<>();

    private Paint clearPaint;
    private Paint overlayPaint = new Paint();

    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    public MaskDrawable(@ColorInt int maskColor){
        overlayPaint.setColor(maskColor);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode sets every pixel it touches to fully transparent whatever the paint color,
        // which is what makes the holes; drawing into a private bitmap keeps that erase away from
        // whatever lies beneath on the caller's canvas.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);//使其绘制的图形边缘更加平滑
    }

    public MaskDrawable addHighlight(RectF highlightRegion, MaskGuide.HighlightInfo highlightInfo){
        // A null region or info is ignored without error, and the drawable is still returned for
        // chaining.
        if(highlightRegion != null && highlightInfo != null){
            highlights.add(new Pair<>(highlightRegion, highlightInfo));
            invalidateSelf();
        }
        return this;
    }

    public void clearHighlights(){
        highlights.clear();
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (maskBitmap == null) {
            return;
        }
        // Without this reset, a translucent overlay would blend over the previous frame's pixels
        // and grow darker with every redraw.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        //绘制遮罩层
        maskCanvas.drawPaint(overlayPaint);


        //遍历高亮信息
        for(Pair<RectF, MaskGuide.HighlightInfo> pair : highlights){

            RectF highlightRegion = pair.first;
            MaskGuide.HighlightInfo highlightInfo = pair.second;

            switch (highlightInfo.shape){
                case 0:
                    if (!highlightRegion.isEmpty()) {
                        //绘制矩形挖孔
                        maskCanvas.drawRect(highlightRegion, clearPaint);
                    }
                    break;
                case 1:
                {
                    if (!highlightRegion.isEmpty()) {
                        //绘制圆形挖孔
                        maskCanvas.drawOval(highlightRegion, clearPaint);
                    }
                    break;
                }
                case 2:{

                    if (!highlightRegion.isEmpty()) {
                        // The corner radius comes from data when it is a Float, Integer or Long;
                        // any other type, or null, leaves radius 0 and square corners. For
                        // example, Integer 12 gives 12px corners.
                        float r = 0;
                        //获取圆角半径
                        if(highlightInfo.data instanceof Float){
                            r = (float) highlightInfo.data;
                        }else if(highlightInfo.data instanceof Integer){
                            r = (int) highlightInfo.data;
                        }else if(highlightInfo.data instanceof Long){
                            r = (long) highlightInfo.data;
                        }
                        //绘制圆角矩形挖孔
                        maskCanvas.drawRoundRect(highlightRegion, r, r, clearPaint);
                    }
                    break;
                }
                case 3:{
                    if (!highlightRegion.isEmpty()) {
                        // The circle is centered on the region's center but its radius comes from
                        // data rather than the region size, so it can spill past or sit inside the
                        // region; with no numeric data the radius is 0.
                        float r = 0;
                        //获取半径
                        if(highlightInfo.data instanceof Float){
                            r = (float) highlightInfo.data;
                        }else if(highlightInfo.data instanceof Integer){
                            r = (int) highlightInfo.data;
                        }else if(highlightInfo.data instanceof Long){
                            r = (long) highlightInfo.data;
                        }
                        //绘制圆形挖孔
                        maskCanvas.drawCircle(highlightRegion.centerX(), highlightRegion.centerY(),r, clearPaint);
                    }
                }
                break;
                case 4:
                    // The painter stored in data gets the mask canvas and may draw anything with
                    // its own paint. Unlike the other shapes, it is called even for an empty
                    // region. Shape codes without a case are skipped.
                    if(highlightInfo.data instanceof MaskGuide.HighlightPainter){
                        ((MaskGuide.HighlightPainter)highlightInfo.data).paint(highlightInfo, highlightRegion, maskCanvas);
                    }
                    break;
            }
        }

        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the overlay fill takes this alpha, replacing the alpha of the color given to the
        // constructor.
        overlayPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // A zero or negative width or height drops the bitmap, so draw becomes a no-op until valid
        // bounds arrive.
        if ((right - left) <= 0 || (bottom - top) <= 0) {
            maskBitmap = null;
            maskCanvas = null;
            return;
        }

        // Each setBounds call with a positive size allocates a fresh bitmap, even when the size is
        // unchanged.
        maskBitmap = Bitmap.createBitmap((right - left), (bottom - top), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
    }

}
