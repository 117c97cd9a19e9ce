/*
 * Holds a peer session's Gson-mapped fields; login state comes from loginTime, and expiry from
 * this object's creation time.
 */
package app.relation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PeerSession(
    @SerializedName("_peerID") val peerId: Int = 0,
    @SerializedName("_type") val type: Int = 3,
    @SerializedName("_loginDT") var loginTime: Int = 0,
    @SerializedName("_roomID") var roomId: Int = 0
) : Serializable {
    private val createdAt: Long = System.currentTimeMillis()

    fun getLoginState(): Int = if (loginTime > 0) 1 else 0

    /**
     * Expires 3,000,000 ms (50 minutes) after creation.
     */
    fun isExpired(): Boolean = System.currentTimeMillis() - createdAt > 3000 * 1000L
}
