/*
 * Grid view that, when its layout height is wrap_content, measures tall enough for all its rows
 * instead of only a scrolling window of them.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {

    public WrapHeightGridView(Context context) {
        super(context);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取GridView LayoutParams的高度
        int height = getLayoutParams().height;
        //makeMeasureSpec(int size, int mode): 通过指定的尺寸和模式创建一个measureSpec
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //MeasureSpec.AT_MOST: 至多不能超过指定的尺寸
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
