/*
 * Holds one room background entry, whose integer type and acquisition codes are turned into enums
 * by fromCode lookups on demand. Unknown codes never throw: they fall back to Default or Free. The
 * unlocked flag sits outside the constructor, so it travels apart from the serialized data fields.
 */
package chatroom.core.model

import androidx.annotation.Keep
import app.model.MagicInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RoomBgInfo(
    var roomBgId: Int = 0,              // 背景 ID
    var backgroundName: String = "",    // 背景名称
    var backgroundUrl: String? = null,    // 背景地址
    var bgTypeId: Int = 0,              // 背景类型 ID
    var bgTypeName: String? = null,       // 背景类型名称
    @SerializedName("get_type")
    var getType: Int = 0,               // 获取类型：0-免费，1-点赞赠送，2-礼物赠送
    @SerializedName("get_value")
    var getValue: Int = 0,
    var magicInfoList: List<MagicInfo> = listOf()
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; two entries
     * differing only in unlocked compare equal.
     */
    var unlocked: Boolean = false

    /**
     * The type ID constants repeat the BgType codes, e.g. CUSTOM_TYPE_ID -1 matches BgType.Custom.
     */
    companion object {
        const val CUSTOM_BG_ID = 999
        const val DEFAULT_TYPE_ID = 0   // 默认
        const val STATIC_TYPE_ID = 1    // 静态
        const val DYNAMIC_TYPE_ID = 2   // 动态
        const val CUSTOM_TYPE_ID = -1   // 自定义
        const val DEFAUlT_BG_ID = 0
    }

    enum class BgType(val code: Int) {
        Custom(-1),     // 自定义
        Default(0),     // 默认
        Static(1),      // 静态
        Dynamic(2);     // 动态

        companion object {
            fun fromCode(code: Int): BgType {
                // Linear scan over the four values; an unmatched code such as 5 returns Default,
                // the same result as code 0.
                BgType.values().forEach { if (it.code == code) return it }
                return Default
            }
        }
    }

    enum class AcquireType(val code: Int) {
        Free(0),        // 免费
        Praise(1),      // 点赞赠送
        Gift(2);

        companion object {
            fun fromCode(code: Int): AcquireType {
                // An unmatched getType such as 3 returns Free, so it reads as a free background.
                AcquireType.values().forEach { if (it.code == code) return it }
                return Free
            }
        }
    }

    fun getBgTypeEnum() = BgType.fromCode(bgTypeId)

    fun getGetTypeEnum() = AcquireType.fromCode(getType)

    /**
     * Leaves out unlocked, matching the data-class fields only.
     */
    override fun toString(): String =
        "RoomBgInfo(roomBgId=$roomBgId, backgroundName='$backgroundName', backgroundUrl=$backgroundUrl, " +
            "bgTypeId=$bgTypeId, bgTypeName=$bgTypeName, getType=$getType, getValue=$getValue, " +
            "magicInfoList=$magicInfoList)"
}
