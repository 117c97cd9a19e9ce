/*
 * One land cell of a round, holding the mole type and land ID, read from JSON by Gson and passed
 * between Android components as a Parcelable.
 */
package solnero.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 每轮每格地面数据
 */
@Keep
data class SolneRoRoundLand(@SerializedName("_moleType") val moleType: Int = 0,
                              @SerializedName("_landID") val landID: Int = 0) : Parcelable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and it is not
     * parcelled: a copy read back from a Parcel has 0.
     */
    @SerializedName("_hitDT")
    var hitDT: Long = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(moleType)
        out.writeInt(landID)
    }

    class LandParcelCreator : Parcelable.Creator<SolneRoRoundLand> {
        override fun createFromParcel(parcel: Parcel): SolneRoRoundLand {
            // Reads the fields in the same order writeToParcel writes them: moleType, then landID.
            return SolneRoRoundLand(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SolneRoRoundLand?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolneRoRoundLand> = LandParcelCreator()
    }
}
