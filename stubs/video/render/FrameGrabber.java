// Stand-in for the beauty SDK's camera frame grabber (video.render.FrameGrabber). It records
// whether it is grabbing; no camera delivers frames here, so the latest frame stays null and the
// count 0.
package video.render;

public class FrameGrabber {

    /** One grabbed frame's time stamp. */
    public static class Frame {
        private final long timestamp;

        public Frame(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    private boolean grabbing;
    private Frame latestFrame;
    private int frameCount;

    public void start() {
        grabbing = true;
    }

    public void stop() {
        grabbing = false;
    }

    public Frame getLatestFrame() {
        return latestFrame;
    }

    public int getFrameCount() {
        return frameCount;
    }
}
