/*
 * Bound service whose only work is debug logging on create and destroy, and each bind returns a
 * new, empty binder. RoomForegroundService binds to it so that its connection callback can call
 * startForeground, and then unbinds at once.
 */
package chatroom.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.log.Log2;

/**
 * 辅助RoomForegroundService提供前台任务额外的一个服务
 */

public class AssistService extends Service {
    private final String tag = "RoomForegroundService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log2.debug(tag, "AssistService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log2.debug(tag, "AssistService onDestory");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new AssistBinder();
    }

    public class AssistBinder extends Binder {
    }
}
