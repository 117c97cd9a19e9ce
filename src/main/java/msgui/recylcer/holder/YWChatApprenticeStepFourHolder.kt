/*
 * Shows a tutor message in a chat list. findViews looks up and stores the views, and bindContent
 * fills them from the TutorMessage in a Message2, so findViews must run first or every safe call
 * in bindContent does nothing. The help icon opens the strategy page through MasterHelper.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.message.data.Message2
import app.message.data.TutorMessage
import app.context.AppContext
import apprentice.MasterHelper
import cn.velmeria.pengpeng.R

/**
 * desc: tips 信息
 *
 */
class YWChatApprenticeStepFourHolder(parent : ViewGroup) : BaseMessageViewHolder<Message2>(LayoutInflater.from(parent.context).inflate(R.layout.item_message_apprentice_step_four, parent, false)) {

    private var shardContainer : ConstraintLayout? = null
    private var shardCount : TextView? = null
    private var shardPoint : ImageView? = null
    private var helpIcon : ImageView? = null
    private var title : TextView? = null
    private var contentContainer : LinearLayout? = null
    private var footers : TextView? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.item_text_date)
        helpIcon = itemView.findViewById(R.id.item_apprentice_help)

        title = itemView.findViewById(R.id.item_apprentice_title)
        contentContainer = itemView.findViewById(R.id.item_apprentice_content_container)
        footers = itemView.findViewById(R.id.item_apprentice_footers)

        shardContainer = itemView.findViewById(R.id.container_shard)
        shardCount = itemView.findViewById(R.id.tv_shard_count)
        shardPoint = itemView.findViewById(R.id.iv_shard_point)
    }

    override fun bindContent(data: Message2) {

        // If the message has no TutorMessage, this block is skipped and the views keep whatever
        // text and rows an earlier bind left in them.
        data.findData(TutorMessage::class.java)?.let { tutorMessage ->
            this.title?.text = tutorMessage.title
            // The shard container shows only for a positive lessonStatus. For example, 3 shows "3"
            // and 0 hides it, though the count text is still set.
            shardContainer?.visibility = if (tutorMessage.lessonStatus > 0) View.VISIBLE else View.GONE
            shardCount?.text = tutorMessage.lessonStatus.toString()

            val contents = tutorMessage.taskList

            // 每次绑定先清空容器，再添加当前消息的任务条目
            contentContainer?.removeAllViews()
            // Right after removeAllViews this is true whenever the container exists. If
            // contentContainer is null, null == 0 is false and no rows are built.
            if (contentContainer?.childCount == 0) {
                contents.forEach {
                    // Inflating with a null parent means the row's root layout attributes are not
                    // turned into layout params for the container.
                    val itemView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_message_apprentice_step_content, null)

                    itemView.findViewById<TextView>(R.id.item_apprentice_content).text = it.content
                    itemView.findViewById<TextView>(R.id.item_apprentice_reward_content).text = it.rewardContent

                    contentContainer?.addView(itemView)
                }
            }

            footers?.text = tutorMessage.feedbackType
        }

        // A new listener is set on every bind and replaces the earlier one.
        helpIcon?.setOnClickListener{ v -> onHelpClicked(v) }
    }

    private fun onHelpClicked(v : View?) {
        // Does nothing when the clicked view is null.
        v?.context?.let { ctx ->
            MasterHelper.openStrategyPage(ctx)
        }
    }
}
