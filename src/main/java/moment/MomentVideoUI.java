/*
 * Plays a short video full-screen from a feed moment, from a chat message, or from a path passed
 * with FROM_MOMENT_EDIT. Each startActivity overload packs its source and, for feed and chat, the
 * tapped thumbnail's rectangle. onPreInitView unpacks them by source, onInitView builds the
 * header, danmu view and controller, and onInitData resolves either a local file or a cache proxy
 * URL. enterAnimation grows the cover out of the thumbnail, starts playback only once that
 * finishes, and stores the transform that exitAnimation replays on the way out. Feed comments are
 * paged by cursor into the danmu view, and audio paused in onCreate is resumed in finish.
 */
package moment;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.api.ChatApi;
import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;
import app.api.WeakCallback;
import app.build.ScreenUtil;
import app.build.TaskRegistry;
import app.call3.VideoCacheProxy;
import app.context.FileUtils;
import app.focus.FriendManager;
import app.image3.ImageSaver;
import app.image2.ImageLoader2;
import app.log.Log2;
import app.message.data.AltData;
import app.message.data.Message2;
import app.message.data.PictureAttachmentData;
import app.message.data.VideoAttachmentMessage;
import app.message2.MessageManager;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentList;
import app.moment.MomentShare;
import app.network.NetworkStatus;
import app.session.AudioPlayerManager;
import app.session.MomentManager;
import app.session.VideoThumbnailUtil;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.utils.BarUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.audio.audioroute.MusicRouteController;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import friend.FriendSelectorUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import message.MessageForwardUI;

import moment.video.MomentController;
import moment.video.YwVideoPlayer;
import moment.widget.DanmuView;

import app.common.FilePaths;
import app.common.UserCardManager;

/**
 * 朋友圈视频播放
 */
public class MomentVideoUI extends BaseActivity implements View.OnClickListener, DanmuView.WillEndListener, CompletionCallback<MomentList> {
    private static final String EXTRA_MOMENT_INFO = "moment_info";
    private static final String EXTRA_MESSAGE_INFO = "extra_message_info";
    private static final String EXTRA_LOCATION_INFO = "location_info";
    private static final String EXTRA_HEIGHT_WIDTH_RATIO = "height_width_ratio";
    private static final String EXTRA_VIDEO_PATH = "video_path";
    private static final String EXTRA_FROM = "from";
    /**
     * Values of the from extra. They choose which extras are read, how the cover is sized, whether
     * the header shows, and which long-press items are offered. A launch without the extra counts
     * as FROM_MOMENT_LIST.
     */
    public static final int FROM_MOMENT_LIST = 0;
    public static final int FROM_MOMENT_EDIT = 1;
    public static final int FROM_CHAT = 2;
    /**
     * Length in milliseconds of the enter scale, the exit scale and the background fade that runs
     * alongside each of them.
     */
    private static final int DURATION = 200;
    private MomentController mMomentController;
    private YwVideoPlayer mYwVideoPlayer;
    private MomentInfo mMomentInfo;
    private AttachInfo mVideoAttachInfo;
    private DanmuView mDanmuView;
    /**
     * Paging cursor for comment requests. It starts at "0", is replaced by each page's cursor, and
     * an empty value stops further requests.
     */
    private String mSymbol = "0";
    /**
     * Set from each comment response; once it is true, getMoreComment stops asking for pages.
     */
    private boolean isEnd;
    /**
     * Thumbnail location from the launcher. Left and top are screen coordinates, while right and
     * bottom hold the thumbnail's width and height. It is null for launches by path.
     */
    private Rect mViewLocationRect;
    /**
     * Offset and scale that map the full-size cover back onto the thumbnail. enterAnimation
     * computes them and exitAnimation replays them. If enterAnimation never ran they stay zero, so
     * the exit shrinks the player toward scale zero at no offset.
     */
    private int mLeftDelta;
    private int mTopDelta;
    private float mWidthScale;
    private float mHeightScale;
    /**
     * Black background of the root layout; its alpha is animated together with the cover in both
     * directions.
     */
    private ColorDrawable mColorDrawable;
    private View mRootView;
    private Message2 mMessage;
    private int mFrom = FROM_MOMENT_LIST;
    private String mVideoPath;
    /**
     * Height-to-width ratio from the caller; 0.5625 is used when the extra is missing.
     */
    private float mHeightWidthRatio = 0.5625F;
    //  记录是否在播放朋友圈录音
    private boolean mIsPlayingMomentRecord;

    /**
     * @param context        启动上下文
     * @param info           朋友圈信息
     * @param view           点击的视频View所在的位置,为了做视频从cover View -> play view的过渡动画
     */
    public static void startActivity(Context context, MomentInfo info, View view, float heightWidthRatio) {
        // The Rect is filled with left, top, width and height rather than four edges, so right and
        // bottom carry the size. enterAnimation divides them by the cover's size to get its start
        // scale.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect viewLoc = new Rect(location[0], location[1], view.getWidth(), view.getHeight());
        Intent intent = new Intent(context, MomentVideoUI.class);
        intent.putExtra(EXTRA_MOMENT_INFO, info);
        intent.putExtra(EXTRA_LOCATION_INFO, viewLoc);
        intent.putExtra(EXTRA_HEIGHT_WIDTH_RATIO, heightWidthRatio);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        // Reports the moment to MomentManager.viewMoment as soon as the player is launched, before
        // anything has loaded.
        MomentManager.viewMoment(info);
    }

    /**
     * Launch by path with no thumbnail rectangle. The player starts without the scale animation
     * and closes with a plain finish; with FROM_MOMENT_EDIT the delete icon is shown.
     */
    public static void startActivity(Context context, String videoPath, int from, float heightWidthRatio) {
        Intent intent = new Intent(context, MomentVideoUI.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_HEIGHT_WIDTH_RATIO, heightWidthRatio);
        context.startActivity(intent);
    }

    /**
     * @param context        启动上下文
     * @param message        消息
     * @param view           点击的视频View所在的位置,为了做视频从cover View -> play view的过渡动画
     */
    public static void startActivity(Context context, Message2 message, int from, View view, float heightWidthRatio) {
        // Packs the rectangle the same way as the moment overload. Unlike that overload, this one
        // keeps the default activity transition and passes the from value explicitly.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect viewLoc = new Rect(location[0], location[1], view.getWidth(), view.getHeight());
        Intent intent = new Intent(context, MomentVideoUI.class);
        intent.putExtra(EXTRA_MESSAGE_INFO, message);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_LOCATION_INFO, viewLoc);
        intent.putExtra(EXTRA_HEIGHT_WIDTH_RATIO, heightWidthRatio);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        // Reads only the extras that match the source. A launch without EXTRA_FROM therefore reads
        // a moment and a rectangle.
        mFrom = getIntent().getIntExtra(EXTRA_FROM, FROM_MOMENT_LIST);
        if (mFrom == FROM_MOMENT_LIST) {
            mMomentInfo = (MomentInfo) getIntent().getSerializableExtra(EXTRA_MOMENT_INFO);
            mViewLocationRect = getIntent().getParcelableExtra(EXTRA_LOCATION_INFO);
        } else if (mFrom == FROM_CHAT) {
            mMessage = getIntent().getParcelableExtra(EXTRA_MESSAGE_INFO);
            mViewLocationRect = getIntent().getParcelableExtra(EXTRA_LOCATION_INFO);
        } else {
            mVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        }
        mHeightWidthRatio = getIntent().getFloatExtra(EXTRA_HEIGHT_WIDTH_RATIO, 0.5625F);
        // Finishes when the chosen source yielded nothing playable, such as a null moment, a null
        // message or an empty path.
        if (mMomentInfo == null && mMessage == null && TextUtils.isEmpty(mVideoPath)) {
            finish();
        }
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        FileUtils.deleteFile(mVideoPath.replace("file://", ""));
        MessageProxy.sendMessage(40200035);
        finish();
    }

    @Override
    protected void onInitView() {
        // Left and right icons are set up for every source, but the whole header stays hidden
        // unless the source is FROM_MOMENT_EDIT.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.NONE, HeaderButtonType.ICON);
        getHeader().getHeaderLayout().setBackgroundResource(R.drawable.gallery_viewer_title_bg);
        getHeader().getLeftIconButton().setImageResource(R.drawable.chat_room_back_icon);
        getHeader().getTitleView().setTextColor(0xFFFFFFFF);
        getHeader().getRightIconButton().setImageResource(R.drawable.moment_picture_delete_selector);
        if (mFrom == FROM_MOMENT_EDIT) {
            getHeader().getHeaderLayout().setVisibility(View.VISIBLE);
        } else {
            getHeader().getHeaderLayout().setVisibility(View.GONE);
        }
        mRootView = findViewById(R.id.root_layout);
        mDanmuView = (DanmuView) findViewById(R.id.moment_video_danmu);
        // Starts fully opaque. enterAnimation sets it transparent and fades it back in.
        mColorDrawable = new ColorDrawable(Color.argb(0xFF, 0x0, 0x0, 0x0));
        mRootView.setBackground(mColorDrawable);
        mDanmuView.setOnDanMuisWillendNotify(this);
        // Comment danmu are fetched only for feed moments, because getMoreComment reads the
        // moment's user id and moment id.
        if (mMomentInfo != null) {
            getMoreComment();
        }
        mYwVideoPlayer = (YwVideoPlayer) findViewById(R.id.video_yw_viedoplayer);
        mMomentController = new MomentController(this);
        mYwVideoPlayer.setController(mMomentController);
        mMomentController.setOnClickListener(this);
        // Long press opens a menu holding save, plus forward for chat launches. mVideoPath is read
        // when the press happens, after onInitData has resolved it.
        mMomentController.setOnLongClickListener(view -> {
            String videoPath = mVideoPath;
            if (!mVideoPath.startsWith("file:///")) {
                videoPath = VideoCacheProxy.getInstance().getCacheServer().getProxyUrl(mVideoPath, true);//media播放链接
            }
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
            String[] items;
            if (mFrom == FROM_CHAT) {
                items = new String[]{getContext().getString(R.string.vst_string_group_chat_save_photo), getContext().getString(R.string.vst_string_common_forward)};
            } else {
                items = new String[]{getContext().getString(R.string.vst_string_group_chat_save_photo)};
            }
            String finalVideoPath = videoPath;
            builder.setItems(items, (DialogInterface dialog, int which) -> {
                // Index 0 is save and index 1 is forward; the forward item exists only in the chat
                // menu.
                if (which != 0) {
                    if (which == 1) {
                        // With a chat message, the whole message goes to the forward screen.
                        // Otherwise a single friend is picked, and onActivityResult handles
                        // request code 0.
                        if (mMessage != null) {
                            MessageForwardUI.startForward((Activity) getContext(), mMessage);
                        } else {
                            if (!finalVideoPath.startsWith("file:///")) {
                                ToastUtil.showToastRes(R.string.vst_string_group_chat_forward_video_failure);
                                return;
                            }
                            FriendSelectorUI.SelectorOptions option = new FriendSelectorUI.SelectorOptions();
                            option.topTitle = getContext().getString(R.string.chat_room_title_friends);
                            option.buttonTitle = getContext().getString(R.string.vst_string_common_ok);
                            option.online = false;
                            option.count = 1;
                            option.filterIds = new ArrayList<>();
                            FriendSelectorUI.startActivityForResult(MomentVideoUI.this,
                                    option, 0);
                        }
                    }
                } else {
                    if (!finalVideoPath.startsWith("file:///")) {
                        ToastUtil.showToast(getContext().getString(R.string.vst_string_group_chat_save_video_failure));
                        return;
                    }
                    // Strips the scheme to pass a plain path. The success toast appears at once,
                    // without waiting for the asynchronous save.
                    ImageSaver.saveImageAsync(getContext(), finalVideoPath.replace("file://", ""), "mp4");
                    ToastUtil.showToastRes(R.string.common_save_success);
                }
            });
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return false;
        });
        // Sets the cover height to screen width divided by the ratio. This applies only to ratios
        // above 1 for feed and editor launches, and below 1 for chat. For example, a
        // 1080-pixel-wide screen gives 720 for ratio 1.5 and 1920 for ratio 0.5625.
        if (mFrom == FROM_MOMENT_EDIT || mFrom == FROM_MOMENT_LIST) {
            if (mHeightWidthRatio > 1.0F && mMomentController.getCoverView() != null) {
                ViewGroup.LayoutParams layoutParams = mMomentController.getCoverView().getLayoutParams();
                layoutParams.height = (int) (ScreenHelper.getWidth(getApplicationContext()) / mHeightWidthRatio);
                mMomentController.getCoverView().setLayoutParams(layoutParams);
            }
        } else if (mFrom == FROM_CHAT) {
            if (mHeightWidthRatio < 1.0F && mMomentController.getCoverView() != null) {
                ViewGroup.LayoutParams layoutParams = mMomentController.getCoverView().getLayoutParams();
                layoutParams.height = (int) (ScreenHelper.getWidth(getApplicationContext()) / mHeightWidthRatio);
                mMomentController.getCoverView().setLayoutParams(layoutParams);
            }
        }

    }

    @Override
    protected void onInitData() {
        // Feed and chat sources resolve their own file or URL and start playback when the enter
        // animation ends. The editor path is played at once.
        if (mFrom == FROM_MOMENT_LIST) {
            playVideoByMomentInfo();
        } else if (mFrom == FROM_CHAT) {
            playVideoByMessage();
        } else {
            if (TextUtils.isEmpty(mVideoPath)) {
                finish();
                return;
            }
            mYwVideoPlayer.setVisibility(View.VISIBLE);
            mYwVideoPlayer.setDataSource(mVideoPath, null, mHeightWidthRatio, true);
            mYwVideoPlayer.start();
        }
    }

    private void playVideoByMomentInfo() {
        // Needs at least two attachments: index 0 is loaded as the cover image and index 1 is the
        // video. Anything shorter closes the screen.
        if (mMomentInfo == null || mMomentInfo.getAttachments() == null || mMomentInfo.getAttachments().getAttachList().size() < 2) {
            finish();
            return;
        }
        mVideoAttachInfo = mMomentInfo.getAttachments().getAttachList().get(1);
        String savePath = VideoThumbnailUtil.getVideoSavePath(mVideoAttachInfo);
        mVideoPath = VideoThumbnailUtil.getMomentVideoUrl(mVideoAttachInfo);
        ImageLoader2.getAttachmentLoader().loadAttachment(mMomentInfo.getAttachments()
                .getAttachList().get(0), mMomentController.getCoverView(), ImageLoader2.getAttachmentLoader().getPlaceholder(), "l");
        // A saved local copy is preferred. Otherwise playback goes through the cache proxy URL,
        // and mVideoPath keeps the remote URL.
        if (FileUtils.isFileExist(savePath)) {
            mVideoPath = "file://" + savePath;
            mYwVideoPlayer.setDataSource(mVideoPath, null, mHeightWidthRatio, true);
        } else {
            mYwVideoPlayer.setDataSource(VideoCacheProxy.getInstance().getCacheServer().getProxyUrl(mVideoPath, true), null, mHeightWidthRatio, true);
        }
        WebImageProxyView imageView = mMomentController.getCoverView();
        if (imageView != null) {
            // Waits for a pre-draw pass in which the cover has a nonzero width, since
            // enterAnimation needs its measured size and screen position. The listener removes
            // itself so the animation runs once, and it returns true so no frame is dropped.
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int width = imageView.getWidth();
                    if (width > 0) {
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        enterAnimation();
                    }
                    return true;
                }
            });
        }
    }

    private void playVideoByMessage() {
        // Closes when the message carries no video attachment data.
        if (mMessage == null || mMessage.findData(VideoAttachmentMessage.class) == null) {
            finish();
            return;
        }
        // When the message manager is enabled and the network type is 2, it is disabled and a
        // toast is shown before loading.
        if (MessageManager.isEnabled() && NetworkStatus.getNetworkType() == 2) {
            MessageManager.setEnabled(false);
            showToast(R.string.common_net_not_wifi);
        }
        VideoAttachmentMessage videoMessage =mMessage.findData(VideoAttachmentMessage.class);
        if(mMomentController.getCoverView()!=null){
            // Copies the video message's picture fields into a PictureAttachmentData so the
            // picture loader can draw the cover. It then waits for layout the same way
            // playVideoByMomentInfo does.
            PictureAttachmentData data = new PictureAttachmentData();
            data.setDisplayStyle(videoMessage.getAttachmentType2());
            data.setFileName(videoMessage.getFileName());
            data.setWpPath(videoMessage.getWpPath());
            data.setLpPath(videoMessage.getLpPath());
            ImageLoader2.getPictureLoader().displayPicture(data, mMomentController.getCoverView(), ImageLoader2.getPictureLoader().getPlaceholder());
            WebImageProxyView imageView = mMomentController.getCoverView();
            if (imageView != null) {
                imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int width = imageView.getWidth();
                        if (width > 0) {
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            enterAnimation();
                        }
                        return true;
                    }
                });
            }
        }
        String savePath = FilePaths.getChatVideoFilePath(mMessage.getUserId(),
                videoMessage.getFileName());
        // For a message with io type 0 in state 5, the path returned by getShowPic replaces the
        // chat file path.
        if (mMessage.getIoType() == 0 && mMessage.getState() == 5) {
            savePath = videoMessage.getShowPic();
        }
        // Uses the same local-first choice as for moments. The remote URL is built from the
        // message's water-pic and second file name fields and played through the cache proxy.
        if (FileUtils.isFileExist(savePath)) {
            mVideoPath = "file://" + savePath;
            mYwVideoPlayer.setDataSource(mVideoPath, null, mHeightWidthRatio, true);
        } else {
            mVideoPath = ChatApi.sceneFileUrl(videoMessage.getWaterPic(),videoMessage.getFileName2());
            mYwVideoPlayer.setDataSource(VideoCacheProxy.getInstance().getCacheServer().getProxyUrl(mVideoPath, true), null, mHeightWidthRatio, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a player that is playing. onResume likewise resumes only a player that
        // reports paused.
        if (mYwVideoPlayer != null && mYwVideoPlayer.isPlaying()) {
            mYwVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mYwVideoPlayer != null && mYwVideoPlayer.isPaused()) {
            mYwVideoPlayer.resumePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops the danmu, then sends a message code that pairs with the
        // one sent in onCreate.
        super.onDestroy();
        if (mYwVideoPlayer != null) {
            mYwVideoPlayer.release();
        }
        if (mDanmuView != null) {
            mDanmuView.stop();
        }
        MessageProxy.sendEmptyMessage(40120351);
    }

    @Override
    public void finish() {
        // When the active task has priority 1, this undoes the router calls made in onCreate.
        // Audio is resumed only if onCreate paused it and its state is 5. The flag is cleared
        // first, so a second finish does not resume it again.
        TaskRegistry.Task task = TaskRegistry.findActive();
        if (task != null && task.getPriority() == 1) {
            AudioComponents.getHeadsetAudioRouter().interruptForCall();
            AudioComponents.getHeadsetAudioRouter().releaseFocus();
        }
        if (mIsPlayingMomentRecord && AudioPlayerManager.getInstance().getPlayerState() == 5) {
            mIsPlayingMomentRecord = false;
            AudioPlayerManager.getInstance().resumePlayer();
        }
        super.finish();
    }

    @Override
    public void onCompleted(HttpResult<MomentList> response) {
        // A null response is ignored and paging stays where it was. Otherwise the end flag and the
        // page contents are applied.
        if (response != null) {
            isEnd = response.isEnd();
            setDmContent(response.getObject());
        }
    }

    @Override
    public boolean willEnd() {
        getMoreComment();
        return false;
    }

    private void setDmContent(MomentList info) {
        // An empty or missing page adds no danmu. It adopts the page's cursor when there is one
        // and requests again; this stops once isEnd is set or the cursor is empty.
        if (info == null || info.getMoments() == null || info.getMoments().size() == 0) {
            if (info != null) {
                mSymbol = info.getCursor();
            }
            getMoreComment();
            return;
        }
        mSymbol = info.getCursor();
        // Each comment becomes one danmu line. startPlaying runs only after the whole page is
        // queued.
        for (int i = 0; i < info.getMoments().size(); i++) {
            mDanmuView.addDanmu(getContentStr(info.getMoments().get(i)));
        }
        mDanmuView.startPlaying();
    }

    private void getMoreComment() {
        // Requests only while the end flag is unset and the cursor is nonempty. The result arrives
        // in onCompleted through a WeakCallback around this activity.
        if (!isEnd && !TextUtils.isEmpty(mSymbol)) {
            MomentApi.getCommentPage(mMomentInfo.getUserId(), mMomentInfo.getMomentId(), mSymbol, new WeakCallback<>(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Any click reported by the controller closes the player through exitPlayer.
        exitPlayer();
    }

    private SpannableStringBuilder getName(MomentInfo momentInfo) {
        // Builds the bold dark-grey name prefix for one comment. It tries the friend remark first,
        // then the cached user card name, then the name stored in the moment.
        String userName = FriendManager.getFriendName(momentInfo.getUserId());
        //备注为空显示缓存中的昵称
        if (TextUtils.isEmpty(userName)) {
            userName = UserCardManager.getOrCreateCard(momentInfo.getUserId()).getUserName();
        }
        //昵称为空显示动态中自带的昵称
        if (TextUtils.isEmpty(userName)) {
            userName = momentInfo.getUserName();
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(userName);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")),
                0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        MomentShare shareInfo = momentInfo.getShareInfo();
        // A share type of 0, or a share title equal to the root moment id, gets only two trailing
        // spaces. Any other case appends the localized reply word and a second name.
        if (shareInfo.getShareType() == 0
                || shareInfo.getShareTitle().equals(momentInfo.getRootMomentId())) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("  ");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")),
                    start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                    spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String reply = getResources().getString(R.string.moment_replyed);
            spannableStringBuilder.append(" " + reply + " ");
            int start = spannableStringBuilder.length();
            // The share type is passed where a user id is expected to find the replied-to name.
            // The same remark and card fallbacks apply, with the share link as the last resort.
            String sharedName = FriendManager.getFriendName(shareInfo.getShareType());
            if (TextUtils.isEmpty(sharedName)) {
                sharedName = UserCardManager.getOrCreateCard(shareInfo.getShareType()).getUserName();
            }
            if (TextUtils.isEmpty(sharedName)) {
                sharedName = shareInfo.getShareLink();
            }
            spannableStringBuilder.append(sharedName + "  ");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")),
                    start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                    spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    private String getContentStr(MomentInfo momentInfo) {
        SpannableStringBuilder spannableStringBuilder = getName(momentInfo);
        // toString drops every span, so DanmuView receives plain text made of the name, the reply
        // target and the comment content.
        spannableStringBuilder.append(momentInfo.getContent());
        return spannableStringBuilder.toString();
    }

    private void exitPlayer() {
        // Landscape exits with a fade. Portrait reverses the enter animation only when a rectangle
        // was passed; otherwise the screen closes at once with no transition.
        if (ScreenHelper.isHorizontalScreen(this)) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            if (mViewLocationRect == null) {
                finish();
                overridePendingTransition(0, 0);
            } else {
                exitAnimation(() -> {
                    finish();
                    overridePendingTransition(0, 0);
                });
            }
        }
    }

    private void enterAnimation() {
        // Without a thumbnail rectangle there is no start position, so nothing is animated.
        if (mViewLocationRect == null) {
            return;
        }
        View coverView = mMomentController.getCoverView();
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            int width = coverView.getWidth();
            int height = coverView.getHeight();
            float screenWidth = ScreenUtil.getScreenWidth();
            float screenHeight = ScreenUtil.getScreenHeight();
            float screenRate = screenHeight / screenWidth * 1.0f;
            int[] locationOnScreen = new int[2];
            coverView.getLocationOnScreen(locationOnScreen);
            //x、y轴的缩放的比例
            Log2.info("video_test", "screenLocation[0] = " + locationOnScreen[0] + ", screenLocation[1] = " + locationOnScreen[1]);
            // Start transform with the pivot at the cover's top-left. For example, a 1080 by 1920
            // cover at screen (0, 0) and a 270 by 480 thumbnail at (100, 400) give deltas of 100
            // and 400 and both scales 0.25.
            mLeftDelta = mViewLocationRect.left - locationOnScreen[0];
            mTopDelta = mViewLocationRect.top - locationOnScreen[1];
            mWidthScale = (1.0f * mViewLocationRect.right) / width;
            mHeightScale = (1.0f * mViewLocationRect.bottom) / height;
            float videoRate = mHeightWidthRatio;
            Log2.info("video_test", "mLeftDelta = " + mLeftDelta + ", mTopDelta = " + mTopDelta + ", mWidthScale = " + mWidthScale
                    + ", mHeightScale = " + mHeightScale + ", screenRatio = " + screenRate
                    + ", mHeightWidthRatio = " + mHeightWidthRatio);
            coverView.setPivotX(0);
            coverView.setPivotY(0);
            coverView.setScaleX(mWidthScale);
            coverView.setScaleY(mHeightScale);
            coverView.setTranslationX(mLeftDelta);
            coverView.setTranslationY(mTopDelta);

            // For chat, the stored values are adjusted after the cover has already been placed, so
            // only exitAnimation uses them. With video ratio 0.5625 and screen ratio 1920/1080 ≈
            // 1.778, the height scale grows from 0.25 to about 0.79. The top delta then drops from
            // 400 to about -118, keeping the taller box centred on the thumbnail.
            if (mFrom == FROM_CHAT) {
                if (videoRate < screenRate) {
                    float heightScale = mHeightScale / videoRate * screenRate;
                    mTopDelta = (int) (mTopDelta + (mHeightScale - heightScale) * height / 2.0f);
                    mHeightScale = heightScale;
                    Log2.info("video_test", "mLeftDelta = " + mLeftDelta + ", mTopDelta = " + mTopDelta + ", mWidthScale = " + mWidthScale
                            + ", mHeightScale = " + mHeightScale);
                } else {
                    // Here the video ratio is at least the screen's. For example, ratio 2.0 at
                    // height 1920 gives a width of 960, which is under 1080. The width scale
                    // becomes 1080 × 0.25 / 960 = 0.28125 and the left delta 100 − 16.875, cast to
                    // 83.
                    float videoWidth = screenHeight / videoRate;
                    if (videoWidth < screenWidth) {
                        float widthScale = screenWidth * mWidthScale / videoWidth;
                        mLeftDelta = (int) (mLeftDelta + (mWidthScale - widthScale) * width / 2.0f);
                        mWidthScale = widthScale;
                    }
                }
            }
            // The background starts transparent and fades to opaque with the cover. The player
            // starts only when the scale animation ends.
            mColorDrawable.setAlpha(0x00);
            TimeInterpolator interpolator = new LinearInterpolator();
            coverView.animate().setDuration(DURATION).scaleX(1)
                    .scaleY(1)
                    .translationX(0)
                    .translationY(0).setInterpolator(interpolator).withEndAction(() -> {
                mYwVideoPlayer.start();
            });
            ObjectAnimator alphaAnim = ObjectAnimator.ofInt(mColorDrawable, "alpha",
                    0xFF);
            alphaAnim.setInterpolator(interpolator);
            alphaAnim.setDuration(DURATION);
            alphaAnim.start();
        }
    }

    private void exitAnimation(Runnable endAction) {
        if (mYwVideoPlayer != null) {
            // Hides the controller, then animates the player itself back to the stored thumbnail
            // transform while the background fades out. endAction runs when the player's animation
            // ends.
            mMomentController.setVisibility(View.GONE);
            mYwVideoPlayer.setPivotX(0);
            mYwVideoPlayer.setPivotY(0);
            TimeInterpolator interpolator = new LinearInterpolator();
            mYwVideoPlayer.animate().setDuration(DURATION)
                    .scaleX(mWidthScale)
                    .scaleY(mHeightScale)
                    .translationX(mLeftDelta)
                    .translationY(mTopDelta)
                    .setInterpolator(interpolator)
                    .withEndAction(endAction);
            ObjectAnimator alphaAnim = ObjectAnimator.ofInt(mColorDrawable, "alpha",
                    0xFF, 0x00);
            alphaAnim.setInterpolator(interpolator);
            alphaAnim.setDuration(DURATION);
            alphaAnim.start();
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the friend selector opened by the long-press forward item. The first
        // selected user receives a copy of mMessage after its AltData is removed.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    int[] userList = data.getIntArrayExtra("friend_selector_userid_list");
                    if (userList != null && userList.length > 0) {
                        mMessage.removeDataOfType(AltData.class);
                        // 转发消息
                        MessageManager.sendChatMessage(userList[0],new Message2(mMessage,false));
                        ToastUtil.showToastRes(R.string.vst_string_message_forwarded_toast_an);
                    }
                    break;
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key down so that it plays the exit animation instead of the default
        // finish.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            exitPlayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the audio player is playing, it is paused and the flag is set so finish can resume
        // it.
        setContentView(R.layout.ui_moment_video);
        BarUtils.setStatusBarAlpha(MomentVideoUI.this, 0, true);
        if (AudioPlayerManager.getInstance().isPlaying()) {
            mIsPlayingMomentRecord = true;
            AudioPlayerManager.getInstance().pausePlayer();
        }
        // When the active task has priority 1, the headset router resumes and requests focus if
        // idle; finish makes the matching calls.
        TaskRegistry.Task task = TaskRegistry.findActive();
        if (task != null && task.getPriority() == 1) {
            AudioComponents.getHeadsetAudioRouter().resumeInterrupted();
            AudioComponents.getHeadsetAudioRouter().requestFocusIfIdle();
        }
        // Turns on speakerphone when no headset is connected, then sends the message code that
        // onDestroy pairs with its own.
        MusicRouteController.setSpeakerphoneIfNoHeadset(true);
        MessageProxy.sendEmptyMessage(40120350);
    }


}
