/*
 * Represents one user's guard in a given slot, read by Gson from JSON and moved through Parcels in
 * the order userID, guardPos, guardType, duration. UserGuardResponse embeds a list of these and
 * parcels each one through this class's own read and write methods. The field order here therefore
 * also fixes part of that outer layout.
 */
package profile.guard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserGuard(@SerializedName(FIELD_USER_ID) val userID: Int = 0,
                     @SerializedName(FIELD_GUARD_POS) val guardPos: Int = 0,
                     @SerializedName(FIELD_GUARD_TYPE) val guardType: Int = 0,
                     @SerializedName(FIELD_DURATION) val duration: Long = 0L) : Parcelable {

  companion object CREATOR : Parcelable.Creator<UserGuard> {

    private const val FIELD_USER_ID = "_userID"
    private const val FIELD_GUARD_POS = "_guardPos"
    private const val FIELD_GUARD_TYPE = "_guardType"
    private const val FIELD_DURATION = "_duration"

    override fun createFromParcel(parcel: Parcel): UserGuard {
      return UserGuard(parcel.readInt(),
                       parcel.readInt(),
                       parcel.readInt(),
                       parcel.readLong())
    }

    override fun newArray(size: Int): Array<UserGuard?> = arrayOfNulls(size)
  }

  val guardPosEnum: GuardPos?
    get() = GuardPos.fromField(guardPos)

  /**
   * Both values must be positive, so a guard with duration 0, or with the default guardType 0,
   * counts as not opened.
   */
  val isOpened: Boolean
    get() = duration > 0L && guardType > 0

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(userID)
    parcel.writeInt(guardPos)
    parcel.writeInt(guardType)
    parcel.writeLong(duration)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserGuard) return false

    if (userID != other.userID) return false
    if (guardPos != other.guardPos) return false
    if (guardType != other.guardType) return false
    if (duration != other.duration) return false

    return true
  }

  /**
   * Folds the four fields with multiplier 31. For example, userID 1, guardPos 0, guardType 2 and
   * duration 0 give ((1*31+0)*31+2)*31+0 = 29853.
   */
  override fun hashCode(): Int {
    var result = userID
    result = 31 * result + guardPos
    result = 31 * result + guardType
    result = 31 * result + duration.hashCode()
    return result
  }
}
