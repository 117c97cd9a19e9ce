/*
 * Shows an incoming voice message in a chat list: it binds the duration text and speaker
 * animation, applies an optional bubble skin, and starts or stops playback through
 * ProximityAudioRouter when the bubble is tapped. Playback state reaches the holder two ways:
 * bindContent asks the router directly on each bind, and the handler reacts to start and stop
 * messages once registerMessageListener has hooked it to MessageProxy. The view fields stay null
 * until createFooterView fills them, and every use goes through a null-safe call, so earlier calls
 * leave the views untouched.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.call3.MomentPlayRecordHelper
import app.chat.bubble.ShopItem
import app.context.AppContext
import app.common.OperationGuard
import app.log.Log2
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.ReplyVoiceMessage
import app.message2.BubbleDrawables
import app.message2.MessageUtils
import app.message2.ProximityAudioRouter
import app.message2.ProximityAudioRouter.VoiceItem
import app.settings.SettingsStore
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.utils.Combo2
import cn.velmeria.pengpeng.R
import common.audio.AudioComponents
import common.widget.DurationTextView
import app.chat.callback.BubbleCallback as MessageBubbleCallback
import msgui.view.VoiceRootView
import roomrecord.RoomRecordManager

class LeftChatVoiceHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {
    /**
     * The Handler has no Looper argument, so it takes the Looper of the thread that builds the
     * holder. Returning false leaves each message unconsumed, so Handler.handleMessage still runs
     * after this callback.
     */
    private val handler = Handler { msg ->
        when (msg.what) {
            40070011 -> {
                currentData?.run {
                    val voiceItem = msg.obj as? VoiceItem
                    if (voiceItem != null) {
                        // The animation starts only when the announced voice is the bound message;
                        // a payload that is not a VoiceItem, or no bound message, does nothing.
                        if (voiceItem.voiceId == smsId) {
                            startVoiceAnim()
                        }
                    }
                }
            }

            40070012 -> {
                val voiceItem = msg.obj as? VoiceItem
                // Unlike the start case, a missing bound message or a payload that is not a
                // VoiceItem falls through to an unconditional stop; for example, a stop with a
                // null obj halts this holder's animation whatever message it shows.
                if (currentData != null && voiceItem != null) {
                    if (voiceItem.voiceId == currentData!!.smsId) {
                        stopVoiceAnimInternal()
                    }
                } else {
                    stopVoiceAnimInternal()
                }
            }
        }
        false
    }
    private var durationView: DurationTextView? = null
    private var newIcon: ImageView? = null
    private var bubbleCallback: MessageBubbleCallback? = null

    /**
     * Receives the result of BubbleDrawables.loadBubbleWithImage for one bind; bindBubble sets
     * smsId through onCountdown, and onCallback compares it with the bound message.
     */
    class BubbleCallback(
        private val bubbleData: BubbleData,
        private val holder: LeftChatVoiceHolder
    ) : MessageBubbleCallback {
        private var smsId: Long = 0

        override fun onCallback(smsId: Int, bubbleId: Int, data: Combo2<ShopItem, Drawable>) {
            if (holder.itemView.context == null) {
                return
            }
            // For example, a callback stamped with id 5 on a holder now bound to id 9 is ignored,
            // so message 9 keeps its own look.
            if (holder.currentData == null || holder.currentData!!.smsId != this.smsId) {
                return
            }
            val shopItem = data.v1
            val d = data.v2
            try {
                Log2.error("bubble", "onCallback $shopItem")
                Log2.error("bubble", "onCallback drawable " + (d != null))
                // The code prepends '#', so a value like FF8800 becomes #FF8800; a malformed value
                // makes parseColor throw, and the catch logs it, leaving the default colors.
                val tColor =
                    Color.parseColor("#" + shopItem.color.trim { it <= ' ' })
                holder.durationView?.setTextColor(tColor)
                holder.durationView?.compoundDrawablesRelative
                    ?.forEach {
                        // With multiply 0 and add tColor, every pixel's RGB becomes tColor while
                        // alpha is kept, so the icons match the text color.
                        it?.setColorFilter(LightingColorFilter(0x000000, tColor))
                    }
                holder.footerView?.background = d
            } catch (e: Exception) {
                e.printStackTrace()
                Log2.logException(e, "bubble", true)
            }
        }

        /**
         * Only records the id that onCallback checks against.
         */
        override fun onCountdown(smsId: Long) {
            this.smsId = smsId
        }

        override fun onTimeout(smsId: Int) {
            Log2.error("bubble", "onTimeout " + bubbleData.bubbleId)
        }
    }


    /**
     * Works as a toggle: tapping the current message ends it (reset when isNextEnabled is false,
     * stopPlayback otherwise), and tapping another message starts it only when isNextEnabled is
     * true. A blocked system call or an active room recording returns first.
     */
    private fun playVoice(data: Message2, message: ReplyVoiceMessage) {
        if (OperationGuard.checkSystemCallBlocked()) {
            return
        }
        // a room recording is running or paused
        if (RoomRecordManager.getInstance().state == 2 || RoomRecordManager.getInstance().state == 3) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips)
            return
        }
        if (ProximityAudioRouter.getInstance().isCurrent(data.smsId)) {
            if (!ProximityAudioRouter.getInstance().isNextEnabled) {
                ProximityAudioRouter.getInstance().reset()
            } else {
                ProximityAudioRouter.getInstance().stopPlayback()
            }
        } else {
            if (!ProximityAudioRouter.getInstance().isNextEnabled) {
                ProximityAudioRouter.getInstance().stopPlayback()
            } else {
                val voiceItem = VoiceItem(data.smsId, message)
                ProximityAudioRouter.getInstance().startVoice(voiceItem, 2, false)
                // Speaker output is switched on only when the voice play mode setting is 0, and
                // this is set before playback resumes.
                AudioComponents.getSystemAudioRouter()
                    .setSpeakerOn(SettingsStore.getVoicePlayMode() == 0)
                ProximityAudioRouter.getInstance().resumePlayback()
            }
        }
    }

    override fun bindContent(data: Message2) {
        // State 4 hides the new-message icon; every other state shows it.
        newIcon?.visibility =
            if (data.state == 4) View.GONE else View.VISIBLE

        val message = data.findData(ReplyVoiceMessage::class.java)
        message?.let {
            MessageUtils.applyBubbleWidth(durationView, it.displayType)
            durationView?.setMaxDuration(it.displayType)
            durationView?.setMsmId(data.smsId)
            // Stopping the timer on each bind clears any countdown left over from a message bound
            // earlier.
            durationView?.stopTimer()

            // compoundDrawables is ordered left, top, right, bottom, so ioType 1 picks the left
            // icon and any other ioType picks the right one.
            val index = if (data.ioType == 1) 0 else 2

            val anim = durationView?.compoundDrawables?.get(index) as AnimationDrawable?
            anim?.run {
                // Syncs the icon with the router: it runs for the playing message, and for any
                // other message it is stopped and rewound to frame 0.
                if (ProximityAudioRouter.getInstance().isCurrent(data.smsId)) {
                    if (!isRunning) {
                        start()
                    }
                } else {
                    if (isRunning) {
                        stop()
                        selectDrawable(0)
                    }
                }
            }
        }
    }

    override fun onBubbleClicked() {
        super.onBubbleClicked()
        MomentPlayRecordHelper.resetOnUiThread()

        // Playback happens only when a message is bound and it carries a ReplyVoiceMessage;
        // otherwise the tap ends after the reset above.
        val msg = currentData?.run {
            findData(ReplyVoiceMessage::class.java)
        }
        currentData?.let {
            msg?.let { message ->
                playVoice(it, message)
            }
        }
    }

    override fun bindBubble(bubbleData: BubbleData) {
        val ioType = currentData?.ioType
        // A new callback is made for each bind and stamped with the bound id before loading
        // starts, so results from earlier binds fail the id check in onCallback. Nothing loads
        // when no message is bound, because ioType is then null.
        bubbleCallback = BubbleCallback(bubbleData, this@LeftChatVoiceHolder)
        currentData?.smsId?.let { bubbleCallback?.onCountdown(it) }
        ioType?.apply {
            BubbleDrawables.loadBubbleWithImage(bubbleData.bubbleId, this, bubbleCallback)
        }
    }

    /**
     * Restores the plain left bubble and the yellow tint, using the same multiply-0 filter as
     * onCallback, so no skin from an earlier bind remains.
     */
    override fun initDefaults() {
        super.initDefaults()
        footerView?.setBackgroundResource(R.drawable.message_normal_bubble_left_normal)
        durationView?.setTextColor(AppContext.getColor(R.color.common_text_yellow))
        durationView?.compoundDrawables?.forEach {
            it?.colorFilter =
                LightingColorFilter(0x000000, AppContext.getColor(R.color.common_text_yellow))
        }
    }

    private fun stopVoiceAnimInternal() {
        durationView?.stopTimer()
        durationView?.stopDrawableAnimations()
    }

    /**
     * Paired with unregisterMessageListener, which removes the same handler for both codes.
     */
    fun registerMessageListener() {
        // voice playback started / stopped
        MessageProxy.register(40070011, handler)
        MessageProxy.register(40070012, handler)
    }

    /**
     * Restarts the duration timer and runs the icon only while the router reports this message as
     * current. Either way, the new-message icon is hidden.
     */
    fun startVoiceAnim() {
        durationView?.restart()
        currentData?.let {
            val index = if (it.ioType == 1) 0 else 2
            val anim = durationView?.compoundDrawables?.get(index) as AnimationDrawable?
            anim?.run {
                if (ProximityAudioRouter.getInstance().isCurrent(it.smsId)) {
                    if (!isRunning) {
                        start()
                    }
                }
            }
        }
        newIcon?.visibility = View.GONE
    }

    fun unregisterMessageListener() {
        MessageProxy.unregister(40070011, handler)
        MessageProxy.unregister(40070012, handler)
    }

    /**
     * View.inflate with a root attaches the layout to contentRootView and returns that root, so
     * the lookups search the whole content area. newIcon is searched in itemView. The result is
     * null when the context or contentRootView is missing.
     */
    override fun createFooterView(): View? = itemView.context?.let { context ->
        contentRootView?.let { contentRootView ->
            View.inflate(context, R.layout.message_layout_left_voice, contentRootView).also {
                durationView = it.findViewById(R.id.message_layout_voice)
                newIcon = itemView.findViewById(R.id.left_new_icon)
                (it.findViewById(R.id.item_voice_root) as VoiceRootView).setLeftHolder(this)
            }
        }
    }
}
