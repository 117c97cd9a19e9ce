/*
 * Shows family tasks in a RecyclerView and picks a row layout class from each task's taskID.
 * submitData replaces the whole list, and getItemViewType returns the taskID. onCreateViewHolder
 * then maps 1 to the sign-in holder, -1 to the gold-coin holder and any other ID to the common
 * holder, which alone receives the reward callback. Every holder type inflates the same item
 * layout. onBindViewHolder hands the task at that position to the holder's bind.
 */
package family.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.R

import family.adapter.viewholder.AbsFamilyTaskViewHolder
import family.adapter.viewholder.FamilyTaskViewHolderCommon
import family.adapter.viewholder.FamilyTaskViewHolderGoldCoin
import family.adapter.viewholder.FamilyTaskViewHolderSignIn
import family.model.FamilyTask

/**
 * 家族任务Adapter
 */
class FamilyTaskAdapter(private val onReceiveReward: (task: FamilyTask) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned copy of the rows; only submitData changes it.
     */
    private val tasks = mutableListOf<FamilyTask>()

    /**
     * Copies the elements into the owned list, so later changes to the caller's list are not shown
     * until the next call. notifyDataSetChanged makes every visible row rebind.
     */
    fun submitData(newData: List<FamilyTask>) {
        tasks.clear()
        tasks.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    override fun getItemViewType(position: Int): Int {
        // The task ID doubles as the view type, so a task with ID 1 gets a sign-in row and one
        // with ID -1 a gold-coin row.
        return tasks[position].taskID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_family_task, parent, false)
        return when (viewType) {
            1 -> {
                // 家族每日签到
                FamilyTaskViewHolderSignIn(itemView)
            }
            -1 -> {
                // 家族金币任务
                FamilyTaskViewHolderGoldCoin(itemView)
            }
            else -> {
                // 常规任务
                FamilyTaskViewHolderCommon(itemView, onReceiveReward)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // All three holders made above extend AbsFamilyTaskViewHolder, so this check passes for
        // every row they create.
        if (holder is AbsFamilyTaskViewHolder) {
            holder.bind(tasks[position])
        }
    }
}
