/*
 * Runs a screen-capture session as a foreground service. start() packs the projection permission
 * result and the capture settings into an intent and starts the service. onStartCommand() first
 * posts the ongoing notification, then unpacks the extras and hands them to VideoManager. Tapping
 * the notification opens the current room screen when ChatRoomManager.canSpeak() is true,
 * otherwise the app's launcher activity. If the capture settings are missing, the service stops
 * itself without starting capture.
 */
package chatroom.sharescreen.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import app.callback.PermissionManager
import app.chatroom.ChatRoomManager
import app.log.Log2
import app.video.VideoManager
import chatroom.accompanyroom.AccompanyRoomFrameworkUI
import chatroom.core.RoomFrameworkUI
import chatroom.musicroom.MusicRoomFrameworkUI
import cn.velmeria.lmkit.utils.runQuietly
import cn.velmeria.pengpeng.R
import videoinfo.VideoCaptureInfo
import app.common.NotificationHelper

@RequiresApi(Build.VERSION_CODES.Q)
class CaptureScreenService : Service() {

    companion object {
        /**
         * 启动屏幕捕获服务
         *
         * @param requestCode 请求码
         * @param resultCode 用户允许授权的结果码
         * @param data 伴随用户授权响应结果的数据
         */
        fun start(context: Context, requestCode: Int, resultCode: Int, data: Intent, info: VideoCaptureInfo) {
            // These extra keys must match the ones read back in onStartCommand.
            val intent = Intent(context, CaptureScreenService::class.java)
                .putExtra("extra_request_code", requestCode)
                .putExtra("extra_result_code", resultCode)
                .putExtra("extra_request_data", data)
                .putExtra("extra_video_info", info)
            runQuietly { context.startForegroundService(intent) }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun showForegroundNotification() {
        // The channel id given to the builder matches the channel created just below, which exists
        // before the notification is posted.
        val builder = Notification.Builder(applicationContext, "0x002")
            .setSmallIcon(R.drawable.notification_transparent_icon)
            .setContentText(getString(R.string.vst_string_notification_sharing_screen))
            .setOngoing(true)
            .setOnlyAlertOnce(true)

        createContentPendingIntent()?.let { builder.setContentIntent(it) }
        NotificationHelper.createNotificationChannel2(
            "0x002",
            "房间及直播",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notify = builder.build()
        try {
            // A failure to enter the foreground is only printed, and onStartCommand still goes on
            // to start capture.
            startForeground(2000002, notify)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createLauncherIntent() = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(applicationContext.packageName)

    private fun createRoomIntent(): Intent {
        // Picks the room screen by room type: managed rooms and solo rooms have their own
        // activities, and all other rooms use RoomFrameworkUI.
        val roomName = if (ChatRoomManager.isManagedRoom()) {
            MusicRoomFrameworkUI::class
        } else if (ChatRoomManager.isSoloRoom()) {
            AccompanyRoomFrameworkUI::class
        } else {
            RoomFrameworkUI::class
        }
        return Intent(applicationContext, roomName.java)
    }

    private fun createContentPendingIntent(): PendingIntent? {
        val intent = if (ChatRoomManager.canSpeak()) {
            createRoomIntent()
        } else {
            createLauncherIntent()
        }
        return PendingIntent.getActivity(applicationContext, 2000001, intent, PermissionManager.getImmutableFlag())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the ongoing notification.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log2.error("CaptureScreenService", "onStartCommand")
        // This comes first because a service started with startForegroundService must call
        // startForeground promptly.
        showForegroundNotification()
        val requestCode = intent.getIntExtra("extra_request_code", 0)
        val resultCode = intent.getIntExtra("extra_result_code", 0)
        val data = intent.getParcelableExtra<Intent>("extra_request_data")
        val videInfo = intent.getSerializableExtra("extra_video_info") as? VideoCaptureInfo
        Log2.error("CaptureScreenService", "obtain video info, info=$videInfo")
        videInfo ?: run {
            stopSelf()
            return START_REDELIVER_INTENT
        }
        VideoManager.getInstance().onActivityResult(
            requestCode,
            resultCode,
            data,
            videInfo.getVideoSsrc(),
            videInfo.getServerPort(),
            applicationContext,
            videInfo.getUseHwEncoder(),
            videInfo.getResolutionType()
        )
        // START_REDELIVER_INTENT asks the system to restart the service with this same intent if
        // its process is killed.
        return START_REDELIVER_INTENT
    }


}
