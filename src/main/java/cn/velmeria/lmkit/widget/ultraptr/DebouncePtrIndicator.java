package cn.velmeria.lmkit.widget.ultraptr;

import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * Ignores the finger's jitter: a move counts for the pull only while it is more vertical than
 * horizontal, so a sideways swipe over the list does not nudge the header.
 */
public class DebouncePtrIndicator extends PtrIndicator {

    @Override
    protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
        if (Math.abs(offsetY) < Math.abs(offsetX)) {
            setOffset(offsetX, 0);
        } else {
            super.processOnMove(currentX, currentY, offsetX, offsetY);
        }
    }
}
