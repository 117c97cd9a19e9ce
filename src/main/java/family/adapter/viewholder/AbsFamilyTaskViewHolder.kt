/*
 * Base for the family task row holders, each of which fills the shared row view from one
 * FamilyTask in bind.
 */
package family.adapter.viewholder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import family.model.FamilyTask

/**
 * 家族任务ViewHolder
 */
abstract class AbsFamilyTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read from the view on each access, so it always follows the row's current context.
     */
    protected val itemContext: Context get() = itemView.context

    /**
     * 绑定数据
     *
     * @param task 任务数据模型
     */
    abstract fun bind(task: FamilyTask)

}
