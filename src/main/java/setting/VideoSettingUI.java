/*
 * Camera preview screen for choosing the video orientation mode. onInitData starts a video session
 * with an empty server config, starts capture into the GL preview, and builds a chooser dialog
 * from the video_modes array. Picking a row saves the mode to AppSettings and restarts capture
 * with the new orientation. ChatRoomVideoHelper converts between list position, stored code and
 * orientation, and the code is used directly as a list index. Pause and resume are forwarded to
 * VideoManager, and destroy stops the session.
 */
package setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.FilePaths;
import app.config2.ChatRoomVideoHelper;

import app.config2.VideoEventAdapter;
import app.context.AppContext;
import app.settings.AppSettings;
import app.toast.ToastUtil;
import app.video.VideoManager;

import chatroom.video.widget.LMVGLSurfaceView2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import setting.widget.VideoChooseDialog;

public class VideoSettingUI extends BaseActivity {

    private LMVGLSurfaceView2 mVideoView;
    private RelativeLayout mVideoContainer;
    private ImageButton mBackImgBtn;
    private Button mCompliteBtn;
    private TextView mChooseModesView;
    private RelativeLayout mVideoAutolayout;
    private Dialog mDialog;
    private List<String> mData;
    private VideoManager.UiOrientation mOrientationType;
    private VideoChooseDialog.Builder mChooseBuilder;


    private VideoChooseDialog.Builder.OnItemClickListener mOnItemClickListener = new VideoChooseDialog.Builder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Dismisses first, then converts the position, saves its code, updates the label and
            // restarts capture. The mode is already saved at this point, so leaving with the back
            // button keeps it.
            mDialog.dismiss();
            mOrientationType = ChatRoomVideoHelper.toOrientation(position);
            AppSettings.setVideoOrientationMode(ChatRoomVideoHelper.toOrientationCode(mOrientationType));
            String mode = mData.get(position);
            mChooseModesView.setText(mode);
            restartCapture();
        }
    };

    /**
     * Stops any current capture, then starts a new one with fixed settings. Only uiOrientation
     * changes between calls, and it comes from mOrientationType, which must be set before this
     * runs.
     */
    private void restartCapture() {

        VideoManager.getInstance().stopVideoCapture(AppContext.getAppContext());

        VideoManager.CaptureConfig captureConfig = new VideoManager.CaptureConfig();
        captureConfig.previewView = mVideoView;
        captureConfig.resolutionType = 3;
        captureConfig.rtpCodecType = 96;
        captureConfig.bitRate = 800;
        captureConfig.fps = 15;
        captureConfig.useFrontCamera = true;
        captureConfig.uiOrientation = mOrientationType;
        VideoManager.getInstance().startVideoCapture(captureConfig, null, VideoManager.PreviewType.kVideoPreviewBig);
    }

    public static void startActivity(Context context) {

       // Checks the separate videochat VideoManager. When it reports active video, only a toast is
       // shown and the screen does not open.
       if(videochat.VideoManager.isVideoActive()) {
           ToastUtil.showToast(AppContext.getAppContext().getString(R.string.cannot_adaptation_bg));
           return;
       }
        context.startActivity(new Intent(context, VideoSettingUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the session started in onInitData, after the base class teardown.
        VideoManager.getInstance().stopVideoSession();
    }

    @Override
    protected void onInitData() {
        VideoManager.getInstance().initialize(this);
        VideoManager.getInstance().markInitialized(FilePaths.getBaseFilePath("dump"));
        VideoManager.getInstance().setLogConfig(3, 3, FilePaths.getVideoLogFilePath());

        int mode = AppSettings.getVideoOrientationMode();
        mOrientationType = ChatRoomVideoHelper.toOrientation(mode);

        VideoManager.SessionConfig sessionCfg = new VideoManager.SessionConfig();
        sessionCfg.serverAddress = "";
        sessionCfg.serverPort = 0;
        sessionCfg.appId = 0;
        sessionCfg.userId = 0L;

        VideoManager.getInstance().startVideoSession(sessionCfg, new VideoEventAdapter() {
            private void updateFrame(int videoWidth, int videoHeight) {
                mVideoView.setVideoSize(videoWidth, videoHeight);
            }
            @Override
            public void onSurfaceChanged(GLSurfaceView surfaceView, int videoWidth, int videoHeight) {
                // The view resize is posted to the UI thread through Dispatcher rather than done
                // in the callback.
                Dispatcher.runOnUiThread(() -> {
                    updateFrame(videoWidth,videoHeight);
                });
            }
        }, null);

        // Capture starts after mOrientationType is read from settings, so the preview opens in the
        // stored mode.
        restartCapture();

        String[] mode_array = getResources().getStringArray(R.array.video_modes);
        mData = new ArrayList<>();
        mData.addAll(Arrays.asList(mode_array));
        mChooseBuilder = new VideoChooseDialog.Builder(this);
        mChooseBuilder.setData(mData);
        mChooseBuilder.setOnItemClickListener(mOnItemClickListener);
        mDialog = mChooseBuilder.create();

        // The label is the list entry at the stored code. For example, code 1 shows the second
        // video_modes entry, so codes must stay within the array's length.
        mChooseModesView.setText(mData.get(ChatRoomVideoHelper.toOrientationCode(mOrientationType)));

    }

    @Override
    protected void onInitView() {
        mVideoContainer = (RelativeLayout) $(R.id.video_container);
        mVideoView = (LMVGLSurfaceView2) $(R.id.video_surfaceview);
        mVideoView.setMode(3);
        mCompliteBtn = (Button) $(R.id.common_header_right_text_btn);
        mBackImgBtn = (ImageButton) $(R.id.common_header_left_icon_btn);
        mChooseModesView = (TextView) $(R.id.video_choose_modes);
        mVideoAutolayout = (RelativeLayout) $(R.id.video_auto_layout);


        mVideoAutolayout.setOnClickListener(v -> {
            // Highlights the row at the stored mode code before showing the dialog, which relies
            // on codes matching list positions.
            mChooseBuilder.getListAdapter().setSelectedPosition(AppSettings.getVideoOrientationMode());
            mDialog.show();
        });

        mBackImgBtn.setOnClickListener(v -> finish());
        mCompliteBtn.setOnClickListener(v -> {
            // Saves the current orientation's code again, then finishes.
            AppSettings.setVideoOrientationMode(ChatRoomVideoHelper.toOrientationCode(mOrientationType));
            finish();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoManager.getInstance().onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoManager.getInstance().onActivityResume();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

}
