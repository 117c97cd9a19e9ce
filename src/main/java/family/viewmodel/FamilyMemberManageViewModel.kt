/*
 * Holds the member list for a management screen and keeps it in step with three server actions:
 * fetching the list, changing one member's role and removing a member. Each of these ends by
 * posting a replacement list into the same LiveData. Role changes and removals are applied locally
 * to the current value instead of refetching the whole list.
 */
package family.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.sync.sync
import app.coroutine2.launchSafely
import app.toast.ToastUtil
import cn.velmeria.lmkit.utils.clone
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import family.FamilyTransactionRequest
import family.model.FamilyMember
import family.model.FamilyMembersResponse
import family.model.FamilyRole
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.FamilyRequests

/**
 * 家族成员管理ViewModel：拉取成员、设置角色、踢出成员
 */
class FamilyMemberManageViewModel : ViewModel() {

    /**
     * Starts as an empty list rather than null, so the local edits below are skipped only when
     * there really are no members.
     */
    private val members: MutableLiveData<List<FamilyMember>> = MutableLiveData(emptyList())
    /**
     * Exposes the mutable backing field itself, so outside code can also post into it.
     */
    val membersLiveData: MutableLiveData<List<FamilyMember>>
        get() = members

    fun fetchMembers(familyId: Int) {
        // Runs on the IO dispatcher, hence postValue. A null response and an empty memberList both
        // post an empty list, replacing any earlier rows.
        GlobalScope.launchSafely(Dispatchers.IO) {
            // Passes 1 as the second argument to both the key and the request, while the other
            // member view models pass 0, so the two lists use different keys.
            val result = sync<FamilyMembersResponse>(FamilyTransactionRequest.familyMembersKey(familyId, 1)) {
                FamilyRequests.getMyFamilyMemberList(familyId, 1)
            }

            val list = result?.memberList

            if (list.isNullOrEmpty()) {
                members.postValue(emptyList())
                return@launchSafely
            }
            members.postValue(list)
        }
    }

    fun setMemberRole(familyId: Int, memberId: Int, role: FamilyRole) {
        // The callback reads a result code from first and the updated member from second; both are
        // null when the callback value itself is null.
        FamilyTransactionRequest.setFamilyMemberRole(familyId, memberId, role) { builder ->
            val resCode = builder?.first
            val result = builder?.second

            // Code 0 is success, and 1051001 and 1020040 each show their own tip. Any other code,
            // including null, shows the generic failure toast.
            when (resCode) {
                0 -> {
                    ToastUtil.showToastRes(R.string.vst_string_moment_action_success)
                    if (result != null) {
                        val members = members.value
                        if (!members.isNullOrEmpty()) {
                            val newList = mutableListOf<FamilyMember>()
                            // Rebuilds the list in the same order, replacing only the entry whose
                            // memberID matches the result; e.g. [A, B, C] with result B becomes
                            // [A, B', C], where B' carries the new role.
                            members.forEach { member ->
                                if (member.memberID == result.memberID) {
                                    // The new role is set on clone's result; if clone returns
                                    // null, the original entry is kept with its old role.
                                    val clone = clone(member)
                                    if (clone != null) {
                                        clone.role = result.role
                                        newList.add(clone)
                                    } else {
                                        newList.add(member)
                                    }
                                } else {
                                    newList.add(member)
                                }
                            }
                            this.members.postValue(newList)
                        }
                    }
                }
                1051001 -> {
                    ToastUtil.showToastRes(R.string.vst_string_family_manager_limit_tip)
                }
                1020040 -> ToastUtil.showToastRes(R.string.vst_string_family_battle_cannot_operation)
                else -> {
                    ToastUtil.showToastRes(R.string.operation_failure)
                }
            }
        }
    }

    fun showMemberCard(familyId: Int, userId: Int) {
        // Looks up the user's card first, and nothing happens when no card comes back. The card's
        // userName, or an empty string, is sent with the kick request.
        UserDisplayHelper.queryUserInfo(userId, { card, _ ->
            if (card != null) {
                FamilyTransactionRequest.kickOutFamilyMember(familyId, userId, card.userName ?: "") { result ->
                    val kickedMember = result.obj
                    // Only a success that carries the removed member updates the list. The success
                    // toast still shows when the local list was empty.
                    if (result.isSuccess && kickedMember != null) {
                        val members = members.value
                        if (!members.isNullOrEmpty()) {
                            val newList = mutableListOf<FamilyMember>()
                            // Drops the entry with the removed member's memberID and keeps
                            // everyone else in order.
                            members.forEach { member ->
                                if (member.memberID != kickedMember.memberID) {
                                    newList.add(member)
                                }
                            }
                            this.members.postValue(newList)
                        }
                        ToastUtil.showToastRes(R.string.vst_string_moment_action_success)
                    } else {
                        // Code 1020040 gets the same tip as in setMemberRole. Any other failure,
                        // including a success with no member object, shows the generic failure
                        // toast.
                        if (result.code == 1020040) {
                            ToastUtil.showToastRes(R.string.vst_string_family_battle_cannot_operation)
                        } else {
                            ToastUtil.showToastRes(R.string.operation_failure)
                        }
                    }
                }
            }
        }, 2)
    }
}
