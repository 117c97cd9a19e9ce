/*
 * Carries the two user ids, jump source and jump type through a Parcel, defaulting to 0, 0, 0 and
 * 1.
 */
package couple.galvador

import android.os.Parcel
import android.os.Parcelable

data class GalvaDorParams(
    val userId: Int = 0,
    val otherUserId: Int = 0,
    val jumpFrom: Int = 0,
    val jumpType: Int = 1
) : Parcelable {

    /**
     * Reads the four ints in exactly the order writeToParcel writes them, so reordering either
     * side would swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeInt(otherUserId)
        parcel.writeInt(jumpFrom)
        parcel.writeInt(jumpType)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up the companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<GalvaDorParams> {
        override fun createFromParcel(parcel: Parcel) = GalvaDorParams(parcel)
        override fun newArray(size: Int) = arrayOfNulls<GalvaDorParams>(size)
    }
}
