/*
 * Holds four numeric fields of a pet notification and converts them to and from JSON objects whose
 * keys start with an underscore. The fromJson and toJson methods use the same key names, so output
 * from toJson parses back to the same values.
 */
package app.model2

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class PetBackNotify{

    var petId = 0
    var petType = 0
    var sendDt = 0L
    var reason = 0

    companion object Codec{
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json : String) : PetBackNotify?{
            // Empty input returns null; non-empty text that is not a JSON object makes the
            // JSONObject constructor throw JSONException.
            if (TextUtils.isEmpty(json)){
                return null
            }

            val obj = JSONObject(json)
            // The opt getters return zero for a missing or non-numeric key instead of throwing.
            return PetBackNotify().apply {
                petId = obj.optInt("_petID")
                petType = obj.optInt("_petType")
                sendDt = obj.optLong("_sendDT")
                reason = obj.optInt("_reason")
            }
        }

        @JvmStatic
        fun toJson(petBackNotify : PetBackNotify) : String{
            return JSONObject(LinkedHashMap<String, Any>().apply{
                put("_petID",petBackNotify.petId)
                put("_petType",petBackNotify.petType)
                put("_sendDT",petBackNotify.sendDt)
                put("_reason",petBackNotify.reason)
            }).toString()
        }
    }
}
