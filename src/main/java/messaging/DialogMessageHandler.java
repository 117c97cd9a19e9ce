package messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes each message on to its receiver (a dialog, view or model). The
 * receiver is held weakly, so a registered handler does not keep a closed dialog alive; messages
 * arriving after the receiver is gone are dropped.
 */
public class DialogMessageHandler extends Handler {

    private final WeakReference<MessageReceiver> mReceiver;

    public DialogMessageHandler(MessageReceiver receiver) {
        super(Looper.getMainLooper());
        mReceiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver receiver = mReceiver.get();
        if (receiver != null) {
            receiver.handleMessage(msg);
        }
    }
}
