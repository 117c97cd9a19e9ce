/*
 * Fetches the family member list and posts it sorted by weekly or total combat points, ascending
 * or descending, together with the sort type and order that produced it. The triple lets an
 * observer match the list to the sort controls. The LiveData holds null until the first sort
 * finishes.
 */
package family.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.sync.sync
import app.coroutine2.launchSafely
import family.FamilyTransactionRequest
import family.model.FamilyMember
import family.model.FamilyMembersResponse
import family.widgets.FamilyMembersListSortLayout
import family.widgets.ListSortView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.FamilyRequests

/**
 * 家族成员列表ViewModel，按战力排序
 */
class FamilyMembersTabViewModel : ViewModel() {

    private val sortedMembers: MutableLiveData<Triple<FamilyMembersListSortLayout.SortType, ListSortView.SortOrder, List<FamilyMember>>?> = MutableLiveData(null)

    val sortedMembersLiveData: MutableLiveData<Triple<FamilyMembersListSortLayout.SortType, ListSortView.SortOrder, List<FamilyMember>>?>
        get() = sortedMembers

    /**
     * Unpacks a (type, order) pair into applySort.
     */
    fun applySortPair(familyId: Int, sortPair: Pair<FamilyMembersListSortLayout.SortType, ListSortView.SortOrder>) {
        applySort(familyId, sortPair.first, sortPair.second)
    }

    fun applySort(familyId: Int, sortType: FamilyMembersListSortLayout.SortType, sort: ListSortView.SortOrder) {
        // Each call refetches from the server rather than re-sorting a list it already holds; the
        // result is posted from the IO thread.
        GlobalScope.launchSafely(Dispatchers.IO) {
            val result = sync<FamilyMembersResponse>(FamilyTransactionRequest.familyMembersKey(familyId, 0)) {
                 FamilyRequests.getMyFamilyMemberList(familyId, 0)
            }

            val list = result?.memberList

            // A missing or empty list still posts a triple, so the observer learns the chosen sort
            // even when there are no rows.
            if (list.isNullOrEmpty()) {
                sortedMembers.postValue(Triple(sortType, sort, emptyList()))
                return@launchSafely
            }

            // Sorting here is always ascending, and any other sort type keeps the server's order.
            // DESC then reverses the result; e.g. weekly points [5, 2, 9] sort to [2, 5, 9] and
            // become [9, 5, 2].
            val sortedList = when (sortType) {
                FamilyMembersListSortLayout.SortType.WEEK -> list.sortedWith(WeekCombatComparator())
                FamilyMembersListSortLayout.SortType.TOTAL -> list.sortedWith(TotalCombatComparator())
                else -> {
                    list
                }
            }.let {
                if (sort == ListSortView.SortOrder.DESC) {
                    it.reversed()
                } else {
                    it
                }
            }

            sortedMembers.postValue(Triple(sortType, sort, sortedList))
        }
    }

    /**
     * compareValues treats null as smaller than any value, so members with null points come first
     * in ascending order and last after a DESC reversal.
     */
    private class WeekCombatComparator : Comparator<FamilyMember> {
        override fun compare(m1: FamilyMember, m2: FamilyMember): Int {
            return compareValues(m1.weekCombatPoints, m2.weekCombatPoints)
        }
    }

    private class TotalCombatComparator : Comparator<FamilyMember> {
        override fun compare(m1: FamilyMember, m2: FamilyMember): Int {
            return compareValues(m1.combatPoints, m2.combatPoints)
        }
    }
}
