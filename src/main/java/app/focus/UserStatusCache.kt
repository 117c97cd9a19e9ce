/*
 * Caches per-peer login and room state as PeerSession records keyed by peer id, and pushes updated
 * records to LiveData observers. requestStatus puts a new record in the map and subscribes to the
 * peer's state whenever no record exists or the stored one has expired. A 3-second transaction
 * timeout removes that record again. applyStatus merges a received status only into records
 * already in the map, so a status arriving before a request, or after the timeout, is dropped.
 */
package app.focus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.relation.PeerSession
import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import request.FriendRequests
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object UserStatusCache {

    // 缓存用户的状态数据
    private val statusMap = ConcurrentHashMap<Int, PeerSession>()
    // 状态数据更新时通知订阅者
    private val statusLiveData = MutableLiveData<PeerSession>()
    // 记录是否调用过更新
    private var updatePending = AtomicBoolean(false)
    // 上次更新的时间戳
    private var lastUpdateTime:Long = 0

    private val scope by lazy { CoroutineScope(Dispatchers.IO) }

    private fun publish(status: PeerSession) {
        val current = System.currentTimeMillis()
        updatePending.compareAndSet(true, false)
        lastUpdateTime = current
        // postValue hands the value to the main thread, so this can run on IO or network threads,
        // but rapid successive posts may coalesce into the latest one.
        statusLiveData.postValue(status)
    }

    fun applyStatus(status: PeerSession) {
        val pSession: PeerSession = statusMap[status.peerId] ?: return
        pSession.apply {
            // Type 1 copies only loginTime, 2 only roomId and 3 both; any other type changes
            // nothing but still publishes.
            when (status.type) {
                1 -> loginTime = status.loginTime
                2 -> roomId = status.roomId
                3 -> {
                    roomId = status.roomId
                    loginTime = status.loginTime
                }
            }
        }
        // 发布通知
        Log.i("alu-status", "after update $pSession")
        publish(pSession)
    }

    fun requestStatus(peerId: Int, type: Int): PeerSession? {
        val request = statusMap[peerId]
        // 记录不存在或已过期时，重新发请求并更新缓存；返回的是更新前的记录
        if (request == null || request.isExpired()) {
            // The new record starts from the previous login state and room id, or 0 for both when
            // there was none.
            val pSession = PeerSession(peerId, 3, request?.getLoginState() ?: 0, request?.roomId ?: 0)
            statusMap[peerId] = pSession
            // 订阅状态，3秒超时
            val tag = peerId.toString() + "_watchUserStatus"
            val transaction = TransactionManager.newTransaction(tag, null, 3000, object : ClientTransaction.SimpleTransactionListener() {
                override fun onTransactionTimeout(`object`: Any?) {
                    // 超时移除缓存记录
                    statusMap.remove(peerId)
                }
            })
            // The subscription is sent only when the transaction manager does not report this tag
            // as repeated.
            if (!transaction.isRepeated) {
                FriendRequests.subscribeUserLoginAndRoomState(peerId, 3)
            }
        }
        // The first call for a peer returns null; updated data reaches observers later through
        // applyStatus and the LiveData.
        return request
    }

    fun getStatusLiveData(): MutableLiveData<PeerSession> {
        return statusLiveData
    }

}
