/*
 * Plain share-link card for a moment item: it keeps all of ContentShareBaseLayout's behaviour and
 * only names item_moment_content_share_link as its layout.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

/**
 * 瞬间item第三方链接布局
 */
class ContentShareDefaultLayout extends ContentShareBaseLayout {

    public ContentShareDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentShareDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentShareDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    @Override
    protected int getLayoutID() {
        // Returned as a constant because the base calls this from its constructor.
        return R.layout.item_moment_content_share_link;
    }
}
