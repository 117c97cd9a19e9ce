/*
 * Builds DiffUtil callbacks for a friend search-and-select screen. Each callback compares a list
 * snapshot held by an adapter, the old state, against the current LiveData values in the view
 * model, the new state. A diff must therefore be computed before the adapter's fields are
 * overwritten with the view-model values; otherwise both sides match and no change is reported.
 * One callback follows the search results, one follows the selected-friend header, and one keeps
 * the friend list fixed and reports only status changes.
 */
package group.manager

import androidx.recyclerview.widget.DiffUtil
import group.adapter.FriendSearchSelectAdapter
import group.adapter.FriendSearchSelectHeaderAdapter
import group.friendselect.viewmodel.FriendSearchSelectViewModel

class FriendSearchSelectDiffBuilder {

    companion object {
        /**
         * The old list is the adapter's totalFriendIds and the new list is searchResults. For old
         * [1, 2, 3] and new [2, 3], DiffUtil matches ids 2 and 3 and reports id 1 as removed.
         */
        fun buildFriendDiff(mFriendAdapter: FriendSearchSelectAdapter,
                            mViewModel: FriendSearchSelectViewModel
        ): DiffUtil.Callback {
            return object : DiffUtil.Callback() {

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mFriendAdapter.totalFriendIds[oldItemPosition] == mViewModel.searchResults.value?.get(newItemPosition)
                }

                override fun getOldListSize(): Int {
                    return mFriendAdapter.totalFriendIds.size
                }

                override fun getNewListSize(): Int {
                    // A null searchResults value counts as an empty new list, so every old row is
                    // reported as removed.
                    return mViewModel.searchResults.value?.size ?: 0
                }

                /**
                 * A row with the same id is redrawn only when its invited flag or its selected
                 * flag differs between the adapter's sets and the view model's inviteFriends and
                 * selectedFriends. A null view-model set counts as containing nothing.
                 */
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldFriendId = mFriendAdapter.totalFriendIds[oldItemPosition]
                    val newFriendId = mViewModel.searchResults.value?.get(newItemPosition)
                    val isOldFriendSel = mFriendAdapter.invitedFriendIds.contains(oldFriendId)
                    val isNewFriendSel = mViewModel.inviteFriends.value?.contains(newFriendId) ?: false
                    val isOldSelected = mFriendAdapter.selectedFriendIds.contains(oldFriendId)
                    val isNewSelected = mViewModel.selectedFriends.value?.contains(newFriendId) ?: false
                    return isOldFriendSel == isNewFriendSel && isOldSelected == isNewSelected
                }
            }
        }

        /**
         * Diffs the header row of selected friends. Old ids come from the header adapter, new ids
         * come from selectedFriends, and rows are matched by id equality.
         */
        fun buildSelectDiff(mSelectAdapter: FriendSearchSelectHeaderAdapter,
                            mViewModel: FriendSearchSelectViewModel
        ): DiffUtil.Callback {
            return object : DiffUtil.Callback() {

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mSelectAdapter.selectedFriendIds[oldItemPosition] == mViewModel.selectedFriends.value?.get(newItemPosition)
                }

                override fun getOldListSize(): Int {
                    return mSelectAdapter.selectedFriendIds.size
                }

                override fun getNewListSize(): Int {
                    return mViewModel.selectedFriends.value?.size ?: 0
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldFriendId = mSelectAdapter.selectedFriendIds[oldItemPosition]
                    val newFriendId = mViewModel.selectedFriends.value?.get(newItemPosition)
                    val isOldSelected = mSelectAdapter.selectedFriendIds.contains(oldFriendId)
                    val isNewSelected = mViewModel.selectedFriends.value?.contains(newFriendId) ?: false
                    return isOldSelected == isNewSelected
                }
            }
        }

        /**
         * The old and new lists are both the adapter's totalFriendIds, so rows are never inserted,
         * removed or moved; only status changes are dispatched.
         */
        fun buildFriendAllDiff(mFriendAdapter: FriendSearchSelectAdapter,
                               mViewModel: FriendSearchSelectViewModel
        ): DiffUtil.Callback {
            return object : DiffUtil.Callback() {

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mFriendAdapter.totalFriendIds[oldItemPosition] == mFriendAdapter.totalFriendIds[newItemPosition]
                }

                override fun getOldListSize(): Int {
                    return mFriendAdapter.totalFriendIds.size
                }

                override fun getNewListSize(): Int {
                    return mFriendAdapter.totalFriendIds.size
                }

                /**
                 * If id 7 is in the adapter's selectedFriendIds but no longer in the view model's
                 * selectedFriends, this returns false and the row holding id 7 is reported as
                 * changed.
                 */
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldFriendId = mFriendAdapter.totalFriendIds[oldItemPosition]
                    val newFriendId = mFriendAdapter.totalFriendIds[newItemPosition]
                    val isOldFriendSel = mFriendAdapter.invitedFriendIds.contains(oldFriendId)
                    val isNewFriendSel = mViewModel.inviteFriends.value?.contains(newFriendId) ?: false
                    val isOldSelected = mFriendAdapter.selectedFriendIds.contains(oldFriendId)
                    val isNewSelected = mViewModel.selectedFriends.value?.contains(newFriendId) ?: false
                    return isOldFriendSel == isNewFriendSel && isOldSelected == isNewSelected
                }
            }
        }
    }
}
