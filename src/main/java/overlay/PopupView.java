/*
 * Contract for an overlay that draws itself onto a canvas, reports its frame rectangle, can be
 * shown or dismissed, and notifies registered listeners, whose methods receive the overlay as a
 * View that is also Overlayable.
 */
package overlay;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public interface PopupView {

    void drawTo(Canvas canvas);

    RectF getFrame();

    boolean isShowing();

    boolean show();

    boolean dismiss();

    void addListener(PopupListener listener);

    void removeListener(PopupListener listener);


    interface PopupListener {
        <V extends View & Overlayable> void onShow(V overlay);

        <V extends View & Overlayable> boolean onTouch(V overlay);

        <V extends View & Overlayable> void onDismiss(V overlay);
    }
}
