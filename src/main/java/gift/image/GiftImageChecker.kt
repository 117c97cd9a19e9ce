/*
 * Gathers diagnostic logs for one gift's images when a remote switch names that gift and the
 * current user. parseConfig reads the user list and gift ID and caches them. Each public entry
 * point calls it, then checks whether the current master ID is listed. saveImagePath records image
 * paths by size and hashes them. logImageCheck later hashes the stored paths and dumps the gift's
 * database row. Both the hashing and the database lookup run through Dispatcher.runOnCommonThread,
 * and all output goes through log at error level under one tag.
 */
package gift.image

import android.net.Uri
import android.text.TextUtils
import app.compat2.FileFromUriResolver
import app.config3.SwitchKey
import app.context.AppContext
import app.db.GiftProductConfigTable
import app.log.Log2
import api.sync.GsonHolder
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.network.LogIpFilter
import cn.velmeria.lmkit.utils.MD5Util
import database.DbConfig
import org.json.JSONObject

object GiftImageChecker {
    private const val TAG = "CHECK_IMAGE_SHOW_ERROR"

    private var smallImagePath = ""
    private var mediumImagePath = ""
    private var largeImagePath = ""
    private var userIds = mutableListOf<Int>()
    private var giftId = 0

    private fun parseConfig() {
        // Once both user IDs and a gift ID are parsed, the config is not read again. An empty or
        // invalid config is re-read on every call.
        if (userIds.size != 0 && giftId != 0) {
            return
        }
        val config = SwitchKey.getStringValue(SwitchKey.CHECK_GIFT_IMAGE_SHOW_ERROR, "")
        if (config.isEmpty()) {
            userIds.clear()
            giftId = 0
            return
        }
        try {
            // The expected form is comma-separated user IDs, a dash, then the gift ID: "12, 34-56"
            // gives users [12, 34] and gift 56. A missing part or a non-number throws, and both
            // values are reset.
            val split = config.trim().split("-")
            userIds = split[0].trim().split(",").map { it.trim().toInt() }.toMutableList()
            giftId = split[1].trim().toInt()
            log("解析成功 $config")
        } catch (e: Exception) {
            userIds.clear()
            giftId = 0
        }
    }

    private fun logGiftDbDataAsync() {
        Dispatcher.runOnCommonThread {
            logGiftDbData()
        }
    }

    private fun logGiftDbData() {
        log("logGiftDbData")
        val table = DatabaseManager.getDataTable(DbConfig::class.java, GiftProductConfigTable::class.java)
        table ?: return
        val ele = table.getProductById(giftId)
        ele?.let {
            log("giftJsonFromDB   ${GsonHolder.instance.gson.toJson(ele)}")
        }
    }

    private fun computeImageMd5Async(imagePath: String) {
        if (imagePath.isEmpty()) {
            return
        }
        Dispatcher.runOnCommonThread {
            logImageMd5(imagePath)
        }
    }

    private fun logImageMd5(imagePath: String) {
        try {
            log("md5 path:     $imagePath")
            val uri = Uri.parse(imagePath)
            val file = FileFromUriResolver.getFileFromUri(AppContext.getAppContext(), uri)
            // A null file and a missing file log the same not-found message. The return inside
            // exits the whole method because also is inline.
            file?.also {
                if (!file.exists()) {
                    log("md5 文件不存在:     $imagePath")
                    return
                }
                val md48 = MD5Util.getFileMD5String(file)
                if (md48.isNullOrEmpty()) {
                    log("md5 失败:     $imagePath")
                    return
                }
                log("md5 value = $md48，imagePath = ${imagePath}")
            } ?: kotlin.run {
                log("md5 文件不存在:     $imagePath")
            }
        } catch (e: Exception) {
            log("md5ImageFile  Error $e  $imagePath")
        }
    }

    fun log(log: String) {
        Log2.error(TAG, log)
    }

    /**
     * logImageGiftDataFromServer
     */
    fun logServerGiftData(json: JSONObject?, id: Int) {
        parseConfig()
        if (giftId == id && userIds.size != 0 && userIds.contains(MasterManager.getMasterId())) {
            json ?: return
            log("logImageGiftDataFromServer:     ${json}")
        }
    }

    fun logImageCheck() {
        parseConfig()
        // Unlike the other entry points, this does not compare gift IDs. Empty paths are skipped
        // by computeImageMd5Async.
        if (userIds.size != 0 && userIds.contains(MasterManager.getMasterId())) {
            computeImageMd5Async(smallImagePath)
            computeImageMd5Async(mediumImagePath)
            computeImageMd5Async(largeImagePath)
            logGiftDbDataAsync()
        }
    }

    /**
     * Records a saved image path, size should be s m l
     */
    fun saveImagePath(path: String, id: Int, size: String) {
        parseConfig()
        if (giftId == id && userIds.size != 0 && userIds.contains(MasterManager.getMasterId())) {
            LogIpFilter.openLog()
            log("save path:     $path")
            computeImageMd5Async(path)
            // A size other than l, m or s is still logged and hashed but is not stored.
            if (TextUtils.equals("l", size)) {
                largeImagePath = path
            } else if (TextUtils.equals("m", size)) {
                mediumImagePath = path
            } else if (TextUtils.equals("s", size)) {
                smallImagePath = path
            }
        }
    }
}
