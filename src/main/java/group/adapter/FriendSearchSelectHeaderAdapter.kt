/*
 * Shows the currently selected friends as a row of small avatars, one for each id in
 * selectedFriendIds. Tapping a close icon removes that friend from a copy of the list and passes
 * the copy to the shared view model. The adapter's list changes only when the caller assigns it
 * again.
 */
package group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFriendSearchSelectHeaderBinding
import group.friendselect.viewmodel.FriendSearchSelectViewModel
import app.image2.ImageLoader2

class FriendSearchSelectHeaderAdapter(private val context: Context, val viewModel: FriendSearchSelectViewModel) : RecyclerView.Adapter<FriendSearchSelectHeaderAdapter.ViewHolder>() {

    var selectedFriendIds: ArrayList<Int> = arrayListOf()
    private var bestFriendIds: Set<Int>? = null

    override fun getItemCount(): Int {
        return selectedFriendIds.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_search_select_header, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind12(this, position)
    }

    fun updateBestFriendIds(bestFriendIds: Set<Int>) {
        this.bestFriendIds = bestFriendIds
    }
    
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemFriendSearchSelectHeaderBinding.bind(view)

        fun bind12(adapter: FriendSearchSelectHeaderAdapter, position: Int) {
            // Position indexes selectedFriendIds directly, so the list must match what was last
            // notified.
            val userId = adapter.selectedFriendIds[position]
            ImageLoader2.avatarDisplayer().displayUserAvatar(userId, binding.avatar, "xxs")
            binding.ivClose.setOnClickListener {
                // Working on a copy leaves the adapter's list untouched. If the id is already
                // gone, the unchanged copy is still sent.
                val temp = ArrayList(adapter.selectedFriendIds)
                if (adapter.selectedFriendIds.contains(userId)) {
                    temp.remove(userId)
                }
                adapter.viewModel.setSelectedFriends(temp)
            }
        }
    }
}
