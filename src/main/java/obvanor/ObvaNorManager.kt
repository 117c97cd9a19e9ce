/*
 * Holds shared family-battle state in StateFlows and runs the flows around it: querying the battle
 * phase, entering or creating a battle room, opening a battle box, and turning server
 * notifications into local system chat messages. Network calls run on GlobalScope with the IO
 * dispatcher through sync under a transaction key, and their results move to the UI thread before
 * they touch dialogs, rooms or callbacks. joinRoomFetchBattlePhase feeds
 * handleBattlePhaseResponse, which either enters an existing room through enterBattleRoom or, when
 * pending, shows a dialog whose confirm button fetches a room and then enters it.
 * ObvaNorResultHandler writes into these flows and ends the box-opening transaction by the same
 * key.
 */
package obvanor

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.api.HttpResult
import app.context.AppContext
import app.battle.SeatRole
import chatroom.obvanor.model.ObvaNorStateModel
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.pengpeng.R
import common.widget.dialog.YWAlertDialog
import app.coroutine2.launchSafely
import family.FamilyTransactionRequest
import family.model.FamilyBattlePhaseResponse
import family.model.FamilyBattleRoom
import app.family.response.FamilyDataRepository
import app.family.FamilyBattleSituation
import app.family.ObvaNorBoxOpenModel
import app.family.ObvaNorSysNotifyModel
import im.core.message.C2CMessageManager
import app.room.keys.TransactionKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.message.data.FamilyApplyData
import app.message.data.Message2
import app.message.data.TextData
import app.message2.ChatCacheManager
import app.message2.MessageFactory
import request.FamilyBattleApi
import request.FamilyRequests
import app.chatroom.RoomJoinHelper
import app.model.JoinRoom
import app.toast.ToastUtil
import api.sync.sync

/**
 * 家族战相关的业务函数入口
 *
 */
object ObvaNorManager {

    /**
     * 家族战的阶段信息
     */
    var phaseFlow = MutableStateFlow<SeatRole>(SeatRole.NONE)
        /**
         * Only this object can reassign the flow reference, but anyone holding the flow can still
         * set its value; isBattlePhaseActive reads it against SeatRole.NONE.
         */
        private set

    /**
     * 家族战的实时状态
     */
    val stateModelFlow = MutableStateFlow<ObvaNorStateModel?>(null)

    /**
     * 基本信息
     */
    val battleInfoFlow = MutableStateFlow<FamilyBattleSituation?>(null)

    /**
     * 清除家族战的实时状态和基本信息
     */
    @JvmStatic
    fun clearFlows() {
        // Both flows go back to null so collectors see the empty state; phaseFlow is left as it
        // is.
        stateModelFlow.value = null;
        battleInfoFlow.value = null;
    }

    /**
     *  查询家族战阶段，成功后在主线程处理结果
     */
    fun joinRoomFetchBattlePhase(familyId: Int, ctx: Context, pending: Boolean) {
        // GlobalScope ties the request to no screen, and ctx is kept until the UI-thread step
        // below uses it.
        launchSafely(GlobalScope, Dispatchers.IO) {
            // A null result from sync is replaced with an unsuccessful HttpResult, so a failed or
            // missing response ends the coroutine with no UI change.
            val httpResult =
                sync("transaction_key_query_family_battle_phase_for_create_room") {
                    FamilyRequests.queryFamilyBattlePhase(familyId)
                } ?: HttpResult<FamilyBattlePhaseResponse>(false);
            if (httpResult.isSuccess) {
                val phaseResponse = httpResult.getObject()
                Dispatcher.runOnUiThread {
                    // A successful result with a null body is also ignored.
                    phaseResponse?.run {
                        handleBattlePhaseResponse(familyId, ctx, this, pending)
                    }
                }
            }
        }
    }


    /**
     * 处理家族战的系统消息通知
     *
     */
    fun postObvaNorSysNotify(obvaNorSysNotifyModel: ObvaNorSysNotifyModel) {
        // Without a current family the id falls back to 0, and every id comparison below uses that
        // 0; for example, type 1 is then shown unless applyFamilyID is also 0.
        val myFamilyId = FamilyDataRepository.getCurrentFamily()?.familyID ?: 0;

        // The message is built as a local incoming message from user id 10000 with msgType 102,
        // stamped with epoch seconds truncated to Int.
        val message = Message2()
        val seqId = MessageFactory.nextSeqId()
        val nowSeconds = (System.currentTimeMillis() / 1000).toInt()

        message.smsId = MessageFactory.nextLocalId()
        message.seqId = seqId
        message.userId = 10000
        message.ioType = 1
        message.leaveTime = nowSeconds
        message.msgType = 102

        // notifyType picks the content: 1 and 2 carry FamilyApplyData with media types 1305 and
        // 1306, while 3, 4 and 5 carry text with media type 0. Any other value adds no data, but
        // the message is still dispatched.
        when (obvaNorSysNotifyModel.notifyType) {
            // 发起约战的消息
            1 -> {
                //这条系统消息只有被挑战方可见
                if (obvaNorSysNotifyModel.applyFamilyID == myFamilyId) {
                    // Returning here also skips the dispatch and the broadcast at the end.
                    return;
                }
                message.mediaType = 1305
                val familyApplyData = FamilyApplyData()

                familyApplyData.applyFamilyId = obvaNorSysNotifyModel.applyFamilyID;
                familyApplyData.applyFamilyName = obvaNorSysNotifyModel.applyFamilyName;
                familyApplyData.peerFamilyName = obvaNorSysNotifyModel.peerFamilyName;
                familyApplyData.setWinFamilyId(obvaNorSysNotifyModel.winFamilyID);
                familyApplyData.setPeerFamilyId(obvaNorSysNotifyModel.peerFamilyID);
                familyApplyData.setNotifyType(obvaNorSysNotifyModel.notifyType);
                familyApplyData.myFamilyId = myFamilyId;
                message.addData(familyApplyData);
            }

            // Same payload as type 1 but with no visibility check, so both families receive it.
            2 -> {
                message.mediaType = 1306
                val familyApplyData = FamilyApplyData()

                familyApplyData.applyFamilyId = obvaNorSysNotifyModel.applyFamilyID;
                familyApplyData.applyFamilyName = obvaNorSysNotifyModel.applyFamilyName;
                familyApplyData.peerFamilyName = obvaNorSysNotifyModel.peerFamilyName;
                familyApplyData.setWinFamilyId(obvaNorSysNotifyModel.winFamilyID);
                familyApplyData.setPeerFamilyId(obvaNorSysNotifyModel.peerFamilyID);
                familyApplyData.setNotifyType(obvaNorSysNotifyModel.notifyType);
                familyApplyData.myFamilyId = myFamilyId;
                message.addData(familyApplyData);
            }

            // 发起方拒绝通知
            5 -> {
                message.mediaType = 0
                message.addData(
                    TextData(
                        AppContext.getFormattedString(
                            R.string.vst_string_family_war_sys_notify_refuse_sender,
                            obvaNorSysNotifyModel.peerFamilyName
                        )
                    )
                )
            }

            3 -> {
                message.mediaType = 0
                // The format argument is always the other family's name: the peer's when we are
                // the challenger, the challenger's otherwise.
                if (obvaNorSysNotifyModel.applyFamilyID == myFamilyId) {
                    message.addData(
                        TextData(
                            AppContext.getFormattedString(
                                R.string.vst_string_family_war_sys_notify_start,
                                obvaNorSysNotifyModel.peerFamilyName
                            )
                        )
                    )
                } else {
                    message.addData(
                        TextData(
                            AppContext.getFormattedString(
                                R.string.vst_string_family_war_sys_notify_start,
                                obvaNorSysNotifyModel.applyFamilyName
                            )
                        )
                    )
                }
            }

            4 -> {
                message.mediaType = 0
                // Same choice of opponent name as type 3.
                val peerFamilyName =
                if (obvaNorSysNotifyModel.applyFamilyID == myFamilyId) {
                    obvaNorSysNotifyModel.peerFamilyName
                } else {
                    obvaNorSysNotifyModel.applyFamilyName
                };

                // Any winFamilyID other than ours, including 0, produces the fail text.
                if (obvaNorSysNotifyModel.winFamilyID == myFamilyId) {
                    // 胜利
                    message.addData(
                        TextData(
                            AppContext.getFormattedString(
                                R.string.vst_string_family_war_sys_notify_win,
                                peerFamilyName
                            )
                        )
                    )
                } else {
                    // 失败
                    message.addData(
                        TextData(
                            AppContext.getFormattedString(
                                R.string.vst_string_family_war_sys_notify_fail,
                                peerFamilyName
                            )
                        )
                    )
                }
            }
        }
        // State is set only when a chat with this user id already exists; otherwise it keeps the
        // Message2 default. Media type 1 or 31 gets state 6, every other type gets 4.
        if (ChatCacheManager.hasChat(message.userId)) {
            if (message.mediaType == 1
                || message.mediaType == 31
            ) {
                message.state = 6
            } else {
                message.state = 4
            }
        }
        // The broadcast with code 40070001 and the sender id goes out after dispatch, so its
        // handlers run once C2CMessageManager has the message.
        C2CMessageManager.getInstance().dispatchMessage(message)
        MessageProxy.sendMessage(40070001, message.userId)
    }

    /**
     * 进入家族战战斗房间
     */
    fun enterBattleRoom(roomId: Int, context: Context, familyId: Int, pending: Boolean) {
        // Joining needs an Activity; any other Context makes this a silent no-op.
        if (context !is Activity) {
            return;
        }
        // The room id, 59 and the family id go into JoinRoom as given, and pending is passed
        // through unchanged.
        val joinRoom = JoinRoom(roomId, 59, familyId);
        joinRoom.roomType = 0;
        joinRoom.setPending(pending);
        RoomJoinHelper.prepareJoin(context, joinRoom);
    }

    /**
     * 创建战斗房间的预处理逻辑
     */
    fun handleBattlePhaseResponse(
        familyId: Int,
        ctx: Context,
        data: FamilyBattlePhaseResponse,
        pending: Boolean
    ) {

        // 有房间 && 阶段有效
        if (data.roomID > 0 && data.phase != 0) {
            // An existing room takes priority even when the caller passed pending true, and it is
            // entered with pending false. Example: roomID 12 and phase 2 enter room 12; roomID 0
            // or phase 0 fall through to the dialog or the toast.
            enterBattleRoom(data.roomID, ctx, familyId, false)
            return
        }
        // With no usable room, only a pending request offers to create one; otherwise the user
        // just sees a toast.
        if (pending) {
            showCreateRoomDialog(ctx, familyId);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_family_battle_none_room);
        }

    }

    /**
     * Opens a battle box and hands the result to resultFunc on the UI thread; nothing is called on
     * failure, and a null resultFunc is skipped.
     */
    fun openFamilyBattleBox(
        userName: String,
        boxId: Int,
        battleId: Long,
        resultFunc: ((ObvaNorBoxOpenModel?) -> Unit)?
    ) {
        launchSafely(GlobalScope, Dispatchers.IO) {
            // The key comes from battleId. ObvaNorResultHandler.onBattleBoxResult ends this
            // transaction using the same key.
            val httpResult = sync<HttpResult<ObvaNorBoxOpenModel>?>(TransactionKeys.openBattleBoxKey(battleId)) {
                FamilyBattleApi.openBattleBox(
                    userName,
                    boxId,
                    battleId,
                )
            } ?: HttpResult(false);
            // Only success reaches the callback, and the payload may still be null, which is
            // passed on as is.
            if (httpResult.isSuccess) {
                val result = httpResult.`object`;
                Dispatcher.runOnUiThread {
                    resultFunc?.invoke(result)
                }
            }
        }
    }


    /**
     * 显示创建房间的弹窗
     */
    private fun showCreateRoomDialog(ctx: Context, familyId: Int) {
        // show takes the activity and a tag, so a FragmentActivity is required; any other context
        // returns with nothing shown.
        if (ctx !is FragmentActivity) {
            return;
        }
        YWAlertDialog.Builder()
            .setMessageRes(R.string.vst_string_family_battle_create_room_msg)
            .setPadding2(ctx.dimensPo(R.dimen.dp_16))
            .setMessageColor(ctx.colorX(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
            .setPositiveButton(R.string.vst_string_common_ok, { view, close ->
                //请求创建房间
                FamilyTransactionRequest.fetchBattleRoom(familyId) { result: HttpResult<FamilyBattleRoom?> ->
                    val `object` = result.`object`
                    // The room is entered with pending true only when fetchBattleRoom returns a
                    // non-null room that passes isValidRoom; otherwise the confirm click has no
                    // further effect.
                    if (`object` != null && `object`.isValidRoom()) {
                        enterBattleRoom(`object`.roomID, ctx, familyId, true)
                    }
                }
            })
            .setNegativeButton(R.string.common_cancel, { _, _ ->
            })
            .create(true)
            .show(ctx, "onCreateRoom")

    }

    /**
     * The underlying values are compared, not the instances, so any role whose value equals NONE's
     * counts as inactive.
     */
    fun isBattlePhaseActive(): Boolean {
        return phaseFlow.value.value != SeatRole.NONE.value
    }
}
