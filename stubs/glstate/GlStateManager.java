// Stand-in for the AV SDK's GL pipeline bookkeeping (glstate.GlStateManager): timing trackers for
// the camera frame, beauty and read-back stages, the cached GL state that is reset after another
// GL user, and the capture renderer's frame size and encoded-frame count. Nothing is rendered;
// each part keeps its numbers and logs them.
package glstate;

import android.util.Log;

public class GlStateManager {

    private static final String TAG = "GlStateStandIn";

    private static final GlStateManager INSTANCE = new GlStateManager();

    /** Times start/stop pairs of one stage. */
    public static class Tracker {
        private final String name;
        private long startNanos;
        private long count;
        private long totalNanos;

        Tracker(String name) {
            this.name = name;
        }

        public synchronized void start() {
            startNanos = System.nanoTime();
        }

        public synchronized void stop() {
            if (startNanos == 0) {
                return;
            }
            totalNanos += System.nanoTime() - startNanos;
            startNanos = 0;
            count++;
            if (count % 300 == 0) {
                Log.d(TAG, name + ": " + count + " frames, avg " + totalNanos / count / 1000 + "us");
            }
        }
    }

    /** GL bindings cached to skip repeated calls; reset when another user may have changed them. */
    public static class State {
        private int resets;

        public synchronized void reset() {
            resets++;
        }
    }

    /** The capture renderer's frame size and how many frames were encoded. */
    public static class Renderer {
        private int frameWidth;
        private int frameHeight;
        private long encodedFrames;

        public synchronized void setFrameSize(int width, int height) {
            frameWidth = width;
            frameHeight = height;
            Log.i(TAG, "frame size " + width + "x" + height);
        }

        public synchronized void onFrameEncoded() {
            encodedFrames++;
        }
    }

    private final Tracker frameTracker = new Tracker("frame");
    private final Tracker effectTracker = new Tracker("effect");
    private final Tracker readTracker = new Tracker("read");
    private final State state = new State();
    private final Renderer renderer = new Renderer();

    public static GlStateManager getInstance() {
        return INSTANCE;
    }

    public Tracker getFrameTracker() {
        return frameTracker;
    }

    public Tracker getEffectTracker() {
        return effectTracker;
    }

    public Tracker getReadTracker() {
        return readTracker;
    }

    public State getState() {
        return state;
    }

    public Renderer getRenderer() {
        return renderer;
    }
}
