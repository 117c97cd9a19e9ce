/*
 * Image moment shown in relay form: the text block is made visible and starts with the moment's
 * display name, followed by the content with emoji rendering. The grid and clicks come from the
 * base class.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.emoji.EmojiTextLoader;

import app.session.MomentActions;

import app.moment.MomentInfo;

import cn.velmeria.pengpeng.R;

/**
 * Package-private, so only code in moment.widget can create it directly.
 */
class ContentImageRelayLayout extends ContentImageBaseLayout {

    public ContentImageRelayLayout(Context context) {
        this(context, null);
    }

    public ContentImageRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ContentImageRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_image_relay;
    }

    @Override
    protected void setImageText(MomentInfo moment) {
        super.setImageText(moment);
        contentLayout.setVisibility(VISIBLE);
        String displayName = MomentActions.getDisplayName(moment);
        contentText.setUserName(displayName);
        // Two spaces come before the content, after the user name set above. A null content would
        // render as the text "null" after them.
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), "  " + moment.getContent(), moment.getExtraText(), contentText);
    }
}
