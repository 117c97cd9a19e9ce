package com.torvedor.ywav_sdk.aveditor.preview;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes count evenly spaced frames between start and end (ms), scales each to width x height,
 * writes it as a JPEG into the output directory and posts it to the handler (what 0, obj a
 * VideoEditInfo). stopExtract ends the loop after the current frame.
 */
public class FrameExtractThread extends Thread {

    private final int width;
    private final int height;
    private final Handler handler;
    private final String videoPath;
    private final String outputDir;
    private final long startMs;
    private final long endMs;
    private final int count;
    private volatile boolean stopped;

    public FrameExtractThread(int width, int height, Handler handler, String videoPath, String outputDir,
                              long startMs, long endMs, int count) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outputDir = outputDir;
        this.startMs = startMs;
        this.endMs = endMs;
        this.count = count;
    }

    public void stopExtract() {
        stopped = true;
    }

    @Override
    public void run() {
        if (count <= 0 || outputDir == null || outputDir.isEmpty()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long step = (endMs - startMs) / count;
            for (int i = 0; i < count && !stopped; i++) {
                long time = startMs + i * step;
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                File file = new File(outputDir, System.currentTimeMillis() + "_" + i + ".jpg");
                try (OutputStream os = new FileOutputStream(file)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 80, os);
                }
                if (!stopped) {
                    handler.sendMessage(Message.obtain(handler, 0, new VideoEditInfo(file.getAbsolutePath(), time)));
                }
            }
        } catch (RuntimeException | IOException e) {
            // An unreadable video leaves the strip with the frames taken so far.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
