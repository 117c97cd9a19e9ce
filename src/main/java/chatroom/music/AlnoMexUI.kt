/*
 * Shows a paged list of comments for one piece of music or one comment thread, and lets the user
 * post a comment or a reply, mention friends and share to moments. start() puts either a comment
 * id or a music id into the intent, and onInitData reads it back, registers observers on
 * AlnoMexViewModel and asks the model for the first page after a 500 ms delay. Pages reach the
 * screen through LiveData observers and through handleMessage, and both paths update the adapter,
 * the header title and the load-more state. Sending a comment uses fields that several callbacks
 * share: the click handler reads mReplyComment, mReferInfos and the share toggle, sets
 * needScrollTop, and the send-result observer then consumes it.
 */
package chatroom.music

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chatroom.ReferHelper
import app.log.Log2
import analytics.LogHelper2
import app.moment.MomentUser
import app.music.comment.CommentDetail
import app.music.comment.AlnoMexLoadResult
import app.music.comment.SendAlnoMexParam
import app.context.AppContext
import app.toast.ToastUtil
import chatroom.music.adapter.AlnoMexAdapter
import chatroom.music.utils.KeyboardVisibilityEvent
import chatroom.music.viewmodel.AlnoMexViewModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.databinding.UiActivityAlnoMexBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import friend.FriendSelectorUI
import java.util.ArrayList

/**
 * Activity whose state lives in fields, which the listeners registered in initListener and
 * initRecyclerView read and change.
 */
class AlnoMexUI : BaseActivity() {
    private var mBinding: UiActivityAlnoMexBinding? = null
    /**
     * Created on first access through ViewModelProvider, so the model is scoped to this activity
     * and kept across configuration changes.
     */
    private val mModel: AlnoMexViewModel by lazy<AlnoMexViewModel> { ViewModelProvider(this)[AlnoMexViewModel::class.java] }
    /**
     * Count shown in the header title; refreshHeaderInfo sets it from the first row's total, and
     * each send result adds one.
     */
    private var mCommentCount: Int = 0
    //用于分页加载评论的评论id
    private var mCommentId: Int = 0
    //将要高亮的评论的id，和mCommentId可能相等也可能不等
    private var mLastCommentId: Int = 0
    //用于分页加载评论的音乐id
    private var mMusicId: Int = 0
    /**
     * Stays null until initRecyclerView runs, so the listener assignment in initListener only
     * takes effect because onInitView calls initRecyclerView first.
     */
    private var mAdapter: AlnoMexAdapter? = null

    /**
     * Comment being replied to; null means a top-level comment. It selects the input length limit
     * (500 or 200) and the reply fields in createSendParam, and it is cleared after a send, on
     * each send result and when the keyboard closes with empty input.
     */
    private var mReplyComment: CommentDetail? = null
    /**
     * Users mentioned in the input, kept in step with the text by ReferHelper and extended by
     * onActivityResult; each send copies it.
     */
    private val mReferInfos  = mutableListOf<MomentUser>()
    /**
     * Set only when a top-level comment is sent, and consumed once by the send-result observer to
     * scroll to the first row.
     */
    private var needScrollTop: Boolean = false
    private var mMusicName = ""
    /**
     * Defaults to 1, the value of LOG_TYPE_ROOM, which matches the default in initIntentData.
     */
    private var mLogType = 1

    companion object {
        const val REQUEST_CODE: Short = 5530
        private const val KEY_MUSIC_ID = "music_id"
        private const val  KEY_COMMENT_ID = "comment_id"
        private const val KEY_MUSIC_NAME = "music_name"
        private const val KEY_LOG_TYPE = "log_type"
        private const val  MAX_SIZE = 500
        private const val MAX_SIZE_REPLY = 200

        /**
         * Does nothing if the caller is no longer running. Type 1 stores id as the comment id and
         * any other type stores it as the music id, so only one key is set; e.g. start(a, 42, 1,
         * null, LOG_TYPE_MOMENT) puts comment_id 42 and log_type 4, with no name.
         */
        fun start(
            activity: Activity,
            id: Int,
            type: Int,
            name: String?,
            logType: LogType
        ) {
            if (!ActivityHelper.isActivityRunning(activity)) {
                return
            }
            val bundle = Bundle()
            if (type == 1)
                bundle.putInt(KEY_COMMENT_ID, id)
            else
                bundle.putInt(KEY_MUSIC_ID, id)
            // An empty or null name is left out, and initIntentData then falls back to "".
            if (!TextUtils.isEmpty(name)) {
                bundle.putString(KEY_MUSIC_NAME, name)
            }
            bundle.putInt(KEY_LOG_TYPE, logType.value)
            val intent = Intent(activity, AlnoMexUI::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * The value is what travels in the intent extra and then into the trace log and every
     * SendAlnoMexParam.
     */
    enum class LogType(val value: Int) {
        LOG_TYPE_ROOM(1),
        LOG_TYPE_ROOM_MUSIC(2),
        LOG_TYPE_ROOM_ACCOMPANY(3),
        LOG_TYPE_MOMENT(4),
        LOG_TYPE_OTHER(5),
        LOG_TYPE_MY_COMMENT(6)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册消息
        registerMessages(40060005, 40121063)
        setContentView(cn.velmeria.pengpeng.R.layout.ui_activity_music_comment)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        // Every later view access goes through mBinding?., so a call made before this binding does
        // nothing.
        mBinding = UiActivityAlnoMexBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        // Intent data is read first because the delayed search and logJoin use the ids and the log
        // type, and observers are registered before the search is scheduled.
        initIntentData()
        initObservers()
        // The first search passes false as its last argument, while the re-search in handleMessage
        // passes true.
        Dispatcher.delayRunOnUiThread({ mModel.searchComments(mMusicId, mCommentId, mMusicName, false)},500)

        logJoin()
    }

    override fun onInitView() {
        super.onInitView()
        // initRecyclerView must come before initListener, which attaches a listener to the adapter
        // it creates.
        initHeaderView()
        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        mBinding?.musicSendBtn?.setOnClickListener {
            val content = mBinding?.alnoMexEditText?.text.toString()
            if (!TextUtils.isEmpty(content)) {
                // createSendParam reads mReplyComment and mReferInfos, so it must run before the
                // reply state is cleared below.
                mModel.sendComment(createSendParam(content), mReplyComment, mBinding?.ivAlnoMexShareToMoment?.isSelected ?: false)
                ActivityHelper.hideSoftInput(this, mBinding?.alnoMexEditText)
                // Worked out before mReplyComment is cleared: a reply keeps the list position, and
                // a top-level comment scrolls to the top once the send result arrives.
                needScrollTop = mReplyComment == null
                mReplyComment = null
                mBinding?.alnoMexEditText?.setText("")
                mBinding?.alnoMexEditText?.hint = getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_hint_default)
            }
        }
        mBinding?.alnoMexRefer?.setOnClickListener {
            // Users already mentioned in the text are passed as filterIds so the selector leaves
            // them out, and the selection comes back in onActivityResult.
            val filterIds = arrayListOf<Int>().apply {
                ReferHelper.getReferSpans(mBinding?.alnoMexEditText?.text).forEach {
                    add(it.userId)
                }
            }
            FriendSelectorUI.startActivityForResult(this,
                FriendSelectorUI.SelectorOptions().apply {
                    topTitle = getString(cn.velmeria.pengpeng.R.string.vst_string_friends_contacts)
                    buttonTitle = getString(cn.velmeria.pengpeng.R.string.vst_string_common_ok)
                    this.filterIds = filterIds
                    online = false
                    count = -1
                }, 5524)
        }
        mBinding?.ivAlnoMexShareToMoment?.setOnClickListener {
            // The selected state is the share flag itself; the send button reads it when it builds
            // the request.
            mBinding?.ivAlnoMexShareToMoment?.isSelected = !(mBinding?.ivAlnoMexShareToMoment?.isSelected ?: false)
        }
        mAdapter?.listener = (object : AlnoMexAdapter.CommentActionListener {
            // Starts reply mode. The keyboard opens, and the scroll is posted to the RecyclerView
            // so it runs later and brings the clicked row to the top.
            override fun onCommentClick(data: CommentDetail, adapterPosition: Int) {
                mReplyComment = data
                mBinding?.alnoMexEditText?.hint = getString(cn.velmeria.pengpeng.R.string.vst_string_room_note_reply) + " " + data.userName

                ActivityHelper.showSoftInput(this@AlnoMexUI, mBinding?.alnoMexEditText)
                val layoutManager = mBinding?.rcvAlnoMexList?.recycleView?.layoutManager
                if (layoutManager != null) {
                    mBinding?.rcvAlnoMexList?.recycleView?.post { scrollToOffset(layoutManager, adapterPosition) }
                }
            }

            // The title count is clamped at zero. With mCommentCount 10 and emptyItemCount 2 it
            // shows 8; with 1 and 3 it shows 0; an empty song list also shows 0 and the empty
            // view.
            override fun onListStateChanged(songEmpty: Boolean, emptyItemCount: Int) {
                val title = when {
                    songEmpty -> {
                        mBinding?.rcvAlnoMexList?.showEmptyView()
                        String.format(getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_title), 0)
                    }
                    (mCommentCount - emptyItemCount) < 0 -> {
                        String.format(getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_title), 0)
                    }
                    else -> {
                        String.format(getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_title), (mCommentCount - emptyItemCount))
                    }
                }

                header.getTitleView().text = title
            }

            // Needs a LinearLayoutManager; an offset of 0 aligns the row with the top edge.
            private fun scrollToOffset(
                layoutManager: RecyclerView.LayoutManager,
                pos: Int
            ) {
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos, 0)
            }
        })
        mBinding?.alnoMexEditText?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            // The send icon swaps to its white form while there is text, and the length limit
            // depends on whether a reply target is set at the moment of typing.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (!TextUtils.isEmpty(content)) {
                    mBinding?.musicSendBtn?.setImageResource(cn.velmeria.pengpeng.R.drawable.ic_music_comment_send_white)
                } else {
                    mBinding?.musicSendBtn?.setImageResource(cn.velmeria.pengpeng.R.drawable.ic_music_comment_send)
                }
                //对输入长度的限制
                if (mReplyComment == null) {
                    if (content.length > MAX_SIZE) {
                        // setText runs this watcher again. The cut keeps MAX_SIZE characters,
                        // e.g. 501 typed becomes 500, so the second pass stops.
                        mBinding?.alnoMexEditText?.setText(content.subSequence(0, MAX_SIZE).toString())
                    }
                } else {
                    // Same cut as above with the shorter limit for replies; e.g. 201 characters
                    // become 200.
                    if (content.length > MAX_SIZE_REPLY) {
                        mBinding?.alnoMexEditText?.setText(content.subSequence(0, MAX_SIZE_REPLY).toString())
                    }
                }
            }

        })
        // This ReferHelper watcher keeps mReferInfos matching the mention spans as the text is
        // edited.
        ReferHelper.addTextWatcher(mBinding?.alnoMexEditText, mReferInfos, null, null)
        // When the keyboard closes over empty input, reply mode is dropped, so the next send is
        // top-level and the 500-character limit applies again.
        KeyboardVisibilityEvent.e(this, this) {
            if (!it) {
                if (TextUtils.isEmpty(mBinding?.alnoMexEditText?.text.toString())) {
                    mReplyComment = null
                    mBinding?.alnoMexEditText?.hint = getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_hint_default)
                }
            }
        }
    }

    private fun initObservers() {
        // Load-more pages are appended. A null result shows a network-error toast, and a result
        // marked finished turns off further load-more.
        mModel.commentListLiveData.observe(this) { loadResult ->
            if (loadResult == null) {
                mBinding?.rcvAlnoMexList?.stopRefreshing()
                ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.common_network_error)
            } else {
                // The last comment id becomes both the cursor for the next loadComments call and
                // the row the adapter highlights.
                mLastCommentId = loadResult.first.lastCommentId
                mAdapter?.highlightPosition = loadResult.first.lastCommentId
                mAdapter?.appendComments(loadResult.second.orEmpty())
            }
            mBinding?.rcvAlnoMexList?.stopRefreshing()
            if (loadResult?.first?.isFinish == true) {
                mBinding?.rcvAlnoMexList?.setEnableLoadMore(false)
            }
        }
        // A page with its header row (the first load) is shown as the same page posted as 40121063.
        mModel.pinnedListLiveData.observe(this) { handleMessage(Message.obtain(null, 40121063, it)) }
        // Each emitted send result adds one to the title count whatever its content, so a title
        // showing 8 becomes 9.
        mModel.sendResultLiveData.observe(this) {
            if (needScrollTop) {
                needScrollTop = false
                mBinding?.rcvAlnoMexList?.recycleView?.smoothScrollToPosition(0)
            }
            mReplyComment = null
            mBinding?.rcvAlnoMexList?.hideEmptyView()
            //评论数量+1
            mCommentCount++
            val title = String.format(getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_title), mCommentCount)
            header.getTitleView().text = title
        }
        // A thread of replies replaces the whole list, the same way the 40121063 message does.
        mModel.replyListLiveData.observe(this){
            // A failed reply load arrives with a null list and is handled like a null result.
            val replies = it?.second
            if (it == null || replies == null) {
                mBinding?.rcvAlnoMexList?.stopRefreshing()
                ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.common_network_error)
            } else {
                refreshHeaderInfo(Pair(it.first, replies))
                // The first row's userId becomes mMusicId, which load-more then passes to
                // loadComments.
                mMusicId = replies[0].userId
                mLastCommentId = it.first.lastCommentId
                mAdapter?.highlightPosition = mLastCommentId
                mAdapter?.setComments(replies)
                // A single row means only the header row came back, so the empty view is shown
                // under it.
                if (replies.size == 1) {
                    mBinding?.rcvAlnoMexList?.showEmptyView()
                }
            }
        }
    }

    /**
     * Modes 3 and 4 copy four fields of the reply target; mode 2 copies only roomId, into
     * replyCount; any other mode, or no target, leaves zeros and empty strings. replyMode is
     * always 0. E.g. a reply to a mode 2 comment with roomId 7 gives replyCount 7 and replyId 0.
     */
    private fun createSendParam(content: String): SendAlnoMexParam {
        var replyMode  = 0
        var replyCount = 0
        var replyId = 0
        var roomId = 0
        var musicRoomName = ""
        if (mReplyComment != null) {
            if (mReplyComment!!.mode == 3 || mReplyComment!!.mode == 4) {
                replyCount = mReplyComment!!.replyCount
                replyId = mReplyComment!!.musicCount
                musicRoomName = mReplyComment!!.userName
                roomId = mReplyComment!!.roomId
            } else if (mReplyComment!!.mode == 2) {
                replyCount = mReplyComment!!.roomId
            }
        }
        val musicId = mMusicId
        val clientId = MasterManager.getMasterId()
        val clientName = MasterManager.getMasterName()
        val musicName = mMusicName
        val songName = mModel.songName
        val musicAuthor = mReplyComment?.userName ?: ""
        val alnoMexId = mReplyComment?.musicCount ?: 0
        // ArrayList(...) copies the list, so later edits to mReferInfos do not change a request
        // that was already built.
        val referInfos = ArrayList(mReferInfos)

        return SendAlnoMexParam(musicId, content, clientId, clientName,
            replyId, musicRoomName, replyCount, roomId,
            musicName, songName, replyMode, musicAuthor, alnoMexId, mLogType, referInfos)
    }

    private fun initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT)
        header.getHeaderLayout().setBackgroundColor(Color.parseColor("#00ffffff"))
        header.getTitleView().setTextColor(Color.parseColor("#FFFFFFFF"))
        header.getLeftIconButton().setImageResource(cn.velmeria.pengpeng.R.drawable.ic_music_back_arrow_white)

        // Starts at a count of 0 until the first page supplies the total.
        header.getTitleView().text = String.format(getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_title), 0)
        header.getRightTextButton().text = AppContext.getString3(cn.velmeria.pengpeng.R.string.vst_string_music_comment_my_comment)
        header.getRightTextButton().setBackgroundColor(Color.TRANSPARENT)
        header.getRightTextButton().setTextColor(-0x1)
        header.getRightTextButton().setOnClickListener {
            MyAlnoMexRecordUI.start(this)
        }
        header.getLeftIconButton()?.setOnClickListener { finish() }
    }

    /**
     * The defaults are log type 1, ids 0 and name ""; start sets only one id, so the other stays
     * 0.
     */
    private fun initIntentData() {
        mLogType = intent.getIntExtra(KEY_LOG_TYPE, 1)

        mCommentId = intent.getIntExtra(KEY_COMMENT_ID, 0)
        mMusicId = intent.getIntExtra(KEY_MUSIC_ID, 0)
        mMusicName = intent.getStringExtra(KEY_MUSIC_NAME) ?: ""
    }

    private fun initRecyclerView() {
        val recyclerView = mBinding?.rcvAlnoMexList?.recycleView
        mAdapter = AlnoMexAdapter(this, mModel, recyclerView)
        mBinding?.rcvAlnoMexList?.setEnableRefresh(false)
        mBinding?.rcvAlnoMexList?.setEnableLoadMore(true)
        mBinding?.rcvAlnoMexList?.setAdapter(mAdapter)
        mBinding?.rcvAlnoMexList?.setOnLoadMoreListener {
            when {
                // Load-more asks only when one of the ids is set, using mLastCommentId as the
                // cursor; with both ids at 0 it shows the error toast.
                mMusicId != 0 || mCommentId != 0 -> mModel.loadComments(mMusicId, mCommentId, mLastCommentId, false, mMusicName, false)
                else -> ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.common_network_error)
            }
        }
        // Returning false lets the list still handle the touch after the keyboard is hidden.
        mBinding?.rcvAlnoMexList?.setOnTouchListener { _, _ ->
            ActivityHelper.hideSoftInput(this)
            false
        }
    }

    /**
     * Records the screen entry together with mLogType.
     */
    private fun logJoin() {
        LogHelper2.logTraceTemp(216, mLogType)
        Log2.error("logType", "    $mLogType")
    }

    /**
     * Needs a non-empty list, because the total is read from the first row; both callers index
     * that row too.
     */
    private fun refreshHeaderInfo(loadResult: Pair<AlnoMexLoadResult, List<CommentDetail>>) {
        val data = loadResult.second[0]
        mCommentCount = data.total
        val title = String.format(getString(cn.velmeria.pengpeng.R.string.vst_string_music_comment_title), data.total)
        header.getTitleView().text = title
    }
    /**
     * Both message ids fall through to false, whichever one is handled.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when(msg?.what) {
            // 评论加载结果
            40121063 ->{
                val loadResult = msg.obj
                if (loadResult == null) {
                    mBinding?.rcvAlnoMexList?.stopRefreshing()
                    ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.common_network_error)
                } else {
                    // Depends on the sender putting a Pair of load result and rows in obj, as the
                    // pinnedListLiveData observer does.
                    val info = loadResult as Pair<AlnoMexLoadResult, List<CommentDetail>>
                    refreshHeaderInfo(info)
                    mMusicId = info.second[0].userId
                    mLastCommentId = info.first.lastCommentId
                    mAdapter?.highlightPosition = info.first.lastCommentId
                    mAdapter?.setComments(info.second)
                    if (info.second.size == 1) {
                        mBinding?.rcvAlnoMexList?.showEmptyView()
                    }
                }
            }

            // 成功后重新查询评论
            40060005 -> {
                // Only arg1 0 starts a new search, posted to the UI thread with the refresh flag
                // set to true.
                if (msg.arg1 == 0) {
                    Dispatcher.runOnUiThread{  mModel.searchComments(mMusicId, mCommentId, mMusicName, true) }
                }
            }
        }
        return false
    }

    /**
     * Any RESULT_OK carrying data is treated as a friend selection, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            data?.let {
                // A missing extra gives an empty id list. Otherwise the ids are added as
                // yellow-on-black mentions, and ones already in the text are skipped.
                val userIds = it.getIntArrayExtra("friend_selector_userid_list")
                val referIds = arrayListOf<Int>().apply {
                    userIds?.forEach {
                        add(it)
                    }
                }
                ReferHelper.addReferIfNotExist(mBinding?.alnoMexEditText, mReferInfos, referIds, ContextCompat.getColor(this, cn.velmeria.pengpeng.R.color.common_text_yellow), Color.BLACK, false)
            }
        }
    }

}
