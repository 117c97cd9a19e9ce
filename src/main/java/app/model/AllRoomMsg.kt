/*
 * Carries one message with its sender, room, send time, sequence and type fields, compared by
 * value.
 */
package app.model

class AllRoomMsg(
    val content: String = "",
    val userId: Int = 0,
    val roomId: Int = 0,
    val sendTime: Long = 0,
    val seqId: Int = 0,
    val type: Int = 0,
    val allRoomType: Int = 0
) {
    /**
     * label, extraFlag and remark are mutable and excluded from equals, hashCode and toString, so
     * messages differing only in them are equal.
     */
    var label: String? = ""

    var extraFlag: Int = 0

    var remark: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllRoomMsg) return false

        if (content != other.content) return false
        if (userId != other.userId) return false
        if (roomId != other.roomId) return false
        if (sendTime != other.sendTime) return false
        if (seqId != other.seqId) return false
        if (type != other.type) return false
        if (allRoomType != other.allRoomType) return false

        return true
    }

    /**
     * Combines the same seven fields as equals with the 31 multiplier, so equal messages always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + userId
        result = 31 * result + roomId
        result = 31 * result + sendTime.hashCode()
        result = 31 * result + seqId
        result = 31 * result + type
        result = 31 * result + allRoomType
        return result
    }

    override fun toString(): String {
        // Prints sendTime under the label sendDt.
        return "AllRoomMsg(content=$content, userId=$userId, roomId=$roomId, sendDt=$sendTime, seqId=$seqId, type=$type, allRoomType=$allRoomType)"
    }
}
