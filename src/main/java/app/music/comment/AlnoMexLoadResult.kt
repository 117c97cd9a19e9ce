/*
 * Immutable outcome of one comment load: the last comment id, a finished flag, the fetched data,
 * the request parameters for a later load and the click flag.
 */
package app.music.comment

/**
 * @param data 拉到的评论数据
 * @param sendParam 拉取参数（再次拉取可能用到）
 * @param isCommentClick 是否点击了评论标签（用于初始化时动作确定）
 */
data class AlnoMexLoadResult(
    val lastCommentId: Int = 0,
    val isFinish: Boolean = false,
    val data: CommentDetail? = null,
    val sendParam: SendAlnoMexParam? = null,
    val isCommentClick: Boolean = false
) {
    /**
     * Fields are listed by hand, so a new constructor field must be added here too.
     */
    override fun toString(): String {
        return "AlnoMexLoadResult(lastCommentId=$lastCommentId, isFinish=$isFinish, data=$data, sendParam=$sendParam, isCommentClick=$isCommentClick)"
    }
}
