/*
 * Keeps the app running in the foreground with an ongoing notification while the user can speak in
 * a chat room or has an active call. launch starts the service, and each onStartCommand binds to
 * AssistService. When that binding connects, the service picks a notification id and builds a
 * notification from the current room or call state. It then calls startForeground with them and
 * unbinds straight away. onDestroy releases any binding still held and removes the foreground
 * notification.
 */
package chatroom.common.service;

import app.call.CallManager;

import app.chatroom.ChatRoomManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.model.RoomInfo;

import call.CallUI;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.pengpeng.R;

import app.callback.PermissionManager;

import app.common.NotificationHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.context.AppContext;

import app.image2.ImageLoader2;

import app.log.Log2;

public class RoomForegroundService extends Service {
    private final String tag = "RoomForegroundService";

    /**
     * Non-null only from the first bind until unbindAssistService runs, which uses null to avoid
     * unbinding the same connection twice.
     */
    private AssistServiceConnection connection;

    public RoomForegroundService() {

    }

    /**
     * The room branch is checked before the call branch. If neither applies, the intent and custom
     * view stay null, and the notification shows only the generic strings and does nothing when
     * tapped.
     */
    private Notification buildNotification() {
        Context context = AppContext.getAppContext();

        String chatName = context.getString(R.string.notification_in_chat_room);
        String contentTitle = context.getString(R.string.common_notification_back);
        String ticker = context.getString(R.string.chat_room_notification_in_chat_room);
        Intent intent = null;
        RemoteViews remoteViews = null;
        // Room types are tested in the order free, managed, solo. If the user can speak but none
        // matches, there is no tap intent, but the custom room view is still used.
        if (ChatRoomManager.canSpeak()) {
            if (ChatRoomManager.isFreeRoom()) {
                intent = new Intent(context, RoomFrameworkUI.class);
            } else if (ChatRoomManager.isManagedRoom()) {
                intent = new Intent(context, MusicRoomFrameworkUI.class);
            } else if (ChatRoomManager.isSoloRoom()) {
                intent = new Intent(context, AccompanyRoomFrameworkUI.class);
            }
            // roomInfo is dereferenced directly, so this branch relies on getCurrentRoom returning
            // a room whenever canSpeak is true.
            RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
            remoteViews = new RemoteViews(AppContext.getAppContext().getPackageName(),R.layout.custom_notification_chat_room);
            remoteViews.setTextViewText(R.id.chat_room_notification_room_name, chatName);
            remoteViews.setImageViewBitmap(R.id.chat_room_notification_avatar, ImageLoader2.getInstance().getAvatarBitmap(roomInfo.getOwnerId()));
        } else if (CallManager.isCallActive2()) {
            // The call branch replaces the title and ticker but leaves remoteViews null, so the
            // standard notification layout is used.
            chatName = AppContext.getString3(R.string.vst_string_profile_calling_talking_state);
            ticker = AppContext.getString3(R.string.notifycation_now_calling);
            intent = new Intent(context, CallUI.class);
            intent.putExtra("PPCallUI.StartType", 1);
        }

        PendingIntent pendingIntent = null;
        if (intent != null) {
            // The fixed request code 1000001 means every tap intent built here targets the same
            // PendingIntent slot in the system.
            pendingIntent = PendingIntent.getActivity(AppContext.getAppContext(), 1000001, intent, PermissionManager.getImmutableFlag());
        }

        Notification notification;
        // From Android O a notification needs a channel, so channel "0x002" is created before the
        // builder uses its id. The older branch sets the same fields through NotificationCompat,
        // where setContent carries the custom view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel2("0x002", "房间及直播", NotificationManager.IMPORTANCE_DEFAULT);
            Notification.Builder builder = new Notification.Builder(context, "0x002");
            builder.setSmallIcon(R.drawable.notification_transparent_icon)
                    .setContentTitle(chatName)
                    .setContentText(contentTitle)
                    .setCustomContentView(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setTicker(ticker);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    "0x002");
            builder.setSmallIcon(R.drawable.notification_transparent_icon)
                    .setContentTitle(chatName)
                    .setContentText(contentTitle)
                    .setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setTicker(ticker);
            notification = builder.build();
        }
        return notification;
    }

    /**
     * IllegalStateException, which startService can throw when the app is in the background on
     * newer Android versions, is logged and reported instead of crashing the caller.
     * SecurityException is handled the same way.
     */
    public static void launch(Context context) {
        try {
            Log2.trace("RoomForegroundService.startService");
            Intent intent = new Intent(context,RoomForegroundService.class);
            context.startService(intent);
        } catch (SecurityException | IllegalStateException e) {
            Log2.logException(e, "pengpeng", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Any exception is caught here, so stopping a service that is not running or cannot be reached
     * never propagates to the caller.
     */
    public static void stop(Context context) {
        try {
            Log2.trace("RoomForegroundService.stopService");
            Intent intent = new Intent(context,RoomForegroundService.class);
            context.stopService(intent);
        } catch (Exception e) {
            Log2.logException(e, "pengpeng", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Binds again on every call, reusing the existing connection object when one is already held.
     */
    private void bindAssistService() {
        if (connection == null) {
            connection = new AssistServiceConnection();
        }
        Intent intent = new Intent(this,AssistService.class);
        bindService(intent,connection,BIND_AUTO_CREATE);
    }

    private void unbindAssistService() {
        if (connection != null) {
            unbindService(connection);
            connection = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log2.error("RoomForegroundService","RoomForegroundService.onCreate");
    }

    @Override
    public void onDestroy() {
        Log2.error("RoomForegroundService","RoomForegroundService.onDestroy");
        // The binding is released before the foreground state and its notification are removed.
        unbindAssistService();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log2.error("RoomForegroundService","RoomForegroundService.onStartCommand");
        bindAssistService();
        // START_NOT_STICKY: if the system kills the process, it does not recreate this service by
        // itself.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    private class AssistServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log2.error("RoomForegroundService","AssistServiceConnection.onServiceConnected");
            // Uses the same precedence as buildNotification: room first (id 3), then call (id 1),
            // otherwise 1000002.
            int id = 1000002;
            if (ChatRoomManager.canSpeak()) {
                id = 3;
            } else if (CallManager.isCallActive2()) {
                id = 1;
            }
            try {
                // Failures from startForeground are only printed, and the service keeps running
                // without foreground status.
                startForeground(id,buildNotification());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The binding exists only to get this callback, so it is dropped at once. Clearing
            // connection also keeps onDestroy from unbinding it again.
            unbindAssistService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log2.error("RoomForegroundService","AssistServiceConnection.onServiceDisconnected");
        }
    }
}
