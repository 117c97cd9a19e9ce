/*
 * Carries the result of sending a prologue: content, today's count, free count and gold. Value
 * equality covers all four fields.
 */
package app.meet.model

class SendExpectBean(private val content: String? = "", val todayCount: Int = 0, val freeCount: Int = 0, private val gold: Int = 0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendExpectBean) return false

        if (content != other.content) return false
        if (todayCount != other.todayCount) return false
        if (freeCount != other.freeCount) return false
        if (gold != other.gold) return false

        return true
    }

    override fun hashCode(): Int {
        // A worked case: content null, todayCount 1, and the rest 0 gives 0, then 1, then 31, then
        // 961.
        var result = content?.hashCode() ?: 0
        result = 31 * result + todayCount
        result = 31 * result + freeCount
        result = 31 * result + gold
        return result
    }

    override fun toString(): String {
        return "SendExpectBean(content=$content, todayCount=$todayCount, freeCount=$freeCount, gold=$gold)"
    }
}
