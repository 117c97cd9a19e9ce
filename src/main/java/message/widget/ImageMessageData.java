package message.widget;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import msgui.view.DualGestureDetectors;
import msgui.view.SafeLinkMovementMethod;

/**
 * Makes the links in a chat message's text clickable.
 */
public class ImageMessageData {

    public static void applyStyle(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Touches on links go to the detectors' left detector, touches elsewhere to the right one.
     */
    public static void applyStyleWithDetectors(TextView textView, DualGestureDetectors detectors) {
        textView.setMovementMethod(new SafeLinkMovementMethod(detectors));
    }
}
