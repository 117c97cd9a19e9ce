/*
 * Runs the music search screen's searches and search history. search() publishes the keyword,
 * saves it to history and asks ShareMusicSearchApi for a page that starts at orderId.
 * onSearchResult then replaces or extends the results cache and posts it. Every history change or
 * read goes through Dispatcher's DB single thread and uses rows of type 1. Each one updates
 * searchHistories under its lock before posting it. Paging depends on the server's orderId and on
 * loadedOrderId, the last start that was requested.
 */
package chatroom.music.manager

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.HttpResult
import app.api.ShareMusicSearchApi
import app.config.Event
import app.database.MainDatabase
import app.db2.SearchHistoryTable
import app.model6.Item
import app.music.comment.MusicShare
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import request.ChatRoomRequest

/*
* 音乐搜索ViewModel
* */
class MusicSearchViewModel : ViewModel() {

    //当前关键词请求下网络端的最大下标，搜索更多时使用
    private var orderId = 0
    //已请求的最大下标
    private var loadedOrderId = 0
    //是否还有更多的结果
    var hasMore = false
        private set

    //搜索结果的缓存
    private val results = arrayListOf<MusicShare>()
    val resultsLiveData = MutableLiveData<List<MusicShare>>()

    //当前已搜索的关键词
    var keyword = ""
    val keywordLiveData = MutableLiveData<Event<String>>()
    /**
     * Reads the cache without taking its lock.
     */
    val hasHistory: Boolean
        get() = searchHistories.isNotEmpty()

    //分享音乐搜索历史记录缓存
    private val searchHistories = arrayListOf<Item>()
    val historyLiveData = MutableLiveData<List<Item>>()

    var isLoading = false
        set(loading) {
            field = loading
        }

    //清空搜索历史记录
    private fun clearAllHistory() {
        DatabaseManager.getDataTable(MainDatabase::class.java, SearchHistoryTable::class.java)?.deleteByType(1)

        synchronized(searchHistories) {
            searchHistories.clear()
            historyLiveData.postValue(searchHistories)
        }
    }

    //删除单个搜索历史记录
    private fun removeHistory(searchHistory: Item) {
        DatabaseManager.getDataTable(MainDatabase::class.java, SearchHistoryTable::class.java)?.deleteByWord(searchHistory.text, 1)

        synchronized(searchHistories) {
            // The database delete above always runs, matched by text and type 1, but the list is
            // posted only when the item was cached.
            if (searchHistories.remove(searchHistory)) {
                historyLiveData.postValue(searchHistories)
            }
        }
    }

    //从数据库读取搜索历史记录并刷新缓存
    private fun loadHistoryRecords() {
        DatabaseManager.getDataTable(MainDatabase::class.java, SearchHistoryTable::class.java)?.let {
            // The table is read outside the lock, which only guards clearing and refilling the
            // cache.
            val list = it.getHistory(1)
            synchronized(searchHistories) {
                searchHistories.clear()
                searchHistories.addAll(list)
                historyLiveData.postValue(searchHistories)
            }
        }
    }

    //保存关键词到数据库后重新加载历史记录
    private fun insertKeyword(word: String) {
        DatabaseManager.getDataTable(MainDatabase::class.java, SearchHistoryTable::class.java)?.let {
            it.saveWord(word, 1)
            // The reload is queued as a separate DB task, so it runs after this insert on the same
            // single thread.
            loadHistory()
        }
    }

    //处理搜索结果，freshed为true时追加到已有结果
    private fun onSearchResult(freshed: Boolean, word: String, result: HttpResult<*>) {
        // A failed response changes neither orderId, hasMore nor results, and only logs.
        if (result.isSuccess) {
            orderId = (result.extraData as Int?) ?: 0
            hasMore = result.isEnd
            // A null obj becomes an empty list, so results are still posted after a successful
            // response.
            val list = (result.obj as List<MusicShare>?) ?: emptyList()
            // When freshed is false this is a new search, so the earlier keyword's results are
            // dropped first.
            if (!freshed) {
                results.clear()
            }
            results.addAll(list)
            resultsLiveData.postValue(results)
        }
        Log.i("alu-search", "search $word end: orderId = $orderId count: ${results.size}")
    }

    //删除一条搜索历史记录
    fun deleteHistory(searchHistory: Item) {
        Dispatcher.runOnDBSingleThread(Runnable { removeHistory(searchHistory) })
    }

    //直接发起播放搜索出来的唱歌房音乐
    fun playMusic(music: MusicShare) {
        ChatRoomRequest.playShareMusic(music.roomId, music.musicId)
    }

    fun search(word: String, freshed: Boolean) {
        if (TextUtils.isEmpty(word)) {
            return
        }
        // freshed false starts over from 0. freshed true loads more and stops once loadedOrderId
        // has caught up. Example: the first search requests 0 and the server returns orderId 20,
        // so loading more requests 20. Another load-more then does nothing until a response raises
        // orderId above 20.
        if (!freshed) {
            orderId = 0
        } else if (loadedOrderId >= orderId) {
            return
        }
        Log.i("alu-search", "search $word begin: orderId = $orderId")

        keyword = word

        keywordLiveData.postValue(Event(word))

        //保存关键词并发起网络搜索
        saveKeyword(keyword)
        // It is set before the request, so a repeated load-more while this page is in flight is
        // rejected.
        loadedOrderId = orderId
        ShareMusicSearchApi.searchShareMusic(keyword, loadedOrderId) {
            // The original word is passed only for logging, and freshed chooses append or replace.
            onSearchResult(freshed, word, it)
        }
    }

    //清空搜索历史记录
    fun clearSearchHistory() {
        Dispatcher.runOnDBSingleThread(Runnable { clearAllHistory() })
    }

    //加载搜索历史记录
    fun loadHistory() {
        Dispatcher.runOnDBSingleThread(Runnable { loadHistoryRecords() })
    }

    //插入一条搜索记录，并刷新列表
    private fun saveKeyword(word: String) {
        if (TextUtils.isEmpty(word)) {
            return
        }
        Dispatcher.runOnDBSingleThread(Runnable { insertKeyword(word) })
    }

}
