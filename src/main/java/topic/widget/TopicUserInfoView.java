/*
 * Header row for a topic post showing an avatar, an avatar mark, the user name, the topic title, a
 * commit time and a more button. The constructors inflate the layout into this view, and
 * onFinishInflate looks up the child views and registers this class as their click handler.
 * onClick routes each tap by view id to a MomentUserInfoView.UserInfoListener supplied through
 * setOnClickListener. The text setters skip null views and null input, leaving earlier content in
 * place. loadUserInfo stores the id that getUserID reports back to the honor query.
 */
package topic.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

import app.api.TopicApi;

import app.context.AppContext;

import app.image2.ImageLoader2;

import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import moment.cache.MomentRewardRepository;

import moment.widget.MomentUserInfoView;

/**
 * breif 话题用户信息
 */
public class TopicUserInfoView extends LinearLayout implements View.OnClickListener, UserHonorListener {

    private WebImageProxyView avatarView;
    private ImageView avatarMarkView;
    private TextView userNameView;
    private TextView topicNameView;
    private TextView commitTimeView;
    private ImageView moreButton;
    /**
     * May be null; every branch of onClick checks it before calling.
     */
    private MomentUserInfoView.UserInfoListener clickListener;
    /**
     * Set by loadUserInfo and returned by getUserID for the honor lookup.
     */
    private int userId;
    /**
     * Only values 3 and 4 let a moment_power tap reach onPowerClick.
     */
    private int powerType;

    public TopicUserInfoView(Context context) {
        this(context, null);
    }

    public TopicUserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated exactly once whichever is
     * used.
     */
    public TopicUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // attachToRoot true adds the inflated children directly under this layout, and the
        // horizontal orientation puts them in a row.
        LayoutInflater.from(context).inflate(R.layout.view_moment_topic_user_info, this, true);
        setOrientation(HORIZONTAL);
    }

    /**
     * breif 设置头像标记是否显示
     *
     */
    public void setAvatarMarkVisible(boolean visible) {
        if (avatarMarkView != null) {
            avatarMarkView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * breif 设置发布时间
     */
    public void setCommitTime(@NonNull String commitTime) {
        // A null view or an empty string leaves the previous time shown; passing "" does not clear
        // it.
        if (commitTimeView != null && !TextUtils.isEmpty(commitTime)) {
            commitTimeView.setText(commitTime);
        }
    }

    /**
     * breif 设置用户头像
     *
     */
    public void loadAvatar(String avatar) {
        // The TopicApi URL is displayed only when avatar is non-empty. TextUtils.isEmpty is also
        // true for null, so a null avatar gets the default drawable.
        String iconUrl = TopicApi.INSTANCE.getTopicIconUrl(avatar);
        // Round params are reset on every call with a 4dp radius converted to pixels for the app's
        // display density.
        RoundParams roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContext.getAppContext(), 4f));
        // avatarView is not null-checked, so this needs onFinishInflate to have run first.
        avatarView.setRoundParams(roundParams);
        if (TextUtils.isEmpty(avatar)) {
            ImageLoader2.getInstance().displayResource(R.drawable.ic_topic_avatar_default, avatarView, MomentRewardRepository.INSTANCE.getDefaultAvatarOptions());
        } else {
            ImageLoader2.getInstance().displayImage(iconUrl, avatarView, MomentRewardRepository.INSTANCE.getDefaultAvatarOptions());
        }

    }

    /**
     * breif 话题标题文案
     */

    public void setTopicName(CharSequence topicName) {
        if (null != topicNameView && topicName != null) {
            // Emoji sequences are turned into small inline images before the text is set; a null
            // title leaves the old one.
            SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(getContext(), topicName, ParseIOSEmoji.EmojiType.SMALL);
            topicNameView.setText(spannableStringBuilder);
        }
    }

    /**
     * breif 获取用户信息
     */
    public void loadUserInfo(int userId) {
        this.userId = userId;
        // UserInfoDispatcher wraps this view so the query result is delivered to onGetUserHonor.
        UserDisplayHelper.queryUserHonor(userId, new UserInfoDispatcher(this), false);
    }

    /**
     * breif 设置用户名称
     */
    public void setUserName(CharSequence userName) {
        if (null != userNameView && userName != null) {
            SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(getContext(), userName, ParseIOSEmoji.EmojiType.SMALL);
            userNameView.setText(spannableStringBuilder);
        }
    }

    /**
     * breif 设置更多按钮是否显示
     */
    public void setMoreBtnVisible(boolean visible) {
        // The view is looked up on every call rather than cached in a field.
        findViewById(R.id.moment_more_layout).setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onGetUserHonor(UserHonor honor) {
    }

    /**
     * breif 设置点击监听
     *
     * @param listener listener
     */
    public void setOnClickListener(MomentUserInfoView.UserInfoListener listener) {
        // This overload takes the listener interface, not View.OnClickListener, so the view's own
        // click handling stays unchanged.
        clickListener = listener;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Avatar and its mark both report as onAvatarClick.
        if (id == R.id.moment_avatar || id == R.id.moment_avatar_mark) {
            if (null != clickListener) {
                clickListener.onAvatarClick();
            }
        } else if (id == R.id.ll_user_info) {
            if (null != clickListener) {
                clickListener.onUserInfoClick();
            }
        } else if (id == R.id.moment_more || id == R.id.moment_more_layout) {
            if (null != clickListener) {
                // Both the icon and its container pass moreButton, so the listener gets the same
                // anchor whichever was tapped.
                clickListener.onMoreClick(moreButton);
            }
        } else if (id == R.id.moment_power) {
            if (powerType == 3 || powerType == 4) {
                if (null != clickListener) {
                    clickListener.onPowerClick();
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = findViewById(R.id.moment_avatar);
        avatarMarkView = findViewById(R.id.moment_avatar_mark);
        userNameView = findViewById(R.id.moment_user_name);
        topicNameView = findViewById(R.id.topic_name);
        commitTimeView = findViewById(R.id.moment_commit_dt);
        moreButton = findViewById(R.id.moment_more);
        // Five child views send taps to onClick, which tells them apart by id.
        avatarView.setOnClickListener(this);
        avatarMarkView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        findViewById(R.id.moment_more_layout).setOnClickListener(this);
        findViewById(R.id.ll_user_info).setOnClickListener(this);
    }
}
