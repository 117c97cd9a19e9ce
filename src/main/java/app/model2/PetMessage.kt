/*
 * Parses a JSON object into a pet message with ids, names, reason and send time; this type has no
 * serializer.
 */
package app.model2

import android.text.TextUtils
import org.json.JSONObject

class PetMessage{
    var petId = 0
    var petType = 0
    var showId = 0
    var petName : String? = null
        get() = field ?: ""
    var userName : String? = null
        get() = field ?: ""
    var userId = 0
    var reason = 0
    var sendDt = 0L
    var peerId = 0
    var peerName : String? = null

    companion object Parser{
        @JvmStatic
        fun fromJson(json : String?) : PetMessage?{
            // Null or empty input returns null here, so the json!! below cannot fail.
            if (TextUtils.isEmpty(json)){
                return null
            }

            val obj = JSONObject(json!!)
            return PetMessage().apply {
                petId = obj.optInt("_petID")
                showId = obj.optInt("_showID")
                petType = obj.optInt("_petType")
                // The optString method gives an empty string for a missing key, and the number
                // getters give zero.
                petName = obj.optString("_petName")
                reason = obj.optInt("_reason")
                sendDt = obj.optLong("_sendDT")
                userId = obj.optInt("_userID")
                userName = obj.optString("_userName")
                peerId = obj.optInt("_peerID")
                peerName = obj.optString("_peerName")
            }
        }
    }
}
