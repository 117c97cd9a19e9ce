/*
 * Extends TextView link handling so touches are also reported elsewhere. On down and up it maps
 * the touch to a character offset; over a URLSpan it broadcasts the link's URL on down and an
 * empty string on up under one message id and feeds the link detector, otherwise the non-link
 * detector gets the event. Cancel clears the broadcast and reaches both detectors, and every event
 * still ends in LinkMovementMethod's own handling.
 */
package msgui.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;

public class SafeLinkMovementMethod extends LinkMovementMethod {
    private DualGestureDetectors detectors;

    public SafeLinkMovementMethod(DualGestureDetectors detectors) {
        this.detectors = detectors;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Touch coordinates become text layout coordinates: padding is removed and scroll
            // added, or a scrolled view would map to the wrong line.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY(); //不能忽略！

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);

            if (links.length != 0) {
                // With no detectors, events only pass on to the base class.
                if (detectors != null) {
                    // When links overlap, only the first span found is used.
                    URLSpan span = links[0];
                    if (span != null) {
                        if (action == MotionEvent.ACTION_DOWN) {
                            MessageProxy.sendMessage(40070031, span.getURL());
                        } else if (action == MotionEvent.ACTION_UP) {
                            MessageProxy.sendMessage(40070031, "");
                        }
                    }
                    //点击链接
                    this.detectors.getLeftDetector().onTouchEvent(event);
                }
                Selection.removeSelection(buffer);
            } else {
                //点击非链接区域
                if (this.detectors != null) {
                    this.detectors.getRightDetector().onTouchEvent(event);
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (detectors != null) {
                MessageProxy.sendMessage(40070031, "");
                detectors.getLeftDetector().onTouchEvent(event);
                detectors.getRightDetector().onTouchEvent(event);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
