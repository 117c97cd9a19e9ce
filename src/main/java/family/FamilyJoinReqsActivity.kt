/*
 * Shows a paged list of requests to join a family, for the id passed to start as an int extra.
 * onCreate closes the screen when that id is zero. onInitView installs the refresh listener and a
 * first adapter, and onInitData then posts a loading view and a pull refresh. Both pull-to-refresh
 * and load-more go through load, which asks the view model for a page and hands the observed
 * result to the adapter. lastApplyId is the paging cursor carried from one page request to the
 * next.
 */
package family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.lifecycle.ViewModelProviders

import app.family.adapter.FamilyJoinReqAdapter

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyJoinReqsBinding

import common.ui.BaseActivity
import common.ui.HeaderButtonType

import family.model.FamilyMember
import family.viewmodel.FamilyRankChildViewModel

class FamilyJoinReqsActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, familyId: Int) {
            context.startActivity(
                Intent(context, FamilyJoinReqsActivity::class.java)
                    .putExtra("familyId", familyId)
            )
        }
    }

    /**
     * Zero means the extra was missing, and onCreate then finishes the activity.
     */
    private var familyId: Int = 0

    private lateinit var mBinding: ActivityFamilyJoinReqsBinding

    private val mViewModel by lazy {
        ViewModelProviders.of(this).get(FamilyRankChildViewModel::class.java)
    }

    private val mOnRefreshListener = object : OnRefreshListener {
        override fun onLoadMore(delegate: LoadMoreDelegate?) {
            load(false)
        }

        override fun onPullToRefresh(ptrFrameLayout: PtrFrameLayout?) {
            load(true)
        }
    }

    private var mAdapter: FamilyJoinReqAdapter? = null

    /**
     * Holds the pageId of the last successful result, and 0 asks for the first page.
     */
    private var lastApplyId: Long = 0

    private fun load(isPull: Boolean) {
        // Each call adds a new observer. A pull passes 0 so paging restarts, and load-more passes
        // the stored cursor.
        mViewModel.fetchApplyList(familyId, if (isPull) 0 else lastApplyId).observe(this) { extras ->
            if (extras.ppcpResultCode == 0) {
                // A pageId of -1 keeps the old cursor, so a cursor of 40 stays 40 for the next
                // load-more.
                if (extras.pageId != -1L) lastApplyId = extras.pageId
                // Data that is not a list becomes null, and that null still reaches setMembers.
                val members = extras.data as? List<FamilyMember>
                // A pull-to-refresh replaces the adapter unless the result is an empty list
                if (members?.isEmpty() != true && isPull) {
                    mAdapter = FamilyJoinReqAdapter(familyId).also {
                        mBinding.content.listView.adapter = it
                    }
                }
                mAdapter?.setMembers(members)
            }
            // Runs for failed results too, so the refresh or load-more indicator always stops; the
            // last page takes the load-more footer away.
            mBinding.content.onRefreshComplete(false, extras.isEnd == 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_family_join_reqs)

        familyId = intent.getIntExtra("familyId", 0)
        if (familyId == 0) {
            finish()
        }
    }

    override fun onDestroy() {
        mAdapter = null

        super.onDestroy()
    }

    override fun onInflateContentView(contentView: View) {
        mBinding = ActivityFamilyJoinReqsBinding.bind(contentView)
    }

    override fun onInitData() {
        mBinding.content.apply {
            // Posting delays the first load until the view's message queue runs it, after
            // initialization returns.
            post {
                showLoadingView()
                // Called directly rather than by a gesture, so the first page takes the same path
                // as a pull, with cursor 0.
                mOnRefreshListener.onPullToRefresh(ptrFrame)
            }
        }
    }

    override fun onInitView() {
        setupTitleBar()

        mBinding.content.apply {
            setOnRefreshListener(mOnRefreshListener)
            // The first non-empty pull result in load replaces this adapter.
            mAdapter = FamilyJoinReqAdapter(familyId)
            listView.adapter = mAdapter

            (loadMore?.footerView as LoadMoreDefaultFooterView?)?.setLoadFinishText(
                getString(
                    R.string.cp_list_end
                )
            )
        }
    }

    /**
     * No message is handled here, so every message returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    private fun setupTitleBar() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setText(R.string.vst_string_family_setting_apply)
    }
}
