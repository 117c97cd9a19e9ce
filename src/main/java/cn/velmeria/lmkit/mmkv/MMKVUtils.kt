/*
 * Initializes MMKV at a chosen root directory with warning-level logging, lists the custom stores,
 * and exposes the default MMKV instance used for report counts.
 */
package cn.velmeria.lmkit.mmkv

import android.content.Context
import app.log.Log2
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

/**
 * MMKV 初始化等
 */
object MMKVUtils {

    const val TAG = "MMKVUtils"

    @JvmStatic
    fun initialize(ctx: Context, rootDir: String): String {
        return MMKV.initialize(ctx, rootDir).let {
            MMKV.setLogLevel(MMKVLogLevel.LevelWarning)
            Log2.debug(TAG, "mmkv init root dir = $it")
            // Returns the requested rootDir, not the directory string MMKV returned.
            rootDir
        }
    }

    @JvmStatic
    fun getAllCustomMMKV(): List<AbsMMKV> {
        return listOf(MMKVTouchANR)
    }

}

fun getDefaultMMKV(): MMKV {
    return MMKV.defaultMMKV()
}
