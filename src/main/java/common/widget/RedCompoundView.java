package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DensityUtil;
import app.context.AppContext;

/**
 * 一个带红点红点数量的复合控件，使用时直接接入这个类即可
 * 如果 接入 setCount 大于0 的值，则显示数字
 * 修改红点 直接 setCount 红点数量即可
 */
public class RedCompoundView extends FrameLayout {

    private RedDotView redDotView;
    private RedDotCountView redDotCountView;

    public RedCompoundView(@NonNull Context context) {
        this(context, null);
    }

    public RedCompoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both children are created and added here, so they appear whether this view is inflated from
     * XML or built in code.
     */
    public RedCompoundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        redDotView = new RedDotView(context);
        redDotCountView = new RedDotCountView(context);
        addView(redDotView);
        addView(redDotCountView);
    }

    /**
     * 显示红点
     */
    public void showRedDot() {
        // Dot and count are exclusive: showing one hides the other, and both make this view
        // visible.
        setVisibility(VISIBLE);
        redDotCountView.setVisibility(GONE);
        redDotView.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 未读个数
     */
    public void setCount(int count) {
        setVisibility(VISIBLE);
        redDotCountView.setVisibility(VISIBLE);
        redDotView.setVisibility(GONE);
        redDotCountView.setCount(count);
    }

    /**
     * 设置数字的最小宽度，必须是数字宽高一样才有效
     *
     * @param minW 最小宽度
     */
    public void setMinW(int minW) {
        if (redDotCountView == null) {
            return;
        }
        // minW is in dp: 16 at density 2 gives a 32px square. The cast needs the params set when
        // the constructor added the view.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) redDotCountView.getLayoutParams();
        //注意这里的单位是px
        params.width = DensityUtil.dp2px(AppContext.getAppContext(), (float) minW);
        params.height = DensityUtil.dp2px(AppContext.getAppContext(), (float) minW);
        redDotCountView.setLayoutParams(params);
    }

    /**
     * 设置边距
     *
     * @param pad 边距
     */
    public void setPad(int pad) {
        if (redDotCountView == null) {
            return;
        }
        // Stored only; takes effect on the next setCount.
        redDotCountView.setPad(pad);
    }

    /**
     * 设置字体大小
     *
     * @param textSize 字体大小
     */
    public void setTextSize(int textSize) {
        if (redDotCountView == null) {
            return;
        }
        // Also stored only, applied on the next setCount.
        redDotCountView.setSize(textSize);
    }
}
