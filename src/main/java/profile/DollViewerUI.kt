/*
 * Shows a single doll card full-screen. The doll arrives as a parcelable intent extra, or from the
 * saved state after recreation, and onInitData loads its images, label and flip animators. When
 * resumed, a doll of level 2 plays a layered animation before its image and label fade in. Any
 * other doll runs a two-step card flip, where the end of the first step starts the second step
 * together with the image and label show animations. Tapping the root view finishes the activity,
 * and the doll is written to the saved state so it survives recreation.
 */
package profile

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import animation.AnimCallbackAdapter
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiDollViewerBinding
import common.ui.BaseActivity
import app.chatroom.DollConfigManager
import app.log.Log2
import app.model.GameItem

class DollViewerUI() : BaseActivity() {
    /**
     * Kept from onCreate only when non-null, so dollFromIntent can read the doll that
     * onSaveInstanceState stored under EXTRA_DOLL.
     */
    private var mSavedInstanceState: Bundle? = null
    /**
     * Bound in onInflateContentView; onInitView, onInitData, onResume and the animator callbacks
     * all touch it, so they depend on that binding having happened first.
     */
    lateinit var binding: UiDollViewerBinding

    /**
     * Set in onInitData once a doll is found; onResume and onSaveInstanceState read it.
     */
    private lateinit var doll: GameItem
    /**
     * Loaded in onInitData; step 1 turns the front face, and its end listener starts step 2 on the
     * same view.
     */
    private lateinit var animatorFlipStep1: AnimatorSet
    private lateinit var animatorFlipStep2: AnimatorSet

    // Falls back to the saved instance state when the intent carries no doll
    private val dollFromIntent: GameItem?
        private get() {
            var doll = intent.getParcelableExtra<GameItem>(EXTRA_DOLL)
            if (doll == null) {
                Log2.error(DollViewerUI::class.simpleName, "intent EXTRA_DOLL is null")
                if (mSavedInstanceState != null) {
                    Log2.error(DollViewerUI::class.simpleName, "mSavedInstanceState not null")
                    doll = mSavedInstanceState!!.getParcelable(EXTRA_DOLL)
                }
                if (doll == null) {
                    Log2.error(
                        DollViewerUI::class.simpleName,
                        "restore EXTRA_DOLL is null"
                    )
                }
            }
            return doll
        }

    // Camera distance is scaled by screen density for both card faces
    private fun setCameraDistance() {
        val distance = 16000
        // For example, a density of 3.0 gives 48000; a larger camera distance keeps the rotated
        // views from being stretched by perspective during the flip.
        val scale: Float = getResources().displayMetrics.density * distance
        binding.dollImageViewFront.setCameraDistance(scale)
        binding.dollImageViewBack.setCameraDistance(scale)
    }

    /**
     * Shows the flip container and starts step 1 on the front image; onResume calls this for every
     * doll whose level is not 2.
     */
    fun flipCard() {
        binding.flipContainer.visibility = View.VISIBLE
        animatorFlipStep1.setTarget(binding.dollImageViewFront)
        animatorFlipStep1.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the fade-in entry transition applies as this activity
        // opens.
        overridePendingTransition(R.anim.fade_in, R.anim.hold)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mSavedInstanceState = savedInstanceState
        }
        setContentView(R.layout.ui_doll_viewer)
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onInitView() {
        binding.rootView.setOnClickListener(View.OnClickListener { finish() })
    }

    override fun onInflateContentView(contentView: View) {
        binding = UiDollViewerBinding.bind(contentView)
    }

    override fun onInitData() {
        val doll: GameItem? = dollFromIntent
        // With no doll from either the intent or the saved state, the activity closes instead of
        // showing an empty card.
        if (doll == null) {
            finish()
            return
        }
        this.doll = doll
        val dollScore = doll.score
        // A positive score loads the card image, and zero or negative the same card blurred.
        if (dollScore > 0) {
            DollConfigManager.showDollImageOfType(
                doll.itemId,
                binding.dollImageViewFront,
                1
            )
        } else {
            DollConfigManager.showDollImageOfType(
                doll.itemId,
                binding.dollImageViewFront,
                1,
                true
            )
        }
        // The doll image behind the card is loaded here but is made visible only by a show
        // animation's start listener.
        DollConfigManager.showDollImageOfType(doll.itemId, binding.dollImageView, 0)
        animatorFlipStep1 =
            AnimatorInflater.loadAnimator(
                context,
                R.animator.anim_card_flip_step1
            ) as AnimatorSet
        animatorFlipStep2 =
            AnimatorInflater.loadAnimator(
                context,
                R.animator.anim_card_flip_step2
            ) as AnimatorSet
        setCameraDistance()
        // When step 1 ends, step 2 turns the front face back while the doll image and label play
        // the same show animation at the same moment.
        animatorFlipStep1.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                val animatorShow = AnimatorInflater.loadAnimator(
                    context,
                    R.animator.anim_doll_show
                ) as AnimatorSet
                animatorShow.setTarget(binding.dollImageView)
                // A second instance of the same animator is loaded because an AnimatorSet carries
                // a single target, so the image and label each need their own.
                val animatorshowdollinfo =
                    AnimatorInflater.loadAnimator(context, R.animator.anim_doll_show) as AnimatorSet
                animatorshowdollinfo.setTarget(binding.tvDollInfo)
                animatorShow.addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.dollImageView.setVisibility(View.VISIBLE)
                        binding.tvDollInfo.setVisibility(View.VISIBLE)
                    }
                })
                animatorFlipStep2.setTarget(binding.dollImageViewFront)
                animatorFlipStep2.start()
                animatorShow.start()
                animatorshowdollinfo.start()
            }
        })
        // The label is the name followed by the score in full-width parentheses; a doll named Bear
        // with score 5 reads Bear（5）.
        binding.tvDollInfo.setText(
            java.lang.StringBuilder().append(doll.name).append('（').append(doll.score).append(
                '）'
            ).toString()
        )
    }

    override fun onPause() {
        super.onPause()
        // Sets the fade pair as the transition used when leaving this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen replays the layered animation or the
        // flip.
        if (doll.level == 2) {
            binding.dollAnimLayer.bindLifecycle(this)
            binding.dollAnimLayer.visibility = View.VISIBLE
            binding.dollAnimLayer.playDollAnim(doll, object : AnimCallbackAdapter() {
                override fun onEnd() {
                    // The layer is hidden once its animation ends, then the image and label fade
                    // in the same way as after a flip.
                    binding.dollAnimLayer.visibility = View.GONE
                    val animatorShow = AnimatorInflater.loadAnimator(
                        context,
                        R.animator.anim_doll_show
                    ) as AnimatorSet
                    animatorShow.setTarget(binding.dollImageView)
                    val animatorshowdollinfo =
                        AnimatorInflater.loadAnimator(
                            context,
                            R.animator.anim_doll_show
                        ) as AnimatorSet
                    animatorshowdollinfo.setTarget(binding.tvDollInfo)
                    animatorShow.addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationStart(animation: Animator) {
                            binding.dollImageView.setVisibility(View.VISIBLE)
                            binding.tvDollInfo.setVisibility(View.VISIBLE)
                        }
                    })
                    animatorShow.start()
                    animatorshowdollinfo.start()
                }
            })
        } else {
            flipCard()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key as the intent extra so dollFromIntent finds it after
        // recreation.
        outState.putParcelable(EXTRA_DOLL, doll)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val EXTRA_DOLL = "extra_doll"

        @JvmStatic
        fun startActivity(context: Context?, doll: GameItem) {
            // A null context makes the call a silent no-op.
            if (context == null) {
                return
            }
            val intent = Intent(context, DollViewerUI::class.java)
            intent.putExtra(EXTRA_DOLL, doll)
            context.startActivity(intent)
        }
    }
}
