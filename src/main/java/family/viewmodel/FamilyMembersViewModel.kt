/*
 * Fetches the family member list on the IO dispatcher and posts it unsorted into a LiveData that
 * starts empty; a null response or an empty list posts an empty list.
 */
package family.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.sync.sync
import app.coroutine2.launchSafely
import family.FamilyTransactionRequest
import family.model.FamilyMember
import family.model.FamilyMembersResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.FamilyRequests

/**
 * 家族成员列表ViewModel
 */
class FamilyMembersViewModel : ViewModel() {

    private val members: MutableLiveData<List<FamilyMember>> = MutableLiveData(emptyList())
    val membersLiveData: MutableLiveData<List<FamilyMember>>
        get() = members

    fun fetchMembers(familyId: Int) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            // Uses 0 as the second argument for both key and request, as the sorted tab view model
            // does, unlike the management view model's 1.
            val result = sync<FamilyMembersResponse>(FamilyTransactionRequest.familyMembersKey(familyId, 0)) {
                FamilyRequests.getMyFamilyMemberList(familyId, 0)
            }

            val list = result?.memberList

            if (list.isNullOrEmpty()) {
                membersLiveData.postValue(emptyList())
                return@launchSafely
            }
            membersLiveData.postValue(list)
        }
    }
}
