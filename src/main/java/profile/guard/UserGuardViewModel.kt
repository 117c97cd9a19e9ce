/*
 * Holds the user and guard position to query, loads that guard list on an IO coroutine, and
 * publishes the result through two StateFlows exposed as LiveData. The response flow feeds the
 * list, and its pairing with the current user's own entry feeds the buy button. setQueryParams has
 * to run before loadGuardList, because the load reads both fields when the coroutine starts. Flow
 * values are written on the UI thread.
 */
package profile.guard

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import app.focus.FriendManager
import api.sync.sync
import request.GiftRequests
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import profile.guard.model.GuardPos
import profile.guard.model.UserGuard
import profile.guard.model.UserGuardResponse

class UserGuardViewModel : ViewModel() {
    companion object {
        /**
         * For example, userId 42 with field 1 gives "key_getUserGuardList_42_1", so each user and
         * position gets its own sync key.
         */
        fun guardListKey(userId: Int, guardPosField: Int): String {
            return "key_getUserGuardList_${userId}_$guardPosField"
        }

        /**
         * For example, targetId 7 with type 2 gives "key_buyUserGuard_7_2".
         */
        fun buyGuardKey(targetId: Int, type: Int): String {
            return "key_buyUserGuard_${targetId}_$type"
        }
    }

    var userId: Int = 0
        private set

    var guardPos: GuardPos = GuardPos.Left
        private set

    private val selectedGuard = MutableStateFlow<UserGuard?>(null)
    private val responseFlow = MutableStateFlow<UserGuardResponse?>(null)

    /**
     * Both inputs are StateFlows, so this emits right away with (null, null) and again after
     * either one changes.
     */
    private val buyGuardButtonFlow = combine(
        selectedGuard, responseFlow, { guard, response -> Pair(guard, response) }
    )

    val responseLiveData = responseFlow.asLiveData()
    val buyGuardButtonLiveData: LiveData<Pair<UserGuard?, UserGuardResponse?>> =
        buyGuardButtonFlow.asLiveData()

    val guard: UserGuard?
        get() = selectedGuard.value

    val response: UserGuardResponse?
        get() = responseFlow.value

    /**
     * These are recomputed on every read, not cached.
     */
    val isFriend: Boolean
        get() = FriendManager.isFriend(userId)

    val isSelf: Boolean
        get() = MasterManager.getMasterId() == userId

    fun setQueryParams(userId: Int, guardPos: GuardPos) {
        this.userId = userId
        this.guardPos = guardPos
    }

    fun loadGuardList() {
        GlobalScope.launch(Dispatchers.IO) {
            val type = guardPos.getField()
            var result: HttpResult<UserGuardResponse>? = sync(guardListKey(userId, type)) {
                GiftRequests.queryUserGuardList(
                    userId,
                    type
                )
            }
            // A null result is replaced by a failed HttpResult so the following read works on a
            // non-null object.
            if (result == null) {
                result = HttpResult(false)
            }

            val response = result.`object`
            // This posts to the UI thread, while selectOwnGuard below is still called from the IO
            // coroutine.
            Dispatcher.runOnUiThread {
                responseFlow.value = response
            }
            val guards: List<UserGuard> = response?.userGuards ?: emptyList<UserGuard>()
            selectOwnGuard(guards)
        }
    }

    // Picks the current user's own entry from the guard list
    private fun selectOwnGuard(guards: List<UserGuard>) {
        // On your own profile the selected guard is left as it is.
        if (isSelf) {
            return
        }
        val masterId: Int = MasterManager.getMasterId()
        // The value is null when the current user has no entry, which makes the button show the
        // Open style.
        val guard = guards.firstOrNull { it.userID == masterId }
        Dispatcher.runOnUiThread {
            selectedGuard.value = guard
        }
    }
}
