/*
 * Video block inside a relayed moment: after the base sets up the text limits, the text becomes
 * the quoted author's name followed by the moment's content.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.emoji.EmojiTextLoader;

import cn.velmeria.pengpeng.R;

import app.session.MomentActions;

import app.moment.MomentInfo;

/**
 * 瞬间转发视频布局
 */
public class ContentVideoRelayLayout extends ContentVideoBaseLayout {

    public ContentVideoRelayLayout(Context context) {
        this(context, null);
    }

    public ContentVideoRelayLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoRelayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_video_relay;
    }

    @Override
    protected void setVideoText(MomentInfo data) {
        super.setVideoText(data);
        content.setUserName(MomentActions.getDisplayName(data));
        // The content follows the name after two spaces; there is no empty-text branch here, so
        // the text view stays visible, unlike in the plain video layout.
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), "  " + data.getContent(),
                data.getExtraText(), content);
    }
}
