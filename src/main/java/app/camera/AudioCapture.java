/*
 * Records mono 16-bit PCM audio at 44.1 kHz from the given audio source and passes each chunk it
 * reads to VideoPortJni.RecordPCM on its own thread. start builds the AudioRecord in initRecorder,
 * then startRecord begins capture and launches RecordRunnable, which runs readLoop while the
 * volatile recording flag is set. stop tears this down in a fixed order: clear the flag, stop the
 * recorder, join the reader thread, then release the recorder.
 */
package app.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.velmeria.video.VideoPortJni;

/**
 * function: 用于音频的录制，回调数据
 */
public class AudioCapture {
    private static int sampleRate = 44100;
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Set from getMinBufferSize. It is both the recorder's buffer size and the byte count asked
     * for on each read.
     */
    private int bufferSize = 0;
    private android.media.AudioRecord record = null;
    /**
     * Volatile because the caller's thread writes it and the reader thread polls it in readLoop.
     */
    private volatile boolean recording = false;
    private Thread readThread = null;

    private void stopRecord() {

        if (record != null) {
            System.out.println("stopRecord");
            // The flag is cleared before stop() so that a read unblocked by stop() ends the loop.
            // The join comes before release() so the reader never calls read on a released
            // recorder.
            recording = false;
            record.stop();
            if (readThread != null) {
                try {
                    readThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                readThread = null;
            }
            record.release();
            record = null;
        }
    }

    private boolean initRecorder(int audioSource) {

        try {
            // If these parameters are unsupported, getMinBufferSize returns a negative error code,
            // the constructor then throws, and that is caught below as a failure.
            bufferSize = android.media.AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            record = new android.media.AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        } catch (Exception e) {
            record = null;
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean readLoop() {

        // One buffer is reused for every read, so only the first `read` bytes of it are fresh on
        // each pass.
        byte[] audioData = new byte[bufferSize];
        try {
            while (recording) {

                int read = record.read(audioData, 0, bufferSize);

                // A negative result is an error code, so the loop ends and the reader thread
                // finishes.
                if (read < 0) {
                    break;
                }

                if (android.media.AudioRecord.ERROR_INVALID_OPERATION != read) {

                    VideoPortJni.RecordPCM(audioData,read);//录取数据后回调函数，接着编码

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean startRecord() {
        try {
            record.startRecording();
            // startRecording can leave the recorder idle without throwing. That counts as failure,
            // and the recorder is released and nulled so a later start is not refused.
            if (record.getRecordingState() != android.media.AudioRecord.RECORDSTATE_RECORDING) {
                record.release();
                record = null;
                return false;
            }
            recording = true;

            readThread = new Thread(new RecordRunnable());
            readThread.start();

        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            if (record != null) {
                record.release();
                record = null;
            }
            return false;
        }
        return true;
    }

    /**
     * function: 启动音频录制
     */
    public int start(int audioSource) {
        // Returns 0 on success, 2 when a recorder already exists, and 10 when setup or start
        // fails.
        int err = 0;

        // The do/while(false) lets each check break out to the single return below.
        do {
            if (record != null) {
                err = 2;
                break;
            }

            if (!initRecorder(audioSource) || !startRecord()) {
                err = 10;
                break;
            }
        } while (false);

        return err;
    }

    class RecordRunnable implements Runnable {

        @Override
        public void run() {
            readLoop();
        }

    }

    public void stop() {
        stopRecord();
    }
}
