/*
 * Searches the moments of one topic. The topic id comes from an intent extra. Text typed into a
 * filtered search box, or the keyboard's action key, calls search(), which cleans the query and
 * schedules SearchRunnable 200 ms later. SearchRunnable asks the view model for results, and the
 * observer shows them in a list or shows the empty view. Results are applied only when their topic
 * id matches this screen's id, and the adapter is created on the first non-empty result.
 */
package moment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.LogHelper2
import app.listener2.OnLoadMoreListener
import app.ui.TextWatcherBinder
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiDiscoverTopicMomentSearchNewBinding
import common.ui.BaseActivity
import home.widget.ByteLengthFilter
import moment.adapter.TopicSearchlRecyclerViewAdapter
import moment.topic.viewmodel.TopicDetailSearchViewModel

class TopicMomentSearchUI : BaseActivity(), OnLoadMoreListener {
    private var mBinding: UiDiscoverTopicMomentSearchNewBinding? = null
    private var mTopicId: String = ""
    private var mLimitEditTextProxy: TextWatcherBinder? = null
    private var mAdapter: TopicSearchlRecyclerViewAdapter? = null
    private var mSearchRunnable: SearchRunnable? = null
    private val mModel: TopicDetailSearchViewModel by lazy {
        ViewModelProvider(this)[TopicDetailSearchViewModel::class.java]
    }
    /**
     * Reset to "" before every search and passed as the third argument of searchKeyWords.
     */
    private var symbol = ""
    /**
     * Trimmed query shared by the text watcher, search() and SearchRunnable, which reads it when
     * it fires rather than when it was posted.
     */
    private var mSearchString: String = ""

    companion object {
        private const val KEY_TOPIC_ID = "topic_id"
        fun start(context: Context, topicId: String) {
            val intent = Intent()
            intent.setClass(context, TopicMomentSearchUI::class.java)
            intent.putExtra(KEY_TOPIC_ID, topicId)
            context.startActivity(intent)
        }
    }

    private fun initAdapter() {
        mAdapter = TopicSearchlRecyclerViewAdapter(this)
        mBinding?.topicListNew?.layoutManager = LinearLayoutManager(this)
        mBinding?.topicListNew?.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_discover_topic_moment_search_new)
        mSearchRunnable = SearchRunnable()
        //进入话题搜索列表
        LogHelper2.logTraceTempDefault(225)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        mBinding = UiDiscoverTopicMomentSearchNewBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        // A missing extra becomes "", so SearchRunnable never sends a request and the observer's
        // non-empty topic id check never passes.
        mTopicId = intent.getStringExtra(KEY_TOPIC_ID) ?: ""
        initObserver()

    }

    override fun onInitView() {
        super.onInitView()
        mBinding?.topicSearchNew?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                finish()
            }

        })
        // Returning "" drops input whose whole source is a single space or "#", while null keeps
        // the source unchanged; a longer pasted string containing them passes, so search() also
        // strips "#". ByteLengthFilter(20) then applies.
        mBinding?.topicSearchEditText?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            var result: CharSequence? = null
            if (source != " " && source != "#") {
                //不是空格和#号
                result = null
            } else {
                //是空格和#号
                result = ""
            }
            result
        }, ByteLengthFilter(20))
        mBinding?.topicSearchEditText?.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            var result = true
            // Key events other than ACTION_DOWN return false and are not consumed; a null event or
            // a down event searches when the text is non-blank and returns true.
            if (null != event && KeyEvent.ACTION_DOWN != event.action) {
                //非输入法的发送事件
                result = false
            } else {
                //输入法的发送事件
                if (mBinding?.topicSearchEditText?.text.toString().trim().isNotEmpty()) {
                    symbol = ""
                    search()
                }
            }
            result
        }
        mLimitEditTextProxy = TextWatcherBinder()
        // Binds the box with limit 20 so that each edit reaches SearchTextWatcher and, through it,
        // search().
        mLimitEditTextProxy!!.bindWatcher(
            mBinding?.topicSearchEditText,
            20,
            null,
            SearchTextWatcher()
        )
    }

    private fun initObserver() {
        mModel.searchLiveData.observe(this) { topicData ->
            if (topicData != null && !TextUtils.isEmpty(topicData.topicId) && mTopicId == topicData.topicId) {
                topicData.moments?.let {
                    if (it.isNotEmpty()) {
                        mBinding?.ptrWithListViewEmptyView?.visibility = View.GONE
                        if (null == mAdapter) {
                            initAdapter()
                        }
                        mAdapter?.setItems(it)
                    } else {
                        mAdapter?.setItems(it)
                        mBinding?.ptrWithListViewEmptyView?.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    override fun handleMessage(message: Message): Boolean {
        return false
    }

    override fun onLoadMore() {

    }

    private fun search() {
        // When this returns true, no search is scheduled.
        if (showNetworkUnavailableIfNeed()) return
        mSearchString = mBinding?.topicSearchEditText?.text.toString().trim()
        // Removes every "#": "#cat#" becomes "cat", while "##" becomes "" and triggers the toast
        // below.
        mSearchString = mSearchString.replace("#".toRegex(), "")
        if (mSearchString.isEmpty()) {
            dismissWaitingDialog()
            showToast(R.string.moment_room_topic_search_data_tip)
            return
        }
        // Removing before posting makes the delay a debounce, so three keystrokes within 200 ms
        // send one request, using the final text.
        handler.removeCallbacks(mSearchRunnable!!)
        handler.postDelayed(mSearchRunnable!!, 200)
    }

    inner class SearchTextWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Clearing the box empties mSearchString, so a runnable already posted returns without
            // requesting; the current list stays as it is.
            if (s.toString().trim().isEmpty()) {
                mSearchString = ""
                return
            }
            mSearchString = s.toString().trim()
            symbol = ""
            search()

        }
    }

    inner class SearchRunnable : Runnable {
        override fun run() {
            if (TextUtils.isEmpty(mSearchString)) return
            // These checks run when the delay ends, so a screen that is no longer running, or that
            // has no topic id, sends nothing.
            if (ActivityHelper.isActivityRunning(this@TopicMomentSearchUI) && null != mModel && !TextUtils.isEmpty(
                    mTopicId
                )
            ) mModel.searchKeyWords(mTopicId, mSearchString, symbol)
        }
    }

}
