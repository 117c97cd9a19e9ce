package ui.loading2;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable 提供者。
 */
public interface DrawableSource {

    //获取Drawable
    Drawable getDrawable();

    //获取边界信息
    Rect getBounds();
}
