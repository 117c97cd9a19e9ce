/*
 * Shows room topic labels in a RecyclerView, with at most one label highlighted as selected. Each
 * update bundles the label list with the selected label key, and an AsyncDiffer holds the current
 * update and diffs new ones through ItemDiffCallback, so a label whose selection changes is
 * rebound even if the label itself is unchanged. onBindViewHolder reads the current update,
 * derives selection by comparing toLabelKey with the selected key, and lets ViewHolder.bindData
 * style the item. Item clicks go to the onItemClick callback, while delete clicks on custom labels
 * go straight to RoomTopicManager.
 */
package chatroom.roomtopic.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.CustomRoomTopicLabelBinding
import app.data.DiffItemCallback
import app.data.HasData
import roomtopic.manager.RoomTopicManager
import app.topic.RoomLabel
import app.topic.toLabelKey
import ui.recyclerview.diffutil.AsyncDiffer

/**
 * topic标签列表适配器
 */
class RoomLabelAdapter(
    initialUpdateData: RoomLabelUpdateData,
    private val onItemClick: (RoomLabel) -> Unit
) : RecyclerView.Adapter<RoomLabelAdapter.ViewHolder>(){

    data class RoomLabelUpdateData(
        @JvmField
        val data: List<RoomLabel>,
        val selectedLabelTypeName: String = ""
    ) : HasData<RoomLabel> {
        override fun getData(): List<RoomLabel> = data
    }

    private val diffCallback = ItemDiffCallback()

    private val differ =
        AsyncDiffer<RoomLabel, RoomLabelUpdateData>(
            this,
            initialUpdateData,
            diffCallback
        )


    class ItemDiffCallback : DiffItemCallback<RoomLabel, RoomLabelUpdateData> {

        private fun isSelected(label: RoomLabel, updateData: RoomLabelUpdateData): Boolean{
            return label.toLabelKey() == updateData.selectedLabelTypeName
        }

        // Identity is the label key alone, so a recolored or newly selected label is updated in
        // place rather than removed and reinserted.
        override fun areItemsTheSame(oldItem: RoomLabel, newItem: RoomLabel, oldUpdateData: RoomLabelUpdateData, newUpdateData: RoomLabelUpdateData): Boolean {
            //这里是判断两个item是否是同一个，本例中是判断id相同
            return oldItem.toLabelKey() == newItem.toLabelKey()
        }

        // Contents differ when the color string changes or the label moves into or out of
        // selection; selecting B after A makes both A and B report changed and get rebound.
        override fun areContentsTheSame(oldItem: RoomLabel, newItem: RoomLabel,oldUpdateData: RoomLabelUpdateData, newUpdateData: RoomLabelUpdateData): Boolean {
            //这里是两个item都是同一个的情况下，判断这个item的内容是否发生了变化
            val oldSelected = isSelected(oldItem, oldUpdateData)
            val newSelected = isSelected(newItem, newUpdateData)
            return oldItem.toLabelKey() == newItem.toLabelKey()
                    && oldItem.colorString == newItem.colorString
                    && oldSelected == newSelected
        }
    }

    //itemView 的点击事件
    private fun handleItemClick(data: RoomLabel, view: View){
        onItemClick(data)
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val binding: CustomRoomTopicLabelBinding =  CustomRoomTopicLabelBinding.bind(itemView)
        /**
         * Built per holder as a two-stop gradient of one color with radius 15, used for every
         * unselected item.
         */
        private val defaultBackground: GradientDrawable =
            TopicGradientHelper.createGradientDrawableFromColors(
                intArrayOf(
                    AppContext.getColor(R.color.room_topic_bg_color),
                    AppContext.getColor(R.color.room_topic_bg_color)
                ), 15f
            )

        /**
         * 用户自定义标签的删除
         */
        private fun handleDeleteClick(data: RoomLabel, view: View) {
            //删除自定义标签
            RoomTopicManager.removeCustomTag(data.labelName)
            //通知更新视图数据
            MessageProxy.sendMessage(40120325, 0, "")
        }

        fun bindData(selected: Boolean, data: RoomLabel) {
            // labelType 1 gets the official-label icon; other types clear the compound drawables
            // so a recycled view does not keep it.
            if (data.labelType == 1) {
                RtlUtils.rtlIconChange(
                    binding.topicLabel,R.drawable.icon_room_list_official_label
                )
            } else {
                binding.topicLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Reset to GONE first because holders are recycled; delete shows only for type 2
            // labels whose own selected field is false, which is separate from the selected
            // parameter.
            binding.deleteView.visibility = View.GONE
            if (data.labelType == 2 && !data.selected) {
                binding.deleteView.visibility = View.VISIBLE
            }

            if (selected) {
                binding.rootLayout.background =
                    TopicGradientHelper.createGradientDrawable(data.labelType, data.colorString, 15f)
                binding.topicLabel.setTextColor(AppContext.getColor(R.color.white))
            } else {
                binding.rootLayout.background = defaultBackground
                binding.topicLabel.setTextColor(AppContext.getColor(R.color.room_topic_label_color))
            }

            // Rebound on each bind so the listener captures this item's data rather than a
            // previous one's.
            binding.deleteView.setOnClickListener {
                handleDeleteClick(data, it)
            }
            binding.topicLabel.text = data.labelName
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoomLabelAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_room_topic_label, parent, false)
        return ViewHolder(
            itemView = view
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Position indexes the differ's current data, the same list getItemCount measures.
        val updateData = differ.currentUpdateData
        val data = updateData.data[position]
        val selected = data.toLabelKey() == updateData.selectedLabelTypeName
        holder.bindData(selected, data)
        holder.binding.rootLayout.setOnClickListener {
            handleItemClick(data, it)
        }
    }

    fun submitUpdateData(newUpdateData: RoomLabelUpdateData){
        differ.submitUpdate(newUpdateData)
    }

    override fun getItemCount(): Int {
        return differ.currentUpdateData.data.size
    }
}
