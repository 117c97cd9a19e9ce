/*
 * Binds accompany-room messages by delegating to an AccompanyMessageView that is itself the row.
 * bindContent attaches the adapter's dialog listener and passes ParcelableItem messages to
 * bindMessage.
 */
package msgui.recylcer.holder

import chatroom.accompanyroom.adapter.AccompanyMsgAdapterNew
import chatroom.accompanyroom.widget.AccompanyMessageView
import app.message.data.Message2
import app.message.data.ParcelableItem

/**
 * The row is the AccompanyMessageView itself; findViews takes itemView as that view.
 */
class YWChatAccompanyMessageHolder protected constructor(view: AccompanyMessageView) : BaseMessageViewHolder<Message2>(
    view
) {
    private var accompanyView: AccompanyMessageView? = null

    override fun findViews() {
        accompanyView = itemView as AccompanyMessageView

    }

    override fun bindContent(data: Message2) {
        // The listener is attached on every bind, and only when the adapter is an
        // AccompanyMsgAdapterNew.
        if (adapter != null && adapter is AccompanyMsgAdapterNew){
            if (accompanyView!=null){
                accompanyView!!.setOnDialogStateListener((adapter as AccompanyMsgAdapterNew).dialogStateListener)
            }
        }
        // Messages that are not ParcelableItem leave the view showing whatever it held before.
        if (data is ParcelableItem) {
            if (accompanyView!=null){
                accompanyView!!.bindMessage(data)
            }
        }
    }
}
