/*
 * Carries a gift-box guess round's sequence number, giver, product and two countdown values, read
 * by Gson from underscore-prefixed keys and passed between Android components as a Parcelable.
 * writeToParcel and GiftInfoCreator mirror each other field by field, so they must change
 * together.
 */
package chatroom.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GuessInteractBoxGiftInfo(
        @SerializedName("_seqID")
        val seqID: Long = 0,
        @SerializedName("_giverID")
        val giverId: Int = 0,
        @SerializedName("_productID")
        val productId: Int = 0,
        @SerializedName("_selectCountDown")
        val countDown: Int = 0,
        @SerializedName("_totalCountDown")
        val totalDownCount: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one long, then four ints. createFromParcel reads them back in exactly this order, so
     * reordering either side shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(seqID)
        out.writeInt(giverId)
        out.writeInt(productId)
        out.writeInt(countDown)
        out.writeInt(totalDownCount)
    }

    class GiftInfoCreator : Parcelable.Creator<GuessInteractBoxGiftInfo> {
        override fun createFromParcel(parcel: Parcel): GuessInteractBoxGiftInfo {
            return GuessInteractBoxGiftInfo(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: kotlin.Int): Array<GuessInteractBoxGiftInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuessInteractBoxGiftInfo> = GiftInfoCreator()
    }
}
