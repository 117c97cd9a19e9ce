package app.compat2

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SharedMemory
import android.os.UserManager
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.log.Log2
import app.message2.LogReporter

/**
 * Every has* probe returns 1 when its platform call completed and 0 when anything was thrown.
 * Callers read the flags as numbers, not booleans.
 */
object OsSdkVersionChecker {

    private var cachedSdkInfo: OSSdkVersionModel? = null

    /**
     * 获取 SDK 信息
     * @param activity 活动上下文
     */
    fun getSdkInfo(activity: Activity): OSSdkVersionModel? {
        return fetchSdkInfo(activity)
    }

    fun getCachedSdkInfo(): OSSdkVersionModel? {
        return cachedSdkInfo
    }

    /**
     * Collects at most once per process. If collection fails, the cache stays null, so the next
     * call collects again and, when hasAppStart is false, starts another upload.
     */
    fun fetchSdkInfo(activity: Activity, hasAppStart: Boolean = false): OSSdkVersionModel? {
        Log2.error("getOsSdkVersion start ： $hasAppStart")
        if (cachedSdkInfo == null) {
           collectSdkInfo(activity, hasAppStart)
            // Calls made at app start fill the cache without uploading.
            if (!hasAppStart) {
                LogReporter.startLogUpload(10011)
            }
        }
        return cachedSdkInfo
    }

    /**
     * These probes are called from collectSdkInfo without a version check. On older releases the
     * missing method throws an Error that the catch turns into 0.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun hasLowMemoryKillReport(): Int {
        return try {
            ActivityManager.isLowMemoryKillReportSupported()
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun hasTextSelectHandle(activity: Activity): Int {
        return try {
            // The TextView exists only so its getter can be called. Its result is discarded.
            val textAttr = TextView(activity)
            textAttr.textSelectHandle
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun hasLineBreakWordStyle(activity: Activity?): Int {
        return try {
            val textAttr = TextView(activity)
            // getDeclaredMethod looks only at TextView itself, not its superclasses.
            val getLineBreakWordStyle = textAttr.javaClass.getDeclaredMethod("getLineBreakWordStyle")
            // 设置方法可访问，忽略访问权限检查
            getLineBreakWordStyle.isAccessible = true
            // 调用该方法，获取文本样式的换行断词策略
            getLineBreakWordStyle.invoke(textAttr)
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun hasProcessName(): Int {
        return try {
            Application.getProcessName()
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.O_MR1)
    fun hasSharedMemory(): Int {
        return try {
            SharedMemory.create("test", 1024)
            1
        } catch (t: Throwable) {
            0
        }
    }

    /**
     * Checks only that the constant exists on AlarmManager, so it needs no version guard. No
     * permission state is read.
     */
    private fun checkExactAlarmSupport(): Int {
        return try {
            AlarmManager::class.java.getDeclaredField("ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")
            1
        } catch (t: Throwable) {
            0
        }
    }

    private fun collectSdkInfo(activity: Activity, hasAppStart: Boolean): OSSdkVersionModel? {
        // Each probe catches its own errors. This outer catch covers building the model, and it
        // leaves the cache unchanged.
        try {
            Log2.error("OSSdkVersionUtils start ： $hasAppStart")
            val hasContentScene = hasContentScene(activity)
            val hasGetReferrer = hasReferrer(activity)
            val isVoiceInteractionRoot = hasVoiceInteractionRoot(activity)
            val isLocalVoiceInteractionSupported = hasLocalVoiceInteraction(activity)
            val isDemoUser = hasDemoUser(activity)
            val isActivityTransitionRunning = hasActivityTransition(activity)
            val hasCreateSharedMemory = hasSharedMemory()
            val hasHasProcessName = hasProcessName()
            val getTextSelectHandle = hasTextSelectHandle(activity)
            val getHasLowMemoryKillReport = hasLowMemoryKillReport()
            val getHasExtractScheduleExactAlarm = checkExactAlarmSupport()
            val getHasGetLineBreakWordStyle = hasLineBreakWordStyle(activity)

            val sdkInfo = OSSdkVersionModel(
                sdk_21_test = hasContentScene,
                sdk_22_test = hasGetReferrer,
                sdk_23_test = isVoiceInteractionRoot,
                sdk_24_test = isLocalVoiceInteractionSupported,
                sdk_25_test = isDemoUser,
                sdk_26_test = isActivityTransitionRunning,
                sdk_27_test = hasCreateSharedMemory,
                sdk_28_test = hasHasProcessName,
                sdk_29_test = getTextSelectHandle,
                sdk_30_test = getHasLowMemoryKillReport,
                sdk_31_test = getHasExtractScheduleExactAlarm,
                sdk_33_test = getHasGetLineBreakWordStyle
            )
            cachedSdkInfo = sdkInfo
            Log2.error("OSSdkVersionUtils end: $hasAppStart")
        } catch (e: Throwable) {
            Log2.error("OSSdkVersionUtils exception: $hasAppStart")
        }
        return cachedSdkInfo
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun hasContentScene(activity: Activity): Int {
        return try {
            activity.getContentScene()
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun hasReferrer(activity: Activity): Int {
        return try {
            activity.getReferrer()
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hasVoiceInteractionRoot(activity: Activity): Int {
        return try {
            activity.isVoiceInteractionRoot()
            // 返回 boolean 值，判断是否为语音交互根节点
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun hasLocalVoiceInteraction(activity: Activity): Int {
        return try {
            activity.isLocalVoiceInteractionSupported()
            // 返回 boolean 值，表示是否支持本地语音交互
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun hasDemoUser(activity: Activity): Int {
        return try {
            val userManager = activity.getSystemService(Context.USER_SERVICE) as UserManager
            userManager.isDemoUser()
            1
        } catch (t: Throwable) {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun hasActivityTransition(activity: Activity): Int {
        return try {
            activity.isActivityTransitionRunning()
            // 返回 boolean，判断是否有正在运行的 activity 过渡
            1
        } catch (t: Throwable) {
            0
        }
    }

}
