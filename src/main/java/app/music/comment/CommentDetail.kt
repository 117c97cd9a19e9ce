/*
 * Turns a comment info record into a flat row object. fromCommentInfo sets a mode from the two
 * parent ids, copies values into mostly general-purpose fields, formats the insert time and maps
 * refer infos to MomentUser entries. The alias properties below read and write those same fields,
 * so a change made under either name shows under the other.
 */
package app.music.comment

import app.moment.MomentUser
import app.timeformat2.DateFormatter

class CommentDetail {

    /**
     * fromCommentInfo sets this to 2, 3, 4 or 0.
     */
    var mode = 0
    var roomId = 0
    var userId =0
    var musicName = ""
    var singerName = ""
    var content = ""
    var musicCount =0
    var userName =""
    var replyType = 0
    var musicTitle = ""
    var sourceId = 0
    var duration = 0
    var total = 0
    var replyUserName = ""
    var hasMore =false
    var replyCount = 0
    var pageIndex = 0
    /**
     * isPlaying, isFinished, musicName and singerName are not set by fromCommentInfo, so they keep
     * these defaults there.
     */
    var isPlaying = false
    var isMaster = false

    var isFinished = false
    var refers = listOf<MomentUser>()

    /*
     * The comment rows read some fields under a second name: the commenter id (musicCount), the
     * like count (duration), the time text (replyUserName), the liked flag (hasMore) and the
     * loading flag of a load-more row (isMaster).
     */
    var mUserId: Int
        get() = musicCount
        set(value) { musicCount = value }

    var likeCount: Int
        get() = duration
        set(value) { duration = value }

    var date: String
        get() = replyUserName
        set(value) { replyUserName = value }

    var isLiked: Boolean
        get() = hasMore
        set(value) { hasMore = value }

    var isLoading: Boolean
        get() = isMaster
        set(value) { isMaster = value }

    companion object {
        fun fromCommentInfo(info: AlnoMexInfo, pageIndex: Int): CommentDetail {
            val detail = CommentDetail()
            // Example: uplinkCommentId 0 with rootCommentId 7 gives mode 3, while a nonzero uplink
            // id with a zero root id matches no branch and gives 0.
            if (info.uplinkCommentId == 0 && info.rootCommentId == 0) {
                detail.mode = 2 //最外层的评论
            } else if (info.uplinkCommentId == 0 && info.rootCommentId != 0) {
                detail.mode = 3 //回复某人的评论
            } else if (info.uplinkCommentId != 0 && info.rootCommentId != 0) {
                detail.mode = 4 //评论楼中楼
            } else {
                detail.mode = 0
            }
            // roomId holds the comment id and userId the music id.
            detail.roomId = info.commentId
            detail.userId = info.musicId

            //评论内容
            detail.content = info.commentContent

            //评论人id
            detail.musicCount = info.userId

            //评论人的名字
            detail.userName = info.userName

            // The uplink user's id and name go into replyType and musicTitle.
            detail.replyType = info.uplinkUserId
            detail.musicTitle = info.uplinkUserName

            //被回复的评论
            detail.sourceId = info.uplinkCommentId

            //点赞数
            detail.duration = info.praiseNum

            detail.total = info.commentNum

            //根评论id
            detail.replyCount = info.rootCommentId

            //点赞状态
            detail.hasMore = info.isPraised

            //页面位置
            detail.pageIndex = pageIndex

            //评论时间
            detail.replyUserName = DateFormatter.formatTime(info.insertDt)

            detail.refers = toReferItems(info.referInfos)

            return detail

        }

        /**
         * Builds a new list with one MomentUser per refer info, in input order; an empty input
         * gives an empty list.
         */
        private fun toReferItems(list: List<AlnoMexReferInfo>): List<MomentUser> {
            val items = mutableListOf<MomentUser>()
            if (list.isNotEmpty()) {
                list.forEach {
                    val item = MomentUser(it.userId, it.userName)
                    items.add(item)
                }
            }
            return items
        }
    }
}
