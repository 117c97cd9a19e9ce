package app.message.data

/**
 * One past message of the official team account, as the history list returns it: the send time
 * in milliseconds, the text, and the JSON of its picture, articles and action.
 */
class TeamHistoryItem(
    val time: Long = 0,
    val text: String = "",
    val json: String = "{}"
)
