/*
 * Runs a platform H.264 encoder fed through an input Surface and hands the encoded NAL data to a
 * listener. configureEncoder creates, configures and starts the codec and its input Surface. The
 * caller draws frames into getInputSurface and then calls drainEncoder to pull whatever output is
 * ready. drainEncoder caches the codec-config buffer (SPS/PPS) and prepends it to every key frame,
 * so each key frame can be decoded on its own. setBitrate and requestKeyFrame adjust a running
 * codec. release stops it and clears the cached buffers and the listener.
 */
package app.encoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import glstate.GlStateManager;
import app.video.common.VideoLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 视频编码器
 */
@SuppressLint("NewApi")
public class VideoEncoder {

    /**
     * Bits per second, always stored as kbps * 1000.
     */
    private int bitrate = 0;

    private Surface inputSurface = null;
    private MediaCodec codec = null;
    private MediaCodec.BufferInfo bufferInfo = null;

    /**
     * 当前配置数据和关键帧数据
     */
    byte[] configData = null;
    /**
     * Grown only when too small, so its length can exceed the valid data; listeners must use the
     * length argument.
     */
    byte[] keyFrameData = null;
    /**
     * Scratch buffer reused for every output buffer and passed straight to the listener for
     * non-key frames. Its contents are overwritten on the next frame, so a listener that keeps
     * data must copy it.
     */
    byte[] outputBytes = null;

    private WeakReference<EncodedListener> listener = null;

    /**
     * 获取是否支持硬件编码
     */
    @SuppressWarnings("unused")
    public static boolean isHardwareEncoderAvailable() {

        // Returns true as soon as any encoder entry in MediaCodecList lists video/avc among its
        // types.
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types)
                    if (type.equalsIgnoreCase("video/avc"))
                        return true;
            }
        }
        VideoLog.logError("Hard encoder not support");
        return false;
    }
    /**
     * 硬件编码器监听器
     */
    public interface EncodedListener {
        // 获得新的一帧数据
        void onEncoded(byte[] data, int length, long presentTime);
    }
    /**
     * 设置编码监听器
     */
    public void setListener(EncodedListener encodedListener){
        // Stored weakly, so the caller must hold the listener itself.
        listener = new WeakReference<>(encodedListener);
    }

    /**
     * 调整编码器的码率
     * @param kbps 码率
     */
    public void setBitrate(int kbps) {
        // 改变速率
        if (codec == null)
            return;

        // Skips the call when the rate is unchanged; for example, kbps 800 compares against
        // 800000.
        if (bitrate == kbps * 1000)
            return;

        bitrate = kbps * 1000;

        try {
            Bundle bundle = new Bundle();
            bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            // setParameters changes the rate on the running codec without reconfiguring it.
            codec.setParameters(bundle);
        } catch (IllegalStateException e) {
            VideoLog.logError("VideoEncoderCore changeBitrate error:" + e.getMessage());
            e.printStackTrace();
        }
        VideoLog.logInfo("change bitrate to " + kbps);
    }

    /**
     * 取出编码输出
     */
    public void drainEncoder(boolean endOfStream, boolean useGL) {
        // Each loop pass handles one dequeue result. Without endOfStream, the loop exits on the
        // first 10 ms timeout. With endOfStream, it signals end of input and keeps polling until a
        // buffer carries the end-of-stream flag.
        try {
            if (endOfStream) {
                // signalEndOfInputStream applies to Surface input, which is what configureEncoder
                // sets up.
                codec.signalEndOfInputStream();
            }

            @SuppressWarnings("unused")
            ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();
            //noinspection InfiniteLoopStatement
            while (true) {
                // Waits up to 10 ms per attempt.
                int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 10000);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    if (!endOfStream) {
                        break;      // out of while
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    encoderOutputBuffers = codec.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = codec.getOutputFormat();
                    VideoLog.logDebug("encoder output format changed: " + newFormat);
                } else if (encoderStatus < 0) {
                    VideoLog.logDebug("unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                } else { // encoderStatus >= 0
                    ByteBuffer encodedData = codec.getOutputBuffer(encoderStatus);
                    if (encodedData == null) {
                        VideoLog.logInfo("encoderOutputBuffer " + encoderStatus + " was null");
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                    }

                    int size = bufferInfo.size;
                    // The buffer only grows; it is reallocated just when a frame is larger than
                    // any seen before.
                    if (outputBytes == null || outputBytes.length < size)
                        outputBytes = new byte[size];
                    encodedData.get(outputBytes, 0, size);

                    // Config buffers are copied into configData and never sent to the listener on
                    // their own; a later config buffer replaces the earlier one.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // 保存SPS/PPS配置数据，关键帧前会附加
                        configData = new byte[bufferInfo.size];
                        System.arraycopy(outputBytes, 0, configData, 0, configData.length);
                    } else {
                        // 还没有配置数据时跳过关键帧
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME)!=0 && configData == null) {
                            codec.releaseOutputBuffer(encoderStatus, false);
                            continue;
                        }
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME)!=0) {
                            if (listener != null) {
                                // The delivered key frame is configData followed by the frame.
                                // Example: 30 config bytes plus a 5000-byte frame are delivered
                                // with length 5030, with the config in bytes 0..29.
                                if (keyFrameData == null || keyFrameData.length < (configData.length + bufferInfo.size))
                                    keyFrameData = new byte[configData.length + bufferInfo.size];
                                System.arraycopy(configData, 0, keyFrameData, 0, configData.length);
                                System.arraycopy(outputBytes, 0, keyFrameData, configData.length, bufferInfo.size);
                                if (listener != null && listener.get() != null)
                                    listener.get().onEncoded(keyFrameData, configData.length + bufferInfo.size, bufferInfo.presentationTimeUs);
                            }
                        } else {
                            if (listener != null && listener.get() != null)
                                listener.get().onEncoded(outputBytes, bufferInfo.size, bufferInfo.presentationTimeUs);
                        }
                    }

                    // The renderer is notified for every dequeued buffer, config buffers included.
                    if (useGL)
                        GlStateManager.getInstance().getRenderer().onFrameEncoded();
                    // The buffer goes back to the codec only after its bytes have been copied out.
                    // False means nothing is rendered.
                    codec.releaseOutputBuffer(encoderStatus, false);
                    // End of stream stops the loop in both modes; without endOfStream it is only
                    // logged as unexpected.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!endOfStream) {
                            VideoLog.logInfo("reached end of stream unexpectedly");
                        } else {
                            VideoLog.logInfo("end of stream reached");
                        }
                        break;      // out of while
                    }
                }
            }
        } catch (IllegalStateException e) {
            // A codec in the wrong state ends the drain with only a log entry; nothing is
            // rethrown.
            VideoLog.logError("deliverOutput failed"+e.toString());
        }
    }

    /**
     * 配置编码器
     */
    boolean configureEncoder(int width, int height, int kbps, int rate) {
        // Package-private setup. It must succeed before getInputSurface, setBitrate,
        // requestKeyFrame or drainEncoder can do useful work. It returns false after logging any
        // configuration or creation failure.
        try {
            bufferInfo = new MediaCodec.BufferInfo();
            bitrate = kbps*1000;
            // Odd dimensions are rounded down to even, so 1081 becomes 1080 and 1080 stays 1080.
            int real_width = (width%2 != 0 ? width-1 : width);
            int real_height = (height%2 != 0 ? height-1 : height);
            MediaFormat format = MediaFormat.createVideoFormat(
                    "video/avc",
                    real_width, real_height);
            // Baseline profile at level 3.1, Surface color input, and one key frame per second.
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, rate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

            // Constant-bitrate mode is requested only when Build.MODEL matches one specific device
            // model, ignoring case.
            if (android.os.Build.MODEL.equalsIgnoreCase("mi 9")) {
                format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            }

            codec = MediaCodec.createEncoderByType("video/avc");
            // Order matters: createInputSurface must come after configure and before start.
            codec.configure(format, null, null,  MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (IllegalArgumentException | IllegalStateException e) {
            VideoLog.logError("VideoEncoderCore init error:" + e.getMessage());
            e.printStackTrace();
            // The configured codec is released so a later call can start fresh; on IOException no
            // codec was created.
            if (codec != null) {
                codec.release();
                codec = null;
            }
            return false;
        } catch (IOException e) {
            VideoLog.logError("VideoEncoderCore init IOException:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /** 结束编码器 */
    public void release() {
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
                VideoLog.logDebug("releasing encoder success");
            }
        } catch (Exception e) {
            VideoLog.logError("Media encoder stop failed" + e.toString());
        }
        // Clearing configData means a restarted encoder drops key frames until its new config
        // buffer arrives. The listener is cleared too, so setListener must be called again.
        configData = null;
        keyFrameData = null;
        outputBytes = null;
        listener = null;
    }

    /**
     * 请求关键帧
     */
    public void requestKeyFrame(){
        try {
            if (codec != null) {
                Bundle param = new Bundle();
                // Asks the running codec for a sync (key) frame soon. Does nothing when there is
                // no codec, and ignores state errors.
                param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                codec.setParameters(param);
            }
        } catch (IllegalStateException ignored) {
        }
    }
    /**
     * 输入Surface
     * @return Surface
     */
    public Surface getInputSurface() {
        // Null until configureEncoder succeeds.
        return inputSurface;
    }

}
