/*
 * Tracks a single room recording session for the whole process as a small state machine of idle,
 * initialized, recording, paused and finished. startRecord leaves idle; for type 2 a four-second
 * countdown then calls beginRecording, which starts audio recording into a timestamped file with a
 * configured length limit. A per-second record timer counts elapsed time, posts a message on each
 * tick, and stops screen recording once the limit is reached. Every state change is synchronized
 * on the instance, each timer task checks it is still the current timer, and reset returns
 * everything to idle.
 */
package roomrecord;

import app.chatroom.RoomHelper;
import app.chatroom.RoomVoiceSoundManager;
import app.common.FilePaths;
import app.config3.ConfigKey;
import app.context.AppContext;
import app.schedule.TaskScheduler;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import request.ChatRoomRequest;

import java.util.TimerTask;

public class RoomRecordManager {

    /**
     * Timers are never reused: each start makes a new one, and its task compares itself with this
     * field so ticks from a replaced timer do nothing.
     */
    private TaskScheduler recordTimer;
    private TaskScheduler countdownTimer;

    /**
     * Counted up by the record timer and compared with maxDuration to decide when to stop.
     */
    private int elapsedSeconds;
    private int countdownSeconds;
    private int maxDuration;

    private boolean deducted = false;
    private boolean pendingAudio = false;
    private boolean pendingReset;
    //0 空闲，1 已初始化，2 录制中，3 暂停，4 结束
    private int state = 0;
    private int type;
    private String recordFilePath;
    private static RoomRecordManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RoomRecordManager getInstance() {
        if (instance == null) {
            synchronized (RoomRecordManager.class) {
                if (instance == null)
                    instance = new RoomRecordManager();
            }
        }
        return instance;
    }

    /**
     * Stops the audio recording but changes neither state nor timers, so reset is still needed to
     * return to idle.
     */
    public synchronized void releaseRecorder() {
        if (state == 0) {
            return;
        }
        ChatRoomRequest.stopAudioRecord();
    }

    public synchronized void markFinished() {
        state = 4;
    }

    /**
     * Acts only while recording; cancelling the record timer freezes elapsedSeconds until
     * resumeRecord.
     */
    public synchronized void pauseRecord(int type) {
        if (state == 2) {
            state = 3;
            if (type == 2) {
                ChatRoomRequest.pauseAudioRecord();
            }
            cancelRecordTimer();
            MessageProxy.sendEmptyMessage(40120112);
        }
    }

    /**
     * type is stored even when not idle, so a call during a session replaces it without restarting
     * anything.
     */
    public synchronized void startRecord(int resultType) {
        type = resultType;
        if (state == 0) {
            state = 1;
            if (resultType == 2) {
                startCountdown();
            }
        }
    }


    /**
     * The first tick runs at once, so ticks at 0, 1, 2 and 3 s count 4 down to 0 with one message
     * each, and the tick at 4 s starts recording.
     */
    private synchronized void startCountdown() {
        cancelCountdown();
        countdownSeconds = 4;
        final TaskScheduler timer = new TaskScheduler();
        countdownTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (RoomRecordManager.this) {
                    if (countdownTimer != timer) {
                        return;
                    }
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        MessageProxy.sendEmptyMessage(40120104);
                    } else {
                        cancelCountdown();
                        RoomVoiceSoundManager.setEnabled(false);
                        // Recording begins only if state is still 1; local room voice is disabled
                        // first.
                        RoomRecordManager.getInstance().beginRecording(0, 2);
                        MessageProxy.sendEmptyMessage(40120102);
                        MessageProxy.sendEmptyMessage(40120311);
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * The first tick comes one second after start; ticks while paused are skipped.
     */
    private synchronized void startRecordTimer() {
        cancelRecordTimer();
        final TaskScheduler timer = new TaskScheduler();
        recordTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (RoomRecordManager.this) {
                    if (recordTimer != timer || state == 3) {
                        return;
                    }
                    // With maxDuration 1800, the 1800th tick brings elapsedSeconds to 1800 and the
                    // next tick, about 1801 s in, stops screen recording.
                    if (elapsedSeconds >= maxDuration) {
                        RoomHelper.stopScreenRecording(Boolean.TRUE);
                        cancelRecordTimer();
                    } else {
                        elapsedSeconds++;
                        MessageProxy.sendEmptyMessage(40120103);
                    }
                }
            }
        }, 1000, 1000);
    }

    private synchronized void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.shutdown();
            countdownTimer = null;
        }
    }

    private synchronized void cancelRecordTimer() {
        if (recordTimer != null) {
            recordTimer.shutdown();
            recordTimer = null;
        }
    }

    /**
     * recordFilePath, deducted and pendingAudio are left as they are.
     */
    public synchronized void reset() {
        state = 0;
        type = 0;
        cancelCountdown();
        cancelRecordTimer();
        elapsedSeconds = 0;
        maxDuration = 0;
        countdownSeconds = 0;
        pendingReset = false;
    }

    /**
     * A fresh timer ticks one second after resuming and counts on from the frozen elapsedSeconds.
     */
    public synchronized void resumeRecord(int type) {
        if (state == 3) {
            state = 2;
            if (type == 2) {
                ChatRoomRequest.resumeAudioRecord();
            }
            startRecordTimer();
            MessageProxy.sendEmptyMessage(40120113);
        }
    }

    /**
     * Reason codes 1 to 4 each pick a limit string for the fixed message template; any other code
     * shows no toast.
     */
    public void showLimitToast(int reason) {
        String message;
        switch (reason) {
            case 2:
                String familyName = AppContext.getAppContext().getString(R.string.vst_string_room_limit_family);
                message = String.format("%1$s不能使用录制功能", familyName);
                break;
            case 1:
                String pwdName = AppContext.getAppContext().getString(R.string.vst_string_room_limit_password);
                message = String.format("%1$s不能使用录制功能", pwdName);
                break;
            case 4:
                String inviteName = AppContext.getAppContext().getString(R.string.vst_string_room_limit_invite);
                message = String.format("%1$s不能使用录制功能", inviteName);
                break;
            case 3:
                String friendName = AppContext.getAppContext().getString(R.string.vst_string_room_limit_friend);
                message = String.format("%1$s不能使用录制功能", friendName);
                break;
            default:
                return;
        }
        ToastUtil.showToast(message);
    }

    /**
     * Acts only from state 1. Type 2 reads the configured limit (1800 by default) and records
     * audio into a file named from the current milliseconds plus ".mp3"; other types take the
     * caller's time as the limit.
     */
    public synchronized void beginRecording(int time, int resultType) {
        if (state == 1) {
            state = 2;
            if (resultType == 2) {
                maxDuration = ConfigKey.getIntValue(ConfigKey.ROOM_RECORD_DURATION,
                        1800);
                recordFilePath = FilePaths.getRecordScreenPath(System.currentTimeMillis() + ".mp3");
                ChatRoomRequest.startAudioRecord(recordFilePath, maxDuration);
            } else {
                maxDuration = time;
            }
            elapsedSeconds = 0;
            startRecordTimer();
        }
    }

    public void clearFilePath() {
        recordFilePath = null;
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public boolean isPendingAudio() {
        return pendingAudio;
    }

    public void setDeducted(boolean deducted) {
        this.deducted = deducted;
    }

    public void setPendingAudio(boolean pendingAudio) {
        this.pendingAudio = pendingAudio;
    }
}
