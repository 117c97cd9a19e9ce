/*
 * Holds one NFT bid record, read from JSON under the underscore-prefixed names and passed between
 * Android components either as a Parcel or by Java serialization. writeToParcel writes the seven
 * fields in declaration order, and ParcelCreator, reached through CREATOR, reads them back in that
 * same order.
 */
package nft.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NFTBidInfo(
    @SerializedName("_userID")
    val userId: Int = 0,

    @SerializedName("_tokenID")
    val tokenId: Int = 0,

    @SerializedName("_name")
    val name: String = "",

    @SerializedName("_filename")
    val fileName: String = "",

    @SerializedName("_minBidCoins")
    val minBidCoins: Int = 0,

    @SerializedName("_curMaxBidCoins")
    val currentMaxBidCoins: Int = 0,

    @SerializedName("_leftSeconds")
    val leftSeconds: Int = 0,
) : Parcelable, Serializable {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly, with the two strings third and fourth.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userId)
        out.writeInt(tokenId)
        out.writeString(name)
        out.writeString(fileName)
        out.writeInt(minBidCoins)
        out.writeInt(currentMaxBidCoins)
        out.writeInt(leftSeconds)
    }

    class ParcelCreator : Parcelable.Creator<NFTBidInfo> {
        /**
         * Arguments follow constructor order, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): NFTBidInfo = NFTBidInfo(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
        override fun newArray(size: Int): Array<NFTBidInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NFTBidInfo> = ParcelCreator()
    }
}
