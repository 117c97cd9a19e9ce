/*
 * compress runs transcode and turns any exception into the failure code. transcode opens the
 * source twice, once for video and once for audio. Video goes from the extractor to the decoder,
 * onto an external texture through a SurfaceTexture, then GlDrawer draws it into the encoder's EGL
 * window surface, and the encoder's output goes to the muxer. One loop feeds the decoder and
 * drains both codecs, blocking on a frame-available flag that another thread sets. Once the
 * encoder reports end of stream, the audio samples are copied in one pass. The finally block then
 * releases everything in an order that keeps the GL context alive until the GL objects are gone.
 */
package hardware;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import gles.EglCore;
import gles.GlDrawer;
import gles.GlTexture;
import gles.TransformMatrix;
import gles.WindowSurface;
import log.Logger;
import media.compress.CompressParams;

/**
 * MediaCodec transcoder: the video track is decoded onto a texture, drawn upright at the asked
 * size into the encoder's input surface and encoded as H.264; the audio track is copied as it is.
 * The params come from buildParams with width and height already swapped for 90/270, so frames
 * are turned by the source rotation while drawing and the output carries no rotation.
 */
public class HardwareCompressor {

    private static final String OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Each dequeue waits at most 10 ms before reporting try-again-later.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * The longest wait for a rendered frame to reach the SurfaceTexture before the run fails.
     */
    private static final long FRAME_WAIT_MS = 2500;

    /**
     * Returns 0 on success and 4 on failure (the codes VideoCompressor uses); a failed run leaves
     * no output file.
     */
    public static int compress(CompressParams params) {
        try {
            transcode(params);
            return 0;
        } catch (Exception e) {
            Logger.log("hardwareCompress: occur error = " + e.getMessage());
            // transcode's finally block has already stopped and released the muxer, so the partial
            // file is closed before it is deleted.
            new File(params.getDstPath()).delete();
            return 4;
        }
    }

    /**
     * Returns the first track in index order whose mime starts with the prefix, or -1 if no track
     * matches.
     */
    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static void transcode(CompressParams params) throws IOException {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        EglCore eglCore = null;
        WindowSurface windowSurface = null;
        GlDrawer drawer = null;
        SurfaceTexture surfaceTexture = null;
        Surface decoderSurface = null;
        HandlerThread frameThread = null;
        boolean muxerStarted = false;
        try {
            videoExtractor.setDataSource(params.getSrcPath());
            int videoTrack = selectTrack(videoExtractor, "video/");
            if (videoTrack < 0) {
                throw new IOException("no video track in " + params.getSrcPath());
            }
            videoExtractor.selectTrack(videoTrack);
            MediaFormat inputFormat = videoExtractor.getTrackFormat(videoTrack);

            MediaFormat audioFormat = null;
            // A second extractor keeps its own read position, so the audio copy after the video
            // loop starts from the first audio sample without rewinding.
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(params.getSrcPath());
            int audioTrack = selectTrack(audioExtractor, "audio/");
            // With no audio track, audioFormat stays null and the output gets only a video track.
            if (audioTrack >= 0) {
                audioExtractor.selectTrack(audioTrack);
                audioFormat = audioExtractor.getTrackFormat(audioTrack);
            }

            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, params.getWidth(), params.getHeight());
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // The bitrate is multiplied by 1000, so a getBitrate of 2000 sets 2,000,000 bits per
            // second.
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, params.getBitrate() * 1000);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, params.getFps());
            // Asks for a key frame every second.
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
            // createInputSurface has to come after configure and before start. Passing true makes
            // WindowSurface.release also release that Surface.
            windowSurface = new WindowSurface(eglCore, encoder.createInputSurface(), true);
            // The context must be current before the texture calls below and before GlDrawer
            // compiles its program.
            windowSurface.makeCurrent();
            encoder.start();

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            // External textures only allow CLAMP_TO_EDGE wrapping; linear filtering smooths the
            // scaling to the output size.
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            drawer = new GlDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_EXT));
            TransformMatrix transform = new TransformMatrix();
            // Only rotation is set, so frames are neither cropped nor mirrored.
            transform.setRotation(params.getRotation());
            drawer.setTransform(transform);

            // Frame-available callbacks come on their own thread, so this thread can wait for them.
            frameThread = new HandlerThread("hardware-compress");
            frameThread.start();
            final Object frameLock = new Object();
            // Set on the frame thread and cleared by this thread, both under frameLock.
            final boolean[] frameAvailable = new boolean[1];
            // Created while the EGL context is current on this thread, which is also where
            // updateTexImage is later called.
            surfaceTexture = new SurfaceTexture(textures[0]);
            surfaceTexture.setOnFrameAvailableListener(texture -> {
                synchronized (frameLock) {
                    frameAvailable[0] = true;
                    frameLock.notifyAll();
                }
            }, new Handler(frameThread.getLooper()));
            decoderSurface = new Surface(surfaceTexture);

            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            // The decoder renders to decoderSurface, so its output buffers carry no pixel data for
            // this code.
            decoder.configure(inputFormat, decoderSurface, null, 0);
            decoder.start();

            // Tracks are added later, once the encoder's output format is known.
            muxer = new MediaMuxer(params.getDstPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int muxerVideoTrack = -1;
            int muxerAudioTrack = -1;
            float[] texMatrix = new float[16];
            MediaCodec.BufferInfo decodeInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encodeInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            // Only the encoder's end-of-stream buffer ends this loop.
            while (!encoderDone) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer input = decoder.getInputBuffer(inIndex);
                        int size = videoExtractor.readSampleData(input, 0);
                        // A negative size means the extractor is exhausted, so an empty buffer
                        // flagged end of stream is queued instead.
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // The sample time travels through the decoder into decodeInfo and
                            // later sets the encoded frame's time.
                            decoder.queueInputBuffer(inIndex, 0, size, videoExtractor.getSampleTime(), 0);
                            videoExtractor.advance();
                        }
                    }
                }

                boolean encoderOutputAvailable = true;
                boolean decoderOutputAvailable = !decoderDone;
                // Drains until the encoder reports try-again-later and the decoder has no output,
                // or has finished.
                while (encoderOutputAvailable || decoderOutputAvailable) {
                    int outIndex = encoder.dequeueOutputBuffer(encodeInfo, TIMEOUT_US);
                    if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        encoderOutputAvailable = false;
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The muxer starts once the encoder's format (with its codec config) is known.
                        muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                        // MediaMuxer cannot add tracks once started, so the audio track is added
                        // here together with the video track.
                        if (audioFormat != null) {
                            muxerAudioTrack = muxer.addTrack(audioFormat);
                        }
                        muxer.start();
                        muxerStarted = true;
                    } else if (outIndex >= 0) {
                        ByteBuffer output = encoder.getOutputBuffer(outIndex);
                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Codec config data is dropped because it already travels in the
                            // format given to addTrack.
                            encodeInfo.size = 0;
                        }
                        if (encodeInfo.size > 0 && muxerStarted) {
                            muxer.writeSampleData(muxerVideoTrack, output, encodeInfo);
                        }
                        encoder.releaseOutputBuffer(outIndex, false);
                        if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoderDone = true;
                            // The break leaves the inner loop, and the outer loop then stops
                            // because encoderDone is set.
                            break;
                        }
                    }
                    // Any encoder result other than try-again-later loops back, so the decoder is
                    // polled only once the encoder has no output waiting.
                    if (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        continue;
                    }

                    if (!decoderDone) {
                        int decIndex = decoder.dequeueOutputBuffer(decodeInfo, TIMEOUT_US);
                        if (decIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            decoderOutputAvailable = false;
                        } else if (decIndex >= 0) {
                            // Empty buffers, such as a bare end-of-stream buffer, are released
                            // without being rendered.
                            boolean render = decodeInfo.size != 0;
                            decoder.releaseOutputBuffer(decIndex, render);
                            if (render) {
                                synchronized (frameLock) {
                                    // The deadline is fixed before waiting, so early wakeups only
                                    // shorten the remaining wait: after 1000 ms, left is 1500.
                                    long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
                                    while (!frameAvailable[0]) {
                                        long left = deadline - System.currentTimeMillis();
                                        if (left <= 0) {
                                            throw new IOException("decoded frame never arrived");
                                        }
                                        try {
                                            frameLock.wait(left);
                                        } catch (InterruptedException e) {
                                            // The interrupt flag is restored before being reported
                                            // as an IOException.
                                            Thread.currentThread().interrupt();
                                            throw new IOException("interrupted");
                                        }
                                    }
                                    // Cleared so the next rendered buffer waits for its own
                                    // callback.
                                    frameAvailable[0] = false;
                                }
                                // Latches the newest decoded image into the texture and reads the
                                // matrix that goes with it.
                                surfaceTexture.updateTexImage();
                                surfaceTexture.getTransformMatrix(texMatrix);
                                // The viewport matches the output size, so the quad fills the
                                // whole encoder frame.
                                GLES20.glViewport(0, 0, params.getWidth(), params.getHeight());
                                drawer.drawTexture(textures[0], texMatrix);
                                // Microseconds times 1000 give nanoseconds: 33,366 µs becomes
                                // 33,366,000 ns.
                                windowSurface.setPresentationTime(decodeInfo.presentationTimeUs * 1000);
                                windowSurface.swapBuffers();
                            }
                            if ((decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                // With surface input, end of stream is signalled to the encoder,
                                // which later emits its own end-of-stream buffer.
                                encoder.signalEndOfInputStream();
                                decoderDone = true;
                                decoderOutputAvailable = false;
                            }
                        }
                    }
                }
            }

            // Without a format change the muxer never started and nothing was written, so the run
            // fails.
            if (!muxerStarted) {
                throw new IOException("encoder gave no output");
            }
            if (muxerAudioTrack >= 0) {
                // The buffer is sized from the track's maximum input size, or 256 × 1024 = 262,144
                // bytes if the track gives none.
                ByteBuffer sample = ByteBuffer.allocate(audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                        ? audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                while (true) {
                    int size = audioExtractor.readSampleData(sample, 0);
                    if (size < 0) {
                        break;
                    }
                    // A sync sample from the extractor is written as a key frame.
                    audioInfo.set(0, size, audioExtractor.getSampleTime(),
                            (audioExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(muxerAudioTrack, sample, audioInfo);
                    audioExtractor.advance();
                }
            }
        } finally {
            // Release runs even after a failure, and only for objects that were created.
            videoExtractor.release();
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (decoder != null) {
                try {
                    // stop throws if the codec never reached the running state; that is ignored so
                    // release still runs.
                    decoder.stop();
                } catch (RuntimeException ignored) {
                }
                decoder.release();
            }
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (RuntimeException ignored) {
                }
                encoder.release();
            }
            if (muxer != null) {
                try {
                    // MediaMuxer.stop throws unless started, so it is called only after a
                    // successful start.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (RuntimeException ignored) {
                }
                muxer.release();
            }
            if (decoderSurface != null) {
                decoderSurface.release();
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (frameThread != null) {
                // quitSafely lets callbacks already queued on the frame thread finish.
                frameThread.quitSafely();
            }
            if (drawer != null) {
                // The program is deleted while the EGL context still exists, before eglCore is
                // released below.
                drawer.release(true);
            }
            if (windowSurface != null) {
                windowSurface.release();
            }
            if (eglCore != null) {
                eglCore.release();
            }
        }
    }
}
