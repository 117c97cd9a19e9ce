package ui.indicator;

import android.annotation.TargetApi;

import java.util.List;

import ui.frame.Frame;

/**
 * Returns the frame at the wanted position if it lies inside the frame list;
 * otherwise extrapolates a frame from the nearest end frame, moving its x, y, z
 * and offset by one step per position outside the list.
 */
@TargetApi(11)
public class FrameExtrapolator {

    /**
     * frameList must not be empty, because both out-of-range branches index into it and would
     * throw. For example, with five frames, position 7 gives extra = 7 - 5 + 1 = 3, so x, y, z and
     * offset move three steps past frame 4. Position -2 moves them two steps before frame 0.
     */
    public static Frame extrapolate(List<Frame> frameList, int position) {
        if (position >= 0 && position <= frameList.size() - 1) {
            return frameList.get(position);
        } else {
            Frame frame = new Frame();
            int extra;
            Frame base;
            if (position < 0) {
                base = frameList.get(0);
                extra = position;
                frame.x = base.x + base.getStep() * extra;
                frame.step = base.step;
                frame.y = base.y + base.getStep() * extra;
                frame.height = base.height;
                frame.z = base.z + base.getStep() * extra;
                frame.alpha = base.alpha;
                frame.offset = base.offset + extra * base.getStep();
                frame.rotation = base.rotation;
            } else {
                base = frameList.get(frameList.size() - 1);
                // Counts positions past the last index, so position size gives 1, not 0.
                extra = position - frameList.size() + 1;
                frame.x = base.x + base.getStep() * extra;
                frame.step = base.step;
                frame.y = base.y + base.getStep() * extra;
                frame.height = base.height;
                frame.z = base.z + base.getStep() * extra;
                frame.alpha = base.alpha;
                frame.offset = base.offset + extra * base.getStep();
                frame.rotation = base.rotation;
            }
            return frame;
        }
    }

}
