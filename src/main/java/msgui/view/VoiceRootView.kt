/*
 * Ties a voice message holder's listener registration to this view's window attachment. Setting a
 * holder registers it at once. Each later attach registers it again, and each detach unregisters
 * it.
 */
package msgui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import msgui.recylcer.holder.LeftChatVoiceHolder
import msgui.recylcer.holder.RightChatVoiceHolder

class VoiceRootView : LinearLayout {
    private var leftHolder:LeftChatVoiceHolder? = null
    private var rightHolder:RightChatVoiceHolder? = null
    /**
     * Both holders can be set, and neither setter clears the other.
     */
    fun setLeftHolder(holder: LeftChatVoiceHolder) {
        leftHolder = holder
        holder.registerMessageListener()
    }
    fun setRightHolder(holder: RightChatVoiceHolder) {
        rightHolder = holder
        holder.registerMessages()
    }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rightHolder?.registerMessages()
        leftHolder?.registerMessageListener()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rightHolder?.unregisterMessages()
        leftHolder?.unregisterMessageListener()
    }
}
