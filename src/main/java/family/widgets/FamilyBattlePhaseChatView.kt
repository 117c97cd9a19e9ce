/*
 * Shows an animated banner for the current family battle phase inside family chat, driven by a
 * MasterFamilyViewModel. Each non-null phase response is stored and mapped by setPhase to
 * showNone, showReady or showPk. Those methods record the phase, load the matching drawable and
 * switch visibility. bindViewModel also installs a click handler that reads the latest phase and
 * family from the view model at click time. For a member, the handler asks ObvaNorManager to join
 * the family's room, flagging Patriarch and DeputyChief as managers.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.family2.getMyRole
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.extend.cancelClickListener
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.IViewBindViewModel
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FamilyBattlePhaseViewBinding
import obvanor.ObvaNorManager
import family.model.FamilyBattlePhase
import family.model.FamilyBattlePhaseResponse
import family.model.FamilyRole
import family.viewmodel.MasterFamilyViewModel
import app.image2.ImageLoader2

/**
 * [家族阶段显示(家族内部聊天)]
 */
class FamilyBattlePhaseChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IViewBindViewModel {

    /**
     * The inflated layout fills this FrameLayout through MATCH_PARENT (-1) on both axes.
     */
    private val binding = FamilyBattlePhaseViewBinding.inflate(context.layoutInflater).apply {
        addView(root, -1, -1)
    }

    /**
     * 阶段信息
     */
    private var response = FamilyBattlePhaseResponse()

    /**
     * Set on each click to the family id, or 0 when the view model has no family, then used as the
     * room to join.
     */
    private var roomId = 0

    /**
     * 当前阶段
     */
    private var phase = FamilyBattlePhase.None

    private fun onResponseChanged(response: FamilyBattlePhaseResponse?) {
        // A null response leaves the current phase and banner unchanged.
        response ?: return
        this.response = response
        setPhase(response.phaseEnum)
    }

    /**
     * 跟新房间信息
     */
    private fun updateRoom(model: MasterFamilyViewModel) {
        // 没有阶段不需要匹配房间
        val response = model.getPhaseLive().value ?: return
        val phaseEnum = response.phaseEnum
        // A None phase means no battle room exists, so the click does nothing.
        if (phaseEnum == FamilyBattlePhase.None) {
            return
        }

        val family = model.getFamilyLive().value
        // If the family is null, roomId becomes 0, and the membership check below then skips the
        // join.
        roomId = family?.familyID ?: 0

        // The join happens only when isMember() returns exactly 1.
        if (family != null && family.isMember() == 1) {
            // The manager flag is true only for Patriarch or DeputyChief.
            val isManager = family.getMyRole() in arrayOf(FamilyRole.Patriarch, FamilyRole.DeputyChief)
            ObvaNorManager.joinRoomFetchBattlePhase(roomId, context, isManager)
        }
    }

    override fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel) {
        if (viewModel !is MasterFamilyViewModel) return
        viewModel.getPhaseLive().observe(lifecycleOwner) { onResponseChanged(it) }
        // The listener ignores the phase argument and re-reads the view model on each click, so it
        // acts on the latest data.
        setPhaseClickListener(object : PhaseClickListener {
            override fun onPhaseClick(phase: FamilyBattlePhase) {
                updateRoom(viewModel)
            }
        })
    }

    /**
     * 设置当前需要显示的阶段
     * @param phase 阶段枚举
     */
    fun setPhase(phase: FamilyBattlePhase): FamilyBattlePhaseChatView {
        // Phase values other than these three are ignored, leaving the current banner as it is.
        when (phase) {
            FamilyBattlePhase.None -> showNone()
            FamilyBattlePhase.Ready -> showReady()
            FamilyBattlePhase.PK -> showPk()
            else -> {}
        }
        return this
    }

    fun interface PhaseClickListener {
        /**
         * 阶段点击监听
         * @param phase 阶段枚举
         */
        fun onPhaseClick(phase: FamilyBattlePhase)
    }

    fun setPhaseClickListener(listener: PhaseClickListener?): FamilyBattlePhaseChatView {
        // A non-null listener puts a single-click handler on this whole view that passes the phase
        // held at click time. A null listener removes any handler.
        listener?.let { setOnSingleClickListener({ listener.onPhaseClick(phase) }) } ?: cancelClickListener()
        return this
    }

    /**
     * 显示无PK类型
     */
    fun showNone(): FamilyBattlePhaseChatView {
        phase = FamilyBattlePhase.None
        // GONE hides the banner and removes its layout space, and no image is loaded.
        visibility = GONE
        return this
    }

    /**
     * 显示PK战
     */
    fun showPk(): FamilyBattlePhaseChatView {
        phase = FamilyBattlePhase.PK
        // The chat-room PK drawable animates automatically and is stretched (FIT_XY) to fill
        // phaseView.
        ImageLoader2.displayer().displayResourceFresco(R.drawable.ic_family_battle_phase_room_pk, binding.phaseView, DisplayOptions().apply {
            autoPlayAnimation = true
            scaleType = DisplayScaleType.FIT_XY
        })
        visibility = VISIBLE
        return this
    }

    /**
     * 显示准备阶段
     */
    fun showReady(): FamilyBattlePhaseChatView {
        phase = FamilyBattlePhase.Ready
        // The chat-room ready drawable uses the same autoplay and stretch options as the PK
        // banner.
        ImageLoader2.displayer().displayResourceFresco(R.drawable.ic_family_battle_phase_room_ready, binding.phaseView, DisplayOptions().apply {
            autoPlayAnimation = true
            scaleType = DisplayScaleType.FIT_XY
        })
        visibility = VISIBLE
        return this
    }

}
