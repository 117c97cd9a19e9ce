/*
 * Builds requests and resource URLs for chat room skins. Three async fetches (resources for a room
 * type and skin, a skin's name, a room type's skin list) each create a fresh HttpResult and hand
 * it to their own callback class. Two helpers build static file URLs from the resource base URL.
 */
package app.chatroom.web

import app.api.HttpBuilder
import app.api.HttpResult
import app.api.CompletionCallback
import app.config.ServerConfig
import backpack.lock.SkinBean
import backpack.lock.SkinInfo

object RoomSkinApi {

    fun fetchRoomSkinResource(
        roomType: Int,
        skinId: Int,
        listener: CompletionCallback<SkinBean?>
    ) {
        val requestUrl = ServerConfig.getBaseUrl() + "/room_skin/res"
        val result: HttpResult<SkinBean?> = HttpResult()
        val request = HttpBuilder(requestUrl)
        request.putParam("room_type", roomType)
        // Every fetch in this object sends scale as xxhdpi.
        request.putParam("scale", "xxhdpi")
        request.putParam("skin_id", skinId)
        request.getAsync(SkinResourceCallback(listener, result))
    }

    fun getSkinResourceUrl(skinId: Int, resFileName: String): String {
        // For example, skinId 7 and resFileName bg.png give the resource base followed by
        // /room_skin/res/1/7/bg.png. The file name is appended as given, without encoding.
        return ServerConfig.getResBaseUrl() + "/room_skin/res/1/" + skinId + "/" + resFileName
    }

    fun fetchSkinName(skinId: Int, listener: CompletionCallback<String?>) {
        val requestUrl = ServerConfig.getBaseUrl() + "/room_skin/room_skin_name"
        val result: HttpResult<String?> = HttpResult()
        val request = HttpBuilder(requestUrl)
        request.putParam("scale", "xxhdpi")
        // Unlike the other two fetches, this one sends no room_type.
        request.putParam("skin_id", skinId)
        request.getAsync(SkinNameCallback(listener, result))
    }

    fun getSkinThumbUrl(skinId: Int, fileName: String): String {
        // Same shape as getSkinResourceUrl, but under the thumb path instead of res.
        return ServerConfig.getResBaseUrl() + "/room_skin/thumb/1/" + skinId + "/" + fileName
    }

    fun fetchRoomSkins(roomType: Int, listener: CompletionCallback<List<SkinInfo?>?>) {
        val requestUrl = ServerConfig.getBaseUrl() + "/room_skin/list"
        val result: HttpResult<List<SkinInfo?>?> = HttpResult()
        val request = HttpBuilder(requestUrl)
        request.putParam("room_type", roomType)
        request.putParam("scale", "xxhdpi")
        request.getAsync(RoomSkinListCallback(listener, result))
    }
}
