/*
 * Shows room recording state on the room screen and reacts to recording messages. Errors map to a
 * dialog or toast. Start messages set recordState, and may stop a non-owner's recording. Refresh
 * and stop messages redraw the timer bar from the RoomRecordManager singleton: states 2 and 3 show
 * the timer and control layouts with elapsed and maximum time, other states hide them. A stop with
 * arg1 0 sends the recorded file to the room when the user may post there, then resets the
 * manager.
 */
package app.chatroom.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import chatroom.core.BaseRoomUI;
import chatroom.record.RoomRecorderUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.widget.RippleView;
import common.widget.dialog.YWAlertDialog;

import app.context.AppContext;
import app.room.TimeFormatter;
import app.model.RoomInfo;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import roomrecord.RoomRecordManager;
import app.session.MomentActions;
import app.toast.ToastUtil;

import java.util.List;

public class RoomRecordPresenter extends BasePresenter<BaseRoomUI> {

    private TextView recordingTimeText;
    private RelativeLayout recordingTimeLayout;
    private RelativeLayout rootLayout;
    private RippleView recordingTimeImg;
    private RelativeLayout recordingControlLayout;
    /**
     * Starts at -1. Owners set it to 0 on a start message; non-owners store the state carried in
     * arg1.
     */
    private int recordState = -1;

    public RoomRecordPresenter(BaseRoomUI container) {
        super(container);
        recordingTimeText = (TextView) findViewById(R.id.chat_room_recording_time);
        recordingTimeLayout = (RelativeLayout) findViewById(R.id.chat_room_recording_time_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.chat_room_root_layout);
        recordingTimeImg = (RippleView) findViewById(R.id.chat_room_recording_time_img);
        recordingControlLayout = (RelativeLayout) findViewById(R.id.chat_room_recording_time_control);
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120106, this::onRecordErrorMessage)
                .bind(40120117, this::handleRecordStart)
                .bindAll(new int[]{40120102, 40120103, 40120101, 40120110},
                        this::onMasterRecordRefresh)
                .bind(40120105, this::onRecordStopped)
                .getBindings();
    }

    private void onRecordErrorMessage(Message msg) {
        showRecordError(msg.arg1);
    }

    private void onMasterRecordRefresh(Message msg) {
        refreshRecordingView(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
    }

    private void handleRecordStart(Message msg) {
        // Owners are never limited, so only non-owners have the incoming state applied.
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            applyRecordState(msg.arg1);
        } else {
            recordState = 0;
        }
    }

    private void onRecordStopped(Message msg) {
        // The file is sent before reset, because sendRecordedVoice reads the path from the
        // manager. The view is redrawn whether or not the stop succeeded.
        if (msg.arg1 == 0) {
            sendRecordedVoice();
            RoomRecordManager.getInstance().reset();
        }
        refreshRecordingView(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
    }

    private void showRecordError(int errorCode) {
        // Code 0 opens the record choice dialog, 26 has its own toast, and any other code shows
        // the generic open-failed toast.
        if (errorCode == 0) {
            RoomHelper.showRecordChoiceDialog(getContainer().getContext());
        } else if (errorCode == 26) {
            getContainer().showToast(R.string.vst_string_chat_room_record_not_enough);
        } else {
            getContainer().showToast(R.string.chat_room_record_open_failed);
        }
    }

    private void sendRecordedVoice() {
        String filePath = RoomRecordManager.getInstance().getRecordFilePath();
        // The manager's path is cleared once the file checks out, even if nothing is sent
        // afterwards.
        if (MomentActions.checkRecordFile(filePath)) {
            RoomRecordManager.getInstance().clearFilePath();
            RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
            if (roomInfo != null) {
                // Sending needs a current room and either room ownership or a room limit type of
                // 0.
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || roomInfo.getLimitType() == 0) {
                    MessageProxy.sendMessage(40120319, (int) roomInfo.getId(), 2, filePath);
                }
            }
        }
    }

    private void applyRecordState(int state) {
        recordState = state;
        // Only a non-owner with a non-zero state is affected. An active recorder is stopped for
        // type 3 or released for type 2, and the limit toast is shown.
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                && state != 0) {
            if (RoomRecordManager.getInstance().getState() != 0) {
                if (RoomRecordManager.getInstance().getType() == 3) {
                    RoomHelper.stopScreenRecording(false);
                } else if (RoomRecordManager.getInstance().getType() == 2) {
                    RoomRecordManager.getInstance().releaseRecorder();
                }
                RoomRecordManager.getInstance().showLimitToast(state);
            }
        }
    }

    public void refreshRecordingView(boolean isRoomOwner) {
        if (RoomRecordManager.getInstance().getState() == 2
                || RoomRecordManager.getInstance().getState() == 3) {
            // 录制中或暂停时显示录制时间
            if (recordingTimeLayout.getVisibility() != View.VISIBLE) {
                recordingTimeImg.setColor("#f23a4b");
                recordingTimeImg.start();
                recordingTimeLayout.setVisibility(View.VISIBLE);
                recordingControlLayout.setVisibility(View.VISIBLE);
            }

            // The click listener is replaced on each refresh and ignores repeat taps within 1000
            // ms.
            recordingTimeLayout.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    if (RoomRecordManager.getInstance().getType() == 2) {
                        // 跳转到录音页
                        getContainer().startActivity(new Intent(getContainer().getActivity(), RoomRecorderUI.class));
                    } else if (RoomRecordManager.getInstance().getType() == 3
                            && RoomRecordManager.getInstance().getState() == 2) {
                        // Screen recordings shorter than 4 seconds cannot be stopped. Longer ones
                        // are paused first, and the dialog then either stops and keeps the
                        // recording or resumes it.
                        if (RoomRecordManager.getInstance().getElapsedSeconds() < 4) {
                            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.screen_record_time_too_short, String.valueOf(4)));
                        } else {
                            RoomHelper.pauseRoomRecording();
                            YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
                            builder.setTitleRes(R.string.vst_string_room_stop_screen_dialog_title);
                            builder.setPositiveButton(R.string.vst_string_common_done, (v1, checked) -> RoomHelper.stopScreenRecording(true));
                            builder.setNegativeButton(R.string.vst_string_common_continue, (v1, checked) -> RoomHelper.resumeRoomRecording());
                            builder.create(false).show(getContainer().getActivity(), "StopRecordScreenDialog");
                        }
                    }
                }
            });

            // The label shows elapsed time, then the maximum duration, each formatted by
            // TimeFormatter and joined by a slash.
            int recordingTime = RoomRecordManager.getInstance().getElapsedSeconds();
            int maxTime = RoomRecordManager.getInstance().getMaxDuration();
            String content1 = TimeFormatter.formatMinutesSeconds(recordingTime);
            String content2 = TimeFormatter.formatMinutesSeconds(maxTime);
            recordingTimeText.setText(content1 + "/" + content2);
        } else {
            // 停止录制
            if (recordingTimeText != null) {
                // Hiding both layouts and stopping the ripple undoes what the recording branch set
                // up.
                recordingTimeLayout.setVisibility(View.GONE);
                recordingControlLayout.setVisibility(View.GONE);
                recordingTimeImg.stop();
            }
        }
    }
}
