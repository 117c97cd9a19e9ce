/*
 * Pairs a guess round's sequence number with the chosen sub-product, parsed by Gson and passed
 * between Android components as a Parcelable through ResultCreator and the static CREATOR field.
 */
package chatroom.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GuessInteractBoxResult(
        @SerializedName("_seqID")
        val seqID: Long = 0,
        @SerializedName("_subProductID")
        val subProductID: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a long followed by an int. createFromParcel reads them in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(seqID)
        out.writeInt(subProductID)
    }

    class ResultCreator : Parcelable.Creator<GuessInteractBoxResult> {
        override fun createFromParcel(parcel: Parcel): GuessInteractBoxResult {
            return GuessInteractBoxResult(
                    parcel.readLong(),
                    parcel.readInt()
            )
        }

        /**
         * Android uses this when unmarshalling arrays. Each slot starts as null until it is
         * filled.
         */
        override fun newArray(size: kotlin.Int): Array<GuessInteractBoxResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuessInteractBoxResult> = ResultCreator()
    }
}
