/*
 * Watches a lifecycle owner; on ON_DESTROY it drops its dialog reference, removes pending messages
 * with what value 1 from its Handler, and then drops the Handler as well.
 */
package common.widget.dialog;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class YWAlertDialogHelper implements LifecycleObserver {

    private YWAlertDialog dialog;
    private Handler handler;
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (dialog != null) {
            dialog = null;
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }
}
