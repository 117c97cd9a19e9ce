/*
 * Holds one notification record parsed from JSON, whose underscore-prefixed keys map onto
 * properties through SerializedName, sometimes under other names, such as _rewardPoint to
 * productPoint. It also travels as a Parcelable: writeToParcel flattens it and the NotifyCreator
 * held in CREATOR rebuilds it, so both must use the same field order.
 */
package chatroom.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class, which reflection-based JSON
 * parsing relies on.
 */
@Keep
data class GuessInteractBoxNotify(
        @SerializedName("_seqID")
        val seqID: Long = 0,
        @SerializedName("_giverID")
        val giverId: Int = 0,
        @SerializedName("_recverID")
        val recverID: Int = 0,
        @SerializedName("_subProductID")
        val subProductID: Int = 0,
        @SerializedName("_productID")
        val productID: Int = 0,
        @SerializedName("_rewardPoint")
        val productPoint: Int = 0,
        @SerializedName("_rewardCharm")
        val productCharm: Int = 0,
        @SerializedName("_recverName")
        val receiverName: String = "",
        @SerializedName("_giverName")
        val giverName: String = "",
        @SerializedName("_realSubProductID")
        val realSubProductID : Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order is a long, six ints, two strings, then realSubProductID; reordering
        // either side shifts every later field.
        out.writeLong(seqID)
        out.writeInt(giverId)
        out.writeInt(recverID)
        out.writeInt(subProductID)
        out.writeInt(productID)
        out.writeInt(productPoint)
        out.writeInt(productCharm)
        out.writeString(receiverName)
        out.writeString(giverName)
        out.writeInt(realSubProductID)
    }

    class NotifyCreator : Parcelable.Creator<GuessInteractBoxNotify> {
        override fun createFromParcel(parcel: Parcel): GuessInteractBoxNotify {
            // readString can return null, and a null becomes "", so receiverName and giverName are
            // never null after unparceling.
            return GuessInteractBoxNotify(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt()
            )
        }

        override fun newArray(size: kotlin.Int): Array<GuessInteractBoxNotify?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android looks up when it rebuilds
         * the parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GuessInteractBoxNotify> = NotifyCreator()
    }
}
