/*
 * Ties the room's family-battle icon to a view model that is looked up through the room UI.
 * Construction first finds the icon and wires its click, then subscribes to two LiveData streams
 * tied to the room's view lifecycle. State updates publish the view model's role to
 * ObvaNorManager, keep the family id and restart the icon's countdown, while score updates move
 * the icon's guideline. A click opens the dialog, and the obvaNorDialog field allows only one at a
 * time until it is dismissed.
 */
package app.chatroom.presenter

import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.chatroom.EventQueue
import app.family.FamilyBattleSituation
import chatroom.core.BaseRoomUI
import chatroom.core.RoomUI
import chatroom.obvanor.dialog.ObvaNorDialog
import chatroom.obvanor.model.ObvaNorStateModel
import chatroom.obvanor.viewmodel.RoomObvaNorViewModel
import chatroom.obvanor.widget.ObvaNorRoomIconView
import cn.velmeria.pengpeng.R
import common.ui.BasePresenter
import common.ui.PresenterContainer
import common.ui.PresenterPage
import obvanor.ObvaNorManager
import app.util.DensityUtil

class ObvaNorRoomPresenter(pc: BaseRoomUI<PresenterPage<PresenterContainer>, ViewDataBinding>) :
    BasePresenter<BaseRoomUI<PresenterPage<PresenterContainer>, ViewDataBinding>>(pc) {


    val roomUI: BaseRoomUI<PresenterPage<PresenterContainer>, ViewDataBinding> = pc
    private var obvaNorDialog: ObvaNorDialog? = null
    private var obvaNorIconView: ObvaNorRoomIconView? = null

    /**
     * Resolved lazily, on first use inside observeViewModel during construction.
     */
    val viewModel: RoomObvaNorViewModel by lazy {
        roomUI.getViewModel((RoomObvaNorViewModel::class.java))
    }

    init {
        // The observers call into obvaNorIconView, so the view is looked up before they are
        // registered.
        initIconView()

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.stateLiveData.observe(this.roomUI.getViewLifecycleOwner(), Observer{
            onObvaNorStateChanged(it)
        })
        viewModel.statusLiveData.observe(this.roomUI.getViewLifecycleOwner(), Observer{
            onIconStateChanged(it)
        })
    }

    private fun onObvaNorStateChanged(it: ObvaNorStateModel?) {
        // Runs even when the state is null, so the manager's phase follows the view model's role
        // on every emission.
        ObvaNorManager.phaseFlow.value = viewModel.getRole()
        // A missing state or an id of zero or less keeps the previously stored family id.
        if (it != null && it.currentFamilyID > 0) {
            viewModel.currentFamilyId = it.currentFamilyID
        }
        this.updateWarStatus(it)
    }

    private fun onIconStateChanged(it: FamilyBattleSituation?) {
        if (it != null) {
            obvaNorIconView?.updateGuidelinePercent(it.battleScore.toFloat(), it.peerBattleScore.toFloat())
        }
    }

    private fun updateWarStatus(it: ObvaNorStateModel?) {
        if (it == null) {
            return
        }
        obvaNorIconView?.setWarStatus(it.phase)
        // Subtracts the whole seconds elapsed since the state was received, e.g. leftSeconds 120
        // received 30 500 ms ago gives 120 - 30 = 90; the result can go negative and is passed on
        // unchanged.
        val leftSeconds = it.leftSeconds - ((System.currentTimeMillis() - it.recvTime) / 1000).toInt()
        obvaNorIconView?.startCountdown(leftSeconds)
    }

    private fun onIconClicked(il: View) {
        showObvaNorDialog()
    }

    private fun showObvaNorDialog() {
        val activity = obvaNorIconView?.context as FragmentActivity?
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val obvaNorDialog = this.obvaNorDialog
        // A non-null field means a dialog from an earlier click has not been dismissed yet.
        if (obvaNorDialog != null) {
            // 已经有弹窗
            return
        }
        ObvaNorDialog().also {
            this.obvaNorDialog = it
            // The cast throws if the room UI is not a RoomUI.
            it.uiFragment = this.roomUI as RoomUI
        }
        this.obvaNorDialog?.show((this.obvaNorIconView?.context as FragmentActivity), "obvaNorDialog")
        // Clearing the field on dismiss is what lets the next click open a new dialog.
        this.obvaNorDialog?.setOnDismissListener { di ->
            onDialogDismissed(di) }
    }

    private fun onDialogDismissed(di: DialogInterface) {
        this.obvaNorDialog = null
    }

    fun initIconView() {
        // If the layout has no such view, the field stays null and every later call on it is
        // skipped through safe calls.
        this.obvaNorIconView = findViewById(R.id.room_family_war_iv) as ObvaNorRoomIconView?
        this.obvaNorIconView?.setOnClickListener {
            onIconClicked(
                it
            ) }
    }

    /**
     * Sets the icon's bottom margin to 0 dp with a permanent tab and -20 dp without one; the cast
     * requires the icon to sit in a RelativeLayout.
     */
    fun setIconBottomMargin(hasPermanentTab: Boolean) {
        if (this.obvaNorIconView != null) {
            val lp = obvaNorIconView!!.getLayoutParams();
            val rlLp = lp as RelativeLayout.LayoutParams
            if (hasPermanentTab) {
                rlLp.bottomMargin = DensityUtil.dip2px(this.obvaNorIconView!!.context, 0.0f)
            } else {
                rlLp.bottomMargin = DensityUtil.dip2px(this.obvaNorIconView!!.context, -20.0f)
            }
            this.obvaNorIconView!!.setLayoutParams(rlLp)
        }
    }

    override fun onResume() {
        super.onResume()
        // The event queue is emptied every time this presenter resumes.
        EventQueue.clear()
    }
}
