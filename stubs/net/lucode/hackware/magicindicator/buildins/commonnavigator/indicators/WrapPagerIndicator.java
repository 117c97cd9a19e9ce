// Stands in for MagicIndicator's WrapPagerIndicator (net.lucode.hackware.magicindicator), which Maven
// doesn't serve: a filled, fully rounded box around the current tab's content, horizontalPadding wider
// on each side, that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int horizontalPadding;
    /**
     * Stays at 6 dp because no setter is given. The library's indicator exposes
     * setVerticalPadding.
     */
    private int verticalPadding;
    private int fillColor;
    private List<PositionData> positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = (int) (10 * density);
        verticalPadding = (int) (6 * density);
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(fillColor);
        // The corner radius is always half the box height here. The library's indicator uses that
        // only until setRoundRadius gives another value.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        PositionData a = positions.get(Math.min(positions.size() - 1, position));
        PositionData b = positions.get(Math.min(positions.size() - 1, position + 1));
        rect.left = a.mContentLeft - horizontalPadding + (b.mContentLeft - a.mContentLeft) * positionOffset;
        rect.right = a.mContentRight + horizontalPadding + (b.mContentRight - a.mContentRight) * positionOffset;
        rect.top = a.mContentTop - verticalPadding + (b.mContentTop - a.mContentTop) * positionOffset;
        rect.bottom = a.mContentBottom + verticalPadding + (b.mContentBottom - a.mContentBottom) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
