/*
 * Holds one page of topic items with end and refresh flags. items and pageInfo can be null.
 */
package app.topic2

import app.model5.SignStateResult
import app.moment.TopicInfo

class TopicFeedResult(
    var isEnd: Boolean = false,
    var isRefresh: Boolean = false,
    var items: List<TopicInfo>?,
    var pageInfo: SignStateResult?,
    var managerId: Int = 0,    // 管理员用户ID
)
