/*
 * A bound service exposing IRemoteService. Each request call first reinitializes PpcpBridge when
 * the app has started but the bridge is not ready, then returns the bridge's answer.
 * registerCallback and registerListener ignore their arguments. When clients unbind,
 * UserSettingRequest.closeAllMgr runs.
 */
package booter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.log.Log2;

import app.obdefen.PpcpBridge;

import remote.Callback;
import remote.IRemoteService;
import remote.Listener;

import request.UserSettingRequest;

public class RemoteService extends Service {
    private final IRemoteService.Stub binder = new IRemoteService.Stub() {

        @Override
        public String request(String action, String param) {
            restartIfNeeded();
            return PpcpBridge.request(action, param);
        }

        @Override
        public void registerCallback(Callback callback) {
        }

        @Override
        public void registerListener(Listener listener) {
        }

    };

    /**
     * Before AppStarter reports the app as started, this does nothing and requests reach the
     * bridge in whatever state it is in.
     */
    private void restartIfNeeded() {
        if (AppStarter.isAppStarted() && !PpcpBridge.isReady()) {
            PpcpBridge.initialize();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log2.debug("====== RemoteService.onBind() ======", false);
        return binder;
    }

    @Override
    public void onCreate() {
        Log2.debug("====== RemoteService.onCreate() ======", false);
    }

    @Override
    public void onDestroy() {
        Log2.debug("====== RemoteService.onDestroy() ======", false);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log2.debug("====== RemoteService.onRebind() ======", false);
    }

    /**
     * Runs once every client has unbound. Returning super's value, which is false, means onRebind
     * is not requested.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log2.debug("====== RemoteService.onUnbind() ======", false);
        UserSettingRequest.closeAllMgr();
        return super.onUnbind(intent);
    }
}
