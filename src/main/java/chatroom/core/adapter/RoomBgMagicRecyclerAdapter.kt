/*
 * Shows MagicInfo entries as images. Each image is loaded from a URL that ChatRoomExpressionWebAPI
 * builds from the magic id and "image". Callers submit new lists through the public differ, which
 * computes the diff off the main thread and then reports the changes to this adapter. Binding and
 * the item count both read the differ's current list, so they stay consistent with what was last
 * applied.
 */
package chatroom.core.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRoomBgMagicBinding
import app.image2.ImageLoaderHolder
import app.model.MagicInfo
import app.chatroom.web.ChatRoomExpressionWebAPI

internal class RoomBgMagicRecyclerAdapter : RecyclerView.Adapter<RoomBgMagicRecyclerAdapter.ViewHolder>() {

    /**
     * Items match by magicId, and contents are never equal. Example: going from [A, B] to [B, A,
     * C] reports A and B as moved and changed and C as inserted, so every kept item is rebound.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<MagicInfo>() {
        override fun areItemsTheSame(oldItem: MagicInfo, newItem: MagicInfo): Boolean {
            return oldItem.magicId == newItem.magicId
        }

        override fun areContentsTheSame(oldItem: MagicInfo, newItem: MagicInfo): Boolean {
            return false
        }
    }

    /**
     * Passing this adapter makes the differ send its update notifications directly to it.
     */
    val differ = AsyncListDiffer(this@RoomBgMagicRecyclerAdapter, diffCallback)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val magic = differ.getCurrentList()[position]
        val url = ChatRoomExpressionWebAPI.getMagicUrl(magic.magicId, "image")
        // The presenter takes a Uri, so the string URL is parsed first.
        val uri = Uri.parse(url)
        val presenter = ImageLoaderHolder.getPresenter()
        presenter.display(uri, holder.binding.magicImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_room_bg_magic, parent, false)

       return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return differ.getCurrentList().size
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = ItemRoomBgMagicBinding.bind(itemView)
    }
}
