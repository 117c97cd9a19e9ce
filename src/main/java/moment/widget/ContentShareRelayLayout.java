/*
 * Share-link card shown inside a relayed moment: after the base binds the card, the upper text is
 * rewritten to begin with the quoted moment's author name.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.emoji.EmojiTextLoader;

import cn.velmeria.pengpeng.R;

import app.session.MomentActions;

import app.moment.MomentInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发瞬间第三方链接布局
 */
class ContentShareRelayLayout extends ContentShareBaseLayout {
    public ContentShareRelayLayout(Context context) {
        this(context, null);
    }

    public ContentShareRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentShareRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.item_moment_content_relay_share_link;
    }

    @Override
    protected void bindContent(MomentInfo data) {
        super.bindContent(data);

        // The name goes onto the text view first; the remark content then follows it with two
        // leading spaces.
        content.setUserName(MomentActions.getDisplayName(data));

        String description_ = "";

        try {
            // The remark is parsed again here; on failure the text becomes just the two spaces,
            // replacing what the base wrote.
            JSONObject remark = new JSONObject(data.getRemark());
            description_ = remark.optString("content", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), "  " + description_,
                data.getExtraText(), content);
    }
}
