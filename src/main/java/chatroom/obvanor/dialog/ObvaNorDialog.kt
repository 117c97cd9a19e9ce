/*
 * Shows a live family-versus-family battle panel and lets the user open a game or a rank list from
 * it. It observes two LiveData streams from a room view model: one carries coin totals and scores,
 * the other carries names, avatars, score rules, phase and remaining time. The phase decides the
 * view: NONE closes this dialog and any open rank dialog, READY zeroes the displays, and FIRE
 * shows the running status. A per-second timer counts the remaining time down, corrected for the
 * delay since the state was received. uiFragment must be set before viewModel is first used, which
 * happens in onViewCreated.
 */
package chatroom.obvanor.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import app.family.ScoreRule
import app.battle.BattleState
import app.toast.ToastUtil
import app.solnero.SolneRoApi
import app.context.AppContext
import app.common.VersionUtils
import family.ui.FamilyViewUtils
import app.room.TimeFormatter

import chatroom.core.RoomUI
import chatroom.obvanor.viewmodel.RoomObvaNorViewModel

import cn.velmeria.common.setOnSingleClickListener
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ObvaNorDialogBinding

import common.ui.BrowserUI
import common.widget.dialog.YWDialogFragment

import mask.helper.SecondTimer

import solnero.SolneRoActivity

class ObvaNorDialog : YWDialogFragment() {
    var _binding: ObvaNorDialogBinding? = null
    /**
     * Fails with IllegalArgumentException through require if read before onCreateView assigns
     * _binding.
     */
    val binding: ObvaNorDialogBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // The coin label shows the sum of both sides' consumed coins, so 30 and 20 display as 50.
        viewModel.statusLiveData.observe(viewLifecycleOwner) {
            it?.run {
                binding.obvaNorDialogCoin.text = (consumeCoins + peerConsumeCoins).toString()
                binding.fsbFamilySeekBar.updateScores(
                    battleScore.toFloat(),
                    peerBattleScore.toFloat()
                )
            }
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            it?.run {
                binding.fsbFamilySeekBar.setNames(familyName, peerFamilyName)
                binding.fsbFamilySeekBar.updateAvatars(familyAvatar, peerFamilyAvatar, viewModel.getRole())
                binding.fsbFamilySeekBar.bindClickIds(familyID, peerFamilyID)
                setViewInfo(scoreRules)
                // Phase is compared by its raw value, and a value matching none of the three
                // branches changes nothing here.
                when (phase) {
                    BattleState.NONE.value -> {
                        rankDialog?.dismissAllowingStateLoss()
                        dismissAllowingStateLoss()
                    }

                    BattleState.READY.value -> {
                        setViewTime(leftSeconds, recvTime)
                        setViewReady()
                    }

                    BattleState.FIRE.value -> {
                        setViewTime(leftSeconds, recvTime)
                        setViewFire()
                    }
                }


                // The game button art looks enabled only when currentFamilyId is nonzero and
                // equals familyId.
                if (viewModel.currentFamilyId != 0 && viewModel.currentFamilyId == viewModel.familyId) {
                    binding.ivObvaNorGame.setBackgroundResource(R.drawable.family_war_dialog_game)
                } else {
                    binding.ivObvaNorGame.setBackgroundResource(R.drawable.family_war_dialog_game_disable)
                }
            }
        }

        binding.ivObvaNorGame.setOnSingleClickListener({ view ->
            onClickEnterSolneRo(view)
        })
    }

    private fun onClickEnterSolneRo(view: View) {
        // The checks run in order: the user's own family first, then the FIRE phase, then a null
        // familyId, which returns without a toast.
        if (!viewModel.isSelfFamily()) {
            ToastUtil.showToastRes(R.string.vst_string_family_battle_game_cant_play)
            return
        }
        // 只有打架阶段可以进入
        if (viewModel.getWarPhase() != BattleState.FIRE) {
            ToastUtil.showToastRes(R.string.vst_string_family_battle_not_start)
            return
        }

        val battleId = viewModel.familyId ?: return

        // The context is read again when the response arrives. A failed response, missing data or
        // a null context all show the same toast.
        SolneRoApi.startFamilyBattleWhacAMole(battleId) { response ->
            val context = context
            val data = response.getObject()
            if (!response.isSuccess || data == null || context == null) {
                ToastUtil.showToastRes(R.string.solnero_mole_empty)
                return@startFamilyBattleWhacAMole
            }
            SolneRoActivity.start(
                context,
                battleId,
                data
            )
        }
    }


    private val timer: SecondTimer by lazy { SecondTimer() }
    /**
     * Seconds left to show on the next tick. setViewTime sets it and setTime lowers it by one each
     * tick.
     */
    var time: Int = 0
    /**
     * Throws a NullPointerException if uiFragment is still null on first access.
     */
    val viewModel: RoomObvaNorViewModel by lazy {
        uiFragment!!.getViewModel(RoomObvaNorViewModel::class.java)
    }
    var uiFragment: RoomUI? = null
    var rankDialog: ObvaNorRankDialog? = null

    private fun setViewFire() {
        binding.obvaNorDialogStatusTv.text = AppContext.getString(R.string.vst_string_farm_trading_last_dt)
    }

    private fun setViewInfo(list: List<ScoreRule>) {
        // At least two rules are needed and only the first two are used. With fewer, the rule
        // texts keep their previous values.
        if (list.size > 1) {
            binding.obvaNorRuleA.text = AppContext.getFormattedString(R.string.vst_string_family_war_ruleA, list[0].score.toString())
            binding.obvaNorRuleB.text = AppContext.getFormattedString(R.string.vst_string_family_war_ruleB, list[1].score.toString())
        }
    }

    private fun setViewReady() {
        binding.obvaNorDialogStatusTv.text = AppContext.getString(R.string.vst_string_family_war_prepareing)
        // READY resets coins and scores to zero, and a later status update can overwrite them.
        binding.obvaNorDialogCoin.text = "0"
        binding.fsbFamilySeekBar.updateScores(0f, 0f)
    }

    private fun setViewTime(leftSeconds: Int, receivedAt: Long) {
        // Stops any running countdown so each new state drives a single timer.
        timer.destroy()
        // Remaining seconds minus the whole seconds passed since the state was received
        val recvTime = System.currentTimeMillis()
        val startTime = receivedAt
        val duration = recvTime - startTime
        // Only whole elapsed seconds count: with leftSeconds 120 and the state received 3500 ms
        // ago, 3 seconds pass and time becomes 117.
        val time = (duration / 1000).toInt()
        this.time = leftSeconds - time
        timer.start(object : SecondTimer.Task {
            override fun run() {
                // Each tick is posted to the UI thread because setTime writes to views.
                Dispatcher.runOnUiThread { setTime() }
            }
        })
    }

    private fun setTime() {
        // With time at 1, the ticks show 1 and then 0, and the next tick finds -1 and stops the
        // timer.
        if (time < 0) {
            timer.destroy()
            return
        }
        binding.obvaNorDialogTimeTv.text = TimeFormatter.formatMinutesSeconds(time)
        time--
    }

    private fun showRankDialog() {
        // The cast assumes the host context is a FragmentActivity; a null context would throw
        // here.
        val activity = this.context as FragmentActivity
        if (activity.isFinishing || activity.isDestroyed) return
        // Only one rank dialog opens at a time, and the dismiss listener clears the reference so
        // the list can be opened again.
        if (rankDialog != null) return

        rankDialog = ObvaNorRankDialog()
        rankDialog!!.userState = viewModel.getRole()
        // The rank dialog gets the stateFlow value as it is when the dialog opens.
        rankDialog!!.obvaNorStateModel = viewModel.stateFlow.value
        rankDialog?.show(activity, "obvaNorDialog")

        rankDialog?.setOnDismissListener {
            this.rankDialog = null
        }
    }

    fun initView() {
        binding.obvaNorRoomDialogHelp.setOnClickListener {
            BrowserUI.startActivity(
                activity,
                FamilyViewUtils.getFamilyBattleUrl(),
                false,
                true,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                false
            )
        }
        binding.fObvaNorDialogClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.fObvaNorDialogRankList.setOnClickListener {
            if (viewModel.getWarPhase() != BattleState.FIRE) {
                ToastUtil.showToastRes(R.string.vst_string_family_battle_not_start)
                return@setOnClickListener
            }
            showRankDialog()
        }
        // The seek bar click follows the same FIRE-only rule as the rank list button.
        binding.fsbFamilySeekBar.cl?.setOnSingleClickListener({
            if (viewModel.getWarPhase() != BattleState.FIRE) {
                ToastUtil.showToastRes(R.string.vst_string_family_battle_not_start)
                return@setOnSingleClickListener
            }
            showRankDialog()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ObvaNorDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped in both onDetach and onDestroy.
        timer?.destroy()
    }

    override fun onDetach() {
        timer?.destroy()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both run after onCreateView, so binding is available; initListener also makes the first
        // access to viewModel.
        initView()
        initListener()
    }
}
