/*
 * Captures the screen through a ScreenCapture projection and turns each ABGR buffer it delivers
 * into I420 frames sent to the native video port. Frames from encodeBuffer go through
 * sendVideoFrame, which rotates or mirrors them by orientation. It then sends the full-size stream
 * when not recording, and builds a 180x320 small stream by scaling and cropping. H.264 frames from
 * the attached recorder arrive in onData and are forwarded with their own timestamps.
 * requestScreenCapture must run before startScreenCapture, because it creates the capturer that
 * startScreenCapture and stopScreenCapture act on.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import app.camera.ScreenCapture;
import app.video.common.VideoLog;

import beauty.effect.VideoCapture;
import beauty.effect.VideoFrame;

import com.velmeria.video.VideoPortJni;

import java.nio.ByteBuffer;

/**
 * 屏幕视频传输类
 * 基于Android 系统截屏接口
 */
public class ScreenVideoSender extends VideoCapture {
    /**
     * Frames sent on the small stream; the first one, at zero, resets scaledStartTime so
     * small-stream timestamps start at 0.
     */
    protected int sentFrameCountAD = 0;
    protected long scaledStartTime = 0;
    /**
     * Picks which stream is previewed and which size notifySizeChanged reports: full output size
     * for kVideoPreviewBig, 180x320 otherwise.
     */
    private VideoManager.PreviewType previewMode = VideoManager.PreviewType.kVideoPreviewBig;

    public ScreenVideoSender(Context context, VideoCapture.SizeListener listener) {
        super(context, listener);
        beautyEnabled = true;
    }


    /**
     * Returns false without converting when either buffer is too small, for example 1280x720 ABGR
     * needs 3686400 bytes. Portrait orientations pass the output size swapped, height first, with
     * a 90 or 270 rotation. Mirroring exchanges the angles: portrait uses 270 mirrored and 90
     * otherwise. An orientation outside the four cases writes nothing but still returns true.
     */
    private boolean convertAbgrToI420(byte[] argb, byte[] i420) {
        if (argb.length < encodedWidth*encodedHeight*4 || i420.length < outputHeight * outputWidth * 3/2) {
            return false;
        }

        VideoLog.logDebug("ABGRToI420: Orientation = " + orientation + ", PreviewWidth = " + encodedWidth + ", PreviewHeight = " + encodedHeight + ", VideoOutWidth = " + outputWidth + ", VideoOutHeight = " + outputHeight );
        if (mirrored) {
            // 镜像
            switch (orientation) {
                case kUIOrientationPortrait:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputHeight, outputWidth, 270);
                    break;
                case kUIOrientationLandscape:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputWidth, outputHeight, 0);
                    break;
                case kUIOrientationReversePortrait:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputHeight, outputWidth, 90);
                    break;
                case kUIOrientationReverseLandscape:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputWidth, outputHeight, 180);
                    break;
            }
        } else {
            // 不镜像
            switch (orientation) {
                case kUIOrientationPortrait:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputHeight, outputWidth, 90);
                    break;

                case kUIOrientationLandscape:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputWidth, outputHeight, 180);
                    break;

                case kUIOrientationReversePortrait:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputHeight, outputWidth, 270);
                    break;

                case kUIOrientationReverseLandscape:
                    VideoPortJni.ABGRToI420CropRotate(argb, encodedWidth, encodedHeight, i420, outputWidth, outputHeight, 0);
                    break;
            }
        }
        return true;
    }

    /**
     * Sends the full-size I420 frame, then a 180x320 small stream built from it, and feeds preview
     * frames to frameThread. inputBufferA holds the full frame only until the small stream crop
     * overwrites it, so every use of the full frame must come before the scaling step.
     */
    private void sendVideoFrame(byte[] data) {
        long current = System.currentTimeMillis();
        VideoFrame previewOut = null;
        long ts = 0;

        try {
            // ABGR in encodeBuf
            final int videoDataLength = outputWidth * outputHeight * 3 / 2;
            if(!convertAbgrToI420(data,inputBufferA)) {
                VideoLog.logError("doSendVideo ABGRToI420 error");
                return;
            }

            byte[] i420Data = inputBufferA;
            byte[] inputBufferAExa = inputBufferB;
            // The full-size preview is queued here, before scaling overwrites inputBufferA.
            // Mirrored frames are tagged 2002 and others 2001.
            if (frameThreadRunning) {
                previewOut = frameThread.obtainFrame(outputWidth, outputHeight);
                previewOut.width = outputWidth;
                previewOut.height = outputHeight;
                previewOut.format = 2001;
                if (previewMode == VideoManager.PreviewType.kVideoPreviewBig) {
                    if (this.mirrored)
                        previewOut.format = 2002;
                    System.arraycopy(i420Data, 0, previewOut.data, 0, videoDataLength);
                    frameThread.queueFrame(previewOut);
                }
            }

            // startTimeMs is shared with onData, so whichever path sends first sets the time base.
            if (!recording) {
                // 没在录制视频的时候才发送原始视频流
                if (sentFrameCount == 0) {
                    startTimeMs = current;
                }

                ts = current - startTimeMs;
                // 时间戳以90kHz为单位，只取低32位
                ts = (ts*90) & 0xFFFFFFFFL;
                sentFrameCount++;
                VideoPortJni.SendI420Frame(i420Data, outputWidth, outputHeight, current-startTimeMs, ts, 2);
                lastEncodeTime = current - startTimeMs;
            }

            // While recording, the small stream is built only when it is the preview source; it is
            // not sent.
            if (recording && previewMode != VideoManager.PreviewType.kVideoPreviewSmall)
                return;

            // 缩放
            int newWidth = 0;
            int newHeight = 0;
            // Scales so the shorter fit side reaches the 180x320 target while keeping aspect
            // ratio. For example, 1280x720 has a ratio above 0.5625 and gives 568x320, and
            // 720x1600 gives 180x400. A ratio of exactly 9:16 scales straight to 180x320.
            if (outputWidth / (float)outputHeight > 0.5625f) {
                //新的宽度和高度
                newHeight = 320;
                newWidth = newHeight * outputWidth / outputHeight;
            } else if (outputWidth / (float)outputHeight < 0.5625f) {
                newWidth = 180;
                newHeight = newWidth * outputHeight / outputWidth;
            } else {
                newHeight = 320;
                newWidth = 180;
            }

            if (sentFrameCountAD == 0) {
                scaledStartTime = current;
                ts = 0;
            } else {
                ts = current - scaledStartTime;
                ts = (ts*90) & 0xFFFFFFFFL;
            }

            sentFrameCountAD++;
            VideoPortJni.I420Scale(i420Data, outputWidth, outputHeight, inputBufferAExa, newWidth, newHeight);

            // Sizes other than 180x320 are center-cropped back into inputBufferA, so the full
            // frame there is lost from this point on.
            if (newWidth != 180 || newHeight != 320) {
                i420Data= inputBufferA;
                VideoPortJni.I420Crop(inputBufferAExa, newWidth, newHeight, i420Data, 180, 320);
            } else {
                i420Data = inputBufferAExa;
            }

            // 录制视频时不发送小流
            if (!recording)
                VideoPortJni.SendI420Frame(i420Data, 180, 320, current - scaledStartTime, ts, 3);
            // previewOut is non-null here because it was obtained above whenever
            // frameThreadRunning is true.
            if (frameThreadRunning && previewMode == VideoManager.PreviewType.kVideoPreviewSmall) {
                previewOut.width = 180;
                previewOut.height = 320;
                previewOut.format = 2001;
                if (this.mirrored)
                    previewOut.format = 2002;
                System.arraycopy(i420Data, 0, previewOut.data, 0, previewOut.width * previewOut.height * 3 / 2);
                frameThread.queueFrame(previewOut);
            }
        } catch (Exception e) {
            VideoLog.logError(e.toString());
        }
    }

    /**
     * Does nothing but set frameRate when requestScreenCapture has not created a capturer, yet it
     * still returns true. The recorder is attached with this object as the sink for onData.
     */
    public boolean startScreenCapture(Intent mediaProjectionPermissionResultData, int resultCode, int frameRate, int width, int height, boolean reqKey) {
        this.frameRate = frameRate;

        if (screenCapturer != null) {
            screenCapturer.startProjection(mediaProjectionPermissionResultData, width, height);
            screenCapturer.attachRecorder(8081, this, resultCode, this.frameRate, width, height, true, true, reqKey);
        }

        VideoLog.logDebug("startScreenCapture");
        return true;
    }

    /**
     * The capturer is dropped only if it is running, so a new capture needs requestScreenCapture
     * again.
     */
    public void stopScreenCapture() {
        if (screenCapturer != null && screenCapturer.isRunning()) {
            screenCapturer.stopProjection();
            screenCapturer = null;
        }
        VideoLog.logDebug("stopScreenCapture");
    }

    private ScreenCapture screenCapturer = null;
    public boolean requestScreenCapture(Activity activity) {
        if (screenCapturer == null) {
            screenCapturer = new ScreenCapture(activity);
        }

        // The callback is empty, so projection readiness is not acted on here.
        screenCapturer.setProjectionCallback(new ScreenCapture.ProjectionCallback() {
            @Override
            public void onProjectionReady(MediaProjection camera) {

            }
        });
        return screenCapturer.requestScreenCapture(8081);
    }

    private long h264FrameCount = 0;
    @Override
    public void onData(int type, byte[] data, int len, long timeStampMs) {
        if (startTimeMs == 0)
            startTimeMs = timeStampMs;

        long ts = (timeStampMs - startTimeMs)*90/1000;
        h264FrameCount++;
        if (h264FrameCount%100 == 0)
            VideoLog.logInfo("Send H264 Frame Count: " + h264FrameCount);

        VideoPortJni.SendH264Frame(data, len, 0, 0, 0, ts, type);
    }

    @Override
    public void encodeBuffer(ByteBuffer encodeBuf) {
        try {
            sendVideoFrame(encodeBuf.array());
        } catch (Exception e) {
            VideoLog.logError(e.toString());
        }
    }

    @Override
    public void notifySizeChanged() {
        if (sizeListener != null) {
            if (previewMode == VideoManager.PreviewType.kVideoPreviewBig)
                sizeListener.onSizeChanged(videoView, outputWidth, outputHeight);
            else
                sizeListener.onSizeChanged(videoView, 180, 320);
        }
    }

    public void setPreviewMode(VideoManager.PreviewType mode) {
        previewMode = mode;
    }

    /**
     * The rate the encoder is set up with; startCapture replaces it with its own bitrate.
     */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
}
