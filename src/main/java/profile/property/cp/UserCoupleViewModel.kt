/*
 * Holds the couple info of the shown profile in LiveData, filled from repository queries. Three
 * message ids are routed to handlers that re-query only when the shown profile is the master user.
 * One trigger is master status 1; the other is status 0 with an id that equals the current
 * couple's priority. A successful query replaces the LiveData value, which UserCoupleUseCase reads
 * synchronously when refreshing.
 */
package profile.property.cp

import android.os.Message
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import couple3.CoupleRepository
import app.galvador.ScheduleInfo
import profile.base.ProfileBaseViewModel

/** 用户CP ViewModel */
class UserCoupleViewModel : ProfileBaseViewModel() {

    private val repository = CoupleRepository()
    /**
     * Empty until the first successful query, so coupleState.value is null before then.
     */
    private val coupleLiveData = MutableLiveData<ScheduleInfo>()

    val coupleState: LiveData<ScheduleInfo>
        get() = coupleLiveData

    /**
     * Each message id is bound to a handler that reads the arg fields of the Message.
     */
    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder.makeHandle(40710013) { msg -> onMasterMessage(msg) }
            .makeHandle(40710007) { msg -> onCoupleMessage(msg) }
            .makeHandle(40710014) { msg -> onRefreshMessage(msg) }
            .build()
    }

    private fun onMasterMessage(message: Message) {
        onMasterStatus(message.arg2)
    }

    private fun onCoupleMessage(message: Message) {
        onCoupleUpdate(message.arg1, message.arg2)
    }

    private fun onRefreshMessage(message: Message) {
        onCoupleRefresh(message.arg1, message.arg2)
    }

    /**
     * Only status 1 on the master's own profile triggers a reload; any other status is ignored.
     */
    private fun onMasterStatus(status: Int) {
        if (MasterManager.isMaster(getProfileId()) && status == 1) {
            requestCouple(getProfileId())
        }
    }

    private fun onCoupleUpdate(status: Int, remoterId: Int) {
        if (status == 0 && MasterManager.isMaster(getProfileId())) {
            // With no loaded couple, the left side is null and never equals remoterId, so no query
            // is made.
            if (coupleLiveData.value?.priority == remoterId) {
                requestCouple(getProfileId())
            }
        }
    }

    private fun onCoupleRefresh(status: Int, remoterId: Int) {
        if (status == 0 && MasterManager.isMaster(getProfileId())) {
            if (coupleLiveData.value?.priority == remoterId) {
                requestCouple(getProfileId())
            }
        }
    }

    /**
     * Only success is handled, and it sets value directly, so the callback is expected on the main
     * thread; a failed query leaves the previous value unchanged.
     */
    fun requestCouple(uid: Int) {
        repository.queryCouple(uid, object : SimpleCPPRequestCallback<ScheduleInfo>() {
            override fun onSuccess(schedule: ScheduleInfo) {
                coupleLiveData.value = schedule
            }
        })
    }
}
