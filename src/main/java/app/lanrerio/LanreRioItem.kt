/*
 * Item record that Gson parses from JSON by field name, with defaults for absent fields, and that
 * is passed between components as a Parcelable.
 */
package app.lanrerio

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LanreRioItem (
    @SerializedName("buy_type") val buyType: Int = 0,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("preview_timestamp") val previewTimestamp: String = "",
    @SerializedName("price") val price: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("leftDuration") val leftDuration: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the constructor argument order read back in
     * createFromParcel. Swapping two ints would silently mix their values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(buyType)
        out.writeInt(duration)
        out.writeInt(id)
        out.writeString(name)
        out.writeString(previewTimestamp)
        out.writeInt(price)
        out.writeInt(type)
        out.writeInt(leftDuration)
    }

    companion object CREATOR : Parcelable.Creator<LanreRioItem> {
        /**
         * Reads the fields in the order they were written; a null string in the parcel makes the
         * !! throw.
         */
        override fun createFromParcel(parcel: Parcel): LanreRioItem {
            return LanreRioItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Required by Parcelable for array creation; all entries start as null.
         */
        override fun newArray(size: Int): Array<LanreRioItem?> {
            return arrayOfNulls(size)
        }
    }
}
