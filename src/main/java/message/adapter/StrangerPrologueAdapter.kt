/*
 * Shows a list of MeetSentence texts in a RecyclerView and reports clicks by position. The adapter
 * owns its own list and is itself the click listener for every row. onCreateViewHolder attaches
 * it, onBindViewHolder stores the position in the row's tag, and onClick reads that tag back and
 * forwards it to the registered OnItemClickListener. Setting whiteStyle or a new list redraws all
 * rows.
 */
package message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.message.data.MeetSentence
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemStrangerMessagePrologueBinding

/**
 * 陌生人消息开场白列表适配器
 */
class StrangerPrologueAdapter : RecyclerView.Adapter<StrangerPrologueAdapter.InnerViewHolder>(), View.OnClickListener {
    private val prologues = ArrayList<MeetSentence>()

    private var clickListener: OnItemClickListener? = null

    /**
     * Copies res into the internal list, so later changes to res do not show up here. Every call
     * triggers a full rebind.
     */
    fun setPrologues(res: List<MeetSentence>) {
        prologues.clear()
        prologues.addAll(res)
        notifyDataSetChanged()
    }

     fun getPrologues(): List<MeetSentence> {
        // Returns the backing list itself, so a held reference reflects later setPrologues calls.
        return prologues
    }

     fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.clickListener = listener
    }

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemStrangerMessagePrologueBinding.bind(itemView)
        val textView = binding.tvStrangerPrologue
    }

    override fun onBindViewHolder(holder: InnerViewHolder, position: Int) {
        // The tag is refreshed on every bind, which keeps the position that onClick reads current
        // after notifyDataSetChanged.
        holder.itemView.tag = position
        val textView = holder.textView
        // Null or empty text hides the row's text view; the background and text colour are applied
        // only to rows that are shown.
        if (!prologues[position].text.isNullOrEmpty()) {
            textView.visibility = View.VISIBLE
            textView.text = prologues[position].text
            textView.setBackgroundResource(if (whiteStyle) R.drawable.bg_chat_stranger_prologue_item_w else R.drawable.bg_chat_stranger_prologue_item)
            textView.setTextColor(AppContext.getColor(if (whiteStyle) R.color.common_yellow50 else R.color.common_text_color2))
        } else {
             textView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stranger_message_prologue, parent, false)
        view.setOnClickListener(this)
        return InnerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return prologues.size

    }

    override fun onClick(view: View?) {
        if (view != null) {
            // The tag holds the position stored in onBindViewHolder. With no listener registered,
            // the click is dropped.
            clickListener?.onItemClick(view.tag as Int)
        }
    }

    var whiteStyle = false
        set(value) {
            field = value
            // A full rebind lets every visible row pick up the new background and text colour.
            notifyDataSetChanged()
        }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
