/*
 * Shows a shared-content card inside a chat bubble, either for a web link or for a moment shared
 * from another user. The constructors read a layout-type attribute and inflate the left or right
 * variant, and both variants fill the same view fields. bindMessage tries the link card first and
 * falls back to the moment card. Each card returns false when its data is absent, and each
 * replaces the view's click listener. For moments it queries user info with this view as the
 * UserCardListener, so onGetUserCard later replaces the numeric id in the title with the user's
 * name.
 */
package message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.HttpResult;
import app.api.MomentApi;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.message.data.Message2;
import app.message.data.ShareLinkData;
import app.message.data.ShareMomentData;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;
import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import moment.ui.MomentDetailsNewUI;

/**
 * 用于聊天中分享内容消息
 */

public class MessageShareLinkView extends RelativeLayout implements UserCardListener {

    private WebImageProxyView coverImage;
    private View initRightLayout;
    private View videoIcon;
    private TextView titleView;
    private TextView subTitleView;
    private TextView contentView;

    private static final int LEFT_LAYOUT = 0;   // 左侧布局
    private static final int RIGHT_LAYOUT = 1;  // 右侧布局
    /**
     * Chosen once at construction. A value other than LEFT_LAYOUT or RIGHT_LAYOUT inflates
     * nothing, and the view fields stay null.
     */
    private int layoutType = LEFT_LAYOUT;

    /**
     * Sharer id from the last bound moment. It stays 0 until a moment card is bound.
     */
    private int userId;

    public MessageShareLinkView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MessageShareLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Turning off padding clipping lets children draw into the bubble's padding.
     */
    private void initLeftView() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_share_left, this);
        setBackgroundResource(R.drawable.share_link_bubble_left);
        setClipToPadding(false);
        coverImage = findViewById(R.id.share_image);
        initRightLayout = findViewById(R.id.is_record);
        videoIcon = findViewById(R.id.is_video);
        titleView = findViewById(R.id.share_link_title);
        subTitleView = findViewById(R.id.share_link_sub_title);
        contentView = findViewById(R.id.share_link_content);
    }

    /**
     * This must look up the same ids as initLeftView, because the bind methods use the fields
     * without knowing which side was inflated.
     */
    private void initRightView() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_share_right, this);
        setBackgroundResource(R.drawable.share_link_bubble_right);
        setClipToPadding(false);
        coverImage = findViewById(R.id.share_image);
        initRightLayout = findViewById(R.id.is_record);
        videoIcon = findViewById(R.id.is_video);
        titleView = findViewById(R.id.share_link_title);
        subTitleView = findViewById(R.id.share_link_sub_title);
        contentView = findViewById(R.id.share_link_content);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With no attributes (the one-argument constructor), the default LEFT_LAYOUT is kept.
        // Otherwise index 0 of the styleable array is read, and the TypedArray is recycled at
        // once.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageShareLinkView);
            layoutType = typedArray.getInt(0, LEFT_LAYOUT);
            typedArray.recycle();
        }

        switch (layoutType) {
            case LEFT_LAYOUT:
                initLeftView();
                break;
            case RIGHT_LAYOUT:
                initRightView();
                break;
            default:
        }
    }

    private boolean bindLinkCard(final Message2 message) {
        if (message == null) {
            return false;
        }

        final ShareLinkData linkData = message.findData(ShareLinkData.class);
        if (linkData == null) {
            return false;
        }

        // A link card always shows the round app icon as its cover and hides the record badge,
        // video icon and subtitle. Its content may wrap to two lines.
        ImageLoaderHolder.webImageLoader.getPresenter().displayResource(R.drawable.app_icon_round, coverImage);

        initRightLayout.setVisibility(GONE);
        videoIcon.setVisibility(GONE);
        titleView.setText(linkData.getTitle());
        subTitleView.setVisibility(GONE);
        contentView.setMaxLines(2);
        contentView.setText(linkData.getContent());

        // Every bind installs a fresh listener, so a recycled view opens the current link rather
        // than an earlier one.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Opens the link URL in BrowserUI, passing the server version, master id, session
                // id and the large-user flag for the master.
                BrowserUI.startActivity(getContext(), linkData.getUrl(), false, true,
                        VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                        MasterManager.getSessionId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
            }
        });
        return true;
    }

    private boolean bindMomentCard(Message2 message) {
        if(message == null) {
            return false;
        }

        ShareMomentData momentData = message.findData(ShareMomentData.class);
        if(momentData == null) {
            return false;
        }

        try {
            // 动态id由"/"分隔的附件信息组成
            AttachInfo attachInfo = new AttachInfo();
            // Part 0 of the split is skipped. Example: "a/m1/42/1/99/n" gives moment id m1, user
            // 42, attach type 1, commit time 99 and name n. Too few parts or a non-numeric field
            // throws, and the catch shows the sharer's avatar instead.
            String[] mateData = momentData.getMomentId().split("/");
            attachInfo.setMomentId(mateData[1]);
            attachInfo.setUserId(Integer.parseInt(mateData[2]));
            attachInfo.setAttachType(Integer.parseInt(mateData[3]));
            attachInfo.setCommitTime(Long.parseLong(mateData[4]));
            attachInfo.setAttachName(mateData[5]);
            ImageLoader2.getMomentLoader().displayAttach(attachInfo, coverImage, ImageLoader2.getMomentLoader().getDisplayOptions());
        } catch (Exception ex) {
            ImageLoader2.getAvatarLoader().displayAvatar(momentData.getUserId(), coverImage, ImageLoader2.getMomentLoader().getDisplayOptions());
        }

        // Type2 values 2, 3 and 4 show the record badge with the record subtitle. Values 6 and 10
        // show the video icon with the video subtitle. Any other value shows only the text
        // subtitle.
        if(momentData.getType2() == 2 || momentData.getType2() == 3 || momentData.getType2() == 4) {
            initRightLayout.setVisibility(VISIBLE);
            videoIcon.setVisibility(GONE);
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(R.string.vst_string_moment_share_record);
        } else if (momentData.getType2() == 6 || momentData.getType2() == 10) {
            initRightLayout.setVisibility(GONE);
            videoIcon.setVisibility(VISIBLE);
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(R.string.vst_string_moment_share_video);
        } else {
            initRightLayout.setVisibility(GONE);
            videoIcon.setVisibility(GONE);
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(R.string.vst_string_moment_share_text);
        }
        // The title starts as the numeric id. userId is stored before the query so that getUserID
        // and the fallback in onGetUserCard both refer to this sharer.
        titleView.setText(String.valueOf(momentData.getUserId()));
        userId = momentData.getUserId();
        UserDisplayHelper.queryUserInfo(userId, new UserInfoDispatcher(this), 2);
        // Unlike the link card, moment content is limited to one line and has emoji parsed.
        contentView.setMaxLines(1);

        contentView.setText(ParseIOSEmoji.getContainFaceString(getContext(), momentData.getContent(), ParseIOSEmoji.EmojiType.SMALL));

        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // When offline, the tap only shows the network notice and no request is sent.
                if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
                    return;
                }

                // The details request is asynchronous. The moment screen opens only when its
                // result arrives.
                MomentApi.getMomentDetails(momentData.getUserId(), momentData.getTopicId(), result -> openMomentDetails(result));
            }

            private void openMomentDetails(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // On success the result object is cast to MomentInfo. A failed result shows
                    // the invalid-moment toast instead.
                    MomentInfo momentInfo = (MomentInfo) httpResult.getObject();
                    MomentDetailsNewUI.MomentDetailsArgs momentDetailsArgs = new MomentDetailsNewUI.MomentDetailsArgs(momentInfo);
                    MomentDetailsNewUI.startActivity(getContext(), momentDetailsArgs);
                } else {
                    ToastUtil.showToastRes(R.string.moment_invalid);
                }
            }
        });
        return true;
    }

    public boolean bindMessage(Message2 message) {
        // The moment card is tried only when the link card returns false. When neither kind of
        // data is present, false is returned and the views keep their earlier content.
        return bindLinkCard(message) || bindMomentCard(message);
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // TextUtils.isEmpty treats null as empty, so a missing or blank name falls back to the
        // numeric id.
        if(! TextUtils.isEmpty(userCard.getUserName())) {
            titleView.setText(ParseIOSEmoji.getContainFaceString(getContext(), userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        } else {
            titleView.setText(String.valueOf(userId));
        }
    }

    @Override
    public int getUserID() {
        return userId;
    }

}
