/*
 * Shows the user's own music comment records as a paged list under a header. onInitView sets up
 * the header and list, and onInitData attaches observers to the view model before requesting the
 * first page with cursor 0. Two LiveData streams feed the list. One replaces the records and
 * updates the header count, and the other appends a further page. The lastCommentId from each
 * non-empty response is kept and sent back as the cursor on every load-more.
 */
package chatroom.music

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.lifecycle.ViewModelProvider

import chatroom.music.adapter.MyAlnoMexRecordAdapter
import chatroom.music.viewmodel.MyAlnoMexRecordViewModel

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiActivityMyAlnoMexRecordBinding

import common.ui.BaseActivity
import common.ui.HeaderButtonType

class MyAlnoMexRecordUI : BaseActivity() {
    companion object Launcher {
        /**
         * Returns without starting anything when ActivityHelper reports that the calling activity
         * is not running.
         */
        fun start(context: Activity) {
            if (!ActivityHelper.isActivityRunning(context)){
                return
            }
            val intent = Intent(context, MyAlnoMexRecordUI::class.java)
            context.startActivity(intent)
        }
    }

    private var mBinding: UiActivityMyAlnoMexRecordBinding? = null

    private var mAdapter: MyAlnoMexRecordAdapter? = null
    /**
     * Paging cursor: it is 0 for the first request, then the lastCommentId of the latest non-empty
     * response, and it is passed to every loadRecords call.
     */
    private var mLastCommentId: Int = 0

    private val mModel: MyAlnoMexRecordViewModel by lazy {
        ViewModelProvider(this)[MyAlnoMexRecordViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_activity_my_music_comment_record)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        mBinding = UiActivityMyAlnoMexRecordBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        initObservers()
        // Observers are attached before this call, so the first page, requested 500 ms later with
        // the cursor held at that moment, reaches them.
        Dispatcher.delayRunOnUiThread({
            mModel.loadRecords(mLastCommentId)
        },500)
    }

    override fun onInitView() {
        super.onInitView()
        initHeaderView()
        initRecyclerView()
        initListener()
    }

    private fun initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.headerLayout.setBackgroundColor(Color.parseColor("#00ffffff"))
        header.titleView.setTextColor(Color.parseColor("#FFFFFFFF"))
        header.leftIconButton.setImageResource(R.drawable.ic_music_back_arrow_white)
        // The title starts with a count of 0 until refreshHeaderCount receives commentNum from a
        // non-empty result.
        header.titleView.text = String.format(getString(R.string.vst_string_music_comment_my_record_title),0)
        header.leftIconButton?.setOnClickListener { finish() }
    }

    private fun initListener() {
    }

    private fun initObservers() {
        // This result replaces the list. A null result or an empty commentList stops the refresh
        // indicator and shows the empty view, and it leaves the cursor and title count unchanged.
        mModel.commentLiveData.observe(this){
            var recordInfo = it?.commentList
            if (it == null || recordInfo.isNullOrEmpty()){
                mBinding?.rcvAlnoMexRecordList?.stopRefreshing()
                mBinding?.rcvAlnoMexRecordList?.showEmptyView()
            }else{
                mLastCommentId = it.lastCommentId
                mAdapter?.setRecords(it.commentList)
                refreshHeaderCount(it.commentNum)
                // A finish value of 0 turns load-more off, so no further page is requested after
                // this one.
                if (it.finish == 0){
                    mBinding?.rcvAlnoMexRecordList?.setEnableLoadMore(false)
                }
            }
        }
        // This result is a further page. Refreshing always stops, but only a non-empty list
        // advances the cursor and is appended after the existing records.
        mModel.recordLiveData.observe(this){
            var recordInfo = it?.commentList
            mBinding?.rcvAlnoMexRecordList?.stopRefreshing()
            if (it != null && !recordInfo.isNullOrEmpty()){
                mLastCommentId = it.lastCommentId
                mAdapter?.addRecords(it.commentList)
                if (it.finish == 0){
                    mBinding?.rcvAlnoMexRecordList?.setEnableLoadMore(false)
                }
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = MyAlnoMexRecordAdapter(this)
        // Pull-to-refresh is off, so new pages arrive only through load-more, which reuses the
        // stored cursor.
        mBinding?.rcvAlnoMexRecordList?.setEnableRefresh(false)
        mBinding?.rcvAlnoMexRecordList?.setEnableLoadMore(true)
        mBinding?.rcvAlnoMexRecordList?.setAdapter(mAdapter)
        mBinding?.rcvAlnoMexRecordList?.setOnLoadMoreListener{
            mModel.loadRecords(mLastCommentId)
        }
    }

    private fun refreshHeaderCount(count: Int) {
        header.titleView.text = String.format(getString(R.string.vst_string_music_comment_my_record_title),count)
    }

    /**
     * Returns false for every message, so no message is marked as handled here.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }
}
