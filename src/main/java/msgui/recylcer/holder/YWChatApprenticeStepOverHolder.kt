/*
 * Binds the apprentice-success message: a title, one inflated row per task showing its content and
 * reward, and a help icon that opens the strategy page. Unlike the first step it shows no profile,
 * hello button or stored state, and its nullable view fields are filled in findViews and used
 * null-safely.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.message.data.Message2
import app.message.data.TutorMessage

import apprentice.MasterHelper

import app.context.AppContext

import cn.velmeria.pengpeng.R

/**
 * 拜师成功消息holder
 */
class YWChatApprenticeStepOverHolder(parent: ViewGroup) : BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_message_apprentice_success, parent, false)
) {
    private var helpIcon: ImageView? = null
    private var titleView: TextView? = null
    private var contentContainer: LinearLayout? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.item_text_date) as TextView?
        helpIcon = itemView.findViewById(R.id.item_apprentice_help) as ImageView?
        titleView = itemView.findViewById(R.id.item_apprentice_title) as TextView?
        contentContainer =
            itemView.findViewById(R.id.item_apprentice_content_container) as LinearLayout?
    }

    override fun bindContent(data: Message2) {
        val tutorMessage = data.findData(TutorMessage::class.java)
        if (tutorMessage != null) {
            titleView?.text = tutorMessage.title
            val taskList = tutorMessage.taskList
            // The container is cleared before rows are built, so binding the same holder again does
            // not duplicate them.
            contentContainer?.removeAllViews()
            // Right after removeAllViews the count is 0 whenever the container exists. If it is
            // null, childCount is null, so the loop is skipped and no rows are inflated with
            // nowhere to go.
            if (contentContainer?.childCount == 0) {
                for (i in 0 until taskList.size) {
                    // Rows are inflated from the application context rather than the item view's
                    // context.
                    val view = LayoutInflater.from(AppContext.getAppContext())
                        .inflate(R.layout.item_message_apprentice_step_content, null)
                    val contentView =
                        view.findViewById(R.id.item_apprentice_content) as TextView
                    val rewardView =
                        view.findViewById(R.id.item_apprentice_reward_content) as TextView
                    val taskData = taskList[i]
                    contentView.text = taskData.content
                    rewardView.text = taskData.rewardContent
                    contentContainer?.addView(view)
                }
            }
        }
        // The listener is set on every bind, replacing the one from the previous bind.
        helpIcon?.setOnClickListener { v: View? ->
            onHelpClick(
                v
            )
        }
    }

    private fun onHelpClick(v: View?) {
        if (v != null) {
            v.context?.let { MasterHelper.openStrategyPage(it) }
        }
    }
}
