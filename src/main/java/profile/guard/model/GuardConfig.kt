/*
 * Describes one guard type as delivered in JSON: its display name, border colour, weight, an
 * availability flag, and two image timestamps that feed the image URLs built by GuardConfigApi.
 * The object is written to and read from a Parcel field by field in one fixed order. Identity
 * rests on guardType alone, so two configs with the same type count as equal even when their names
 * or timestamps differ.
 */
package profile.guard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import profile.guard.GuardConfigApi

@Keep
data class GuardConfig
(@SerializedName(FIELD_GUARD_TYPE) val guardType: Int = 0,
 @SerializedName(FIELD_GUARD_NAME) val guardName: String = "",
 @SerializedName(FIELD_BORDER_COLOR) val borderColor: String = "#FFFFFF",
 @SerializedName(FIELD_WEIGHT) val weight: Int = 0,
 @SerializedName(FIELD_IS_AVAILABLE) val isAvailable: Int = 0,
 @SerializedName(FIELD_IMAGE_TIMESTAMP_XS) val imageTimestampXS: Long = 0L,
 @SerializedName(FIELD_IMAGE_TIMESTAMP_S) val imageTimestampS: Long = 0L) : Parcelable {

  companion object CREATOR : Parcelable.Creator<GuardConfig> {

    private const val FIELD_GUARD_TYPE = "guard_type" // int
    private const val FIELD_GUARD_NAME = "guard_name" // string
    private const val FIELD_BORDER_COLOR = "border_color" // string
    private const val FIELD_WEIGHT = "weight" // int
    private const val FIELD_IS_AVAILABLE = "is_available" // int
    private const val FIELD_IMAGE_TIMESTAMP_XS = "image_timestamp_xs" // long
    private const val FIELD_IMAGE_TIMESTAMP_S = "image_timestamp_s" // long

    /**
     * Reads in the exact order writeToParcel writes. The !! throws if a null string was written,
     * which writeToParcel never does because both string properties are non-null.
     */
    override fun createFromParcel(parcel: Parcel) = GuardConfig(parcel.readInt(),
                                                                parcel.readString()!!,
                                                                parcel.readString()!!,
                                                                parcel.readInt(),
                                                                parcel.readInt(),
                                                                parcel.readLong(),
                                                                parcel.readLong())

    override fun newArray(size: Int): Array<GuardConfig?> = arrayOfNulls(size)
  }

  // Only the value 1 counts as available; 0 or any other number hides the guard.
  val needShow: Boolean
    get() = isAvailable == 1

  // Computed on each access from guardType, the "xs" size tag and imageTimestampXS; imageUrlS does
  // the same with "s" and imageTimestampS.
  val imageUrlXS: String
    get() = GuardConfigApi.buildImageUrl(guardType, "xs", imageTimestampXS)

  val imageUrlS: String
    get() = GuardConfigApi.buildImageUrl(guardType, "s", imageTimestampS)

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(guardType)
    parcel.writeString(guardName)
    parcel.writeString(borderColor)
    parcel.writeInt(weight)
    parcel.writeInt(isAvailable)
    parcel.writeLong(imageTimestampXS)
    parcel.writeLong(imageTimestampS)
  }

  // Compares only guardType, so a config of type 3 named A equals one of type 3 named B; hashCode
  // returns guardType to stay consistent with this.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != GuardConfig::class.java) return false
    val guardConfig = other as GuardConfig
    return guardType == guardConfig.guardType
  }

  override fun hashCode(): Int = guardType
}
