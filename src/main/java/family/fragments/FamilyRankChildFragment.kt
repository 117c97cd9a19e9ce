/*
 * Shows one family ranking, selected by a rank type passed in the fragment arguments. The top
 * three families sit in a list header, the rest fill a paged list, and a bottom container holds
 * either the current user's own family row or a prompt to create one. A refresh fires two
 * requests: the user's family info through one view model and the first ranking page through the
 * other. Load-more asks for later pages using the cursor kept from the previous response. Both
 * results are observed against the view lifecycle, and each ranking response recomputes whether
 * the empty view shows.
 */
package family.fragments

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.UserCardManager
import app.common.VersionUtils
import app.compat2.StatusBarUtils
import app.family.adapter.FamilyRankAdapter
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.runQuietly
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentFamilyRankingChildBinding
import cn.velmeria.pengpeng.databinding.HeaderFamilyRankBinding
import cn.velmeria.pengpeng.databinding.ItemFamilyRankBinding
import cn.velmeria.pengpeng.databinding.ItemFamilyRankUnjoinBinding
import common.ui.BaseFragment
import common.ui.BrowserUI
import family.FamilyActivity
import family.FamilyCreateActivity
import family.FamilyInfoEditorActivity
import family.model.Extras
import family.model.FamilySimple
import family.viewmodel.FamilyRankChildListViewModel
import family.viewmodel.FamilyRankChildViewModel
import home.FrameworkUI.TabReselectListener
import kotlin.math.abs
import family.ui.FamilyViewUtils

class FamilyRankChildFragment : BaseFragment(), TabReselectListener {

    companion object {
        const val TAG = "FamilyRankChildFragment"
        private const val PARAMS_RANK_TYPE = "params_rank_type"

        @JvmStatic
        fun newInstance(rankType: Int) = create(rankType)

        /**
         * The rank type is stored in the arguments bundle so onCreate can read it back, including
         * when the system recreates the fragment.
         */
        fun create(rankType: Int): Fragment {
            return FamilyRankChildFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAMS_RANK_TYPE, rankType)
                }
            }
        }
    }

    /**
     * Defaults to 1, which is kept when no argument is present.
     */
    private var mRankType = 1

    /**
     * Evaluates to null if the fragment has no fragment manager when first accessed, so callers
     * use safe calls; whichever value is computed first is kept for the fragment's life.
     */
    private val mViewModel by lazy {
        fragmentManager?.let {
            ViewModelProvider(this)[FamilyRankChildViewModel::class.java]
        }
    }
    private val mListViewModel by lazy {
        ViewModelProvider(this)[FamilyRankChildListViewModel::class.java]
    }

    private lateinit var mBinding: FragmentFamilyRankingChildBinding
    private lateinit var mHeaderFamilyRankingBinding: HeaderFamilyRankBinding
    private lateinit var mFamilyRankAdapter: FamilyRankAdapter
    private lateinit var mItemFamilyRankBinding: ItemFamilyRankBinding
    private lateinit var mItemFamilyRankUnJoinBinding: ItemFamilyRankUnjoinBinding

    /**
     * Paging cursor: a reset load sends 0 instead, while load-more sends the last pageId the
     * server returned that was not -1.
     */
    private var _lastFamilyID = 0L

    /**
     * VISIBLE only when the adapter has no rows and the header's top list is null or empty; for
     * example, a first page of exactly ranks 1 to 3 leaves the adapter at 0 but fills the header,
     * so the empty view stays GONE.
     */
    private val emptyView: Int
        get() = if (mFamilyRankAdapter.count == 0 && (mHeaderFamilyRankingBinding.top == null || mHeaderFamilyRankingBinding.top!!.isEmpty())) View.VISIBLE else View.GONE

    override fun onClickTabAgain() {
        // Guards against a tab reselect arriving before onCreateView has set the binding.
        if (!::mBinding.isInitialized) return
        val listView = mBinding.content.listView
        if (!listView.adapter.isEmpty) {
            listView.setSelection(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRankType = arguments?.getInt(PARAMS_RANK_TYPE, mRankType) ?: mRankType
        // Set before any view exists, so the list view model holds the type before the first
        // request.
        mListViewModel.listType = mRankType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentFamilyRankingChildBinding.inflate(inflater, container, false)
        val rootView = mBinding.root

        mBinding.content.setOnRefreshListener(mOnRefreshListener)
        // The footer is cast only if present; its finish text appears once a load reports the end
        // of the list.
        val loadMoreView = mBinding.content.loadMore?.footerView
        (loadMoreView as LoadMoreDefaultFooterView?)?.setLoadFinishText(getString(R.string.cp_list_end))

        // Inflated without a parent so it can be added as a list header; each of its three entries
        // opens whichever family model is bound to it.
        mHeaderFamilyRankingBinding = HeaderFamilyRankBinding.inflate(inflater)

        mHeaderFamilyRankingBinding.familyRankingTop1.root.setOnClickListener {
            onItemClick(mHeaderFamilyRankingBinding.familyRankingTop1.model)
        }
        mHeaderFamilyRankingBinding.familyRankingTop2.root.setOnClickListener {
            onItemClick(mHeaderFamilyRankingBinding.familyRankingTop2.model)
        }
        mHeaderFamilyRankingBinding.familyRankingTop3.root.setOnClickListener {
            onItemClick(mHeaderFamilyRankingBinding.familyRankingTop3.model)
        }

        // Added before setAdapter, so header rows take list positions ahead of the adapter's rows.
        mBinding.content.listView.addHeaderView(mHeaderFamilyRankingBinding.root)

        mFamilyRankAdapter = FamilyRankAdapter()
        mBinding.content.listView.setAdapter(mFamilyRankAdapter)
        mBinding.content.listView.onItemClickListener = mItemClickListener

        // Holds the current user's family row; it is attached only once updateMasterFamilyInfoView
        // gets a family, but its model is read by both create actions to decide whether the user
        // already belongs to one.
        mItemFamilyRankBinding = ItemFamilyRankBinding.inflate(inflater)
        mItemFamilyRankBinding.root.setOnClickListener {
            onItemClick(mItemFamilyRankBinding.model)
        }

        mItemFamilyRankUnJoinBinding = ItemFamilyRankUnjoinBinding.inflate(inflater)
        // The prompt is shown by default until user info arrives.
        mBinding.bottom.addView(mItemFamilyRankUnJoinBinding.root)

        mItemFamilyRankUnJoinBinding.submit.setOnClickListener {
            // A nonzero family id on the user's row shows a toast; otherwise family creation
            // opens.
            if ((mItemFamilyRankBinding.model?.familyID ?: 0) != 0) {
                ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_family_have_family)
            } else {
                activity?.let {
                    FamilyCreateActivity.launch(it, (mItemFamilyRankBinding.model?.familyID ?: 0) != 0)
                }
            }
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar(view)
        setupStickFrag(view)

        // Posted so the first load runs after layout; it shows the loading view and calls the
        // refresh listener directly, with no pull gesture.
        mBinding.content.post {
            mBinding.content.showLoadingView()
            mOnRefreshListener.onPullToRefresh(mBinding.content.ptrFrame)
        }
    }

    private val mOnRefreshListener = object : OnRefreshListener {
        override fun onPullToRefresh(frame: PtrFrameLayout) {
            // When the network check reports a problem, no request is made; the refresh closes and
            // the empty view is recomputed from what is already shown.
            if (!showNetworkUnavailableIfNeed()) {
                loadUserFamilyInfo()
                load(true)
            } else {
                mBinding.content.onRefreshComplete(false, false)
                mBinding.empty.visibility = emptyView
            }
        }

        override fun onLoadMore(loadMore: LoadMoreDelegate) {
            // Load-more never refreshes the user's family info; it only requests the page after
            // the stored cursor.
            load(false)
        }
    }

    /**
     * 让吸顶布局跟随下拉头部的高度移动
     *
     * @param views 页面根视图
     */
    private fun setupStickFrag(views: View) {
        // 吸顶布局
        val sticky = views.findViewById<View>(R.id.sticky)

        // 更新吸顶layout的位置
        if (mBinding.content.headerView is PtrClassicHeader) {
            (mBinding.content.headerView as PtrClassicHeader).setHeaderHeightChangeListener { height ->
                val param = sticky.layoutParams as ViewGroup.MarginLayoutParams
                // abs keeps the margin non-negative whatever sign the reported header height has.
                param.topMargin = abs(height)
                sticky.layoutParams = param
            }
        }
    }

    private fun loadUserFamilyInfo() {
        // Nothing is fetched while mViewModel is null.
        mViewModel?.fetchUserInfo(MasterManager.getMasterId())
            ?.observe(viewLifecycleOwner, { response: Extras<*> ->
                val data = if (response.ppcpResultCode == 0) {
                    response.data as? FamilySimple
                } else {
                    null
                }
                // The list's rank type is copied onto the user's family so the bottom row ranks it
                // the same way.
                data?.rankType = mRankType
                updateMasterFamilyInfoView(data)
            })
    }

    /**
     * 加载家族排行列表
     *
     * @param reset 为 true 时从第一页重新加载
     */
    private fun load(reset: Boolean) {
        if (view == null) {
            return
        }

        // viewLifecycleOwner throws when no view exists; runQuietly turns that into null so load
        // simply returns.
        val lifecycle = runQuietly { viewLifecycleOwner } ?: return

        mListViewModel.requestRankList(mRankType, if (reset) 0L else _lastFamilyID).observe(lifecycle, { rsp: Extras<*> ->
            if (rsp.ppcpResultCode == 0) {
                // -1 means the response carries no new cursor, so the previous one is kept.
                if (rsp.pageId != -1L) _lastFamilyID = rsp.pageId
                val data = rsp.data as? List<FamilySimple>
                // Load-more pages, and first pages that are missing or empty, go to the current
                // adapter without touching the header.
                if (data.isNullOrEmpty() || !reset) {
                    mFamilyRankAdapter.setFamilies(data)
                } else {
                    // 前三名显示在头部, 其余显示在列表中
                    val first = ArrayList<FamilySimple>()
                    val second = ArrayList<FamilySimple>()
                    for (family in data) {
                        val rank = family.familyRankByRankType
                        if (rank in 1..3) {
                            first.add(family)
                        } else {
                            second.add(family)
                        }
                    }
                    val result = Pair(first, second)
                    mHeaderFamilyRankingBinding.top = result.first

                    val listView = mBinding.content.listView
                    // A fresh adapter replaces the old one on reset, dropping earlier pages; the
                    // emptyView getter reads this field, so it sees the new adapter.
                    mFamilyRankAdapter = FamilyRankAdapter()
                    mFamilyRankAdapter.setFamilies(result.second)
                    listView.setAdapter(mFamilyRankAdapter)
                }
                // An isEnd of 1 marks the last page, so the footer stops offering more.
                mBinding.content.onRefreshComplete(
                    false,
                    rsp.isEnd == 1
                )
            } else {
                mBinding.content.onRefreshComplete(false, false)
            }

            // Runs on both success and failure, so the empty view always matches the latest state.
            mBinding.empty.visibility = emptyView
        })
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returns false for every message.
        return false
    }

    private fun setupTitleBar(views: View) {
        StatusBarUtils.addTopMargin(views.findViewById<View>(R.id.v5_common_header))

        mBinding.headerUp.setOnClickListener(onHeaderClickListener)
        mBinding.headerOptionsCreate.setOnClickListener(onHeaderClickListener)
        mBinding.headerOptionsHelp.setOnClickListener(onHeaderClickListener)
    }

    /**
     * Casts the hosting activity to SimpleFragmentActionListener. The create action repeats the
     * has-family check but opens the create fragment through the listener. The help action opens a
     * browser page with the server version, the master id and its large-id flag.
     */
    private val onHeaderClickListener = View.OnClickListener { v ->
        (activity as SimpleFragmentActionListener).let { listener ->
            when (v.id) {
                R.id.header_up -> listener.popBack(true)
                R.id.header_options_create -> {
                    val familyId = mItemFamilyRankBinding.model?.familyID ?: 0
                    if (familyId != 0) {
                        ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_family_have_family)
                    } else {
                        listener.openFragment(
                            FamilyCreateFragment.newInstance((mItemFamilyRankBinding.model?.familyID ?: 0) != 0),
                            "family.fragments.FamilyCreateFragment"
                        )
                    }
                }
                R.id.header_options_help -> BrowserUI.startActivity(
                    activity,
                    FamilyViewUtils.getFamilyHelpUrl(),
                    false,
                    true,
                    VersionUtils.getServerVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isLargeUserId(MasterManager.getMasterId())
                )
            }
        }
    }

    /**
     * 更新当前用户家族信息的视图
     *
     * @param familySimple 当前用户的家族信息
     */
    private fun updateMasterFamilyInfoView(familySimple: FamilySimple?) {
        // A family id of 0 is treated the same as no data.
        if (familySimple == null || familySimple.familyID == 0) {
            // 没有加入家族的状态
            val view = mBinding.bottom.getChildAt(0)
            // The prompt is re-added, and given the editor listener, only when it is not already
            // the first child. A first null result therefore keeps the listener set in
            // onCreateView.
            if (view != mItemFamilyRankUnJoinBinding.root){
                mBinding.bottom.removeAllViews()
                mBinding.bottom.addView(mItemFamilyRankUnJoinBinding.root)
                mItemFamilyRankUnJoinBinding.submit.setOnClickListener {
                    // Opens the family info editor, then finishes the hosting activity.
                    FamilyInfoEditorActivity.start(context!!, null, true)
                    activity!!.finish()
                }
            }
        } else {
            // 家族信息的数据绑定
            mItemFamilyRankBinding.model = familySimple
            // A combat score of 0 shows a placeholder string; otherwise the null value leaves the
            // rank text to the item layout.
            mItemFamilyRankBinding.masterFamilyRank = if (familySimple.combatPointsByRankType == 0L) {
                getString(cn.velmeria.pengpeng.R.string.vst_string_common_new_empty)
            } else {
                null
            }

            // Clears the container every time, replacing either the prompt or an earlier family
            // row.
            mBinding.bottom.removeAllViews()
            mBinding.bottom.addView(mItemFamilyRankBinding.root)
        }
    }

    private val mItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        val familyArticle = parent.getItemAtPosition(position) as? FamilySimple
        onItemClick(familyArticle)
    }

    private fun onItemClick(familySimple: FamilySimple?) {
        // A null family is ignored; otherwise the family page opens by its id.
        familySimple?.let { it ->
            FamilyActivity.start(context!!, it.familyID)
        }
    }
}
