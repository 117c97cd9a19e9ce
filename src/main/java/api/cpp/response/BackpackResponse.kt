/*
 * Parses a successful buy-backpack-product reply into a BackpackProduct and passes it to a new
 * EntityCacheWriter; a nonzero errno does nothing, and errors are only printed.
 */
package api.cpp.response

import com.google.gson.Gson

import chatroom.listener.ChatEventListener
import chatroom.listener.EntityCacheWriter
import app.model.product.BackpackProduct

object BackpackResponse {

    @JvmStatic
    fun onBuyBackpackProduct(errno: Int, json: String) {
        if (errno == 0) {
            try {
                val listener: ChatEventListener = EntityCacheWriter()
                val product = Gson().fromJson(json, BackpackProduct::class.java)
                listener.onRoomUpdate(errno, product)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
