/*
 * Shows pinned couple memos as plain text rows. refreshData swaps in a new list and redraws
 * everything, and each row only displays the memo's content.
 */
package couple.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.databinding.ItemCpPinnedMemoBinding
import app.galvador.CpMemo

class CpPinnedMemoAdapter : RecyclerView.Adapter<CpPinnedMemoAdapter.ViewHolder>() {

    private val memos: MutableList<CpMemo> = mutableListOf()

    /**
     * Clears and refills the list, so passing an empty list leaves the RecyclerView empty.
     */
    fun refreshData(memoList: List<CpMemo>) {
        memos.clear()
        memos.addAll(memoList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCpPinnedMemoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(memos[position])
    }

    override fun getItemCount(): Int = memos.size

    class ViewHolder(private val binding: ItemCpPinnedMemoBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(memo: CpMemo) {
            binding.tvContent.text = memo.content
        }
    }

}
