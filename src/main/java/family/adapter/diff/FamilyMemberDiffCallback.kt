/*
 * Tells DiffUtil how two family member lists differ. Rows are matched by memberID, and a matched
 * row counts as unchanged when its role is equal.
 */
package family.adapter.diff

import androidx.recyclerview.widget.DiffUtil

import family.model.FamilyMember

class FamilyMemberDiffCallback(
    private val oldList: List<FamilyMember>,
    private val newList: List<FamilyMember>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.memberID == newItem.memberID
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Only role is compared, so a member whose other fields change but whose role stays the
        // same is not reported as changed.
        return oldItem.role == newItem.role
    }

}
