/*
 * Default image moment content: inflates the plain image layout and, in setImageText, hides the
 * whole text block when the moment has no text. Otherwise it shows the text with emoji and colour
 * rendering, while the base class handles the grid and clicks.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.emoji.EmojiTextLoader;

import app.moment.MomentInfo;

import cn.velmeria.pengpeng.R;

public class ContentImageDefaultLayout extends ContentImageBaseLayout {

    public ContentImageDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentImageDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentImageDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_image;
    }

    /**
     * The base setData calls this, and super sets the 12-line cap first.
     */
    @Override
    protected void setImageText(MomentInfo moment) {
        super.setImageText(moment);
        // Empty or null content hides the "more" toggle along with the text.
        if (TextUtils.isEmpty(moment.getContent())) {
            contentLayout.setVisibility(GONE);
            moreText.setVisibility(GONE);
            contentText.setVisibility(GONE);
        } else {
            contentLayout.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);
            EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), moment.getContent(), moment.getExtraText(), contentText);
        }
    }
}
