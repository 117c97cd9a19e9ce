/*
 * Selection item that holds one of several data kinds under a type tag and a select flag;
 * getImageUrl turns the held object into a seat image path through
 * IntimateFriendManager.getSeatPath.
 */
package profile.model

import androidx.annotation.Keep
import app.galvador.ScheduleInfo
import app.intimate.IntimateFriendManager

@Keep
data class BestFriendSpaceSelectBean(
    var type: Int,
    var dataBean: Any?,
    var select: Boolean
) {
    fun getImageUrl(): String? {
        return dataBean.run {
            // Only LimitRelationModel passes 1 as the first getSeatPath argument; any other
            // dataBean, null included, gives no URL.
            when (this) {
                is BestFriendModel -> {
                    IntimateFriendManager.getSeatPath(0, this.type, this.currentExp)
                }

                is LimitRelationModel -> {
                    IntimateFriendManager.getSeatPath(1, this.limitRelationID, 0)
                }

                is ScheduleInfo -> {
                    IntimateFriendManager.getSeatPath(0, 0, this.startIndex)
                }

                else -> {
                    null
                }
            }
        }
    }
}
