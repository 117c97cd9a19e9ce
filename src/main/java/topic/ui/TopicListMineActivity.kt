/*
 * Shows the master user's followed topics in a paged list with pull-to-refresh and load-more. Each
 * request sends the current symbol. An empty symbol means a first page: it replaces the adapter
 * items, clears MomentRewardRepository's read marks and toggles the empty view. A non-empty symbol
 * appends only the topics for which tryMarkRead returns false. After a successful response, isEnd
 * and symbol are taken from the result, and onInflateContentView must assign binding_ before any
 * view setup or load runs.
 */
package topic.ui

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.TopicApi
import app.model5.SignStateResult
import app.model5.TopicInfoData
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.TopicListMineActivityBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.context.AppContext
import moment.cache.MomentRewardRepository
import topic.adapter.TopicListMineAdapter

/**
 * 我的话题列表
 */
class TopicListMineActivity : BaseActivity() {

    // 是否已经加载完毕
    private var isEnd = false
    private val adapter = TopicListMineAdapter()

    // 下一页的偏移值
    private var symbol = ""

    private var binding_: TopicListMineActivityBinding? = null
    /**
     * Throws if read before onInflateContentView assigns binding_.
     */
    private val binding: TopicListMineActivityBinding
        get() = binding_!!

    override fun onDestroy() {
        super.onDestroy()
        // Read marks are also cleared when the screen is destroyed.
        MomentRewardRepository.clearRead()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_list_mine_activity)
        // handleMessage matches no message, so message 48800001 is always reported as unhandled.
        registerMessages(48800001)
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON,HeaderButtonType.TEXT, HeaderButtonType.NONE)
        getHeader().getTitleView().text = AppContext.getString(R.string.vst_string_my_topic_title)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        binding.smartRefreshLayout.setEnableRefresh(true)
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // After the last page, load-more only stops the indicator and sends no request.
            if (isEnd) {
                binding.smartRefreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            loadTopic()
        }
        binding.smartRefreshLayout.setOnRefreshListener {
            // Refresh resets paging: isEnd becomes false and symbol empty, so loadTopic treats the
            // response as a first page.
            binding.smartRefreshLayout.finishLoadMore()
            isEnd = false
            symbol = ""
            loadTopic()
        }
        binding.recyclerMyTopic.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerMyTopic.adapter = adapter
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding_ = TopicListMineActivityBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        loadTopic()
    }

    /**
     * 加载话题列表
     */
    private fun loadTopic() {
        TopicApi.followTopics(symbol, MasterManager.getMasterId()) {
            // Both indicators stop for every result. A failed request leaves the list, isEnd and
            // symbol unchanged.
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            when {
                it.isSuccess -> {
                    val data = it.`object`
                    val topicList = data?.themeInfo ?: arrayListOf()
                    // symbol still holds the value this request was sent with, because it is
                    // updated only after this block.
                    if (TextUtils.isEmpty(symbol)) {//刷新处理
                        MomentRewardRepository.clearRead()
                        // An empty first page shows the empty view and replaces the list with no
                        // items.
                        if (topicList.isNullOrEmpty()) {
                            binding.emptyView.root.visibility = View.VISIBLE
                        } else {
                            binding.emptyView.root.visibility = View.GONE
                        }
                        adapter.replaceItems(topicList)
                    } else {//加载更多处理
                        val data = ArrayList<TopicInfoData>()
                        for (topic in topicList) {
                            // A topic for which tryMarkRead returns true is left out of the
                            // appended page.
                            if (!MomentRewardRepository.tryMarkRead(topic.themeId.toString())) {
                                data.add(topic)
                            }
                        }
                        adapter.appendItems(data)
                    }
                    // When the server reports the end, later load-more gestures are skipped until
                    // a refresh.
                    isEnd = it.isEnd
                }
            }
            // symbol is updated only when the request succeeds. A null object resets it to "", so the
            // next load is handled as a refresh.
            if (it.isSuccess) {
                val datas: SignStateResult? = it.`object`
                symbol = datas?.symbol ?: ""
            }
        }
    }

    override fun handleMessage(message: Message?): Boolean {
        when (message?.what) {
        }
        return false
    }
}
