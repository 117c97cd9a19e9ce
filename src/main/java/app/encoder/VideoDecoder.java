/*
 * Decodes an H.264 stream of start-code-delimited NAL units onto a caller-supplied SurfaceTexture
 * with the platform MediaCodec. setOutputSurface must be called first: it stores the texture
 * weakly and sets ready, and decode2 refuses input until then. The first buffer passed to decode2
 * must begin with an SPS. From it decode2 extracts the SPS and PPS, configureCodec builds and
 * starts the codec, and every buffer then goes through queueInput. drainOutput is polled
 * separately to release one decoded frame per call to the surface and to report the stream's size
 * and crop to the listener. release tears everything down.
 */
package app.encoder;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import app.video.common.ScreenUtils;
import app.video.common.VideoLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 视频解码器
 */

@SuppressLint("NewApi")
public class VideoDecoder {

    /** 默认 等待缓存的时间 */
    private final int inputTimeoutUs = 10000;
    /**
     * Microsecond wait used by queueInput when asking for a free input buffer; 20 * 1000 µs is 20
     * ms.
     */
    private final int outputTimeoutUs = 20 * 1000;//20ms

    /**
     * Stays null until a buffer carrying SPS and PPS configures it. setOutputSurface sets it back
     * to null, so the next SPS-led buffer rebuilds it on the new surface.
     */
    private MediaCodec codec = null;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private MediaFormat format = null;
    private Surface surface = null;


    /**
     * Held weakly so the decoder does not keep the texture alive; if it has been collected, get()
     * returns null when configureCodec builds the Surface.
     */
    private WeakReference<SurfaceTexture> surfaceTexture = null;
    /**
     * Set by setOutputSurface and cleared by release; while false, decode2 returns -1 for every
     * buffer.
     */
    private boolean ready = false;

    private int width  = 0;
    private int height = 0;

    /**
     * Weak reference, so the caller must keep its own reference to the listener or callbacks
     * silently stop.
     */
    private WeakReference<OutputListener> listener = null;

    /**
     * 输出格式变化的监听器
     */
    public interface OutputListener {
        // 输出尺寸和裁剪区域已确定
        void onFrameReady(ScreenUtils.Size2 size, ScreenUtils.RectFloat pCrop);
    }

    /**
     * 输入解码队列
     */
    private int queueInput(byte[] bytes, int length) {
        // A missing codec also returns 0, so callers cannot tell this apart from a queued frame.
        if (codec == null)
            return 0;
        try {
            // If no input buffer frees up within 20 ms, the frame is dropped and the method still
            // returns 0.
            int index = codec.dequeueInputBuffer(outputTimeoutUs);
            if (index >= 0) {
                ByteBuffer imgBuf = codec.getInputBuffer(index);
                // The capacity is at least the KEY_MAX_INPUT_SIZE set in configureCodec, but
                // larger frames are rejected here with -5.
                if (imgBuf.capacity() < length) {
                    VideoLog.logError("decode() - HW buffer too small");
                    return -5;
                }
                imgBuf.put(bytes, 0, length);
                imgBuf.limit(length);
                // Every frame is queued with presentation time 0 and no flags, so output order
                // depends only on queue order.
                codec.queueInputBuffer(index, 0, length, 0, 0);
            }else{
                VideoLog.logInfo("获取缓存空间失败");
            }
            return 0;
        } catch (IllegalStateException e) {
            VideoLog.logDebug("zhangsan dequeueInputBuffer IllegalStateException");
            // -4 signals that the codec was not in a state that accepts input, for example after
            // stop.
            return -4;
        }


    }

    /**
     * Does nothing if a codec already exists. The format is always declared as 1920x1080. The real
     * stream size comes from the SPS and arrives later through INFO_OUTPUT_FORMAT_CHANGED in
     * drainOutput. KEY_MAX_INPUT_SIZE is 1920*1080 = 2073600 bytes.
     */
    private boolean configureCodec(byte[] sps, byte[] pps) {

        if (codec != null)
            return true;

        MediaFormat format = MediaFormat.createVideoFormat(
                "video/avc",
                1920,
                1080);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1920 * 1080);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));

        try {
            codec = MediaCodec.createDecoderByType("video/avc");
            if (surface != null)
                surface.release();
            // Any previous Surface is released first, so at most one decode Surface is held at a
            // time.
            surface = new Surface(surfaceTexture.get());
            codec.configure(format, surface, null, 0);
            codec.start();
            VideoLog.logWarning("createDecoderByType video/avc return " + codec.getName());
            return true;
        } catch (IllegalArgumentException e) {
            VideoLog.logWarning("Create decoder error:" + e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            VideoLog.logWarning("Create decoder error2:" + e.toString());
            e.printStackTrace();

        }
        // On failure the half-built codec is released and nulled, so the next SPS buffer retries
        // configuration.
        if (codec != null)
            codec.release();
        codec = null;
        return false;
    }

    /**
     * 有数据才调用
     * @return <0 结果状态
     */
    public int decode2(byte[] bytes, int length) {
        // Returns -1 if bytes is null, length is under 21, or length is more than the array holds.
        if (bytes == null || length < 21 || length > bytes.length)
            return -1;
        if (!ready)
            return -1;

        // bytes[4] is the NAL header that follows a 4-byte 00 00 00 01 start code, and its low
        // five bits give the NAL type (7 = SPS, 8 = PPS). Before configuration, any buffer not led
        // by an SPS gets -2.
        int nalUnitType = bytes[4] & 31;
        if (nalUnitType != 7 && codec == null)
            return -2;

        if (codec == null) {
            int sps_len = 0;
            int pps_pos = 0;
            int pps_len = 0;
            int skip = 0;
            if (nalUnitType == 7) {

                // 扫描SPS之后的起始码
                for (int i = 4; i < length - 4; i++) {
                    if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 0 && bytes[i + 3] == 1) {
                        sps_len = i - 4;
                        pps_pos = i;
                        break;
                    }
                }
                // 起始码后类型为0时再跳过4字节
                if (pps_pos + 8 < length && (bytes[pps_pos + 4] & 31) == 0 && bytes[pps_pos] == 0 && bytes[pps_pos + 1] == 0 && bytes[pps_pos + 2] == 0 && bytes[pps_pos + 3] == 1) {
                    pps_pos = pps_pos + 4;
                    skip = 4;
                }

                // 已经获取了SPS PPS HEADER
                nalUnitType = bytes[pps_pos + 4] & 31;
            }
            if (nalUnitType == 8) {
                // find end of PPS
                int sps_end = sps_len + 4;
                // By default the PPS runs to the end of the buffer. The loop below shortens it to
                // end at the next start code. Example: pps_pos 14 with the next start code at 22
                // gives pps_len 22 - 10 - 4 - 0 - 4 = 4.
                pps_len = length - pps_pos - 4;
                for (int i = sps_end + 4 + skip; i < length - 4; i++) {
                    if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 0 && bytes[i + 3] == 1) {
                        pps_len = i - sps_len - 4 - skip - 4;
                        break;
                    }
                }
                // 配置MediaCodecs
                if (sps_len != 0 && pps_len != 0) {
                    byte[] sps_data = new byte[sps_len];
                    System.arraycopy(bytes, 4, sps_data, 0, sps_len);
                    byte[] pps_data = new byte[pps_len];
                    System.arraycopy(bytes, pps_pos + 4, pps_data, 0, pps_len);
                    if (!configureCodec(sps_data, pps_data))
                        return -3;
                }
            }
        }

        // The whole buffer, SPS and PPS included, is queued as one input unit.
        return queueInput(bytes, length);
    }

    /**
     * 输出解码队列
     */
    public int drainOutput() {
        // Dequeues at most one output event per call, so callers poll repeatedly.
        if (codec == null)
            return 0;
        try {
            // Waits up to 10 ms (inputTimeoutUs) for output.
            int outputBufIndex = codec.dequeueOutputBuffer(bufferInfo, inputTimeoutUs);
            if (outputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // 无需处理
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Crop keys are optional and default to 0. The integer pixel edges are turned
                    // into fractions of the buffer size. Example: width 1920 with crop-right 1919
                    // gives 1919/1920 ≈ 0.9995.
                    format = codec.getOutputFormat();

                    int cropTop = 0, cropLeft = 0, cropBottom = 0, cropRight = 0;
                    if (format.containsKey("crop-top"))
                        cropTop = format.getInteger("crop-top");
                    if (format.containsKey("crop-left"))
                        cropLeft = format.getInteger("crop-left");
                    if (format.containsKey("crop-bottom"))
                        cropBottom = format.getInteger("crop-bottom");
                    if (format.containsKey("crop-right"))
                        cropRight = format.getInteger("crop-right");

                    width = format.getInteger("width");
                    height = format.getInteger("height");

                    // 通知用
                    if (listener != null && listener.get() != null)
                        listener.get().onFrameReady(new ScreenUtils.Size2(width, height), new ScreenUtils.RectFloat((float) cropLeft / width, (float) cropTop / height, (float) cropRight / width, (float) cropBottom / height));

                    VideoLog.logInfo("decoder output format changed: " + format.toString());
                } else if (outputBufIndex < 0) {
                    VideoLog.logInfo("unexpected result from decoder.dequeueOutputBuffer: " + outputBufIndex);
                    // -6 reports any other negative status that is not a known info code.
                    return -6;
                } else {
                    // 有数据时才渲染到Surface
                    boolean doRender = bufferInfo.size != 0;

                    codec.releaseOutputBuffer(outputBufIndex, doRender);
                    // A positive return value is the byte size of the frame just rendered. 0 means
                    // no output yet, or a buffer-change or format-change event.
                    return bufferInfo.size;
                }
            }
        } catch (IllegalStateException e) {
            VideoLog.logDebug("zhangsan dequeueOutputBuffer IllegalStateException");
            // -5 here means the codec was not in a state to dequeue output.
            return -5;
        }
        return 0;
    }


    /**
     * 释放并停止视频解码器
     */
    public void release() {
        // If stop or release throws, the error is logged and surface cleanup below still runs.
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (Exception e) {
            VideoLog.logError("Media decoder stop failed" + e.toString());
        }
        if (surface != null){
            surface.release();
            VideoLog.logInfo("Surface for decode release");
            surface = null;
        }
        // decode2 is refused again until a new setOutputSurface call.
        ready = false;
        surfaceTexture = null;
    }

    /**
     *设置好绘制的TEXTURE
     */
    public boolean setOutputSurface(SurfaceTexture texture) {

        // Stores the new texture and sets ready. An existing codec is flushed, stopped and
        // discarded, so decoding resumes only when the next SPS-led buffer reconfigures it on this
        // texture. Returns false only if that teardown throws, in which case ready stays true.
        surfaceTexture = new WeakReference<>(texture);
        ready = true;

        if (codec != null) {
            try {

                if (surface != null)
                    surface.release();
                surface = new Surface(surfaceTexture.get());
                codec.flush();
                codec.stop();
                codec.release();

                codec = null;
            } catch (IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
        }
        return ready;
    }

    /**
     * 设置输出监听器
     */
    public void setListener(OutputListener outputListener){
        // Stored weakly, like the decode listener field.
        listener = new WeakReference<>(outputListener);
    }
}
