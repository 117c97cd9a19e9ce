/*
 * Holds one game item's id, score and display fields, and writes them to and rebuilds them from an
 * Android Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import profile.ProfileTypeProvider

class GameItem(
    val itemId: Int = 0,
    val score: Int = 0
) : Parcelable, ProfileTypeProvider {
    var name: String? = null
    var level: Int = 0
    var order: Int = 0
    var iconUrl: String? = null
    var bgUrl: String? = null
    var desc: String? = null
    var extra: String? = null

    /**
     * Reads must follow writeToParcel's order exactly: itemId and score go to the primary
     * constructor, then name, level, order, iconUrl, bgUrl, desc and extra; reordering either side
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
        name = parcel.readString()
        level = parcel.readInt()
        order = parcel.readInt()
        iconUrl = parcel.readString()
        bgUrl = parcel.readString()
        desc = parcel.readString()
        extra = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(itemId)
            writeInt(score)

            writeString(name)
            writeInt(level)
            writeInt(order)
            writeString(iconUrl)
            writeString(bgUrl)
            writeString(desc)
            writeString(extra)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Equality and hashCode use only itemId, so items sharing an id but differing in score or name
     * count as one in sets and map keys.
     */
    override fun equals(other: Any?): Boolean = other is GameItem && other.itemId == itemId

    override fun hashCode(): Int = itemId

    override fun type(): Int = 11

    companion object CREATOR : Parcelable.Creator<GameItem> {
        override fun createFromParcel(parcel: Parcel): GameItem = GameItem(parcel)

        override fun newArray(size: Int): Array<GameItem?> = arrayOfNulls(size)

    }
}
