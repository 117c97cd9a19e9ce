/*
 * Streams recorded PCM audio through one shared InputStream. Callers get the instance from
 * getInstance, attach a PcmRecorder with setRecorder, and read in bulk. Reads go to the recorder,
 * or return -1 while none is attached. close clears both the shared instance and the recorder, so
 * the next getInstance builds a fresh stream.
 */
package common.audio.record;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import app.record.PcmRecorder;

/**
 * 录音数据输入流
 */
public class SelfInputStream extends InputStream {

    private static SelfInputStream instance = null;
    private PcmRecorder mRecorder;

    public static SelfInputStream getInstance() {
        if (SelfInputStream.instance == null) {
            synchronized (SelfInputStream.class) {
                if (SelfInputStream.instance == null) {
                    SelfInputStream.instance = new SelfInputStream();
                }
            }
        }
        return SelfInputStream.instance;
    }

    @Override
    public int read() {
        // Only the buffered read is supported; single-byte reads always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) {
        // The field is copied to a local first, so a setRecorder(null) or close running between
        // the null check and the call cannot cause a NullPointerException.
        PcmRecorder recorder = mRecorder;
        if (null == recorder) {
            return -1;
        }
        return recorder.read(buffer, byteOffset, byteCount);
    }

    public void setRecorder(PcmRecorder record) {
        this.mRecorder = record;
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (null != SelfInputStream.instance) {
            SelfInputStream.instance = null;
        }
        if (null != mRecorder) {
            mRecorder = null;
        }
    }
}
