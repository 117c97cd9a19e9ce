/*
 * Starts and stops screen capture by platform level. On Android 10 (Q) and newer, capture runs in
 * CaptureScreenService. On older versions, the projection result goes straight to VideoManager.
 */
package app.capture

import android.content.Context
import android.content.Intent
import android.os.Build
import app.log.Log2
import videoinfo.VideoCaptureInfo
import app.video.VideoManager
import chatroom.sharescreen.service.CaptureScreenService

object CaptureScreenServiceCompat {
    @JvmStatic
    fun start(context: Context, requestCode: Int, resultCode: Int, data: Intent, info: VideoCaptureInfo) {
        Log2.error("CaptureScreenServiceCompat start")
        // Both branches forward the request code, result code and Intent data unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CaptureScreenService.start(context, requestCode, resultCode, data, info)
        } else {
            // The capture goes to the session's ssrc and port, hardware encoded when the server
            // asks for it, at the server's resolution type.
            VideoManager.getInstance().onActivityResult(
                requestCode, resultCode, data,
                info.getVideoSsrc(), info.getServerPort(), context.applicationContext, info.getUseHwEncoder(), info.getResolutionType()
            )
        }
    }
    @JvmStatic
    fun stop(context: Context) {
        // Below Q, start never launched the service, so stop does nothing there; the VideoManager
        // path used on older versions is not stopped by this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = Intent(context, CaptureScreenService::class.java)
            context.stopService(intent)
        }
    }
}
