/*
 * Shows a refreshable list of topics to pick from. The page type passed to newInstance decides
 * which LiveData is observed and which list request refreshData issues. The ViewModel is scoped to
 * the host activity, so fragments in that activity share one instance. Each response goes through
 * notifyFocusDatas, which fills the adapter, stores the paging symbol for the next request and
 * toggles load-more. Tapping a topic posts it through MessageProxy instead of handling it here.
 */
package moment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener2.OnLoadMoreListener
import app.listener2.OnRefreshListener2
import app.model5.TopicInfoData
import app.topic2.TopicFeedResult
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentSelectTopicListBinding
import common.ui.BaseFragment
import moment.adapter.MomentTopicMyFocusAdapter
import moment.topic.viewmodel.TopicSelectListViewModel

class TopicSelectListFragment : BaseFragment(), OnRefreshListener2, OnLoadMoreListener {
    private var mBinding: FragmentSelectTopicListBinding? = null
    private var mModel: TopicSelectListViewModel? = null
    private var mPageType = 0
    /**
     * Symbol taken from the last response's pageInfo. It is sent back with the next request unless
     * refreshData clears it first.
     */
    private var mSymbol = ""
    private var mFocusAdapter: MomentTopicMyFocusAdapter? = null

    companion object {
        private const val KEY_PAGE_TYPE = "page_type"

        /**
         * The page type travels in the arguments Bundle, so it survives the fragment being
         * recreated. initData reads it back, defaulting to 0.
         */
        @JvmStatic
        fun newInstance(pageType: Int): TopicSelectListFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_PAGE_TYPE, pageType)
            val fragment = TopicSelectListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initMyFocusList() {
        // Built once. If the activity is not running, the adapter stays null and every later
        // mFocusAdapter call does nothing.
        if (mFocusAdapter == null && ActivityHelper.isActivityRunning(requireActivity())) {
            mFocusAdapter = MomentTopicMyFocusAdapter(requireActivity())
            mBinding?.topicListNew?.adapter = mFocusAdapter
            mBinding?.topicListNew?.layoutManager = LinearLayoutManager(requireActivity())
            // The selected TopicInfoData goes out as the message payload.
            mFocusAdapter?.setOnTopicClickListener(MomentTopicMyFocusAdapter.OnTopicClickListener { _, _, topicInfoData ->
                MessageProxy.sendMessage(
                    40200063,
                    topicInfoData
                )
            })
        }
    }

    private fun initObserver() {
        val activity = requireActivity()
        if (ActivityHelper.isActivityRunning(activity)) {
            if (mPageType == 0) {
                // Observers use the activity as lifecycle owner, so they are removed only when the
                // activity is destroyed, not with this fragment's view. Each response first ends
                // both refresh and load-more animations.
                mModel?.recommendLiveData?.observe(activity) { result ->
                    mBinding?.smartRefreshLayout?.finishRefresh()
                    mBinding?.smartRefreshLayout?.finishLoadMore()
                    notifyFocusDatas(result)
                }

            } else {
                mModel?.myFocusLiveData?.observe(activity) { result ->
                    mBinding?.smartRefreshLayout?.finishRefresh()
                    mBinding?.smartRefreshLayout?.finishLoadMore()
                    notifyFocusDatas(result)
                }
            }
        }
        // Issues the first request once the observer is in place.
        refreshData(true)
    }

    private fun initView() {
        // Load-more gestures call refreshData(false) and pull-to-refresh calls refreshData(true).
        mBinding?.smartRefreshLayout?.setOnLoadMoreListener {
            refreshData(false)
        }
        mBinding?.smartRefreshLayout?.setOnRefreshListener {
            refreshData(true)
        }
    }

    override fun handleMessage(message: Message): Boolean {
        return false
    }

    override fun onLoadMore() {
        refreshData(false)
    }

    override fun onRefresh() {
        refreshData(true)
    }

    private fun notifyFocusDatas(result: TopicFeedResult?) {
        var datas: ArrayList<TopicInfoData>? = null
        if (result != null) {
            val content = result.pageInfo
            if (content != null) {
                datas = content.themeInfo
                // A null symbol is stored as "", so mSymbol is never null.
                mSymbol = if (content.symbol != null) content.symbol else ""
                if (mFocusAdapter == null) {
                    initMyFocusList()
                }
                // When isEnd is true and the page has items, the list is replaced. Otherwise a
                // non-empty page is appended. Empty pages leave the list as it is.
                if (result.isEnd) {
                    if (datas != null && datas.size > 0) {
                        mFocusAdapter?.clearTopics()
                        mFocusAdapter?.addTopics(datas)
                        mFocusAdapter?.notifyDataSetChanged()
                    }
                } else {
                    if (datas != null && datas.size > 0) {
                        mFocusAdapter?.addTopics(datas)
                        mFocusAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // Example: isRefresh true disables load-more. false, or a null result, enables it again.
        if (result?.isRefresh == true) {
            mBinding?.smartRefreshLayout?.setEnableLoadMore(false)
        } else {
            mBinding?.smartRefreshLayout?.setEnableLoadMore(true)
        }
    }

    private fun refreshData(isLoadMore: Boolean) {
        // When isLoadMore is true, load-more is enabled and mSymbol is cleared before the request.
        // When it is false, the symbol from the last response is sent.
        if (isLoadMore) {
            mBinding?.smartRefreshLayout?.setEnableLoadMore(true)
        }
        if (mPageType == 0) {
            if (isLoadMore) {
                mSymbol = ""
            }
            mModel?.getMyFocusList(mSymbol)
        } else {
            if (isLoadMore) {
                mSymbol = ""
            }
            mModel?.getRecommendList(mSymbol)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // ViewModelProvider(activity) returns the instance shared with the host activity and its
        // other fragments.
        mModel = ViewModelProvider(activity)[TopicSelectListViewModel::class.java]
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        mBinding = FragmentSelectTopicListBinding.bind(
            inflater.inflate(
                R.layout.fragment_select_topic_list,
                container,
                false
            )
        )
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the refresh listeners exist before initObserver starts the first
        // load.
        initView()
        initObserver()
    }


    private fun initData() {
        val arguments: Bundle? = arguments
        if (arguments != null) {
            mPageType = arguments.getInt(KEY_PAGE_TYPE)
        }
    }
}
