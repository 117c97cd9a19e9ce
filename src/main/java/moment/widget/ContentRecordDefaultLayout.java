/*
 * Supplies the audio layout for a moment item on top of ContentRecordBaseLayout: it returns
 * layout_content_record from getLayoutId and sets itself vertical once the base constructor has
 * run.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

/**
 * 瞬间item音频布局
 */
class ContentRecordDefaultLayout extends ContentRecordBaseLayout {
    public ContentRecordDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentRecordDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRecordDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutId() {
        // Differs from the relay audio layout only in this resource and in not overriding
        // getPrefixText.
        return R.layout.layout_content_record;
    }
}
