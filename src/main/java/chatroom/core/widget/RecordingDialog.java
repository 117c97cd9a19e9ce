/*
 * Previews a chat-room recording in a dialog and lets the user save it locally, hand it to the
 * moment editor, or upload and share it. The host sets the file path, cover path, media type and
 * room id before the view is built. onViewCreated then shows either the audio player over a
 * blurred room backdrop or the video player, and writes a cover JPEG to the cover path. A share
 * click uploads the cover and the media file; once both server results are in the list, they are
 * audited into a share link, which is cached in mShareUrl before the dialog dismisses. The close
 * button deletes the recording, and dismissal releases the video player or resets audio playback
 * and posts a message.
 */
package chatroom.core.widget;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account2.LoginManager2;
import app.api.CommonWebApi;
import app.avatar2.OrnamentAvatarManager;
import app.call3.MomentPlayRecordHelper;
import app.chatroom.ChatRoomManager;
import app.chatroom.web.RoomActionLogApi;
import app.chatroom.web.RoomRecordShareApi;
import app.common.FilePaths;
import app.context.AppContext;
import app.context.FileUtils;
import app.log.Log2;
import app.model.RoomInfo;
import app.model.ShareItemInfo;
import app.music.ImageDisplayHelper;
import roomrecord.RoomRecordManager;
import app.session.MomentActions;
import app.session.VideoThumbnailUtil;
import app.sharepanel.ShareItemFactory;
import app.toast.ToastUtil;

import com.facebook.datasource.DataSource;

import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.audio.AudioHelper;
import common.widget.dialog.UploadingDialog;
import common.widget.dialog.YWDialog;


import java.util.ArrayList;
import java.util.List;

import moment.MomentEditUI;
import moment.video.MomentListController;
import moment.video.YwVideoPlayer;

import share.ViewPagerShareView;
import share.ShareUtils;

/**
 * Implements the audio view's click callbacks; only onRecordClick does anything.
 */
public class RecordingDialog extends YWDialog implements AudioPlayView.OnRecordClickListener{

    private static final String TAG = "RecordingDialog";

    /**
     * Path of the recording being previewed; read for playback, duration, the download copy,
     * upload and deletion on close.
     */
    private String mFilePath;

    /**
     * Destination of the cover JPEG written in onViewCreated and later uploaded as file kind 1 at
     * share time.
     */
    private String mCoverFilePath;
    /**
     * Room id used for the backdrop avatar, the share log, both uploads and the audit request.
     */
    private int mRoomId;

    private ImageView mShareContentImage;
    private AudioPlayView mAudioPlayView;

    private ViewPagerShareView mViewPagerShareView;
    private ImageView mCloseBtn;

    // 1: picture media; 2: audio media; 3: video media
    private int mMediaType = 2;

    /**
     * Video player, shown only for media type 3; it is resumed, paused and released with the
     * dialog lifecycle.
     */
    private YwVideoPlayer mVideoView;

    // 秒
    private int mRecordTime;

    // 媒体文件在前，封面在后
    private List<String> mUploadedFiles = new ArrayList<>();

    // True while an upload started by a share click is still running.
    private boolean mUploading;

    /**
     * Short share link from the first successful audit; once set, later share clicks reuse it and
     * skip the audit request.
     */
    private String mShareUrl;

    /**
     * Controller attached to the video player; its cover view shows a preview image loaded from
     * the video file.
     */
    private MomentListController mMomentListController;

    /**
     * These setters are read in onViewCreated and the click handlers, so they must be called
     * before the dialog is shown.
     */
    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setCoverFilePath(String coverFilePath) {
        this.mCoverFilePath = coverFilePath;
    }

    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
    }

    public void setRoomId(int roomId) {
        this.mRoomId = roomId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before content is added to the window, so it is
        // done here at view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.view_chat_room_share_record_screen,container,false);
        mShareContentImage = contentView.findViewById(R.id.record_picture);
        mAudioPlayView = contentView.findViewById(R.id.record_view_new);

        mVideoView = contentView.findViewById(R.id.video_texture_view);
        mMomentListController = new MomentListController(mVideoView.getContext());
        mMomentListController.setFilletBgVisibility(View.GONE);
        mVideoView.setController(mMomentListController);

        mViewPagerShareView = contentView.findViewById(R.id.share_view_pager);
        mCloseBtn = contentView.findViewById(R.id.close_img);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside taps cannot dismiss, so the close button and the share-item
        // branches are the only exits.
        setCancelable(false);
        // Dismisses first, then deletes the recording file; the download branch dismisses without
        // deleting, keeping the original.
        mCloseBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            deleteRecordFile(mFilePath);
        });

        mAudioPlayView.setOnRecordClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Share items and their click handler are wired before media setup, whatever the media
        // type.
        initViewPager();

        // For audio, the room's small avatar serves as the player avatar and as the source of both
        // the blurred backdrop and the cover file.
        if (mMediaType == 2) {
            mAudioPlayView.setVisibility(View.VISIBLE);
            mShareContentImage.setVisibility(View.VISIBLE);

            Uri roomBgUri = getRoomBackgroundUri();
            Log2.debug(TAG, "mCoverFilePath: " + mCoverFilePath);
            Log2.debug(TAG, "room background uri: " + roomBgUri);
            mAudioPlayView.setAvatar(roomBgUri);

            // 处理封面图片
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(roomBgUri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // The image is decoded through Fresco's pipeline with progressive rendering enabled.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);

            // With CallerThreadExecutor the callback runs on the thread that delivers the image, so only
            // the view update is posted to the UI thread. On failure no backdrop is shown and no
            // cover file is written.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (bitmap != null) {
                        // The blurred copy goes only to the backdrop view; the unblurred bitmap is
                        // what gets written as the cover.
                        Bitmap blurredBitmap = ImageUtil.createBlurredBitmap(bitmap);
                        Dispatcher.runOnUiThread(() -> showBlurredCover(blurredBitmap));
                        // Saved as a JPEG at quality 100; this is the file the share click later
                        // uploads as the cover.
                        ImageUtil.writeBitmapToFile(mCoverFilePath, bitmap, Bitmap.CompressFormat.JPEG, 100);
                    }
                }

                private void showBlurredCover(Bitmap bitmap) {
                    mShareContentImage.setImageBitmap(bitmap);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            }, CallerThreadExecutor.getInstance());

        } else if (mMediaType == 3) {
            // For video, a frame is extracted on a new thread and saved as the cover, which is
            // skipped if there is no frame or no cover path. Playback starts without waiting for
            // this.
            Dispatcher.runOnNewThread(() -> {
                Bitmap bitmap = VideoThumbnailUtil.extractVideoFrame(mFilePath);
                if (bitmap != null && !TextUtils.isEmpty(mCoverFilePath)) {
                    Log2.info("getVideoFirstFramePicture success: " + mCoverFilePath);
                    ImageUtil.writeBitmapToFile(mCoverFilePath, bitmap, Bitmap.CompressFormat.JPEG, 100);
                }
            });

            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setNeedCrop(true);
            // The cover view's preview image is loaded from the video path itself while the player
            // starts.
            ImageDisplayHelper.display3(mMomentListController.getCoverView(), mFilePath, ImageDisplayHelper.getDefaultOptions());
            mVideoView.setVideoSource(mFilePath, null, true);
            mVideoView.start();
        }

        // Duration is read in whole seconds and kept in mRecordTime for the audit request; the
        // player takes milliseconds, so 12 s becomes 12000.
        if (mMediaType == 2) {
            mRecordTime = AudioHelper.getDurationSeconds(mFilePath);
            mAudioPlayView.setRecordTime(mRecordTime * 1000);
        }
    }

    /**
     * The backdrop comes from the room's small avatar, keyed by mRoomId.
     */
    private Uri getRoomBackgroundUri() {
        return OrnamentAvatarManager.getSmallAvatarUri(mRoomId);
    }

    /**
     * Called from the share pager. Every click is logged with the item type, media type and room
     * before branching; a null item is ignored.
     */
    public void onShareItemClick(ShareItemInfo shareItemInfo) {
        if (shareItemInfo == null) {
            return;
        }
        RoomActionLogApi.insertRoomRecordShareLog(shareItemInfo.getType(),mMediaType,mRoomId);

        // Type 12 copies the recording to the videos directory under its file name plus a suffix
        // chosen by media type, so a video becomes name.mp4. An existing target is never
        // overwritten.
        if (shareItemInfo.getType() == 12) { // 下载到本地
            String suffix = "";
            if (mMediaType == 3) {
                suffix = ".mp4";
            } else if (mMediaType == 2) {
                suffix = ".mp3";
            }

            String toPath = FilePaths.getVideosFilePath(FileUtils.getFileName(mFilePath) + suffix);
            if(!FileUtils.isFileExists(toPath)){
                if (FileUtils.copyFile(mFilePath, toPath)) {
                    ToastUtil.showToast(getString(R.string.file_save_to) + toPath);
                    if (mMediaType == 3) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.parse("file://" + toPath);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_file_save_failed);
                }
            }else{
                ToastUtil.showToastRes(R.string.save_file_duplicated);
            }
            // The dialog closes whether the copy succeeded, failed or was skipped as a duplicate.
            this.dismiss();

        } else { // 分享
            // Before audio is shared, playback is reset and the full duration is shown on the
            // player again.
            if (mMediaType == 2) {
                MomentPlayRecordHelper.resetOnUiThread();
                if (mMediaType == 2) {
                    mAudioPlayView.setRecordTime(mRecordTime * 1000);
                }
            }

            // Type 11 hands the file to the moment editor only when the record check passes, after
            // clearing the record manager's path. This branch always returns and never reaches the
            // upload path.
            if (shareItemInfo.getType() == 11) {
                if (MomentActions.checkRecordFile(mFilePath)) {
                    RoomRecordManager.getInstance().clearFilePath();
                    // Media type mapping for the editor: video 3 becomes 6, and anything else
                    // becomes 3.
                    int mediaType = mMediaType == 3 ? 6 : 3;
                    MomentEditUI.startActivity(getActivity(), mFilePath, 1, mediaType, null, mRoomId);
                    this.dismiss();
                }
                return;
            }

            // Uploads start when no server result is stored yet, or when exactly one is stored and
            // the media is not a picture. Otherwise the stored list goes straight to sharing.
            if (mUploadedFiles.size() == 0 || (mUploadedFiles.size() == 1 && mMediaType != 1)) {
                // A click made while an upload is running is dropped; the flag is cleared only by
                // a failed upload callback.
                if (mUploading) {
                    return;
                }
                // The cover uploads as kind 1 and is appended, while the media result is inserted
                // at index 0, so the order holds whichever upload finishes first. Both callbacks
                // share one list, and the one that finishes second sees a size above 1 and shares
                // with this click's item.
                mUploading = true;
                // 上传封面
                RoomRecordShareApi.uploadRoomRecordFile(mRoomId, mCoverFilePath, 1, response -> {
                    if (response.isSuccess()) {
                        mUploadedFiles.add(response.getObject());
                        if (mUploadedFiles.size() > 1) {
                            shareRoomRecord(shareItemInfo, mUploadedFiles);
                        }
                    } else {
                        mUploading = false;
                    }
                }, (total, current, over) -> {
                });

                // Pictures upload without a progress dialog; audio and video show an
                // UploadingDialog fed by the progress callback.
                if (mMediaType == 1) {
                    RoomRecordShareApi.uploadRoomRecordFile(mRoomId, mFilePath, mMediaType, response -> {
                        if (response.isSuccess()) {
                            mUploadedFiles.add(0, response.getObject());
                            if (mUploadedFiles.size() > 1) {
                                shareRoomRecord(shareItemInfo, mUploadedFiles);
                            }
                        } else {
                            mUploading = false;
                        }
                    }, (total, current, over) -> {
                    });
                } else {
                    // 上传媒体文件并显示进度
                    UploadingDialog uploadingDialog = new UploadingDialog();
                    uploadingDialog.show(getActivity(),"UploadingDialog");
                    RoomRecordShareApi.uploadRoomRecordFile(mRoomId, mFilePath, mMediaType, response -> {
                        // On any response the dialog is set to 100 and dismissed on the UI thread,
                        // before success is checked.
                        uploadingDialog.updateProgress(100);
                        Dispatcher.runOnUiThread(uploadingDialog::dismiss);
                        if (response.isSuccess()) {
                            mUploadedFiles.add(0, response.getObject());
                            if (mUploadedFiles.size() > 1) {
                                shareRoomRecord(shareItemInfo, mUploadedFiles);
                            }
                        } else {
                            mUploading = false;
                        }
                    }, (total, current, over) -> {
                        // Skipped when total is not positive, which also avoids dividing by zero.
                        if (total <= 0) {
                            return;
                        }
                        // Percent from the two counters: total 200 and current 50 give (200 - 50)
                        // / 200 * 100 = 75.
                        int progress = (int) ((total - current) * 1.0f / total * 1.0f * 100);
                        uploadingDialog.updateProgress(progress);
                    });
                }
            } else {
                // Enough results are already stored, so the record is shared again without
                // uploading.
                shareRoomRecord(shareItemInfo, mUploadedFiles);
            }
        }
    }

    /**
     * Builds the audit input from the uploaded results: the first entry, plus a comma and the
     * second entry if there is one, giving media,cover.
     */
    @SuppressLint("DefaultLocale")
    private void shareRoomRecord(ShareItemInfo shareItemInfo, List<String> uploadedFiles) {
        if (TextUtils.isEmpty(mShareUrl)) {
            String files = uploadedFiles.get(0);
            if (uploadedFiles.size() > 1) {
                files += ("," + uploadedFiles.get(1));
            }
            final String filesFinal = files;
            // The audit runs on a common worker thread with the room id, the joined files, the
            // duration in seconds and the login public key. Only a successful result is turned
            // into a record URL, shortened and shared; a failed audit has no further effect here.
            Dispatcher.runOnCommonThread(() -> RoomRecordShareApi.auditRoomShare(mRoomId, filesFinal, mRecordTime, LoginManager2.getPublicKey(), recordDetailEntity -> {
                if (recordDetailEntity.isSuccess()) {
                    doShare(shareItemInfo, CommonWebApi.shortenUrl(ShareUtils.getShareRecordUrl(recordDetailEntity.getObject())));
                }
            }));
        } else {
            // Cached link from an earlier audit; no new request is made.
            doShare(shareItemInfo, mShareUrl);
        }
    }

    private void doShare(ShareItemInfo shareItemInfo , String url) {
        Log2.info("room_record_share", url);
        // Only the first URL is kept, so the cached link stays fixed for later clicks.
        if (TextUtils.isEmpty(mShareUrl)) {
            mShareUrl = url;
        }

        // Posted to the UI thread because the audit path starts on a worker thread.
        Dispatcher.runOnUiThread(() -> {
            // The name defaults to the master's name and is replaced by the current room's name
            // when there is a room. It fills the title format for audio or video; a picture gets
            // no title.
            String playerName = MasterManager.getMasterName();
            RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
            if (roomInfo != null) {
                playerName = roomInfo.getName();
            }

            String shareTitle;
            if (mMediaType == 2) {
                shareTitle = String.format(AppContext.getAppContext().getString(R.string.vst_string_chat_room_record_name_format_an), playerName);
            } else if (mMediaType == 3) {
                shareTitle = String.format(AppContext.getAppContext().getString(R.string.vst_string_room_screen_record_share_title), playerName);
            }

            shareItemInfo.getType();

            // Dismissing here also runs the cleanup in onDismiss.
            dismiss();
        });
    }

    /**
     * Fills the pager with the default share items and routes every click to onShareItemClick.
     */
    private void initViewPager() {
        mViewPagerShareView.setShareItems(ShareItemFactory.defaultItems());
        mViewPagerShareView.setShareItemClickListener(shareItemInfo -> onShareItemClick(shareItemInfo));
    }

    /**
     * Empty paths and files that are already gone are skipped silently.
     */
    private void deleteRecordFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.deleteFile(filePath);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Video playback follows the fragment lifecycle: resumed here, paused in onPause and released
     * on dismiss.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMediaType == 3 && mVideoView != null) {
            mVideoView.resume();
        }
    }

    /**
     * Runs on every dismissal path. Video releases the player, audio resets the shared playback
     * helper and pictures do neither; a fixed message is then sent through MessageProxy.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mMediaType == 3) {
            mVideoView.release();
        } else if (mMediaType == 2) {
            MomentPlayRecordHelper.resetOnUiThread();
        }
        MessageProxy.sendMessage(40120110);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaType == 3 && mVideoView != null) {
            mVideoView.pause();
        }
    }



    /**
     * Tags the audio view with the file path and sets that path on the shared playback helper.
     */
    @Override
    public void onRecordClick(View view) {
        mAudioPlayView.setTag(R.id.record_play,mFilePath);
        MomentPlayRecordHelper.getInstance().setPlayPath(mFilePath);
    }

    @Override
    public void onChangeImageClick(View view) {

    }

    @Override
    public void onDeleteClick(View view) {

    }
}
