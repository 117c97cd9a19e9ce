/*
 * Carries one background identifier, which Gson reads from the "_bgID" key.
 */
package chatroom.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoomBackground(
    @SerializedName("_bgID")
    val bgID: Int = 0
)
