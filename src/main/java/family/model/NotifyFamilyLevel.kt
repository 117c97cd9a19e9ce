package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 家族升级
 **/
@Keep
data class NotifyFamilyLevel(
    @SerializedName("_familyLevel")
    val familyLevel: Int = 0,       // 家族等级
    @SerializedName("_isUpdate")
    val isUpdate: Int = 0           // 是否更新
)
