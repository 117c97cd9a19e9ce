/*
 * Cuts a time range out of a video and re-encodes it with one ffmpeg command run through the
 * native bridge. The constructor gives only the start and duration to the base class, with a null
 * extractor and muxer. transcode turns those microsecond values into hh:mm:ss strings and gets the
 * output size, bitrate and frame rate from CompressHelper, using the probed source and fixed
 * targets. It then builds the argument list from those results.
 */
package media.trim;

import com.velmeria.ffmpeg.FFmpegNativeBridge;

import java.util.Locale;

import media.compress.CompressHelper;
import media.compress.CompressParams;

public class FfmpegTrimmer extends MediaTrackProcessor
{
    private final String inputPath;
    private final String outputPath;

    public FfmpegTrimmer(String srcPath, String dstPath, long startUs, long durationUs)
    {
        super(null, null, startUs, durationUs);
        this.inputPath = srcPath;
        this.outputPath = dstPath;
    }

    public boolean transcode(int trimDuration)
    {
        // Integer division drops sub-second parts, so cuts land on whole seconds; e.g. 3725400000
        // us is 3725 s, which formats as 01:02:05.
        long totalSeconds = startUs / 1000000;
        long h = totalSeconds / 3600;
        long m = (totalSeconds % 3600) / 60;
        long s = totalSeconds % 60;
        String startTime = String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);

        totalSeconds = durationUs / 1000000;
        h = totalSeconds / 3600;
        m = (totalSeconds % 3600) / 60;
        s = totalSeconds % 60;
        String durationTime = String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);

        // Targets passed to CompressHelper; the command reads width, height, bitrate and fps back
        // from params, not from these locals.
        int outputWidth = 1080;
        int outputHeight = 1920;
        int bitrateKbps = 4000;
        int fps = 30;
        CompressParams params = CompressHelper.buildParams(CompressHelper.probeVideoInfo(inputPath), inputPath, outputPath, outputWidth, outputHeight, bitrateKbps, fps,
                true);

        // For example, a width of 1080 and a height of 1920 give scale=1080:1920.
        String resolution = String.format(Locale.ENGLISH, "scale=%d:%d", params.getWidth(), params.getHeight());

        FFmpegNativeBridge.runCommand(new String[]{
                "ffmpeg",
                "-i", params.getSrcPath(),

                // overwrite output
                "-y",

                // trim
                "-ss", startTime,
                "-t", durationTime,

                // ===== Video =====
                "-c:v", "libx264",

                // ===== Audio =====
                "-c:a", "libfdk_aac",
                "-profile:a", "aac_low",

                // resolution
                "-vf", resolution,
                "-preset", "veryfast",

                // video quality / bitrate
                "-b:v", String.format(Locale.ENGLISH, "%dk", params.getBitrate()),

                // frame rate
                "-r", String.format(Locale.ENGLISH, "%d", params.getFps()),

                "-max_muxing_queue_size", "1024",

                // audio bitrate
                "-b:a", "96k",

                // output
                params.getDstPath()
        });
        return true;
    }
}
