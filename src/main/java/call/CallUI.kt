package call

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.call.CallManager
import app.call.CallUiHelper
import app.call.DragTouchHandler
import app.call.FloatCallManager
import app.call.VideoCallManager
import app.image2.ImageLoader2
import app.toast.ToastUtil
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiCallBinding
import common.ui.ProximitySensorActivity
import image.view.WebImageProxyView

/**
 * Screen of a one-to-one voice or video call run by CallManager. "PPCallUI.UIType" says the side:
 * 3 an incoming call (answer or refuse), any other value an outgoing one. "PPCallUI.StartType" is
 * 1 when the screen is brought back from the notification or the room service; the call's state
 * is then read back from CallManager.
 * The call's progress arrives on the bus: 8005 ringing, 8006 talking, 8004 the talk time,
 * 8007/8010 the end and its reason, 8009 the net state, 8012 the other side interrupted, 8014 the
 * call closed.
 */
class CallUI : ProximitySensorActivity(), View.OnClickListener {

    lateinit var binding: UiCallBinding

    /** Margins of the small video window; the drag listener moves it through these. */
    val smallParams: ConstraintLayout.LayoutParams by lazy {
        binding.smallScreenLayout.layoutParams as ConstraintLayout.LayoutParams
    }

    /** Where the small window settled after the last drag (marginEnd, topMargin). */
    val lastPoint by lazy { Point() }

    /** Gap the small window keeps from the screen's edges. */
    private val fourDp by lazy { ViewHelper.dp2px(4F) }

    private val viewModel by lazy {
        ViewModelProvider(this, VideoCallViewModelFactory1 { VideoCallViewModel() }).get(VideoCallViewModel::class.java)
    }

    private var uiType = 0
    private var isVideo = false
    private var ended = false
    private var infoShown = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(8001, 8002, 8004, 8005, 8006, 8007, 8009, 8010, 8012, 8013, 8014)
        setContentView(R.layout.ui_call)
    }

    override fun onInflateContentView(view: View) {
        super.onInflateContentView(view)
        binding = UiCallBinding.bind(view)
    }

    override fun onInitView() {
        super.onInitView()
        for (v in listOf(binding.calledAnswerTv, binding.calledHanupTv, binding.calledSwitchToAudio,
                binding.callingHangupTv, binding.callingSpeakerOn, binding.callingSwitchToAudio,
                binding.callUiHangup, binding.talkingMute, binding.talkingSpeakerOn,
                binding.minimizeToggle, binding.bigScreen, binding.smallScreenLayout)) {
            v.setOnClickListener(this)
        }
        val dragHandler = DragTouchHandler(CallUIDragListener(this))
        binding.smallScreenLayout.setOnTouchListener { v: View, event: MotionEvent -> dragHandler.onTouch(v, event) }
        lastPoint.set(smallParams.marginEnd, smallParams.topMargin)
    }

    override fun onInitData() {
        super.onInitData()
        readIntent(intent)
        observeVideo()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntent(intent)
    }

    private fun readIntent(intent: Intent) {
        val manager = CallManager.getInstance()
        uiType = intent.getIntExtra("PPCallUI.UIType", 0)
        val startType = intent.getIntExtra("PPCallUI.StartType", 0)
        manager.setHasStartedUiOnce(true)
        manager.setRestoreUi(startType == 1)
        isVideo = manager.isVideo()
        if (isVideo) {
            FloatCallManager.getInstance().setFloatShown(false)
        }
        showUser()
        applyMediaMode()
        if (manager.uiState == 3) {
            showTalking()
            // On a restore the last talk time stands until the next tick.
            manager.callTitle?.let { showDuration(it) }
        } else {
            showWaiting()
        }
    }

    /** The other side: the call's first member, or the callee before anyone has joined. */
    private fun showUser() {
        val manager = CallManager.getInstance()
        val userId = manager.firstMember?.userId ?: manager.calleeUserId
        if (userId == 0) return
        val nameView: TextView = if (isVideo) binding.videoUserNameTv else binding.callUserName
        val avatarView: WebImageProxyView = if (isVideo) binding.videoSingleAvatar else binding.singleAvatar
        CallUiHelper.showUserCard(userId, handler, nameView, null, null, true)
        ImageLoader2.getInstance().displayAvatar(userId, avatarView)
    }

    private fun applyMediaMode() {
        binding.audioUserInfoLayout.visibility = if (isVideo) View.GONE else View.VISIBLE
        binding.videoUserInfoGroup.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.bigScreen.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.calledSwitchToAudio.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.callingSwitchToAudio.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (!isVideo) {
            binding.smallScreenLayout.visibility = View.GONE
            binding.videoTalkingTimer.visibility = View.GONE
        }
        updateSpeaker()
    }

    /** Before talking: an incoming call offers answer and refuse, an outgoing one hang-up. */
    private fun showWaiting() {
        val incoming = uiType == 3 && CallManager.getInstance().uiState < 2
        binding.answerWithForbidLayout.visibility = if (incoming) View.VISIBLE else View.GONE
        binding.hangupLayout.visibility = if (incoming) View.GONE else View.VISIBLE
        binding.functionLayout.visibility = View.GONE
        showState(getString(if (incoming) R.string.notification_incoming_call else R.string.notifycation_now_calling))
    }

    private fun showTalking() {
        binding.answerWithForbidLayout.visibility = View.GONE
        binding.hangupLayout.visibility = View.GONE
        binding.functionLayout.visibility = View.VISIBLE
        binding.talkingMute.isSelected = CallManager.getInstance().silence
        showState(getString(R.string.vst_string_call_talking))
        if (isVideo) {
            binding.videoUserInfoGroup.visibility = View.GONE
            binding.videoTalkingTimer.visibility = View.VISIBLE
        }
    }

    /** The call is over: the reason stays shown, without controls, until the call closes. */
    private fun showEnded(reason: String?) {
        ended = true
        binding.answerWithForbidLayout.visibility = View.GONE
        binding.hangupLayout.visibility = View.GONE
        binding.functionLayout.visibility = View.GONE
        binding.callUiStateLayout.visibility = View.VISIBLE
        binding.callUiStateLayout.alpha = 1f
        if (!reason.isNullOrEmpty()) {
            showState(reason)
        }
        if (isVideo) {
            binding.videoUserInfoGroup.visibility = View.VISIBLE
            binding.videoTalkingTimer.visibility = View.GONE
        }
    }

    private fun showState(text: String) {
        (if (isVideo) binding.videoStateTv else binding.callStateTv).text = text
    }

    private fun showDuration(duration: String) {
        (if (isVideo) binding.videoTalkingTimer else binding.callStateTv).text = duration
    }

    private fun updateSpeaker() {
        val speakerOn = CallManager.getInstance().isSpeakerOn
        binding.talkingSpeakerOn.isSelected = speakerOn
        binding.callingSpeakerOn.isSelected = speakerOn
        // Held to the ear, a voice call darkens the screen.
        setAutoSensor(!isVideo && !speakerOn)
    }

    /**
     * Local capture fills the big screen until the other side's picture arrives; that then takes
     * the big screen and the capture moves to the small window.
     */
    private fun observeVideo() {
        viewModel.getCaptureInfo().observe(this) { event ->
            val info = event.getContentIfNotHandled() ?: return@observe
            if (isVideo) viewModel.startCapture(binding.bigScreen, info)
        }
        viewModel.getDisplayInfo().observe(this) { event ->
            val info = event.getContentIfNotHandled() ?: return@observe
            if (!isVideo) return@observe
            viewModel.startDisplay(binding.smallScreen, info)
            viewModel.bindScreens(binding.bigScreen, binding.smallScreen)
            binding.smallScreenLayout.visibility = View.VISIBLE
        }
    }

    /** Goes on as a voice call: the video session stops on both sides. */
    private fun switchToAudio() {
        viewModel.resetCallState()
        CallManager.getInstance().setVideoCall(false)
        VideoCallManager.stopVideoByVideoStateChange()
        isVideo = false
        showUser()
        applyMediaMode()
        if (CallManager.getInstance().uiState == 3) showTalking() else showWaiting()
    }

    /** In a video call a tap on the picture hides or brings back the call's info and controls. */
    private fun toggleInfo() {
        if (!isVideo || ended || CallManager.getInstance().uiState != 3) return
        infoShown = !infoShown
        val state = binding.callUiStateLayout
        val function = binding.functionLayout
        if (infoShown) {
            state.visibility = View.VISIBLE
            function.visibility = View.VISIBLE
            state.animate().alpha(1f).setListener(null).start()
            function.animate().alpha(1f).setListener(null).start()
        } else {
            state.animate().alpha(0f).setListener(CallUIHideCallLayoutListener(this)).start()
            function.animate().alpha(0f).setListener(CallUIHideFunctionLayoutListener(this)).start()
        }
    }

    /** The call goes on behind: a video call as the floating window, a voice call in the notification. */
    private fun minimize() {
        if (ended) {
            finish()
            return
        }
        if (isVideo) {
            FloatCallManager.getInstance().setFloatShown(true)
        } else {
            CallManager.getInstance().sendNotification(false)
        }
        finish()
    }

    fun updateSmallLayout() {
        binding.smallScreenLayout.layoutParams = smallParams
    }

    /** True when a drag left the small window closer than 4dp to an edge, or past it. */
    fun checkNeedStartSpringAnim(): Boolean {
        return smallParams.marginEnd != clampEnd(smallParams.marginEnd) || smallParams.topMargin != clampTop(smallParams.topMargin)
    }

    /** Puts the small window back inside the screen and lets it spring there from where it was let go. */
    fun updatePositionAndStartAnim() {
        val layout = binding.smallScreenLayout
        val endShift = clampEnd(smallParams.marginEnd) - smallParams.marginEnd
        val topShift = clampTop(smallParams.topMargin) - smallParams.topMargin
        smallParams.marginEnd += endShift
        smallParams.topMargin += topShift
        updateSmallLayout()
        // A larger end margin moves the window toward the start side: left in LTR, right in RTL.
        layout.translationX = if (RtlUtils.isRTL()) -endShift.toFloat() else endShift.toFloat()
        layout.translationY = -topShift.toFloat()
        layout.animate().translationX(0f).translationY(0f).setInterpolator(OvershootInterpolator()).start()
    }

    private fun clampEnd(margin: Int): Int {
        val max = binding.callRoot.width - binding.smallScreenLayout.width - fourDp
        return margin.coerceAtMost(max).coerceAtLeast(fourDp)
    }

    private fun clampTop(margin: Int): Int {
        val max = binding.callRoot.height - binding.smallScreenLayout.height - fourDp
        return margin.coerceAtMost(max).coerceAtLeast(fourDp)
    }

    override fun onClick(v: View) {
        val manager = CallManager.getInstance()
        when (v.id) {
            R.id.calledAnswerTv -> manager.accept()
            R.id.calledHanupTv -> manager.refuse()
            R.id.calledSwitchToAudio -> {
                switchToAudio()
                manager.accept()
            }
            R.id.callingSwitchToAudio -> switchToAudio()
            R.id.callingHangupTv, R.id.call_ui_hangup -> manager.hangup()
            R.id.callingSpeakerOn, R.id.talkingSpeakerOn -> {
                manager.toggleSpeakerOn()
                updateSpeaker()
            }
            R.id.talkingMute -> {
                manager.toggleSilence()
                binding.talkingMute.isSelected = manager.silence
                ToastUtil.showShortToastRes(if (manager.silence) R.string.vst_string_chat_room_toggle_mute_on else R.string.vst_string_chat_room_toggle_mute_off)
            }
            R.id.minimizeToggle -> minimize()
            R.id.bigScreen -> toggleInfo()
            R.id.smallScreenLayout -> viewModel.bindScreens(binding.bigScreen, binding.smallScreen)
        }
    }

    override fun onBackPressed() {
        // Back never ends the call; it only leaves the screen.
        minimize()
    }

    override fun handleMessage(msg: Message): Boolean {
        val manager = CallManager.getInstance()
        when (msg.what) {
            8001, 8002 -> showUser()
            8004 -> showDuration(msg.obj as String)
            8005 -> if (!ended) showWaiting()
            8006 -> if (!ended) showTalking()
            8007 -> showEnded(msg.obj as? String)
            8009 -> {
                val bad = msg.arg1 != 0
                binding.netStateImg.visibility = if (bad) View.VISIBLE else View.GONE
                binding.netStateTv.visibility = if (bad) View.VISIBLE else View.GONE
            }
            8010 -> showEnded(manager.faultString)
            8012 -> if (manager.uiState == 3) {
                showState(getString(if (manager.taInterrupt) R.string.vst_string_call_interrupting else R.string.vst_string_call_talking))
            }
            // No ring-back voice came within 20 seconds of ringing.
            8013 -> manager.hangup()
            8014 -> finish()
            else -> return false
        }
        return true
    }
}
