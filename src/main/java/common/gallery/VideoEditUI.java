/*
 * Trims a video chosen by the caller and returns the trimmed file with its size. onPreInitView
 * reads the source path and a duration in milliseconds from the intent. onInitView places a
 * VideoEditorFragment, whose selection listener keeps the seconds label current. The from_show_off
 * extra makes the editor use 15 and shows a notice for sources of 16 seconds or more. Confirming
 * clips the file on a worker thread and finishes with RESULT_OK and the dstPath, width and height
 * extras; cancelling finishes with no result.
 */
package common.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.session.VideoThumbnailUtil;
import app.toast.ToastUtil;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import com.torvedor.ywav_sdk.aveditor.preview.VideoEditorFragment;

import common.ui.BaseActivity;

import java.io.Serializable;

import kotlin.Pair;

import media.compress.VideoCompressor;

import video.metadata.VideoMetadataReader;

/**
 * Desc: 视频裁剪
 */
public class VideoEditUI extends BaseActivity implements View.OnClickListener {

    public static final String EDIT_VIDEO_SRC_PATH = "srcPath";

    public static final String EDIT_VIDEO_DST_PATH = "dstPath";

    public static final String EDIT_VIDEO_DURATION = "duration";

    public static final String EDIT_VIDEO_WIDTH = "width";

    public static final String EDIT_VIDEO_HEIGHT = "height";
    public static final String FROM_SHOW_OFF = "from_show_off";

    public static final int REQUEST_CODE = 6666;
    private Button mEditOkVideo;
    private Button mEditCancelVideo;
    private TextView mEditDurationVideo;
    private VideoEditorFragment mFragment;
    private String mSrcVideoPath;
    private String mDstVideoPath;
    /**
     * In milliseconds; it starts as the intent's duration and is replaced by each selection the
     * fragment reports.
     */
    private long mVideoDuration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit_layout);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initView();
        boolean from_show_off =  getIntent().getBooleanExtra(FROM_SHOW_OFF,false);
        // 1000*16 is 16000 ms, so in show-off mode a duration of 16 seconds or more brings up the
        // notice, whose only button dismisses it.
        if (from_show_off&&mVideoDuration>=1000*16){
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
            builder.setMessage(getString(R.string.vst_video_feed_edit_dialog));
            builder.setPositiveButton(getString(R.string.vst_video_feed_edit_dialog_ok),(dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    private void initView() {
        mEditCancelVideo = (Button) findViewById(R.id.video_edit_cancel);
        mEditDurationVideo = (TextView) findViewById(R.id.video_edit_duration);
        mEditOkVideo = (Button) findViewById(R.id.video_edit_ok);
        mEditOkVideo.setOnClickListener(this);
        mEditCancelVideo.setOnClickListener(this);
        boolean from_show_off =  getIntent().getBooleanExtra(FROM_SHOW_OFF,false);
        if (from_show_off){
            // Show-off mode passes 15L to the editor, which matches the 15-second cap on the label
            // below.
            mFragment = VideoEditorFragment.newInstance(mSrcVideoPath,15L);
        }else {
            mFragment = VideoEditorFragment.newInstance(mSrcVideoPath);
        }
        mFragment.setOnVideoSelectedChangeListener(duration -> {
            this.mVideoDuration = duration;
            setVideoDuration();
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.video_edit_fragment, mFragment);
        ft.commit();
        // Called once here so the label shows the starting duration before the fragment reports
        // any selection.
        setVideoDuration();
    }

    private void setVideoDuration() {
        boolean from_show_off =  getIntent().getBooleanExtra(FROM_SHOW_OFF,false);

        // Milliseconds are truncated to whole seconds. Above 60 the label shows 60; otherwise
        // show-off mode caps it at 15. For example, 72500 ms shows 60s, 20000 ms in show-off mode
        // shows 15s, and 15999 ms shows 15s.
        int duration = (int) (mVideoDuration / 1000);
        if (duration>60){
            duration =60;
        }else {
            if (from_show_off&&duration>15){
                duration =15;
            }
        }
        mEditDurationVideo.setText(duration + "s");
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.video_edit_cancel) {
            finish();
        } else if (vid == R.id.video_edit_ok) {
            showWaitingDialog(getString(R.string.moment_edit_video_isloading), 0);
            // Clipping and size reading run off the UI thread; both outcomes return to the UI
            // thread to dismiss the waiting dialog.
            Dispatcher.runOnCommonThread(() -> {
                //对视频文件进行裁剪
                mDstVideoPath = VideoThumbnailUtil.createVideoFilePath();
                // The one-element arrays act as out-parameters that getDuration fills with the
                // selected duration and start offset.
                long[] durationArray = new long[1];
                long[] offsetArray = new long[1];
                mFragment.getDuration(durationArray, offsetArray);
                int result = VideoCompressor.clipVideo(mSrcVideoPath, mDstVideoPath, durationArray[0], offsetArray[0]);
                // A result of 0 is the only case treated as success; any other value leaves the
                // activity open with an error toast.
                if (0 == result) {
                    Pair pair = VideoMetadataReader.INSTANCE.getVideoSize("file://" + mDstVideoPath);
                    Dispatcher.runOnUiThread(() -> {
                        dismissWaitingDialog();
                        Intent intentVe = new Intent();
                        intentVe.putExtra(EDIT_VIDEO_DST_PATH, mDstVideoPath);
                        // Width and height come from the metadata Pair and are put into the intent
                        // as Serializable extras.
                        intentVe.putExtra(EDIT_VIDEO_WIDTH, (Serializable) pair.getFirst());
                        intentVe.putExtra(EDIT_VIDEO_HEIGHT, (Serializable) pair.getSecond());
                        setResult(RESULT_OK, intentVe);
                        finish();
                    });
                } else {
                    Dispatcher.runOnUiThread(() -> {
                        dismissWaitingDialog();
                        ToastUtil.showToast(getString(R.string.moment_edit_video_error));
                    });
                }
            });
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        mSrcVideoPath = getIntent().getStringExtra(EDIT_VIDEO_SRC_PATH);
        // onInitView reads both fields, and the duration defaults to 0 when the extra is missing.
        mVideoDuration = getIntent().getLongExtra(EDIT_VIDEO_DURATION,0);
        if (TextUtils.isEmpty(mSrcVideoPath)){
            return;
        }

    }
}
