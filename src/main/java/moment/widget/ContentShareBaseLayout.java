/*
 * Base for share previews that show a third-party link from a moment. Subclasses supply the
 * layout; this class reads a title text and an image address from the moment's remark JSON, shows
 * the moment's own text beside them, and opens the share link in BrowserUI when the view is
 * tapped. bind stores the moment and its link and then calls bindContent, which reads this.data,
 * so the store must come first. Long remark texts are cut to 12 lines with a "more" control, and
 * setShowTextMore must be called before bind.
 */
package moment.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

import friend.FriendHomeUI;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import app.session.MomentActions;
import app.session.MomentManager;

import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;

import app.moment.MomentInfo;
import app.moment.MomentUser;

import app.common.UserCardManager;
import app.common.VersionUtils;

import app.emoji.EmojiTextLoader;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 瞬间item第三方链接布局
 */
abstract class ContentShareBaseLayout extends LinearLayout implements
        MomentLinkTextView.OnUserNameClickListener,
        MomentLinkTextView.OnLinkClickListener, View.OnClickListener,
        MomentLinkTextView.OnReferClickListener, View.OnLongClickListener {
    protected MomentLinkTextView content;
    /**
     * Hidden at start and shown only by checkLineCount when the remark text runs past 12 lines.
     */
    private TextView moreText;
    private WebImageProxyView image;
    private MomentLinkTextView text;
    /**
     * Link from getFormatDesc() of the last bound moment; it is null until the first bind, and a
     * tap passes whatever it holds to the browser.
     */
    private String url;

    public ContentShareBaseLayout(Context context) {
        this(context, null);
    }

    public ContentShareBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentShareBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * The layout from getLayoutID() must contain views with the ids tv_content, image_text_more,
     * image and text, or the lookups below return null.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutID(), this);
        setOrientation(LinearLayout.VERTICAL);

        content = findViewById(R.id.tv_content);
        moreText = findViewById(R.id.image_text_more);

        moreText.setVisibility(GONE);

        image = findViewById(R.id.image);
        text = findViewById(R.id.text);

        // Placeholder icon. It is replaced only when a remark has an image. A later bind without
        // an image shows the placeholder again.
        ImageLoader2.getDefaultLoader().displayResource(R.raw.app_icon_large, image);

        text.setOnClickUserNameListener(this);
        text.setOnClickLinkListener(this);
        text.setOnClickReferListener(this);
        setOnClickListener(this);
    }

    /**
     * Lifts the 12-line limit; the button does not return until the next bind runs checkLineCount
     * again.
     */
    private void onMoreClick(View view) {
        content.setMaxLines(Integer.MAX_VALUE);
        moreText.setVisibility(GONE);
    }

    /**
     * getLineCount() reports 0 before the text view has a layout, so this only runs from the
     * delayed post in bindContent; exactly 12 lines leaves the button hidden.
     */
    private void checkLineCount() {
        int lines = content.getLineCount();
        if (lines > 12) {
            moreText.setVisibility(VISIBLE);
        } else {
            moreText.setVisibility(GONE);
        }
    }

    /**
     * Opens the profile of the moment's author, so a moment must be bound first.
     */
    @Override
    public void onUserNameClick(View view) {
        Class<?> parent;
        if (getContext() instanceof FrameworkUI) {
            parent = MomentNewFragment.class;
        } else {
            parent = getContext().getClass();
        }
        FriendHomeUI.startActivity(getContext(), data.getUserId(), 23, 12, parent.getSimpleName());
    }

    @Override
    public void onLinkClick(String content) {
        TopicDetailUI.Companion.startByTopicTitleFromModule(getContext(), content, 220);
    }

    @Override
    public void onReferClick(MomentUser user) {
        if (user != null && user.getUserId() > 0) {
            Class<?> parent;
            if (getContext() instanceof FrameworkUI) {
                parent = MomentNewFragment.class;
            } else {
                parent = getContext().getClass();
            }
            FriendHomeUI.startActivity(getContext(), user.getUserId(), 23, 12, parent.getSimpleName());
        }
    }

    /**
     * A tap on any part of the view that no child handles opens the share link with the current
     * session values.
     */
    @Override
    public void onClick(View v) {
        BrowserUI.startActivity(getContext(), url, false, true, VersionUtils.getServerVersion(),
                MasterManager.getMasterId(), MasterManager.getSessionId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the remark text offers copying; returning false leaves the long press unconsumed.
        if (v.getId() == R.id.tv_content) {
            MomentActions.showCopyDialog(getContext(), content.getText().toString());
        }
        return false;
    }

    public void bind(MomentInfo data) {
        this.data = data;

        url = data.getFormatDesc();
        bindContent(data);

        // Clearing with an empty string stops a recycled row from showing the previous moment's
        // text.
        if (TextUtils.isEmpty(data.getContent())) {
            text.setText("");
        } else {
            text.setReferInfos(this.data.getUserTagInfo().getUsers());
            EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), data.getContent(),
                    data.getExtraText(), text);
        }
    }

    private MomentInfo data;

    protected void bindContent(MomentInfo data) {
        content.setReferInfos(this.data.getUserTagInfo().getUsers());
        content.setOnClickUserNameListener(this);
        content.setOnLongClickListener(this);
        content.setOnClickLinkListener(this);
        content.setOnClickReferListener(this);
        content.setOnClickListener(v -> openDetail(data, v));

        // Defaults used when the remark lacks a key or is not valid JSON: no text and the
        // placeholder image.
        String content_ = "";
        String image_ = null;
        try {
            JSONObject remark = new JSONObject(data.getRemark());
            content_ = remark.optString("content", "");
            // The null fallback lets a missing "image" key select the placeholder below.
            image_ = remark.optString("image", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), content_,
                data.getExtraText(), content);

        if (!TextUtils.isEmpty(image_)) {
            ImageLoaderHolder.INSTANCE.getPresenter().display(Uri.parse(image_), image, MomentManager.getDisplayOptions());
        } else {
            ImageLoader2.getDefaultLoader().displayResource(R.raw.app_icon_large, image);
        }

        // With the flag off the text shows in full, and the more button keeps whatever listener
        // and visibility it had before.
        if (showTextMore) {
            // 控制纯文本展开与收起显示
            content.setMaxLines(12);
            moreText.setOnClickListener(this::onMoreClick);
            // The 100 ms delay lets the new text lay out before its line count is read.
            content.postDelayed(this::checkLineCount, 100);
        } else {
            content.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private void openDetail(MomentInfo data, View view) {
        MomentDetailsNewUI.MomentDetailsArgs args = new MomentDetailsNewUI.MomentDetailsArgs(data);
        MomentDetailsNewUI.startActivity(getContext(), args);
    }

    /**
     * Called from the constructor before subclass fields are set, so it should return a constant
     * layout id.
     */
    protected abstract int getLayoutID();
    protected boolean showTextMore = true;
    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }
}
