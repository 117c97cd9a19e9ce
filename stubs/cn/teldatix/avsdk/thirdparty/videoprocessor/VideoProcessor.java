// Stand-in for the AV SDK's software transcoder (cn.teldatix.avsdk.thirdparty.videoprocessor
// .VideoProcessor; b, r, u, p, q, t, s and v are its obfuscated builder calls: context, input,
// output, bitrate, fps, width, height, process). There is no codec here: process logs the asked
// settings and copies the input to the output unchanged; it throws when that fails.
package cn.teldatix.avsdk.thirdparty.videoprocessor;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    private static final String TAG = "VideoProcessorStandIn";

    private String input;
    private String output;
    private int bitrate;
    private int fps;
    private int width;
    private int height;

    public static VideoProcessor b(Context context) {
        return new VideoProcessor();
    }

    public VideoProcessor r(String input) {
        this.input = input;
        return this;
    }

    public VideoProcessor u(String output) {
        this.output = output;
        return this;
    }

    public VideoProcessor p(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public VideoProcessor q(int fps) {
        this.fps = fps;
        return this;
    }

    public VideoProcessor t(int width) {
        this.width = width;
        return this;
    }

    public VideoProcessor s(int height) {
        this.height = height;
        return this;
    }

    public void v() throws IOException {
        Log.i(TAG, "process " + input + " -> " + output + " " + width + "x" + height + " " + bitrate + "bps " + fps + "fps");
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
