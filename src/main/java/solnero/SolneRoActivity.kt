/*
 * Runs one timed whack-a-mole game session: it reads a start response and family id from the
 * launching intent, hands them to SolneRoViewModel, and redraws the screen as the model's LiveData
 * change. The game state moves the screen from clouds to a prepare countdown to play, where a
 * scoreboard countdown runs and rounds are shown one after another on a handler timer. Hits
 * reported by the lands layout and the end of the countdown go back to the view model. The end
 * response then shows a score dialog whose confirm closes the screen, and the handler and the
 * forever-observers are torn down in onDestroy.
 */
package solnero

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.api.HttpResult
import app.display2.DisplayUtils
import app.log.Log2
import app.settings.AppSettings
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivitySolneroBinding
import common.ui.BaseActivity
import player2.PlayerState
import handler.WeakHandler
import solnero.dialogs.SolneRoAlertDialog
import solnero.dialogs.SolneRoGameScoreDialog
import solnero.models.MoleConfig
import solnero.models.SolneRoEndReason
import solnero.models.SolneRoEndResponse
import solnero.models.SolneRoRound
import solnero.models.SolneRoRoundLand
import solnero.models.SolneRoStartResponse
import solnero.viewmodel.SolneRoViewModel
import solnero.widgets.SolneRoLandsLayout
import solnero.widgets.SolneRoPrepareView
import solnero.widgets.SolneRoScoreboard

/**
 * The lands layout calls onGetScore for each hit, and the scoreboard calls onGameCountDownEnd when
 * its timer runs out; both are wired up in onInitView.
 */
class SolneRoActivity : BaseActivity(), SolneRoLandsLayout.ScoreListener, SolneRoScoreboard.CountdownListener {

    companion object {
        private const val TAG = "SolneRoActivity"
        const val REQUEST_CODE = 0x01

        /**
         * The keys "userId" and "key_data" must match the ones onCreate reads back, or the screen
         * finishes straight away.
         */
        fun start(ctx: Context, familyID: Int, data: SolneRoStartResponse) {
            val intent = Intent(ctx, SolneRoActivity::class.java)
            intent.putExtra("userId", familyID)
            intent.putExtra("key_data", data)
            ctx.startActivity(intent)
        }
    }

    private val viewModel: SolneRoViewModel by lazy {
        ViewModelProvider(this)[SolneRoViewModel::class.java]
    }

    private val weakHandler: WeakHandler by lazy { WeakHandler() }
    private lateinit var binding: ActivitySolneroBinding
    private var userQuitDialog: SolneRoAlertDialog? = null

    /**
     * Pending round callbacks are dropped so none fires after destruction, and the four
     * forever-observers are removed because observeForever registrations do not end with the
     * lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
        weakHandler.removeCallbacksAndMessages(null)
        unbindObserve()
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivitySolneroBinding.bind(contentView)
    }

    override fun onInitView() {
        super.onInitView()
        updateSoundState()
        binding.background.setImageResource(getBackground())
        binding.quitBtn.setOnSingleClickListener({ onUserClickQuit() })
        binding.soundBtn.setOnSingleClickListener({
            // The stored flag is flipped first, so updateSoundState reads the new value when it
            // redraws the icon and the hammer setting.
            AppSettings.setSolneroKeyEnableSound(!AppSettings.isSolneroKeyEnableSound())
            updateSoundState()
        })

        // The game moves into play only when the prepare animation reports completion.
        binding.prepareView.setCompletionListener(object : SolneRoPrepareView.CompletionListener {
            override fun onCompleted() = viewModel.startPlaying()
        })

        binding.scoreboard.setListener(this)

        binding.lands.setCallback(this)
        binding.lands.setViewModel(viewModel)
    }

    @DrawableRes
    private fun getBackground(): Int {
        return if (DisplayUtils.isTallScreen(this)) {
            R.drawable.bg_whack_mole_2x1
        } else {
            R.drawable.bg_whack_mole_16x9
        }
    }

    /**
     * Back is consumed (true) so it opens the quit confirmation instead of closing the screen
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onUserClickQuit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    /**
     * Every exit path reports RESULT_OK, including the early exit on bad intent data.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_solnero)

        // A missing id reads as 0 and fails the familyID > 0 check, so the screen finishes with an
        // error log.
        val familyID = intent?.getIntExtra("userId", 0) ?: 0
        val gameData = intent?.getParcelableExtra<SolneRoStartResponse>("key_data")
        if (familyID > 0 && gameData != null) {
            viewModel.startGame(familyID, gameData)
        } else {
            Log2.error(TAG, "data error! familyID:${familyID}, gameData is null:${gameData == null}")
            finish()
        }
        bindObserve()
    }

    /**
     * Four sources use observeForever and must be removed in unbindObserve, while the score uses
     * the activity lifecycle and is removed on its own; prepareGame runs only after every observer
     * is attached.
     */
    private fun bindObserve() {
        with(viewModel) {
            getGameData().observeForever(gameDataObserve)
            getGameState().observeForever(gameStateObserve)
            getCurrentRound().observeForever(currentRoundObserve)
            getEndResponse().observeForever(endResponseObserve)

            getScoreLive().observe(this@SolneRoActivity) {
                binding.scoreboard.setCurrentScore(it)
            }

            prepareGame()
        }
    }

    private val gameDataObserve = Observer<SolneRoStartResponse> {
        binding.scoreboard.setRemainingMillis(it.totalDT)
    }

    private val gameStateObserve = Observer<PlayerState> {
        Log2.debug(TAG, "game state changed: ${it.name}")
        when (it) {
            PlayerState.WaitStart -> {
                binding.cloudView.showClouds()
            }

            PlayerState.Prepare -> {
                binding.prepareView.start()
            }

            PlayerState.Playing -> {
                // The countdown uses the same totalDT that gameDataObserve first showed as the
                // remaining time.
                binding.scoreboard.startCountdownMillis(viewModel.requireGameData().totalDT)
            }

            // Both end states cancel any scheduled round, stop the countdown and clear the board,
            // so no further nextRound call is posted.
            PlayerState.Completed,
            PlayerState.End -> {
                weakHandler.removeCallbacksAndMessages(null)
                binding.scoreboard.cancel()
                binding.lands.clearRound()
            }

            else -> {}
        }
    }

    /**
     * Each round number shows its round and schedules clear-then-nextRound after everyRoundDT.
     * With everyRoundDT = 3000, round 1 stays up for 3 s, then the next number triggers this
     * observer again. The chain stops when the state leaves Playing or a round is not found.
     */
    private val currentRoundObserve = Observer<Int> {
        if (viewModel.isState(PlayerState.Playing)) {
            Log2.debug(TAG, "start round $it")
            val round = viewModel.findRound(it)
            if (round != null) {
                binding.lands.showRound(round)
                weakHandler.postDelayed({
                    binding.lands.clearRound()
                    viewModel.nextRound()
                }, viewModel.requireGameData().everyRoundDT)
            }
        }
    }

    private val endResponseObserve = Observer<HttpResult<SolneRoEndResponse>?> {
        if (viewModel.isGameOver()) {
            // A null result or a null object yields a score of 0, so the dialog still appears.
            val score = it?.`object`?.gameScore ?: 0
            Log2.debug(TAG, "game over response callback gameScore=$score")
            // The quit confirmation is dismissed first so it does not stay stacked under the score
            // dialog.
            hideUserQuitDialogIfShow()
            SolneRoGameScoreDialog.newInstance(score).setOnDialogConfirmCallback {
                finish()
            }.show(this@SolneRoActivity, TAG)
        }
    }

    private fun hideUserQuitDialogIfShow() {
        userQuitDialog?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    private fun onUserClickQuit() {
        val dialog = SolneRoAlertDialog()
        dialog.setOnDialogConfirmCallback {
            // The game is ended with UserQuit only if it is not already over, which avoids a
            // second end call after the natural finish.
            if (!viewModel.isGameOver()) {
                // 直接从 Activity 直接退出的逻辑，并未进行 EndGame，这里进行一次
                viewModel.finishGame(SolneRoEndReason.UserQuit)
            }
            finish()
        }
        dialog.show(this, TAG)
        userQuitDialog = dialog
    }

    private fun unbindObserve() {
        with(viewModel) {
            getGameData().removeObserver(gameDataObserve)
            getGameState().removeObserver(gameStateObserve)
            getCurrentRound().removeObserver(currentRoundObserve)
            getEndResponse().removeObserver(endResponseObserve)
        }
    }

    private fun updateSoundState() {
        val enable = AppSettings.isSolneroKeyEnableSound()
        // Sound off also disables the hammer on the lands layout, not just the icon.
        if (enable) {
            binding.lands.setHammerEnabled(true)
            binding.soundBtn.setImageResource(R.drawable.ic_solnero_sound)
        } else {
            binding.lands.setHammerEnabled(false)
            binding.soundBtn.setImageResource(R.drawable.ic_solnero_sound_disable)
        }
    }

    // region 游戏过程回调事件
    override fun onGetScore(roundData: SolneRoRound, roundLand: SolneRoRoundLand, moleConfig: MoleConfig, hitTime: Long) {
        viewModel.recordHit(roundData, roundLand, moleConfig, hitTime)
    }

    override fun onGameCountDownEnd() {
        // The game is not ended again if it is already over, such as after a confirmed user quit.
        if (viewModel.isGameOver()) {
            return
        }
        viewModel.finishGame(SolneRoEndReason.Normal)
    }
    // endregion
}
