package app.compat2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.Settings
import app.callback.PermissionManager
import app.context.AppContext
import app.context.FileUtils
import app.log.Log2
import app.settings.AppSettings
import java.io.File
import java.util.UUID

/**
 * @description :uuid关联创建、缓存
 */
object UuidManager {

    /**
     * The path is computed once, on first use.
     */
    private val legacyPathProvider = lazy {
        FileUtils.getAppDirectory(FileUtils.getStorageRoot()) + "/.lm_21909102333.dat"
    }

    /**
     * The lookup order is the stored value, then the legacy file, then ANDROID_ID, then a random
     * UUID. The result is stored, so later calls return the same value.
     */
    @JvmStatic
    fun getUuid2(): String {
        var uuid = getStoredUuid()
        if (uuid.isEmpty()) {
            uuid = loadUuid(AppContext.getContext())
            // 保存到AppSettings
            saveUuidToAppSettings(uuid)
        }
        return uuid
    }

    /**
     * 加载UUID，如果没有则生成新的
     */
    private fun loadUuid(context: Context): String {
        // 从AppSettings加载
        var uuid = getStoredUuid()
        log("loadUuidFromAppSettings, uuid=$uuid")
        if (uuid.isNotEmpty()) {
            return uuid
        }

        // 从遗留文件加载
        uuid = loadUuidFromLegacy()
        log("loadUuidFromLegacy, uuid=$uuid")
        if (uuid.isNotEmpty()) {
            return uuid
        }

        // 从Android ID加载
        val androidId = getAndroidId(context)
        uuid = androidId
        log("loadUuidFromAndroidId, uuid=$uuid")
        if (uuid.isNotEmpty()) {
            return uuid
        }

        // 生成新的UUID
        return generateUuid()
    }

    /**
     * 从遗留文件加载UUID
     */
    private fun loadUuidFromLegacy(): String {
        // The legacy path is true below Q, or on Q and above while legacy external storage is
        // still in effect.
        val isLegacy = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy())
        log("loadUuidFromLegacy, isLegacy=$isLegacy")
        if (!isLegacy) {
            return ""
        }

        if (!PermissionManager.hasMediaReadPermission()) {
            log("loadUuidFromLegacy permission not granted")
            return ""
        }

        // A missing file gives "". The file's whole text is used as the uuid, untrimmed.
        return File(getLegacyFilePath()).takeIf { it.exists() }?.readText() ?: ""
    }

    /**
     * 获取Android ID
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String {
        // A null setting becomes "", which makes loadUuid fall through to generateUuid.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * 保存UUID到AppSettings
     */
    private fun saveUuidToAppSettings(uuid: String) {
        log("saveUuidToAppSettings, uuid=$uuid")
        AppSettings.setUuid(uuid)
    }

    /**
     * 生成新的UUID
     */
    private fun generateUuid(): String {
        val uuid = UUID.randomUUID().toString()
        log("generateUuid, uuid=$uuid")
        return uuid
    }

    private fun getStoredUuid() : String {
        return AppSettings.getUuid()
    }

    // 存储的UUID为空白时返回 true
    private fun hasStoredUuid() : Boolean {
        return getStoredUuid().isBlank()
    }

    private fun getLegacyFilePath () : String {
        return legacyPathProvider.value
    }

    /**
     * 确保UUID存在并同步到AppSettings
     * 用于应用初始化时调用
     */
    fun ensureUuid(context: Context) {
        val appContext = context.applicationContext
        // 如果没有存储的UUID，生成新的
        val uuid = loadUuid(appContext)
        // The value is rewritten only when the stored one is blank. An existing value is kept.
        if(hasStoredUuid()){
            saveUuidToAppSettings(uuid)
        }
    }

    fun log(msg: String) {
        Log2.error("UuidManager", msg)
    }
}
