package moment.topic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.topic2.TopicMomentListResult
import app.topic3.TopicApi as TopicSearchApi

class TopicDetailSearchViewModel : ViewModel() {
    private val searchFlow = MutableSharedFlow<TopicMomentListResult>()
    val searchLiveData: LiveData<TopicMomentListResult> = searchFlow.asLiveData(Dispatchers.Main)

    fun searchKeyWords(topicId: String, keyWords: String, symbol: String) {
        MainScope().launch(Dispatchers.Main) {
            // The request runs on the IO dispatcher through flowOn, while collection and the emit
            // stay on Main. A failed search (null) emits nothing.
            flow { TopicSearchApi.searchMoments(topicId, keyWords, symbol)?.let { emit(it) } }
                .flowOn(Dispatchers.IO)
                .collect {
                    // searchFlow has no replay, so a result emitted while searchLiveData has no
                    // active observer is dropped.
                    searchFlow.emit(it)
                }
        }
    }
}
