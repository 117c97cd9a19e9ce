/*
 * Loads two paged topic lists, followed and recommended, fetching each page on the IO dispatcher
 * and publishing it through LiveData on the main thread. Each fetch removes topics already
 * delivered in earlier pages using that list's own id map, wraps the page in a TopicFeedResult,
 * and emits null on failure. An empty symbol marks a first-page request and resets that list's
 * seen ids.
 */
package moment.topic.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.TopicApi
import cn.velmeria.common.torvedor.base.manager.MasterManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.model5.SignStateResult
import app.model5.TopicInfoData
import app.topic2.TopicFeedResult

class TopicSelectListViewModel : ViewModel() {
    /**
     * These shared flows keep no replay, so a value emitted while no LiveData observer is active
     * is dropped.
     */
    private val myFocusFlow = MutableSharedFlow<TopicFeedResult?>()
    private val recommendFlow = MutableSharedFlow<TopicFeedResult?>()
    val myFocusLiveData: LiveData<TopicFeedResult?> = myFocusFlow.asLiveData(Dispatchers.Main)
    val recommendLiveData: LiveData<TopicFeedResult?> = recommendFlow.asLiveData(Dispatchers.Main)
    /**
     * Each map stores an id as both key and value, acting as the set of topic ids delivered since
     * the last first-page load.
     */
    private var recommendThemeIds = ConcurrentHashMap<Int, Int>()
    private var themeIds = ConcurrentHashMap<Int, Int>()

    // Drops topics whose id was already seen and records the ids of the rest.
    private fun removeDuplicateMyFocus(topicResult: SignStateResult?) {
        topicResult?.let { result ->
            result.themeInfo?.let { infoList ->
                if (infoList.size > 0) {
                    // Removal goes through the iterator, so themeInfo must be a mutable list; with
                    // seen ids {1,2}, a page of 2,3,3 leaves only 3, since the first 3 is recorded
                    // during the scan.
                    val iterator = infoList.listIterator()
                    while (iterator.hasNext()) {
                        val item: TopicInfoData = iterator.next()
                        val id = item.themeId
                        if (themeIds.containsKey(id)) {
                            iterator.remove()
                        } else {
                            themeIds.put(id, id)
                        }
                    }
                }
            }
        }
    }

    // Drops topics whose id was already seen and records the ids of the rest.
    private fun removeDuplicateRecommend(topicResult: SignStateResult?) {
        topicResult?.let { result ->
            result.themeInfo?.let { infoList ->
                if (infoList.size > 0) {
                    val iterator = infoList.listIterator()
                    while (iterator.hasNext()) {
                        val item: TopicInfoData = iterator.next()
                        val id = item.themeId
                        if (recommendThemeIds.containsKey(id)) {
                            iterator.remove()
                        } else {
                            recommendThemeIds.put(id, id)
                        }
                    }
                }
            }
        }
    }

    fun getMyFocusList(symbol: String) {
        MainScope().launch(Dispatchers.Main) {
            flow { emit(TopicApi.fetchFollowTopics(symbol, MasterManager.getMasterId())) }
                .flowOn(Dispatchers.IO)
                .collect {
                    if (it.isSuccess) {
                        // Clearing before filtering lets a reload from the first page show topics
                        // that earlier loads had already recorded.
                        if (TextUtils.isEmpty(symbol)) themeIds.clear()
                        removeDuplicateMyFocus(it.`object`)
                        // The first flag is true only for a first-page request; the second is true
                        // only when the response object exists and its finish is 0.
                        recommendFlow.emit(TopicFeedResult(TextUtils.isEmpty(symbol), it.`object`?.finish == 0, null, it.`object`))
                    } else {
                        recommendFlow.emit(null)
                    }
                }
        }
    }

    /**
     * Follows the same steps as the followed-topics fetch, but sends no user id and filters
     * against its own id map.
     */
    fun getRecommendList(symbol: String) {
        MainScope().launch(Dispatchers.Main) {
            flow { emit(TopicApi.fetchRecommendTopics(symbol)) }
                .flowOn(Dispatchers.IO)
                .collect {
                    if (it.isSuccess) {
                        if (TextUtils.isEmpty(symbol)) recommendThemeIds.clear()
                        removeDuplicateRecommend(it.`object`)
                        myFocusFlow.emit(TopicFeedResult(TextUtils.isEmpty(symbol), it.`object`?.finish == 0, null, it.`object`))
                    } else {
                        myFocusFlow.emit(null)
                    }
                }
        }
    }
}
