/*
 * Holds one ornament record that Gson fills from snake_case JSON keys, and lets it be passed
 * between Android components as a Parcelable. writeToParcel writes all 26 constructor values in
 * declaration order, and CREATOR.createFromParcel reads them back by position in that same order,
 * so the two lists must always change together. isSelected and options are not constructor values
 * and are never written, so a copy rebuilt from a Parcel has false and an empty list.
 */
package app.ornament

import android.os.Parcel
import android.os.Parcelable
import app.ornament2.OrnamentOption
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. When Gson uses
 * that constructor, any key missing from the JSON keeps these defaults, for example ornamentType 7
 * and white name and description colours.
 */
class EnterRoomOrnament(
    @SerializedName("ornament_id")
    val ornamentId: Int = 0,

    @SerializedName("ornament_name")
    val ornamentName: String = "",

    @SerializedName("ornament_type")
    val ornamentType: Int = 7,

    @SerializedName("ornament_weight")
    val ornamentWeight: Int = 0,

    @SerializedName("get_type")
    val getType: Int = 0,

    @SerializedName("get_value")
    val getValue: Long = 0L,

    @SerializedName("get_text")
    val getText: String = "",

    @SerializedName("pay_gold_value")
    var payGoldValue: Int = 0,

    @SerializedName("vip_pay_gold_value")
    private var vipPayGoldValue: Int = 0,

    @SerializedName("pay_gift_value")
    var payGiftValue: Int = 0,

    @SerializedName("pay_gift_id")
    val payGiftId: Int = 0,

    @SerializedName("duration")
    var duration: Long = 0L,

    @SerializedName("animation_duration")
    val animationDuration: Int = 0,

    // 用户昵称颜色，默认#FFFFFF
    @SerializedName("user_name_color")
    val userNameColor: String = "#FFFFFF",

    // 描述文字颜色，默认#FFFFFF
    @SerializedName("desc_text_color")
    val descTextColor: String = "#FFFFFF",

    @SerializedName("is_new")
    private val isNew: Int = 0,

    @SerializedName("begin_dt")
    private val beginDt: String = "",

    @SerializedName("end_dt")
    private val endDt: String = "",

    @SerializedName("begin_timestamp")
    val beginTimestamp: Long = 0,

    @SerializedName("end_timestamp")
    val endTimestamp: Long = 0,

    @SerializedName("insert_timestamp")
    val insertTimestamp: Long = 0,

    @SerializedName("android_preview_timestamp")
    val previewTimestamp: Long = 0L,

    @SerializedName("android_left_image_timestamp_l")
    val leftImageTimestampBig: Long = 0L,

    @SerializedName("android_right_image_timestamp_l")
    val rightImageTimestampBig: Long = 0L,

    @SerializedName("android_left_image_timestamp")
    val leftImageTimestamp: Long = 0L,

    @SerializedName("android_right_image_timestamp")
    val rightImageTimestamp: Long = 0L
) : Parcelable, Serializable {

    // This is kept only in memory. In this class it is read only by toString.
    private var isSelected = false

    // 内部私有使用
    private val options: List<OrnamentOption> = ArrayList()

    // The label says EnterRoomSEBean, and several keys are spelled differently from the
    // properties, such as ornamentID, payGiftID, animDuration, beginDT and endDT, so log searches
    // must use these spellings.
    override fun toString(): String {
        return "EnterRoomSEBean(" +
                "ornamentID=$ornamentId, " +
                "ornamentName='$ornamentName', " +
                "ornamentType=$ornamentType, " +
                "ornamentWeight=$ornamentWeight, " +
                "getType=$getType, " +
                "getValue=$getValue, " +
                "getText='$getText', " +
                "payGoldValue=$payGoldValue, " +
                "vipPayGoldValue=$vipPayGoldValue, " +
                "payGiftValue=$payGiftValue, " +
                "payGiftID=$payGiftId, " +
                "duration=$duration, " +
                "animDuration=$animationDuration, " +
                "userNameColor='$userNameColor', " +
                "descTextColor='$descTextColor', " +
                "isNew=$isNew, " +
                "beginDT='$beginDt', " +
                "endDT='$endDt', " +
                "beginTimestamp=$beginTimestamp, " +
                "endTimestamp=$endTimestamp, " +
                "insertTimestamp=$insertTimestamp, " +
                "previewTimestamp=$previewTimestamp, " +
                "leftImageTimestampBig=$leftImageTimestampBig, " +
                "rightImageTimestampBig=$rightImageTimestampBig, " +
                "leftImageTimestamp=$leftImageTimestamp, " +
                "rightImageTimestamp=$rightImageTimestamp, " +
                "isSelected=$isSelected, " +
                "options=$options)"
    }

    // This returns 0 because none of the written values is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The write order is the layout that createFromParcel depends on. The private vipPayGoldValue,
    // isNew, beginDt and endDt are written too, and flags are not used.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(ornamentId)
            writeString(ornamentName)
            writeInt(ornamentType)
            writeInt(ornamentWeight)
            writeInt(getType)
            writeLong(getValue)
            writeString(getText)
            writeInt(payGoldValue)
            writeInt(vipPayGoldValue)
            writeInt(payGiftValue)
            writeInt(payGiftId)
            writeLong(duration)
            writeInt(animationDuration)
            writeString(userNameColor)
            writeString(descTextColor)
            writeInt(isNew)
            writeString(beginDt)
            writeString(endDt)
            writeLong(beginTimestamp)
            writeLong(endTimestamp)
            writeLong(insertTimestamp)
            writeLong(previewTimestamp)
            writeLong(leftImageTimestampBig)
            writeLong(rightImageTimestampBig)
            writeLong(leftImageTimestamp)
            writeLong(rightImageTimestamp)
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
    // machinery looks up.
    companion object CREATOR : Parcelable.Creator<EnterRoomOrnament> {
        /**
         * Values are read by position. For example, the second value is ornamentName, and the 14th
         * and 15th are userNameColor and descTextColor. The !! calls throw if a string slot holds
         * null, which writeToParcel does not produce because every string property is non-null.
         */
        override fun createFromParcel(source: Parcel): EnterRoomOrnament {
            return EnterRoomOrnament(
                source.readInt(), source.readString()!!, source.readInt(), source.readInt(), source.readInt(),
                source.readLong(), source.readString()!!, source.readInt(), source.readInt(), source.readInt(),
                source.readInt(), source.readLong(), source.readInt(), source.readString()!!, source.readString()!!,
                source.readInt(), source.readString()!!, source.readString()!!, source.readLong(), source.readLong(),
                source.readLong(), source.readLong(), source.readLong(), source.readLong(), source.readLong(),
                source.readLong()
            )
        }

        /**
         * The framework gets an array of the requested size, filled with nulls.
         */
        override fun newArray(size: Int): Array<EnterRoomOrnament?> {
            return arrayOfNulls(size)
        }
    }

}
