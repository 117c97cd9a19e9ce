/*
 * Shows a row of user avatars from a MeetUser list; submitData copies the list in and redraws it
 * in full, and tapping an avatar opens FriendHomeUI for that user.
 */
package expect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoaderProvider
import app.log.Log2
import app.meet.model.MeetUser
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemExposeUserBinding
import friend.FriendHomeUI

class ExposedUserAdapter : RecyclerView.Adapter<ExposedUserAdapter.ViewHolder>() {

    private val users = mutableListOf<MeetUser>()

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemExposeUserBinding.bind(itemView)

        // A null item only logs an error and loads nothing, so the avatar view keeps any image
        // from its last bind.
        fun bindUser(item: MeetUser?) {
            item?.let {
                loadAvatar(it.userId)
            }

            if (item == null) {
                Log2.error("ExposedUserAdapter", "item == null")
            }
        }

        fun loadAvatar(uid: Int) {
            ImageLoaderProvider.loader().displayUserAvatar(
                uid, binding.userAvatar, "xxs"
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_expose_user, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = users[position]
        holder.bindUser(item)

        val binding = holder.binding

        // The listener is set again on each bind and replaces the old one, so a tap always uses
        // the item bound last.
        binding.userAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                FriendHomeUI.startActivity(v?.context, item.userId, 0, 15)
            }
        })
    }

    fun submitData(newData: List<MeetUser>) {
        // Clearing, then adding, copies the elements, so later changes to the caller's list do not
        // show until submitData is called again.
        users.clear()
        users.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size
}
