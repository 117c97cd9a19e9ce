package common.ui.maskguide;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public interface MaskGuide{

    /**
     * 出现在屏幕上
     * @param guide 引导对象
     * @param maskView 显示遮罩的
     */
    void onGuideShown(MaskGuide guide, MaskView maskView);

    /**
     * 消失于屏幕
     * @param guide 引导对象
     * @param maskView 显示遮罩的
     */
    void onGuideDismissed(MaskGuide guide, MaskView maskView);

    HighlightInfo getMaskDrawable();
    /**
     * 获取引导目标
     * @return 目标视图
     */
    View getTargetView();

    /**
     * 获取目标矩形
     * @return 矩形范围
     */
    RectF getTargetRect();

    /**
     * 获取蒙层引导的配置
     */
    GuideConfig getConfig();

    /**
     * 引导形状配置
     * @return 形状
     */
    int getShape();

    /**
     * 引导文字描述所在位置
     * @return Gravity
     */
    int getGravity();


    class GuideConfig{

    }

    class HighlightInfo {
        // 0 矩形, 1 圆形, 2 圆角矩形, 3 中心圆, 4 自定义
        int shape;
        Object data;
    }


    interface HighlightPainter{
        void paint(MaskGuide.HighlightInfo highlightInfo, RectF highlightRegion, Canvas canvas);
    }

}
