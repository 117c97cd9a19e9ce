/*
 * Maps phone call states to audio routes and app-wide broadcasts. register hooks the static
 * listener into PermissionManager once, and the registered flag guards against adding it twice.
 * The listener passes each state to dispatchCallState. State 1 only switches to route 1. State 0
 * broadcasts system_idle and switches to route 2. State 2 broadcasts system_talking, resets moment
 * playback, posts 40200037 and switches to route 1. Any other state is only logged.
 */
package app.call;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.call3.MomentPlayRecordHelper;
import app.callback.PermissionManager;
import app.context.AppContext;
import app.log.Log2;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.audio.audioroute.AudioRouteSwitcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TelephonyStateManager {
    private static boolean registered = false;

    public static void dispatchCallState(int state) {
        Log2.error("call state:" + state);
        if (state == 1) {
            AudioRouteSwitcher.routeTo(1);
        } else if (state == 0) {
            //app的电话状态广播
            Intent intent = new Intent("ACTION_CALL");
            intent.putExtra("call_reason", "system_idle");
            LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
            AudioRouteSwitcher.routeTo(2);
        } else if (state == 2) {
            //app的电话状态广播
            Intent intent = new Intent("ACTION_CALL");
            intent.putExtra("call_reason", "system_talking");
            LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
            MomentPlayRecordHelper.resetOnUiThread();
            MessageProxy.sendMessage(40200037);
            AudioRouteSwitcher.routeTo(1);
        }
    }

    public static void register(Context context) {
        CallManager.log("TelephonyStateManager.register(), has register:" + registered);
        // The flag is set only after listening succeeds, so a failed attempt can be retried by a
        // later call.
        if (!registered) {
            try {
                PermissionManager.listenCallState(context, stateListener);
                registered = true;
            } catch (Exception e) {
                registered = false;
                CallManager.log("TelephonyStateManager.register(), happen exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * The Kotlin function type has to return a Unit value, so the lambda returns null after
     * dispatching.
     */
    private static final Function1<Integer, Unit> stateListener = (state) -> {
        dispatchCallState(state);
        return null;
    };
}
