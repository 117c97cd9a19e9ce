/*
 * Calls the sticker endpoints and builds resource URLs for sticker packages and single sticker
 * items. The fetch methods share parseStickers and parsePackageBean, which turn each package JSON
 * object into OrnamentData carrying one OrnamentOption. fetchPackageDetail also fills StickerCache
 * and OrnamentCache. The URL builders read timestamps back from those caches and fall back to "0"
 * when nothing is cached, so a URL carries the latest version only after the matching fetch has
 * stored it.
 */
package app.api

import app.config.ServerConfig
import app.model8.OrnamentCache
import app.model8.StickerCache
import app.ornament.Attachment
import app.ornament.OrnamentData
import app.ornament.ShopItem
import app.ornament2.OrnamentOption
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import cn.velmeria.lmkit.utils.Combo2
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Every fetch here calls its callback exactly once, from the finally block or from onFailure. A
 * non-zero code, a JSONException or a network failure all arrive as an HttpResult whose isSuccess
 * is still false.
 */
object StickerRepository {

    /**
     * The same sticker array is parsed twice, once into package data and once into use states.
     * Both loops walk the array by index, so the two lists paired in the Combo2 share their order.
     */
    @JvmStatic
    fun fetchStickersAndPackages(callback: CompletionCallback<Combo2<List<OrnamentData>, List<Attachment>>>?) {
        val url = ServerConfig.getApiBaseUrl() + "/user/sticker"

        val apiResult = HttpResult<Combo2<List<OrnamentData>, List<Attachment>>>(false)

        HttpBuilder(url).getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, allHeader: Headers) {
                try {
                    // getInt and getJSONArray throw JSONException when the key is missing or has
                    // the wrong type; that lands in the catch and leaves the result unsuccessful.
                    if (response.getInt("code") == 0) {
                        val stickerArray = response.getJSONArray("sticker")

                        val stickersFromServer = parseStickers(stickerArray)
                        val useStates = parseUseStates(stickerArray)


                        apiResult.`object` = Combo2(stickersFromServer, useStates)
                        apiResult.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(apiResult)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(apiResult)
            }

        })
    }

    /**
     * Unlike the other fetches, this does not check code against 0. It stores code both as
     * extraData and as the pack version in StickerCache.
     */
    @JvmStatic
    fun fetchPackageDetail(pkgId: Int, callback: CompletionCallback<List<ShopItem>>?) {
        val apiResult = HttpResult<List<ShopItem>>(false)
        val url = ServerConfig.getApiBaseUrl() + "/sticker/detail"
        val request = HttpBuilder(url)
        request.putParam("pkg_id", pkgId)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, allHeader: Headers) {
                try {
                    val version = response.getInt("code")
                    apiResult.extraData = version

                    val list = ArrayList<ShopItem>()
                    val jsonArray = response.getJSONArray("list")
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val image = ShopItem()
                        // ShopItem fields do not match the JSON keys: pkg_id goes into price,
                        // sticker_id into stock, sticker_type into rank, sticker_name into code,
                        // and the static and dynamic timestamps into label and tag.
                        // getStickerTimestamp and loadItemUrl later read those last two back.
                        image.price = jsonObject.optInt("pkg_id")
                        image.stock = jsonObject.optInt("sticker_id")
                        image.rank = jsonObject.optInt("sticker_type")
                        image.code = jsonObject.optString("sticker_name")
                        image.label = jsonObject.optString("static_timestamp")
                        image.tag = jsonObject.optString("dynamic_timestamp")
                        list.add(image)
                    }

                    // 在解析贴纸详情时，也把 pkg 信息解析出来
                    val pkgJson = response.optJSONObject("pkg")
                    if (pkgJson != null) {
                        val pkgBean = parsePackageBean(pkgJson)
                        // 更新 OrnamentCache 中的包信息
                        OrnamentCache.saveOrnament(pkgBean)
                    }

                    // These cache writes run only when getInt and getJSONArray above succeeded,
                    // and they run before the callback, so the listener sees caches that already
                    // hold this package.
                    StickerCache.cacheStickers(pkgId, list)
                    StickerCache.setPackVersion(pkgId, version)

                    // Only the list array, not the whole response, is saved as UTF-8 bytes for
                    // this pkgId.
                    val rawData = jsonArray.toString().toByteArray(Charsets.UTF_8)
                    StickerCache.saveStickerFile(pkgId, rawData)
                    apiResult.`object` = list
                    apiResult.isSuccess = true
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(apiResult)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(apiResult)
            }

        })
    }

    /**
     * Type 0 selects the static timestamp kept in label, and any other value selects the dynamic
     * one kept in tag; a sticker absent from StickerCache yields "0".
     */
    private fun getStickerTimestamp(pkgId: Int, stickerId: Int, timestampType: Int): String {
        val stock = StickerCache.findSticker(pkgId, stickerId)
        if (stock == null) {
            return "0"
        }
        return if (timestampType == 0) {
            stock.label
        } else {
            stock.tag
        }
    }

    /**
     * Reads only what StickerCache already holds, without waiting. Example: pkgId 5, stickerId 12,
     * type 0 and a cached label "abc" give <resourceBase>/sticker/item/2/5/12/static/abc.
     */
    @JvmStatic
    fun buildItemUrl(pkgId:Int, stickerId:Int, timestampType:Int) : String {
        //static/dynamic
        val key = (if (timestampType == 0) "static" else "dynamic")
        //时间戳
        val version = getStickerTimestamp(pkgId, stickerId, timestampType)
        //type/pkg_id/sticker_id/key/timestamp
        return String.format(Locale.ENGLISH, "%1\$s/sticker/item/%2\$d/%3\$d/%4\$d/%5\$s/%6\$s", ServerConfig.getResourceBaseUrl(), 2, pkgId, stickerId, key, version)
    }

    /**
     * Works like buildItemUrl, but the lookup goes through StickerCache.requestSticker, and the
     * URL is delivered once that lookup calls back. A null result gives version "0". The format
     * string matches buildItemUrl, so both must change together.
     */
    @JvmStatic
    fun loadItemUrl(pkgId:Int, stickerId:Int, timestampType:Int, callBack: ItemUrlCallback) {
        StickerCache.requestSticker(
            pkgId, stickerId
        ) { result ->
            val version =
                if (result == null) "0" else (if (timestampType == 0) result.label else result.tag)

            //static/dynamic
            val key = (if (timestampType == 0) "static" else "dynamic")

            //type/pkg_id/sticker_id/key/timestamp
            val url = String.format(
                Locale.ENGLISH,
                "%1\$s/sticker/item/%2\$d/%3\$d/%4\$d/%5\$s/%6\$s",
                ServerConfig.getResourceBaseUrl(),
                2,
                pkgId,
                stickerId,
                key,
                version
            )

            callBack.onUrlReady(url)
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface ItemUrlCallback {
        fun onUrlReady(url: String)
    }

    /**
     * kind 1 returns the logo timestamp kept in url, whatever timestampType is. For other kinds,
     * type 0 returns the static preview timestamp kept in description, and any other type returns
     * the dynamic one kept in title, matching how parsePackageBean fills those fields.
     */
    @JvmStatic
    fun getPackageTimestamp(timestampType:Int, kind:Int, image: OrnamentData?) : String {
        if (image == null) {
            return "0"
        }
        if (kind == 1) {
            return image.url
        }
        if (timestampType == 0) {
            return image.description
        }
        return image.title
    }

    /**
     * Follows the same flow as fetchStickersAndPackages but reads the array under list, and it
     * returns package data only, with no use states and no caching.
     */
    @JvmStatic
    fun fetchStickerList(callback: CompletionCallback<List<OrnamentData>>?) {
        val apiResult = HttpResult<List<OrnamentData>>(false)
        val url = ServerConfig.getApiBaseUrl() + "/sticker/list"

        HttpBuilder(url).getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, allHeader: Headers) {
                try {
                    if (response.getInt("code") == 0) {
                        val stickerArray = response.getJSONArray("list")

                        val stickersFromServer = parseStickers(stickerArray)

                        apiResult.`object` = stickersFromServer
                        apiResult.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(apiResult)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(apiResult)
            }

        })
    }


    /**
     * showPkgId is sent as the show_pkg_id parameter. The reply is parsed exactly as in
     * fetchStickerList.
     */
    @JvmStatic
    fun fetchRecommendList(showPkgId: Int, callback: CompletionCallback<List<OrnamentData>>?) {
        val apiResult = HttpResult<List<OrnamentData>>(false)
        val url = ServerConfig.getApiBaseUrl() + "/sticker/recommend_list"
        val request = HttpBuilder(url)
        request.putParam("show_pkg_id", showPkgId)

        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, allHeader: Headers) {
                try {
                    if (response.getInt("code") == 0) {
                        val jsonArray = response.getJSONArray("list")

                        val stickersFromServer = parseStickers(jsonArray)

                        apiResult.`object` = stickersFromServer
                        apiResult.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    callback?.onCompleted(apiResult)
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onCompleted(apiResult)
            }

        })
    }

    /**
     * kind 1 selects the icon segment and any other kind selects preview; the density and system
     * segments are fixed. Example: pkgId 7, kind 0, type 1 and version "v" give
     * <resourceBase>/sticker/package/2/7/preview/dynamic/android/xxhdpi/v. A null version is
     * written by %s as the text null.
     */
    @JvmStatic
    fun buildPackageUrl(pkgId: Int, kind: Int, timestampType: Int, version: String?): String {
        val kindStr = if (kind == 1) "icon" else "preview"
        val typeStr = if (timestampType == 0) "static" else "dynamic"
        val densStr = "xxhdpi"
        val systemType = "android"
        val screenType = 2
        return String.format(
            Locale.ENGLISH,
            "%1\$s/sticker/package/%2\$d/%3\$d/%4\$s/%5\$s/%6\$s/%7\$s/%8\$s",
            ServerConfig.getResourceBaseUrl(),
            screenType,
            pkgId,
            kindStr,
            typeStr,
            systemType,
            densStr,
            version
        )
    }


    /**
     * Maps pay_type to level, pay_price to maxCount, pay_days to size, pkg_name to thumbnailUrl
     * and pkg_type to sortOrder. The preview static, preview dynamic and logo timestamps go into
     * description, title and url. vip_price defaults to Integer.MIN_VALUE, so a missing value can
     * be told apart from 0.
     */
    private fun parsePackageBean(obj: JSONObject): OrnamentData {
        val pkgBean = OrnamentData()
        pkgBean.ornamentId = obj.optInt("pkg_id")
        pkgBean.level = obj.optInt("pay_type")
        pkgBean.maxCount = obj.optInt("pay_price")
        pkgBean.size = obj.optInt("pay_days")
        pkgBean.thumbnailUrl = obj.optString("pkg_name")
        pkgBean.sortOrder = obj.optInt("pkg_type")
        pkgBean.quality = obj.optInt("vip_price", Integer.MIN_VALUE)
        pkgBean.description = obj.optString("preview_static_timestamp")
        pkgBean.title = obj.optString("preview_dynamic_timestamp")
        pkgBean.url = obj.optString("logo_timestamp")
        return pkgBean
    }

    // 解析 sticker 列表
    @JvmStatic
    fun parseStickers(stickerArray: JSONArray): MutableList<OrnamentData> {
        // Each array entry becomes one OrnamentData, in array order.
        val stickersList = mutableListOf<OrnamentData>()
        for (j in 0 until stickerArray.length()) {
            val obj = stickerArray.optJSONObject(j)
            val pkgBean = parsePackageBean(obj)

            val option = OrnamentOption()

            // The option is built from fields that parsePackageBean just filled: pay_days becomes
            // optionId, pay_price becomes level and vip_price becomes price. One option is added
            // per package here.
            option.optionId = pkgBean.size
            option.level = pkgBean.maxCount
            option.price = pkgBean.quality

            pkgBean.options.add(option)

            stickersList.add(pkgBean)
        }
        return stickersList
    }

    // 解析 use_state 数据
    fun parseUseStates(stickerArray: JSONArray): MutableList<Attachment> {
        // Walks the array in the same index order as parseStickers, so entry i here describes the
        // same package as entry i of that list.
        val useStates = mutableListOf<Attachment>()
        for (j in 0 until stickerArray.length()) {
            val obj = stickerArray.optJSONObject(j)
            val useStateBean = Attachment()
            useStateBean.pkgId = obj.optInt("pkg_id")
            useStateBean.useState = obj.optInt("use_state")
            useStateBean.useLeftDt = obj.optInt("use_left_dt")
            useStateBean.pkgName = obj.optString("pkg_name")
            useStates.add(useStateBean)
        }
        return useStates
    }

    // 从缓存的包信息中取时间戳
    private fun getCachedPackageTimestamp(pkgId: Int, kind: Int, timestampType: Int): String {
        // Reads the package that fetchPackageDetail saved in OrnamentCache; when getCached returns
        // null the timestamp is "0".
        return getPackageTimestamp(timestampType, kind, OrnamentCache.getCached(pkgId))
    }

    /**
     * Joins the cached timestamp with buildPackageUrl, so the version segment reflects whatever
     * was last saved for this pkgId.
     */
    @JvmStatic
    fun getPackageUrl(pkgId: Int, kind: Int, timestampType: Int): String {
        return buildPackageUrl(pkgId, kind, timestampType, getCachedPackageTimestamp(pkgId, kind, timestampType))
    }
}
