/*
 * Audio preview for a relayed moment: it shares its base with the plain audio layout, but uses
 * layout_content_record_relay and supplies a prefix text.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import app.session.MomentActions;

import app.moment.MomentInfo;

/**
 * 转发瞬间音频布局
 */
class ContentRelayRecordlayout extends ContentRecordBaseLayout {
    public ContentRelayRecordlayout(Context context) {
        this(context, null);
    }

    public ContentRelayRecordlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRelayRecordlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_content_record_relay;
    }

    @Override
    protected String getPrefixText(MomentInfo data) {
        // The prefix is the display name that MomentActions.getDisplayName returns for the moment
        // it is given.
        return MomentActions.getDisplayName(data);
    }
}
