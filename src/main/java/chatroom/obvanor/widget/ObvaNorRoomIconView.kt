/*
 * Room badge for a family battle. It hides itself when there is no battle, shows an animated ready
 * image during READY, and adds a score card and the PK animation during FIRE. A SecondTimer posts
 * tick to the UI thread once per second; tick counts time down and picks the ready text or the
 * battle text according to status. Set status through setWarStatus so tick picks the matching
 * text. The timer is destroyed when the count passes below zero, before each restart and when the
 * view detaches.
 */
package chatroom.obvanor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.battle.BattleState
import app.room.TimeFormatter
import app.context.AppContext
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import image.view.WebImageProxyView
import mask.helper.SecondTimer

class ObvaNorRoomIconView : FrameLayout {

    /**
     * Created on first access, which can come from startCountdown, tick or detaching.
     */
    private val timer by lazy { SecondTimer() }
    var guideline: Guideline? = null

    var cl: ConstraintLayout? = null
    var timeTv: TextView? = null
    /**
     * Remaining seconds; each tick displays this value and then decrements it.
     */
    var time: Int = 0
    /**
     * Holds a BattleState value; tick reads it to choose between the preparing string and the
     * countdown string.
     */
    var status: Int = 0
    var card: CardView? = null

    var phaseView: WebImageProxyView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view: View =
            View.inflate(context, R.layout.family_war_room_icon_layout, null)
        addView(view)

        timeTv = findViewById(R.id.family_room_time_tv)
        card = findViewById<CardView>(R.id.card_family_war_room_icon)
        phaseView = findViewById(R.id.phaseView)
    }

    /**
     * The PK animation is scaled CENTER_INSIDE, while the ready animation below is stretched with
     * FIT_XY.
     */
    private fun showPkPhase() {
        phaseView?.let {
            ImageLoader2.getDisplayer()
                .displayResourceFresco(
                    R.drawable.ic_family_battle_phase_room_pk,
                    it,

                    DisplayOptions().apply {
                        autoPlayAnimation = true
                        scaleType = DisplayScaleType.CENTER_INSIDE
                    }
                )
        }
    }

    private fun showReadyPhase() {
        phaseView?.let {
            ImageLoader2.getDisplayer()
                .displayResourceFresco(
                    R.drawable.ic_family_battle_phase_room_ready,
                    it,
                    DisplayOptions().apply {
                        autoPlayAnimation = true
                        scaleType = DisplayScaleType.FIT_XY
                    }
                )
        }
    }

    /**
     * Starting from 3, successive ticks show 3, 2, 1 and 0, leaving time at -1. The next tick only
     * destroys the timer, so the label stays at zero.
     */
    private fun tick() {
        if (time < 0) {
            timer.destroy()
            return
        }


        // Any status other than READY, including FIRE, uses the battle countdown string.
        if (status == BattleState.READY.value) {
            timeTv?.text = AppContext.getFormattedString(
                R.string.vst_string_family_war_prepareing1,
                TimeFormatter.formatMinutesSeconds(time)
            )
        } else {
            timeTv?.text = AppContext.getFormattedString(
                R.string.vst_string_family_war_count_down, TimeFormatter.formatMinutesSeconds(time)
            )
        }
        time--
    }


    /**
     * Same split rule as FamilySeekBar, with cl and the guideline looked up on every call: scores
     * 5 and 15 put the guideline at 0.25, and both zero give 0.5.
     */
    fun updateGuidelinePercent(
        score1: Float, score2: Float
    ) {
        guideline = findViewById<Guideline>(R.id.Guideline)
        val constraintSet = ConstraintSet()
        cl = findViewById<ConstraintLayout>(R.id.cl)
        constraintSet.clone(cl)
        guideline?.let {
            val id = it.id
            val percent: Float
            if (score1 == 0f && score2 == 0f) {
                percent = 0.5f
            } else {
                percent = score1 / (score2 + score1)

            }
            constraintSet.setGuidelinePercent(id, percent);
        }
        constraintSet.applyTo(cl)
    }

    /**
     * The previous countdown is destroyed before the same timer gets a new task and is started
     * again.
     */
    fun startCountdown(time: Int) {
        this.time = time
        timer.destroy()
        timer.setTask(object : SecondTimer.Task {
            override fun run() {
                // tick writes to a TextView, so it is posted to the UI thread rather than run on
                // the timer's callback.
                Dispatcher.runOnUiThread {
                    tick()
                }
            }
        })
        timer.start()
    }

    /**
     * Stops the countdown once the view leaves the window, so ticks no longer update a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer.destroy()
    }

    fun setWarStatus(warStatus: BattleState) {
        setWarStatus(warStatus.value)
    }

    /**
     * A value that matches no BattleState is still stored in status but leaves visibility
     * unchanged; READY hides the score card, and FIRE shows it.
     */
    fun setWarStatus(warStatus: Int) {
        status = warStatus
        when (warStatus) {
            BattleState.NONE.value -> {
                visibility = View.GONE
            }

            BattleState.READY.value -> {
                card?.visibility = View.GONE
                visibility = View.VISIBLE
                showReadyPhase()
            }

            BattleState.FIRE.value -> {
                card?.visibility = View.VISIBLE
                visibility = View.VISIBLE
                showPkPhase()
            }
        }
    }


}
