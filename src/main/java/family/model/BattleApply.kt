/*
 * Describes one family's battle application as parsed by Gson, and tracks how long remains before
 * it is auto-refused ten minutes after applyDT. onCheckAutoRefuse computes the remaining seconds,
 * stores a clamped copy for display and reports expiry. getShowAutoRefuseLeftSeconds then returns
 * that last stored value. Equality and hashing depend only on familyID.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

@Keep
data class BattleApply(
    @SerializedName("_familyID")
    val familyID: Int = 0,
    @SerializedName("_familyName")
    val familyName: String = "",
    @SerializedName("_familyAvatar")
    val familyAvatar: String = "",
    @SerializedName("_familyLevel")
    val familyLevel: Int = 0,
    @SerializedName("_familyMemberCnt")
    val familyMemberCnt: Int = 0,
    @SerializedName("_combatPoints")
    val combatPoints: Long = 0,
    @SerializedName("_isApply")//0 同意进入上传列表 1 拒绝
    var isApply: Int = 0,
    @SerializedName("_applyDT")
    val applyDT: Long = 0//申请时间戳,单位为秒。
) : Serializable {


    private val autoRefuseLeftSeconds: Long
        get() {
            // _applyDT 申请时间戳。单位为秒；
            // 申请过期的时间为 10 * 60 秒；
            val timeOutTS: Long = applyDT + 10 * 60
            // Current time in epoch seconds, the same unit as applyDT. For example, applyDT 1000
            // and now 1300 leave 1000 + 600 - 1300 = 300.
            val currentDT: Int = (System.currentTimeMillis() / 1000).toInt()
            return timeOutTS - currentDT
        }

    private var showAutoRefuseLeftSeconds = 600L

    fun getShowAutoRefuseLeftSeconds(): Long {
        return showAutoRefuseLeftSeconds
    }

    /**
     * 用于设置UI界面上显示的值,不准确.默认是600s.
     */
    private fun setShowAutoRefuseLeftSeconds(showAutoRefuseLeftSeconds: Long) {
        // Clamped to 0..600, so -5 becomes 0 and 700 becomes 600.
        this.showAutoRefuseLeftSeconds = min(max(showAutoRefuseLeftSeconds, 0), 600)
    }

    /**
     * 是否同意进入待处理榜上传
     */
    fun isApplyBool(): Boolean {
        return isApply == 0
    }

    fun onCheckAutoRefuse(): Boolean {
        val seconds = autoRefuseLeftSeconds
        setShowAutoRefuseLeftSeconds(seconds)
        return seconds <= 0//认为到达过期时间,自动拒绝响应.
    }

    //isValid是否有效,判断familyID是否有效.
    fun isValid(): Boolean {
        return familyID > 0
    }

    /**
     * Uses familyID alone, matching equals, so two entries for the same family count as duplicates
     * in sets and maps.
     */
    override fun hashCode(): Int {
        return familyID
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BattleApply
        return familyID == other.familyID
    }

}
