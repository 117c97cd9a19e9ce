/*
 * Shows a list of topics in a RecyclerView and opens a topic's detail screen when its row is
 * tapped. Each row has an icon, a title, a compact hot count and a level icon. replaceItems and
 * appendItems change the backing list under a lock on that list and then redraw the whole list,
 * while onBindViewHolder reads its row under the same lock. The level icon comes from element 1 of
 * the reward strings that MomentRewardRepository finds for the topic's themeUserExp.
 */
package topic.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.TopicApi
import app.model5.TopicInfoData
import app.room.CountFormatter
import app.context.AppContext
import cn.velmeria.common.layoutInflater
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemTopicListMyLayoutBinding
import app.image2.ImageLoader2
import moment.cache.MomentRewardRepository
import moment.topic.ui.TopicDetailUI

class TopicListMineAdapter : RecyclerView.Adapter<TopicListMineAdapter.TopicListMyViewHolder>() {
    /**
     * The adapter owns this list, and callers' elements are copied into it, so later changes to a
     * list passed in do not show here.
     */
    private val items = mutableListOf<TopicInfoData>()

    fun replaceItems(items: MutableList<TopicInfoData>) {
        synchronized(this.items) {
            this.items.clear()
            this.items.addAll(items)
        }
        // Redraws everything, because a replace can change every row and the count, and no
        // per-item change events are sent.
        notifyDataSetChanged()
    }

    fun appendItems(items: MutableList<TopicInfoData>) {
        synchronized(this.items) {
            this.items.addAll(items)
        }
        // Also a full redraw, even though only the rows at the end are new.
        notifyDataSetChanged()
    }

    private fun openTopicDetail(topicInfoData: TopicInfoData, view: View) {
        val themeId = topicInfoData.themeId
        // The numeric themeId is passed as a string.
        TopicDetailUI.startByTopicId(view.context, themeId.toString())
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TopicListMyViewHolder, position: Int) {
        // Reads under the same lock the mutators use, and an out-of-range position throws.
        val topicInfoData = synchronized(items) {
            items[position]
        }
        bindAvatar(topicInfoData.themeIcon, holder)
        holder.binding.topicRoomName.text =  topicInfoData.themeTitle
        holder.binding.topicBrowseNum.text =  CountFormatter.formatCompact(topicInfoData.themeHotNum)
        // The lambda looks the reward strings up again and shows the same level icon from element
        // 1.
        val rewardInfoArray = MomentRewardRepository.findRewardStrings(topicInfoData.themeUserExp) {
            val result = MomentRewardRepository.findRewardStrings(topicInfoData.themeUserExp)
            ImageLoader2.instance.displayer.showUrlWithOptions(
                    TopicApi.getTopicLevelIconUrl(result[1], 2),
                    holder.binding.topicDengjiIcon
            )
        }
        // Passes element 1 of the reward strings, with 2 as the second argument, so the array must
        // hold at least two entries.
        ImageLoader2.instance.displayer.showUrlWithOptions(
                TopicApi.getTopicLevelIconUrl(rewardInfoArray[1], 2),
                holder.binding.topicDengjiIcon
        )
        // Set again on every bind, so a recycled row opens the topic it now shows, not the one it
        // showed before.
        holder.binding.root.setOnClickListener {
            openTopicDetail(topicInfoData, it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindAvatar(iconUrl: String?, holder: TopicListMyViewHolder) {
        // A null icon becomes an empty string for building the URL, but the branch below tests the
        // original value.
        val avatarUrl = TopicApi.getTopicIconUrl(iconUrl ?: "")
        // Rounds the corners by 4dp, converted to pixels for the current screen.
        val roundParams = RoundParams(false, RoundMethod.BITMAP_ONLY,
            ViewHelper.dp2px(AppContext.appContext, 4f).toFloat())
        holder.binding.topicIconAvatar.roundParams = roundParams
        // A null or empty icon shows the bundled default drawable instead of loading a URL.
        if (TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.instance.displayer.showResourceWithOptions(
                    R.drawable.ic_topic_avatar_default,
                    holder.binding.topicIconAvatar,
                    MomentRewardRepository.defaultAvatarOptions
            )
        } else {
            ImageLoader2.instance.displayer.showUrlWithOptions(
                    avatarUrl, holder.binding.topicIconAvatar,
                    MomentRewardRepository.defaultAvatarOptions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicListMyViewHolder {
        // Passes false for attaching to the parent, because RecyclerView adds the item view
        // itself.
        return TopicListMyViewHolder(ItemTopicListMyLayoutBinding.inflate(parent.layoutInflater, parent,false))
    }

    class TopicListMyViewHolder(val binding: ItemTopicListMyLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
