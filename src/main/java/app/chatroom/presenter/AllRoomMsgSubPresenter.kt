/*
 * Runs the cross-room broadcast banner as a chain of SVGA animations in the inflated
 * allRoomMsgAnimContainer stub. Message 40120363 brings an AllRoomMsg as step 1 or step 3, and
 * message 40120364 hides step 2. Step 1 hands off to step 2. For another user's message, step 2
 * plays once and leads to step 3, a text-and-avatar banner that fades out. The current user's own
 * message keeps step 2 looping and lets the queue drain. A message with a nonzero extraFlag
 * replaces step 3 with a CP animation. Two queues and the currentStep fields share the busy state,
 * and each finished step 3 calls playNextAnim to pull the next queued message.
 */
package app.chatroom.presenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.util.Pair
import androidx.databinding.ViewDataBinding
import app.model.AllRoomMsg
import app.widget.DensityUtils
import app.context.AppContext
import app.chatroom.ChatRoomManager
import chatroom.core.BaseRoomUI
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.lmkit.device.ScreenHelper
import cn.velmeria.lmkit.extend.dp
import cn.velmeria.lmkit.extend.dpf
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.lmkit.widget.ControllableMarquee
import cn.velmeria.pengpeng.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import common.ui.BasePresenter
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import common.ui.PresenterContainer
import common.ui.PresenterPage
import couple.galvador.GalvaDorUI
import couplestate.CoupleStateManager
import com.opensource.svgaplayer.SVGADynamicEntity as AnimTextImage
import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable
import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import friend.FriendHomeUI
import app.image2.ImageLoaderHolder
import app.image2.ImageLoaderHolder.WebImageLoader
import home.widget.ByteLengthFilter
import svga.info.SvgaCallbackAdapter
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllRoomMsgSubPresenter(pc: BaseRoomUI<PresenterPage<PresenterContainer>, ViewDataBinding>) :
    BasePresenter<BaseRoomUI<PresenterPage<PresenterContainer>, ViewDataBinding>>(pc) {

    /**
     * The three step views share one container: step 1 and step 2 sit in their own views, while
     * step3View hosts both the normal step 3 banner and the CP animation, so those two never play
     * at the same time.
     */
    private var step1View: SVGAImageView? = null
    private var step2View: SVGAImageView? = null
    private var step3View: SVGAImageView? = null
    /**
     * contentMarquee carries the step 3 text and avatar click target; it is faded, hidden and
     * reset together with step3View.
     */
    private var contentMarquee: ControllableMarquee? = null
    private var secondContentMarquee: ControllableMarquee? = null    // CP结缘消息内容
    private var animContainer: View? = null

    /**
     * A deque so the current user's own messages can jump ahead with putFirst while other users'
     * messages wait at the tail.
     */
    private val step1Queue = LinkedBlockingDeque<AllRoomMsg>()
    /**
     * Plain FIFO of messages that arrived as step 3 while another step 1 or step 3 was still
     * running; drained only after step1Queue is empty.
     */
    private val step3Queue = LinkedBlockingQueue<AllRoomMsg>()

    /**
     * Non-null while a step 1 sequence owns the banner; handleStep queues other users' messages
     * while this or currentStep3Msg is set.
     */
    private var currentStep1Msg: AllRoomMsg? = null
    /**
     * Kept in CoupleStateManager, which onStart reads to show an own looping step2 again.
     */
    private var currentStep2Msg: AllRoomMsg?
        get() = CoupleStateManager.getInstance().getCurrentMsg()
        set(value) = CoupleStateManager.getInstance().setCurrentMsg(value)
    /**
     * Non-null from the moment step 3 or the CP animation starts until its fade-out finishes,
     * which is when playNextAnim runs.
     */
    private var currentStep3Msg: AllRoomMsg? = null

    /**
     * Set by onRelease and checked by every delayed callback, because
     * Dispatcher.delayRunOnUiThread tasks are not cancelled with the scope.
     */
    private var destroyed = false

    // use scope to handle asynchronous operations
    private val scopeLazy = lazy { CoroutineScope(Dispatchers.Main) }
    /**
     * Created only on first use by the CP animation, so onRelease can test
     * scopeLazy.isInitialized() and avoid building a scope just to cancel it.
     */
    private val scope: CoroutineScope by scopeLazy

    /**
     * Fills the view fields only for the banner stub; until that stub is inflated every view field
     * stays null and the play methods silently skip their view work.
     */
    override fun onViewStubInflated(stub: ViewStub?, view: View) {
        if (stub?.inflatedId == R.id.allRoomMsgAnimContainer) {
            step1View = findViewById(R.id.svgaImageViewStep1) as SVGAImageView?
            step2View = findViewById(R.id.svgaImageViewStep2) as SVGAImageView?
            step3View = findViewById(R.id.svgaImageViewStep3) as SVGAImageView?
            contentMarquee = findViewById(R.id.tvContent) as ControllableMarquee?
            secondContentMarquee = findViewById(R.id.tvContent1) as ControllableMarquee?
            animContainer = findViewById(R.id.allRoomMsgAnimContainer)
        }
    }

    /**
     * When CoupleStateManager reports an active state, the banner stub is inflated and the stored
     * step 2 message is played again. For the current user's own message that restarts the looping
     * step 2.
     */
    override fun onStart() {
        if (CoupleStateManager.getInstance().isActive()) {
            if (!container.checkViewStub(R.id.stubAllRoomMsgAnimContainer)) {
                container.inflateViewStubIfNeed(R.id.stubAllRoomMsgAnimContainer)
            }
            val msg = CoupleStateManager.getInstance().getCurrentMsg()
            if (msg != null) {
                playStep2(msg)
            }
        }
    }

    /**
     * Clearing both queues and all three current messages leaves no pending work. Setting
     * currentStep2Msg to null also clears the message kept in CoupleStateManager.
     */
    override fun onRelease() {
        super.onRelease()
        destroyed = true
        if (scopeLazy.isInitialized()) {
            scope.cancel()
        }
        step1Queue.clear()
        step3Queue.clear()
        currentStep1Msg = null
        currentStep2Msg = null
        currentStep3Msg = null
    }

    /**
     * Routes 40120363 to handleStep and 40120364 to handleHideStep2; both handlers run as
     * extensions on the received Message and read arg1 and obj from it.
     */
    override fun buildBindings(builder: MessageBindingBuilder): MutableList<Pair<Int, ObjectCallback>> {
        return builder.bind(40120363) {
            it.handleStep()
        }.bind(40120364) {
            it.handleHideStep2()
        }.bindings
    }

    /**
     * Only arg1 == 2 is handled. stopAnimation(true) clears the frame because step 2 sets
     * clearsAfterStop, and nulling currentStep2Msg lets a later other user's step 2 take the view
     * instead of being rerouted to step 3.
     */
    private fun Message.handleHideStep2() {
        if (arg1 == 2) {
            step2View?.stopAnimation(true)
            currentStep2Msg = null
            step2View?.visibility = View.GONE
        }
    }

    /**
     * Dispatches on arg1: 1 starts or queues a step 1 sequence, 3 starts or queues a step 3
     * banner, and any other value is ignored after the stub is made ready. A null obj is ignored.
     */
    private fun Message.handleStep() {
        // The stub must be inflated before playing, since onViewStubInflated is what fills
        // step1View to step3View.
        if (!container.checkViewStub(R.id.stubAllRoomMsgAnimContainer)) {
            container.inflateViewStubIfNeed(R.id.stubAllRoomMsgAnimContainer)
        }
        when (arg1) {
            1 -> (obj as AllRoomMsg?)?.let { msg ->
                logError("step1: ${msg.userId} 1")
                // Another user's message waits whenever any step 1 or step 3 is active, so
                // broadcasts never overlap.
                if (isOtherUsersMsg(msg)) {
                    logError("step1: ${msg.userId} 2 currentMsgStep1=$currentStep1Msg currentMsgStep3=$currentStep3Msg")
                    if (currentStep3Msg != null || currentStep1Msg != null) {
                        logInfo("step1: ${msg.userId} 4")
                        step1Queue.put(msg)
                    } else {
                        logError("step1: ${msg.userId} 3")
                        playStep1(msg)
                    }
                } else {
                    // The current user's own message only waits for a running step 1, not for step
                    // 3, and goes to the head of the queue when it waits.
                    if (currentStep1Msg == null) {
                        logInfo("step1: ${msg.userId} 5")
                        playStep1(msg)
                    } else {
                        logInfo("step1: ${msg.userId} 6")
                        // putFirst places it ahead of other users' queued messages, and playStep3
                        // checks the head of this deque to start an own message early.
                        step1Queue.putFirst(msg)
                    }
                }
            }

            3 -> (obj as AllRoomMsg?)?.let { msg ->
                logError("step3: ${msg.userId} 1")
                // A step 3 message waits if either a step 1 chain or another step 3 is running;
                // playNextAnim later takes it from step3Queue and picks the CP or normal banner by
                // extraFlag again.
                if (currentStep3Msg != null || currentStep1Msg != null) {
                    logError("step3: ${msg.userId} 2 queue")
                    step3Queue.put(msg)
                } else {
                    if (currentStep3Msg == null) {
                        // A nonzero extraFlag selects the CP animation. extraFlag is passed as the
                        // partner's user id in ReceiverSpan and GalvaDorUI.launch.
                        if (msg.extraFlag != 0) {
                            // 带有CP对方的消息，播放CP结缘动画
                            playCpToTieTheKnotAnim(msg)
                        } else {
                            logError("step3: ${msg.userId} 2 play")
                            playStep3(msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks step 1 busy before decoding, so messages that arrive while the asset is still being
     * parsed are queued. On completion it plays the asset once and chains to playStep2 with the
     * same message.
     */
    private fun playStep1(msg: AllRoomMsg) {
        logInfo("playAnimStep1: ${msg.userId} 1")
        currentStep1Msg = msg
        // Small screens get a separate step 1 asset; every other screen uses the default one.
        val step1 = if (ScreenHelper.isSmallScreen(AppContext.appContext)) {
            "svga/all_room_msg_step1_small.svga"
        } else {
            "svga/all_room_msg_step1.svga"
        }
        SVGAParser(container.context!!).decodeFromAssets(step1, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: VideoItem) {
                step1View?.let { svgaImageView ->
                    animContainer?.visibility = View.VISIBLE
                    svgaImageView.visibility = View.VISIBLE
                    svgaImageView.setVideoItem(videoItem)
                    // With clearsAfterStop false the last step 1 frame stays visible after it
                    // finishes, until playStep2 clears it once step 2 has started.
                    svgaImageView.clearsAfterStop = false
                    svgaImageView.loops = 1
                    svgaImageView.callback = object : SvgaCallbackAdapter() {

                        // The callback is removed first so a later startAnimation on this view
                        // does not fire this message's step 2 a second time.
                        override fun onFinished() {
                            svgaImageView.callback = null
                            logInfo("playAnimStep1: ${msg.userId} 2")
                            playStep2(msg)
                        }
                    }
                    svgaImageView.startAnimation()
                }
            }

            override fun onError() {}
        })
    }

    /**
     * Plays the middle animation. Another user's message plays it once and then goes to step 3.
     * The current user's own message loops forever and is stored as currentStep2Msg.
     */
    private fun playStep2(msg: AllRoomMsg) {
        logInfo("playAnimStep2: ${msg.userId} 1")
        // While some step 2 is already held in currentStep2Msg, another user's message does not
        // touch step2View: step 1 is cleared and, after one second, playStep2Delayed sends it
        // straight to step 3.
        if (isOtherUsersMsg(msg) && currentStep2Msg != null) {
            logInfo("playAnimStep2: ${msg.userId} 2")
            step1View?.clear()
            step1View?.visibility = View.GONE
            Dispatcher.delayRunOnUiThread({ playStep2Delayed(msg) }, 1000L)
            return
        }

        // An own message frees the step 1 slot right away, so queued messages can start while its
        // step 2 loops. Another user's message keeps currentStep1Msg set through step 3.
        if (msg.userId == MasterManager.getMasterId()) {
            logInfo("playAnimStep2: ${msg.userId} 3")
            currentStep1Msg = null
        }

        SVGAParser(container.context!!).decodeFromAssets("svga/all_room_msg_step2.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: VideoItem) {
                step2View?.let { svgaImageView ->
                    svgaImageView.visibility = View.VISIBLE
                    svgaImageView.setVideoItem(videoItem)
                    // clearsAfterStop true is what lets handleHideStep2's stopAnimation(true)
                    // leave an empty view.
                    svgaImageView.clearsAfterStop = true

                    val isOtherUsersMsg = isOtherUsersMsg(msg)
                    if (isOtherUsersMsg) {
                        logInfo("playAnimStep2: ${msg.userId} 4")
                        svgaImageView.loops = 1
                    } else {
                        // loops = -1 repeats without end; onFinished never fires for this case,
                        // and the loop stops only through handleHideStep2.
                        svgaImageView.loops = -1
                        currentStep2Msg = msg
                        logInfo("playAnimStep2: ${msg.userId} 5")
                        // If no step 3 is showing, the queue is drained now; otherwise the running
                        // step 3 will call playNextAnim when its fade ends.
                        if (currentStep3Msg == null) {
                            logInfo("playAnimStep2: ${msg.userId} 6")
                            playNextAnim()
                        }
                    }

                    svgaImageView.callback = object : SvgaCallbackAdapter() {

                        // Only the single-loop case for another user's message continues to step
                        // 3.
                        override fun onFinished() {
                            svgaImageView.callback = null
                            if (isOtherUsersMsg) {
                                logInfo("playAnimStep2: ${msg.userId} 7")
                                playStep3(msg)
                            }
                        }
                    }

                    svgaImageView.startAnimation()
                    // Step 1 is cleared after step 2 starts, so its held last frame covers the
                    // time until step 2 is drawing.
                    step1View?.clear()
                    step1View?.visibility = View.GONE
                }
            }

            override fun onError() {}
        })
    }

    /**
     * Runs one second after a rerouted step 2; the destroyed check stops a released presenter from
     * starting step 3, and clearing currentStep1Msg ends that step 1 chain.
     */
    private fun playStep2Delayed(msg: AllRoomMsg) {
        if (destroyed) return
        currentStep1Msg = null
        playStep3(msg)
    }

    /**
     * Marks step 3 busy, decodes the asset, draws the message text and avatar into it, and plays
     * it once. Step3Callback then starts the fade that ends with playNextAnim.
     */
    private fun playStep3(msg: AllRoomMsg) {
        logInfo("playAnimStep3: ${msg.userId} 1")
        currentStep3Msg = msg
        // allRoomType 1 selects the draw-lucky asset pair, and each pair has an RTL and an LTR
        // file picked by RtlUtils.isRTL().
        val step3 = if (msg.allRoomType == 1) {
            if (RtlUtils.isRTL()) "svga/all_draw_lucky_room_msg_step3_rtl.svga" else "svga/all_room_draw_lucky_msg_step3_ltr.svga"
        } else {
            if (RtlUtils.isRTL()) "svga/all_room_msg_step3_rtl.svga" else "svga/all_room_msg_step3_ltr.svga"
        }

        SVGAParser(container.context).decodeFromAssets(step3, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: VideoItem) {
                val msg3View = step3View
                if (msg3View == null) {
                    logError("playAnimStep3: ${msg.userId} svga decode complete, but view is null")
                }
                msg3View?.let {
                    val anchor = buildMessageContent(msg)
                    // The dynamic entity from buildMessageContent supplies the avatar image; the
                    // text itself goes into contentMarquee, not into the SVGA frame.
                    it.setImageDrawable(SvgaDrawable(videoItem, anchor))
                    // Removes any click listener the CP animation left on the shared step3View, so
                    // a normal banner does not open the CP screen.
                    it.setOnClickListener(null)
                    it.isClickable = false
                    it.clearsAfterStop = false
                    it.loops = 1
                    animContainer?.visibility = View.VISIBLE
                    it.visibility = View.VISIBLE

                    // 40120366 with 1 is sent when a step 3 or CP banner starts and with 0 when it
                    // is hidden again, so listeners see one start and one end per banner.
                    MessageProxy.sendMessage(40120366, 1)

                    it.callback = Step3Callback(it, this@AllRoomMsgSubPresenter, msg)

                    it.startAnimation()

                    // Text timing: the marquee appears one second after the animation starts, with
                    // END ellipsis, and showStep3Content switches it to MARQUEE scrolling one
                    // second later.
                    Dispatcher.delayRunOnUiThread({ showStep3Content(msg) }, 1000L)
                    // hidden step1 first
                    step1View?.visibility = View.GONE

                    // When the couple state is inactive, step 2 is dropped along with its stored
                    // message. When it is active, step 2 stays and an own message at the head of
                    // step1Queue is started now instead of waiting for this step 3 to end.
                    if (!CoupleStateManager.getInstance().isActive()) {
                        currentStep2Msg = null
                        step2View?.visibility = View.GONE
                    } else {
                        // peekFirst returns null on an empty deque, and isOtherUsersMsg treats
                        // null as another user's message, so nothing is polled or played in that
                        // case.
                        val next = step1Queue.peekFirst()
                        if (!isOtherUsersMsg(next)) {
                            step1Queue.poll()
                            playStep1(next)
                        }
                    }
                }
            }

            override fun onError() {}
        })
    }

    /**
     * Shows the step 3 text with END ellipsis, then schedules the switch to scrolling; each
     * delayed stage rechecks destroyed.
     */
    private fun showStep3Content(msg: AllRoomMsg) {
        if (destroyed) return
        logInfo("playAnimStep3: ${msg.userId} 2")
        contentMarquee?.ellipsize = TextUtils.TruncateAt.END
        contentMarquee?.visibility = View.VISIBLE
        Dispatcher.delayRunOnUiThread({ startStep3Marquee(msg) }, 1000L)
    }

    /**
     * Setting MARQUEE ellipsize is what starts the text scrolling, two seconds after step 3 began.
     */
    private fun startStep3Marquee(msg: AllRoomMsg) {
        if (destroyed) return
        contentMarquee?.ellipsize = TextUtils.TruncateAt.MARQUEE
        logInfo("playAnimStep3: ${msg.userId} 3")
    }

    // CP成功抱走 - 播放专用动画
    private fun playCpToTieTheKnotAnim(msg: AllRoomMsg) {
        // Takes the step 3 slot for a CP message, decodes the direction-specific asset, then in a
        // coroutine loads both avatars, plays once, shows the two names and runs its own cleanup
        // that ends in playNextAnim.
        logInfo("playCpToTieTheKnotAnim: ${msg.userId}  ${msg.extraFlag}")
        currentStep3Msg = msg

        // 根据布局方向选择正确的动画资源
        val svgaResource = when {
            // Only the LTR branch has a small-screen variant; RTL always uses the single file from
            // the svga_rtl folder.
            RtlUtils.isLTR() -> {
                // 左到右（LTR）
                if (ScreenHelper.isSmallScreen(AppContext.appContext)) {
                    "svga/all_room_msg_cp_to_tie_the_knot_small.svga"
                } else {
                    "svga/all_room_msg_cp_to_tie_the_knot.svga"
                }
            }
            else -> {
                // 右到左（RTL）
                "svga_rtl/all_room_msg_cp_to_tie_the_knot_rtl.svga"
            }
        }

        val context = container.context
        // 解码并播放SVGA动画
        SVGAParser(context).decodeFromAssets(svgaResource, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: VideoItem) {
                step3View?.let { msg3View ->
                    // 加载头像图片并设置动画
                    scope.launch {
                        val anchor = loadAvatarBitmaps(videoItem, msg)
                        msg3View.setImageDrawable(anchor)

                        // 配置动画播放参数
                        msg3View.clearsAfterStop = false
                        msg3View.loops = 1
                        animContainer?.visibility = View.VISIBLE
                        msg3View.visibility = View.VISIBLE

                        // 设置点击事件，打开CP房
                        msg3View.setOnClickListener {
                            // Taps anywhere on the animation open GalvaDorUI for the sender's id
                            // and the partner id in extraFlag.
                            GalvaDorUI.launch(context!!, msg.userId, msg.extraFlag)
                        }

                        // 设置副标题点击事件
                        secondContentMarquee?.setOnClickListener(GalvaDorClickListener(context, msg))

                        // 通知系统动画开始
                        MessageProxy.sendMessage(40120366, 1)

                        // 设置动画完成回调
                        msg3View.callback = object : SvgaCallbackAdapter() {
                            // Unlike normal step 3 there is no fade here: the views are hidden as
                            // soon as the single loop ends, alpha is reset to 1 for the next
                            // banner, and the queue continues.
                            override fun onFinished() {
                                msg3View.callback = null

                                // 通知系统动画结束
                                MessageProxy.sendMessage(40120366, 0)

                                // 隐藏消息
                                secondContentMarquee?.visibility = View.GONE
                                // The container stays while CoupleStateManager is active.
                                if (!CoupleStateManager.getInstance().isActive()) {
                                    animContainer?.visibility = View.GONE
                                }
                                step3View?.visibility = View.GONE
                                step3View?.alpha = 1f
                                secondContentMarquee?.alpha = 1f
                                currentStep3Msg = null

                                // 播放队列中的下一个动画
                                playNextAnim()
                            }
                        }

                        // 开始播放动画
                        msg3View.startAnimation()

                        // 显示昵称和消息内容
                        showCpTieContent(context!!, msg)

                        // 处理step1和step2动画
                        step1View?.visibility = View.GONE
                        // This step 1 and step 2 handling runs only after showCpTieContent
                        // returns, roughly 3.1 seconds after the animation starts, because that
                        // call suspends the coroutine.
                        if (!CoupleStateManager.getInstance().isActive()) {
                            currentStep2Msg = null
                            step2View?.visibility = View.GONE
                        } else {
                            val next = step1Queue.peekFirst()
                            if (!isOtherUsersMsg(next)) {
                                step1Queue.poll()
                                playStep1(next)
                            }
                        }
                    }
                }
            }

            override fun onError() {}
        })
    }

    /**
     * Waits three seconds into the CP animation, then writes the two linked names into
     * secondContentMarquee and runs its slide-and-fade animator. After another 100 ms it switches
     * to scrolling, checking destroyed before each visible change.
     */
    private suspend fun showCpTieContent(context: Context, msg: AllRoomMsg) {
        withContext(Dispatchers.Main) {
            // 构建消息内容
            val nickSpanable = buildNameSpannable(context, msg)

            // 等待SVGA动画播放一段时间后再显示内容
            delay(3000)

            // 调整UI位置
            val lp = secondContentMarquee?.layoutParams
            // In RTL the subtitle gets a 120dp start margin; the LTR margin is left as the layout
            // defines it.
            if (lp != null && RtlUtils.isRTL()) {
                val layoutParams = lp as ConstraintLayout.LayoutParams
                layoutParams.marginStart = 120.dpf.toInt()
                secondContentMarquee?.layoutParams = layoutParams
            }

            // 检查对象是否已销毁
            if (destroyed) {
                // Cancelling the scope also ends this block at either delay, while the destroyed
                // check covers the case where the coroutine keeps running after release.
                return@withContext
            }

            secondContentMarquee?.let { marquee ->
                marquee.text = ParseIOSEmoji.getContainFaceString(
                    AppContext.appContext,
                    nickSpanable,
                    ParseIOSEmoji.EmojiType.BIG
                )
                marquee.ellipsize = TextUtils.TruncateAt.END
                marquee.visibility = View.VISIBLE

                // 开始滚动动画
                val animator = createMarqueeAnimator(secondContentMarquee)
                // The animator ends by hiding the marquee through MarqueeFadeListener, about 6.7
                // seconds after the text appears.
                animator.start()
            }
            // END ellipsis is shown first and MARQUEE is set 100 ms later, which starts the
            // scrolling after the text has been laid out.
            delay(100L)
            if (destroyed) return@withContext
            secondContentMarquee?.ellipsize = TextUtils.TruncateAt.MARQUEE
        }
    }

    /**
     * Formats msg.content with the two nicknames joined by "&" and makes each name a yellow
     * clickable span. The format must begin with the first name, since the sender span always
     * starts at index 0.
     */
    private fun buildNameSpannable(context: Context, msg: AllRoomMsg): SpannableStringBuilder {
        var nickNameCp1 = msg.label
        var nickNameCp2 = msg.remark
        // A name that ByteLengthFilter.truncate shortens with limit 4 gets "..." appended, and the
        // spans cover the shortened text including that suffix.
        val lastCp1 = ByteLengthFilter.truncate(nickNameCp1, 4)
        val lastCp2 = ByteLengthFilter.truncate(nickNameCp2, 4)
        if (lastCp1 != nickNameCp1) {
            nickNameCp1 = "$lastCp1..."
        }
        if (lastCp2 != nickNameCp2) {
            nickNameCp2 = "$lastCp2..."
        }

        // Example: with content "%s%s%s are a couple", label "Ann" and remark "Bo" both returned
        // unchanged, the result is "Ann&Bo are a couple".
        val format = String.format(msg.content, nickNameCp1, "&", nickNameCp2)
        val ssb = SpannableStringBuilder(format)

        val color = Color.parseColor("#ffe325")
        val clickSenderSpan = SenderSpan(context, msg, color)
        // In that example the sender span covers 0 to 3, "Ann".
        ssb.setSpan(clickSenderSpan, 0, nickNameCp1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Here "&Bo" is found at 3, so the receiver span covers 4 to 6, "Bo"; searching with the
        // "&" prefix skips an earlier match of the second name inside the first.
        val index = format.indexOf("&$nickNameCp2")
        val clickCp2Span = ReceiverSpan(context, msg, color)
        ssb.setSpan(clickCp2Span, index + 1, index + 1 + nickNameCp2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ssb
    }


    /**
     * Drains in priority order: step1Queue first, then step3Queue. If both are empty, the step 1
     * and step 3 busy markers are reset so the next message plays at once.
     */
    private fun playNextAnim() {
        logInfo("playNextAnim: 1")
        if (!step1Queue.isEmpty()) {
            val poll = step1Queue.poll()
            // A queued step 1 message from the room being viewed gets the full step 1 to step 3
            // chain; one from another room skips straight to step 3.
            if (poll.roomId == ChatRoomManager.getCurrentRoom().roomId.toInt()) {
                logInfo("playNextAnim: 2")
                playStep1(poll)
            } else {
                logInfo("playNextAnim: 3")
                playStep3(poll)
            }
            return
        }

        // Queued step 3 messages choose between CP and normal banners by extraFlag, the same rule
        // handleStep uses.
        if (!step3Queue.isEmpty()) {
            val poll3 = step3Queue.poll()
            logInfo("playNextAnim: 4")
            if (poll3.extraFlag != 0) {
                playCpToTieTheKnotAnim(poll3)
            } else {
                playStep3(poll3)
            }
            return
        }
        // Clearing currentStep1Msg here also releases the marker an other user's message kept
        // through its step 2 and step 3.
        logInfo("playNextAnim: queue is empty")
        currentStep3Msg = null
        currentStep1Msg = null
    }


    /**
     * Sets contentMarquee's text, margin and click target for the message and returns the dynamic
     * entity holding the sender's avatar. A null msg gives empty strings and the current user's
     * id.
     */
    private fun buildMessageContent(msg: AllRoomMsg?): AnimTextImage {
        val name = msg?.label ?: ""
        val nick = msg?.content ?: ""
        val anchor = AnimTextImage()
        val userId = msg?.userId ?: MasterManager.getMasterId()
        // type 1 with allRoomType 1 shows content alone with the label colored where it occurs.
        // Other type 1 messages join label and content with no color. Any other type gives "label:
        // content" with the label colored, for example "Amy: hi" with 0 to 3 yellow.
        val content = if (msg?.type == 1) {
            if (msg.allRoomType == 1) {
                val contentStr = SpannableStringBuilder(nick)
                val startIndex = nick.indexOf(name)
                if (startIndex != -1) {
                    // A failing setSpan is swallowed, and the text is then shown without the
                    // highlight.
                    try {
                        contentStr.setSpan(ForegroundColorSpan(Color.parseColor("#ffe325")), startIndex, startIndex + name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    } catch (e: Exception) {
                        // Ignore exception
                    }
                }
                contentStr
            } else {
                SpannableStringBuilder("$name$nick")
            }
        } else {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#ffe325"))
            SpannableStringBuilder("$name: $nick").apply {
                setSpan(colorSpan, 0, name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        // Draw-lucky banners push the text 30dp down; every other banner resets the top margin to
        // 0, because the marquee is reused across banners.
        val layoutParams = contentMarquee?.layoutParams
        if (layoutParams != null) {
            val marginBottomLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            if (msg?.allRoomType == 1) {
                marginBottomLayoutParams.topMargin = DensityUtils.dipToPx(30f)
            } else {
                marginBottomLayoutParams.topMargin = 0
            }
        }
        contentMarquee?.layoutParams = layoutParams
        contentMarquee?.text = ParseIOSEmoji.getContainFaceString(AppContext.appContext, content, ParseIOSEmoji.EmojiType.BIG)
        contentMarquee?.setOnClickListener {
            onAvatarClick(userId, it)
        }
        // The avatar is read only from the disk cache here, with no network load. When the rounded
        // bitmap comes back null, the entity gets no dynamic image for that key.
        val avatarUri = ImageLoaderHolder.getUriProvider().buildAvatarUri(userId, "xxs")
        val userAvatarBitmap = FrescoHelper.getBitmapFormDiskCache(avatarUri)
        val roundedCornerAvatarBitmap = FrescoHelper.getRoundedCornerBitmap(userAvatarBitmap)
        if (roundedCornerAvatarBitmap != null) {
            anchor.setDynamicImage(roundedCornerAvatarBitmap, "img_joinRoomHasMountsAvatarKey")
        }
        return anchor
    }

    /**
     * Builds a 6.7-second sequence: the text drifts 56dp over 6200 ms (left in LTR, right in RTL),
     * then snaps back to translation 0 while fading out over 500 ms. The listener hides the view
     * and restores alpha. marquee must be non-null.
     */
    private fun createMarqueeAnimator(marquee: ControllableMarquee?): Animator {
        val loc = intArrayOf(0, 0)

        marquee?.getLocationInWindow(loc)
        // The window x position, shifted 30dp back, becomes the starting translationX; for example
        // x = 200px on a 1x density screen starts at 170 and drifts to 114 in LTR.
        loc[0] = loc[0] - 30.dp
        val listener = MarqueeFadeListener(marquee!!)

        val y: ObjectAnimator
        if (RtlUtils.isLTR()) {
            y = ObjectAnimator.ofFloat(marquee, "translationX", loc[0].toFloat(), (loc[0] - 56.dpf))
            y.run {
                duration = 6200L
                interpolator = LinearInterpolator()
            }
        } else {
            y = ObjectAnimator.ofFloat(marquee, "translationX", loc[0].toFloat(), (loc[0] + 56.dpf))
            y.run {
                duration = 6200L
                interpolator = LinearInterpolator()
            }
        }

        val animator: ObjectAnimator
        if (RtlUtils.isLTR()) {
            // In LTR this leg starts where the drift ended (loc[0] minus 56dp) and runs back to 0
            // while the fade runs alongside.
            animator = ObjectAnimator.ofFloat(marquee, "translationX", loc[0] - 56.dpf, 0f)
            animator.run {
                duration = 500L
                interpolator = LinearInterpolator()
            }
        } else {
            animator = ObjectAnimator.ofFloat(marquee, "translationX", loc[0] + 56.dpf, 0f)
            animator.run {
                duration = 500L
                interpolator = LinearInterpolator()
            }
        }

        // Only the fade carries MarqueeFadeListener, so the view is hidden once, when the final
        // leg ends.
        val y4 = ObjectAnimator.ofFloat(marquee, "alpha", 1f, 0f)
        y4.run {
            duration = 500L
            interpolator = LinearInterpolator()
            addListener(listener)
        }
        val set1 = AnimatorSet()
        set1.playTogether(animator, y4)

        val set = AnimatorSet()
        set.playSequentially(y, set1)


        return set
    }

    /**
     * Null counts as another user's message, which makes callers skip an empty queue head.
     */
    private fun isOtherUsersMsg(msg: AllRoomMsg?): Boolean {
        return (msg == null || msg.userId != MasterManager.getMasterId())
    }

    // 统一的日志输出
    fun logInfo(tip: String) {
        Log.i("alu-msg-anim", tip)
    }

    // 统一的日志输出
    fun logError(tip: String) {
        Log.e("alu-msg-anim", tip)
    }

    /**
     * The container context must be an Activity for this cast; its class name is passed along to
     * FriendHomeUI.
     */
    private fun onAvatarClick(userId: Int, view: View) {
        val mContext = container.requireContext()
        FriendHomeUI.startActivity(mContext as Activity, userId, 0, 4, mContext::class.java.simpleName)
    }

    /**
     * Fetches the sender's avatar and the partner's avatar (extraFlag used as a user id) into the
     * disk cache one after the other. Each suspension resumes with the bitmap or a default avatar,
     * and the rounded results are placed into the two named image slots of the returned drawable.
     */
    private suspend fun loadAvatarBitmaps(videoItem: VideoItem, msg: AllRoomMsg): SvgaDrawable {
        val sources = AnimTextImage()
        val uris = ImageLoaderHolder.getUriProvider()
        // 用户头像
        val avatar = suspendCoroutine<Bitmap> { cont ->
            WebImageLoader.prefetchImageToDiskCache(uris.buildAvatarUri(msg.userId, "xxs"), AvatarBitmapListener(cont))
        }
        // CP对方头像
        val headFrame = suspendCoroutine<Bitmap> { cont ->
            WebImageLoader.prefetchImageToDiskCache(uris.buildAvatarUri(msg.extraFlag, "xxs"), DecorBitmapListener(cont))
        }
        // A slot whose rounded bitmap is null is left unset, so the animation shows its own
        // artwork there.
        val cornerAvatar = FrescoHelper.getRoundedCornerBitmap(avatar)
        if (cornerAvatar != null) {
            sources.setDynamicImage(cornerAvatar, "psd_3043")
        }

        val cornerDecor = FrescoHelper.getRoundedCornerBitmap(headFrame)
        if (cornerDecor != null) {
            sources.setDynamicImage(cornerDecor, "psd_3022")
        }
        return SvgaDrawable(videoItem, sources)
    }

    /**
     * Opens the sender's profile from the first name in the CP text, drawn in the given color
     * without an underline.
     */
    private class SenderSpan(
        private val context: Context,
        private val msg: AllRoomMsg,
        private val color: Int,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            FriendHomeUI.startActivity(context, msg.userId, 0, 4)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as SenderSpan, but opens the profile of the partner id carried in extraFlag.
     */
    private class ReceiverSpan(
        private val context: Context,
        private val msg: AllRoomMsg,
        private val color: Int,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            FriendHomeUI.startActivity(context, msg.extraFlag, 0, 4)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * Always resumes exactly once, with the fetched bitmap or the default avatar drawable, so
     * loadAvatarBitmaps continues even when the image fetch returns nothing.
     */
    private class AvatarBitmapListener(
        private val cont: Continuation<Bitmap>,
    ) : IWebImageDiskQueryListener<Bitmap> {
        override fun onQueryResult(result: Bitmap?) {
            if (result != null) {
                cont.resume(result)
            } else {
                val defaultAvatar = AppContext.getDrawable(R.drawable.default_avatar_failed)
                cont.resume(defaultAvatar.toBitmap())
            }
        }
    }

    /**
     * Same fallback as AvatarBitmapListener, used for the partner's avatar.
     */
    private class DecorBitmapListener(
        private val cont: Continuation<Bitmap>,
    ) : IWebImageDiskQueryListener<Bitmap> {
        override fun onQueryResult(result: Bitmap?) {
            if (result != null) {
                cont.resume(result)
            } else {
                val defaultAvatar = AppContext.getDrawable(R.drawable.default_avatar_failed)
                cont.resume(defaultAvatar.toBitmap())
            }
        }
    }

    /**
     * Hides the marquee when the fade ends and restores full alpha, so the next banner starts
     * visible.
     */
    private class MarqueeFadeListener(
        private val marquee: ControllableMarquee,
    ) : SimpleAnimatorListener() {

        override fun onAnimationEnd(animation: Animator) {
            marquee.visibility = View.GONE
            marquee.alpha = 1f
        }
    }

    /**
     * Drives the end of a normal step 3: when the single loop finishes it waits three seconds,
     * then starts animateToDisappear, skipped if the presenter was released.
     */
    private class Step3Callback(
        private val view: SVGAImageView,
        private val e: AllRoomMsgSubPresenter,
        private val msg: AllRoomMsg,
    ) : SvgaCallbackAdapter() {

        /**
         * Removing the callback first keeps a later animation on the reused step3View from firing
         * this message's fade.
         */
        override fun onFinished() {
            view.callback = null
            e.logInfo("playAnimStep3: ${msg.userId} 4")
            Dispatcher.delayRunOnUiThread({
                if (!e.destroyed) {
                    e.animateToDisappear()
                }
            }, 3000L)
        }
    }

    /**
     * Fades step3View and contentMarquee together, after a one-second start delay, over one
     * second. On end it sends the stop signal, hides and resets the views, frees the step 3 slot
     * and continues the queue. So a normal step 3 ends about five seconds after its loop finishes.
     */
    private fun animateToDisappear() {
        logInfo("animateToDisappear: 1")
        // 添加透明度过渡
        val animatorList = mutableListOf<Animator>()
        step3View?.let {
            val svgaAnimator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
            animatorList.add(svgaAnimator)
        }
        contentMarquee?.let {
            val alphaAnimator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
            animatorList.add(alphaAnimator)
        }
        val animSet = AnimatorSet()
        animSet.apply {
            duration = 1000L
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    MessageProxy.sendMessage(40120366, 0)
                    contentMarquee?.visibility = View.GONE
                    // The container stays while the couple state is active, because a looping step
                    // 2 may still be showing in it.
                    if (!CoupleStateManager.getInstance().isActive()) {
                        animContainer?.visibility = View.GONE
                    }
                    step3View?.visibility = View.GONE
                    step3View?.alpha = 1f
                    contentMarquee?.alpha = 1f
                    logInfo("animateToDisappear: 2")
                    currentStep3Msg = null
                    playNextAnim()
                }
            })
            startDelay = 1000L
            playTogether(animatorList)
            start()
        }
    }

    /**
     * Opens GalvaDorUI for the sender and partner ids when the CP subtitle is tapped; the context
     * must be non-null at click time.
     */
    private class GalvaDorClickListener(
        private val context: Context?,
        private val msg: AllRoomMsg,
    ) : OnSingleClickListener(2000) {
        override fun onSingleClick(v: View) {
            GalvaDorUI.launch(context!!, msg.userId, msg.extraFlag)
        }
    }
}
