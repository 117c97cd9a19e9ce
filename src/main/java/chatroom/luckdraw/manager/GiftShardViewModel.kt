/*
 * Pages through the current user's gift shard records, keeping one growing list and publishing it
 * through LiveData. loadRecords(false) starts again at offset 0 and replaces the list.
 * loadRecords(true) continues from the offset the last response returned and appends to the list.
 */
package chatroom.luckdraw.manager

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.GiftApi
import chatroom.luckdraw.model.GiftShardRecord
import cn.velmeria.common.torvedor.base.manager.MasterManager

class GiftShardViewModel: ViewModel() {

    /**
     * Next offset to request, taken from the extra data of the last successful response.
     */
    private var startOffset: Int = 0

    private var lastRequestedOffset = 0

    private var hasMore = false


    private val records = mutableListOf<GiftShardRecord>()

    private val recordsLiveData  = MutableLiveData<List<GiftShardRecord>>()

    fun loadRecords(isMore: Boolean) {

        val offset = if (isMore) {
            // Skips a load-more when no newer offset has arrived since the last request: last
            // request at 20 and response offset 20 gives no call.
            if (lastRequestedOffset != 0 && startOffset <= lastRequestedOffset) {
                return
            }
            startOffset
        } else {
            0
        }

        lastRequestedOffset = offset

        GiftApi.queryUserShardDetails(MasterManager.getMaster().userId,offset) { result ->
            if (result.isSuccess) {
                // Falls back to 0 when the extra data is not an Int.
                startOffset = result.getExtraData() as? Int ?: 0
                hasMore = result.isEnd

                val newRecords = result.getObject() ?: emptyList()

                if (!isMore) {
                    records.clear()
                }
                records.addAll(newRecords)

                // Append a footer item
                if (newRecords.size > 5 && result.isEnd) {
                    val moreRecord= GiftShardRecord()
                    moreRecord.viewType = 1
                    records.add(moreRecord)
                }
                recordsLiveData.postValue(records)
            }
            Log.i("sam-giftshard", "GiftShard : startOffset = $startOffset count: ${records.size}")
        }
    }

    fun getRecordsLiveData(): MutableLiveData<List<GiftShardRecord>> {
        return recordsLiveData
    }

    fun getHasMore(): Boolean {
        return hasMore
    }

}
