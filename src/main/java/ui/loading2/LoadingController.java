/*
 * Contract for showing and hiding a loading state, drawn from a DrawableSource that can be read
 * and replaced, and for receiving touch events.
 */
package ui.loading2;

import android.view.MotionEvent;

/**
 * 加载状态控制器。
 */
public interface LoadingController {

    /**
     * 显示加载状态。
     */
    void show();

    /**
     * 隐藏加载状态。
     */
    void hide();

    //获取Drawable提供者
    DrawableSource getDrawableSource();

    //设置Drawable提供者
    void setDrawableSource(DrawableSource drawableSource);

    boolean onTouchEvent(MotionEvent event);

}
