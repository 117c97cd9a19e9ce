/*
 * Carries the answer to a guard query: the queried position, the list of guards found, and the
 * product, price and duration offered for buying one. Gson fills it from JSON. It is parcelled as
 * the scalar fields around a count-prefixed list of UserGuard records, so createFromParcel and
 * writeToParcel must mirror each other exactly. getUserGuard and openDay derive lookup and display
 * values from the stored fields.
 */
package profile.guard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserGuardResponse
(@SerializedName(FIELD_BE_QUERY_ID) val beQueryID: Int = 0,
 @SerializedName(FIELD_GUARD_POS) val guardPos: Int = 0,
 @SerializedName(FIELD_LIST) val userGuards: List<UserGuard> = emptyList<UserGuard>(),
 @SerializedName(FIELD_PRODUCT_ID) val productID: Int = 0,
 @SerializedName(FIELD_PRICE) val price: Int = 0,
 @SerializedName(FIELD_DURATION) val duration: Long = 0L) : Parcelable {

  companion object CREATOR : Parcelable.Creator<UserGuardResponse> {

    private const val FIELD_BE_QUERY_ID = "_beQueryID"
    private const val FIELD_GUARD_POS = "_guardPos"
    private const val FIELD_LIST = "_list"
    private const val FIELD_PRODUCT_ID = "_productID"
    private const val FIELD_PRICE = "_price"
    private const val FIELD_DURATION = "_duration"

    override fun createFromParcel(parcel: Parcel): UserGuardResponse {
      val beQueryID = parcel.readInt()
      val guardPos = parcel.readInt()
      // The count written before the list tells how many UserGuard records follow; each record
      // consumes four values from the same Parcel.
      val size = parcel.readInt()
      val list = ArrayList<UserGuard>(size)
      repeat(size) {
        val item = UserGuard.CREATOR.createFromParcel(parcel)
        list.add(item)
      }
      val productID = parcel.readInt()
      val price = parcel.readInt()
      val duration = parcel.readLong()

      return UserGuardResponse(beQueryID, guardPos, list, productID, price, duration)
    }

    override fun newArray(size: Int): Array<UserGuardResponse?> = arrayOfNulls(size)
  }

  val guardPosEnum: GuardPos?
    get() = GuardPos.fromField(guardPos)

  // Treats duration as seconds and truncates to whole days. For example, 172800 gives 172800000 /
  // 86400000 = 2, and 100000 gives 1.
  val openDay: Int
    get() = (duration * 1000 / (24 * 3600 * 1000)).toInt()

  // Returns the first entry whose guardPos code matches the slot, or null when none does; entries
  // with codes other than 0 or 1 never match.
  fun getUserGuard(guardPos: GuardPos): UserGuard? {
    userGuards.forEach {
      val guardPosEnum = it.guardPosEnum
      if (guardPosEnum == guardPos) return it
    }
    return null
  }
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(beQueryID)
    parcel.writeInt(guardPos)
    parcel.writeInt(userGuards.size)
    userGuards.forEach {
      it.writeToParcel(parcel, flags)
    }
    parcel.writeInt(productID)
    parcel.writeInt(price)
    parcel.writeLong(duration)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserGuardResponse) return false

    if (beQueryID != other.beQueryID) return false
    if (guardPos != other.guardPos) return false
    // List equality compares entries in order using UserGuard.equals.
    if (userGuards != other.userGuards) return false
    if (productID != other.productID) return false
    if (price != other.price) return false
    if (duration != other.duration) return false

    return true
  }

  override fun hashCode(): Int {
    var result = beQueryID
    result = 31 * result + guardPos
    result = 31 * result + userGuards.hashCode()
    result = 31 * result + productID
    result = 31 * result + price
    result = 31 * result + duration.hashCode()
    return result
  }
}
