/*
 * Shows each expression item as an image and a title, loading the image from a URL built from the
 * item's expression id and fitting it centered. Callers pass a whole list to setItems and register
 * one click listener. A row click puts that row's item in the clicked view's tag before
 * forwarding, so the listener reads the item from v.tag.
 */
package chatroom.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemActionExpressionLayoutBinding
import app.ui.anim.Displayable
import expression.model.ExpressionSeatModel
import app.image2.ImageLoader2
import app.chatroom.RoomListManager

/**
 * Items are typed as Displayable, but each must be an ExpressionSeatModel or binding throws
 * ClassCastException.
 */
internal class ActionExpressionAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems is first called, so getItemCount reports 0 before then.
     */
    private var items: List<Displayable>? = null
    private var clickListener: View.OnClickListener? = null
    /**
     * One instance is shared by every bind, so all images scale with FIT_CENTER.
     */
    private val displayOptions = DisplayOptions().apply {
        scaleType = DisplayScaleType.FIT_CENTER
    }

    fun setItems(data: List<Displayable>) {
        items = data
        // Redraws every row, since the new list is not compared with the previous one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ExpressionViewHolder
        items?.get(position)?.also {
            val expressionModel = it as ExpressionSeatModel
            val url = RoomListManager.buildRoomUrl(expressionModel.expressionId)
            val displayer = ImageLoader2.displayer()
            displayer.showUrlWithOptions(url, holder.binding.entertainmentImg, displayOptions)
            holder.binding.entertainmentTextItem.text = expressionModel.title

            // A fresh listener is set on each bind, so a recycled row forwards its current item
            // rather than an earlier one.
            holder.binding.root.setOnClickListener { v ->
                v.tag = it
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                clickListener?.onClick(v)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_action_expression_layout,
            parent,
            false
        )
        return ExpressionViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setOnItemClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    private class ExpressionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Built once per holder and reused each time the row is rebound.
         */
        val binding = ItemActionExpressionLayoutBinding.bind(itemView)
    }
}
