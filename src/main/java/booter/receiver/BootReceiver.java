/*
 * Starts the core service for any broadcast it receives, after logging the action; it does no
 * filtering of its own.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.Log2;

import booter.CoreService;

/**
 * 接收系统启动广播
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log2.debug("BootReceiver RECV ACTION: " + intent.getAction());
        CoreService.start(context);
    }
}
