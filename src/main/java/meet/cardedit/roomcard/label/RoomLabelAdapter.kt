/*
 * Feeds a RecyclerView from a RoomLabelUpdateData snapshot, showing view type 0 as a full-width
 * title row and any other type as a clickable label row. New data goes through submitData to an
 * AsyncDiffer, and the item count, view types and binding all read the differ's current snapshot,
 * so positions match the last applied list. The diff callback pairs rows by view type and key, and
 * counts a row as changed when its name or its selected state differs.
 */
package meet.cardedit.roomcard.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.pengpeng.databinding.ItemRoomLabelBinding
import cn.velmeria.pengpeng.databinding.ItemRoomLabelTitleBinding
import app.data.DiffItemCallback
import roomlabel.RoomLabelUpdateData
import roomlabel.RoomLabelWrap
import ui.recyclerview.diffutil.AsyncDiffer

class RoomLabelAdapter(
    initialUpdateData: RoomLabelUpdateData,
    private val itemClickListener: ((View, RoomLabelWrap) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Declared as an extension so it can reach the private differ and listener. The item is
         * looked up by the holder's position at click time, not at bind time, so it stays correct
         * after rows move.
         */
        private fun RoomLabelAdapter.dispatchItemClick(
            holder: RoomLabelViewHolder,
            view: View
        ) {
            // A click on a row being removed or laid out gives NO_POSITION (-1), which would throw
            // if used as an index.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.invoke(
                view,
                differ.currentUpdateData.data[holder.adapterPosition]
            )
        }
    }

    private val diffCallback = RoomLabelDiffCallback()

    private val differ: AsyncDiffer<RoomLabelWrap, RoomLabelUpdateData> =
        AsyncDiffer(this, initialUpdateData, diffCallback)

    private val inflater: LayoutInflater = LayoutInflater.from(AppContext.getAppContext())

    fun submitData(newData: RoomLabelUpdateData) {
        differ.submitUpdate(newData)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomLabelViewHolder) {
            // Label rows get the whole snapshot, while title rows get only their own item.
            holder.bind(differ.currentUpdateData, position)
        } else if (holder is RoomLabelTitleViewHolder) {
            holder.bindTitle(differ.currentUpdateData.data[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is a title row stretched to the full available width
        if (viewType == 0) {
            ItemRoomLabelTitleBinding.inflate(inflater, parent, false).run {
                val lp = root.layoutParams
                if (lp is RecyclerView.LayoutParams) {
                    // For example, a 1080 px parent with 32 px padding on each side gives a 1016
                    // px title row.
                    lp.width =
                        parent.width - parent.paddingStart - parent.paddingEnd
                }

                root.layoutParams = lp

                return RoomLabelTitleViewHolder(this)
            }
        } else {
            return ItemRoomLabelBinding.inflate(inflater, parent, false).run {
                RoomLabelViewHolder(this).also {
                    // The listener is set once per holder, and the holder resolves its current
                    // item when clicked.
                    root.setOnClickListener { v ->
                        dispatchItemClick(it, v)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentUpdateData.data.size
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentUpdateData.data[position].labelViewType
    }

    class RoomLabelDiffCallback : DiffItemCallback<RoomLabelWrap, RoomLabelUpdateData> {
        override fun areItemsTheSame(
            oldItem: RoomLabelWrap,
            newItem: RoomLabelWrap,
            oldUpdateData: RoomLabelUpdateData,
            newUpdateData: RoomLabelUpdateData
        ): Boolean {
            // Matching on view type too keeps a title and a label with the same key from being
            // paired.
            return oldItem.labelViewType == newItem.labelViewType && oldItem.getKey() == newItem.getKey()
        }

        override fun areContentsTheSame(
            oldItem: RoomLabelWrap,
            newItem: RoomLabelWrap,
            oldUpdateData: RoomLabelUpdateData,
            newUpdateData: RoomLabelUpdateData
        ): Boolean {
            val oldIsSelect = isSelected(oldItem, oldUpdateData)
            val newIsSelect = isSelected(newItem, newUpdateData)

            return oldItem.actualLabel.labelName == newItem.actualLabel.labelName &&
                    oldIsSelect == newIsSelect
        }

        /**
         * Selection is judged by key equality with selectedLabel, so a new but equal-keyed object
         * still counts as selected.
         */
        private fun isSelected(item: RoomLabelWrap, updateData: RoomLabelUpdateData): Boolean =
            item.getKey() == updateData.selectedLabel.getKey()
    }

}
