/*
 * Shows a page-by-page list of official history messages that is extended only by load-more.
 * onInitData and each load-more call loadData, which asks ChatApi for the page after the cursor in
 * symbol. On success, the items become Message2 objects appended to historyList, the cursor
 * advances and hasMore follows the end flag. refreshList then copies historyList into the adapter
 * on the main thread and ends the load-more state. Pull-to-refresh is switched off, and its
 * callback does nothing.
 */
package message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.widget.ListView
import app.api.ChatApi
import chat.ui.MessageListAdapter
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView
import cn.velmeria.lmkit.widget.ultraptr.header.PtrSimpleProgressHeader
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.message.data.ActionData
import app.message.data.ArticleData
import app.message.data.TeamHistoryItem
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.TextData
import org.json.JSONObject

class OfficialHistoryUI : BaseActivity(), OnRefreshListener {
    private val historyList: MutableList<Message2> = mutableListOf()

    private lateinit var mAdapter: MessageListAdapter

    private lateinit var mPtrListView: PtrWithListView
    private lateinit var mMsgListView: ListView

    private var symbol = ""

    private var hasMore = true


    /**
     * Builds a received message of media type 11 from one history item, adding data in a fixed
     * order: picture, optional serial text (id 1), body text (id 2), one article per other_list
     * entry, then an optional action.
     */
    private fun convertHistoryToMessage(history: TeamHistoryItem): Message2 {
        val message2 = Message2()
        message2.mediaType = 11
        message2.ioType = 1
        // Converts milliseconds to seconds, for example 1_700_000_123_456 becomes 1_700_000_123.
        message2.reachTime = (history.time / 1000).toInt()
        message2.leaveTime = (history.time / 1000).toInt()

        val json = JSONObject(history.json)
        val picture = PictureAttachmentData(2)
        // The JSON must hold "f" and "p": getString throws JSONException when a key is missing,
        // and so does the JSONObject constructor on malformed text.
        picture.fileName = json.getString("f")
        picture.wpPath = json.getString("p")
        picture.displayStyle = json.optInt("ar")
        message2.addData(picture)

        // The serial text is shown only when "sn" is present and "sn_show" is exactly 1.
        if (json.has("sn") && json.has("sn_show") && json.getInt("sn_show") == 1) {
            val text = TextData(json.getString("sn"))
            text.id = 1
            message2.addData(text)
        }

        val textLen = history.text.length
        if (textLen > 0) {
            val text = TextData(history.text)
            text.id = 2
            message2.addData(text)
        }

        if (json.has("other_list")) {
            val otherList = json.getJSONArray("other_list")
            for (i in 0 until otherList.length()) {
                val other = otherList.getJSONObject(i)
                val articleData = ArticleData()
                val actionData = ActionData()
                // A missing tid defaults to 4, while url and title are required. The title is
                // stored as the serial number.
                actionData.targetId = other.optInt("tid", 4)
                actionData.address = other.getString("url")
                actionData.serialNumber = other.getString("title")
                articleData.article = actionData
                articleData.content = other.optString("c")
                articleData.pageTag = other.optString("p")
                articleData.flag = other.optString("f")
                message2.addData(articleData)
            }
        }

        // A top-level tid also requires "addr". A missing "sn" becomes an empty string through
        // optString.
        if (json.has("tid")) {
            val action = ActionData()
            action.targetId = json.getInt("tid")
            action.serialNumber = json.optString("sn")
            action.address = json.getString("addr")
            message2.addData(action)
        }

        return message2
    }

    private fun convertToMessages(list: List<TeamHistoryItem>): List<Message2> {
        val messages = mutableListOf<Message2>()
        list.forEach {
            messages.add(convertHistoryToMessage(it))
        }
        return messages
    }

    private fun initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT)
        getHeader().getTitleView().setText(R.string.vst_string_official_action_activity)
    }

    private fun loadData() {
        ChatApi.getTeamHistory(symbol) { result ->
            if (result.isSuccess) {
                result.`object`?.let { data ->
                    if (symbol.isEmpty()) {
                        historyList.clear()
                    }
                    historyList.addAll(convertToMessages(data))
                }

                result.extraData?.let { extraData ->
                    if (extraData is String) {
                        // A non-String extraData leaves the cursor unchanged, so the next load
                        // asks for the same page again.
                        symbol = extraData
                    }
                }

                // hasMore is updated only on success, so after a failure it keeps its previous
                // value.
                hasMore = !result.isEnd
            }

            // A failed load also ends the refresh, so load-more stops spinning and can run again.
            refreshList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_official_history)
    }

    override fun onInitView() {
        initHeaderView()
        mPtrListView = findViewById(R.id.list_message)
        mPtrListView.setLoadMoreEnabled(true)
        mPtrListView.setPullToRefreshEnabled(false)
        mPtrListView.setEmptyViewEnabled(false)
        mPtrListView.setLoadingViewEnabled(false)
        val header = PtrSimpleProgressHeader(this)
        mPtrListView.setPtrHeaderView(header)
        mPtrListView.setPtrUIHandler(header)
        mAdapter = MessageListAdapter(this, arrayListOf(), true)
        mPtrListView.setOnRefreshListener(this)
        mMsgListView = mPtrListView.listView
        mMsgListView.adapter = mAdapter
    }

    private fun refreshList() {
        // Runs on Main whatever thread the API callback uses, because the adapter and list view
        // must be touched there.
        GlobalScope.launch(Dispatchers.Main) {
            // The adapter's list is refilled from historyList each time instead of sharing the
            // same list object.
            mAdapter.items.clear()
            mAdapter.items.addAll(historyList)

            mAdapter.notifyDataSetChanged()
            // The second argument is true when no pages remain; for example, isEnd true gives
            // hasMore false and passes true.
            mPtrListView.onRefreshComplete(mAdapter.isEmpty, !hasMore)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onInitData() {
        loadData()
    }

    override fun onLoadMore(loadMoreDelegate: LoadMoreDelegate?) {
        loadData()
    }

    override fun onPullToRefresh(frame: PtrFrameLayout?) {
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // Starts the screen with no extras, so loading always begins at the first page with an
            // empty cursor.
            context.startActivity(Intent(context, OfficialHistoryUI::class.java))
        }
    }
}
