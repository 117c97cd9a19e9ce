/*
 * Edit page for a video post: it plays the chosen video muted in a preview whose size follows the
 * first frame's aspect ratio. The page deletes the video and its thumbnail file when the user
 * cancels or deletes. onSend passes the frame, thumbnail path and video path to MomentManager. A
 * video path containing "record_screen" is never deleted by this page, and cancelling it closes
 * the activity without asking. The player starts in onResume and is released in onStop, so
 * playback follows the page's visible lifetime.
 */
package moment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import app.moment.MomentUser;
import app.session.MomentManager;
import app.session.VideoThumbnailUtil;
import app.context.FileUtils;

import java.util.List;

import moment.video.MomentListController;
import moment.video.YwVideoPlayer;

/**
 * 视频动态编辑页
 */
public class VideoMomentEditFragment extends BaseMomentEditFragment implements View.OnClickListener, MomentListController.OnDeleteClickListener {

    private static final String EXTRA_VIDEO_FILE_PATH = "extra_video_file_path";
    private static final String EXTRA_VIDEO_IS_SELECT = "extra_video_is_selelct";
    private YwVideoPlayer mVideoView;
    private MomentListController mMomentController;
    private FragmentActivity fragmentActivity;
    private String mVideoPath;
    private Bitmap mBitmap;
    private String mLocalImagePath;
    private boolean isNativeSelectVideo;
    /**
     * Width over height of the first frame; the 9:16 default stays until a frame is read and is
     * also what the full-screen player receives.
     */
    private float mVideoRatio = 0.5625f;
    /**
     * The fixed frame ratios 2:3, 3:4, 4:3 and 3:2 that a video's ratio is rounded into.
     */
    private float mRatio23 = 0.66666667f;
    private float mRatio34 = 0.75f;
    private float mRatio43 = 1.33333334f;
    private float mRatio32 = 1.5f;

    public static VideoMomentEditFragment newInstance(String videoFilePath, boolean isNativeSelect) {
        VideoMomentEditFragment videoDynaicEditFragment = new VideoMomentEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_FILE_PATH, videoFilePath);
        bundle.putBoolean(EXTRA_VIDEO_IS_SELECT, isNativeSelect);
        videoDynaicEditFragment.setArguments(bundle);
        return videoDynaicEditFragment;
    }

    private int mVideoWidthV;
    private int mVideoWidthH;

    /**
     * Picks a preview box from the ratio. Tall videos use mVideoWidthV, and wide videos use
     * mVideoWidthH. Example: a 1080x1920 frame gives 0.5625, which is at most 2:3, so with a width
     * of 495 px the height is 495 / 0.6667 = 742. A 1920x1080 frame gives 1.78, which is at least
     * 3:2, so a width of 720 px gets a height of 480. Ratios above 3:4 and below 4:3 get a square
     * box.
     */
    private void updateVideoViewSize(int videoW, int videoH) {
        mVideoRatio = videoW * 1.0f / videoH;
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        int videoWidth;
        int videoHeight;
        if (mVideoRatio != 1.0f) {
            if (mVideoRatio <= mRatio23) {
                videoWidth = mVideoWidthV;
                videoHeight = (int) (videoWidth / mRatio23);
            } else if (mVideoRatio <= mRatio34) {
                videoWidth = mVideoWidthV;
                videoHeight = (int) (videoWidth / mRatio34);
            } else {
                if (mVideoRatio < mRatio43) {
                    videoWidth = mVideoWidthV;
                    videoHeight = videoWidth;
                } else if (mVideoRatio < mRatio32) {
                    videoWidth = mVideoWidthH;
                    videoHeight = (int) (videoWidth / mRatio43);
                } else {
                    videoWidth = mVideoWidthH;
                    videoHeight = (int) (videoWidth / mRatio32);
                }
            }
        } else {
            videoWidth = mVideoWidthV;
            videoHeight = videoWidth;
        }
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
        mVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCancel() {
        // Screen recordings close the page at once, without the dialog and without deleting any
        // files.
        if(mVideoPath != null && mVideoPath.contains("record_screen")) {
            if(fragmentActivity != null) {
                fragmentActivity.finish();
            }
            return;
        }
        final AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_restart_video_tip_message);
        // Only the confirm button deletes the video and thumbnail files and closes the activity;
        // cancel just dismisses the dialog.
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok, (dialog, which) -> {
            FileUtils.deleteFile(mVideoPath);
            FileUtils.deleteFile(mLocalImagePath);
            if(fragmentActivity != null) {
                fragmentActivity.finish();
            }
        });
        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == mMomentController) {
            MomentVideoUI.startActivity(getActivity(), "file://" + mVideoPath, 1, mVideoRatio);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoPath = getArguments().getString(EXTRA_VIDEO_FILE_PATH);
        isNativeSelectVideo = getArguments().getBoolean(EXTRA_VIDEO_IS_SELECT, false);
        // Preview widths in pixels: 165dp for portrait and square videos, 240dp for landscape
        // ones.
        mVideoWidthV = ViewHelper.dp2px(getContext(), 165);
        mVideoWidthH = ViewHelper.dp2px(getContext(), 240);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(cn.velmeria.pengpeng.R.layout.ui_video_moment_edit, container, false);
        mVideoView = root.findViewById(cn.velmeria.pengpeng.R.id.moment_edit_video);
        mBitmap = VideoThumbnailUtil.extractVideoFrame(mVideoPath);
        mMomentController = new MomentListController(getContext());
        mVideoView.setController(mMomentController);
        mVideoView.setMute(true);
        // If no frame can be read, the preview keeps the size from its layout.
        if (mBitmap != null) {
            updateVideoViewSize(mBitmap.getWidth(), mBitmap.getHeight());
        }
        mMomentController.setDeleteVisibility(View.VISIBLE);
        mMomentController.setOnClickListener(this);
        mMomentController.setOnDeleteClickListener(this);
        // The thumbnail path is created here; onSend later passes it to MomentManager, and cancel
        // and delete remove the file at that path.
        mLocalImagePath = VideoThumbnailUtil.createVideoImageFilePath();
        mVideoView.setDataSource(mVideoPath, null, true);
        mVideoView.setNeedCrop(true);
        return root;
    }

    @Override
    public void onDeleteClick() {
        // Keeps screen recordings on disk but still sends message 40200035 in both cases.
        if(mVideoPath != null && !mVideoPath.contains("record_screen")) {
            FileUtils.deleteFile(mVideoPath);
            FileUtils.deleteFile(mLocalImagePath);
        }
        MessageProxy.sendEmptyMessage(40200035);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back goes through onCancel's confirm dialog only when canSend() is true; otherwise
            // the base class handles the key.
            if (canSend()) {
                onCancel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void onSend(String content, int hidden, List<MomentUser> triggers, int from, List<Integer> topicIdList) {
        showWaitingDialog(cn.velmeria.pengpeng.R.string.moment_in_publishing_video);
        MomentManager.sendVideoMoment(mBitmap, mLocalImagePath, mVideoPath, content, isNativeSelectVideo, hidden, triggers, from, topicIdList);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here pairs with start in onResume, so coming back to the page starts the
        // player again.
        if (mVideoView != null)
            mVideoView.release();
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Returns false for every message.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
