/*
 * Plays back a recorded video at the path given in the intent and reports to the caller whether to
 * use it (RESULT_OK) or record again (RESULT_REPEAT). A missing path closes the screen. A missing
 * file is answered with RESULT_REPEAT. No data intent is returned, so the caller must keep the
 * path it passed in.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.FileUtils;
import app.session.VideoThumbnailUtil;

import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import moment.video.YwVideoPlayer;

public class MomentVideoRecordPreviewUI extends BaseActivity implements View.OnClickListener {

    /**
     * Request code the caller uses to recognise this screen's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 0x02;
    /**
     * Result telling the caller to discard this video and record again; it is also sent when the
     * file is missing.
     */
    public static final int RESULT_REPEAT = 0x03;

    private static final String EXTRA_VIDEO_PATH = "extra_video_path";

    private YwVideoPlayer mVideoView;
    private TextView mRepeat;
    private TextView mUseVideo;

    private String mVideoPath;

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        mVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // Without a path there is nothing to preview, so the screen closes with no result set.
        if (TextUtils.isEmpty(mVideoPath)) {
            finish();
        }
    }

    @Override
    protected void onInitView() {
        mVideoView = (YwVideoPlayer) findViewById(R.id.video_play_view);
        mRepeat = (TextView) findViewById(R.id.repeat);
        mUseVideo = (TextView) findViewById(R.id.ok);

        mRepeat.setOnClickListener(this);
        mUseVideo.setOnClickListener(this);
    }

    /**
     * Use this rather than starting the activity directly, since the path extra is required.
     */
    public static void startActivityForResult(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, MomentVideoRecordPreviewUI.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.repeat) {
            setResult(RESULT_REPEAT);
            finish();
        } else if (id == R.id.ok) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onInitData() {
        if (FileUtils.fileExists(mVideoPath)) {
            float aspectRatio = VideoThumbnailUtil.getVideoAspectRatio(mVideoPath);
            // Only landscape videos, where width exceeds height, are resized. The height is set to
            // screen width divided by the ratio, so a 1080 px wide screen and a 16:9 ratio (about
            // 1.78) give a height of about 607 px. Portrait videos keep the layout's size.
            if (aspectRatio > 1) {
                ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
                layoutParams.height = (int) (ScreenHelper.getWidth(this) / aspectRatio);
                mVideoView.setLayoutParams(layoutParams);
            }
            mVideoView.setVideoSource(mVideoPath, null, true);
            mVideoView.setNeedCrop(true);
            mVideoView.start();
        } else {
            setResult(RESULT_REPEAT);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_record_preview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the screen goes away.
        mVideoView.release();
    }
}
