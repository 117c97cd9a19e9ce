/*
 * Shows beauty options as a selectable list whose highlight follows selectedModel. refreshData
 * replaces the rows. Each bind picks the label, the text colour and the selected or normal icon
 * from whether the row's tag equals the selected one. Taps update selectedModel, report to the
 * listener and redraw every row, so the old highlight clears.
 */
package cn.velmeria.tortavia.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.tortavia.R
import cn.velmeria.tortavia.databinding.ItemBeautySettingBinding
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType

/**
 * @description:美颜设置项
 *
 */
class BeautySettingAdapter(val listener: OnItemSelectedListener) :
    RecyclerView.Adapter<BeautySettingAdapter.ViewHolder>() {

    private val dataList: MutableList<BeautyOption> = mutableListOf()
    /**
     * Compared by optionTag in bind, so after refreshData an option in the new list with the same
     * tag still shows as selected. Null means no row is highlighted.
     */
    var selectedModel: BeautyOption? = null


    interface OnItemSelectedListener {
        fun onItemSelected(view: View, model: BeautyOption?, position: Int)
    }

    fun refreshData(model: List<BeautyOption>) {
        this.dataList.clear()
        this.dataList.addAll(model)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.binding.apply {
            val context = root.context
            model.optionNameRes?.let { this.beautyTv.text = context.getString(it) } ?: kotlin.run {
                this.beautyTv.text = ""
            }

            root.setOnClickListener {
                // Reads the selection from the background view's isSelected, which the bind below
                // sets from selectedModel, so the two stay in step after each full redraw.
                if (!itemSelectBgView.isSelected) {
                    selectedModel = model
                    listener.onItemSelected(beautyIv, model, position)
                    notifyDataSetChanged()
                } else {
                    // Only these three groups can be deselected by a second tap. A selected row
                    // with any other beautyTag stays selected, and nothing is reported to the
                    // listener.
                    when (model.beautyTag) {
                        BeautyType.Beauty.name, BeautyType.Shape.name, BeautyType.Palette.name -> {
                            //美颜 美型 色彩 修改状态
                            selectedModel = null
                            listener.onItemSelected(beautyIv, null, position)
                            notifyDataSetChanged()
                        }
                    }
                }
            }

            // When selectedModel is null the left side is null, so a row matches only if its own
            // optionTag is also null.
            val selected = selectedModel?.optionTag == model.optionTag
            val iconRes: Int?
            val textColor: Int
            if (selected) {
                itemSelectBgView.isSelected = true
                itemSelectBgView.visibility = View.VISIBLE
                textColor = root.context.resources.getColor(R.color.tortavia_main_color)
                iconRes = model.optionIcon?.selIconRes
            } else {
                itemSelectBgView.isSelected = false
                itemSelectBgView.visibility = View.GONE
                textColor = root.context.resources.getColor(R.color.tortavia_white)
                iconRes = model.optionIcon?.normalIconRes
            }

            beautyTv.setTextColor(textColor)
            // 图标缺失或为0时回退到普通图标
            beautyIv.setImageResource(iconRes?.takeIf { it != 0 } ?: model.optionIcon?.normalIconRes ?: 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBeautySettingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder(val binding: ItemBeautySettingBinding) :
        RecyclerView.ViewHolder(binding.root)
}
