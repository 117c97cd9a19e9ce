/*
 * Holds the result of buying a guard as four numbers that Gson fills from underscore-prefixed JSON
 * keys. It also flattens them into a Parcel so the object can travel between Android components.
 * writeToParcel and createFromParcel must keep the same order: peerID, guardPos, guardType,
 * duration. guardPosEnum turns the raw position into a GuardPos on each access.
 */
package profile.guard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BuyGuardResponse(@SerializedName(FIELD_PEER_ID) val peerID: Int = 0,
                            @SerializedName(FIELD_GUARD_POS) val guardPos: Int = 0,
                            @SerializedName(FIELD_GUARD_TYPE) val guardType: Int = 0,
                            @SerializedName(FIELD_DURATION) val duration: Long = 0L) : Parcelable {

    /**
     * Null when guardPos is neither 0 nor 1.
     */
    val guardPosEnum: GuardPos?
        get() = GuardPos.fromField(guardPos)

    companion object CREATOR : Parcelable.Creator<BuyGuardResponse> {

        private const val FIELD_PEER_ID = "_peerID"
        private const val FIELD_GUARD_POS = "_guardPos"
        private const val FIELD_GUARD_TYPE = "_guardType"
        private const val FIELD_DURATION = "_duration"

        override fun createFromParcel(parcel: Parcel): BuyGuardResponse = BuyGuardResponse(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong())
        override fun newArray(size: Int): Array<BuyGuardResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(peerID)
        parcel.writeInt(guardPos)
        parcel.writeInt(guardType)
        parcel.writeLong(duration)
    }
}
