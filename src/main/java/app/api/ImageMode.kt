package app.api

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.config.ServerConfig
import app.context.AppContext
import app.ornament.EnterRoomOrnament
import app.ornament2.ServerOrnament
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import cn.velmeria.pengpeng.R
import com.google.gson.Gson
import okhttp3.Headers
import org.json.JSONObject

/**
 * Entrance effects (the banner a user enters a room with): fetching them, the urls of their
 * pictures in each size, and the banner text drawn in the effect's colours.
 */
class ImageMode private constructor() {

    /** The sizes an entrance effect picture comes in. */
    enum class ImageSize {
        Preview,
        ImageSmall,
        ImageBig
    }

    /** The same sizes, for callers that ask for avatar-banner pictures. */
    object AvatarSize {
        @JvmField
        val Preview = ImageSize.Preview

        @JvmField
        val ImageSmall = ImageSize.ImageSmall

        @JvmField
        val ImageBig = ImageSize.ImageBig
    }

    /** Hears the outcome of a fetch. */
    fun interface ResultCallback {
        fun onResult(result: HttpResult<*>)
    }

    fun bindEnterRoomEffect(view: TextView, wealth: Int, model: EnterRoomOrnament, userName: String) =
        display(view, wealth, model, userName)

    companion object {

        /** Entrance effects are ornaments of type 7. */
        private const val ENTER_ROOM_TYPE = 7

        @JvmField
        val instance = ImageMode()

        private val gson = Gson()

        /**
         * The url of the effect's picture in that size: the preview, or the banner (small or
         * large).
         */
        @JvmStatic
        fun buildUrl(bean: EnterRoomOrnament, size: ImageSize): String = when (size) {
            ImageSize.Preview -> OrnamentApi.buildFileUrl(bean.ornamentId, 0, "image", bean.previewTimestamp.toString())
            ImageSize.ImageSmall -> OrnamentApi.buildFileUrl(bean.ornamentId, 1, "image", bean.leftImageTimestamp.toString())
            ImageSize.ImageBig -> OrnamentApi.buildFileUrl(bean.ornamentId, 1, "image", bean.leftImageTimestampBig.toString(), "l")
        }

        /**
         * One entrance effect by id. The result carries it on success.
         */
        @JvmStatic
        fun fetchById(ornamentId: Int, callback: ResultCallback) {
            val result = HttpResult<EnterRoomOrnament>(false)
            val builder = HttpBuilder(ServerConfig.apiBaseUrl + "/ornament/item_info")
            builder.putParam("ornament_id", ornamentId)
            builder.getAsync(object : JsonCallback() {
                override fun onResponse(response: JSONObject, headers: Headers) {
                    try {
                        if (response.getInt("code") == 0) {
                            val info = response.optJSONObject("info") ?: response
                            result.`object` = gson.fromJson(info.toString(), EnterRoomOrnament::class.java)
                            result.isSuccess = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        callback.onResult(result)
                    }
                }

                override fun onFailure(e: Exception) {
                    callback.onResult(result)
                }
            })
        }

        /**
         * Every entrance effect the shop offers. On success the result carries the shop ornaments,
         * and the same entries as entrance effects in its extra data.
         */
        @JvmStatic
        fun fetchEnterRoomOrnaments(callback: ResultCallback) {
            val result = HttpResult<List<ServerOrnament>>(false)
            val builder = HttpBuilder(ServerConfig.apiBaseUrl + "/ornament")
            builder.putParam("ornament_type", ENTER_ROOM_TYPE)
            builder.getAsync(object : JsonCallback() {
                override fun onResponse(response: JSONObject, headers: Headers) {
                    try {
                        if (response.getInt("code") == 0) {
                            val array = response.optJSONArray("list")
                            val list = ArrayList<EnterRoomOrnament>()
                            val ornaments = ArrayList<ServerOrnament>()
                            if (array != null) {
                                ornaments.addAll(OrnamentApi.parseOrnaments(array))
                                for (i in 0 until array.length()) {
                                    list.add(gson.fromJson(array.getJSONObject(i).toString(), EnterRoomOrnament::class.java))
                                }
                            }
                            result.`object` = ornaments
                            result.extraData = list
                            result.isEnd = true
                            result.isSuccess = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        callback.onResult(result)
                    }
                }

                override fun onFailure(e: Exception) {
                    callback.onResult(result)
                }
            })
        }

        /**
         * The banner text: the user's name in the effect's name colour, then "entered the room"
         * in its text colour. The wealth level has no part in the text.
         */
        @JvmStatic
        fun display(view: TextView, wealth: Int, model: EnterRoomOrnament, userName: String?) {
            val name = userName ?: ""
            val text = SpannableStringBuilder(name).append(AppContext.getString(R.string.broadcast_enter_room))
            text.setSpan(ForegroundColorSpan(parseColor(model.userNameColor)), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(parseColor(model.descTextColor)), name.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = text
        }

        @JvmStatic
        fun applyEnterRoomStyle(view: TextView, wealth: Int, model: EnterRoomOrnament, userName: String?) =
            display(view, wealth, model, userName)

        private fun parseColor(color: String): Int = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.WHITE
        }
    }
}
