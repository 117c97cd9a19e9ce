/*
 * Wraps starting and stopping the foreground screen-capture service. Both calls do nothing below
 * Android Q, so callers on older releases must start projection themselves; from Q on,
 * CpCaptureService handles it.
 */
package couple.galvador

import android.content.Context
import android.content.Intent
import android.os.Build
import app.log.Log2

object CaptureScreenServiceCompat {

    // 启动捕获屏幕的前台服务
    @JvmStatic
    fun startCaptureService(context: Context, requestCode: Int, resultCode: Int, data: Intent) {
        Log2.error("CaptureScreenServiceCompat start")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        CpCaptureService.start(context, requestCode, resultCode, data)
    }

    @JvmStatic
    fun stopCaptureService(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        context.stopService(Intent(context, CpCaptureService::class.java))
    }

}
