/*
 * Holds one mole's setup as parsed by Gson from underscore-prefixed keys, and decides whether a
 * hit landed within the time the mole stays up. Only the three constructor values go through the
 * Parcel; the three @Expose timing fields are not written, so a parceled copy gets them back as 0.
 */
package solnero.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MoleConfig(
    @SerializedName("_moleType") val moleType: Int = 0,
    @SerializedName("_stayHeadDT") val stayHeadDT: Int = 0,
    @SerializedName("_score") val score: Int = 0,
) : Parcelable {

    @Expose
    var moveHeadDT: Int = 0

    @Expose
    var everyRoundDT: Long = 0

    @Expose
    var hitAnimDT: Int = 0

    /** 在指定时间内，是否能够打中地鼠 */
    fun checkHitCostDT(time: Long): Boolean {
        // The comparison is strict: with stayHeadDT 800, a time of 799 counts as a hit but 800
        // does not.
        return time < stayHeadDT
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(moleType)
        out.writeInt(stayHeadDT)
        out.writeInt(score)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoleConfig> = object : Parcelable.Creator<MoleConfig> {
            override fun createFromParcel(parcel: Parcel): MoleConfig {
                // Reads the values in the same order writeToParcel wrote them: moleType,
                // stayHeadDT, score.
                return MoleConfig(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<MoleConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
