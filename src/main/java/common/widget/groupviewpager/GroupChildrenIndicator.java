/*
 * A horizontal container whose children act as page markers for a grouped pager: setSelection
 * marks one child selected and the rest unselected, and getView lets subclasses supply a different
 * view.
 */
package common.widget.groupviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import groupchildren.ChildrenClickListener;

/**
 * 分组ViewPager子页面的指示器
 */
public class GroupChildrenIndicator extends LinearLayout implements View.OnClickListener {

    public GroupChildrenIndicator(Context context) {
        super(context);
    }


    /**
     * Checks every child, so an index outside 0 to childCount − 1, such as −1, leaves all children
     * unselected.
     */
    public void setSelection(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.setSelected(i == index);
        }
    }

    /**
     * 如果元素是自定义的视图 重写这个方法
     * @return 返回视图本身
     */
    public View getView(){
        return this;
    }


    @Override
    public void onClick(View v) {
    }

    public void setOnClickChildrenListener(ChildrenClickListener listener) {
    }
    public GroupChildrenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
