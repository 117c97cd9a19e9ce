/*
 * Turns projected screen frames into I420 video for a frame thread and, while recording, for the
 * native recorder. encodeBuffer converts each ABGR buffer into inputBufferA and hands it to
 * processFrame. processFrame scales, crops and rotates the frame, then queues a copy on
 * frameThread. When recording2 is set and paused2 is clear, it also writes a rate-limited,
 * timestamped I420 frame through VideoPortJni. With the inherited hardware flag set, encodeFrame
 * instead feeds GL textures to an EncoderManager that it creates on the first frame and drops when
 * the encoder reports it has stopped. beginRecording must run before either path records anything,
 * and stopRecording or pause turns recording off again.
 */
package videorecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.opengl.EGL14;

import com.velmeria.video.VideoPortJni;

import app.video.VideoManager;

import app.encoder.EncoderConfig;

import app.encoder.EncoderManager;

import app.video.common.VideoLog;

import app.camera.ScreenCapture;

import gles.GlTexture;

import beauty.effect.VideoCapture;
import beauty.effect.VideoFrame;

import java.nio.ByteBuffer;

/**
 * Records screen-projection frames. Every frame goes to frameThread; recording2 decides whether
 * frames are also recorded. Frames are recorded in software through processFrame when recording is
 * false, and by the hardware encoder in encodeFrame when it is true.
 */
public class ScreenRecorder extends VideoCapture {
    /**
     * Created on the first call to requestProjection and reused after that; onProjectionResult and
     * stopProjection do nothing while it is null.
     */
    private ScreenCapture projectionHelper = null;
    /**
     * Set only by beginRecording and cleared by stopRecording; while false, frames still reach
     * frameThread but neither encode path records.
     */
    private boolean recording2 = false;
    /**
     * Toggled by pause and resume; it blocks both the software write in processFrame and the
     * hardware path in encodeFrame.
     */
    private boolean paused2 = false;

    /**
     * Clears the inherited beautyEnabled flag right after the base constructor runs.
     */
    public ScreenRecorder(Context context, SizeListener listener) {
        super(context, listener);
        beautyEnabled = false;
    }

    /**
     * Writes a rotated copy of data into result, choosing the angle from orientation and mirrored.
     * Portrait always uses 0 degrees and reverse portrait always uses 180; the two landscape cases
     * trade 90 and 270 when mirrored. An orientation that matches no case leaves result untouched.
     */
    private void rotateFrame(byte[] data, byte[] result, int width, int height) {
        if (mirrored) {
            switch (orientation) {
                case kUIOrientationPortrait:
                    VideoPortJni.I420Rotate0(data, width, height, result);
                    break;
                case kUIOrientationReverseLandscape:
                    VideoPortJni.I420Rotate270(data, width, height, result);
                    break;
                case kUIOrientationLandscape:
                    VideoPortJni.I420Rotate90(data, width, height, result);
                    break;
                case kUIOrientationReversePortrait:
                    VideoPortJni.I420Rotate180(data, width, height, result);
                    break;
            }
        } else {
            switch (orientation) {
                case kUIOrientationPortrait:
                    VideoPortJni.I420Rotate0(data, width, height, result);
                    break;
                case kUIOrientationReverseLandscape:
                    VideoPortJni.I420Rotate90(data, width, height, result);
                    break;
                case kUIOrientationLandscape:
                    VideoPortJni.I420Rotate270(data, width, height, result);
                    break;
                case kUIOrientationReversePortrait:
                    VideoPortJni.I420Rotate180(data, width, height, result);
                    break;
            }
        }
    }


    /**
     * Works out the encoder rotation for the current orientation and mirror state; for example,
     * unmirrored portrait gives 90 and mirrored portrait gives 270. An orientation with no case
     * gives 0.
     */
    private void updateRotation() {

        int rotation = 0;
        if (mirrored) {
            switch (orientation) {
                case kUIOrientationPortrait:
                    rotation = 270;
                    break;
                case kUIOrientationReverseLandscape:
                    rotation = 0;
                    break;
                case kUIOrientationLandscape:
                    rotation = 180;
                    break;
                case kUIOrientationReversePortrait:
                    rotation = 90;
                    break;
            }
        } else {
            switch (orientation) {
                case kUIOrientationPortrait:
                    rotation = 90;
                    break;
                case kUIOrientationReverseLandscape:
                    rotation = 180;
                    break;
                case kUIOrientationLandscape:
                    rotation = 0;
                    break;
                case kUIOrientationReversePortrait:
                    rotation = 270;
                    break;
            }
        }

        // The angle is stored only when the hardware flag is set, so a software-only session keeps
        // whatever encoderRotation already held.
        if (recording) {
            encoderRotation = rotation;
        }
    }



    /**
     * 处理屏幕录屏的数据
     */
    private void processFrame(byte[] data) {
        // now is sampled before any conversion work, so the frame-rate gate and the timestamp
        // below use the arrival time, not the time the conversion finished. The two work arrays
        // take turns: after each step scaleBuffer holds the latest image and croppedBuffer is free
        // to be written, and the incoming array itself is overwritten.
        long now = System.currentTimeMillis();
        try {
            int cropWidth;
            int cropHeight;
            int width = outputWidth;
            int height = outputHeight;
            int targetWidth = encodedWidth;
            int targetHeight = encodedHeight;
            // I420 takes 1.5 bytes per pixel, so 720 by 1280 gives 1,382,400 bytes; the product
            // does not change when width and height are swapped below.
            int frameSize = width * height * 3 / 2;
            byte[] scaleBuffer = inputBufferB;
            byte[] croppedBuffer;
            // Portrait modes swap width and height, so the crop region is measured on the rotated
            // frame.
            if (orientation == VideoManager.UiOrientation.kUIOrientationPortrait || orientation == VideoManager.UiOrientation.kUIOrientationReversePortrait) {
                cropWidth = height;
                cropHeight = width;
                width = cropWidth;
                height = cropHeight;
            } else {
                cropWidth = width;
                cropHeight = height;
            }

            // Widens or heightens the crop region to match the target aspect ratio, rounding down
            // to an even size for I420. Example: crop 1280x720 and target 640x480 give 1.333 <
            // 1.778, so cropHeight becomes 1280*480/640 = 960.
            if ((float) targetWidth / targetHeight >  (float) cropWidth / cropHeight) {
                cropWidth = targetWidth * cropHeight / targetHeight;
                if (cropWidth % 2 != 0) {
                    cropWidth -= 1;
                }
            }
            else if ((float) targetWidth / targetHeight < (float) cropWidth / cropHeight) {
                cropHeight = cropWidth * targetHeight / targetWidth;
                if (cropHeight % 2 != 0) {
                    cropHeight -= 1;
                }
            }

            //对传过来的数据进行缩放
            if (targetWidth != cropWidth ||targetHeight != cropHeight )
            {
                // Scales from the target size up to the crop size into scaleBuffer; data becomes
                // the free buffer for the crop step.
                VideoPortJni.I420Scale(data, targetWidth, targetHeight, scaleBuffer,cropWidth,cropHeight);
                croppedBuffer = data;
            } else {
                croppedBuffer = scaleBuffer;
                scaleBuffer = data;
            }
            //对数据进行裁剪
            if (cropWidth != width || cropHeight != height) {
                // Crops back to width by height, then swaps the references so scaleBuffer again
                // holds the newest image. In the example, 1280x960 is cropped to 1280x720.
                VideoPortJni.I420Crop(scaleBuffer, cropWidth, cropHeight, croppedBuffer,width, height);
                byte[] temp = croppedBuffer;
                croppedBuffer = scaleBuffer;
                scaleBuffer = temp;
            }
            // This rotation always writes into croppedBuffer, which is the array copied to
            // frameThread and fed into the software path below.
            if (mirrored) {//是否镜像反转
                //镜像反转 旋转270度
                VideoPortJni.I420Rotate270(scaleBuffer,width,height,croppedBuffer);
            } else {
                VideoPortJni.I420Rotate90(scaleBuffer,width,height,croppedBuffer);
            }

            //根据横竖屏模式 确定输出分辨率
            int send_width = outputWidth;
            int send_height = outputHeight;
            // The size reported with the frame follows the UI orientation: landscape swaps the
            // output width and height.
            if (orientation == VideoManager.UiOrientation.kUIOrientationLandscape || orientation == VideoManager.UiOrientation.kUIOrientationReverseLandscape) {
                int temp = send_width;
                send_width = send_height;
                send_height = temp;
            }

            //数据发送
            if (frameThreadRunning) {
                //获取发送视频帧的对象
                VideoFrame frame = frameThread.obtainFrame(outputWidth, outputHeight);
                //记录宽高
                frame.width = send_width;
                // The frame is taken with the unswapped output size but labelled with send_width
                // and send_height; frameSize bytes are copied from croppedBuffer into it.
                frame.height = send_height;
                //数据帧格式
                frame.format = 2001;
                //是否镜像
                if (mirrored) {
                    //设置镜像翻转数据帧的格式
                    frame.format = 2002;
                }
                //将要发送的视频帧数据拷贝到要发送的数据中
                System.arraycopy(croppedBuffer, 0, frame.data, 0, frameSize);
                //发送视频帧
                frameThread.queueFrame(frame);
            }

            // The copy for frameThread has already been queued, so frames are still delivered
            // while recording is off or paused.
            if (!recording2 || paused2) {
                //判断是是否录制
                return;
            }

            //未采用硬件编码时走软件编码
            if (!recording) {
                //首帧记录开始采集时间
                if (lastCaptureTimeMs == 0) {
                    //获取当前时间
                    lastCaptureTimeMs = System.currentTimeMillis();
                } else if ((now - lastCaptureTimeMs) * frameRate < sentFrameCount * 1000) {
                    //按帧率控制录制速度，未到下一帧时间则丢弃
                    return;
                }

                // The first recorded frame anchors startTimeMs, and later timestamps are
                // milliseconds since that frame. Example: now = 1000 gives an RTP value of 90,000,
                // masked to 32 bits. startTimeMs is not reset on resume, so time spent paused is
                // included.
                if (sentFrameCount == 0) {
                    startTimeMs = now;
                    now = 0;
                } else {
                    now -= startTimeMs;
                }
                //每录制完一帧之后  sentFrameCount自增
                sentFrameCount += 1;
                //生成RTP时间戳(90kHz)，now的单位是毫秒
                long rtpTimeStamp = now * 90 & 0xFFFFFFFFL;
                //让屏幕画面旋转一定的角度
                rotateFrame(croppedBuffer, scaleBuffer, send_width, send_height);

                // The first rotation pass leaves the image in scaleBuffer; mirroring flips it back
                // into croppedBuffer, otherwise croppedBuffer just points at scaleBuffer.
                if (mirrored) {
                    //镜像时水平翻转画面
                    VideoPortJni.I420FlipHorizontal(scaleBuffer,outputWidth,outputHeight,croppedBuffer);
                } else {
                    croppedBuffer = scaleBuffer;
                }
                //软件方式录制I420帧
                VideoPortJni.RecordI420Frame(croppedBuffer, outputWidth, outputHeight, now, rtpTimeStamp);
                // lastEncodeTime gets the relative timestamp, not wall-clock time. The frame-rate
                // gate above drops a frame while (elapsed ms × frameRate) < sentFrameCount × 1000;
                // at 15 fps, the eleventh frame must wait about 667 ms after the first.
                lastEncodeTime = now;
            }
        } catch (Exception e) {
            // Any exception ends the frame at this point; it is logged, and any write to
            // frameThread made earlier stays in place.
            VideoLog.logError(e.toString());
        }
    }


    /**
     * Both the hardware encoder and the software path in processFrame check paused2. Once
     * the encoder is null again, encodeFrame builds a new one after resume.
     */
    public void pause() {
        paused2 = true;
        releaseEncoder();
    }

    /**
     * The order matters. The orientation must be set before updateRotation reads it, and
     * setRecording must run first because updateRotation stores the angle only while the hardware
     * flag is on. recording2 is set last, so no frame passes the recording gate with a stale
     * rotation.
     */
    public void beginRecording(boolean hardwareEncoder, VideoManager.UiOrientation uiOrientation) {
        setOrientation(uiOrientation);
        setRecording(hardwareEncoder);
        updateRotation();
        recording2 = true;
    }

    /**
     * 开启自定义录制 H264数据使用调用方法
     */
    public boolean onProjectionResult(Intent data, int bit_rate, int fps, int reSize_width, int reSize_height) {
        // The request code 8080 matches the one used in requestProjection and checked in
        // VideoRecordManager.onScreenCaptureResult. The method returns true even when no helper
        // exists yet.
        if (this.projectionHelper != null) {
            this.projectionHelper.startProjection(data, reSize_width, reSize_height);
            this.projectionHelper.attachRecorder(8080, this, bit_rate, fps, reSize_width, reSize_height,false,false,true);
        }
        VideoLog.logDebug("startRecordScreen");
        return true;
    }

    /**
     * Only stream index 6 is written. The first pts seen becomes startTimeMs, the same field the
     * software path in processFrame uses.
     */
    @Override
    public void onData(int streamIndex, byte[] data, int outputBufferSize, long pts) {
        if (streamIndex != 6)//如果是只接受264则走下面流程
            return;
        if (startTimeMs == 0)
            startTimeMs = pts;
        // The timestamp is (pts - startTimeMs) * 90 / 1000; a difference of 1,000,000 gives
        // 90,000.
        VideoPortJni.RecordH264Frame(data, outputBufferSize, (pts - startTimeMs) * 90 / 1000);
    }

    /**
     * The base capture is stopped before recording2 is cleared.
     */
    public void stopRecording() {//停止录制
        super.stopCapture();
        recording2 = false;
    }

    /**
     * stopProjection is called only while the helper reports that it is running, so calling this
     * twice is harmless.
     */
    public void stopProjection() {
        if (this.projectionHelper != null && this.projectionHelper.isRunning())
            this.projectionHelper.stopProjection();
        VideoLog.logDebug("stopRecordScreen");
    }

    /**
     * The projection-ready callback is empty, so this method only triggers the permission request.
     */
    public boolean requestProjection(Activity activity) {
        if (this.projectionHelper == null)
            this.projectionHelper = new ScreenCapture(activity);
        this.projectionHelper.setProjectionCallback(new ScreenCapture.ProjectionCallback() {
            @Override
            public void onProjectionReady(MediaProjection p1) {
            }

        });
        // Returns the helper's result for the request; the activity result must then be passed
        // back with the same code 8080.
        return this.projectionHelper.requestScreenCapture(8080);
    }

    /**
     * Feeds the hardware encoder only when all four gates pass: hardware flag, non-zero bitRate,
     * not paused and recording2. The encoder is created with EGL14.eglGetCurrentContext, so this
     * must run on the thread that holds the GL context.
     */
    @Override
    protected void encodeFrame(int textureId, long timestamp) {
        if (this.recording) {
            if (this.bitRate != 0) {
                if (!this.paused2) {//是否暂停
                    if (this.recording2) {//是否可以录制
                        // Creation is lazy. A null encoder, at the start or after onStopped, makes
                        // the next frame build a new one with the current settings.
                        if (this.encoder == null) {
                            int out_width = this.outputWidth;
                            int out_height = this.outputHeight;
                            int camer_orientation = getCameraOrientation();
                            // A camera orientation of 0 or 180 swaps the output width and height
                            // given to the encoder.
                            if (camer_orientation == 0 || camer_orientation == 180) {
                                //横竖屏时交换宽高
                                int temp = out_width;
                                out_width = out_height;
                                out_height = temp;
                            }
                            //硬件编码器
                            this.encoder = new EncoderManager();
                            //编码格式
                            int encoder_format = 2001;
                            // Mirrored frames use format 2001 and unmirrored frames use format
                            // 2003.
                            if (!isMirrored())
                                encoder_format = 2003;
                            // A negative encoderRotation means updateRotation never stored an
                            // angle, so the camera orientation is used instead.
                            int rotation = this.encoderRotation;
                            if (rotation < 0)
                                rotation = getCameraOrientation();
                            //硬件编码器配置类
                            EncoderConfig encoderConfig = new EncoderConfig(this.encodedWidth, this.encodedHeight, rotation, encoder_format, out_width, out_height, this.bitRate, this.frameRate, GlTexture.TextureTarget.TEXTURE_2D, EGL14.eglGetCurrentContext(), false);
                            //设置回调
                            this.encoderListener = new EncoderManager.RecordingListener() {
                                @Override
                                public void onPrepareFailed() {
                                }

                                @Override
                                public void onPrepared() {
                                }

                                // Clearing both references is what lets pause, through
                                // releaseEncoder, and resume rebuild the encoder on the next
                                // frame.
                                @Override
                                public void onStopped() {
                                    //清除硬件编码器
                                    ScreenRecorder.this.encoder = null;
                                    //清除回调
                                    ScreenRecorder.this.encoderListener = null;
                                }

                                @Override
                                public void onFrame() {
                                }
                            };
                            //设置监听器
                            this.encoder.setListener(this.encoderListener);
                            //开始录制
                            this.encoder.startRecording(encoderConfig, this, false);
                            //输出日志,使用硬件编码器
                            VideoLog.logInfo("Use Hardware Encoder");
                        }
                        //如果硬件编码器不为空
                        if (this.encoder != null) {
                            //设置纹理
                            this.encoder.setTextureId(textureId);
                            //编码一帧
                            this.encoder.signalFrame(timestamp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks that the buffer holds at least width*height*4 bytes and that inputBufferA holds
     * width*height*3/2. For 720x1280 these are 3,686,400 and 1,382,400 bytes. A buffer that fails
     * either check is dropped without logging.
     */
    @Override
    public void encodeBuffer(ByteBuffer buffer) {//录屏开启编码视频录制，解码数据 输入到此方法进行录制
        if (buffer != null) {//数据不为空
            if (buffer.capacity() >= this.encodedWidth * this.encodedHeight * 4){
                if (this.inputBufferA != null){
                    if (this.inputBufferA.length >= this.encodedWidth * this.encodedHeight*3/2) {
                        try{
                            //录屏ABGR转  I420数据
                            VideoPortJni.ABGRToI420(buffer.array(), this.inputBufferA, this.encodedWidth, this.encodedHeight);
                            // ByteBuffer.array() throws for a buffer with no backing array; the
                            // catch below logs that and drops the frame.
                            processFrame(this.inputBufferA);
                        }catch(Exception ex){
                            VideoLog.logError(ex.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the encoder angle after a capture restart, because the orientation or mirror
     * state may have changed.
     */
    @Override
    protected void onRestarted() {
        updateRotation();
    }

    /**
     * The hardware encoder is rebuilt lazily on the next encodeFrame. The software path keeps its
     * frame count and start time from before the pause.
     */
    public void resume() {
        paused2 = false;
    }
}
