/*
 * Data holder for one message entry: attachment name and type, message text and id.
 */
package accuse2

data class MsgAccuseContent(
    val attachName: String = "",
    val attachType: Int = 0,
    val msgContent: String = "",
    val msgId: Long = 0
)
