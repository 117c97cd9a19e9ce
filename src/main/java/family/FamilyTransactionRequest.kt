/*
 * Runs family-related server requests off the main thread and hands each result to a caller's
 * callback on the UI thread. Each request method starts a coroutine with GlobalScope.launchSafely
 * on Dispatchers.IO and wraps its FamilyRequests call in sync under a string key. The key helpers
 * build those keys from a fixed prefix plus ids, so equal ids give equal keys. Most methods
 * replace a null sync result with a fallback HttpResult before posting it through
 * Dispatcher.runOnUiThread. Results always arrive after the method has returned.
 */
package family

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import api.sync.sync
import app.api.HttpResult
import app.coroutine2.launchSafely
import cn.velmeria.common.torvedor.thread.Dispatcher
import family.model.BattleApplyDealResponse
import family.model.FamilyBattleRoom
import family.model.FamilyMember
import family.model.FamilyRole
import family.model.NotifyFamilyLevel
import java.lang.ref.WeakReference
import request.FamilyRequests

@Suppress("UNNECESSARY_SAFE_CALL")
object FamilyTransactionRequest {

    @JvmStatic
    fun familyDetailInfoKey(familyId: Int): String{
        // For example, familyId 12 gives "transaction_key_get_family_detail_info_12".
        return "transaction_key_get_family_detail_info_$familyId"
    }

    @JvmStatic
    fun familyMembersKey(familyId: Int, page:Int): String{
        // The braces are needed because "$familyId_" would be read as a variable named familyId_;
        // familyId 3 and page 2 give "transaction_key_family_members_3_2".
        return "transaction_key_family_members_${familyId}_$page"
    }

    @JvmStatic
    fun familyTasksKey(familyId: Int): String{
        return "transaction_key_family_tasks_${familyId}"
    }

    @JvmStatic
    fun kickOutMemberKey(familyId: Int, memberId: Int): String{
        // Both ids are in the key, so kicking two members of one family gives two different keys.
        return "transaction_key_kick_out_member_${familyId}_$memberId"
    }
    @JvmStatic
    fun familyMemberRoomKey(familyId: Int): String{
        return "transaction_key_family_member_room_${familyId}"
    }
    @JvmStatic
    fun setFamilyRoleKey(familyId: Int, memberId: Int): String{
        return "transaction_key_set_family_role_${familyId}_$memberId"
    }

    @JvmStatic
    fun familyTaskRewardKey(familyId: Int, taskId: Int): String{
        return "transaction_key_family_task_reward_${familyId}_$taskId"
    }
    @JvmStatic
    fun applyFamilyKey(familyId: Int): String{
        return "transaction_key_apply_family_${familyId}"
    }

    @JvmStatic
    fun userFamilyInfoKey(familyId: Int): String{
        return "transaction_key_get_user_family_info_${familyId}"
    }

    fun applyFamilyBattleKey(familyId: Int): String{
        return "transaction_key_apply_family_battle_${familyId}"
    }

    fun dealFamilyBattleApplyKey(battleId: Int, applyId: Int): String{
        // The key puts battleId before applyId, so battle 5 with apply 9 gives
        // "transaction_key_deal_family_battle_apply_5_9".
        return "transaction_key_deal_family_battle_apply_${battleId}_${applyId}"
    }

    fun openFamilyBoxKey(familyId: Int):String{
        return "transaction_key_open_family_box_$familyId"
    }

    fun myFamilyBoxOpenListKey():String{
        // There is no parameter, so every call returns the same key.
        return "transaction_key_get_my_family_box_open_list"
    }

    @JvmStatic
    fun applyFamily(familyId: Int, callback: (HttpResult<Int>)->Unit){
        // Work runs on the IO dispatcher so the blocking request stays off the main thread.
        GlobalScope.launchSafely(Dispatchers.IO){
            val key = applyFamilyKey(familyId)
            var result = sync<HttpResult<Int>>(key) {
                FamilyRequests.applyFamily(familyId)
            }
            // A null result from sync is replaced with HttpResult(false), so the callback never
            // receives null.
            if(result == null){
                result = HttpResult<Int>(false)
            }
            // The callback is posted to the UI thread, so it may update views directly.
            Dispatcher.runOnUiThread {
                callback(result)
            }
        }
    }

    @JvmStatic
    fun applyFamilyBattle(battleId: Int, familyId: Int, callback: (HttpResult<Int>)->Unit){
        GlobalScope.launchSafely(Dispatchers.IO){
            // Only familyId goes into the key, so requests with different battleIds for one family
            // share a key.
            val key = applyFamilyBattleKey(familyId)
            var result = sync<HttpResult<Int>>(key){
                FamilyRequests.applyFamilyBattle(battleId, familyId)
            }
            if(result == null){
                // The null fallback here uses the no-argument HttpResult constructor, not
                // HttpResult(false).
                result = HttpResult<Int>()
            }
            Dispatcher.runOnUiThread {
                callback(result)
            }
        }
    }

    /**
     * 查询自己所在的家族等级信息
     */

    @JvmStatic
    fun checkFamilyLevel(familyId: Int, callback: (HttpResult<NotifyFamilyLevel?>)->Unit){
        GlobalScope.launchSafely(Dispatchers.IO){
            // The key is fixed and does not include familyId, so checks for different families
            // share one key.
            var result = sync<HttpResult<NotifyFamilyLevel?>>("transaction_key_check_family_level"){
                FamilyRequests.checkFamilyLevel(familyId)
            }
            if(result == null){
                result = HttpResult<NotifyFamilyLevel?>(false)
            }
            Dispatcher.runOnUiThread {
                callback(result)
            }
        }
    }


    @JvmStatic
    fun kickOutFamilyMember(familyId: Int, memberId: Int, memberName:String, callback: (HttpResult<FamilyMember?>) -> Unit){
        GlobalScope.launchSafely(Dispatchers.IO){
            var result = sync<HttpResult<FamilyMember?>>(kickOutMemberKey(familyId, memberId)){
                // FamilyRequests takes memberName before memberId, which is the reverse of this
                // method's parameter order.
                FamilyRequests.kickOutFamilyMember(familyId, memberName,memberId)
            }
            if (result == null){
                result = HttpResult<FamilyMember?>(false)
            }
            Dispatcher.runOnUiThread {
                callback(result)
            }
        }
    }

    @JvmStatic
    fun getFamilyMemberRoom(familyId: Int, callback: (HttpResult<Pair<Int, Int>?>)->Unit){
        GlobalScope.launchSafely(Dispatchers.IO){
            var result = sync<HttpResult<Pair<Int, Int>?>>(familyMemberRoomKey(familyId)){
                FamilyRequests.getFamilyMemberRoom(familyId)
            }
            if(result == null){
                result = HttpResult<Pair<Int, Int>?>(false)
            }
            Dispatcher.runOnUiThread {
                callback(result)
            }
        }
    }

    @JvmStatic
    fun setFamilyMemberRole(familyId: Int, memberId: Int, role: FamilyRole, callback: (Pair<Int, FamilyMember?>) -> Unit){
        GlobalScope.launchSafely(Dispatchers.IO){
            // This method has no null fallback: whatever sync returns is passed on. The callback
            // gets a Pair rather than an HttpResult, and the role is sent as role.field.
            val result = (sync<Pair<Int, FamilyMember?>>(setFamilyRoleKey(familyId, memberId)){
                FamilyRequests.setFamilyMemberRole(familyId, memberId, role.field)
            })
            Dispatcher.runOnUiThread {
                callback(result)
            }
        }
    }

    @JvmStatic
    fun dealFamilyBattleApply(battleId: Int, familyId: Int, applyId:Int, callback: (HttpResult<BattleApplyDealResponse?>) -> Unit){
        GlobalScope.launchSafely(Dispatchers.IO){
            var result = sync<HttpResult<BattleApplyDealResponse?>>(dealFamilyBattleApplyKey(familyId, applyId)){
                FamilyRequests.dealFamilyBattleApply(battleId, familyId, applyId)
            }
            if (result == null){
                // Like applyFamilyBattle, this falls back to the no-argument constructor instead
                // of HttpResult(false).
                result = HttpResult<BattleApplyDealResponse?>()
            }
            Dispatcher.runOnUiThread {
                callback(result)
            }
        }
    }

    fun fetchBattleRoom(battleId: Int, callback: (HttpResult<FamilyBattleRoom?>)->Unit){
        // The callback is held weakly while the request runs.
        val reference = WeakReference(callback)
        GlobalScope.launchSafely(Dispatchers.IO){
            var result = sync<HttpResult<FamilyBattleRoom?>>("transaction_key_query_family_battle_room"){
                FamilyRequests.queryFamilyBattleRoom(battleId)
            }
            if (result == null){
                result = HttpResult<FamilyBattleRoom?>(false)
            }
            // The weak reference is read on the IO thread after the request ends. If nothing else
            // holds the callback and it has been collected, no result is delivered.
            reference.get()?.let { function ->
                Dispatcher.runOnUiThread {
                    function(result)
                }
            }
        }
    }

}
