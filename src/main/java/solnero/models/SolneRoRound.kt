/*
 * Models one round as a list of lands with moles, records hit times on them and reports which were
 * hit. setHitMoleDT changes the SolneRoRoundLand objects in place, so hitMoles reflects the change
 * on its next read. Parceling writes a presence flag before the list, so a null list and an empty
 * list stay distinct.
 */
package solnero.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** 每局游戏 */
@Keep
data class SolneRoRound(
    @SerializedName("_roundID")
    val roundID: Int = 0,
    @SerializedName("_moleList")
    val moleList: List<SolneRoRoundLand>? = null,
) : Parcelable {

    /** 已经被击打中的地鼠 */
    val hitMoles: List<SolneRoRoundLand>
        get() {
            // The list is rebuilt on every access. A null moleList gives an empty list, and only
            // lands with hitDT above 0 count, so a hitDT of 0 or below means not hit.
            val list = mutableListOf<SolneRoRoundLand>()
            if (moleList == null) return list
            for (item in moleList) {
                if (item.hitDT > 0) {
                    list.add(item)
                }
            }
            return list
        }

    fun setHitMoleDT(roundItem: SolneRoRoundLand, hitDt: Long) {
        moleList?.forEach {
            // Lands match by landID, not by identity. Only the first land with that ID is updated,
            // and when nothing matches the list is left unchanged.
            if (it.landID == roundItem.landID) {
                it.hitDT = hitDt
                return
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(roundID)
        // A flag of 0 marks a null list; a flag of 1 is followed by the size and then each land,
        // and createFromParcel reads them back in that order.
        if (moleList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(moleList.size)
            for (item in moleList) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SolneRoRound> = object : Parcelable.Creator<SolneRoRound> {

            override fun createFromParcel(parcel: Parcel): SolneRoRound {
                return SolneRoRound(parcel.readInt(), if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Each land is read back in list order, relying on SolneRoRoundLand's read
                    // mirroring its writeToParcel.
                    List(size) { SolneRoRoundLand.CREATOR.createFromParcel(parcel) }
                })
            }

            override fun newArray(size: Int): Array<SolneRoRound?> {
                return arrayOfNulls(size)
            }
        }
    }
}
