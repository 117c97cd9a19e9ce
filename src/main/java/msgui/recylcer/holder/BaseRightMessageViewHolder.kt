/*
 * Base for right-side chat message rows: it inflates the shared right-hand layout, finds its
 * views, and manages a send-state area made of a progress bar and a tappable state icon. Binding a
 * message redraws that area and registers the holder as the message's state listener, so later
 * state callbacks redraw it from whatever message the holder currently shows. Tapping the state
 * icon hands the current message and position to the row's click listener. Subclasses supply the
 * content through createFooterView, which runs only after the content root has been found.
 */
package msgui.recylcer.holder

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import chat.manager.GroupChatManager
import app.context.AppContext
import app.group.GroupMessage
import app.message.data.Message2
import app.message2.MessageManager
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.pengpeng.R

/**
 * T is bound to Message2 so the holder can read mediaType, state and seqId and take state
 * callbacks.
 */
abstract class BaseRightMessageViewHolder<T>(parent: ViewGroup) :
    BaseMessageViewHolder<T>(LayoutInflater.from(parent.context).inflate(R.layout.item_group_chat_message_right_base, parent, false)),
    Message2.StateListener where T : Message2 {

    protected  var altColor = 0
    private var stateIcon: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var superAccountIcon: ImageView? = null
    private val parentView = parent

    val point: Point = Point()

    override fun findViews() {
        timeView = itemView.findViewById(R.id.item_chat_room_group_chat_right_date)
        avatarView = itemView.findViewById(R.id.item_chat_room_group_chat_right_avatar)
        stateIcon = itemView.findViewById(R.id.right_text_state)
        progressBar = itemView.findViewById(R.id.right_text_progress)
        contentRootView = itemView.findViewById(R.id.item_chat_right_message_content_root)
        nobleIconView = itemView.findViewById(R.id.nobleIcon)
        superAccountIcon = itemView.findViewById(R.id.right_icon_super_account)
        animationView = itemView.findViewById(R.id.item_chat_right_magic_animation)
        // Must come after contentRootView is assigned, because subclass footers inflate into it
        // and return null when it is missing.
        footerView = createFooterView()

        // The tap only forwards to the row listener; nothing here resends the message.
        stateIcon?.setOnClickListener { onRetryClick(this, it) }
    }

    override fun bindContent(data: T) {
        updateStateViews(data)

        // Removing before adding keeps a single registration of this holder across repeated binds
        // of the same message, provided removeListener drops an existing entry.
        data.removeListener(this)
        data.addListener(this)
    }
    private fun onRetryClick(holder: BaseRightMessageViewHolder<T>, it: View?){
        holder.currentData?.let { holder.notifyListener(it) }
    }

    /**
     * The state argument is ignored and views are rebuilt from currentData, so nothing is drawn
     * when no message is bound.
     */
    override fun onStateChanged(state: Int) {
        currentData?.let { updateStateViews(it) }
    }

    open fun updateStateViews(data : T) {
        // Both views start hidden, so media types outside the list below never show any send
        // state.
        progressBar?.visibility = View.GONE
        stateIcon?.visibility = View.GONE

        // Only these media types show a send state
        when (data.mediaType) {
            1, 31, 6, 2, 27, 0, 3, 4, 35, 25, 29 -> {
                // Example: state 3 while GroupChatManager still reports the seqId as sending skips
                // this branch and shows the progress bar in the next one.
                if (data.state == 3 && !GroupChatManager.isMessageSending(data.seqId)) {
                    progressBar?.visibility = View.GONE
                    stateIcon?.visibility = View.VISIBLE
                } else if (MessageManager.isSending(data.seqId) || GroupChatManager.isMessageSending(data.seqId)
                    || (data.state == 1) || (data.state == 5)) {
                    progressBar?.visibility = View.VISIBLE
                    stateIcon?.visibility = View.GONE
                } else {
                    progressBar?.visibility = View.GONE
                    stateIcon?.visibility = View.GONE
                }
            }
        }

    }

    override fun onGetUserHonor(honor: UserHonor?) {
        // Runs after the base handling, so it reads the noble icon visibility as that call left
        // it.
        super.onGetUserHonor(honor)
        if (currentData !is GroupMessage) {
            if (superAccountIcon != null) {
                // INVISIBLE keeps the icon's space; the icon is shown when no noble icon is
                // visible and honor is null or superAccount is nonzero.
                if ((nobleIconView!=null&&(nobleIconView?.visibility==View.VISIBLE))||(honor != null && honor.superAccount == 0)) {
                    superAccountIcon?.visibility = View.INVISIBLE
                } else {
                    superAccountIcon?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun notifyListener(data: T) {
        // Does nothing when listener is null.
        listener?.onClick(data, itemPosition)
    }

    override fun initDefaults() {
        // Reads the alternate message colour once for subclasses to use.
        altColor = AppContext.getColor(R.color.message_alt)
    }
}
