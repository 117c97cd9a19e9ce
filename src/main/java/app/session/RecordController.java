/*
 * Drives a single, process-wide recording session with optional background music, holding all of
 * it in static fields. Recording follows the state field's cycle: toggleRecording starts, pauses
 * and resumes, finishRecording ends it, restartRecording deletes the file and starts over, and
 * reset returns everything to idle. Music preview runs on a separate playState, and the recording
 * paths start or pause it alongside. Each change is announced by posting empty messages through
 * MessageProxy, and a Ticker advances the elapsed counter while recording.
 */
package app.session;

import app.api.MomentApi;
import app.common.FilePaths;
import app.context.AppContext;
import app.context.FileUtils;
import app.log.Log2;
import app.model.entry.NamedItem;
import app.moment.AttachInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;

import request.AudioIndicator;

import timer.Ticker;

public class RecordController {

    private static NamedItem selectedSound;
    private static String currentFile;
    private static int elapsedSeconds;
    /**
     * 0 before any music starts, 1 after startMusic or resumeMusic, and 2 after pauseMusic;
     * startPlaybackInternal uses it to choose between starting and resuming.
     */
    private static int playState;
    private static int state; // 0 idle, 1 recording, 2 paused, 3 finished
    /**
     * Created fresh on each start from idle and nulled by reset. State 1 is reached only from
     * idle, which creates it, or from paused, which follows state 1, so the stop calls made in
     * state 1 find it non-null.
     */
    private static Ticker countdown;

    public static void releaseAll() {
        AudioComponents.getSpeakerphoneController().resume();
        reset();
        AudioIndicator.stopMedia();
    }

    public static int getMaxDuration() {//最大时长
        return 300;
    }

    /**
     * Unlike startPreview, this resumes music paused earlier instead of restarting it. It does
     * nothing when music is already playing or no sound is selected.
     */
    private static void startPlaybackInternal() {
        if (selectedSound == null) {
            return;
        }
        if (playState != 1) {
            if (playState == 0) {
                AudioIndicator.startMusic(selectedSound.getId());
            } else {
                AudioIndicator.resumeMusic();
            }
            playState = 1;
            AudioComponents.getSpeakerphoneController().startRecording();
            AudioComponents.getSpeakerphoneController().setSpeakerOn(true);
            MessageProxy.sendEmptyMessage(40200012);
        }
    }

    public static void pauseAudio() {
        AudioComponents.getSpeakerphoneController().pause();
        AudioIndicator.startMedia();
    }

    /**
     * Runs on each tick. Starting from -1, the first tick reads 0. The counter stops at 300, but
     * the update message is still posted on every tick.
     */
    private static void advanceElapsed() {
        if (elapsedSeconds < getMaxDuration()) {
            elapsedSeconds++;
        }
        MessageProxy.sendEmptyMessage(40200010);
    }

    public static String getRecordFilePath(AttachInfo attachInfo) {
        return FilePaths.getMomentRecordPath() + "/" + attachInfo.getAttachName();
    }

    public static void restartPreview() {
        playState = 0;
        startPreview();
    }

    /**
     * Acts only while recording; calls from any other state, including a repeated finish, are
     * ignored. A second value of 0 posts one extra message after the usual one.
     */
    public static synchronized void finishRecording(int second) {
        if (state == 1) {
            state = 3;
            countdown.stop();
            pausePreview();
            MomentManager.logMoment("record time = " + second);
            MessageProxy.sendEmptyMessage(40200013);
            if (second == 0) {
                MessageProxy.sendEmptyMessage(40200020);
            }
        }
    }

    public static void pausePreview() {
        if (playState == 1) {
            playState = 2;
            AudioIndicator.pauseMusic();
            AudioComponents.getSpeakerphoneController().onIdle();
            MessageProxy.sendEmptyMessage(40200012);
        }
    }

    /**
     * Stops the ticker together with the recorder, so elapsedSeconds keeps its value until
     * toggleRecording resumes both.
     */
    public static synchronized void pauseRecording() {
        if (state == 1) {
            AudioIndicator.pauseAudioRecord();
            countdown.stop();
            state = 2;
            pausePreview();
            AudioComponents.getSpeakerphoneController().onIdle();
            MessageProxy.sendEmptyMessage(40200013);
        }
    }

    /**
     * Always restarts the selected music, stopping any playing or paused track first.
     */
    public static void startPreview() {
        if (selectedSound == null) {
            return;
        }
        if (playState != 0) {
            AudioIndicator.stopMusic();
        }
        playState = 1;
        AudioIndicator.startMusic(selectedSound.getId());
        AudioComponents.getSpeakerphoneController().startRecording();
        AudioComponents.getSpeakerphoneController().setSpeakerOn(true);
        MessageProxy.sendEmptyMessage(40200012);
    }

    /**
     * From idle, builds a timestamp-named file under the cache root and starts music, recorder and
     * ticker in that order. From recording it pauses; from paused it resumes music, recorder and
     * ticker. In the finished state it does nothing.
     */
    public static synchronized void toggleRecording() {
        if (state == 0) {
            currentFile = FilePaths.getCacheRootPath() + "/" + System.currentTimeMillis();
            elapsedSeconds = -1;
            countdown = new Ticker(1000, RecordController::advanceElapsed);
            startPlaybackInternal();
            // Passes the 300-second cap from getMaxDuration to the recorder.
            AudioIndicator.startAudioRecord(currentFile, "", getMaxDuration());
            countdown.start();
            state = 1;
            AudioComponents.getSpeakerphoneController().startRecording();
            MessageProxy.sendEmptyMessage(40200013);
        } else if (state == 1) {
            pauseRecording();
        } else if (state == 2) {
            startPlaybackInternal();
            AudioIndicator.resumeAudioRecord();
            countdown.start();
            state = 1;
            AudioComponents.getSpeakerphoneController().startRecording();
            MessageProxy.sendEmptyMessage(40200013);
        }
    }

    /**
     * Stops the ticker before dropping the reference, then clears every field, including the
     * selected sound, and idles the speakerphone controller.
     */
    public static void reset() {
        if (countdown != null) {
            countdown.stop();
        }
        state = 0;
        playState = 0;
        currentFile = null;
        countdown = null;
        elapsedSeconds = 0;
        selectedSound = null;
        AudioComponents.getSpeakerphoneController().onIdle();
    }

    public static void clearAudioState() {
        AudioIndicator.stopMusic();
        AudioIndicator.stopAudioRecord();
        AudioIndicator.stopMedia();
    }

    /**
     * Only from paused or finished. Setting state to 0 first makes the closing toggleRecording
     * call take its start-from-idle branch, so a new file path and ticker are created.
     */
    public static synchronized void restartRecording() {
        if (state == 2 || state == 3) {
            Log2.error("restart record and delete file: " + currentFile);
            FileUtils.deleteFile(currentFile);
            state = 0;
            discardPreview();
            toggleRecording();
        }
    }

    public static void resumePreview() {
        if (playState == 2) {
            playState = 1;
            AudioIndicator.resumeMusic();
            AudioComponents.getSpeakerphoneController().startRecording();
            AudioComponents.getSpeakerphoneController().setSpeakerOn(true);
            MessageProxy.sendEmptyMessage(40200012);
        }
    }

    /**
     * Items whose subtitle equals the default-record string, as RecordManager's preset items do,
     * lead to action 4 and others to 5. A null sound skips that call but still posts both
     * messages.
     */
    public static void setSelectedSound(NamedItem selectedSound) {
        if (playState != 0) {
            AudioIndicator.stopMusic();
            playState = 0;
        }
        RecordController.selectedSound = selectedSound;

        //设置声音的操作
        if (selectedSound != null) {
            if (AppContext.getAppContext().getResources().getString(R.string.vst_string_moment_record_default).equals(RecordController.selectedSound.getSubtitle())) {//默认录音
                MomentApi.recordThreadAction(4);
            } else {
                MomentApi.recordThreadAction(5);
            }
        }
        MessageProxy.sendEmptyMessage(40200012);
        MessageProxy.sendEmptyMessage(40200013);
    }

    /**
     * Only after music has started. Progress outside 0 to 100 is dropped; the accepted value goes
     * to setMusicVolume.
     */
    public static void seekPreview(int progress) {
        if (playState != 0) {
            if (progress >= 0 && progress <= 100) {
                AudioIndicator.setMusicVolume(progress);
            }
        }
    }

    public static void discardPreview() {
        if (selectedSound != null) {
            AudioIndicator.stopMusic();
            playState = 0;
        }
    }

    public static void copyRecordFile(AttachInfo attachInfo, String source) {
        FileUtils.copyFile(source, getRecordFilePath(attachInfo));
    }

    public static int getElapsed() {
        return elapsedSeconds;
    }

    public static NamedItem getSelectedSound() {
        return selectedSound;
    }

    public static int getPlayState() {
        return playState;
    }

    public static String getFilePathForName(String fileName) {
        return FilePaths.getMomentRecordPath() + "/" + fileName;
    }

    public static String getCurrentFilePath() {
        return currentFile;
    }

    public static int getState() {
        return state;
    }
}
