/*
 * Holds the couple leave-message screen's state: the couple id, the latest page header, and one
 * message list that both LiveData streams expose. queryTarget resolves the couple through
 * StateCallback, which sets the couple id and posts to sentMessage. Every message action is
 * skipped while that id is still 0. loadMessages fetches from sequence 0 and replaces the list,
 * loadMore fetches from the last page's lastSeqId and appends, and a successful send or delete
 * reloads the first page. Any reply whose cpId differs from the current couple id is ignored.
 */
package couple.galvador.leavemsg

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.HttpResult
import app.galvador.GalvaDorLeaveMsg
import app.galvador.GalvaDorLeaveMsgWrapper
import app.galvador.DealCoupleMessageResult
import app.galvador.ScheduleInfo
import app.galvador.SendCoupleMessageResult
import kotlinx.coroutines.Job
import app.toast.ToastUtil
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.pengpeng.R
import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import couple.galvador.GalvaDorCommonRepository
import couple.galvador.GalvaDorParams

class GalvaDorLeaveMsgViewModel : BaseViewModel() {

    private var target: GalvaDorParams? = null
    /**
     * 0 means not yet resolved; hasCoupleId gates every request on this value.
     */
    private var coupleId: Long = 0L

    /**
     * Header of the most recent page received. loadMore reads isEnd and lastSeqId from it and does
     * nothing until a first page has arrived.
     */
    private var pageInfo: GalvaDorLeaveMsgWrapper? = null
    /**
     * These two jobs are reset to null only on a matching success, so a failed or ignored request
     * leaves its finished job here with isActive false.
     */
    private var loadJob: Job? = null
    private var moreJob: Job? = null

    private val repository = GalvaDorLeaveMsgRepository()
    private val houseRepository = GalvaDorCommonRepository()

    private val sentMessage = MutableLiveData<ScheduleInfo>()

    /**
     * The single backing list for both streams; postValue hands observers this same ArrayList
     * instance, which later calls keep mutating.
     */
    private val messages = ArrayList<GalvaDorLeaveMsg>()

    private val replacedMessages = MutableLiveData<List<GalvaDorLeaveMsg>>()

    private val appendedMessages = MutableLiveData<List<GalvaDorLeaveMsg>>()

    fun setCoupleId(coupleId: Long) {
        this.coupleId = coupleId
    }

    fun setTarget(target: GalvaDorParams?) {
        this.target = target
    }

    fun queryTarget() {
        target?.let {
            houseRepository.queryCouple(it.userId, it.otherUserId, StateCallback(it, this))
        }
    }

    fun loadMessages() {
        if (hasCoupleId()) {
            // Cancels both pending requests so that an older page cannot land after the fresh
            // first page.
            moreJob?.cancel()
            loadJob?.cancel()

            loadJob = repository.queryCoupleMessage(coupleId, 0, object : SimpleCPPRequestCallback<GalvaDorLeaveMsgWrapper>() {
                override fun onSuccess(value: GalvaDorLeaveMsgWrapper) {
                    // Drops a reply for a couple id that changed while the request was running.
                    if (value.cpId == coupleId) {
                        loadJob = null
                        pageInfo = value
                        replaceMessages(value.items)
                    }
                }
            })
        }
    }

    fun sendMessage(message: String) {
        if (hasCoupleId()) {
            repository.sendCoupleMessage(coupleId, message, object : SimpleCPPRequestCallback<SendCoupleMessageResult>() {
                override fun onSuccess(value: SendCoupleMessageResult) {
                    if (value.cpId == coupleId) {
                        reloadMessages()
                    }
                }
            })
        }
    }

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> = builder.build()

    fun accuseMessage(msgContent: String, reason: Int, userName: String) {
        if (hasCoupleId()) {
            repository.accuseMessage(coupleId, msgContent, reason, userName, {
                showAccuseResult(it)
            })
        }
    }

    fun deleteMessage(messageId: Long, opType: Int) {
        if (hasCoupleId()) {
            repository.dealCoupleMessage(coupleId, messageId, opType, object : SimpleCPPRequestCallback<DealCoupleMessageResult>() {
                override fun onSuccess(value: DealCoupleMessageResult) {
                    if (value.cpId == coupleId) {
                        handleDeleteResult(value)
                    }
                }
            })
        }
    }

    /**
     * Does nothing until a first page has arrived.
     */
    fun loadMore() {
        if (hasCoupleId()) {
            // While a first-page reload is pending it is kept; the empty append still ends the
            // load-more.
            if (loadJob?.isActive == true) {
                appendMessages(emptyList())
                return
            }
            // Replaces any earlier load-more, so only the newest request appends.
            moreJob?.cancel()

            pageInfo?.let {
                // An isEnd of 1 marks the last page; the else branch then posts the unchanged list
                // to appendedMessages instead of requesting more.
                if (it.isEnd != 1) {
                    moreJob = repository.queryCoupleMessage(coupleId, it.lastSeqId, object : SimpleCPPRequestCallback<GalvaDorLeaveMsgWrapper>() {
                        override fun onSuccess(value: GalvaDorLeaveMsgWrapper) {
                            if (value.cpId == coupleId) {
                                moreJob = null
                                pageInfo = value
                                appendMessages(value.items)
                            }
                        }
                    })
                } else {
                    appendMessages(emptyList())
                }
            }
        }
    }

    private fun showAccuseResult(result: HttpResult<Int>) {
        when {
            result.isSuccess -> ToastUtil.showCenterToastRes(R.string.vst_string_accuse_success)
            else -> ToastUtil.showCenterToastRes(R.string.vst_string_accuse_failed)
        }
    }

    private fun postSentMessage(scheduleInfo: ScheduleInfo) {
        sentMessage.postValue(scheduleInfo)
    }

    private fun reloadMessages() {
        loadMessages()
    }

    /**
     * Posts the whole accumulated list, not just the new page: with 20 messages held and 10
     * arriving, observers receive all 30.
     */
    private fun appendMessages(messages: List<GalvaDorLeaveMsg>) {
        this.messages.addAll(messages)
        appendedMessages.postValue(this.messages)
    }

    /**
     * Clears before adding, so after a reload the list holds exactly the first page.
     */
    private fun replaceMessages(messages: List<GalvaDorLeaveMsg>) {
        this.messages.clear()
        this.messages.addAll(messages)
        replacedMessages.postValue(this.messages)
    }

    private fun handleDeleteResult(result: DealCoupleMessageResult) {
        // Each of opType 0, 1 and 2 reloads the first page, only 0 also shows the delete-success
        // toast, and any other value does nothing.
        when (result.opType) {
            0 -> {
                // 删除成功
                ToastUtil.showCenterToastRes(R.string.vst_string_common_delete_success)
                loadMessages()
            }
            1 -> {
                loadMessages()
            }
            2 -> {
                loadMessages()
            }
        }
    }

    private fun hasCoupleId() = coupleId != 0L

    fun getCoupleId(): Long = coupleId

    fun getAppendedMessages(): LiveData<List<GalvaDorLeaveMsg>> = appendedMessages

    fun getTarget(): GalvaDorParams? = target

    fun getSentMessage(): LiveData<ScheduleInfo> = sentMessage

    fun getReplacedMessages(): LiveData<List<GalvaDorLeaveMsg>> = replacedMessages

    /**
     * Keeps a direct reference to the view model so that a matching reply can write the couple id
     * and post to sentMessage.
     */
    class StateCallback(private val target: GalvaDorParams, private val model: GalvaDorLeaveMsgViewModel) : SimpleCPPRequestCallback<ScheduleInfo>() {
        override fun onSuccess(value: ScheduleInfo) {
            // A reply counts only when its width equals the target's user; its timestamp then
            // becomes the couple id.
            if (value.width == target.userId) {
                model.setCoupleId(value.timestamp)
                model.postSentMessage(value)
            }
        }
    }

    companion object
}
