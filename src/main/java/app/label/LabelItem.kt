/*
 * Represents one label that Android can parcel. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR exposes that constructor to the framework.
 * isEnabled and isChecked are separate flags, and only isEnabled is parceled, so a restored item
 * is always unchecked. Equality and hashing use labelName alone.
 */
package app.label

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

class LabelItem : Parcelable {

    val id: Int

    val labelName: String
    val color: String
    val sortIndex: Int
    var isEnabled: Boolean
    //2 代表特殊标签
    val status: Int

    private var isChecked: Boolean = false
    var usedCount: Int
    //解析后的颜色值
    val colorValue: Int
        get() = Color.parseColor(color)

    val isSpecial: Boolean
        get() = status == 2

    constructor(id: Int, labelName: String, color: String, sortIndex: Int, isEnabled: Boolean = false, count: Int = 0, status: Int = 0) {
        this.id = id
        this.labelName = labelName
        this.color = color
        this.sortIndex = sortIndex
        this.isEnabled = isEnabled
        this.usedCount = count
        this.status = status
    }

    fun toggleEnabled() {
        isEnabled = !isEnabled
    }

    fun isChecked(): Boolean {
        return isChecked
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    /**
     * Null strings fall back to an empty name and the color #f5f5f5, so colorValue can still parse
     * a restored item. Any nonzero byte reads back as enabled.
     */
    constructor(parcel: Parcel) : this(
            id = parcel.readInt(),
            labelName = parcel.readString() ?: "",
            color = parcel.readString() ?: "#f5f5f5",
            sortIndex = parcel.readInt(),
            isEnabled = parcel.readByte() != 0.toByte(),
            count = parcel.readInt(),
            status = parcel.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(labelName)
        writeString(color)
        writeInt(sortIndex)
        writeByte((if (isEnabled) 1 else 0).toByte())
        writeInt(usedCount)
        writeInt(status)
    }

    /**
     * Items with the same labelName count as equal even when their id, color or status differ. A
     * null other gives false, because the name is compared with null.
     */
    override fun equals(other: Any?): Boolean {
        return labelName == (other as LabelItem?)?.labelName
    }

    override fun hashCode(): Int {
        return labelName.hashCode()
    }

    /**
     * A companion named CREATOR becomes the static field that Android looks up to rebuild
     * Parcelable instances.
     */
    companion object CREATOR : Parcelable.Creator<LabelItem> {
        override fun createFromParcel(parcel: Parcel): LabelItem = LabelItem(parcel)
        override fun newArray(size: Int): Array<LabelItem?> = arrayOfNulls(size)
    }
}
