/*
 * Receives result callbacks, each a resultState plus a payload, and passes them to three places.
 * It updates shared MeetManager state, such as the enabled flag and several LiveData holders. It
 * broadcasts events through MessageProxy under numeric message ids. It also completes pending
 * TransactionManager transactions by string key, usually with a Pair of resultState and payload.
 * Callers waiting on a key only get their result once the matching endTransaction here runs, and
 * several handlers treat resultState 0 as success.
 */
package meet.expect

import app.meet.model.ExpectAudit
import app.meet.model.ExpectRecordStatus
import app.meet.model.ExpectSetting
import app.meet.model.ExposeNotify
import app.meet.model.MeetCard
import app.meet.model.MeetUser
import app.meet.model.SendExpectBean
import app.toast.ToastUtil
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import meet.manager.MeetManager

class MeetExpectHandler {
    fun ignore(resultState: Int, uuid: Int) {

    }

    fun notifyStatusChanged(resultState: Int, enable: Int) {
        MessageProxy.sendMessage(40610001, resultState, enable)
    }

    // 返回期待列表的查询结果
    fun notifyExpectList(resultState: Int, recordStatus: ExpectRecordStatus) {
        TransactionManager.endTransaction(
           "FETCH_EXPECT_LIST_FOR_MEET_MANAGER_TRANSACTION_KEY", Pair(resultState, recordStatus))
    }

    /**
     * The enabled flag changes only when resultState is 0, where data 1 enables and any other
     * value disables. The broadcast and the transaction still fire on failure, so listeners must
     * check resultState themselves.
     */
    fun onExpectSwitchState(resultState: Int, data: Int) {
        if (resultState == 0) {
            MeetManager.enabled = (data == 1)
        }
        MessageProxy.sendMessage(40610002, resultState, data)
        TransactionManager.endTransaction(
            "QUERY_EXPECT_SWITCH_STATE_TRANSACTION_KEY",
                Pair(resultState, data)
        )
    }

    /**
     * resultState is not forwarded, so waiters receive only the card list.
     */
    fun onRecommendUserList(resultState: Int, meetCards: List<MeetCard>) {
        TransactionManager.endTransaction("getRecommendUserList", meetCards)
    }


    fun onExpectAudit(resultState: Int, expectAudit: ExpectAudit) {
        // Only opType 0 marks the meet state as active, but the audit itself is broadcast for
        // every opType.
        if (expectAudit.opType == 0) {
            MeetManager.getMeetStateLiveData().postValue(true)
        }
        //发送审核结果
         MessageProxy.sendMessage(40610005, expectAudit)
    }

    //用户曝光推送
    fun onExposeNotify(resultState: Int, exposeNotify: ExposeNotify) {
        // If the expect list has no value yet, the notification is dropped.
        val expectRecordStatus = MeetManager.getExpectList().value ?: return
        val recordCard = expectRecordStatus.recordCards.find {
            it.prologueId == exposeNotify.prologueId
        }

        recordCard?.let {
            val meetUser =  MeetUser(exposeNotify.userId)

            // Relies on MeetUser equality, so a repeated notify for the same user adds no second
            // entry.
            if (!it.meetUsers.contains(meetUser)) {
                // The newest user goes first, and the same mutated status object is re-posted so
                // observers see the change.
                it.meetUsers.add(0,meetUser)
                MeetManager.getExpectList().postValue(expectRecordStatus)
            }
        }
    }

    // 查询期待设置结果
    fun onExpectSetting(resultState: Int, expectSetting: ExpectSetting){
        // On any non-zero resultState nothing is updated and this transaction is not ended.
        if(resultState == 0){
            MeetManager.roomLive.postValue(expectSetting)
            MeetManager.enabled = expectSetting.isShown
            TransactionManager.endTransaction(
                "QUERY_EXPECT_SETTING_TRANSACTION_KEY",
                Pair(resultState, expectSetting)
            )
        }
    }


    fun onSendExpectForRoomCard(resultState: Int, sendExpectBean: SendExpectBean) {
            TransactionManager.endTransaction(
                "SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY",
                Pair(resultState, sendExpectBean)
            )

        TransactionManager.endTransaction(
            "SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY",
            Pair(resultState, sendExpectBean)
        )
    }


    /**
     * Works like onExpectSwitchState, but a failed result also shows a toast.
     */
    fun setMeetSwitchState(resultState: Int, data: Int) {
        if (resultState == 0) {
            MeetManager.enabled = (data == 1)
        } else {
            ToastUtil.showToastRes(R.string.vst_string_reg_find_pwd_failed)
        }

        MessageProxy.sendMessage(40610002, resultState, data)
        TransactionManager.endTransaction(
            "SET_MEET_SWITCH_STATE_TRANSACTION_KEY",
            Pair(resultState, data)
        )
    }
}
