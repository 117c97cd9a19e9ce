/*
 * Base for MMKV-backed stores that can report whether their key count grew since the last report.
 * Subclasses supply the ID and tag. initialize sets a per-ID file path that getMmkv uses; without
 * it the store uses MMKV's default location. checkReport compares the current count with one saved
 * in the default MMKV, and reportFinish stores the new count.
 */
package cn.velmeria.lmkit.mmkv

import app.log.Log2
import com.tencent.mmkv.MMKV
import java.io.File

abstract class AbsMMKV {

    var filePath: String? = null
        private set

    protected abstract fun getMMAP_ID(): String

    abstract fun getTAG(): String

    /**
     * 获取需要上传的内容
     */
    abstract fun getReportContent(): String

    open fun checkReport(): Boolean {
        val nowCount = this.getCount()
        val lastReportCount = getDefaultMMKV().decodeLong(getKEY_LAST_REPORT_COUNT(), 0)
        Log2.debug(getTAG(), "nowCount is $nowCount, lastReportCount is $lastReportCount")
        // Only growth counts: after keys are removed this stays false until the count is again
        // above the saved value.
        return nowCount > lastReportCount
    }

    open fun getMmkv(): MMKV {
        val filePathParam = filePath
        return if (filePathParam.isNullOrEmpty()) {
            MMKV.mmkvWithID(getMMAP_ID())
        } else {
            MMKV.mmkvWithID(getMMAP_ID(), filePathParam)
        }
    }

    fun initialize(dirPath: String) {
        // The path is the directory plus the ID, for example dir/touchCrashText.
        this.filePath = "$dirPath${File.separator}${getMMAP_ID()}"
        Log2.debug(getTAG(), "initialize: id is ${getMMAP_ID()}, path is $filePath")
    }

    /**
     * 上传完成之后需要调用一下，记录本次上传时的数量
     */
    open fun reportFinish() {
        val nowCount = this.getCount()
        getDefaultMMKV().encode(getKEY_LAST_REPORT_COUNT(), nowCount)
    }

    // 上次上传时的数量，存放在默认 MMKV 中
    private fun getKEY_LAST_REPORT_COUNT() = "last_report_count_${getMMAP_ID()}"

    fun getCount(): Long {
        return getMmkv().count()
    }

}
