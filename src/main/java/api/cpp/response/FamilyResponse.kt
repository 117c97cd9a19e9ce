/*
 * Receives result codes and JSON payloads for family, family-battle and SolneRo requests and
 * notifications through @JvmStatic entry points on a singleton. Each entry point decodes its
 * payload and forwards the result to one shared FamilyResponseImpl. Payloads are decoded in one of
 * three ways: with org.json for single ids, with the shared GsonHolder instance, or with a new
 * Gson per call. List replies use a TypeToken so the generic Extras keeps its element type. Some
 * handlers post the forward through Dispatcher.runOnUiThread, while others call responseImpl on
 * the calling thread, so thread assumptions differ per method. A few notifications also post
 * system texts or present messages through MessageManager.
 */
package api.cpp.response

import app.family.response.FamilyDataRepository
import app.family.response.FamilyResponseImpl
import app.family.notify.KickOutGroupMembers
import app.family2.ApplyResult
import app.family2.BoxOpenList
import app.family2.BoxOpenResult
import app.family2.DealFamilyApplyNotify
import app.family2.FamilyMsg
import app.family2.FamilyTasksResponse
import app.context.AppContext
import app.message2.MessageManager
import api.sync.GsonHolder
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.runQuietly
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.ui.UserDisplayHelper
import family.model.ApplyFamilyState
import family.model.BattleApplyDealResponse
import family.model.BattleApplyResponse
import family.model.BattleRecordResponse
import family.model.Extras
import family.model.Family
import family.model.FamilyBattlePhaseResponse
import family.model.FamilyBattleRoom
import family.model.FamilyCombatPointNotify
import family.model.FamilyMember
import family.model.FamilyMembersResponse
import family.model.FamilySimple
import family.model.FamilyTask
import family.model.FamilyUpdateInfo
import family.model.NotifyFamilyLevel
import org.json.JSONObject
import solnero.models.SolneRoEndResponse
import solnero.models.SolneRoStartResponse
import cn.velmeria.pengpeng.R

object FamilyResponse {
    /**
     * Single receiver for every forwarded result; all handlers share it, so any state it keeps is
     * seen by all of them.
     */
    private val responseImpl = FamilyResponseImpl()

    @JvmStatic
    fun onApplyFamily(resultCode: Int, json: String) = runQuietly {
        // optInt yields 0 when _familyID is absent or not numeric, so a reply without it still
        // reaches onFamilyIdResult with familyId 0.
        val familyId = JSONObject(json).optInt("_familyID")
        Dispatcher.runOnUiThread { responseImpl.onFamilyIdResult(resultCode, familyId) }
    }

    @JvmStatic
    fun onApplyFamilyBattle(resultCode: Int, json: String) = runQuietly {
        // The default of 0 is given explicitly, and the result is forwarded on the calling thread,
        // unlike onApplyFamily, which posts through Dispatcher.runOnUiThread.
        val peerFamilyId = JSONObject(json).optInt("_peerFamilyID", 0)
        responseImpl.onSetFamilyResult(resultCode, peerFamilyId)
    }

    @JvmStatic
    fun onApplyFamilyNotify(resultCode: Int, json: String) {
        // Only a zero result code triggers a refresh; the json is not read at all.
        if (resultCode == 0) {
            Dispatcher.runOnUiThread { responseImpl.refreshFamilyData() }
        }
    }

    @JvmStatic
    fun onCheckFamilyLevel(resultCode: Int, json: String) = runQuietly {
        // Parsed regardless of resultCode, so onFamilyLevelResult receives whatever the payload
        // decodes to, even for an error code.
        val familyLevel = GsonHolder.instance.gson.fromJson(json, NotifyFamilyLevel::class.java)
        Dispatcher.runOnUiThread { responseImpl.onFamilyLevelResult(resultCode, familyLevel) }
    }

    /**
     * Routes to onQuitFamilyResult with only the code; the payload is ignored.
     */
    @JvmStatic
    fun onChgFamilyMaster(resultCode: Int, json: String) =
        Dispatcher.runOnUiThread { responseImpl.onQuitFamilyResult(resultCode) }

    @JvmStatic
    fun onCreateFamily(resultCode: Int, json: String) {
        // Data is decoded only when resultCode is 0; otherwise Extras carries null with the code.
        // -1L fills the middle argument here and in every other Extras built in this object. There
        // is no runQuietly or try around this call, so a decode exception reaches the caller.
        responseImpl.onFamilyUpdateNotify(Extras(
            if (resultCode == 0) Gson().fromJson(json, FamilyUpdateInfo::class.java) else null,
            -1L,
            resultCode
        ))
    }

    @JvmStatic
    fun onDealApplyFamilyNotify(resultCode: Int, json: String) {
        if (resultCode == 0) {
            try {
                // A decode failure lands in the catch below, which only prints a stack trace, so
                // responseImpl is not told.
                val familyMsg = Gson().fromJson(json, DealFamilyApplyNotify::class.java)
                // opType 0 adds a refusal system message naming the family; onFamilyNotify is
                // still called for every opType.
                if (familyMsg.opType == 0) {
                    MessageManager.sendSystemTextAsync(
                        AppContext.appContext.getString(R.string.vst_string_family_apply_del_refuse, familyMsg.familyName)
                    )
                }
                responseImpl.onFamilyNotify(resultCode, familyMsg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun onDealFamilyApply(resultCode: Int, json: String) {
        // Same shape as onCreateFamily, but it decodes ApplyResult and goes to notifyApplyResult.
        responseImpl.notifyApplyResult(Extras(
            if (resultCode == 0) Gson().fromJson(json, ApplyResult::class.java) else null,
            -1L,
            resultCode
        ))
    }

    @JvmStatic
    fun onDealFamilyBattleApply(resultCode: Int, json: String) = runQuietly {
        val response = GsonHolder.instance.gson.fromJson(json, BattleApplyDealResponse::class.java)
        responseImpl.onBattleApplyDealResult(resultCode, response)
    }

    @JvmStatic
    fun onDealFamilyInvite(resultCode: Int, json: String) {
        // Reuses ApplyResult for invite handling; for example, resultCode 3 gives Extras(null,
        // -1L, 3) without reading json.
        responseImpl.notifyDealResult(Extras(
            if (resultCode == 0) Gson().fromJson(json, ApplyResult::class.java) else null,
            -1L,
            resultCode
        ))
    }

    @JvmStatic
    fun onDealInviteFamilyNotify(resultCode: Int, json: String) {
        if (resultCode == 0) {
            try {
                val familyMsg = Gson().fromJson(json, FamilyMsg::class.java)
                // Both the message and onJoinedNotify are skipped when the payload decodes to null
                // or userID is 0.
                if (familyMsg != null && familyMsg.userID != 0L) {
                    // onJoinedNotify below is called right after queryUserInfo returns, whether or
                    // not this callback has run yet.
                    UserDisplayHelper.queryUserInfo(
                        familyMsg.userID.toInt(),
                        { card, _ ->
                            if (familyMsg.opType == 1) {
                                MessageManager.sendSystemTextAsync(
                                    AppContext.appContext.getString(R.string.vst_string_family_alert_invite_accept, card?.userName)
                                )
                            } else {
                                MessageManager.sendSystemTextAsync(
                                    AppContext.appContext.getString(R.string.vst_string_family_alert_invite_refuse, card?.userName)
                                )
                            }
                        },
                        2
                    )
                    responseImpl.onJoinedNotify(resultCode, familyMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Routes to onKickResult with only the code.
     */
    @JvmStatic
    fun onDismissFamily(resultCode: Int, json: String) =
        Dispatcher.runOnUiThread { responseImpl.onKickResult(resultCode) }

    @JvmStatic
    fun onEndFamilyBattleSolneRo(result: Int, json: String) = runQuietly {
        // Takes result rather than resultCode but forwards it the same way, on the calling thread,
        // for any value.
        val response = GsonHolder.instance.gson.fromJson(json, SolneRoEndResponse::class.java)
        responseImpl.onSolneRoEndResult(result, response)
    }

    /**
     * Routes to onDismissResult with only the code.
     */
    @JvmStatic
    fun onExitFamily(resultCode: Int, json: String) =
        Dispatcher.runOnUiThread { responseImpl.onDismissResult(resultCode) }

    @JvmStatic
    fun onFamilyBattlePhaseChanged(resultCode: Int, json: String) = runQuietly {
        // Parsed and forwarded for any code, on the calling thread, like the battle-phase,
        // battle-room and battle-list handlers below.
        val response = GsonHolder.instance.gson.fromJson(json, FamilyBattlePhaseResponse::class.java)
        responseImpl.onBattlePhaseNotify(resultCode, response)
    }

    @JvmStatic
    fun onFamilyCombatPointNotify(resultCode: Int, json: String) {
        // Non-zero codes are dropped here, so onCombatPointNotify only ever sees resultCode 0.
        if (resultCode == 0) runQuietly {
            val notify = GsonHolder.instance.gson.fromJson(json, FamilyCombatPointNotify::class.java)
            Dispatcher.runOnUiThread { responseImpl.onCombatPointNotify(resultCode, notify) }
        }
    }

    @JvmStatic
    fun onFamilyTaskNotify(resultCode: Int, json: String) {
        if (resultCode == 0) runQuietly {
            // Same zero-only rule as the combat point notify, so onTaskStateResult never sees a
            // failure code.
            val task = GsonHolder.instance.gson.fromJson(json, FamilyTask::class.java)
            Dispatcher.runOnUiThread { responseImpl.onTaskStateResult(resultCode, task) }
        }
    }

    @JvmStatic
    fun onGetFamilyApplyList(resultCode: Int, json: String) {
        val extras = if (resultCode == 0) {
            // The TypeToken keeps MutableList<FamilyMember> as the data type; with a plain class,
            // Gson would build generic maps for the elements.
            Gson().fromJson<Extras<MutableList<FamilyMember>?>>(json, object : TypeToken<Extras<MutableList<FamilyMember>?>>() {}.type)
        } else {
            // On failure, a locally built Extras with null data carries the code.
            Extras<MutableList<FamilyMember>?>(null, -1L, resultCode)
        }
        responseImpl.notifyMembersExtras(extras)
    }

    @JvmStatic
    fun onGetFamilyCombatPointRank(resultCode: Int, json: String) {
        val extras = if (resultCode == 0) {
            // ppcpResultCode is overwritten with the success code after decoding, so it reads 0
            // whatever the JSON contained for it.
            Gson().fromJson<Extras<MutableList<FamilySimple>?>>(json, object : TypeToken<Extras<MutableList<FamilySimple>?>>() {}.type).apply {
                ppcpResultCode = resultCode
            }
        } else {
            Extras<MutableList<FamilySimple>?>(null, -1L, resultCode)
        }
        responseImpl.notifyFamilyListExtras(extras)
    }

    @JvmStatic
    fun onGetFamilyDetailInfo(resultCode: Int, json: String) =
        runQuietly {
            val family = GsonHolder.instance.gson.fromJson(json, Family::class.java).also {
                // Stamps the receive time at parse, before the UI post, so it records arrival
                // rather than display.
                it.receiveTime = System.currentTimeMillis()
            }
            Dispatcher.runOnUiThread { responseImpl.onFamilyDetailResult(resultCode, family) }
        }

    @JvmStatic
    fun onGetFamilyMemberRoom(resultCode: Int, json: String) = runQuietly {
        val obj = JSONObject(json)
        // Both ids come from the same object, and a missing key gives 0.
        val familyId = obj.optInt("_familyID")
        val roomId = obj.optInt("_roomID")
        Dispatcher.runOnUiThread { responseImpl.onPairResult(resultCode, familyId, roomId) }
    }

    @JvmStatic
    fun onGetFamilyTaskReward(resultCode: Int, json: String) = runQuietly {
        val task = GsonHolder.instance.gson.fromJson(json, FamilyTask::class.java)
        Dispatcher.runOnUiThread { responseImpl.onTaskResult(resultCode, task) }
    }

    @JvmStatic
    fun onGetMyFamilyBoxOpenList(resultCode: Int, json: String) {
        if (resultCode == 0) {
            // Non-zero codes produce no callback, so a caller waiting on the box list gets nothing
            // on failure.
            responseImpl.onOpenBoxListResult(resultCode, Gson().fromJson(json, BoxOpenList::class.java))
        }
    }

    @JvmStatic
    fun onGetMyFamilyMemberList(resultCode: Int, json: String) = runQuietly {
        val response = GsonHolder.instance.gson.fromJson(json, FamilyMembersResponse::class.java)
        Dispatcher.runOnUiThread { responseImpl.onFamilyMembersResult(resultCode, response) }
    }

    @JvmStatic
    fun onGetMyFamilyTaskList(resultCode: Int, json: String) = runQuietly {
        val response = GsonHolder.instance.gson.fromJson(json, FamilyTasksResponse::class.java)
        Dispatcher.runOnUiThread { responseImpl.onSimpleResponseResult(resultCode, response) }
    }

    @JvmStatic
    fun onGetUserFamilyInfo(resultCode: Int, json: String) = runQuietly {
        val peerId = JSONObject(json).optInt("_peerID")
        // The same json is read twice: once for _peerID and once as FamilySimple.
        val simple = GsonHolder.instance.gson.fromJson(json, FamilySimple::class.java)
        // The posted callback receives simple for any code, while the Extras below drops it unless
        // resultCode is 0. notifyFamilySimpleExtras runs on the calling thread and may run before
        // the posted callback.
        Dispatcher.runOnUiThread { responseImpl.onFamilySimpleResult(resultCode, peerId, simple) }
        val extras = Extras(if (resultCode == 0) simple else null, -1L, resultCode)
        responseImpl.notifyFamilySimpleExtras(extras)
    }

    @JvmStatic
    fun onInviteFamily(resultCode: Int, json: String) = runQuietly {
        val peerId = JSONObject(json).optInt("_peerID")
        Dispatcher.runOnUiThread { responseImpl.onInviteResult(resultCode, peerId) }
    }

    @JvmStatic
    fun onInviteFamilyNotify(resultCode: Int, json: String) {
        if (resultCode == 0) {
            try {
                val familyMsg = Gson().fromJson(json, FamilyMsg::class.java)
                // Only invites with a non-zero inviteID are turned into present messages.
                if (familyMsg != null && familyMsg.inviteID != 0L) {
                    // The decoded familyMessageType is overwritten with 500 before sending.
                    familyMsg.familyMessageType = 500
                    MessageManager.sendPresentMessage(familyMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun onKickOutFamilyMember(resultCode: Int, json: String) = runQuietly {
        val obj = JSONObject(json)
        // The member id is read from _memberID and passed on as peerId.
        val familyId = obj.optInt("_familyID")
        val peerId = obj.optInt("_memberID")
        Dispatcher.runOnUiThread { responseImpl.onMemberUpdateResult(resultCode, familyId, peerId) }
    }

    /**
     * Same decode-on-success rule as onCreateFamily, but the result goes to onFamilyUpdateResult.
     */
    @JvmStatic
    fun onModifyFamilyInfo(resultCode: Int, json: String) =
        responseImpl.onFamilyUpdateResult(Extras(
            if (resultCode == 0) Gson().fromJson(json, FamilyUpdateInfo::class.java) else null,
            -1L,
            resultCode
        ))

    /**
     * Receives only an id; nothing happens without a current family or when the id differs from
     * its familyID.
     */
    @JvmStatic
    fun onNotifyGroupDismiss(familyId: Int) {
        FamilyDataRepository.getCurrentFamily()?.let {
            // exitFamily(false) is posted through Dispatcher here, whereas the kick-out handler
            // below calls it on the calling thread.
            if (familyId == it.familyID) Dispatcher.runOnUiThread { responseImpl.exitFamily(false) }
        }
    }

    @JvmStatic
    fun onNotifyGroupKickOut(kickOutGroupMembers: KickOutGroupMembers) {
        FamilyDataRepository.getCurrentFamily()?.let {
            if (kickOutGroupMembers.groupId == it.familyID) responseImpl.exitFamily(false)
        }
    }

    @JvmStatic
    fun onOpenFamilyBox(resultCode: Int, json: String) {
        if (resultCode == 0) {
            // Like the box list, a failure code is not forwarded.
            responseImpl.onOpenBoxRecordResult(resultCode, Gson().fromJson(json, BoxOpenResult::class.java))
        }
    }

    @JvmStatic
    fun onQueryApplyFamilyState(resultCode: Int, json: String) = runQuietly {
        val state = GsonHolder.instance.gson.fromJson(json, ApplyFamilyState::class.java)
        Dispatcher.runOnUiThread { responseImpl.onApplyStateResult(resultCode, state) }
    }

    @JvmStatic
    fun onQueryBattleableFamilyList(resultCode: Int, json: String) {
        // The battleable, received and search list handlers share BattleApplyResponse and differ
        // only in the callback; each ignores non-zero codes.
        if (resultCode == 0) runQuietly {
            val response = GsonHolder.instance.gson.fromJson(json, BattleApplyResponse::class.java)
            responseImpl.onBattleableFamilyResult(resultCode, response)
        }
    }

    @JvmStatic
    fun onQueryFamilyBattlePhase(resultCode: Int, json: String) = runQuietly {
        // Decodes the same FamilyBattlePhaseResponse type as the phase-changed notification but
        // goes to onBattlePhaseResult instead.
        val phase = GsonHolder.instance.gson.fromJson(json, FamilyBattlePhaseResponse::class.java)
        responseImpl.onBattlePhaseResult(resultCode, phase)
    }

    @JvmStatic
    fun onQueryFamilyBattleRecordList(resultCode: Int, json: String) {
        if (resultCode == 0) runQuietly {
            val response = GsonHolder.instance.gson.fromJson(json, BattleRecordResponse::class.java)
            responseImpl.onBattleRecordResult(resultCode, response)
        }
    }

    @JvmStatic
    fun onQueryFamilyBattleRoom(resultCode: Int, json: String) = runQuietly {
        // Decoded and forwarded for any code, so onBattleRoomResult must handle a room built from
        // an error payload.
        val room = GsonHolder.instance.gson.fromJson(json, FamilyBattleRoom::class.java)
        responseImpl.onBattleRoomResult(resultCode, room)
    }

    @JvmStatic
    fun onQueryRecvApplyFamilyBattleList(resultCode: Int, json: String) {
        if (resultCode == 0) runQuietly {
            val response = GsonHolder.instance.gson.fromJson(json, BattleApplyResponse::class.java)
            responseImpl.onReceivedBattleApplyResult(resultCode, response)
        }
    }

    @JvmStatic
    fun onSearchBattleableFamilyList(resultCode: Int, json: String) {
        if (resultCode == 0) runQuietly {
            val response = GsonHolder.instance.gson.fromJson(json, BattleApplyResponse::class.java)
            responseImpl.onSearchBattleableResult(resultCode, response)
        }
    }

    @JvmStatic
    fun onSetFamilyMemberRole(resultCode: Int, json: String) = runQuietly {
        val familyId = JSONObject(json).optInt("_familyID")
        // familyId comes from _familyID in the raw object, while the member is decoded from the
        // same whole payload.
        val member = GsonHolder.instance.gson.fromJson(json, FamilyMember::class.java)
        Dispatcher.runOnUiThread { responseImpl.onMemberInfoResult(resultCode, familyId, member) }
    }

    @JvmStatic
    fun onStartFamilyBattleSolneRo(result: Int, json: String) = runQuietly {
        // Pairs with onEndFamilyBattleSolneRo; both forward on the calling thread for any result
        // value.
        val response = GsonHolder.instance.gson.fromJson(json, SolneRoStartResponse::class.java)
        responseImpl.onSolneRoStartResult(result, response)
    }
}
