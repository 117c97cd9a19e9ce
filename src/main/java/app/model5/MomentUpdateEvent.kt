package app.model5

/**
 * Sent with message 48800001 after a topic is followed or unfollowed: the topic (theme) id and its
 * new follow state. The moment list reads the same two values as topic id and follow status.
 */
class MomentUpdateEvent(val themeId: Int, val follow: Int) {

    val topicId: Int
        get() = themeId

    val status: Int
        get() = follow
}
