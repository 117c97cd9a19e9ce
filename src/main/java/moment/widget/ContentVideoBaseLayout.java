/*
 * Base for video previews in the moment list. Subclasses supply the layout, and setData sizes the
 * player from the first attachment's aspect value, draws the first attachment as the thumbnail,
 * loads the second as the video and links taps to MomentVideoUI. The moment text gets link,
 * mention, copy and detail handlers and the same 12-line "more" control as the other previews. The
 * player starts muted, with a list controller whose thumb view receives the thumbnail. aspectRatio
 * persists between binds and is passed to MomentVideoUI on tap.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import home.FrameworkUI;

import app.call3.VideoCacheProxy;


import app.session.MomentActions;
import app.session.VideoThumbnailUtil;

import moment.MomentVideoUI;
import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;
import moment.video.MomentListController;
import moment.video.YwVideoPlayer;

import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentUser;

import app.context.FileUtils;

import app.image2.ImageLoader2;

import app.log.Log2;

/**
 * 瞬间item视频布局
 */
abstract class ContentVideoBaseLayout extends LinearLayout implements
        View.OnLongClickListener, MomentLinkTextView.OnLinkClickListener,
        MomentLinkTextView.OnUserNameClickListener, MomentLinkTextView.OnReferClickListener {
    protected MomentLinkTextView content;
    protected TextView moreText;
    protected YwVideoPlayer videoPlayer;

    public ContentVideoBaseLayout(Context context) {
        this(context, null);
    }

    public ContentVideoBaseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoBaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * getLayoutID() must provide video_text, video_text_more and video_view, the last being a
     * YwVideoPlayer.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutID(), this);

        content = findViewById(R.id.video_text);
        moreText = findViewById(R.id.video_text_more);
        moreText.setVisibility(GONE);
        videoPlayer = findViewById(R.id.video_view);
        // Kept in a field because setData later draws the thumbnail into this controller's thumb
        // view.
        listController = new MomentListController(getContext());
        videoPlayer.setController(listController);
        videoPlayer.setMute(true);
        // The two preview edge lengths, 165 dp and 240 dp, in pixels for this screen; at density 3
        // they are 495 and 720.
        minSize = ViewHelper.dp2px(context, 165.0f);
        maxSize = ViewHelper.dp2px(context, 240.0f);
    }

    /**
     * Subclasses that override this must call it so the line limit and more-button logic still
     * run.
     */
    @CallSuper
    protected void setVideoText(MomentInfo data) {
        if (showTextMore) {
            // Empty text returns before the line limit is touched, so the row keeps the limit from
            // its previous bind.
            if (TextUtils.isEmpty(data.getContent())) {
                return;
            }
            // 控制纯文本展开与收起显示
            content.setMaxLines(12);
            moreText.setOnClickListener(this::onMoreClick);
            content.postDelayed(this::checkLineCount, 100);
        } else {
            // With the flag off, 100 lines serves as the full height, and the more button is left
            // as it was.
            content.setMaxLines(100);
        }
    }


    private void onMoreClick(View view) {
        // Expanding uses the same 100-line cap as the flag-off case.
        content.setMaxLines(100);
        moreText.setVisibility(GONE);
    }

    /**
     * Runs after the 100 ms post so the text has a layout, since getLineCount() is 0 before that.
     */
    private void checkLineCount() {
        int lines = content.getLineCount();
        if (lines > 12) {
            moreText.setVisibility(VISIBLE);
        } else {
            moreText.setVisibility(GONE);
        }
    }

    @Override
    public void onUserNameClick(View v) {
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

    protected MomentInfo data;

    public void setData(MomentInfo data) {

        // A null moment leaves every view as it was after the previous bind.
        if (data == null) {
            return;
        }
        this.data = data;

        // The handlers, the detail tap included, are set only when tag info and its user list both
        // exist; otherwise those from a previous bind stay.
        if (!(data.getUserTagInfo() == null || data.getUserTagInfo().getUsers() == null)) {
            content.setReferInfos(data.getUserTagInfo().getUsers());
            content.setOnClickUserNameListener(this);
            content.setOnLongClickListener(this);
            content.setOnClickLinkListener(this);
            content.setOnClickReferListener(this);
            content.setOnClickListener(v -> openDetail(data, v));
        }
        setVideoText(data);

        // The current params are reused; with no attachments they are set back unchanged, so the
        // old size remains.
        ViewGroup.LayoutParams para = videoPlayer.getLayoutParams();
        int w = 0;
        int h = 0;
        if (this.data.getAttachments().getAttachList().size() > 0) {
            AttachInfo attachInfo = this.data.getAttachments().getAttachList().get(0);
            if (attachInfo != null) {
                // A value of 0 or 1 becomes 0.5625; if the first attachment is null, the value
                // left from the previous bind is used.
                aspectRatio = attachInfo.getAttachSize();
                if (aspectRatio == 1 || aspectRatio == 0) {
                    aspectRatio = DEFAULT_ASPECT_RATIO;
                }
            }
            if (aspectRatio != 1) {
                // Worked with minSize 495 and maxSize 720: 0.5625 gives 495 by 742 (495 / (2/3)),
                // 0.7 gives 495 by 660, 1.2 gives a 495 square, 1.4 gives 720 by 540 and 1.8 gives
                // 720 by 480.
                if (aspectRatio <= ratio23) {
                    h = w = minSize;
                    h = (int) (h / ratio23);
                } else if (aspectRatio <= ratio34) {
                    h = w = minSize;
                    h = (int) (h / ratio34);
                } else if (aspectRatio < ratio43) {
                    h = w = minSize;
                } else if (aspectRatio < ratio32) {
                    w = maxSize;
                    h = (int) (w / ratio43);
                } else {
                    w = maxSize;
                    h = (int) (w / ratio32);
                }
            } else {
                w = minSize;
                h = minSize;
            }

            para.width = w;
            para.height = h;
        }

        videoPlayer.setLayoutParams(para);
        videoPlayer.setNeedCrop(true);

        // Media loads only with two or more attachments: index 0 is drawn as the thumbnail and
        // index 1 is the video, so with one attachment the player is sized but not set up.
        if (data != null && data.getAttachments().getAttachList().size() > 1) {
            ImageLoader2.getMomentLoader().displayAttachmentAt(data.getAttachments().getAttachList().get(0),
                    listController.getThumbView(),
                    ImageLoader2.getMomentLoader().getDisplayOptions(), "l");

            String savePath = VideoThumbnailUtil.getVideoSavePath(data.getAttachments().getAttachList().get(1));
            // A locally saved copy is played directly; otherwise the remote address is replaced by
            // the cache server's proxy address before playback.
            if (FileUtils.isFileExists(savePath)) {
                videoPlayer.setUp(savePath, null, true);
            } else {
                String url = VideoThumbnailUtil.getMomentVideoUrl(data.getAttachments().getAttachList().get(1));
                String proxyUrl = VideoCacheProxy.getInstance().getCacheServer().getProxyUrl(url, true);
                Log2.info(TAG, "set data video url");
                videoPlayer.setUp(proxyUrl, null, true);
            }
        }

        /*
         * 启动MomentVideoUI
         * */
        videoPlayer.setOnClickListener(new OnSingleClickListener() {
            // The handler reads this.data and aspectRatio at tap time, so it always uses the
            // latest bind.
            @Override
            public void onSingleClick(View v) {
                MomentVideoUI.startActivity(getContext(),
                    ContentVideoBaseLayout.this.data, v, aspectRatio);
            }
        });
    }

    private void openDetail(MomentInfo data, View view) {
        MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(data));
    }

    protected abstract int getLayoutID();

    /* 宽高比 根据接口返回决定，没有则按照宽高比16:9播放*/
    private float aspectRatio = DEFAULT_ASPECT_RATIO;
    /* 预设值，当attach返回值为空时，按照16:9处理*/
    private static final float DEFAULT_ASPECT_RATIO = 0.5625f;

    /* 针对宽高比，设置变量*/
    private float ratio23 = 2.0f / 3.0f;
    /**
     * Bounds that split the aspect value into the five size bands used in setData.
     */
    private float ratio34 = 3.0f / 4.0f;
    private float ratio43 = 4.0f / 3.0f;
    private float ratio32 = 3.0f / 2.0f;
    private int minSize = 0;
    private int maxSize = 0;

    private MomentListController listController;
    private static final String TAG = "ContentVideoBaseLayout";

    /**
     * Copies the text of the bound moment; returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        MomentActions.showCopyDialog(getContext(), data.getContent());
        return false;
    }

    /**
     * Read by setVideoText during setData, so it must be set before setData to take effect.
     */
    protected boolean showTextMore = true;
    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }
}
