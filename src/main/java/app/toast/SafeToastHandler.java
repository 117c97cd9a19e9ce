/*
 * Handler wrapper that forwards every message to another Handler, catching exceptions thrown
 * during dispatch and logging them instead of letting them propagate.
 */
package app.toast;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.log.Log2;

public class SafeToastHandler extends Handler {
    private final Handler handler;

    public SafeToastHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        // Delegates the whole dispatch, so only the wrapped handler's callbacks run.
        try {
            handler.dispatchMessage(msg);
        } catch (Exception e) {
            Log2.error("ToastHandler", "Exception: " + e.toString());
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        handler.handleMessage(msg);
    }
}
