/*
 * Builds the dialog's views on each show and routes message IDs from MessageProxy to this dialog
 * through its own Handler. Each registered ID is recorded in a set. When the window detaches,
 * every ID still in that set is unregistered, so subclasses need not release their registrations.
 * Messages reach handleMessage through DialogMessageHandler, and subclasses override handleMessage
 * to react.
 */
package common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import java.util.HashSet;
import java.util.Set;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

/**
 * 说明：自定义对话框基类
 */
public abstract class BaseCustomDialog extends YWBaseDialog implements MessageReceiver {

    /**
     * Created once per dialog, and the same instance is used for every register and unregister
     * call, so MessageProxy can match them.
     */
    private Handler mHandler;
    /**
     * Holds the IDs this dialog currently has registered; it is emptied again on detach.
     */
    private Set<Integer> mMessageSet;

    public BaseCustomDialog(Context context) {
        this(context, R.style.DimDialogStyle);
    }

    public BaseCustomDialog(Context context, int theme) {
        super(context, theme);
        mHandler = new DialogMessageHandler(this);
        mMessageSet = new HashSet<>();
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }

    protected String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs before super so registrations are released while the handler and dialog are still
        // in place.
        unregisterMessages(mMessageSet);

        super.onDetachedFromWindow();
    }

    @Override
    public void handleMessage(Message message) {
    }

    protected final void registerMessages(int... messageIds) {
        if (messageIds == null)
            return;
        for (int messageId : messageIds) {
            // Skips duplicates, so calling registerMessages(5, 5) registers ID 5 with MessageProxy
            // only once.
            if (!mMessageSet.contains(messageId)) {
                mMessageSet.add(messageId);
                MessageProxy.register(messageId, mHandler);
            }
        }
    }

    protected final void unregisterMessages(int... messageIds) {
        if (messageIds == null)
            return;
        for (int messageId : messageIds) {
            // MessageProxy.unregister is called even for IDs this dialog never registered.
            mMessageSet.remove(messageId);
            MessageProxy.unregister(messageId, mHandler);
        }
    }

    @Override
    public void show() {
        // initView runs again on every show, not only on the first.
        initView();
        onViewInitComplete();
        super.show();
    }

    private void unregisterMessages(Set<Integer> messageSet) {
        if (null != messageSet && messageSet.size() > 0) {
            // Copies the set into an array first, because the loop removes from mMessageSet, which
            // is the same set passed in on detach.
            Integer[] messages = messageSet.toArray(new Integer[messageSet.size()]);
            for (Integer message : messages) {
                mMessageSet.remove(message);
                MessageProxy.unregister(message, mHandler);
            }
        }
    }

    protected abstract void initView();

    protected void onViewInitComplete() {
    }

    protected Handler getHandler() {
        return mHandler;
    }
}
