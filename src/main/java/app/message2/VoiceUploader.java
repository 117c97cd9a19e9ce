/*
 * Streams a voice recording to an HTTP endpoint while it is still being recorded, acting both as
 * the recorder's RecordCallback and as its own upload thread. onStart queues an AMR header frame
 * and starts the thread, and onRecording copies each buffer into a queue. run posts a request
 * whose body keeps pulling frames through nextFrame, waiting on the queue monitor until frames or
 * a stop arrive. onStop clears mRecording and wakes the thread, which after the request waits
 * until recording ends, then parses the JSON reply and reports through the listener unless
 * cancelled. Because the class is a Thread, onStart can run only once per instance.
 */
package app.message2;

import android.text.format.DateUtils;

import app.record.RecordCallback;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONObject;

public class VoiceUploader extends Thread implements RecordCallback {

    private VoiceUploadListener mListener;
    private boolean mRecording = false;
    private boolean mCancelled = false;
    private boolean mError = false;
    /**
     * Shared between the recorder callbacks and the upload thread; its monitor is also the lock
     * for the wait and notify handshake.
     */
    private final ConcurrentLinkedQueue<AudioFrame> mFrameQueue = new ConcurrentLinkedQueue<>();
    private String mUrl;
    private String mFilePath;
    private int mErrorCode;

    public VoiceUploader(String url, VoiceUploadListener listener) {
        mUrl = url;
        mListener = listener;
    }

    private AudioFrame nextFrame() {
        synchronized (mFrameQueue) {
            // Waits only once, and only while the queue is empty and recording continues. A null
            // return, on cancel or on an empty queue after the wait, ends the request body.
            if (mFrameQueue.size() == 0 && mRecording) {
                try {
                    mFrameQueue.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return mCancelled ? null : mFrameQueue.poll();
        }
    }

    private void enqueueFrame(AudioFrame frame) {
        synchronized (mFrameQueue) {
            mFrameQueue.offer(frame);
            // The waiting reader is woken only once 40 frames have piled up, so data is sent in
            // batches, and onStop wakes it for the final partial batch. Example: after the reader
            // waits, frames 1 to 39 only queue up; the 40th wakes the reader, which then drains
            // all of them.
            if (mFrameQueue.size() >= 40) {
                mFrameQueue.notify();
            }
        }
    }

    @Override
    public void onStart(String tag) {
        mFilePath = tag;
        mRecording = true;
        AudioFrame headFrame = new AudioFrame();
        String header = "#!AMR\n";
        // The header bytes go first so the uploaded stream starts as an AMR file.
        headFrame.data = header.getBytes();
        headFrame.length = headFrame.data.length;
        enqueueFrame(headFrame);
        start();
        mListener.onStart(mFilePath);
    }

    @Override
    public void onError(String tag) {
        // An error counts as a cancel: the body stops at the next nextFrame, and run sends no
        // upload callback.
        mCancelled = true;
        onStop(tag, 0, 0);
    }

    @Override
    public void onRecording(String tag, byte[] buffer, int offset) {
        // Once the request has failed, frames are dropped, but recording progress is still
        // reported. copyOf takes the first offset bytes of buffer.
        if (!mError) {
            AudioFrame frame = AudioFrame.copyOf(buffer, offset);
            enqueueFrame(frame);
        }

        mListener.onRecording(mFilePath);
    }

    @Override
    public void onStop(String tag, int duration, int extra) {
        // The duration argument is kept as mErrorCode and later passed both as the stop code and
        // as the duration of onUploadComplete.
        mErrorCode = duration;

        // The listener hears about the stop before the flag clears and the upload thread is woken.
        mListener.onStop(mFilePath, mErrorCode, mCancelled);

        mRecording = false;
        synchronized (mFrameQueue) {
            // Both waits run on the upload thread, since OkHttp's execute writes the body on the
            // calling thread, so a single notify suffices.
            mFrameQueue.notify();
        }
    }

    @Override
    public void run() {
        // Timeouts are 10 seconds to connect and 20 seconds to read or write.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10 * DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(20 * DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(20 * DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(mUrl)
                .post(new FrameRequestBody())
                .build();
        String recordPath = null;
        Response response = null;
        try {
            // Blocks while the body streams frames until recording stops. An IOException or
            // OutOfMemoryError sets mError, which makes onRecording drop new frames.
            response = client.newCall(request).execute();
        } catch (IOException | OutOfMemoryError e) {
            mError = true;
            e.printStackTrace();
        }
        synchronized (mFrameQueue) {
            // Holds back the results until recording has ended, so the upload callbacks follow the
            // stop callback.
            if (mRecording) {
                try {
                    mFrameQueue.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (response != null && !mCancelled) {
            String respJsonStr = null;
            try {
                respJsonStr = response.body().string();
                JSONObject respJson = new JSONObject(respJsonStr);
                // Code 0 yields the server path. Any other code leaves recordPath null while still
                // counting as complete.
                if (respJson.getInt("code") == 0) {
                    recordPath = respJson.getString("path");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 解析失败时回传原始响应内容
                recordPath = respJsonStr;
            }
        }
        if (!mCancelled) {
            // A null response means the request failed. With a response, completion is reported
            // even if parsing failed.
            if (response != null) {
                mListener.onUploadComplete(mFilePath, mErrorCode, recordPath);
            } else {
                mListener.onUploadFailed(mFilePath, mErrorCode);
            }
        }

        if (response != null) {
            response.close();
        }
    }

    public static class AudioFrame {
        byte[] data;
        int length;

        /**
         * Copies the first length bytes of source; a length beyond the size of source throws.
         */
        public static AudioFrame copyOf(byte[] source, int length) {
            byte[] data = new byte[length];

            System.arraycopy(source, 0, data, 0, length);

            AudioFrame frame = new AudioFrame();

            frame.data = data;
            frame.length = length;

            return frame;
        }
    }

    public class FrameRequestBody extends RequestBody {

        @Override
        public MediaType contentType() {
            // A null media type sends no Content-Type header. With no contentLength override, the
            // body goes out with unknown length, chunked.
            return null;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Writes frames until nextFrame returns null, which happens on cancel or once
            // recording has stopped and the queue is empty.
            while (true) {
                AudioFrame frame = nextFrame();
                if (frame == null) {
                    break;
                }
                sink.write(frame.data, 0, frame.length);
            }
        }
    }
}
