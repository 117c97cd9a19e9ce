/*
 * Video block of a plain moment item: the base handles sizing and playback, and this class shows
 * the moment's text with emoji, or hides the text when it is empty.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.emoji.EmojiTextLoader;

import cn.velmeria.pengpeng.R;

import app.moment.MomentInfo;

/**
 * 瞬间视频布局
 */
public class ContentVideoDefaultLayout extends ContentVideoBaseLayout {

    public ContentVideoDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentVideoDefaultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoDefaultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_video;
    }

    @Override
    protected void setVideoText(MomentInfo data) {
        // The base call comes first, so the cap and the delayed line check are set before the text
        // arrives; the check then runs 100 ms later against this text.
        super.setVideoText(data);
        if (TextUtils.isEmpty(data.getContent())) {
            // The expand button is hidden too, since no line check is scheduled for empty text.
            content.setVisibility(GONE);
            moreText.setVisibility(GONE);
        } else {
            // 设置文本，带emoji
            content.setVisibility(VISIBLE);
            EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), data.getContent(),
                    data.getExtraText(), content);
        }
    }
}
