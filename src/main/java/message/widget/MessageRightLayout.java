/*
 * Renders an outgoing chat message bubble. It inflates a data-bound right-side layout, pushes each
 * bound message into that binding, and adds upload-progress display on top of the base class's
 * picture and short-video binding. For pictures and videos it looks up a live upload task by the
 * message's sequence id. It then registers the matching progress bar as that task's listener, so
 * progress flows from the task into the bar. Both progress-bar fields are looked up in initLayout
 * and are dereferenced by the bind and reset methods. resetViews hides both bars so a reused
 * bubble starts clean.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.group.GroupMessage;
import app.message.data.Message2;
import app.message.data.PictureAttachmentData;
import app.message.data.VideoAttachmentMessage;
import app.message2.MessageManager;
import app.upload.AttachmentUploadManager;
import app.upload.UploadTask;
import app.upload.VideoUploadTask;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.MessageLayoutRightBinding;

import upload.UploadManager;

public class MessageRightLayout extends MessageLayout {

    /**图片上传进度条**/
    private UploadPicProgressBar picProgressBar;

    /**视频上传进度条**/
    private UploadVideoProgressBar videoProgressBar;

    public MessageRightLayout(Context context) {
        super(context);
    }

    public MessageRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean bindMessage(Message2 message) {
        // The binding is the one attached in initLayout. If no MessageLayoutRightBinding is found,
        // only the base class binding runs.
        ViewDataBinding binding = DataBindingUtil.getBinding(this);
        if (binding instanceof MessageLayoutRightBinding) {
            ((MessageLayoutRightBinding)binding).setMessage(message);
            ((MessageLayoutRightBinding)binding).executePendingBindings();
        }
        return super.bindMessage(message);
    }

    @Override
    protected boolean bindPictureMessage() {
        // The base binding runs first. The video bar is then hidden because a picture message
        // never shows it.
        boolean isBindPicData = super.bindPictureMessage();
        this.videoProgressBar.setVisibility(View.GONE);
        PictureAttachmentData pictureAttachmentData = message.findData(PictureAttachmentData.class);
        // Progress appears only when the message carries picture data and its io type is 0. Any
        // other case hides the bar and returns the base result unchanged.
        if (pictureAttachmentData == null || message.getIoType() != 0) {
            picProgressBar.setVisibility(View.GONE);
            return isBindPicData;
        }

        UploadTask task = null;
        // Group messages keep their upload tasks in UploadManager and other messages in
        // AttachmentUploadManager, both keyed by sequence id.
        if (message instanceof GroupMessage) {
            task = UploadManager.getTask(message.getSeqId());
        } else {
            task = AttachmentUploadManager.getTask(message.getSeqId());
        }

        // A found task drives the bar through the listener. With no task, the bar stays hidden.
        if (task != null) {
            picProgressBar.setVisibility(View.VISIBLE);
            task.setListener(picProgressBar);
        } else {
            picProgressBar.setVisibility(View.GONE);
        }
        return isBindPicData;
    }

    @Override
    protected boolean bindShortVideo() {
        boolean isBind = super.bindShortVideo();
        this.videoProgressBar.setVisibility(View.GONE);
        VideoAttachmentMessage videoAttachmentMessage = message.findData(VideoAttachmentMessage.class);
        // The tag is set even when the data is null, so the bar never keeps a tag left over from a
        // previously bound message.
        videoProgressBar.setTag(videoAttachmentMessage);
        if (videoAttachmentMessage == null || message.getIoType() != 0) {
            return isBind;
        }

        int msgState= message.getState();
        // States 5 and 1, or state 3 while MessageManager still reports the sequence id as
        // sending, swap the play button for the progress bar. Other state-2 or state-3 messages
        // restore the play button and duration. Any remaining state leaves the bar hidden and the
        // play button untouched.
        if (msgState == 5 || msgState == 1 || (msgState == 3 && MessageManager.isSending(message.getSeqId()))) {
            if (videoPlayButton != null) {
                videoPlayButton.setVisibility(View.GONE);
            }
            videoProgressBar.setVisibility(View.VISIBLE);
            UploadTask task = AttachmentUploadManager.getTask(message.getSeqId());
            int progress = videoAttachmentMessage.getUploadProgress();
            if (task != null) {

                // 优先使用上传任务中消息的进度
                progress = task instanceof VideoUploadTask ? ((VideoUploadTask) task).getMessage() == null ? progress : ((VideoUploadTask) task).getMessage().getUploadProgress() : progress;
                task.setListener(videoProgressBar);
            } else {
                // 没有上传任务且状态为1时, 进度显示为98
                progress = msgState == 1 ? 98 : progress;
            }
            videoProgressBar.setProgress(progress);
        } else if (msgState == 2 || msgState == 3) {
            videoProgressBar.setVisibility(View.GONE);
            if (videoPlayButton != null) {
                videoPlayButton.setVisibility(View.VISIBLE);
            }
            if (videoDurationView != null) {
                videoDurationView.setVisibility(View.VISIBLE);
            }
        }
        return isBind;
    }

    @Override
    protected void initViews() {
        setBackgroundResource(R.drawable.message_normal_bubble_right_selector);
        setAltColor(getResources().getColor(R.color.message_alt));

        messageText.setTextColor(getResources().getColor(R.color.message_right_text_color));
        voiceView.setTextColor(getResources().getColor(R.color.message_right_text_color));
        voiceText.setTextColor(getResources().getColor(R.color.message_right_text_color));
        int voice_color = Color.parseColor("#4d4d4d");
        // The divider uses the same gray as the voice icons, passed through withAlpha with a 0.2f
        // factor.
        voiceLine.setBackground(new ColorDrawable(withAlpha(0.2f, voice_color)));

        for (Drawable typeface : voiceView.getCompoundDrawables()) {
            if (null != typeface) {
                // A zero multiplier removes each pixel's own RGB, leaving only the add colour, so
                // every compound drawable is painted in the same fixed gray.
                typeface.setColorFilter(new LightingColorFilter(0x000000, 0xff4d4d4d));
            }
        }
    }

    @Override
    protected void initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_layout_right, this);
        // Data binding matches an inflated root to its layout by this tag. It must therefore be
        // set before DataBindingUtil.bind, which attaches the binding that bindMessage later
        // fetches with getBinding.
        view.setTag("layout/message_layout_right_0");
        DataBindingUtil.bind(view);

        picProgressBar = findViewById(R.id.message_layout_image_upload_progress);
        videoProgressBar = findViewById(R.id.message_layout_video_upload_progress);
    }

    @Override
    public void resetViews() {
        super.resetViews();
        picProgressBar.setVisibility(View.GONE);
        if (videoProgressBar != null) {
            videoProgressBar.setVisibility(View.GONE);
            // Progress is zeroed so a recycled bubble does not briefly show the previous upload's
            // value.
            videoProgressBar.setProgress(0);
        }
    }
}
