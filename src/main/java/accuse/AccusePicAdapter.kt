/*
 * Shows the report's picture paths as a grid of thumbnails plus an add button, choosing the add
 * layout for any entry equal to the page's placeholder string. The host passes in its own list and
 * mutates it, then calls the notify methods itself; clicks are forwarded through the two listener
 * lambdas, which are set after construction.
 */
package accuse

import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cn.velmeria.pengpeng.databinding.ItemAccuseAddPicBinding
import cn.velmeria.pengpeng.databinding.ItemAccusePicBinding
import app.image2.ImageLoader2

class AccusePicAdapter(
    context: Context,
    private val dataList: List<String>,
    private val itemSize: RectF
) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    private val inflater = LayoutInflater.from(context)

    private var addClickListener: (() -> Unit)? = null
    private var itemDeleteListener: ((position: Int) -> Unit)? = null

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        val itemViewType = getItemViewType(position)
        // The add cell needs no binding work; only picture rows load their image from the path at
        // this position.
        if (itemViewType == ITEM_VIEW_TYPE_PICTURE && holder.binding is ItemAccusePicBinding) {
            ImageLoader2.getWebImageDisplayer().displayOriginImage(dataList[position], holder.binding.ivPic)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {
        val viewHolder: BindingViewHolder<ViewBinding>
        if (viewType == ITEM_VIEW_TYPE_ADD) {
            val binding = ItemAccuseAddPicBinding.inflate(inflater, parent, false)
            binding.root.setOnClickListener { _ -> addClickListener?.invoke() }
            viewHolder = BindingViewHolder(binding)
        } else {
            val binding = ItemAccusePicBinding.inflate(inflater, parent, false)
            viewHolder = BindingViewHolder(binding)
            // adapterPosition is read at click time rather than captured here, so the index stays
            // right after earlier rows are inserted or removed; a NO_POSITION value of -1 is
            // dropped by the host's range check in removePic.
            binding.ivDelete.setOnClickListener { _ -> itemDeleteListener?.invoke(viewHolder.adapterPosition) }
        }
        // Only the height is forced to the square size; width comes from the grid span, and a
        // holder without layout params keeps them null.
        viewHolder.itemView.layoutParams = viewHolder.itemView.layoutParams?.apply {
            height = itemSize.height().toInt()
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        val picture = dataList[position]
        return if (picture == TextPicAccuseUI.ADD_PIC_BTN_PLACE_HOLDER) {
            ITEM_VIEW_TYPE_ADD
        } else {
            ITEM_VIEW_TYPE_PICTURE
        }
    }

    fun setAddClickListener(listener: (() -> Unit)?) {
        addClickListener = listener
    }

    fun setItemDeleteListener(listener: ((position: Int) -> Unit)?) {
        itemDeleteListener = listener
    }

    companion object {
        private const val ITEM_VIEW_TYPE_PICTURE = 0
        private const val ITEM_VIEW_TYPE_ADD = 1
    }
}
