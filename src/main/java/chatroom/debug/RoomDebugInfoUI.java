/*
 * Shows room audio and video debug values, some of them editable. onCreate registers the message
 * id list and sets the layout; onInitView binds the rows and attaches click listeners. onInitData
 * fills the rows from ServiceInfoRequests and LabelTable, then asks VideoManager for the server
 * IP. That answer comes back as the registered message, and handleMessage writes it into the four
 * video rows.
 */
package chatroom.debug;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.video.VideoManager;

import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import label.LabelTable;

import model.labels.LabelState;
import model.labels.PanelState;

import request.ServiceInfoRequests;

/**
 * 聊天服务调试界面
 */
public class RoomDebugInfoUI extends BaseActivity{

    /**
     * One DebugItemView per row of the debug layout; each is assigned in onInitView and read by
     * the later fill and update methods.
     */
    private DebugItemView mVolumeLevel;
    private DebugItemView mSoundPitch;
    private DebugItemView mReverberation;
    private DebugItemView mPcsIp;
    private DebugItemView mRtpPort;
    private DebugItemView mVideoIp;
    private DebugItemView mVideoPort;
    private DebugItemView mVideoHWEncoder;
    private DebugItemView mVideoHWDecoder;
    // video debug info message
    private int[] mMessages = new int[]{
            40122034
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_debug_info);
        // Registers the same id that handleMessage switches on, so the video info message can
        // reach this activity.
        registerMessages(mMessages);
    }

    @Override
    protected void onInitView() {
         initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
         getHeader().getTitleView().setText("Room Debug");
        mVolumeLevel = (DebugItemView) findViewById(R.id.room_debug_volume_level);
        mSoundPitch = (DebugItemView) findViewById(R.id.room_debug_sound_pitch);
        mReverberation = (DebugItemView) findViewById(R.id.room_debug_reverberation);
        mPcsIp = (DebugItemView) findViewById(R.id.room_debug_pcs_ip);
        mRtpPort = (DebugItemView) findViewById(R.id.room_debug_rtp_port);
        mVideoIp = (DebugItemView) findViewById(R.id.room_debug_video_ip);
        mVideoPort = (DebugItemView) findViewById(R.id.room_debug_video_port);
        mVideoHWEncoder = (DebugItemView) findViewById(R.id.room_debug_video_HWEncoder);
        mVideoHWDecoder = (DebugItemView) findViewById(R.id.room_debug_video_HWDecoder);
        // Must run after the findViewById calls, because the listeners are attached to mSoundPitch
        // and mReverberation, which are null until then.
        initListener();
    }

    @Override
    protected void onInitData() {

        // Volume is read once here and is not refreshed afterwards.
        mVolumeLevel.setContent(ServiceInfoRequests.queryVolumeLevel());
        updateSoundPitch();
        updateReverberation();

        // Both rows are still filled above; when debug config is off they are only hidden, so
        // their content and click handlers are never reachable.
        if(!DebugConfig.isEnabled()) {
            mSoundPitch.setVisibility(View.GONE);
            mReverberation.setVisibility(View.GONE);
        }

        // The PCS LabelState is reused as a carrier: its text is shown as the PCS IP and its count
        // as the RTP port.
        LabelState pcsState = ServiceInfoRequests.queryPcsInfo();
        mPcsIp.setContent(pcsState.getText());
        mRtpPort.setContent(String.valueOf(pcsState.getCount()));
        // the video info arrives later through the video debug info message
        VideoManager.getInstance().requestServerIp();
    }

    private void initListener(){
        // Both pickers work alike: the tapped index is stored in LabelTable and the row is re-read
        // from LabelTable, so the row shows whatever name LabelTable now reports for that index.
        mSoundPitch.setOnClickListener(v -> {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
            builder.setItems(LabelTable.getGenderNames(), (dialog, which) -> {
                LabelTable.setGenderIndex(which);
                updateSoundPitch();
            });
            builder.create().show();
        });
        mReverberation.setOnClickListener(v -> {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
            builder.setItems(LabelTable.getRoomNames(), (dialog, which) -> {
                LabelTable.setRoomIndex(which);
                updateReverberation();
            });
            builder.create().show();
        });
    }

    private void updateReverberation() {
        mReverberation.setContent(LabelTable.getRoomName());
    }

    private void updateSoundPitch() {
        mSoundPitch.setContent(LabelTable.getGenderName());
    }

    /**
     * PanelState is reused as a carrier: title becomes the video IP, position the port, and the
     * selected and enabled flags the hardware encoder and decoder states, shown as "true" or
     * "false".
     */
    private void updateVideoInfo(PanelState panelState) {
        mVideoIp.setContent(panelState.getTitle());
        mVideoPort.setContent(String.valueOf(panelState.getPosition()));
        mVideoHWEncoder.setContent(String.valueOf(panelState.isSelected()));
        mVideoHWDecoder.setContent(String.valueOf(panelState.isEnabled()));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40122034:
                updateVideoInfo((PanelState) msg.obj);
                break;
        }
        // Returns false for every message, including the one handled above.
        return false;
    }
}
