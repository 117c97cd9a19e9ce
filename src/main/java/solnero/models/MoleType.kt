package solnero.models

import androidx.annotation.Keep

/**
 * 地鼠类型
 *
 * @param field 响应字段
 * @param hitCount 需要多少次打地鼠事件，才算打中地鼠
 */
@Keep
enum class MoleType(val field: Int, val hitCount: Int) {

    /** 普通 */
    Normal(1, 1),

    /** 快速 */
    Fast(2, 1),

    /** 戴安全帽 */
    Helmet(3, 2);

    /** 是否完成被击中。当 @param critCount 大于等于 [hitCount] 时，为真 */
    fun isHitComplete(critCount: Int) = critCount >= hitCount

    companion object {
        /**
         * A null or unknown field falls back to Normal, so fromField(7) returns Normal.
         */
        fun fromField(field: Int?): MoleType {
            values().forEach {
                if (it.field == field) {
                    return it
                }
            }
            return Normal
        }
    }
}
