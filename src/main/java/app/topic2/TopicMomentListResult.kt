/*
 * Holds one page of moments with end and refresh flags and a symbol, plus topic and manager IDs.
 */
package app.topic2

import app.moment.MomentInfo
import java.util.ArrayList

data class TopicMomentListResult(
    var isEnd: Boolean,
    var isRefresh: Boolean,
    var moments: ArrayList<MomentInfo>,
    var symbol: String,
    var topicId: String = "",
    var managerId: Int = 0,
)
