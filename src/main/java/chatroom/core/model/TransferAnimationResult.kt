/*
 * Gson maps the JSON keys code and list into this result; code defaults to 0 only in Kotlin
 * constructor calls.
 */
package chatroom.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransferAnimationResult(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("list")
    val list: List<TransferAnimationConfig>
)
