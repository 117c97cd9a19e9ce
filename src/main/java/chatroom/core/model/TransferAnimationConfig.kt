/*
 * Describes one transfer animation entry, with each field bound to a snake_case JSON key through
 * SerializedName and given an empty or zero default.
 */
package chatroom.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransferAnimationConfig(
    @SerializedName("animation_id")
    val animationId: Int = 0,
    @SerializedName("animation_name")
    val animationName: String = "",         // 动画名称
    @SerializedName("filename")
    val filename: String = "",      // 动画文件名
    @SerializedName("file_type")
    val fileType: Int = 0       // 动画文件类型
)
