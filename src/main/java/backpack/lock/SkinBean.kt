/*
 * Gson-mapped skin resource entry holding a file name, its MD5, a skin ID and a room type.
 */
package backpack.lock

import com.google.gson.annotations.SerializedName

data class SkinBean(
    @SerializedName("res_filename") val filename: String = "",
    @SerializedName("res_md5") val md5: String = "",
    @SerializedName("skin_id") val skinId: Int = 0,
    @SerializedName("room_type") val roomType: Int = 0
)
