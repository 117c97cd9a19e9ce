/*
 * Lists NftInfo items wrapped in NftInfo4MyNft, in one of two modes. MY_NFT shows a gradient row
 * with an extracting badge driven by status. NFT_EXTRACT shows a checkbox that a row tap toggles.
 * Items are diffed by tokenId. When only check or status changed, the diff emits ViewState
 * payloads, so the holder updates just the checkbox or badge instead of rebinding the row.
 * Selection lives in each wrapper's check flag, which taps flip in place and getSelectedIds reads
 * back.
 */
package nft.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.nft.data.NftInfo4MyNft
import app.nft.data.NftInfo
import cn.velmeria.common.layoutInflater
import cn.velmeria.pengpeng.databinding.ItemMyNftBinding
import app.image2.ImageLoader2

class MyNftAdapter(
    private val userCase : UserCase,
    private val listener: CheckListener? = null
    ) :
    RecyclerView.Adapter<MyNftAdapter.ViewHolder>() {
    /**
     * Holds the current wrapper list that binding, item count and getSelectedIds all read.
     */
    private val mDiffer = AsyncListDiffer(this, ItemDiffCallback())
    private class ItemDiffCallback : DiffUtil.ItemCallback<NftInfo4MyNft>() {
        // An NFT keeps its row across lists as long as tokenId is unchanged.
        override fun areItemsTheSame(oldItem: NftInfo4MyNft, newItem: NftInfo4MyNft): Boolean {
            return oldItem.data.tokenId == newItem.data.tokenId
        }

        // Only tokenId, name, check and status count as content; differences elsewhere leave the
        // row untouched.
        override fun areContentsTheSame(oldItem: NftInfo4MyNft, newItem: NftInfo4MyNft): Boolean {
            return oldItem.data.tokenId == newItem.data.tokenId
                    && oldItem.data.name == newItem.data.name
                    && oldItem.check == newItem.check
                    && oldItem.data.status == newItem.data.status

        }

        // E.g. check going false→true with the same status yields one StateChange(selected=true,
        // count=null). A change in name alone yields an empty list, which leads to a full rebind.
        override fun getChangePayload(oldItem: NftInfo4MyNft, newItem: NftInfo4MyNft): Any {
            val payloads = mutableListOf<ViewState>()
            if (oldItem.check != newItem.check){
                payloads .add( ViewState.StateChange(state = ItemChangeState(count = null, selected = newItem.check)))
            }
            if (oldItem.data.status != newItem.data.status){
                payloads .add( ViewState.StateChange(state = ItemChangeState(count = newItem.data.status, selected = null)))
            }
            return payloads
        }
    }

    fun getSelectedIds() : List<Int>{
        // Includes flags flipped by row taps, since those mutate the wrappers inside the differ's
        // list.
        return mDiffer.currentList.filter { it.check }.map { it.data.tokenId }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDiffer.currentList[position], userCase, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Each payload is a list from getChangePayload, and several can queue for one position.
        // They are flattened and applied in order, e.g. [[selected], [count]] becomes [selected,
        // count].
        val latestPayloads = payloads.filterIsInstance<List<*>>().flatten()
        if (latestPayloads.isEmpty()){
            return onBindViewHolder(holder, position)
        }
        @Suppress("UNCHECKED_CAST")
        holder.bindPartialChanges(latestPayloads as List<ViewState>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyNftBinding.inflate(parent.context.layoutInflater)
        return ViewHolder(binding)
    }


    fun submitList(nfts: List<NftInfo>?, callback: Runnable? = null) {
        // A null list is ignored and keeps the current items, unlike an empty list, which empties
        // the adapter.
        if (nfts == null) return
        val list = nfts.map { NftInfo4MyNft(it) }
        // The callback runs once the differ has committed the new list.
        mDiffer.submitList(list, callback)
    }

    override fun getItemCount(): Int = mDiffer.currentList.size

    enum class UserCase{
        MY_NFT,
        NFT_EXTRACT;
    }
    interface CheckListener{
        fun onCheck()
    }
    inner class ViewHolder(private val binding: ItemMyNftBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * For each StateChange, a non-null count updates the badge and a non-null selected updates
         * the checkbox; a null field leaves that view alone.
         */
        fun bindPartialChanges(stateList: List<ViewState>){
            stateList.forEach {
                when(it){
                    is ViewState.StateChange -> {
                        if (it.state.count != null) {
                            setExtractingVisibility(it.state.count)
                        }
                        if (it.state.selected != null){
                            setChecked(it.state.selected)
                        }
                    }
                }
            }
        }
        fun bind( item: NftInfo4MyNft, userCase: UserCase, listener: CheckListener?,){
            binding.tvItemMyNftName.text = item.data.name
            ImageLoader2.loader().displayDefaults(item.data.fileName, binding.ivItemMyNftIcon)
            // MY_NFT hides the checkbox and shows the badge by status; NFT_EXTRACT shows the
            // checkbox and installs the tap toggle.
            when(userCase){
                UserCase.MY_NFT ->{
                    val primaryColor = Color.parseColor("#86D0EA")
                    val endColor = Color.parseColor("#626EED")
                    binding.rlNftBgColor.helper.setBackgroundColorNormalArray(intArrayOf(primaryColor, endColor))
                    binding.tvItemMyNftName.text = item.data.name
                    binding.cbItemMyNftSelect.setVisibility(View.GONE)
                    setExtractingVisibility(item.data.status)
                }
                UserCase.NFT_EXTRACT -> {
                    binding.rlNftBgColor.helper.setBackgroundColorNormal(Color.parseColor("#393943"))
                    binding.cbItemMyNftSelect.visibility = View.VISIBLE
                    setChecked(item.check)
                    // The tap flips check on the wrapper itself and redraws the checkbox directly,
                    // without notifying the adapter, then tells the listener.
                    binding.root.setOnClickListener {
                        item.check = !item.check
                        setChecked(item.check)
                        listener?.onCheck()

                    }
                }
            }
        }
        private fun setChecked(value: Boolean){
            // Selection is shown through the view's selected state rather than a checked state.
            binding.cbItemMyNftSelect.isSelected = value
        }
        private fun setExtractingVisibility(count: Int?){
            // Status null or 0 hides the badge; any other value, e.g. 3, shows it.
            if (count == null || count == 0){
                binding.tvItemMyNftExtracting.setVisibility(View.GONE)
            }else{
                binding.tvItemMyNftExtracting.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Has a single subclass, so the when in bindPartialChanges covers every case.
     */
    sealed class ViewState{
        class StateChange(val state: ItemChangeState) : ViewState()
    }
    /**
     * A null field means no change for that view. count carries the item's status value.
     */
    class ItemChangeState(
        val selected: Boolean?,
        val count: Int?
    )
}
