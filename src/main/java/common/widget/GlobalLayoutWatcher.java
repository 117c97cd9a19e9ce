/*
 * Listens for global layout passes but takes no action on them.
 */
package common.widget;

import android.view.ViewTreeObserver;

class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {


    @Override
    public void onGlobalLayout() {
    }
}
