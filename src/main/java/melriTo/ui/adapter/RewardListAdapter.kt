/*
 * The outer adapter keeps its own list of levels; replaceItems refills it and redraws every row.
 * Each bind gives the row's horizontal list a new AwardAdapter over that level's reward objects. A
 * tap on the claim button asks the view model to claim by reward id. The callback marks the reward
 * received, rebinds that cell, and posts the reward, wrapped in an Event, to the view model's
 * result LiveData.
 */
package melriTo.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.Event
import app.image2.ImageLoaderHolder
import cn.velmeria.pengpeng.databinding.ItemMelriToAwardBinding
import cn.velmeria.pengpeng.databinding.ItemMelriToBinding
import common.ui.UserDisplayHelper
import melrito.MelriToItemUIData
import melrito.RewardInfoUiData
import melriTo.viewModel.MelriToViewModel

/**
 * One row per wealth level: the level badge and that level's rewards side by side. A reward that
 * is enabled and not yet received can be claimed from its button.
 */
class RewardListAdapter(private val model: MelriToViewModel) :
    RecyclerView.Adapter<RewardListAdapter.LevelHolder>() {

    /**
     * addAll copies the elements into this list, so later changes to the list passed in do not
     * reach the adapter.
     */
    private val items = ArrayList<MelriToItemUIData>()

    fun replaceItems(list: List<MelriToItemUIData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelHolder {
        val binding = ItemMelriToBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The layout manager is set once per created row. Recycled rows keep it, and only their
        // adapter is swapped on bind.
        binding.melriToAward.layoutManager =
            LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        return LevelHolder(binding)
    }

    override fun onBindViewHolder(holder: LevelHolder, position: Int) {
        val item = items[position]
        UserDisplayHelper.setWealthLevelById(holder.binding.melriToItemLevel, null, item.level, false)
        // The inner adapter uses the level's own reward objects, so a hasRecv set by a claim is
        // still there when the row is bound again.
        holder.binding.melriToAward.adapter = AwardAdapter(item.rewardList)
    }

    override fun getItemCount(): Int = items.size

    class LevelHolder(val binding: ItemMelriToBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Declared inner so the claim callback can reach the outer adapter's model.
     */
    inner class AwardAdapter(private val rewards: List<RewardInfoUiData>) :
        RecyclerView.Adapter<AwardHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardHolder {
            return AwardHolder(ItemMelriToAwardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: AwardHolder, position: Int) {
            val reward = rewards[position]
            val binding = holder.binding
            ImageLoaderHolder.WebImageLoader.getPresenter()
                .display(Uri.parse(reward.getIconUrl()), binding.melriToItemAward)
            binding.melriToItemReceived.isVisible = reward.hasRecv
            // The button shows only for an enabled reward not yet received. An enabled reward that
            // was received shows the received mark instead.
            binding.btnGet.isVisible = reward.isEnable && !reward.hasRecv
            binding.btnGet.setOnClickListener {
                model.getMelriTo(reward.getRewardId()) {
                    // The claim succeeded: the reward shows as received and the screen is told.
                    reward.hasRecv = true
                    // Reads the position when the claim finishes rather than at bind time, so the
                    // cell refreshed is the one the holder occupies then.
                    notifyItemChanged(holder.bindingAdapterPosition)
                    model.getResultLiveDataValue().value = Event(reward)
                }
            }
        }

        override fun getItemCount(): Int = rewards.size
    }

    class AwardHolder(val binding: ItemMelriToAwardBinding) : RecyclerView.ViewHolder(binding.root)
}
