/*
 * Records MP3 through one shared PcmRecorder and also hands that recorder to the shared
 * SelfInputStream, so other code can read the capture as a stream. startRecording stores the given
 * name, stops any running capture, routes audio, requests focus, attaches the recorder to
 * SelfInputStream and deletes any file at path. It then starts doRecord on a new thread. doRecord
 * and stopRecording share a static lock. A stop halts the recorder, calls the inherited release,
 * waits 500 ms and closes the SelfInputStream. Focus loss takes the same stop path.
 */
package app.audio2;

import app.audio.focus.FocusAudio;
import app.record.AudioFormat;
import app.record.PcmRecorder;
import app.record.RecordCallback;
import common.audio.audioroute.AudioDeviceUtils;
import common.audio.audioroute.VoiceCallAudioRouteController;
import common.audio.mode.AudioModeManager;
import common.audio.record.SelfInputStream;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Mp3VoiceRecorder extends FocusAudio {
    /**
     * Static lock shared by doRecord, isRecording and stopRecording.
     */
    static private Object lock = new Object();
    private PcmRecorder recorder;
    private String fileName;
    private static Mp3VoiceRecorder instance;
    private StringBuilder buffer;
    private Map<String, Object> extras;
    private RecordStateListener listener2;

    private Mp3VoiceRecorder() {
        int audioSource = AudioModeManager.getAdapter().getConfig().getRecordSourceType();
        // Same record source as the other recorders, but the output format is fixed to MP3.
        recorder = new PcmRecorder(audioSource, AudioFormat.FORMAT_MP3);
        recorder.init();
        recorder.setListener(new RecorderListener(), 100);
        // extras starts empty and is emptied again by release.
        extras = new HashMap<>();
        buffer = new StringBuilder();
    }

    public static Mp3VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new Mp3VoiceRecorder();
        }
        return instance;
    }

    private void doRecord(String directory, String fileName, RecordCallback callback) {
        try {
            synchronized (lock) {
                int ret = 0;
                // The 100 ms pause is taken with the lock held, so a concurrent stopRecording
                // waits for it.
                Thread.sleep(100);
                try {
                    ret = recorder.record(directory, fileName, callback);//录音
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // -4: 初始化失败, -2: 存储不可用; 此处均不处理
                switch (ret) {
                    case -4:
                        break;
                    case -2:
                        break;
                }
            }
        } catch (Exception e) {
            // Catches an interrupt during the sleep; record failures are handled by the inner
            // catch.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the inherited release for this class, which is why stopRecording calls
     * super.release() explicitly. It clears extras and drops the static instance, so the next
     * getInstance builds a new recorder. Code that still holds the old instance keeps its old
     * recorder.
     */
    public void release() {
        if (extras != null) {
            extras.clear();
        }
        if (instance != null) {
            instance = null;
        }
    }

    public boolean isRecording() {
        synchronized (lock) {
            return recorder.isRecording();
        }
    }

    /**
     * The directory and name of the written file both come from path; name is only kept in the
     * fileName field.
     */
    public void startRecording(String path, String name, RecordCallback callback) {
        fileName = name;
        if (recorder.isRecording()) {
            recorder.stop();
        }

        //路由
        VoiceCallAudioRouteController.INSTANCE.routeAudio(true, AudioDeviceUtils.isAndroid11Plus());
        //请求音频焦点
        requestFocusWithType(0);
        //加入采集流
        SelfInputStream.getInstance().setRecorder(recorder);

        //录音文件路径处理
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        String recordName = file.getName();
        // For example "/sdcard/v/a.mp3" gives directory "/sdcard/v/" and recordName "a.mp3".
        String directory = file.getParent() + "/";
        //开启录音线程
        new Thread(() -> doRecord(directory, recordName, callback)).start();
    }

    public void stopRecording() {
        // Only acts while a capture is running; otherwise the stream is left open.
        if (isRecording()) {
            synchronized (lock) {
                recorder.stop();
                super.release();
                try {
                    // The lock stays held through the 500 ms wait, so doRecord and isRecording on
                    // other threads block for that time.
                    Thread.sleep(500);
                    try {
                        SelfInputStream.getInstance().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFocusGranted() {

    }

    @Override
    public void onFocusLost() {
        stopRecording();
    }

    public void setListener(RecordStateListener listener) {
        // The wrapper holds the listener only through a WeakReference, so this singleton does not
        // keep the listener alive.
        listener2 = new WeakRecordStateListener(listener);
    }
}
