/*
 * Runs an overlay that plays a game-box sequence: a jump video the user can tap, then an opening
 * video, then a reward icon that scales, shakes and flies toward a bottom corner before the layer
 * hides. The state field moves from NONE to JUMP in showJumpVideo and to OPEN when the box is
 * tapped or open() is called, and reset returns it to NONE. Opening calls consumeBox, which sends
 * the request on a background coroutine and returns the reward on the UI thread. A missing reward
 * shows an error toast and resets, and reset stops and releases both mp4 players.
 */
package chatroom.rolldice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import animation.AnimCallbackAdapter
import animation.Mp4AnimManager
import api.sync.sync
import app.api.HttpResult
import app.chatroom.ChatRoomManager
import app.dice.ConsumeBoxReward
import app.toast.ToastUtil
import app.widget.DensityUtils
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.layoutInflater
import cn.velmeria.lmkit.ui.SimpleAnimationListener
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.GameBoxLayoutBinding
import couple.CoupleStateManager
import app.image2.ImageLoader2
import game.sicbo.GameBoxManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.SicboApi

class GameBoxAnimLayer(context: Context?, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {

    var binding = GameBoxLayoutBinding.inflate(layoutInflater, this, true)
    private val STATE_NONE = 0
    private val STATE_JUMP = 1
    private val STATE_OPEN = 2
    /**
     * Holds one of the three STATE_ values and is set only by the methods below.
     */
    var state = 0


    private fun onBoxClick(view: View) {
        // Only taps during the jump video count. After the first tap the state is OPEN, so repeat
        // taps while the request runs are ignored.
        if (state != STATE_JUMP) return
        // Box states 2 and 3 get the error toast and a reset, and no consume request is sent.
        if (GameBoxManager.boxInfo.value.state == 2 || GameBoxManager.boxInfo.value.state == 3) {
            ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_error)
            reset()
        } else {
            openGameBox()
        }
    }

    /**
     * open() reaches here without the JUMP check in onBoxClick, so it starts a request from any
     * state.
     */
    private fun openGameBox() {
        state = STATE_OPEN
        consumeBox(GameBoxManager.boxInfo.value.boxId) {
            if (it != null) {
                showOpenVideo(it)
            } else {
                ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_error)
                reset()
            }
        }
    }

    private fun onNoopClick(view: View) {

    }


    /**
     * Every path ends here: a refused box, a null reward and the end of the gift animation. Both
     * players are released here, which is why showJumpVideo re-inits its player after calling
     * this.
     */
    fun reset() {
        state = STATE_NONE
        this.visibility = View.GONE
        binding.ivBoxGift.apply {
            ImageLoader2.provider().loadImage(0, "l", this)
            clearAnimation()
            visibility = View.GONE
        }
        binding.mp4AnimJump.visibility = View.GONE
        binding.mp4AnimOpen.visibility = View.GONE

        binding.mp4AnimJump.stopAnimation()
        binding.mp4AnimJump.release()

        binding.mp4AnimOpen.stopAnimation()
        binding.mp4AnimOpen.release()
    }


    fun open() {
        openGameBox()
    }

    fun showJumpVideo() {
        reset()
        state = STATE_JUMP
        this.visibility = View.VISIBLE
        // The view's context must be a LifecycleOwner, or this cast throws.
        binding.mp4AnimJump.init(context as LifecycleOwner)

        binding.mp4AnimOpen.visibility = View.GONE
        binding.mp4AnimJump.visibility = View.VISIBLE
        binding.mp4AnimJump.setOnClickListener {
            onBoxClick(it)
        }

        Mp4AnimManager.startAnimationFromFile(
            binding.mp4AnimJump,
            GameBoxManager.jumpVideoPath,
            2,
            true,
        )
    }


    private fun showOpenVideo(consumeBoxRewardInfo: ConsumeBoxReward?) {
        if (consumeBoxRewardInfo != null) {
            binding.mp4AnimJump.stopAnimation()
            this.visibility = View.VISIBLE
            binding.mp4AnimOpen.init(context as LifecycleOwner)
            binding.mp4AnimJump.visibility = View.GONE
            binding.mp4AnimOpen.visibility = View.VISIBLE
            binding.mp4AnimJump.setOnClickListener { // 禁止点击事件
                onNoopClick(it)
            }
            Mp4AnimManager.startAnimationFromFile(
                binding.mp4AnimOpen,
                GameBoxManager.openVideoPath,
                2,
                false,
                object : AnimCallbackAdapter() {
                    // The reward icon appears only after the opening video finishes, and it uses
                    // the reward captured when the request returned.
                    override fun onEnd() {
                        super.onEnd()
                        showGiftResult(consumeBoxRewardInfo)
                    }
                })
        } else {
            reset()
        }
    }

    private fun showGiftResult(info: ConsumeBoxReward) {
        binding.mp4AnimJump.stopAnimation()
        binding.mp4AnimOpen.stopAnimation()

        binding.mp4AnimJump.visibility = View.GONE
        binding.mp4AnimOpen.visibility = View.GONE

        binding.ivBoxGift.visibility = View.VISIBLE

        // Reward type 1 shows the bundled coin drawable. Any other type loads the image for
        // rewardID.
        if (info.rewardType == 1) {
            ImageLoader2.displayer()
                .displayResource2(R.drawable.ic_family_coin_big, binding.ivBoxGift)
        } else {
            ImageLoader2.provider()
                .loadImage(info.rewardID, "l", binding.ivBoxGift)
        }

        /* 缩放 */
        val scaleAnimation =
            AnimationUtils.loadAnimation(context, R.anim.gift_flower_scale_anim)
        /* 左右抖动 */
        val shakeAnimation =
            AnimationUtils.loadAnimation(context, R.anim.gift_flower_shake_anim)
        // The shake starts 500 ms after the scale, which starts at once.
        shakeAnimation.startOffset = 500

        // This is the distance from the icon's left edge to 70dp inside the right edge. With a
        // width of 1080 px, x of 400 and 70dp of 210 px, the icon moves 470 px right.
        var xOffset: Float =
            this.width - binding.ivBoxGift.x - DensityUtils.dipToPx(70f)
        // Solo rooms stop 100dp above the bottom edge, and other rooms stop 30dp above it.
        var yOffset: Float =
            this.height - binding.ivBoxGift.y - if (ChatRoomManager.isSoloRoom()) DensityUtils.dipToPx(
                100f
            ) else DensityUtils.dipToPx(30f)

        // Rtl 左右翻转
        if (RtlUtils.isRTL()) {
            // This mirrors the move to the left. With 470 and an icon width of 150, xOffset
            // becomes -320.
            xOffset = -(xOffset - binding.ivBoxGift.width)
        }

        // 飞到右下底部
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.ABSOLUTE,
            0.0f,
            TranslateAnimation.ABSOLUTE,
            xOffset,
            TranslateAnimation.ABSOLUTE,
            0.0f,
            TranslateAnimation.ABSOLUTE,
            yOffset
        )
        // Translate and shrink both run from 2000 to 3000 ms, so the icon shrinks while it flies.
        translateAnimation.duration = 1000
        translateAnimation.startOffset = 2000

        // 目标隐藏
        val scaleHideAnimation =
            ScaleAnimation(1f, 0f, 1f, 0f, 1, 0f, 1, 0f)
        // Pivot type 1 is relative to self, and a pivot of 0,0 shrinks the icon toward its
        // top-left corner.
        scaleHideAnimation.startOffset = 2000
        scaleHideAnimation.duration = 1000

        // 动画集合
        val animationSet = AnimationSet(false)
        // AnimationSet(false) lets each child keep its own interpolator. The set ends after its
        // longest child.
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(shakeAnimation)
        animationSet.addAnimation(scaleHideAnimation)
        animationSet.addAnimation(translateAnimation)

        animationSet.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                reset()
            }

        })
        binding.ivBoxGift.startAnimation(animationSet)
        binding.ivBoxGift.animation

    }


    /**
     * A null result from sync becomes HttpResult(false) and counts as a failure. The callback runs
     * on the UI thread with result.obj on success, or null on failure. A null obj also leads
     * openGameBox to show the toast and reset.
     */
    fun consumeBox(boxId: Long, function: ((ConsumeBoxReward?) -> Unit)?) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = sync<HttpResult<ConsumeBoxReward>?>(CoupleStateManager.getRequestTag()) { SicboApi.openRoomGameConsumeBox(boxId) }
                ?: HttpResult(false)
            if (result.isSuccess) {
                val reward = result.obj
                Dispatcher.runOnUiThread {
                    function?.invoke(reward)
                }

            } else {
                Dispatcher.runOnUiThread {
                    function?.invoke(null)
                }
            }
        }

    }


}
