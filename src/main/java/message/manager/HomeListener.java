/*
 * Calls a listener when the Home key is pressed. It does this by registering a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS and acting only on broadcasts whose "reason" extra is "homekey".
 * startListening creates the receiver if needed, stores the listener and registers the receiver.
 * stopListening unregisters it and clears it so it can be registered again. The receiver reads the
 * listener through its host each time a broadcast arrives, so replacing the listener takes effect
 * at once.
 */
package message.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.callback.MediaPermissionCompat;

/**
 * @Desc 注册监听home键触发广播事件的类
 * <p>
 */
public class HomeListener {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 广播接收者
     */
    private HomeKeyReceiver receiver;

    /**
     * 监听
     */
    private OnHomeKeyListener listener;

    /**
     * Home键监听器
     */
    public interface OnHomeKeyListener {
        /**
         * 监听Home键的回调
         */
        public void onHomeKey();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HomeListener(Context context) {
        this.context = context;
    }

    /**
     * 开始监听Home键广播
     *
     * @param listener 需要监听的对象
     */
    public void startListening(OnHomeKeyListener listener) {
        // Each call replaces any earlier listener.
        this.listener = listener;
        // The same receiver is reused until stopListening clears it.
        if (receiver == null) {
            receiver = new HomeKeyReceiver(this);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //Android 13 及以上注册为不导出的接收者
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 监听Home键广播事件
     */
    private static class HomeKeyReceiver extends BroadcastReceiver {

        /**
         * 宿主
         */
        private HomeListener host;

        /**
         * The receiver keeps a reference to its HomeListener and reads host.listener when each
         * broadcast arrives.
         */
        public HomeKeyReceiver(HomeListener host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                return;
            }
            //Home键触发时的 reason 值
            String reason = intent.getStringExtra("reason");
            // Dialog closes for any other reason, or with no reason extra, are ignored.
            if (host != null && host.listener != null && "homekey".equals(reason)) {
                host.listener.onHomeKey();
            }
        }

    }

    /**
     * 停止监听Home键事件
     */
    public void stopListening() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the receiver makes a second stopListening do nothing and lets a later
            // startListening build a fresh receiver.
            receiver = null;
        }
    }

}
