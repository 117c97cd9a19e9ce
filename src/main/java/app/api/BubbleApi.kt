/*
 * Fetches bubble shop data from the API server and turns bubble resource file names into
 * resource-server URLs. resolveFileUrl picks a URL layout from a marker inside the file name and
 * splits the name into two path parts. readBubbleBytes downloads that URL on the caller's thread.
 * fetchBubbleItem and fetchBubbleList query the API asynchronously and parse rows with
 * parseBubble. They deliver their HttpResult to the listener from finally or onFailure.
 * parseBubbleList merges rows with the same bubble_id into one ShopItem whose options hold each
 * row's price fields, then copies the last sorted option back onto the item.
 */
package app.api

import android.util.SparseArray
import app.chat.bubble.ShopItem
import app.config.ServerConfig
import app.ornament2.OrnamentOption
import app.size.JsonUtils
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import cn.velmeria.lmkit.utils.Combo2
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object BubbleApi {

    /**
     * 按文件名去读取文件的byteArray
     */
    @JvmStatic
    fun readBubbleBytes(fileName: String): ByteArray? {
        // Any exception from resolving or downloading is printed and turned into a null return.
        // Callers must treat null as "no bytes".
        try {
            return Http.getBytes(resolveFileUrl(fileName))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取气泡数据
     */
    @JvmStatic
    fun fetchBubbleItem(bubbleId: Int, listener: CompletionCallback<ShopItem>?){
        // The listener may be null, so every delivery below uses a safe call.
        val result:HttpResult<ShopItem> = HttpResult<ShopItem>()
        val url = ServerConfig.getApiServerUrl() + "/bubble/item_info"
        val request = HttpBuilder(url)
        // task_id comes from MasterManager.getMasterId() at request time.
        request.putParam("task_id", MasterManager.getMasterId())
        request.putParam("bubble_id", bubbleId)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    val code = response.getInt("code")
                    if (code == 0) {
                        val bubble = parseBubble(response)
                        // A single-item response gets exactly one option, built with the same
                        // field mapping parseBubbleList uses: available to optionId, rank to
                        // level, level to tier, and stock to price.
                        val option = OrnamentOption()
                        option.optionId = bubble.available
                        option.level = bubble.rank
                        option.tier = bubble.level
                        option.price = bubble.stock
                        bubble.options.add(option)
                        result.success = true
                        result.`object` = bubble
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    listener?.onCompleted(result)
                }
            }

            override fun onFailure(e: Exception) {
                listener?.onCompleted(result)
            }
        })
    }

    /**
     * Example: resolveFileUrl("12_d_a.png") splits into "12" and "a.png" and gives
     * "<resource>/bubble/danmaku/2/12/android/xxhdpi/a.png".
     */
    private fun buildDanmakuUrl(fileName: String, fileUrl: String): String {
        return String.format(
            Locale.ENGLISH,
            "%1\$s/bubble/danmaku/%2\$d/%3\$s/%4\$s/%5\$s/%6\$s",
            ServerConfig.getResourceServerUrl(),
            2,
            fileName,
            "android",
            "xxhdpi",
            fileUrl
        )
    }

    /**
     * 左侧气泡URL
     */
    private fun buildLeftChatUrl(fileName: String, fileUrl: String): String {
        // Same layout as the right-side URL except for the "left" segment.
        return String.format(
            Locale.ENGLISH,
            "%1\$s/bubble/chat/%2\$d/%3\$s/%4\$s/%5\$s/%6\$s/%7\$s",
            ServerConfig.getResourceServerUrl(),
            2,
            fileName,
            "left",
            "android",
            "xxhdpi",
            fileUrl
        )
    }

    @JvmStatic
    fun fetchBubbleList(listener: CompletionCallback<List<ShopItem>?>) {
        val url = ServerConfig.getApiServerUrl() + "/bubble"
        val result: HttpResult<List<ShopItem>?> = HttpResult(false)
        val request = HttpBuilder(url)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    val code = response.getInt("code")
                    // Returning here still runs finally, so the listener gets the result with
                    // success still at its constructed value.
                    if (code != 0) return
                    val bubbleList: MutableList<ShopItem> = ArrayList()
                    // If "list" is missing, the result is an empty list that still counts as
                    // success.
                    val list = response.optJSONArray("list")
                    if (list != null) {
                        bubbleList.addAll(parseBubbleList(list))
                    }
                    result.`object` = bubbleList
                    // The whole list arrives in one response, so the result is marked as the end.
                    result.isEnd = true
                    result.success = true
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    listener.onCompleted(result)
                }
            }

            override fun onFailure(e: Exception) {
                listener.onCompleted(result)
            }
        })
    }

    /**
     * 右侧气泡URL
     */
    private fun buildRightChatUrl(fileName: String, fileUrl: String): String {
        return String.format(
            Locale.ENGLISH,
            "%1\$s/bubble/chat/%2\$d/%3\$s/%4\$s/%5\$s/%6\$s/%7\$s",
            ServerConfig.getResourceServerUrl(),
            2,
            fileName,
            "right",
            "android",
            "xxhdpi",
            fileUrl
        )
    }

    @JvmStatic
    fun resolveFileUrl(fileName: String): String {
        // The checks run in a fixed order, so a name that holds several markers uses the first
        // match among _d_, _l_, _r_ and _p_. Example: "7_l_bg.png" becomes "7" and "bg.png" for
        // the left chat URL.
        if (fileName.contains("_d_")) {
            val fileInfo = splitFileName(fileName, "_d_")
            return buildDanmakuUrl(fileInfo.v1, fileInfo.v2)
        } else if (fileName.contains("_l_")) {
            val fileInfo = splitFileName(fileName, "_l_")
            return buildLeftChatUrl(fileInfo.v1, fileInfo.v2)
        } else if (fileName.contains("_r_")) {
            val fileInfo = splitFileName(fileName, "_r_")
            return buildRightChatUrl(fileInfo.v1, fileInfo.v2)
        } else if (fileName.contains("_p_")) {
            val fileInfo = splitFileName(fileName, "_p_")
            return buildPreviewUrl(fileInfo.v1, fileInfo.v2)
        }
        // A name with no known marker gives an empty string rather than a URL.
        return ""
    }

    /**
     * 解析json
     */
    @JvmStatic
    fun parseBubble(jsonObject: JSONObject): ShopItem {

        // The opt* getters return defaults for missing keys (0, "" or 0L) instead of throwing.
        val shopItem = ShopItem()
        shopItem.itemId = jsonObject.optInt("bubble_id")
        shopItem.name = jsonObject.optString("bubble_name")
        shopItem.limit = jsonObject.optInt("pay_gift_id")
        shopItem.level = jsonObject.optInt("pay_gift_cnt")
        shopItem.rank = jsonObject.optInt("gold_cnt")
        // When vip_price is missing, stock becomes Int.MIN_VALUE, so an absent price can be told
        // apart from a price of 0.
        shopItem.stock = jsonObject.optInt("vip_price", Int.MIN_VALUE)
        shopItem.available = jsonObject.optInt("bubble_available")
        shopItem.color = jsonObject.optString("bubble_color")
        shopItem.type = jsonObject.optInt("bubble_type")
        shopItem.updateTime = JsonUtils.getLong(jsonObject, "bubble_limit")
        // These timestamps are multiplied by 1000, so 60 becomes 60000, and a missing key stays 0.
        shopItem.beginTime = jsonObject.optLong("begin_timestamp") * 1000
        shopItem.endTime = jsonObject.optLong("end_timestamp") * 1000
        shopItem.insertTime = jsonObject.optLong("insert_timestamp") * 1000
        shopItem.icon = jsonObject.optString("border_color")
        shopItem.description = jsonObject.optString("at_color")
        // isSelected is true only when is_new is exactly 1.
        shopItem.isSelected = jsonObject.optInt("is_new") == 1
        shopItem.timeLeft = jsonObject.optInt("use_left_dt")
        shopItem.subtitle = jsonObject.optString("preview_timestamp")
        shopItem.url = jsonObject.optString("left_timestamp")
        shopItem.label = jsonObject.optString("right_timestamp")
        shopItem.extra = jsonObject.optString("barrage_timestamp")
        return shopItem

    }

    /**
     * 同一气泡的多条记录合并为一个条目，各记录作为其选项
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseBubbleList(dataArray: JSONArray?, effectiveOrnaments: SparseArray<Int>? = null): List<ShopItem> {
        // A null array gives an empty list.
        val datas = mutableListOf<ShopItem>()
        dataArray?.let {
            // mutableMapOf keeps insertion order, so bubbles come out in the order of their first
            // row. The first row parsed for an id becomes that id's entry, and later rows with the
            // same id only add options to it.
            val seen = mutableMapOf<Int, ShopItem>()
            repeat(dataArray.length()) { position ->
                val jsonObject = dataArray.getJSONObject(position)
                val shopItem = parseBubble(jsonObject)
                shopItem.let { item ->
                    val snapshot = seen.getOrPut(item.itemId) { shopItem }
                    // use_state is read with getInt only when effectiveOrnaments is given. A
                    // missing key then throws JSONException out of this method. If several rows
                    // are in use, the last one read overwrites the stored id.
                    if (effectiveOrnaments!= null && jsonObject.getInt("use_state") == 1) {
                        effectiveOrnaments.put(10000, item.itemId)
                    }
                    val data = OrnamentOption()
                    data.optionId = item.available
                    data.level = item.rank
                    data.tier = item.level
                    data.price = item.stock
                    snapshot.options.add(data)
                }
            }
            for ((_, value) in seen) {
                // Every entry has at least one option, from its first row, so last() cannot fail.
                // After sorting by OrnamentOption's ordering, the item's price fields are
                // overwritten by the last option's values. Example: two rows for id 5 give one
                // item with two options, showing the values of the later one in sort order.
                value.options.sort()
                val last = value.options.last()
                value.available = last.optionId
                value.rank = last.level
                value.level = last.tier
                value.stock = last.price
                datas.add(value)
            }
        }
        return datas

    }

    /**
     * Only the first two pieces are kept, so "a_d_b_d_c" gives "a" and "b". If the split throws,
     * the result is a pair of empty strings.
     */
    private fun splitFileName(fileName: String, splitKey: String): Combo2<String, String> {
        try {
            val fileInfo = fileName.split(splitKey).toTypedArray()
            return Combo2(
                fileInfo[0],
                fileInfo[1]
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Combo2("", "")
    }

    fun buildPreviewUrl(bubbleId: String, fileName: String): String {
        return String.format(
            Locale.ENGLISH,
            "%1\$s/bubble/preview/%2\$d/%3\$s/%4\$s",
            ServerConfig.getResourceServerUrl(),
            2,
            bubbleId,
            fileName
        )
    }


}
