/*
 * Sends screen-on, screen-off and user-present system broadcasts to a ScreenStateCallback. The
 * constructor creates one receiver per instance. startListening stores the callback and registers
 * that receiver, and stopListening unregisters it. The receiver reads the callback through its
 * host each time a broadcast arrives, and drops events while no callback is set. isKeyguardSecured
 * is a separate static check that asks KeyguardManager whether a secure lock screen is set.
 */
package message.manager;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.callback.MediaPermissionCompat;

/**
 * Screen监听器
 * <p>
 */
public class ScreenListener {

    private Context context;

    private ScreenStateReceiver receiver;

    private ScreenStateCallback callback;

    /**
     * 屏幕状态监听回调
     */
    public interface ScreenStateCallback {
        /**
         * 回调亮屏
         */
        public void onScreenOn();

        /**
         * 回调灭屏
         */
        public void onScreenOff();

        /**
         * 回调用户解锁
         */
        public void onUserPresent();
    }

    /**
     * 屏幕状态广播接受者类
     */
    private static class ScreenStateReceiver extends BroadcastReceiver {

        /**
         * The receiver reads host.callback on every broadcast, so it always uses the current
         * callback.
         */
        private ScreenListener host;

        /**
         * 构造
         *
         * @param host 宿主
         */
        public ScreenStateReceiver(ScreenListener host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Broadcasts that arrive before any non-null callback has been given are dropped.
            if (host == null || host.callback == null) {
                return;
            }
            //亮屏回调
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                host.callback.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //灭屏回调
                host.callback.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                host.callback.onUserPresent();
            }
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public ScreenListener(Context context) {
        this.context = context;
        // The receiver is built once here and is never cleared, so it is reused across start and
        // stop cycles.
        receiver = new ScreenStateReceiver(this);
    }

    /**
     * 判断手机是否设置了安全锁屏
     *
     * @param context 上下文
     * @return true：已设置安全锁屏
     */
    public static boolean isKeyguardSecured(Context context) {
        // Any Context works here, because this only reads the KEYGUARD_SERVICE system service.
        KeyguardManager km = (KeyguardManager) context.
                getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardSecure();
    }

    /**
     * 开始监听屏幕状态
     *
     * @param callback 回调
     */
    public void startListening(ScreenStateCallback callback) {
        // Passing null keeps the earlier callback instead of clearing it.
        if (callback != null) {
            this.callback = callback;
        }
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // The "homekey" action is registered, but onReceive has no branch for it, so those
            // broadcasts reach no callback.
            filter.addAction("homekey");
            //Android 13 及以上注册为不导出的接收者
            if (MediaPermissionCompat.isAndroid13OrLater()) {
                // On Android 13 and above the receiver is registered as not exported.
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * 停止监听屏幕状态
     */
    public void stopListening() {
        if (receiver != null) {
            // The receiver is kept after unregistering, so startListening can register the same
            // instance again.
            context.unregisterReceiver(receiver);
        }
    }

}
