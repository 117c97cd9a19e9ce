/*
 * Gson-mapped skin description that can also be passed between Android components as a Parcelable.
 * The secondary constructor reads the fields in exactly the order writeToParcel writes them: three
 * ints, two strings, an int, a string, an int, a string, then a byte. Any change to the fields
 * must update both sides in the same order, or the values shift into the wrong properties.
 */
package backpack.lock

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 皮肤信息
 *
 * @property configId      皮肤配置ID
 * @property orderId       皮肤排序
 * @property resFilename   资源文件名
 * @property resMd5        资源MD5
 * @property skinId        皮肤ID
 * @property skinName      皮肤名字
 * @property roomType      房间类型
 * @property thumbFilename 皮肤主题配图
 * @property unlocked      是否解锁
 */
class SkinInfo(
    @SerializedName("config_id") val configId: Int = 0,
    @SerializedName("get_value") val getValue: Int= 0,
    @SerializedName("order_id") val orderId: Int = 0,
    @SerializedName("res_filename") val resFilename: String = "",
    @SerializedName("res_md5") val resMd5: String = "",
    @SerializedName("skin_id") val skinId: Int = 0,
    @SerializedName("skin_name") val skinName: String = "",
    @SerializedName("room_type") val roomType: Int = 0,
    @SerializedName("thumb_filename") val thumbFilename: String = "",
    @SerializedName("isUnlocked") var unlocked: Boolean = false,
) : Parcelable {
    /**
     * A null string that is read back becomes an empty string, and any nonzero byte counts as
     * unlocked.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(configId)
        dest.writeInt(getValue)
        dest.writeInt(orderId)
        dest.writeString(resFilename)
        dest.writeString(resMd5)
        dest.writeInt(skinId)
        dest.writeString(skinName)
        dest.writeInt(roomType)
        dest.writeString(thumbFilename)
        // unlocked is written as the byte 1 or 0, which the != 0 test turns back into a boolean
        // when reading.
        dest.writeByte(if (unlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so that the Android framework finds it as the class's static Parcelable
     * creator.
     */
    companion object CREATOR : Parcelable.Creator<SkinInfo> {
        override fun createFromParcel(parcel: Parcel): SkinInfo {
            return SkinInfo(parcel)
        }

        override fun newArray(size: Int): Array<SkinInfo?> {
            return arrayOfNulls(size)
        }
    }

}
