/*
 * Binds a voice message in the right-hand chat column as a DurationTextView whose width follows
 * the voice length. Its compound drawable animates only while ProximityAudioRouter reports this
 * message's smsId as current. Tapping toggles playback through the router, except during room
 * recording state 2 or 3. Playback start and finish arrive as Handler messages 40070011 and
 * 40070012, but only between registerMessages and unregisterMessages. They start the animation or
 * reset the timer when the VoiceItem's id matches. bindBubble requests a custom bubble
 * asynchronously, and VoiceBubbleCallback applies it only if the holder still shows the same
 * message.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import app.context.AppContext
import app.chat.bubble.ShopItem
import app.chat.callback.BubbleCallback
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.utils.Combo2
import cn.velmeria.pengpeng.R
import common.audio.AudioComponents
import common.widget.DurationTextView
import app.common.OperationGuard
import app.log.Log2
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.ReplyVoiceMessage
import app.message2.BubbleDrawables
import app.message2.MessageUtils
import app.message2.ProximityAudioRouter
import msgui.view.VoiceRootView
import app.call3.MomentPlayRecordHelper
import roomrecord.RoomRecordManager
import app.settings.SettingsStore
import app.toast.ToastUtil

class RightChatVoiceHolder(parent: ViewGroup) : BaseRightMessageViewHolder<Message2>(parent) {
    private var durationText: DurationTextView? = null
    private var voiceCallback: BubbleCallback? = null

    /**
     * Returns null without a context or contentRootView. The VoiceRootView receives this holder so
     * that it can call back into it.
     */
    override fun createFooterView(): View? {
        itemView.context ?: return null
        contentRootView ?: return null
        val value = View.inflate(itemView.context, R.layout.message_layout_right_voice, contentRootView)
        durationText = value.findViewById(R.id.message_layout_voice)
        val rootView = value.findViewById<VoiceRootView>(R.id.item_voice_root)
        rootView.setRightHolder(this)
        return value
    }

    /**
     * Restores the default bubble selector and tints the text and every compound drawable the same
     * yellow. A LightingColorFilter with multiply 0 replaces each pixel's color with the add color
     * while keeping its alpha.
     */
    override fun initDefaults() {
        super.initDefaults()
        footerView?.setBackgroundResource(R.drawable.message_normal_bubble_right_selector)
        durationText?.setTextColor(AppContext.getColor(R.color.common_text_yellow))
        val drawables = durationText?.compoundDrawables as Array<Drawable?>
        for (drawable in drawables) {
            drawable?.colorFilter = LightingColorFilter(0, AppContext.getColor(R.color.common_text_yellow))
        }
    }

    /**
     * Resets MomentPlayRecordHelper first, then stops if there is no message or it has no
     * ReplyVoiceMessage.
     */
    override fun onBubbleClicked() {
        MomentPlayRecordHelper.resetOnUiThread()
        val message = currentData
        val reply = message?.findData(ReplyVoiceMessage::class.java) ?: return
        startRecording(message, reply)
    }

    /**
     * Each bind creates a new callback and stores the current smsId in it through onCountdown.
     * onCallback then drops a late result that arrives after the holder has been rebound to
     * another message.
     */
    override fun bindBubble(bubbleData: BubbleData) {
        val ioType = currentData?.ioType
        voiceCallback = VoiceBubbleCallback(bubbleData, this).also { cb ->
            currentData?.let { cb.onCountdown(it.smsId) }
        }
        BubbleDrawables.loadBubbleWithImage(bubbleData.bubbleId, ioType!!, voiceCallback!!)
    }

    /**
     * The text is stretched to match its parent, then MessageUtils sizes the bubble by
     * voice.displayType, which also caps the timer. Any running timer is stopped on every bind.
     */
    override fun bindContent(data: Message2) {
        super.bindContent(data)

        val voice = data.findData(ReplyVoiceMessage::class.java)
        if (voice != null) {
            val params = durationText?.layoutParams
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            durationText?.layoutParams = params
            MessageUtils.applyBubbleWidth(durationText, voice.displayType)
            durationText?.setMaxDuration(voice.displayType)
            durationText?.setMsmId(data.smsId)
            durationText?.stopTimer()
            // compoundDrawables is ordered left, top, right, bottom, so ioType 1 uses the left
            // drawable and other values use the right one. After recycling, the animation runs
            // only for the router's current smsId; otherwise it is stopped and rewound to frame 0.
            val position = if (data.ioType == 1) 0 else 2
            val drawable = durationText?.compoundDrawables?.get(position) as AnimationDrawable?
            if (drawable != null) {
                if (ProximityAudioRouter.getInstance().isCurrent(data.smsId)) {
                    if (!drawable.isRunning) {
                        drawable.start()
                    }
                } else if (drawable.isRunning) {
                    drawable.stop()
                    drawable.selectDrawable(0)
                }
            }
        }
    }

    /**
     * Both codes go to the same handler. unregisterMessages must be called with the same codes to
     * stop delivery to this holder.
     */
    fun registerMessages() {
        MessageProxy.register(40070011, handler)
        MessageProxy.register(40070012, handler)
    }

    fun unregisterMessages() {
        MessageProxy.unregister(40070011, handler)
        MessageProxy.unregister(40070012, handler)
    }

    /**
     * 语音播放动画
     */
    fun startPlayAnimation() {
        // The timer always restarts, but the drawable starts only when this message is still the
        // router's current one.
        durationText?.restart()
        currentData?.let { data ->
            val position = if (data.ioType == 1) 0 else 2
            val drawable = durationText?.compoundDrawables?.get(position) as AnimationDrawable?
            if (drawable != null) {
                if (ProximityAudioRouter.getInstance().isCurrent(data.smsId) && !drawable.isRunning) {
                    drawable.start()
                }
            }
        }
    }

    /**
     * 停止动画播放
     */
    private fun resetDuration() {
        durationText?.stopTimer()
        durationText?.stopDrawableAnimations()
    }

    /**
     * Does nothing when OperationGuard reports a blocked system call. During room recording state
     * 2 or 3 it only shows a toast. For the current message, it resets the router when
     * isNextEnabled is false and stops playback otherwise.
     */
    private fun startRecording(message: Message2, voice: ReplyVoiceMessage) {
        if (OperationGuard.checkSystemCallBlocked()) {
            return
        }
        if (RoomRecordManager.getInstance().state == 2
                || RoomRecordManager.getInstance().state == 3
        ) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips)
        } else if (ProximityAudioRouter.getInstance().isCurrent(message.smsId)) {
            if (!ProximityAudioRouter.getInstance().isNextEnabled()) {
                ProximityAudioRouter.getInstance().reset()
            } else {
                ProximityAudioRouter.getInstance().stopPlayback()
            }
        } else {
            // For a different message with isNextEnabled false, it only stops playback. Otherwise
            // it starts this voice, turns the speaker on when the voice play mode is 0 and resumes
            // playback.
            if (!ProximityAudioRouter.getInstance().isNextEnabled()) {
                ProximityAudioRouter.getInstance().stopPlayback()
            } else {
                val voiceItem = ProximityAudioRouter.VoiceItem(message.smsId, voice)
                ProximityAudioRouter.getInstance().startVoice(voiceItem, 2, false)
                AudioComponents.getSystemAudioRouter().isSpeakerOn = SettingsStore.getVoicePlayMode() == 0
                ProximityAudioRouter.getInstance().resumePlayback()
            }
        }
    }

    /**
     * Returns false, so the message counts as unhandled. A finish message with no current data or
     * no VoiceItem resets the duration unconditionally; with both present, it resets only when the
     * ids match.
     */
    private val handler = Handler { msg ->
        // 40070011: playback started, 40070012: playback finished
        if (msg.what == 40070011) {
            if (currentData != null) {
                val voiceId = (msg.obj as? ProximityAudioRouter.VoiceItem)?.voiceId
                if (voiceId == currentData?.smsId) {
                    startPlayAnimation()
                }
            }
        } else if (msg.what == 40070012) {
            val voiceItem = msg.obj as? ProximityAudioRouter.VoiceItem
            if (currentData != null && voiceItem != null) {
                if (voiceItem.voiceId == currentData?.smsId) {
                    resetDuration()
                }
            } else {
                resetDuration()
            }
        }
        false
    }

    class VoiceBubbleCallback constructor(
        private val bubbleData: BubbleData,
        private val holder: RightChatVoiceHolder
    ) : BubbleCallback {
        /**
         * Zero until onCountdown runs. onCallback ignores any result while the holder's smsId
         * differs from this value.
         */
        private var msgId: Long = 0

        override fun onCountdown(id: Long) {
            msgId = id
        }

        /**
         * The color is trimmed of spaces and control characters and prefixed with "#", so "FFCC00"
         * parses as #FFCC00. A parse failure is caught and logged before any view changes, which
         * leaves the earlier styling in place. The drawable, even a null one, becomes the footer
         * background.
         */
        override fun onCallback(type: Int, style: Int, data: Combo2<ShopItem, Drawable?>) {
            if (holder.itemView.context == null || holder.currentData == null || holder.currentData!!.smsId != msgId) {
                return
            }

            val item = data.v1
            val bitmap = data.v2

            try {
                Log2.error("bubble", "onCallback $item")
                Log2.error("bubble", "onCallback drawable " + (bitmap != null))
                val color = item.color.trim { it <= ' ' }
                val intColor = Color.parseColor("#$color")
                holder.durationText?.setTextColor(intColor)
                holder.durationText?.compoundDrawablesRelative?.let { list ->
                    for (drawable in list) {
                        drawable?.colorFilter = LightingColorFilter(0, intColor)
                    }
                }
                holder.footerView?.background = bitmap
            } catch (e: Exception) {
                e.printStackTrace()
                Log2.logException(e, "bubble", true)
            }
        }

        /**
         * A timeout only logs the bubble id, and the default styling from initDefaults stays.
         */
        override fun onTimeout(type: Int) {
            Log2.error("bubble", "onTimeout " + bubbleData.bubbleId)
        }
    }
}
