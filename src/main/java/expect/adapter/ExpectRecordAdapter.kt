/*
 * Shows a list of the user's expect and room cards in a RecyclerView, one row per
 * ExpectRecordCard. submitRecords swaps in a new list and redraws every row. onBindViewHolder
 * sends types 1 and 2 to bindItem, which runs a fixed series of bind helpers over the row's views.
 * Each ViewHolder owns its own ExposedUserAdapter for the viewer avatars. The isAuditPassed flag
 * controls the label background, the progress drawable, whether viewers are shown and the
 * violation tag.
 */
package expect.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.context.AppContext
import app.log.Log2
import app.meet.model.ExpectRecordCard
import app.meet.model.MeetUser
import chatroom.roomtopic.ui.TopicGradientHelper
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemMyMeetRecordExpectBinding
import common.dimen.dimenToDp
import common.widget.CenteredImageSpan
import roomtopic.manager.RoomTopicManager

class ExpectRecordAdapter(private val ctx: Context) : RecyclerView.Adapter<ExpectRecordAdapter.ViewHolder>() {
    /**
     * Replaced as a whole by submitRecords, and an empty list gives zero rows.
     */
    private var records = listOf<ExpectRecordCard>()

    // 列表界面最多显示8条记录
    private val maxViewers = 8

    /**
     * Each holder gets a fresh ExposedUserAdapter from onCreateViewHolder, so the avatar list's
     * state goes with the holder when it is recycled.
     */
    class ViewHolder(viewBinding: ItemMyMeetRecordExpectBinding, val adapter: ExposedUserAdapter) :
        RecyclerView.ViewHolder(viewBinding.root) {

        val binding = viewBinding

        init {
            setupRecyclerView()
        }

        private fun setupRecyclerView() {
            // With zero durations and no change animations, avatars swap at once when a recycled
            // holder is rebound. If itemAnimator is null the block is skipped; otherwise the cast
            // expects a SimpleItemAnimator.
            binding.viewerRv.itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
            binding.viewerRv.adapter = adapter
        }
    }

    /** 绑定卡片类型 */
    private fun bindCardType(info: ExpectRecordCard, binding: ItemMyMeetRecordExpectBinding) {
        // Only types 1 and 2 set the text, and onBindViewHolder passes no other types here.
        when (info.prologueType) {
            // 期望卡
            1 -> {
                binding.cardTypeTv.setText(R.string.vst_string_meet_prologue_card)
            }
            // 聊房卡
            2 -> {
                binding.cardTypeTv.setText(R.string.vst_string_meet_room_card)
            }
        }
    }

    /** 绑定内容，期望卡需要处理图标标签 */
    private fun bindContent(info: ExpectRecordCard, binding: ItemMyMeetRecordExpectBinding) {
        val content = info.prologue

        when (info.prologueType) {
            1 -> {
                // A placeholder prefix gives the icon span real characters to cover. For example,
                // content "Hi" becomes "[image]Hi", the match range is 0..6, end becomes 7, and
                // the icon replaces those seven characters in front of the text.
                val formattedContent = "[image]${content}"
                val builder = SpannableStringBuilder()
                builder.append(formattedContent)

                // 使用正则表达式查找 "[image]" 的位置
                val pattern = "\\[image]".toRegex()
                val matchResult = pattern.find(formattedContent)

                // The prefix is always added just above, so a match is expected; the let still
                // guards against null.
                matchResult?.let { result ->
                    // 获取匹配的开始和结束索引
                    val start = result.range.first
                    val end = result.range.last + 1 // end 是排他索引
                    // 获取图标资源
                    val drawable: Drawable = AppContext.getDrawable(R.drawable.icon_publish_meet)
                    // 设置图标的边界
                    drawable.setBounds(0, 0, ctx.dimensPs(R.dimen.dp_16), ctx.dimensPs(R.dimen.dp_16))
                    // 将图标设置为 ImageSpan
                    val imageSpan = CenteredImageSpan(drawable)
                    builder.setSpan(
                        imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )// 设置图标，替换原始文本
                }

                // Stores a fixed copy of the builder's text and spans in the TextView.
                binding.contentTv.text = SpannedString(builder)
            }
            else -> {
                binding.contentTv.text = content
            }
        }
    }

    /** 显示聊房标签 */
    private fun bindRoomLabel(info: ExpectRecordCard, binding: ItemMyMeetRecordExpectBinding) {
        // A blank tag hides the label. If the card failed audit, the label gets a grey shape;
        // otherwise it gets a gradient.
        if (info.roomTag.isBlank()) {
            binding.roomLabelTv.isVisible = false
        } else {
            binding.roomLabelTv.isVisible = true
            binding.roomLabelTv.text = info.roomTag
            if (!info.isAuditPassed) {
                binding.roomLabelTv.setBackgroundResource(R.drawable.shape_rectangle_cccccc_r12dp)
            } else {
                // 优先查找话题标签的渐变色，找不到时使用默认渐变色
                val localTopic = RoomTopicManager.findLabelByName(info.roomTag)
                // Uses the topic's own colours when RoomTopicManager knows the tag name, and
                // otherwise falls back to a fixed pair of colours.
                val colorString = localTopic?.colorString
                    ?: TopicGradientHelper.joinColors("#FAD689", "#FFB11B")

                binding.roomLabelTv.background = TopicGradientHelper.createGradientDrawableFromString(
                    colorString, ctx.dimenToDp(cn.velmeria.lmkit.R.dimen.dp_10).toFloat()
                )
            }
        }
    }

    /** 绑定进度条 */
    private fun bindProgress(info: ExpectRecordCard, binding: ItemMyMeetRecordExpectBinding) {
        // leftTime is cut to an Int, and its scale depends on the progress bar's max.
        binding.recordProgress.progress = info.leftTime.toInt()
        // A failed audit takes priority over the card type, and unknown types use the expect-card
        // drawable.
        val progressDrawableRes = if (!info.isAuditPassed) {
            // 聊房卡未审核通过
            R.drawable.violation_card_horizontal_progress_drawable
        } else {
            when (info.prologueType) {
                // 期望卡和聊房卡
                1 -> R.drawable.expect_card_horizontal_progress_drawable
                2 -> R.drawable.room_card_horizontal_progress_drawable
                else -> R.drawable.expect_card_horizontal_progress_drawable

            }
        }
        binding.recordProgress.setProgressDrawableTiled(ContextCompat.getDrawable(ctx, progressDrawableRes))
    }

    /** 绑定头像列表 */
    private fun bindViewers(info: ExpectRecordCard, holder: ViewHolder) {
        val binding = holder.binding

        // 若卡片未审核通过不展示；若无浏览者、则隐藏
        if (info.isAuditPassed && info.meetUsers.isNotEmpty()) {
            binding.viewerGroup.isVisible = true
            if (info.meetUsers.size > maxViewers) {
                // 超过 maxViewers 只取前 maxViewers 条
                val limitedViewerList = mutableListOf<MeetUser>()
                // Copies only indices 0 to 7. For example, 11 users give a list of the first 8.
                info.meetUsers.forEachIndexed { index, item ->
                    if (index < maxViewers) {
                        limitedViewerList.add(item)
                    }
                }
                holder.adapter.submitData(limitedViewerList)
            } else {
                holder.adapter.submitData(info.meetUsers)
            }
        } else {
            binding.viewerGroup.isGone = true
        }
    }

    /** 绑定 ViewHolder */
    private fun bindItem(info: ExpectRecordCard, holder: ViewHolder) {
        // Every helper sets both the visible and the hidden state, so a recycled row shows nothing
        // left over from its last card. bindViewers takes the holder because it needs the nested
        // adapter.
        val binding = holder.binding
        // 绑定进度条
        bindProgress(info, binding)
        // 绑定期望卡类型
        bindCardType(info, binding)
        // 绑定期望卡内容
        bindContent(info, binding)
        // 绑定标签类型
        bindRoomLabel(info, binding)
        // 绑定浏览者头像
        bindViewers(info, holder)
        // 绑定违规状态
        bindViolation(info, binding)
    }

    /** 绑定违规 Tag，期望卡与聊房卡显示各自的违规文案 */
    private fun bindViolation(info: ExpectRecordCard, binding: ItemMyMeetRecordExpectBinding) {
        // Failed cards show type-specific text: type 1 gets the expect wording and every other
        // type gets the room wording.
        if (!info.isAuditPassed) {
            binding.violationTv.isVisible = true
            val res = when (info.prologueType) {
                1 -> R.string.vst_string_meet_expect_content_violation
                else -> R.string.vst_string_meet_room_content_violation
            }
            binding.violationTv.setText(res)
        } else {
            binding.violationTv.isGone = true
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = records[position]
        // Unsupported types are only logged, so a recycled holder keeps whatever its earlier card
        // bound.
        when (item.prologueType) {
            1 -> bindItem(item, holder)
            2 -> bindItem(item, holder)
            else -> Log2.error("ExpectRecordAdapter不支持的期待卡片类型")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemMyMeetRecordExpectBinding.inflate(LayoutInflater.from(ctx), parent, false), ExposedUserAdapter()
    )

    /**
     * Keeps the caller's list reference and rebinds every row, with no diffing or item animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitRecords(newData: List<ExpectRecordCard>) {
        records = newData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = records.size
}
