/*
 * Process-wide holder of meet state, made of plain flags and LiveData that any caller can reach.
 * getMeetState and setMeetState launch on the main dispatcher in GlobalScope and run their request
 * inside sync under a fixed transaction key. They report whether the pair's second value is 1, and
 * report false when sync yields null. fetchExpectList publishes the record, and derives whether
 * the switch may be used, only on a zero result code. fetchViewModel resolves a MeetViewModel
 * through vita using the given owner.
 */
package meet.manager

import android.util.SparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import api.sync.sync
import app.coroutine2.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.meet.model.ExpectRecordStatus
import app.meet.model.ExpectSetting
import app.meet.model.MeetUser
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import meet.viewmodel.MeetViewModel
import request.MeetRequests
import java.util.concurrent.atomic.AtomicBoolean

object MeetManager {
    /**
     * Written by RoomCardViewModel.setMeetActive.
     */
    @JvmField var meetActive: Boolean = false

    private val meetStateLive = MutableLiveData<Boolean>()

    private val expectListLive = MutableLiveData<ExpectRecordStatus>()

    /**
     * Starts true, so the switch is usable before any fetch completes.
     */
    private val switchEnabled = MutableLiveData<Boolean>(true)

    @JvmField val roomLive = MutableLiveData<ExpectSetting>()

    private val scope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    private val callbacks by lazy { SparseArray<MeetUser>() }

    private val busy = AtomicBoolean(false)

    @JvmStatic
    fun fetchViewModel(owner: LifecycleOwner): MeetViewModel {
        return MeetManager.vita.with(VitaOwner.Multiple(owner)).getViewModel()
    }

    /**
     * The argument order changes here: roomTag is passed before expectValue and expectExtra.
     */
    @JvmStatic
    fun sendExpect(expectType: Int, expectContent: String, expectValue: Int, expectExtra: Int, roomTag: String) {
        MeetRequests.sendMeetExpect(expectType, expectContent, roomTag, expectValue, expectExtra)
    }

    fun getMeetState(callback: SimpleCPPRequestCallback<Boolean>) {
        // Main.immediate runs the block right away when the caller is already on the main thread,
        // and dispatches it otherwise.
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            sync<Pair<Int, Int>?>("QUERY_EXPECT_SWITCH_STATE_TRANSACTION_KEY") {
                MeetRequests.getMeetState()
            }?.let { result ->
                val second = result.second
                // A null sync result also reports false, so callers cannot tell a failed query
                // from a switched-off state.
                callback.onSuccess(second == 1)
            } ?: callback.onSuccess(false)
        }
    }

    fun setMeetState(state: Int, callback: SimpleCPPRequestCallback<Boolean>) {
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            sync<Pair<Int, Int>?>("SET_MEET_SWITCH_STATE_TRANSACTION_KEY") {
                MeetRequests.setMeetState(state)
            }?.let { result ->
                val second = result.second
                callback.onSuccess(second == 1)
            } ?: callback.onSuccess(false)
        }
    }

    fun fetchExpectList() {
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            sync<Pair<Int, ExpectRecordStatus>?>("FETCH_EXPECT_LIST_FOR_MEET_MANAGER_TRANSACTION_KEY") {
                MeetRequests.getMeetExpectList()
            }?.let { result ->
                val code = result.first
                val record = result.second
                // A non-zero code leaves both LiveData values unchanged.
                if (code == 0) {
                    expectListLive.value = record
                    // The switch is enabled only while curProgress is 0 or negative. For example,
                    // curProgress 3 disables it.
                    switchEnabled.value = record.curProgress <= 0
                }
            }
        }
    }

    /**
     * Returns the mutable instance, so any caller can overwrite the published record.
     */
    fun getExpectList(): MutableLiveData<ExpectRecordStatus> {
        return expectListLive
    }

    fun getMeetStateLiveData(): MutableLiveData<Boolean> {
        return meetStateLive
    }

    fun getSwitchEnabled(): MutableLiveData<Boolean> {
        return switchEnabled
    }

    @JvmField var enabled: Boolean = true
}
