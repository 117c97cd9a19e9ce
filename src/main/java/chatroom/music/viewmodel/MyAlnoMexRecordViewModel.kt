/*
 * Asks AlnoMexApi for the user's records by type and sends each response into one of two shared
 * flows. Each flow is exposed as LiveData collected on the main dispatcher, with null standing for
 * a failed request.
 */
package chatroom.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.HttpResult
import app.music.comment.MyAlnoMexRecordResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import alnomex.AlnoMexApi

class MyAlnoMexRecordViewModel : ViewModel() {

    /**
     * Without replay, a value emitted while nothing collects the flow is not kept.
     */
    private val commentFlow = MutableSharedFlow<MyAlnoMexRecordResult?>()
    val commentLiveData: LiveData<MyAlnoMexRecordResult?> =
        commentFlow.asLiveData(Dispatchers.Main)

    private val recordFlow = MutableSharedFlow<MyAlnoMexRecordResult?>()
    val recordLiveData: LiveData<MyAlnoMexRecordResult?> =
        recordFlow.asLiveData(Dispatchers.Main)

    // type为0时结果发往commentFlow，否则发往recordFlow；失败时发送null
    private fun fetchRecords(type: Int, result: HttpResult<MyAlnoMexRecordResult>) {
        viewModelScope.launch {
            val target = (if (type == 0)commentFlow else recordFlow)
            // obj is emitted only when the request succeeded with code 0, and any other response
            // emits null.
            target.emit(if(result.isSuccess && result.code == 0)result.obj else null)
        }
    }

    fun loadRecords(type: Int) {
        AlnoMexApi.getUserComments(type) { result  ->
            fetchRecords(type, result)
        }
    }
}
