/*
 * Turns room label data into RoomLabelWrap display items for the label picker. buildLabels puts
 * system labels (view type 1) first, then a divider item (type 0) only when official labels exist,
 * then official labels (type 2) with icons, and keeps the result as the latest list. Calling it
 * with edit set returns a copy of that kept list instead of rebuilding. createLabel turns a single
 * RoomTopicLabel into a wrap, choosing the view type through labelType.
 */
package meet.cardedit.roomcard.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.context.AppContext
import chatroom.roomtopic.ui.TopicGradientHelper
import cn.velmeria.pengpeng.R
import common.dimen.dimenToDp
import roomlabel.RoomLabelSet
import roomlabel.RoomLabelWrap
import app.topic.RoomLabel
import app.topic.RoomTopicLabel

class RoomLabelWrapProducer(private val context: Context) {

    /**
     * 最近一次生成的标签列表(包括普通、官方标签)
     */
    private val labels = ArrayList<RoomLabelWrap>()

    /**
     * Copies the items into the kept list instead of holding the caller's list, so later changes
     * to the returned list do not reach the cache.
     */
    private fun setLabels(labels: List<RoomLabelWrap>) {
        this.labels.clear()
        this.labels.addAll(labels)
    }

    /**
     * Source type 1 becomes view type 2 with the official icons; any other type becomes 1 with no
     * icons. The selected background here is a fixed drawable, not a gradient, and both text
     * colours are white.
     */
    fun createLabel(tagModel: RoomTopicLabel): RoomLabelWrap {
        val labelType = labelType(tagModel.labelType)

        val labelModel = RoomLabel(
            labelName = tagModel.labelName,
            colorString = tagModel.colorString
        )

        val labelIcon: Drawable?
        val selectedLabelIcon: Drawable?
        if (labelType == 2) {
            labelIcon = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label_unsel)
            selectedLabelIcon = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label)
        } else {
            labelIcon = null
            selectedLabelIcon = null
        }

        val labelBg = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_cccccc_r12dp)
        val selectedLabelBg = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_yellow_r12dp)
        val labelTextColor = ContextCompat.getColor(context, R.color.white)
        val selectedTextColor = ContextCompat.getColor(context, R.color.white)

        return RoomLabelWrap(
            labelIcon = labelIcon,
            selectedLabelIcon = selectedLabelIcon,

            labelBg = labelBg,
            selectedLabelBg = selectedLabelBg,

            labelTextColor = labelTextColor,
            selectedTextColor = selectedTextColor,

            labelViewType = labelType,
            actualLabel = labelModel
        )
    }

    /**
     * With edit true, expectLabels is ignored and a copy of the last built list comes back, which
     * is empty if buildLabels has never run without edit.
     */
    fun buildLabels(expectLabels: RoomLabelSet, edit: Boolean = false): List<RoomLabelWrap> {
        if (edit) {
            return labels.toMutableList()
        } else {
            val results = mutableListOf<RoomLabelWrap>()
            run {
                results.addAll(expectLabels.systemLabels.map {
                    val labelBg = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_cccccc_r12dp)
                    // The selected background is a gradient built from the label's own type and
                    // colour with a 12dp radius; the unselected one is a fixed drawable.
                    val selectedLabelBg = TopicGradientHelper.createGradientDrawable(
                        it.labelType, it.colorString, context.dimenToDp(R.dimen.dp_12).toFloat()
                    )
                    val labelTextColor = ContextCompat.getColor(context, R.color.white)
                    val selectedTextColor = ContextCompat.getColor(context, R.color.white)
                    RoomLabelWrap(
                        labelBg = labelBg,
                        selectedLabelBg = selectedLabelBg,
                        labelTextColor = labelTextColor,
                        selectedTextColor = selectedTextColor,
                        labelViewType = 1,
                        actualLabel = it
                    )
                })
            }

            // 添加 分割线
            if (expectLabels.officialLabels.isNotEmpty()) {
                val divider = AppContext.getString(R.string.vst_string_room_official_certification_label)
                // The divider carries only a title and view type 0, with no actual label, so the
                // list can tell it apart from real labels.
                results.add(RoomLabelWrap(labelTypeName = divider, labelViewType = 0))
            }

            // 添加 官方认证标签
            run {
                results.addAll(expectLabels.officialLabels.map {
                    val labelIcon = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label_unsel)
                    val selectedLabelIcon = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label)
                    val labelBg = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_cccccc_r12dp)
                    val selectedLabelBg = TopicGradientHelper.createGradientDrawable(it.labelType, it.colorString, context.dimenToDp(R.dimen.dp_12).toFloat())
                    val labelTextColor = ContextCompat.getColor(context, R.color.white)
                    val selectedTextColor = ContextCompat.getColor(context, R.color.white)
                    RoomLabelWrap(
                        labelIcon = labelIcon,
                        selectedLabelIcon = selectedLabelIcon,
                        labelBg = labelBg,
                        selectedLabelBg = selectedLabelBg,
                        labelTextColor = labelTextColor,
                        selectedTextColor = selectedTextColor,
                        labelViewType = 2,
                        actualLabel = it
                    )
                })
            }
            // Kept so that a later call with edit set returns this same list without rebuilding
            // it.
            setLabels(results)
            return results
        }
    }

    /**
     * Maps source type 1 to view type 2 (official); every other value, such as 0 or 3, maps to 1.
     */
    private fun labelType(i: Int): Int = if (i == 1) 2 else 1
}
