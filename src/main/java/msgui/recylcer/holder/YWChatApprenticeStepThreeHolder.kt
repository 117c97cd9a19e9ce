/*
 * Binds a chat message carrying a TutorMessage into a card with a title, a shard count, a list of
 * task rows and two action buttons. findViews caches the views once, and bindContent then fills
 * them from the message and sets the click listeners again on every bind, so each listener
 * captures the message currently bound. The help icon opens a strategy page. The call button
 * starts a call to the message's user after network, guard and activity checks, and the invite
 * button enters a room with that user from a BaseActivity.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.api.CommonWebApi
import app.call.CallPermissionHelper
import app.call3.MomentPlayRecordHelper
import app.chatroom.RoomJoinHelper
import app.common.OperationGuard
import app.context.AppContext
import app.message.data.Message2
import app.message.data.TutorMessage
import app.toast.ToastUtil
import apprentice.MasterHelper
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity

class YWChatApprenticeStepThreeHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_message_apprentice_step_three, parent, false)
    ) {

    /**
     * The shard views show the lesson status count and are hidden when it is zero or negative.
     */
    private var shardContainer: ConstraintLayout? = null
    private var shardCountView: TextView? = null
    private var shardPointView: ImageView? = null

    private var helpIcon: ImageView? = null
    private var titleView: TextView? = null
    private var contentContainer: LinearLayout? = null
    private var callButton: Button? = null
    private var inviteButton: Button? = null

    override fun findViews() {
        // timeView is not declared here; it is assigned alongside this layout's own views.
        timeView = itemView.findViewById(R.id.item_text_date)

        helpIcon = itemView.findViewById(R.id.item_apprentice_help)
        titleView = itemView.findViewById(R.id.item_apprentice_title)
        contentContainer = itemView.findViewById(R.id.item_apprentice_content_container)
        callButton = itemView.findViewById(R.id.item_apprentice_call_button)
        inviteButton = itemView.findViewById(R.id.item_apprentice_invite_button)

        shardContainer = itemView.findViewById(R.id.container_shard)
        shardCountView = itemView.findViewById(R.id.tv_shard_count)
        shardPointView = itemView.findViewById(R.id.iv_shard_point)
    }

    override fun bindContent(data: Message2) {
        // When the message has no TutorMessage the whole block is skipped, so the title, shard and
        // task rows keep whatever an earlier bind left in them.
        val tipsData = data.findData(TutorMessage::class.java)

        tipsData?.let {
            titleView?.text = it.title
            // Example: lessonStatus 3 shows the container with the text "3", while lessonStatus 0
            // hides it, though the count text is still set.
            shardContainer?.visibility = if (it.lessonStatus > 0) View.VISIBLE else View.GONE
            shardCountView?.text = it.lessonStatus.toString()

            // Rows of an earlier bind are cleared. Without a task list no task rows are bound, but
            // the click listeners below are still set
            contentContainer?.removeAllViews()
            val taskList = it.taskList ?: return@let

            contentContainer?.let { container ->
                if (container.childCount == 0) {
                    // One row is inflated per task, in list order, from the application context
                    // and without a parent; an empty list adds no rows.
                    repeat(taskList.size) { index ->
                        val itemView =
                            LayoutInflater.from(AppContext.getContext())
                                .inflate(R.layout.item_message_apprentice_step_content, null)
                        val contentView = itemView.findViewById<TextView>(R.id.item_apprentice_content)
                        val rewardContentView = itemView.findViewById<TextView>(R.id.item_apprentice_reward_content)

                        contentView.text = taskList[index].content
                        rewardContentView.text = taskList[index].rewardContent
                        contentContainer?.addView(itemView)
                    }
                }
            }
        }

        helpIcon?.setOnClickListener {
            MasterHelper.openStrategyPage(it?.context ?: return@setOnClickListener)
        }

        callButton?.setOnClickListener {
            // The click is logged with code 4 before the network check, so it is recorded even
            // when offline.
            CommonWebApi.insertRookieGuideClickLog(data.userId, 4, null)
            if (NetworkHelper.isAvailable(AppContext.getContext())) {
                // A blocked operation ends the click silently, with no toast.
                if (OperationGuard.checkAnyBlocked()) {
                    return@setOnClickListener
                }
                MomentPlayRecordHelper.resetOnUiThread()
                val context = itemView.context ?: return@setOnClickListener
                // The call starts only from a running FragmentActivity; any other context ends the
                // click silently.
                if (context is FragmentActivity && ActivityHelper.isActivityRunning(context)) {
                    CallPermissionHelper.callWithActivityPermission(context, data.userId, 7)
                }
            } else {
                ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable)
            }
        }

        inviteButton?.setOnClickListener {
            // When showNetworkUnavailableIfNeed returns true the click ends here, before any
            // logging, unlike the call button.
            if (NetworkHelper.showNetworkUnavailableIfNeed(AppContext.getContext())) {
                return@setOnClickListener
            }

            CommonWebApi.insertRookieGuideClickLog(data.userId, 5, null)
            val mContext = itemView?.context
            // Only a BaseActivity can enter the room; with any other context the click does
            // nothing after the log.
            val activity: BaseActivity? = if (mContext == null || mContext !is BaseActivity) {
                null
            } else {
                mContext
            }
            activity?.let {
                RoomJoinHelper.enterRoomById(
                    it,
                    31,
                    0,
                    data.userId
                )
            }
        }
    }

}
