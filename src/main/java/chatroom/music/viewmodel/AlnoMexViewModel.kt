/*
 * Loads music comment threads through AlnoMexApi callbacks, turns each response into a flat list
 * of CommentDetail rows and pushes results through private shared flows that the UI observes as
 * main-thread LiveData. The first page with a pinned comment fires two requests at once, a comment
 * list and one comment's detail, and whichever callback runs second merges both using the stored
 * pageInfo and hotInfo plus the isRefreshingList and isLoadingPage flags. A shared commentIds set
 * drops comments already shown across pages, replies and sent messages. Send, delete, praise and
 * report each have a result handler that emits to its flow or shows a toast.
 */
package chatroom.music.viewmodel

import analytics.LogHelper2.LogCode
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import api.sync.GsonHolder
import app.api.HttpResult
import app.api.TraceLogger
import app.context.AppContext
import app.music.comment.CommentDetail
import app.music.comment.AlnoMexDetailResponseInfo
import app.music.comment.AlnoMexInfo
import app.music.comment.AlnoMexLoadResult
import app.music.comment.AlnoMexMomentInfo
import app.music.comment.AlnoMexResponseInfo
import app.music.comment.SendAlnoMexParam
import app.room.TimeFormatter
import app.session.MomentManager
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import alnomex.AlnoMexApi
import java.util.Collections
import java.util.HashSet

/**
 * 音乐留言聊天室ViewModel
 **/
class AlnoMexViewModel : ViewModel() {

    /**
     * Each flow item pairs an AlnoMexLoadResult, built from the page cursor and the finish flag,
     * with the rows to show; a null item or null list means the load failed.
     */
    private val commentListFlow =
        MutableSharedFlow<Pair<AlnoMexLoadResult, MutableList<CommentDetail>?>?>()

    private val replyListFlow =
        MutableSharedFlow<Pair<AlnoMexLoadResult, MutableList<CommentDetail>?>?>()

    private val pinnedListFlow =
        MutableSharedFlow<Pair<AlnoMexLoadResult, MutableList<CommentDetail>?>?>()

    private val deleteResultFlow = MutableSharedFlow<Pair<AlnoMexLoadResult, Boolean>>()

    private val sendResultFlow = MutableSharedFlow<Pair<AlnoMexLoadResult, Int>>()

    private val reportResultFlow = MutableSharedFlow<Int>()

    private val praiseResultFlow = MutableSharedFlow<CommentDetail>()

    /**
     * The flows have no replay, so a value emitted while its LiveData is not collecting is not
     * delivered later.
     */
    val commentListLiveData = commentListFlow.asLiveData(Dispatchers.Main)
    val pinnedListLiveData = pinnedListFlow.asLiveData(Dispatchers.Main)
    val replyListLiveData = replyListFlow.asLiveData(Dispatchers.Main)
    val deleteResultLiveData = deleteResultFlow.asLiveData(Dispatchers.Main)
    val sendResultLiveData = sendResultFlow.asLiveData(Dispatchers.Main)
    val reportResultLiveData = reportResultFlow.asLiveData(Dispatchers.Main)
    val praiseResultLiveData = praiseResultFlow.asLiveData(Dispatchers.Main)

    /**
     * Synchronized because it is written both from Dispatchers.Default coroutines and from
     * main-thread ones. Root comments are keyed by their id and nested replies by "root_comment",
     * for example root 12 and reply 345 give "12_345".
     */
    private val commentIds: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /**
     * Updated from every loaded page in emitCommentPage and reused as the song name when a sent
     * comment is shared as a moment.
     */
    var songName = ""
        private set
    var singerName = ""
    /**
     * Set by the list callback and the pinned-detail callback of a first-page load, so each can
     * tell whether the other has already run.
     */
    private var isRefreshingList = false
    private var isLoadingPage = false

    /**
     * Results of the two first-page requests, held until both have arrived and can be merged by
     * emitPinnedComments.
     */
    private var pageInfo: AlnoMexResponseInfo? = null
    private var hotInfo: AlnoMexDetailResponseInfo? = null

    /**
     * Ignores a request with no user, no comment and no music name. With no user and no music name
     * it loads the first page around commentId; otherwise it loads a user's or a song's list, and
     * loadmore picks the pinned flow with a header row over the plain comment flow.
     */
    fun loadComments(
        userId: Int,
        commentId: Int,
        pageIndex: Int,
        loadmore: Boolean,
        musicName: String,
        highLight: Boolean
    ) {
        //加载留言为空判断
        if (userId == 0 && commentId == 0 && TextUtils.isEmpty(musicName)) {
            return
        }

        //首页判断
        if (userId == 0 && TextUtils.isEmpty(musicName)) {
            // State from an earlier first-page load is cleared before both requests start, so a
            // late callback of the old load cannot merge with the new one.
            pageInfo = null
            hotInfo = null
            isRefreshingList = false
            isLoadingPage = false
            AlnoMexApi.getAlnoMexList(0, commentId, pageIndex) {
                launchCommentListRefresh(this, highLight, it)
            }
            AlnoMexApi.getCommentDetail(commentId) {
                launchCommentListPage(this, highLight, it)
            }
        } else {
            // commentId is sent as 0 here, so only userId, pageIndex and musicName select the
            // list.
            AlnoMexApi.getAlnoMexList(userId, 0, pageIndex, musicName) {
                launchCommentList(this, loadmore, highLight, it)
            }
        }
    }

    /**
     * data is the row the replies belong to and is echoed back in the result so the UI knows where
     * to insert them.
     */
    fun loadReplies(rootCommentId: Int, pageIndex: Int, data: CommentDetail, highLight: Boolean) {
        AlnoMexApi.getSubCommentList(rootCommentId, pageIndex) {
            launchReplyList(this, data, highLight, pageIndex, it)
        }
    }

    /**
     * Always loads from page 0 with loadmore true, so search results go to the pinned flow and
     * begin with a header row.
     */
    fun searchComments(userId: Int, commentId: Int, musicName: String, highLight: Boolean) {
        loadComments(userId, commentId, 0, true, musicName, highLight)
    }

    fun deleteComment(rootCommentId: Int, data: CommentDetail) {
        AlnoMexApi.deleteComment(rootCommentId) {
            launchDeleteComment(this, data, it)
        }
    }

    fun sendComment(
        param: SendAlnoMexParam,
        relpyComment: CommentDetail?,
        shareMoment: Boolean
    ) {
        AlnoMexApi.sendComment(param) {
            handleSendResult(param, this, relpyComment, shareMoment, it)
        }
    }

    fun praiseComment(comment: CommentDetail) {
        // The comment is identified to the server by its roomId.
        AlnoMexApi.praiseComment(comment.roomId) {
            launchPraiseComment(this, comment, it)
        }
    }

    fun reportComment(comment: CommentDetail) {
        AlnoMexApi.reportComment(comment) {
            handleReportResult(this, comment, it)
        }
    }

    /**
     * Header row first when hasTop is set, then the page's comments that are not yet in
     * commentIds, each tagged with the page's lastCommentId as its cursor.
     */
    private fun collectComments(
        pageInfo: AlnoMexResponseInfo,
        hasTop: Boolean
    ): MutableList<CommentDetail> {
        val commentDetails = mutableListOf<CommentDetail>()

        //组装页面头部
        if (hasTop) {
            addTopMsg(commentDetails, pageInfo)
        }

        //组装留言列表
        val rootComments = convertComments(pageInfo.lastCommentId, pageInfo.commentList)
        if (rootComments.isNotEmpty()) {
            commentDetails.addAll(rootComments)
        }
        return commentDetails
    }

    /**
     * Builds the pinned thread: the root comment, then its unseen sub-comments, then a mode 5 row
     * when finish is 1. The root's key is added without a duplicate check, so a later page holding
     * the same comment skips it.
     */
    private fun buildTopComments(hotComment: AlnoMexDetailResponseInfo): MutableList<CommentDetail> {
        val commentDetails = mutableListOf<CommentDetail>()
        hotComment.comment?.let { rootComment ->
            val topMsg = CommentDetail.fromCommentInfo(rootComment, 0)
            commentIds.add(topMsg.roomId.toString())
            commentDetails.add(topMsg)

            val subComments = hotComment.subCommentList
            if (!subComments.isNullOrEmpty()) {
                //开启楼中楼
                topMsg.isPlaying = true
                val subCommentDetails = convertComments(hotComment.lastCommentId, subComments)
                commentDetails.addAll(subCommentDetails)

                if (hotComment.finish == 1) {
                    //添加查看更多分隔符
                    val commentDetail = CommentDetail()
                    commentDetail.mode = 5
                    commentDetail.isMaster = false
                    // The mode 5 row carries the root's roomId in replyCount and the reply cursor
                    // in pageIndex, which a later loadReplies call can take as rootCommentId and
                    // pageIndex.
                    commentDetail.replyCount = topMsg.roomId
                    commentDetail.pageIndex = hotComment.lastCommentId
                    commentDetails.add(commentDetail)
                }
            }
        }
        return commentDetails
    }

    private fun convertComments(
        pageIndex: Int,
        subComments: List<AlnoMexInfo>
    ): MutableList<CommentDetail> {
        val commentDetails = mutableListOf<CommentDetail>()
        if (subComments.isNotEmpty()) {
            for (alnoMexInfo in subComments) {
                // The key shape must match the one in emitSendResult, or a just-sent reply would
                // show again when its page loads.
                val commentId = if (alnoMexInfo.rootCommentId != 0) {
                    //楼中楼评论
                    "${alnoMexInfo.rootCommentId}_${alnoMexInfo.commentId}"
                } else {
                    "${alnoMexInfo.commentId}"
                }
                // add returns false for a key already present, which keeps a comment from
                // appearing twice across pages.
                if (commentIds.add(commentId)) {

                    val commentDetail =
                        CommentDetail.fromCommentInfo(alnoMexInfo, pageIndex)
                    commentDetails.add(commentDetail)
                }
            }
        }
        return commentDetails
    }

    /**
     * The header uses userId to hold musicId; isFinished is true when the page brought no
     * comments.
     */
    private fun addTopMsg(
        commentDetails: MutableList<CommentDetail>,
        pageInfo: AlnoMexResponseInfo
    ) {
        val topMsg = CommentDetail()
        topMsg.mode = 1
        topMsg.userId = pageInfo.musicId
        topMsg.musicName = pageInfo.musicName
        topMsg.singerName = pageInfo.singerName
        topMsg.total = pageInfo.commentNum
        topMsg.pageIndex = pageInfo.lastCommentId
        topMsg.isFinished = pageInfo.commentList.isEmpty()
        commentDetails.add(topMsg)
    }


    private fun launchDeleteComment(
        viewModel: AlnoMexViewModel,
        commentDetail: CommentDetail,
        result: HttpResult<Boolean>
    ) {
        MainScope().launch(Dispatchers.Default) {
            // Both outcomes emit the same result object and differ only in the Boolean; the
            // MessageProxy message is sent only after a successful delete.
            if (!result.isSuccess) {
                viewModel.deleteResultFlow.emit(
                    Pair(AlnoMexLoadResult(0, false, commentDetail, null, false), false)
                )
            } else {
                MessageProxy.sendEmptyMessage(40121061)
                viewModel.deleteResultFlow.emit(
                    Pair(AlnoMexLoadResult(0, false, commentDetail, null, false), true)
                )
            }
        }
    }

    /**
     * searchLoad decides the target flow for both success and failure, so the UI waiting on that
     * flow always gets an answer.
     */
    private fun launchCommentList(
        viewModel: AlnoMexViewModel,
        searchLoad: Boolean,
        highLight: Boolean,
        result: HttpResult<AlnoMexResponseInfo>
    ) {
        MainScope().launch(Dispatchers.Default) {
            if (result.isSuccess) {
                viewModel.emitCommentPage(result, searchLoad, highLight)
            } else {
                if (searchLoad) {
                    viewModel.pinnedListFlow.emit(null)
                } else {
                    viewModel.commentListFlow.emit(null)
                }
            }
        }
    }

    private fun launchCommentListRefresh(
        viewModel: AlnoMexViewModel,
        highLight: Boolean,
        result: HttpResult<AlnoMexResponseInfo>
    ) {
        // Runs on the main dispatcher like launchCommentListPage, so the two callbacks never
        // interleave and the flag checks see each other's writes.
        MainScope().launch {
            viewModel.isRefreshingList = true
            if (!result.isSuccess || result.obj == null) {
                viewModel.pinnedListFlow.emit(null)
                // A pinned-detail callback that already ran is reset here since no merge can
                // happen any more.
                if (viewModel.isLoadingPage) {
                    viewModel.hotInfo = null
                    viewModel.isRefreshingList = false
                    viewModel.isLoadingPage = false
                }
            } else {
                viewModel.pageInfo = result.obj
                viewModel.singerName = viewModel.pageInfo?.singerName ?: ""
                // The detail request already failed (it set isLoadingPage but left hotInfo null),
                // so the page is shown with its header and no pinned thread.
                if (viewModel.isLoadingPage && viewModel.hotInfo == null) {
                    val newResult = HttpResult<AlnoMexResponseInfo>()
                    newResult.isSuccess = true
                    newResult.obj = viewModel.pageInfo
                    viewModel.emitCommentPage(newResult, true, highLight)
                    viewModel.pageInfo = null
                    viewModel.hotInfo = null
                    viewModel.isRefreshingList = false
                    viewModel.isLoadingPage = false
                } else if (viewModel.hotInfo != null) {
                    viewModel.emitPinnedComments()
                    viewModel.isRefreshingList = false
                    viewModel.isLoadingPage = false
                }
            }
        }
    }

    private fun launchCommentListPage(
        viewModel: AlnoMexViewModel,
        highLight: Boolean,
        result: HttpResult<AlnoMexDetailResponseInfo>
    ) {
        MainScope().launch {
            viewModel.isLoadingPage = true
            if (!result.isSuccess || result.obj == null) {
                // Code 102 on the detail request shows a toast and the page is still shown without
                // a pinned thread.
                if (result.code == 102) {
                    ToastUtil.showToastRes(R.string.vst_string_music_comment_has_delete)
                }
                // Only merges once the list callback has run and kept its page; otherwise the list
                // callback emits on its own arrival.
                if (viewModel.isRefreshingList && viewModel.pageInfo != null) {
                    val newResult = HttpResult<AlnoMexResponseInfo>()
                    newResult.isSuccess = true
                    newResult.obj = viewModel.pageInfo
                    viewModel.emitCommentPage(newResult, true, highLight)
                    viewModel.pageInfo = null
                    viewModel.isRefreshingList = false
                    viewModel.isLoadingPage = false
                }
            } else {
                viewModel.hotInfo = result.obj
                // With pageInfo still null the list has not arrived yet, and
                // launchCommentListRefresh will do the merge.
                if (viewModel.pageInfo != null) {
                    viewModel.emitPinnedComments()
                    viewModel.isRefreshingList = false
                    viewModel.isLoadingPage = false
                }
            }
        }
    }

    private fun launchReplyList(
        viewModel: AlnoMexViewModel,
        data: CommentDetail,
        expand: Boolean,
        pageIndex: Int,
        result: HttpResult<AlnoMexResponseInfo>
    ) {
        MainScope().launch(Dispatchers.Default) {
            if (result.isSuccess) {
                viewModel.emitReplyPage(result, data, expand)
            } else {
                // On failure the requested pageIndex is echoed back with a null list so the UI can
                // keep its cursor for that thread.
                viewModel.replyListFlow.emit(
                    Pair(
                        AlnoMexLoadResult(
                            pageIndex,
                            false,
                            data,
                            null,
                            expand
                        ), null
                    )
                )
            }
        }
    }

    private fun launchPraiseComment(
        viewModel: AlnoMexViewModel,
        commentDetail: CommentDetail,
        result: HttpResult<Boolean>
    ) {
        MainScope().launch {
            // Only a success that also carries code 102 emits, and the praised row is returned
            // unchanged for the UI to update.
            if (result.isSuccess && result.code == 102)
                viewModel.praiseResultFlow.emit(commentDetail)
        }
    }

    private fun handleReportResult(
        viewModel: AlnoMexViewModel,
        commentDetail: CommentDetail,
        result: HttpResult<Boolean>
    ) {
        if (result.isSuccess) {
            ToastUtil.showToastRes(R.string.vst_string_accuse_success)
        } else {
            // Code -2 is passed on as the comment's roomId through reportResultFlow instead of a
            // toast.
            if (result.code == -2) {
                MainScope().launch { viewModel.reportResultFlow.emit(commentDetail.roomId) }
            } else {
                ToastUtil.showToastRes(R.string.vst_string_accuse_failed)
            }
        }
    }

    private fun handleSendResult(
        alnoMexParam: SendAlnoMexParam,
        viewModel: AlnoMexViewModel,
        replyComment: CommentDetail?,
        sendMoment: Boolean,
        result: HttpResult<Int>
    ) {
        // The trace is logged before the result is checked, so a failed send with refers is logged
        // with comment id 0.
        val commentId = result.obj ?: 0
        if (alnoMexParam.refers.isNotEmpty()) {
            TraceLogger.logAlnoMexMoment(
                commentId,
                alnoMexParam.musicId,
                LogCode.A.code,
                alnoMexParam.refers
            )
        }

        MainScope().launch(Dispatchers.Default) {
            if (result.isSuccess) {
                MessageProxy.sendEmptyMessage(40121061)
                // The new comment's key is registered before the moment is posted, so a reload
                // does not show the sent comment twice.
                viewModel.emitSendResult(result, replyComment, alnoMexParam)

                if (sendMoment) {
                    val momentContent = alnoMexParam.commentContent
                    // The moment stores songName from the last loaded page but the singer name
                    // from the send parameters.
                    val extData = GsonHolder.instance.gson
                        .toJson(
                            AlnoMexMomentInfo(
                                alnoMexParam.musicId,
                                viewModel.songName,
                                alnoMexParam.singerName,
                                alnoMexParam.uplinkUserId,
                                alnoMexParam.uplinkCommentId,
                                alnoMexParam.rootCommentId,
                                commentId,
                                alnoMexParam.replyUserName,
                                alnoMexParam.replyUserId
                            )
                        )
                    MomentManager.postTalkMoment(
                        momentContent,
                        extData ?: "",
                        alnoMexParam.refers
                    )
                    TraceLogger.logAlnoMexShareMoment(
                        alnoMexParam.musicId,
                        commentId,
                        alnoMexParam.rootCommentId,
                        alnoMexParam.uplinkUserId,
                        alnoMexParam.uplinkCommentId
                    )
                }
            } else {
                // Code 102 is reported to the UI as -102 and no toast is shown.
                if (result.code == 102) {
                    viewModel.sendResultFlow.emit(
                        Pair(
                            AlnoMexLoadResult(0, false, replyComment, alnoMexParam),
                            -102
                        )
                    )
                } else if (result.code == -115) {
                    // extraData is cast to Int as a mute time and formatted into the mute tip;
                    // with no extraData nothing is shown.
                    result.extraData?.let { muteTime ->
                        ToastUtil.showToast(
                            String.format(
                                AppContext.getString3(R.string.vst_string_mute_tips),
                                TimeFormatter.formatHms(muteTime as Int)
                            )
                        )
                    }
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_music_comment_send_failed)
                }
            }
        }
    }

    //留言数据添加至集合，供UI 管理消息显示
    private suspend fun emitCommentPage(
        result: HttpResult<AlnoMexResponseInfo>,
        searchLoad: Boolean,
        highLight: Boolean
    ) {
        // A null body is sent to the plain comment flow even when searchLoad would have chosen the
        // pinned one.
        val pageInfo = result.obj
        if (pageInfo == null) {
            commentListFlow.emit(null)
            return
        }

        val finished = pageInfo.finish
        val pageIndex = pageInfo.lastCommentId
        singerName = pageInfo.singerName
        songName = pageInfo.musicName

        // A highlighted load rebuilds the list from scratch, so the seen-ids set is emptied before
        // filtering; otherwise rows already shown are dropped.
        if (highLight) {
            commentIds.clear()
        }

        val commentDetails = collectComments(pageInfo, searchLoad)
        if (highLight) {
            // The same result is also broadcast through MessageProxy, built before the set is
            // refilled by later pages.
            MessageProxy.sendMessage(
                40121063,
                Pair(
                    AlnoMexLoadResult(
                        pageIndex, finished == 0
                    ), commentDetails
                )
            )
        }

        //更新集合，通知UI更新列表
        if (searchLoad) {
            pinnedListFlow.emit(
                Pair(
                    AlnoMexLoadResult(
                        pageIndex, finished == 0
                    ), commentDetails
                )
            )
        } else {
            commentListFlow.emit(
                Pair(
                    AlnoMexLoadResult(
                        pageIndex, finished == 0
                    ), commentDetails
                )
            )
        }
    }

    /**
     * Reply pages carry no header row and go through the same duplicate filter as root comments.
     */
    private suspend fun emitReplyPage(
        result: HttpResult<AlnoMexResponseInfo>,
        data: CommentDetail,
        expand: Boolean
    ) {
        val pageInfo = result.obj
        if (pageInfo == null) {
            replyListFlow.emit(Pair(AlnoMexLoadResult(0, false, data, null, expand), null))
            return
        }
        val finished = pageInfo.finish
        val pageIndex = pageInfo.lastCommentId
        val commentDetails = collectComments(pageInfo, false)
        replyListFlow.emit(
            Pair(
                AlnoMexLoadResult(
                    pageIndex, finished == 0, data, null, expand
                ), commentDetails
            )
        )
    }

    /**
     * A reply is keyed by the roomId of the comment it answers plus the new id, matching
     * convertComments; a root comment by its id alone.
     */
    private suspend fun emitSendResult(
        result: HttpResult<Int>,
        replyComment: CommentDetail?,
        alnoMexParam: SendAlnoMexParam?
    ) {
        result.obj?.let { commentId ->
            var commentKey = commentId.toString()
            replyComment?.let {
                commentKey = it.roomId.toString() + "_" + commentId
            }
            commentIds.add(commentKey)
        }
        // Code 102 is sent as -102; any other code sends the new comment id.
        sendResultFlow.emit(
            Pair(
                AlnoMexLoadResult(0, false, replyComment, alnoMexParam),
                if (result.code == 102) -102 else result.obj!!
            )
        )
    }

    /**
     * Does nothing unless both first-page results are stored. The pinned thread is built first so
     * its keys are registered before the page comments are filtered.
     */
    private suspend fun emitPinnedComments() {
        pageInfo?.let { pageInfo ->
            hotInfo?.let { hotInfo ->
                val finished = pageInfo.finish
                val commentPageIndex = pageInfo.lastCommentId
                val topComments = buildTopComments(hotInfo)
                val commentDetails = collectComments(pageInfo, true)
                // Index 1 places the pinned thread right after the header row that collectComments
                // put at index 0.
                commentDetails.addAll(1, topComments)
                pinnedListFlow.emit(
                    Pair(
                        AlnoMexLoadResult(
                            commentPageIndex,
                            finished == 0
                        ), commentDetails
                    )
                )
            }
        }
    }

}
