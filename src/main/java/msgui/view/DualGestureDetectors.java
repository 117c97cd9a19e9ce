/*
 * Bundles the two gesture detectors that SafeLinkMovementMethod feeds, getLeftDetector for touches
 * on links and getRightDetector for the rest, together with a touch-enabled flag.
 */
package msgui.view;

import androidx.core.view.GestureDetectorCompat;

/**
 * 链接区域与其他区域各自的手势检测器
 */

public class DualGestureDetectors {

     private GestureDetectorCompat leftDetector;
     private GestureDetectorCompat rightDetector;
     private boolean touchEnabled;

    public DualGestureDetectors(GestureDetectorCompat leftDetector, GestureDetectorCompat rightDetector) {
        this.leftDetector = rightDetector;
        this.rightDetector = leftDetector;
    }

    public GestureDetectorCompat getLeftDetector() {
        return leftDetector;
    }

    public GestureDetectorCompat getRightDetector() {
        return rightDetector;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
