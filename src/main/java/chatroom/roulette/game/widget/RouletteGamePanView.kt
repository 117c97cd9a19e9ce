/*
 * A roulette wheel that turns a list of members into equal coloured pie slices, puts up to nine
 * member views around the circle at slice centres, and spins itself to land on a chosen slice. New
 * data goes through rebuildSlices, which stops any spin, resets the rotation and redraws the pie
 * and the member views. spinTo runs an ObjectAnimator on the view's rotation and suspends until it
 * ends. The private rotation field keeps the last applied angle, so each spin starts from where
 * the previous one stopped.
 */
package chatroom.roulette.game.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import chart.PieData
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.databinding.ViewRouletteMemberPanBinding
import app.roulette.dto.RouletteMember
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RouletteGamePanView : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val binding = ViewRouletteMemberPanBinding.inflate(LayoutInflater.from(context), this, true)
    private val memberData = mutableListOf<RouletteMember>()
    private var pieSlices: List<PieData> = emptyList()

    /**
     * Only indices 0 to 8 have a view, so more than nine members makes requireMemberView throw.
     */
    private val memberViews: Map<Int, RouletteMemberView> =
        mapOf(
            0 to binding.member1,
            1 to binding.member2,
            2 to binding.member3,
            3 to binding.member4,
            4 to binding.member5,
            5 to binding.member6,
            6 to binding.member7,
            7 to binding.member8,
            8 to binding.member9,
        )

    private val defaultDuration = 2000L
    /**
     * Both duration and round are read when spinTo starts, so changes affect only later spins.
     */
    var duration = defaultDuration

    private val defaultRound = 3
    var round = defaultRound

    private val interpolator = DecelerateInterpolator(1.8f)

    /**
     * This member shadows the View rotation property, so the code calls setRotation explicitly to
     * apply it to the view.
     */
    private var rotation = 0f
    private var animator: ValueAnimator? = null

    fun setMemberData(data: Iterable<RouletteMember>) {
        memberData.clear()
        memberData += data
        rebuildSlices()
    }

    fun reset() {
        cancelAnimator()
        rotation = 0f
        setRotation(rotation)
    }

    suspend fun spinTo(index: Int) {
        val targetRotation = computeTargetRotation(index)
        val fromRotation = rotation
        // Pivots use the current size, so the view should be laid out before spinning.
        pivotX = width / 2f
        pivotY = height / 2f

        suspendCancellableCoroutine<Unit> { continuation ->
            val animator = ObjectAnimator.ofFloat(this, "rotation", fromRotation, targetRotation).apply {
                duration = this@RouletteGamePanView.duration
                interpolator = this@RouletteGamePanView.interpolator
                // Keeps the field in step while the animator drives the view property, so a later
                // spin starts from the angle shown.
                addUpdateListener { rotation = it.animatedValue as Float }
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit

                        override fun onAnimationRepeat(animation: Animator) = Unit

                        // Android also calls onAnimationEnd after a cancel, so a cancelled spin
                        // still snaps to its target and resumes the caller.
                        override fun onAnimationEnd(animation: Animator) {
                            rotation = targetRotation
                            setRotation(rotation)
                            this@RouletteGamePanView.animator = null
                            if (continuation.isActive) continuation.resume(Unit)
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                    },
                )
            }
            this.animator = animator
            animator.start()
        }
    }

    // Rotation that brings the middle of the slice at index to the top after the configured full turns.
    private fun computeTargetRotation(index: Int): Float {
        // Example with four members at 90° each: index 2 starts at 180 and its middle is 225. That
        // mirrors to 135, and from rotation 0 with 3 rounds the target is 1215.
        val startAngle = pieSlices.take(index).fold(0f) { acc, slice -> acc + slice.sweepDegree }
        // The index must be within pieSlices, or this throws.
        val targetAngle = startAngle + pieSlices[index].sweepDegree / 2
        // The double modulo keeps the offset in 0 to 360 even when the difference is negative.
        val offset = ((mirrorAngle(targetAngle) - rotation) % 360f + 360f) % 360f
        // From rotation 1215 with the same target of 135, the offset is 0 and the result is 2295,
        // so every spin makes at least the full turns set by round.
        return rotation + round * 360f + offset
    }

    private fun rebuildSlices() {
        cancelAnimator()
        rotation = 0f
        setRotation(rotation)
        pieSlices = memberData.map { createSlice(it) }
        refreshPieView()
        updateMemberViews()
    }

    private fun cancelAnimator() {
        animator?.cancel()
        animator = null
    }

    private fun createSlice(member: RouletteMember): PieData {
        // An empty colour string gives a transparent slice, and a string Color.parseColor cannot
        // read throws.
        val color = member.colorHexString.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: Color.TRANSPARENT
        return PieData(sliceAngle(), color)
    }

    private fun updateMemberViews() {
        // Views past the member count are hidden, while the others are shown again in placeMember.
        val activeIndices = memberData.indices.toList()
        memberViews.filterKeys { !activeIndices.contains(it) }
            .forEach { (_, view) -> view.visibility = INVISIBLE }

        val angle = sliceAngle()
        memberData
            .mapIndexed { index, member -> Triple(member, index * angle + angle / 2, index) }
            .forEach { (member, angle, index) -> placeMember(member, angle, index) }
    }

    private fun placeMember(
        member: RouletteMember,
        angle: Float,
        index: Int,
    ) {
        requireMemberView(index).apply {
            visibility = VISIBLE
            setMemberAngle(angle, this)
            bindAvatar(member.memberId, this)
            updateSelfMarker(member.memberId, this)
        }
    }

    /**
     * With no members this divides by zero, but then no slices or views are built.
     */
    private fun sliceAngle(): Float = 360f / memberData.size

    private fun requireMemberView(index: Int): RouletteMemberView = memberViews[index]!!

    private fun mirrorAngle(angle: Float): Float = 360f - angle

    private fun setMemberAngle(
        angle: Float,
        memberView: RouletteMemberView,
    ) {
        val layoutParams = memberView.layoutParams as LayoutParams
        layoutParams.circleAngle = angle
        // Assigning the params again makes the new circle angle take effect on the next layout.
        memberView.layoutParams = layoutParams
    }

    private fun bindAvatar(
        memberId: Int,
        memberView: RouletteMemberView,
    ) {
        memberView.loadAvatar(memberId)
    }

    private fun updateSelfMarker(
        memberId: Int,
        memberView: RouletteMemberView,
    ) {
        // The marker shows only when the member id equals MasterManager.getMasterId().
        memberView.setMyselfVisible(memberId == MasterManager.getMasterId())
    }

    private fun refreshPieView() {
        binding.pieView.clearSlices()
        binding.pieView.addSlices(pieSlices)
        binding.pieView.invalidate()
    }

    /**
     * Returns null for indices outside 0 to 8.
     */
    fun getMemberView(index: Int): RouletteMemberView? = memberViews[index]

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running spin so it does not keep animating a detached view.
        cancelAnimator()
    }
}
