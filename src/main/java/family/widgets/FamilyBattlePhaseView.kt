/*
 * Shows an animated family battle phase banner on the main family screen, driven by a
 * FamilyViewModel's battlePhaseLiveData. Each non-null response is mapped by setPhase to showNone,
 * showReady or showPk, which record the phase, load the matching drawable and toggle visibility.
 * bindViewModel installs a click handler that reads the latest response at click time. If the
 * response has a valid room, the handler enters that room directly. Otherwise it asks
 * ObvaNorManager to fetch the battle phase and join through the family id, or it shows a "no room"
 * toast when there is no family.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.family2.getMyRole
import app.toast.ToastUtil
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
import family.viewmodel.FamilyViewModel
import app.image2.ImageLoader2

/**
 * [家族阶段显示（主界面）]
 */
class FamilyBattlePhaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IViewBindViewModel {

    /**
     * The inflated layout fills this FrameLayout through MATCH_PARENT (-1) on both axes.
     */
    private val binding = FamilyBattlePhaseViewBinding.inflate(context.layoutInflater).apply {
        addView(root, -1, -1)
    }

    /**
     * 当前阶段
     */
    private var phase = FamilyBattlePhase.None

    private fun onResponseChanged(response: FamilyBattlePhaseResponse?) {
        // A null response leaves the current phase and banner unchanged.
        response ?: return
        setPhase(response.phaseEnum)
    }

    /**
     * 跟新房间信息
     */
    private fun updateRoom(model: FamilyViewModel) {
        // 没有阶段不需要匹配房间
        val response = model.battlePhaseLiveData.value ?: return
        val phaseEnum = response.phaseEnum
        // A None phase means there is no room to enter, so the click does nothing.
        if (phaseEnum == FamilyBattlePhase.None) {
            return
        }

        val family = model.currentFamily
        // The validity check decides between the three branches below.
        val isValidRoom = response.isValidRoom()
        // 有房间号的,直接进入就行了
        if (isValidRoom) {
            // The family id falls back to 0 when there is no current family, and the manager flag
            // is always false on this path.
            ObvaNorManager.enterBattleRoom(response.roomID, context, family?.familyID ?: 0, false)
        } else if (!response.isValidRoom() && family != null) {
            // 没有房间信息的, 先获取房间信息
            val isManager = model.isInFamily() && family.getMyRole() in arrayOf(FamilyRole.Patriarch, FamilyRole.DeputyChief)
            ObvaNorManager.joinRoomFetchBattlePhase(family.familyID, context, isManager)
        } else {
            // This branch is reached only when the room is invalid and currentFamily is null.
            ToastUtil.showToastRes(R.string.vst_string_family_battle_none_room)
        }
    }

    override fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel) {
        if (viewModel !is FamilyViewModel) return
        viewModel.battlePhaseLiveData.observe(lifecycleOwner) { onResponseChanged(it) }
        // The listener ignores the phase argument and re-reads the view model on each click.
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
    fun setPhase(phase: FamilyBattlePhase): FamilyBattlePhaseView {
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

    fun setPhaseClickListener(listener: PhaseClickListener?): FamilyBattlePhaseView {
        // A non-null listener puts a single-click handler on this whole view that passes the phase
        // held at click time. A null listener removes any handler.
        listener?.let { setOnSingleClickListener({ listener.onPhaseClick(phase) }) } ?: cancelClickListener()
        return this
    }

    /**
     * 显示无PK类型
     */
    fun showNone(): FamilyBattlePhaseView {
        phase = FamilyBattlePhase.None
        // GONE hides the banner and removes its layout space.
        visibility = GONE
        return this
    }

    /**
     * 显示PK战
     */
    fun showPk(): FamilyBattlePhaseView {
        phase = FamilyBattlePhase.PK
        // This uses the main-screen PK drawable, which animates automatically and is stretched
        // (FIT_XY) over phaseView.
        ImageLoader2.displayer().displayResourceFresco(R.drawable.ic_family_battle_phase_pk, binding.phaseView, DisplayOptions().apply {
            autoPlayAnimation = true
            scaleType = DisplayScaleType.FIT_XY
        })
        visibility = VISIBLE
        return this
    }

    /**
     * 显示预备阶段
     */
    fun showReady(): FamilyBattlePhaseView {
        phase = FamilyBattlePhase.Ready
        // This uses the main-screen ready drawable with the same autoplay and stretch options as
        // the PK banner.
        ImageLoader2.displayer().displayResourceFresco(R.drawable.ic_family_battle_phase_ready, binding.phaseView, DisplayOptions().apply {
            autoPlayAnimation = true
            scaleType = DisplayScaleType.FIT_XY
        })
        visibility = VISIBLE
        return this
    }

}
