/*
 * Dialog for choosing the live-video camera in a chat room. initView sets the title and the stop
 * button from whether the current user's seat is open and whether the user is owner or manager. It
 * shows only the camera buttons that VideoManager's default mode allows and preselects one from
 * the current mode. Each click switches the camera, stops the user's video or closes, and then
 * dismisses the dialog; any of the four registered close messages also dismisses it. show2
 * throttles creation so a new dialog opens only when more than 1200 ms have passed since the last
 * one.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;

import app.video.VideoManager.CameraType;

import common.ui.BaseCustomDialog;

/**
 * 直播切换摄像头对话框
 * <p>
 * 控制显示前置\后置摄像头标示
 *
 */

public class LiveVideoSwitchDialog extends BaseCustomDialog implements View.OnClickListener {
    private View backCameraView;
    private View frontCameraView;
    private View stopView;
    private TextView titleView;

    /**
     * Set from the constructor and read only by the close button, where it decides whether an
     * owner or manager without an open seat gets remote video mode set.
     */
    private boolean inviteMode = false;
    private static int showCount = 0;
    /**
     * This is static, so the 1200 ms throttle in show2 applies across every caller and every
     * instance in the process.
     */
    private static long lastShowTime = 0;

    @Override
    protected void initView() {
        // 设置内容
        setContentView(R.layout.ui_chat_room_live_video_switch);

        // 注册消息
        registerMessages(closeMessages);

        // 初始化组件
        backCameraView = findViewById(R.id.live_video_back_camera);
        frontCameraView = findViewById(R.id.live_video_front_camera);
        stopView = findViewById(R.id.live_video_stop);
        titleView = (TextView) findViewById(R.id.live_video_title);

        findViewById(R.id.live_video_close).setOnClickListener(this);
        backCameraView.setOnClickListener(this);
        frontCameraView.setOnClickListener(this);
        stopView.setOnClickListener(this);


        // An open seat, or being owner or manager, gets the invite title; everyone else gets the
        // other share title. The same seat check later shows or hides the stop button.
        boolean seatOpened = ChatRoomManager.isSeatOpened(MasterManager.getMasterId());
        if (seatOpened) {
            titleView.setText(R.string.vst_string_chat_room_live_video_share_title_invite);
        } else {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
                titleView.setText(R.string.vst_string_chat_room_live_video_share_title_invite);
            } else {
                titleView.setText(R.string.chat_room_live_video_invite_share_title);
            }
        }

        // 设置对话框参数
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (seatOpened) {
            stopView.setVisibility(View.VISIBLE);
        } else {
            stopView.setVisibility(View.GONE);
        }


        // 初始化镜头信息
        CameraType cameraType = VideoManager.getDefaultCameraMode();
        // The default mode decides which camera buttons exist: none hides both, back or front
        // shows only that one, and both shows both.
        switch (cameraType) {
            case kCameraNone:
                frontCameraView.setVisibility(View.GONE);
                backCameraView.setVisibility(View.GONE);
                break;
            case kCameraBack:
                backCameraView.setVisibility(View.VISIBLE);
                frontCameraView.setVisibility(View.GONE);
                break;
            case kCameraFront:
                backCameraView.setVisibility(View.GONE);
                frontCameraView.setVisibility(View.VISIBLE);
                break;
            case kCameraBackAndFront:
                frontCameraView.setVisibility(View.VISIBLE);
                backCameraView.setVisibility(View.VISIBLE);
                break;

        }

        CameraType nowCameraType = VideoManager.getCurrentCameraMode();
        // The current mode decides the initial selection: none, back and both all select the back
        // camera, and only front selects the front one. Selecting also calls the matching
        // VideoManager ensure method.
        switch (nowCameraType) {
            case kCameraNone:
            case kCameraBack:
            case kCameraBackAndFront:
                selectBackCamera();
                break;
            case kCameraFront:
                selectFrontCamera();
                break;
        }
    }

    // 注册消息
    private int[] closeMessages = new int[]{
            40120010,
            40120109,
            40120016,
            40122019
    };


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 40120010:
            case 40120016:
            case 40120109:
            case 40122019:
                // 收到关闭消息，关闭此对话框
                dismiss();
                break;
        }
    }

    public LiveVideoSwitchDialog(Context context) {
        this(context, false);
    }

    /**
     * The window is stretched to full width with content height before the dialog is shown.
     */
    public LiveVideoSwitchDialog(Context context, boolean invite) {
        super(context, cn.velmeria.lmkit.R.style.NoDimDialogStyle);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        inviteMode = invite;
    }

    @Override
    public void onClick(View v) {
        // The seat state is read fresh on every click, so it reflects the state at the moment of
        // the click rather than when the dialog opened.
        boolean seatOpened = ChatRoomManager.isSeatOpened(MasterManager.getMasterId());
        int id = v.getId();
        if (id == R.id.live_video_back_camera) {
            // 选择后置摄像头，切换到后置摄像头
            if (!isSwitching()) {
                selectBackCamera();
                if (!seatOpened) {
                    // The camera-switch message is posted only when the user's seat is not open.
                    MessageProxy.sendEmptyMessage(40122007);
                }
            }
        } else if (id == R.id.live_video_front_camera) {
            // 选择前置摄像头，切换到前置摄像头
            if (!isSwitching()) {
                selectFrontCamera();
                if (!seatOpened) {
                    MessageProxy.sendEmptyMessage(40122007);
                }
            }
        } else if (id == R.id.live_video_stop) {
            // 移除自己的视频并发送结束消息
            ChatRoomVideoHelper.removeUserVideo(MasterManager.getMasterId());
            MessageProxy.sendEmptyMessage(40122006);
        } else if (id == R.id.live_video_close) {
            // On close with no open seat, remote video mode is set for users who are neither owner
            // nor manager, and for owners or managers only when the dialog was opened in invite
            // mode. With an open seat, close only dismisses.
            boolean sendToSeat = ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager.isRoomManager(MasterManager.getMasterId());
            if (!seatOpened && !sendToSeat) {
                VideoManager.setRemoteVideoMode(MasterManager.getMasterId(), true);
            }
            if (!seatOpened && (sendToSeat && inviteMode)) {
                VideoManager.setRemoteVideoMode(MasterManager.getMasterId(), true);
            }
        }

        // 关闭对话框
        dismiss();
    }

    /**
     * 选择后置摄像头
     */
    private void selectBackCamera() {
        backCameraView.setSelected(true);
        frontCameraView.setSelected(false);
        VideoManager.ensureBackCamera();
    }

    /**
     * 选择前置摄像头
     */
    private void selectFrontCamera() {
        backCameraView.setSelected(false);
        frontCameraView.setSelected(true);
        VideoManager.ensureFrontCamera();
    }

    /**
     * 是否正在切换摄像头
     *
     * @return true，正在切换；false，没有切换。
     */
    private boolean isSwitching() {
        return false;
    }

    public static void showDefault(Context context) {
        show2(context, false);
    }

    public static void show2(Context context, boolean invite) {
        // For example, calls at 0 ms and 1000 ms open a single dialog, while a call at 1300 ms
        // opens another because 1300 is greater than 1200. The time is recorded only when a dialog
        // actually opens.
        if (System.currentTimeMillis() - lastShowTime > 1200) {
            lastShowTime = System.currentTimeMillis();
            new LiveVideoSwitchDialog(context, invite).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showCount = 0;
    }
}
