/*
 * Loads a topic's details and its paged moment lists, and runs topic actions: hide, pin, mark as
 * best, follow, sign in and report. Most methods call the repository on the IO dispatcher through
 * flowOn, collect on Main, show a toast chosen from the result code, then emit the result into a
 * private MutableSharedFlow. Each flow is exposed as LiveData on Main. Follow and sign in use
 * callback APIs instead and launch on Main inside the callback. The three moment-list streams each
 * keep their own map of seen moment ids, so later pages drop moments already delivered on that
 * stream.
 */
package moment.topic.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.TopicApi
import cn.velmeria.pengpeng.R
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.topic3.TopicApi as TopicRepository
import app.toast.ToastUtil
import app.topic2.TopicDetailInfo
import app.topic2.TopicMomentListResult
import app.model5.SignTopicResultData

class TopicDetailViewModel : ViewModel() {
    /**
     * Carries the themeInfo from both detail lookups, by id and by title; a null response emits
     * null. These flows have no replay, so a value emitted while its LiveData has no active
     * observer is not delivered later.
     */
    private val bestTopicFlow = MutableSharedFlow<TopicDetailInfo?>()
    val bestTopicLiveData = bestTopicFlow.asLiveData(Dispatchers.Main)

    private val topicListFlow = MutableSharedFlow<TopicMomentListResult?>()
    val topicListLiveData = topicListFlow.asLiveData(Dispatchers.Main)

    private val sortedTopicListFlow = MutableSharedFlow<TopicMomentListResult?>()
    val sortedTopicListLiveData = sortedTopicListFlow.asLiveData(Dispatchers.Main)

    private val filteredTopicListFlow = MutableSharedFlow<TopicMomentListResult?>()
    val filteredTopicListLiveData = filteredTopicListFlow.asLiveData(Dispatchers.Main)

    /**
     * Holds the raw code from reportTopic; no toast is shown for reports, so observers interpret
     * it.
     */
    private val commitReportResultFlow = MutableSharedFlow<Int>()
    val commitReportResultLiveData = commitReportResultFlow.asLiveData(Dispatchers.Main)

    //关注话题结果
    private val followResultFlow = MutableSharedFlow<Pair<Int, Int>>()
    val followResultLiveData = followResultFlow.asLiveData(Dispatchers.Main)

    //签到话题结果
    private val signTopicResultFlow = MutableSharedFlow<SignTopicResultData?>()
    val signTopicResultLiveData = signTopicResultFlow.asLiveData(Dispatchers.Main)

    //置顶话题结果
    private val topTopicResultFlow = MutableSharedFlow<Int>()
    val topTopicResultLiveData = topTopicResultFlow.asLiveData(Dispatchers.Main)

    //精华话题结果
    private val bestTopicResultFlow = MutableSharedFlow<Int>()
    val bestTopicResultLiveData = bestTopicResultFlow.asLiveData(Dispatchers.Main)

    //隐藏话题结果
    private val hideTopicResultFlow = MutableSharedFlow<Int>()
    val hideTopicResultLiveData = hideTopicResultFlow.asLiveData(Dispatchers.Main)

    /**
     * Used as sets, with key and value both the momentId. threadType 0 uses topicListSeenIds, 1
     * uses sortedSeenIds, and any other value uses filteredSeenIds.
     */
    private var topicListSeenIds = ConcurrentHashMap<String, String>()
    private var sortedSeenIds = ConcurrentHashMap<String, String>()
    private var filteredSeenIds = ConcurrentHashMap<String, String>()

    fun getTopicDetailInfo(topicId: String) {
        // Each call starts its own coroutine in a new MainScope; the repository call runs on IO
        // and the emit happens on Main.
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(TopicRepository.getTopicInfo(topicId))
            }.flowOn(Dispatchers.IO).collect { res ->
                bestTopicFlow.emit(res?.themeInfo)
            }
        }
    }

    fun getTopicDetailInfoByTitle(topicTitle: String) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(TopicRepository.getTopicInfoByTitle(topicTitle))
            }.flowOn(Dispatchers.IO).collect { res ->
                bestTopicFlow.emit(res?.themeInfo)
            }
        }
    }

    /**
     * threadType picks which stream and seen-id map the page goes to. An empty symbol is treated
     * as a first page: for example, a call with symbol "" returning A,B clears the map and keeps
     * A,B; a later call with a non-empty symbol returning B,C removes B and emits only C.
     */
    fun getTopicList(topicId: String, threadType: Int, symbol: String) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(TopicRepository.getTopicThreads(topicId, threadType, symbol))
            }.flowOn(Dispatchers.IO).collect { res ->
                if (threadType == 0) {
                    // The map is cleared only when the first-page result is non-null, so a failed
                    // refresh keeps the old seen ids while null is still emitted to observers.
                    if (TextUtils.isEmpty(symbol) && res != null) {
                        topicListSeenIds.clear()
                    }
                    dedupeTopicMoments(res)
                    topicListFlow.emit(res)
                } else if (threadType == 1) {
                    if (TextUtils.isEmpty(symbol) && res != null) {
                        sortedSeenIds.clear()
                    }
                    dedupeSortedMoments(res)
                    sortedTopicListFlow.emit(res)
                } else {
                    if (TextUtils.isEmpty(symbol) && res != null) {
                        filteredSeenIds.clear()
                    }
                    dedupeFilteredMoments(res)
                    filteredTopicListFlow.emit(res)
                }
            }
        }
    }


    /**
     * 隐藏话题
     * @param topicId String
     * @param threadId String
     */
    fun hideTopic(topicId: String, threadId: String) {
        // A code of 0 shows the success toast and any other code the generic failure toast; the
        // raw code is emitted in both cases.
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(TopicRepository.hideTopic(topicId, threadId))
            }.flowOn(Dispatchers.IO).collect { res ->
                if (res == 0) {
                    ToastUtil.showToastRes(R.string.vst_string_topic_hide_suc_tip)
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call)
                }
                hideTopicResultFlow.emit(res)
            }
        }
    }


    /**
     * 关注topic
     * @param targetId Int
     * @param type Int  //1 关注，其他 取消关注
     */
    fun followTopic(targetId: Int, type: Int) {
        // The toast and emit are moved into a new coroutine on Main because emit is a suspend call
        // and the callback is a plain lambda.
        TopicApi.followTopic(targetId, type) { result ->
            MainScope().launch(Dispatchers.Main) {
                // The first element is 1 on success and 0 on failure. The second echoes the
                // requested type.
                if (result.isSuccess) {
                    // Both branches emit Pair(1, type) and differ only in the toast: type 1 shows
                    // the follow text, and any other value shows the unfollow text.
                    if (type == 1) {
                        ToastUtil.showToastRes(R.string.vst_string_new_my_focus_success_tips_topic)
                        followResultFlow.emit(Pair(1, type))
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_my_focus_cancel_success_tips_topic)
                        followResultFlow.emit(Pair(1, type))
                    }
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call)
                    followResultFlow.emit(Pair(0, type))
                }
            }

        }
    }


    /**
     * 签到
     * @param topicId Int
     */
    fun signTopic(topicId: Int) {
        TopicApi.signTopic(topicId) { result ->
            MainScope().launch(Dispatchers.Main) {
                // Success requires both isSuccess and a non-null object; only then is the object
                // forwarded.
                if (result.isSuccess && result.`object` != null) {
                    signTopicResultFlow.emit(result.`object`)
                } else {
                    // code -3 fails without a toast. Every failure, and a success with a null
                    // object, emits null.
                    when (result.code) {
                        -3 -> {

                        }
                        else -> {
                            ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call)
                        }

                    }
                    signTopicResultFlow.emit(null)
                }
            }
        }
    }


    /**
     * 置顶或取消置顶
     * @param topicId String
     * @param threadId String
     * @param type Int
     */
    fun topTopic(topicId: String, threadId: String, type: Int) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(TopicRepository.setTopTopic(topicId, threadId, type))
            }.flowOn(Dispatchers.IO).collect { res ->
                if (type == 1) {
                    when (res) {
                        0 -> {
                            ToastUtil.showToastRes(R.string.vst_string_topic_top_suc_tip)
                        }
                        -3 -> {//置顶已经达到上限
                            ToastUtil.showToastRes(R.string.vst_string_topic_top_limit_tip)
                        }
                        else -> {
                            ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call)
                        }


                    }
                } else {
                    // Any type other than 1 is handled as unpinning, where only 0 counts as
                    // success.
                    when (res) {
                        0 -> {//取消置顶
                            ToastUtil.showToastRes(R.string.vst_string_topic_cancel_top_suc_tip)
                        }
                        else -> {
                            ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call)
                        }
                    }
                }
                // The raw repository code is emitted after the toast, so observers can tell a
                // limit (-3) from other failures.
                topTopicResultFlow.emit(res)
            }

        }
    }



    /**
     * 精华或取消精华
     * @param topicId String
     * @param threadId String
     * @param type Int 1 精华，其他 取消精华
     */
    fun bestTopic(topicId: String, threadId: String, type: Int) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(TopicRepository.setBestTopic(topicId, threadId, type))
            }.flowOn(Dispatchers.IO).collect { res ->
                if (type == 1) {
                    // Unlike pinning, marking as best has no special code; every non-zero result
                    // shows the generic failure toast.
                    when (res) {
                        0 -> {
                            ToastUtil.showToastRes(R.string.vst_string_topic_best_suc_tip)
                        }
                        else -> {
                            ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call)
                        }
                    }
                } else {
                    // Any type other than 1 is handled as removing best status.
                    when (res) {
                        0 -> {//取消精华
                            ToastUtil.showToastRes(R.string.vst_string_topic_cancel_best_suc_tip)
                        }
                        else -> {
                            ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call)
                        }
                    }
                }
                // Emitted regardless of outcome, so observers receive every code, including
                // failures.
                bestTopicResultFlow.emit(res)
            }

        }
    }


    /**
     * 举报圈子
     * @param topicId String
     * @param hostId String
     * @param reason String
     * @param type List<String>
     */
    fun commitTopicReport(
        topicId: String,
        hostId: String,
        reason: String,
        type: List<String>
    ) {
        // The report type list is passed through unchanged, and the result code goes straight to
        // the flow with no toast.
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(TopicRepository.reportTopic(topicId, hostId, reason, type))
            }.flowOn(Dispatchers.IO).collect { res ->
                commitReportResultFlow.emit(res)
            }
        }
    }


    // 移除已出现过的动态，并记录新出现的动态 id
    private fun dedupeTopicMoments(result: TopicMomentListResult?) {
        // Removes from result.moments in place, so the same object emitted afterwards carries the
        // reduced list. Ids are recorded as they are seen, which also drops repeats within a
        // single page: a page A,A,B keeps one A and B. Moments with a null momentId are kept and
        // never recorded.
        if (result == null) {
            return
        }
        val moments = result.moments
        if (!moments.isNullOrEmpty()) {
            val iterator = moments.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val key = item.momentId ?: continue
                if (topicListSeenIds.containsKey(key)) {
                    iterator.remove()
                } else {
                    topicListSeenIds[key] = key
                }
            }
        }
    }

    // 移除已出现过的动态，并记录新出现的动态 id
    private fun dedupeSortedMoments(result: TopicMomentListResult?) {
        // Same in-place removal as dedupeTopicMoments, but checked against and recorded in
        // sortedSeenIds, the threadType 1 map.
        if (result == null) {
            return
        }
        val moments = result.moments
        if (!moments.isNullOrEmpty()) {
            val iterator = moments.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val key = item.momentId ?: continue
                if (sortedSeenIds.containsKey(key)) {
                    iterator.remove()
                } else {
                    sortedSeenIds[key] = key
                }
            }
        }
    }

    // 移除已出现过的动态，并记录新出现的动态 id
    private fun dedupeFilteredMoments(result: TopicMomentListResult?) {
        // Same in-place removal, using filteredSeenIds, the map for every threadType other than 0
        // and 1.
        if (result == null) {
            return
        }
        val moments = result.moments
        if (!moments.isNullOrEmpty()) {
            val iterator = moments.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val key = item.momentId ?: continue
                if (filteredSeenIds.containsKey(key)) {
                    iterator.remove()
                } else {
                    filteredSeenIds[key] = key
                }
            }
        }
    }
}
