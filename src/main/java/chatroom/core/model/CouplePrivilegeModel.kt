/*
 * Holds a Gson-mapped room and peer pair with a numeric privilege code.
 */
package chatroom.core.model

import androidx.annotation.Keep
import app.model.RoleType
import com.google.gson.annotations.SerializedName

@Keep
data class CouplePrivilegeModel(
    @SerializedName("_roomID")
    val roomId: Int,
    @SerializedName("_peerID")
    val peerId: Int,
    @SerializedName("_privilegeID")
    val privilegeId: Int
) {
    /**
     * Recomputed through RoleType.fromCode on every read, with nothing cached.
     */
    val cPState: RoleType
        get() = RoleType.fromCode(privilegeId)
}
