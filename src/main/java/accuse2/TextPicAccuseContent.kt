/*
 * Mutable holder that combines user fields for both parties, a proof string, and lists of message
 * and image entries; every field defaults to zero or empty.
 */
package accuse2

data class TextPicAccuseContent(
    var userId: Int = 0,
    var userName: String = "",
    var relation: Int = 0,
    var reportedId: Int = 0,
    var reportedName: String = "",
    var grade: Int = 0,
    var wealth: Long = 0,
    var userFrom: Int = 0,
    var gender: Int = 0,
    var proof: String = "",
    var msgList: List<MsgAccuseContent> = emptyList(),
    var imgList: List<ImgAccuseContent> = emptyList(),
)
