/*
 * Runs a nine-land mole-whacking board, inflating a tall or small layout depending on screen
 * height. showRound gives each listed land its round data and its mole config from the view model,
 * registers this layout as the land's callback, and starts it. Confirmed hits show a score popup
 * and pass the current round to the score listener, while taps drive the hammer view. setViewModel
 * must run before showRound, since viewModel is lateinit, and clearRound drops the round so later
 * hits report no score.
 */
package solnero.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.display2.DisplayUtils
import cn.velmeria.common.layoutInflater
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SolneRoLandsLayoutBinding
import solnero.models.MoleConfig
import solnero.models.MoleType
import solnero.models.SolneRoRound
import solnero.models.SolneRoRoundLand
import solnero.viewmodel.SolneRoViewModel

class SolneRoLandsLayout : FrameLayout, SolneRoLandView.MoleCallback {
    private lateinit var viewModel: SolneRoViewModel
    private val binding: SolneRoLandsLayoutBinding
    private lateinit var landViews: Array<SolneRoLandView>
    private var roundData: SolneRoRound? = null
    private var callback: ScoreListener? = null

    constructor(context: Context) : super(context) {
        // binding is assigned before landViews in each constructor because bindLandViews reads
        // binding.
        binding = SolneRoLandsLayoutBinding.bind(bindView)
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        landViews = bindLandViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SolneRoLandsLayoutBinding.bind(bindView)
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        landViews = bindLandViews()
    }

    override fun onHitConfirmed(
        landView: SolneRoLandView,
        moleView: View,
        roundLand: SolneRoRoundLand,
        moleConfig: MoleConfig,
        time: Long
    ) {
        // The score popup shows even with no round or listener; only the listener call is skipped.
        binding.hitScoreView.showHitScore(landView, moleConfig)
        // Copying the mutable properties into locals lets the null checks smart-cast them.
        val roundData = this.roundData
        val callback = callback
        if (roundData != null && callback != null) {
            callback.onGetScore(roundData, roundLand, moleConfig, time)
        }
    }

    override fun onTapFeedback(moleView: View, moleType: MoleType) {
        binding.hammerView.onMoleHit(moleView, moleType)
    }

    fun setViewModel(viewModel: SolneRoViewModel) {
        this.viewModel = viewModel
    }

    // Index i holds the view for land id i + 1
    private fun bindLandViews(): Array<SolneRoLandView> {
        // Tracing the order, landViewAt(1) returns land8, landViewAt(3) returns land7 and
        // landViewAt(9) returns land1.
        return arrayOf(
            binding.land8, binding.land9, binding.land7,
            binding.land5, binding.land6, binding.land4,
            binding.land2, binding.land3, binding.land1
        )
    }

    private val bindView: View
        get() {
            val layoutId =
                if (DisplayUtils.isTallScreen(context)) R.layout.whack_mole_lands_layout else R.layout.whack_mole_lands_layout_small
            // Inflating with a null parent drops the root's layout params, so the constructor's
            // addView supplies MATCH_PARENT sizing.
            return context.layoutInflater.inflate(layoutId, null)
        }

    private fun landViewAt(landId: Int): SolneRoLandView? {
        // Ids outside 1..9 give null, so showRound skips such lands instead of throwing.
        if (landId < 1 || landId > landViews.size) {
            return null
        }
        return landViews[landId - 1]
    }

    fun clearRound() {
        roundData = null
        for (landView in landViews) {
            landView.clear()
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setCallback(callback: ScoreListener): SolneRoLandsLayout {
        this.callback = callback
        return this
    }

    fun showRound(roundData: SolneRoRound) {
        this.roundData = roundData
        val lands = roundData.moleList ?: return
        for (roundLand in lands) {
            // A land whose mole type has no config is skipped; the remaining lands still start.
            val moleConfig = viewModel.findMoleConfig(roundLand.moleType) ?: continue
            val landView = landViewAt(roundLand.landID) ?: continue
            landView.setMoleCallback(this)
            landView.setRoundLand(roundLand)
            landView.setMoleConfig(moleConfig)
            landView.start()
        }
    }

    fun setHammerEnabled(enabled: Boolean) {
        // Only the hammer's sound is toggled; hit animations still run.
        binding.hammerView.setSoundEnabled(enabled)
    }

    interface ScoreListener {
        /**
         * 得分回调，表示某一个地鼠得了分
         */
        fun onGetScore(
            round: SolneRoRound,
            roundLand: SolneRoRoundLand,
            moleConfig: MoleConfig,
            scoreTime: Long
        )
    }
}
