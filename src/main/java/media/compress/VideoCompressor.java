/*
 * Compresses, remuxes or clips videos, and every compress call goes through compressInternal. A
 * static busy flag admits one compression at a time, and other callers get 6 meanwhile.
 * compressInternal probes the source and returns early when tryFastStart gives a final result.
 * Otherwise it chooses hardware or VideoProcessor compression from the device model and an HEVC
 * check, and falls back to VideoProcessor when hardware returns nonzero. init must run first,
 * because VideoProcessor and MediaClipManager receive the stored context.
 */
package media.compress;

import android.content.Context;
import android.os.Build;

import cn.teldatix.avsdk.aveditor.clip.MediaClipManager;
import cn.teldatix.avsdk.thirdparty.videoprocessor.VideoProcessor;

import com.velmeria.ffmpeg.FFmpegNativeBridge;

import java.io.File;
import java.util.regex.Pattern;

import hardware.HardwareCompressor;
import log.Logger;

public class VideoCompressor {
    /**
     * volatile lets the unsynchronized early check see other threads' writes. The synchronized
     * block below makes check-and-set atomic so that two callers cannot both pass.
     */
    private static volatile boolean busy;
    private static Context appContext;

    private static boolean isVModel() {
        String model = Build.MODEL;
        // Pattern.matches must match the whole model string, so V12A qualifies but V12AB does not.
        return Pattern.matches("^V\\d+A", model);
    }

    public static int compressInternal(String srcPath, String dstPath, int maxWidth, int maxHeight, int bitrate, int fps, boolean compress) {
        if (busy) {
            return 6;
        }

        // Null or empty paths return 8 before the flag is taken, so they never block others.
        if (srcPath == null || srcPath.isEmpty()) {
            return 8;
        }

        if (dstPath == null || dstPath.isEmpty()) {
            return 8;
        }

        int result;

        synchronized (VideoCompressor.class) {
            if (busy) {
                return 6;
            }
            busy = true;
        }

        // With compress false the streams are remuxed as they are, and the size, bitrate and fps
        // limits are ignored.
        if (!compress) {
            result = copyVideo(srcPath, dstPath);
            busy = false;
            return result;
        }

        VideoInfo originVideo = CompressHelper.probeVideoInfo(srcPath);

        Logger.log("do compress: " + originVideo + ", src path = " + srcPath);

        // 本身视频的参数已在设定范围内，不用压缩
        int vmResult = tryFastStart(originVideo, srcPath, dstPath, maxWidth, maxHeight, bitrate);
        // qtfaststart
        if (vmResult != 999) {
            // Any value but 999 is final, so a fast start that fails with 4 or 5 is not retried by
            // transcoding.
            busy = false;
            Logger.log("Video not need compress.");
            return vmResult;
        }

        /**
         * 非 V*A 系列机型，或者MIME类型非 video/hevc 采用 MediaCodec 库转码
         */
        // 默认采用硬件转码
        boolean useMediaCodec;
        if (isVModel()) {
            useMediaCodec = false;
        } else {
            useMediaCodec = !CompressHelper.isHevc(srcPath);
        }

        CompressParams params;
        // Only the hardware path swaps width and height for 90 or 270 rotation.
        if (useMediaCodec) {
            // 硬编
            params = CompressHelper.buildParams(originVideo, srcPath, dstPath, maxWidth, maxHeight, bitrate, fps, true);
        } else {
            params = CompressHelper.buildParams(originVideo, srcPath, dstPath, maxWidth, maxHeight, bitrate, fps, false);
        }

        Logger.log("do compress: " + params);

        if (useMediaCodec) {
            result = hardwareCompress(params);
            // 硬编失败，则采用VideoProcessor转码
            if (result != 0) {
                // Params are rebuilt because the fallback needs the size in its stored order, not
                // swapped.
                params = CompressHelper.buildParams(originVideo, srcPath, dstPath, maxWidth, maxHeight, bitrate, fps, false);
                result = processWithVideoProcessor(params);
            }
        } else {
            result = processWithVideoProcessor(params);
        }

        busy = false;
        return result;
    }

    private static int processWithVideoProcessor(CompressParams params) {
        int result = 0;
        boolean success = false;
        try {
            // Bitrate is multiplied by 1000 to undo the division in probeVideoInfo. Any exception
            // maps to 4 and a normal return to 0.
            VideoProcessor.b(appContext)
                    .r(params.getSrcPath())
                    .u(params.getDstPath())
                    .p(params.getBitrate() * 1000)
                    .q(params.getFps())
                    .t(params.getWidth())
                    .s(params.getHeight())
                    .v();
            success = true;
        } catch (Exception e){
            Logger.log("compressVideoWithVideoProcessor: occur error = " + e.getMessage());
        }
        if (!success) {
            result = 4;
        }
        return result;
    }

    private static int copyVideo(String srcPath, String dstPath){
        Logger.log("copyVideo: srcPath = " + srcPath + ", dstPath = " + dstPath);
        // -y overwrites dstPath, and both streams are copied without re-encoding. Any nonzero
        // native result becomes 4.
        String[] cmds = new String[]{"ffmpeg", "-i", srcPath, "-y", "-c:v", "copy", "-c:a", "copy", dstPath};
        int res = FFmpegNativeBridge.runCommand(cmds);
        if (res == 0){
            return 0;
        } else {
            return 4;
        }
    }

    private static int tryFastStart(VideoInfo originVideo, String path, String dstPath, int maxWidth, int maxHeight, int bitrate) {
        // Applies only when the bitrate and pixel area are within limits and the media type is 1,
        // as for 1280x720 at 3000 under the defaults. Returns 0 on success, 4 on native failure, 5
        // if dstPath is missing afterwards, and 999 when it does not apply.
        if (originVideo.getBitrate() <= bitrate && originVideo.getWidth() * originVideo.getHeight() <= maxHeight * maxWidth) {
            if (originVideo.getMediaType() == 1) {
                int vmResult = 4;
                boolean vmSuccess = false;
                if (FFmpegNativeBridge.qtfaststart(path, dstPath) == 0) {
                    vmResult = 0;
                    vmSuccess = true;
                }
                if (vmSuccess) {
                    if (!new File(dstPath).exists()) {
                        vmResult = 5;
                    }
                }
                return vmResult;
            }
        }
        return 999;
    }

    public static void init(Context context){
        // Keeps the application context instead of the caller's context.
        appContext = context.getApplicationContext();
    }

    public static int clipVideo(String path, String dstPath, long startUs, long durationUs) {
        MediaClipManager clipStrategy = new MediaClipManager(appContext);
        return clipStrategy.a(path, dstPath, startUs, durationUs);
    }

    public static int compress(String srcPath, String dstPath) {
        return compressWithOptions(srcPath, dstPath, true);
    }

    private static int hardwareCompress(CompressParams params){
        return HardwareCompressor.compress(params);
    }

    public static int compressWithSize(String srcPath, String dstPath, int maxWidth, int maxHeight, int bitrate, int fps){
        return compressInternal(srcPath, dstPath, maxWidth, maxHeight, bitrate, fps, true);
    }

    public static int compressWithOptions(String srcPath, String dstPath, boolean compress){
        // 默认转出1080P，4000kbps码率
        int maxWidth = 1080;
        int maxHeight = 1920;

        int bitrate = 4000;
        int fps = 30;

        return compressInternal(srcPath, dstPath, maxWidth, maxHeight, bitrate, fps, compress);
    }

    public static boolean requiresTranscode(String path) {
        return CompressHelper.isHevc(path) || MediaClipManager.b(path);
    }
}
