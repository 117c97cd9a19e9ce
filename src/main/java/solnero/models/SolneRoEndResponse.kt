/*
 * Carries the game-end result (family, game and score), read by Gson from underscore-prefixed keys
 * and passed between Android components as a Parcelable.
 */
package solnero.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** 游戏结束响应 */
@Keep
data class SolneRoEndResponse(
    @SerializedName("_familyID")
    val familyID: Int = 0,
    @SerializedName("_gameID")
    val gameID: Long = 0,
    @SerializedName("_score")
    val gameScore: Int = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * gameID is written as a long between two ints, so createFromParcel must read int, long, int
     * in that order or every field shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(familyID)
        out.writeLong(gameID)
        out.writeInt(gameScore)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolneRoEndResponse> =
            object : Parcelable.Creator<SolneRoEndResponse> {
                override fun createFromParcel(parcel: Parcel): SolneRoEndResponse {
                    return SolneRoEndResponse(parcel.readInt(), parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<SolneRoEndResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
