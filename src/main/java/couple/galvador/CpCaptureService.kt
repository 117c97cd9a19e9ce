/*
 * Starts screen projection from inside a foreground service. Launcher.start packs a request code,
 * a result code and the projection permission Intent into extras and starts the service in the
 * foreground. onStartCommand reads these extras back and posts an ongoing notification through
 * startForeground. It passes resultCode and data to ScreenCapture.startProjection only when that
 * step succeeded. The foregroundStarted flag carries that result between the two methods.
 */
package couple.galvador

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import chatroom.accompanyroom.AccompanyRoomFrameworkUI
import chatroom.core.RoomFrameworkUI
import chatroom.musicroom.MusicRoomFrameworkUI
import cn.velmeria.pengpeng.R
import app.callback.PermissionManager
import app.common.NotificationHelper
import app.common.ScreenCapture
import app.log.Log2
import app.chatroom.ChatRoomManager

@RequiresApi(Build.VERSION_CODES.Q)
class CpCaptureService : Service() {
    companion object Launcher {
        fun start(context: Context, requestCode: Int, resultCode: Int, data: Intent) {
            val intent =
                Intent(context, CpCaptureService::class.java).putExtra("extra_request_code", requestCode)
                    .putExtra("extra_result_code", resultCode).putExtra("extra_request_data", data)
            runQuietly { context.startForegroundService(intent) }
        }
    }


    /**
     * Written by every showForegroundNotification call, including false on failure, so a success
     * from an earlier start command never carries over.
     */
    private var foregroundStarted = false

    private fun showForegroundNotification() {
        val notificationBuilder: Notification.Builder =
            Notification.Builder(applicationContext, "0x002")
                .setSmallIcon(R.drawable.notification_transparent_icon)
                .setContentText(getString(R.string.vst_string_notification_recording_screen))
                .setContentIntent(createContentIntent()).setOngoing(true).setOnlyAlertOnce(true)
        // The channel is registered under the same "0x002" id the builder uses, before
        // startForeground posts the notification.
        NotificationHelper.createNotificationChannel2("0x002", "房间及直播", NotificationManager.IMPORTANCE_DEFAULT)
        val notification = notificationBuilder.build()
        // A failure here is printed and recorded, and onStartCommand then skips the
        // projection.
        try {
            startForeground(2000002, notification)
            foregroundStarted = true
        } catch (e: Exception) {
            foregroundStarted = false
            e.printStackTrace()
        }
    }

    /**
     * Picks where a tap on the notification leads. When canSpeak is true, a managed room opens
     * MusicRoomFrameworkUI, a solo room opens AccompanyRoomFrameworkUI, and any other room opens
     * RoomFrameworkUI. Otherwise it opens the package's launcher activity.
     */
    private fun createContentIntent(): PendingIntent {
        var intent: Intent? = null
        if (ChatRoomManager.canSpeak()) {
            val roomClass: Class<*>?
            if (ChatRoomManager.isManagedRoom()) {
                roomClass = MusicRoomFrameworkUI::class.java
            } else if (ChatRoomManager.isSoloRoom()) {
                roomClass = AccompanyRoomFrameworkUI::class.java
            } else {
                roomClass = RoomFrameworkUI::class.java
            }
            intent = Intent(applicationContext, roomClass)
        } else {
            intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(applicationContext.packageName)
        }
        // The fixed request code 2000001 is used for every call, so each notification built here
        // refers to the same PendingIntent slot.
        return PendingIntent.getActivity(
            applicationContext,
            2000001,
            intent,
            PermissionManager.getImmutableFlag()
        )
    }


    override fun onBind(intent: Intent?): IBinder? {

        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)

    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log2.debug("CaptureScreenService", "onStartCommand")
        // Absent extras fall back to 0 for both codes.
        val requestCode = intent.getIntExtra("extra_request_code", 0)
        val resultCode = intent.getIntExtra("extra_result_code", 0)
        val data = intent.getParcelableExtra<Intent?>("extra_request_data")
        // Without the permission Intent there is nothing to project, so the service stops before
        // any notification is shown.
        if (data == null) {
            stopForeground(true)
            stopSelf()
            return START_REDELIVER_INTENT
        }
        showForegroundNotification()
        if (!foregroundStarted) {
            stopSelf()
            return START_REDELIVER_INTENT
        }
        // Reached only after startForeground succeeded, so the projection starts while the service
        // is already in the foreground.
        ScreenCapture.getInstance().startProjection(resultCode, data)
        return START_REDELIVER_INTENT
    }
}
