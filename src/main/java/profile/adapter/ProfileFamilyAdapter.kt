/*
 * Shows a user's family as a two-row section, a title and a family card, or shows nothing when no
 * valid family is set. setFamily stores a single FamilySimple and triggers a full rebind; row 0
 * becomes the title and row 1 a data-bound card whose tap opens FamilyActivity for that family's
 * id.
 */
package profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyProfileBinding
import family.FamilyActivity
import family.model.FamilySimple

class ProfileFamilyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var family: FamilySimple? = null

    fun setFamily(family: FamilySimple?) {
        this.family = family
        // A full refresh, since the item count can jump between 0 and 2.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // title
        if (viewType == 0) {
            return H2TitleHolder(inflater.inflate(H2TitleHolder.layout, parent, false))
        }
        val binding = DataBindingUtil.inflate<ItemFamilyProfileBinding>(inflater, R.layout.item_family_profile, parent, false)
        return FamilyViewHolder(binding)
    }

    /**
     * A null family and a familyID of 0 both give zero rows, hiding the title as well.
     */
    override fun getItemCount(): Int = if ((family?.familyID ?: 0) != 0) 2 else 0

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Ignores position because the adapter holds at most one family.
     */
    fun getFamily(position: Int) = family

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FamilyViewHolder) {
            holder.binding.model = getFamily(position)
        } else if (holder is H2TitleHolder) {
            holder.titleView.setText(R.string.vst_string_family_title)
            holder.arrowView.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // first row is the title, the second the family card
        return if (position == 0) {
            0
        } else {
            // onCreateViewHolder gives any type other than 0 a FamilyViewHolder.
            13
        }
    }

    class FamilyViewHolder(val binding: ItemFamilyProfileBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Reads binding.model at tap time so the id follows the latest bind; a tap with no
            // model bound does nothing.
            binding.root.setOnClickListener {
                val model = binding.model
                if (model != null) {
                    FamilyActivity.start(it.context, model.familyID)
                }
            }
        }
    }
}
