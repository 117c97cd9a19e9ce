/*
 * Fetches ornament data from the server asynchronously and turns the JSON into ServerOrnament
 * lists, grouped state objects and asset URLs. Each fetch method builds an HttpBuilder for a path
 * under ServerConfig.apiBaseUrl and parses the reply in a JsonCallback. It fills an HttpResult
 * that starts unsuccessful and hands it to the optional CompletionCallback once per response or
 * failure. Parsing runs from parseOrnament, which reads one JSON object, through parseOrnaments,
 * which merges rows sharing an ornament id into one ornament with several options. The user fetch
 * also collects the in-use ornament id per kind into one SparseArray that every section writes
 * into. The URL helpers at the end build asset paths under ServerConfig.getImageBaseUrl() without
 * any network call.
 */
package app.api

import android.annotation.SuppressLint
import android.util.SparseArray
import app.chat.bubble.ShopItem
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import common.configtable.model.NobleLevel
import app.config.ServerConfig
import app.common.HonorCache
import app.config5.NobleLevelTable
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ornament2.OrnamentHost
import app.ornament2.OrnamentOption
import app.ornament2.ServerOrnament
import app.model8.OrnamentHelper
import app.ornament.OrnamentData
import app.config.base.ConfigTableManager

object OrnamentApi {

    @JvmStatic
    fun fetchOrnamentItem(ornamentId: Int, callback: CompletionCallback<ServerOrnament>?) {
        val url = ServerConfig.apiBaseUrl + "/ornament/item_info"
        val callbackObj = HttpResult<ServerOrnament>(false)
        val builder = HttpBuilder(url).apply {
            putParam("ornament_id", ornamentId)
        }
        builder.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    if (response.getInt("code") == 0) {
                        val parseOrnament = parseOrnament(response)
                        callbackObj.`object` = parseOrnament
                        callbackObj.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // Calling onCompleted in finally means the caller hears back once whether the
                    // code is non-zero, parsing throws a JSONException, or parsing succeeds. Any
                    // other exception type still propagates after the callback has run.
                    callback?.onCompleted(callbackObj)
                }
            }

            override fun onFailure(e: Exception) {
                // On a transport failure the untouched result, with isSuccess false, is delivered.
                callback?.onCompleted(callbackObj)
            }
        })
    }

    @JvmStatic
    fun fetchUserOrnaments(callback: CompletionCallback<OrnamentHelper.OrnamentState>?) {
        val url = ServerConfig.apiBaseUrl + "/user/ornament"
        val callbackObj = HttpResult<OrnamentHelper.OrnamentState>(false)
        HttpBuilder(url).getAsync(object : JsonCallback() {
            @SuppressLint("UseSparseArrays")
            override fun onResponse(response: JSONObject, headers: Headers) {
                // This map is passed to every parseOrnaments call below and to parseBubbleList.
                // parseOrnaments writes kind to id for rows with use_state 1, so a later section
                // can overwrite an earlier entry of the same kind.
                val ornamentIds = SparseArray<Int>()
                val groupedItems = SparseArray<List<ServerOrnament>>()
                val bubbleList = mutableListOf<ShopItem>()
                try {
                    if (response.getInt("code") == 0) {
                        var jsonArray: JSONArray?
                        var parseOrnamentList: List<ServerOrnament>?
                        run {
                            // head_ware, page_decor and mount are read with getJSONArray, which
                            // throws JSONException when the key is missing. Any one of them being
                            // absent ends parsing, and the callback gets an unsuccessful result.
                            // The later sections use optJSONArray and are simply skipped when
                            // absent.
                            jsonArray = response.getJSONArray("head_ware")
                            if (jsonArray != null) {
                                parseOrnamentList = parseOrnaments(jsonArray!!, ornamentIds)
                                groupedItems.put(1, parseOrnamentList!!)
                            }
                        }
                        jsonArray = response.getJSONArray("page_decor")
                        if (jsonArray != null) {
                            parseOrnamentList = parseOrnaments(jsonArray!!, ornamentIds)
                            groupedItems.put(3, parseOrnamentList!!)
                        }
                        jsonArray = response.getJSONArray("mount")
                        if (jsonArray != null) {
                            parseOrnamentList = parseOrnaments(jsonArray!!, ornamentIds)
                            groupedItems.put(4, parseOrnamentList!!)
                        }
                        jsonArray = response.optJSONArray("aperture")
                        if (jsonArray != null) {
                            val apertures = parseOrnaments(jsonArray!!, ornamentIds)
                            // Group 6 is filled only when the NobleLevelTable is loaded. It then
                            // holds a single ornament: the last aperture whose id is in the
                            // rippleIds of the level matching the user's noble value, because each
                            // match replaces the previous list. Apertures still pass through
                            // parseOrnaments with ornamentIds, so an in-use aperture is recorded
                            // even when it is not kept.
                            ConfigTableManager.getTable(NobleLevelTable::class.java)
                                ?.let {
                                    val level: NobleLevel = it.getLevelByValue(HonorCache.getMyHonor().noble)
                                    apertures.forEach { ornament ->
                                        if (level.rippleIds.contains(ornament.getOrnamentId())) {
                                            groupedItems.put(6, listOf<ServerOrnament>(ornament))
                                        }
                                    }
                                }
                        }
                        jsonArray = response.optJSONArray("bubble")
                        if (jsonArray != null) {
                            // The bubble parser receives the same in-use map as the ornament
                            // sections.
                            bubbleList.addAll(BubbleApi.parseBubbleList(jsonArray!!, ornamentIds))
                        }
                        jsonArray = response.optJSONArray("room_enter_special_effect")
                        if (jsonArray != null) {
                            groupedItems.put(7, parseOrnaments(jsonArray!!, ornamentIds))
                        }
                        // The state is built only after every required section has parsed, and
                        // counts is the same SparseArray the parsers filled.
                        val state = OrnamentHelper.OrnamentState()
                        state.groupedItems = groupedItems
                        state.extraList = bubbleList
                        state.counts = ornamentIds
                        callbackObj.`object` = state
                        callbackObj.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(callbackObj)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(callbackObj)
            }
        })
    }

    @Throws(JSONException::class)
    fun parseOrnaments(jsonArray: JSONArray, array: SparseArray<Int>? = null): List<ServerOrnament> {
        val linkedHashMap = linkedMapOf<Int, ServerOrnament>()
        val length = jsonArray.length()
        for (i in 0 until length) {
            val jsonObject = jsonArray.getJSONObject(i)
            val parseOrnament = parseOrnament(jsonObject)
            val ornamentId = parseOrnament.getOrnamentId()
            var ornament = linkedHashMap[ornamentId]
            if (ornament == null) {
                ornament = parseOrnament
                linkedHashMap[ornamentId] = ornament
            }
            // A second in-use row of the same kind replaces the first row's id under that kind.
            if (array != null && jsonObject.getInt("use_state") == 1) {
                array.put(parseOrnament.getKind(), parseOrnament.getOrnamentId())
            }
            // A row's offer, as the bubble and sticker options hold theirs: days, coin price, gift
            // count and member price.
            val ornamentOption = OrnamentOption()
            ornamentOption.setOptionId(parseOrnament.expireTime.toInt())
            ornamentOption.setLevel(parseOrnament.getCount())
            ornamentOption.setTier(parseOrnament.getLevel2())
            ornamentOption.setPrice(parseOrnament.vipPrice)
            ornament!!.options.add(ornamentOption)
        }
        // The output order is the order in which each distinct id first appeared.
        val arrayList = mutableListOf<ServerOrnament>()
        for ((_, value) in linkedHashMap.entries) {
            // Reversing and then taking the last option gives the ornament the values of its own
            // first row. For example, rows A then B for id 5 give options [A, B], reversed to [B,
            // A], so A's optionId, level and tier are copied back onto duration, count and level2.
            // The options list stays in reverse row order for callers.
            value.options.reverse()
            val lastOption = value.options[value.options.size - 1]
            value.setDuration(lastOption.optionId.toLong())
            value.setCount(lastOption.level)
            value.setLevel2(lastOption.tier)
            arrayList.add(value)
        }
        return arrayList
    }

    @JvmStatic
    fun parseOrnament(json: JSONObject): ServerOrnament {
        val ornament = ServerOrnament()
        ornament.setTypeCode(json.optInt("get_type"))
        ornament.setDuration(json.optLong("duration"))
        ornament.setTimeLimit(json.optInt("get_value"))
        ornament.setRank(json.optInt("pay_gift_id"))
        ornament.setTitle(json.optString("get_text"))
        ornament.setOrnamentId(json.optInt("ornament_id"))
        ornament.setLevel2(json.optInt("pay_gift_value"))
        ornament.setCount(json.optInt("pay_gold_value"))
        ornament.vipPrice = json.optInt("vip_price", Int.MIN_VALUE)
        ornament.setOrnamentType(json.optInt("ornament_type"))
        ornament.setDisplayName(json.optString("ornament_name"))
        ornament.setNewFlag(json.optInt("is_new") == 1)
        ornament.setStatus2(json.optInt("is_svga"))
        ornament.setStartTime2(json.optLong("use_left_dt"))
        ornament.setLocalName(json.optString("preview_timestamp"))
        ornament.setIconUrl(json.optString("image_timestamp"))
        ornament.setBigIconUrl(json.optString("svga_timestamp"))
        ornament.setDescription(json.optString("mp4_ts"))
        ornament.setThumbUrl(json.optString("image_timestamp_m"))
        ornament.setBigThumbUrl(json.optString("svga_timestamp_m"))
        ornament.setUsedTime(json.optLong("lock_user_id"))
        ornament.setValidUntil(json.optLong("lock_left_sec"))
        // expireTime is stamped with the moment of parsing, not read from the JSON.
        ornament.setExpireTime(System.currentTimeMillis())
        ornament.setPrice(json.optInt("ornament_weight"))
        val statesValue = json.optInt("bit_value")
        if (statesValue > 0) {
            // Bits are read from the lowest one; a set bit at index n means image n is present
            val states = Integer.toBinaryString(statesValue).toCharArray()
            states.reverse()
            // Example: bit_value 5 is "101", which reversed is still "101", so index 0 takes the
            // icon URL and index 2 takes image_timestamp_3. Bit_value 6 is "110", reversed to
            // "011", which gives indices 1 and 2 from image_timestamp_2 and image_timestamp_3.
            // Zero or negative values skip this loop.
            for ((index, state) in states.withIndex()) {
                if (state.toString() == "1") {
                    val url = if (index == 0) ornament.getIconUrl() else json.optString("image_timestamp_${index + 1}")
                    ornament.putValue(index, url)
                }
            }
        }
        return ornament
    }

    @JvmStatic
    fun fetchOrnamentsByType(ornamentType: Int, callback: CompletionCallback<List<ServerOrnament>>?) {
        val url = ServerConfig.apiBaseUrl + "/ornament"
        val callbackObj = HttpResult<List<ServerOrnament>>(false)
        val builder = HttpBuilder(url).apply {
            putParam("ornament_type", ornamentType)
        }
        builder.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    if (response.getInt("code") == 0) {
                        val parsedList = mutableListOf<ServerOrnament>()
                        val jsonArray = response.getJSONArray("list")
                        if (jsonArray != null) {
                            parsedList.addAll(parseOrnaments(jsonArray))
                        }
                        callbackObj.`object` = parsedList
                        callbackObj.isEnd = true
                        callbackObj.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(callbackObj)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(callbackObj)
            }
        })
    }

    @JvmStatic
    fun fetchExclusiveConfigs(callback: CompletionCallback<List<ServerOrnament>>?) {
        val url = ServerConfig.apiBaseUrl + "/ornament/exclusive_config_list"
        val callbackObj = HttpResult<List<ServerOrnament>>(false)
        HttpBuilder(url).getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    if (response.getInt("code") == 0) {
                        val parsedList = mutableListOf<ServerOrnament>()
                        val jsonArray = response.getJSONArray("list")
                        if (jsonArray != null) {
                            parsedList.addAll(parseOrnaments(jsonArray))
                        }
                        callbackObj.`object` = parsedList
                        callbackObj.isEnd = true
                        callbackObj.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(callbackObj)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(callbackObj)
            }
        })
    }

    @JvmStatic
    fun fetchRecommendedOrnaments(callback: CompletionCallback<OrnamentHelper.OrnamentState>?) {
        val url = ServerConfig.apiBaseUrl + "/ornament/recom_list"
        val callbackObj = HttpResult<OrnamentHelper.OrnamentState>(false)
        val builder = HttpBuilder(url).apply {
            putParam("op_type", 1241)
        }
        builder.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                val itemList = mutableListOf<OrnamentHost>()
                val groupedItems = SparseArray<List<ServerOrnament>>()
                val bubbleList = mutableListOf<ShopItem>()
                val stickerList = mutableListOf<OrnamentData>()
                try {
                    if (response.getInt("code") == 0) {
                        var jsonArray: JSONArray?
                        var parseOrnamentList: List<ServerOrnament>?
                        run {
                            jsonArray = response.getJSONArray("type_list")
                            if (jsonArray != null) {
                                itemList.addAll(parseOrnamentTypes(jsonArray!!))
                            }
                        }
                        run {
                            jsonArray = response.getJSONArray("head_ware")
                            if (jsonArray != null) {
                                parseOrnamentList = parseOrnaments(jsonArray!!)
                                groupedItems.put(1, parseOrnamentList!!)
                            }
                        }
                        jsonArray = response.getJSONArray("page_decor")
                        if (jsonArray != null) {
                            parseOrnamentList = parseOrnaments(jsonArray!!)
                            groupedItems.put(3, parseOrnamentList!!)
                        }
                        jsonArray = response.getJSONArray("mount")
                        if (jsonArray != null) {
                            parseOrnamentList = parseOrnaments(jsonArray!!)
                            groupedItems.put(4, parseOrnamentList!!)
                        }
                        jsonArray = response.optJSONArray("bubble")
                        if (jsonArray != null) {
                            bubbleList.addAll(BubbleApi.parseBubbleList(jsonArray!!))
                        }
                        jsonArray = response.optJSONArray("sticker")
                        if (jsonArray != null) {
                            stickerList.addAll(StickerRepository.parseStickers(jsonArray!!))
                        }
                        jsonArray = response.optJSONArray("room_enter_special_effect")
                        if (jsonArray != null) {
                            groupedItems.put(7, parseOrnaments(jsonArray!!))
                        }
                        val state = OrnamentHelper.OrnamentState()
                        state.groupedItems = groupedItems
                        state.itemList = itemList
                        state.extraList = bubbleList
                        state.infoList = stickerList
                        callbackObj.`object` = state
                        callbackObj.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(callbackObj)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(callbackObj)
            }
        })
    }

    @Throws(JSONException::class)
    private fun parseOrnamentTypes(jsonArray: JSONArray): List<OrnamentHost> {
        val list = ArrayList<OrnamentHost>(jsonArray.length())
        val length = jsonArray.length()
        for (i in 0 until length) {
            val jsonObject = jsonArray.getJSONObject(i)
            val host = OrnamentHost()
            host.setOrnamentType(jsonObject.optInt("ornament_type"))
            host.setOrnamentTypeName(jsonObject.optString("ornament_type_name"))
            host.setOrnamentTypeWeight(jsonObject.optInt("ornament_type_weight"))
            list.add(host)
        }
        return list
    }

    // URL构建相关方法
    @JvmStatic
    fun getMp4Url(ornamentId: Int, timestamp: String?): String {
        return buildFileUrl(ornamentId, 1, "mp4", timestamp)
    }

    @JvmStatic
    fun getSvgaUrl(ornamentId: Int, timestamp: String?, size: String): String {
        return buildAssetUrl(ornamentId, 1, "svga", timestamp, size)
    }

    @JvmStatic
    fun getImageUrlAt(ornamentId: Int, index: Int, timestamp: String?): String {
        return buildAssetUrl(ornamentId, index, "image", timestamp)
    }

    @JvmStatic
    fun getImageUrlWithSize(ornamentId: Int, timestamp: String?, size: String): String {
        return buildAssetUrl(ornamentId, 1, "image", timestamp, size)
    }

    @JvmStatic
    fun getDefaultImageUrl(ornamentId: Int, timestamp: String?): String {
        return buildAssetUrl(ornamentId, 0, "image", timestamp)
    }

    @JvmStatic
    fun getImageUrlVariant(ornamentId: Int, index: Int, timestamp: String?): String {
        return buildAssetUrl(ornamentId, index, "image", timestamp)
    }

    /**
     * Joins the fixed segments into a path. For example, id 42, index 1, "image", timestamp "abc"
     * and size "m" give base + "/ornament/2/42/1/image/android/xxhdpi/abc/m". A null timestamp is
     * rendered as the text "null" by toString, and an empty size leaves the URL ending at the
     * timestamp.
     */
    private fun buildAssetUrl(ornamentId: Int, index: Int, fileType: String, timestamp: String?, size: String = ""): String {
        val pathParts = listOf(2, ornamentId, index, fileType, "android", "xxhdpi", timestamp)
        val path = pathParts.joinToString("/") { it.toString() }
        val url = ServerConfig.getImageBaseUrl() + "/ornament/" + path

        if (size.isNotEmpty()) {
            val sb = StringBuilder(url)
            sb.append("/")
            sb.append(size)
            return sb.toString()
        }
        return url
    }

    /**
     * Uses the same path layout as buildAssetUrl and differs only in the default size "s". Callers
     * must pass an empty size to get a URL without the size segment.
     */
    fun buildFileUrl(ornamentId: Int, index: Int, fileType: String, timestamp: String?, size: String = "s"): String {
        val pathParts = listOf(2, ornamentId, index, fileType, "android", "xxhdpi", timestamp)
        val path = pathParts.joinToString("/") { it.toString() }
        val url = ServerConfig.getImageBaseUrl() + "/ornament/" + path

        if (size.isNotEmpty()) {
            val sb = StringBuilder(url)
            sb.append("/")
            sb.append(size)
            return sb.toString()
        }
        return url
    }
}
