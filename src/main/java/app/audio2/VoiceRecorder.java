/*
 * Records voice in AMR-NB or MP3, choosing the format once from config when the single shared
 * instance is built. It follows the same sequence as the other recorders: startRecording checks
 * the operation guard, routes audio, requests focus, clears the target file and starts doRecord on
 * a new thread. doRecord and stopRecording serialise on a static lock. getFormat tells callers
 * which format the files are in.
 */
package app.audio2;

import cn.velmeria.pengpeng.R;

import app.audio.focus.FocusAudio;
import app.common.OperationGuard;
import app.config3.ConfigKey;
import app.context.AppContext;
import app.log.Log2;
import app.record.AudioFormat;
import app.record.PcmRecorder;
import app.record.RecordCallback;
import app.toast.ToastUtil;
import common.audio.AudioHelper;
import common.audio.audioroute.AudioDeviceUtils;
import common.audio.audioroute.VoiceCallAudioRouteController;
import common.audio.mode.AudioModeManager;

import java.io.File;

public class VoiceRecorder extends FocusAudio {
    private PcmRecorder recorder;
    /**
     * Static lock guarding record, the recording check and the stop sequence.
     */
    private static Object lock = new Object();
    private static VoiceRecorder instance;
    private AudioFormat format;

    private VoiceRecorder() {
        int audioSource = AudioModeManager.getAdapter().getConfig()
                .getRecordSourceType();
        // Read only once here, so later config changes do not reach the existing instance.
        int type = ConfigKey.getIntValue(ConfigKey.VOICE_INTRO_IS_AMR_OR_MP3, 0);
        // A value of 1 selects MP3; any other value, including the default 0, selects AMR-NB.
        if (type == 1) {
            format = AudioFormat.FORMAT_MP3;
        } else {
            format = AudioFormat.FORMAT_AMRNB;
        }
        recorder = new PcmRecorder(audioSource, format);
        recorder.init();
        recorder.setListener(new RecorderListener(), 100);
    }

    public static VoiceRecorder getInstance() {
        // Created lazily on first use; the format is fixed at that moment.
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    private void doRecord(String directory, String fileName, RecordCallback callback) {
        try {
            synchronized (lock) {
                int ret = 0;
                // The 100 ms pause is taken while the lock is held, delaying any concurrent stop.
                Thread.sleep(100);
                try {
                    ret = recorder.record(directory, fileName, callback);//录音
                    Log2.debug("", "Recorder start record.ret = " + ret, false);//打印日志
                } catch (Exception e) {
                    // If record throws, ret stays 0 and neither toast is shown.
                    e.printStackTrace();
                }
                // -4 shows the initialisation-failed toast and -2 the no-sdcard toast; other
                // values are ignored.
                switch (ret) {
                    case -4:
                        ToastUtil.showToastRes(R.string.common_recorder_initialized_failed);// Toast弹出处理
                        break;
                    case -2:
                        ToastUtil.showToastRes(R.string.common_recorder_no_sdcard);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRecording() {
        synchronized (lock) {
            return recorder.isRecording();
        }
    }

    public void startRecording(String path, RecordCallback callback) {
        // Any capture still running is stopped on the caller's thread before the new one begins.
        if (recorder.isRecording()) {
            recorder.stop();
        }
        // When blocked, returns after the earlier capture is stopped but before focus is requested
        // or a thread starts.
        if (OperationGuard.checkSystemCallBlocked()) {
            return;
        }
        //路由
        VoiceCallAudioRouteController.INSTANCE.routeAudio(true, AudioDeviceUtils.isAndroid11Plus());
        //请求焦点
        requestFocusWithType(0);
        //开启录音线程
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        String name = file.getName();
        // For example "/data/v/intro.amr" gives directory "/data/v/" and name "intro.amr".
        String directory = file.getParent() + "/";
        // startRecording returns before record is called on the new thread.
        new Thread(() -> doRecord(directory, name, callback)).start();
    }

    public void stopRecording() {
        Log2.debug("", "");
        // Does nothing when idle, so only the first of several calls stops and releases.
        if (isRecording()) {
            Log2.debug("", "Recorder stop and abandonFocus.", false);
            synchronized (lock) {
                recorder.stop();//关闭录音
                // The inherited release runs inside the lock, after the recorder has stopped.
                release();
                AudioHelper.releaseAudioManager(AppContext.getTopActivity());//释放AudioManager使用
            }
        }
    }

    @Override
    public void onFocusGranted() {
    }

    @Override
    public void onFocusLost() {
        // Focus loss runs the full stop path.
        stopRecording();
    }

    /**
     * Returns the format chosen at construction, MP3 or AMR-NB.
     */
    public AudioFormat getFormat() {
        return format;
    }
}
