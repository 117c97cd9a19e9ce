/*
 * Runs the action bar of a GalvaDor house screen: it picks which buttons show, wires their clicks,
 * and keeps the praise count, together-days text and red dots in step with LiveData from three
 * view models. Construction runs initViews and then observeViewModels, so the binding must already
 * be inflated. The jumpType of the common view model picks between two layouts. With 1, the
 * ornament, record, sign-in and photo buttons show and the end of the transition is tied to a
 * progress flag. With any other value, the together-days text shows and praise can be sent from
 * this bar. Click handlers read the current house value and return without effect while it is
 * null.
 */
package couple.galvador.actionbar

import app.model.RoleType
import analytics.LogHelper2
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.common.ScreenCapture
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorActionBarBinding
import common.architecture.usecase.BaseUseCase
import app.context.AppContext
import couple.CouplePraiseUI
import couple.CpMemoUI
import couple.galvador.GalvaDorCommonViewModel
import couple.galvador.GalvaDorUI
import couple.galvador.house.GalvaDorViewModel
import couple.galvador.leavemsg.GalvaDorLeaveMsgUI
import couple.widget.CalenderDialog
import app.accompany.couple.MasterInfoHelper
import app.galvador.ScheduleInfo
import app.settings.SettingsStore
import app.toast.ToastUtil
import transition.ConstraintTransitionHelper

class GalvaDorActionBarUseCase(
    binding: LayoutGalvaDorActionBarBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorActionBarBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    /**
     * Throws ClassCastException unless the owner passed in is a GalvaDorUI; dialogs and screens
     * below are started from it.
     */
    private val houseUI = viewLifecycleOwner as GalvaDorUI
    /**
     * Begun by scheduleHouseRefresh and ended by the progress flag observer, which is registered
     * only when jumpType is 1.
     */
    private val rootAnimator = ConstraintTransitionHelper()

    /**
     * Fetched on first use; initViews already touches this one through updateButtonsVisibility,
     * before any observer is added.
     */
    private val commonViewModel by lazy {
        viewModelProvider.get(GalvaDorCommonViewModel::class.java)
    }
    private val actionBarViewModel by lazy {
        viewModelProvider.get(GalvaDorActionBarViewModel::class.java)
    }
    /**
     * Taken from getInstance rather than the provider; its houseInfo, not the common one, drives
     * the leave-message red dot and is handed to the leave-message screen.
     */
    private val houseViewModel by lazy {
        GalvaDorViewModel.getInstance(viewModelStoreOwner)
    }

    init {
        initViews()
        observeViewModels()
    }

    private fun initViews() {
        bindClickListeners()
        updateButtonsVisibility()
        // Praise starts disabled until a house value reaches updatePraiseButton, which alone may
        // enable it.
        binding.btnPraise.isEnabled = false
        updateLeaveMsgRedDot()
    }

    private fun observeViewModels() {
        // getContentIfNotHandled consumes the flag, so a re-observed flag that was already handled
        // does not end the transition a second time.
        if (commonViewModel.houseInfo.jumpType == 1) {
            commonViewModel.getProgressFlag().observe(viewLifecycleOwner) { flag ->
                if (flag?.getContentIfNotHandled() == true) {
                    endAnimation()
                }
            }
        }

        // Each house value also replaces the praise click listener, because updatePraiseButton
        // sets a new one every time.
        commonViewModel.getHouseInfo2().observe(viewLifecycleOwner) {
            updatePraiseCount(it)
            updatePraiseButton(it)
            updateTogetherDays(it)
        }

        // A value already held when the view attaches belongs to an earlier view and is skipped.
        var skipHeldPraise = actionBarViewModel.praiseCount.value != null
        actionBarViewModel.praiseCount.observe(viewLifecycleOwner) {
            if (skipHeldPraise) {
                skipHeldPraise = false
                return@observe
            }
            // Later values are replies to setRoomId, so each one is shown as a completed praise.
            onPraiseSuccess(it)
        }

        commonViewModel.getTodayFlag().observe(viewLifecycleOwner) { flag ->
            if (flag?.getContentIfNotHandled() == true) {
                // The flag is consumed before this check, so a flag that arrives with no house
                // value is dropped rather than shown later.
                val house = commonViewModel.getHouseInfo2().value ?: return@observe
                val dialog = CalenderDialog()
                dialog.setCPModel(house)
                dialog.viewModel = commonViewModel
                dialog.show(houseUI, "CpCalenderDialog")
            }
        }

        // A null or already-handled flag leaves the dot as it is; it starts hidden in both
        // layouts.
        houseViewModel.getUnlockable().observe(viewLifecycleOwner) { flag ->
            val v = flag?.getContentIfNotHandled() ?: return@observe
            binding.ornamentRedDotView.visibility = if (v) View.VISIBLE else View.GONE
        }

        // The emitted value is ignored; any emission makes the red dot reread the stored setting.
        actionBarViewModel.refreshFlag.observe(viewLifecycleOwner) {
            updateLeaveMsgRedDot()
        }
    }

    private fun updateTogetherDays(schedule: ScheduleInfo) {
        // The text shows only in the jumpType 0 layout; offsetY is the day count, so an offsetY of
        // 12 is formatted into the string resource as "12".
        if (commonViewModel.houseInfo.jumpType == 0) {
            val days = AppContext.getFormattedString(
                R.string.vst_string_cp_together_day,
                schedule.offsetY.toString()
            )
            binding.tvTogetherDays.text = days
        }
    }

    private fun updateButtonsVisibility() {
        // Any jumpType other than 1, including 0, takes the else branch; INVISIBLE keeps the
        // hidden buttons' space in the layout, unlike GONE.
        if (commonViewModel.houseInfo.jumpType == 1) {
            binding.btnOrnament.visibility = View.VISIBLE
            binding.ornamentRedDotView.visibility = View.GONE
            binding.btnRecord.visibility = View.VISIBLE
            binding.btnSignIn.visibility = View.VISIBLE
            binding.btnTakePhoto.visibility = View.VISIBLE

            binding.btnPraise.visibility = View.VISIBLE
            binding.btnLeaveMsg.visibility = View.VISIBLE
            binding.tvTogetherDays.visibility = View.GONE
        } else {
            binding.btnOrnament.visibility = View.INVISIBLE
            binding.ornamentRedDotView.visibility = View.GONE
            binding.btnRecord.visibility = View.INVISIBLE
            binding.btnSignIn.visibility = View.INVISIBLE
            binding.btnTakePhoto.visibility = View.INVISIBLE

            binding.tvTogetherDays.visibility = View.VISIBLE
            binding.btnPraise.visibility = View.VISIBLE
            binding.btnLeaveMsg.visibility = View.VISIBLE

        }
    }

    private fun bindClickListeners() {
        binding.btnOrnament.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                val schedule = commonViewModel.getHouseInfo2().value ?: return
                // The second argument tells the buttons apart in the log: 2 for ornament, 3 for
                // record, 4 for photo.
                LogHelper2.logTimedEvent(schedule.timestamp, 2)

                scheduleHouseRefresh()
            }
        })

        binding.btnRecord.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                val schedule = commonViewModel.getHouseInfo2().value ?: return
                LogHelper2.logTimedEvent(schedule.timestamp, 3)
                CpMemoUI.startActivity(houseUI, schedule)
            }
        })

        binding.btnSignIn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                val schedule = commonViewModel.getHouseInfo2().value ?: return
                // Normal couples get the calendar dialog; any other category queries honor by
                // timestamp with 0L instead.
                if (schedule.category == RoleType.Normal) {
                    val dialog = CalenderDialog()
                    dialog.setCPModel(schedule)
                    dialog.viewModel = commonViewModel
                    dialog.show(houseUI, "CpCalenderDialog")
                } else {
                    MasterInfoHelper.queryHonor(schedule.timestamp, 0L)
                }
            }
        })

        binding.btnTakePhoto.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                onTakePhotoClick()
            }
        })

        binding.btnLeaveMsg.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                onLeaveMsgClick()
            }
        })
    }

    private fun updatePraiseCount(schedule: ScheduleInfo) {
        // endIndex is shown as the praise count.
        binding.tvPraiseCount.text = schedule.endIndex.toString()
    }

    private fun updatePraiseButton(schedule: ScheduleInfo) {
        // In this mode a click sends the room id to actionBarViewModel, and its praiseCount reply
        // reaches onPraiseSuccess; otherwise the click opens the praise screen for the house.
        if (commonViewModel.houseInfo.jumpType == 0) {
             if (schedule.level == 1) {
                 binding.btnPraise.isEnabled = true
                 binding.btnPraise.setOnClickListener(object : OnSingleClickListener() {
                     override fun onSingleClick(view: View) {
                         val house = commonViewModel.getHouseInfo2().value ?: return
                         actionBarViewModel.setRoomId(house.timestamp)
                     }
                 })
             } else {
                 binding.btnPraise.isEnabled = false
             }
        } else {
            binding.btnPraise.isEnabled = true
            binding.btnPraise.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val house = commonViewModel.getHouseInfo2().value ?: return
                    CouplePraiseUI.start(houseUI, house.timestamp)
                }
            })
        }
    }

    /**
     * The button stays disabled until the next house value re-enables it, which happens only while
     * level is still 1 in the jumpType 0 layout.
     */
    private fun onPraiseSuccess(praiseCount: Int) {
        binding.tvPraiseCount.text = praiseCount.toString()
        binding.btnPraise.isEnabled = false
        ToastUtil.showShortToastRes(R.string.vst_string_cp_thanks_for_praise)
    }

    private fun onTakePhotoClick() {
        val schedule = commonViewModel.getHouseInfo2().value ?: return
        LogHelper2.logTimedEvent(schedule.timestamp, 4)

        // init has to run before requestPermission, and notifyPlatformUpdate keeps that order.
        notifyPlatformUpdate(schedule)
    }

    private fun onLeaveMsgClick() {
        // The stored state is cleared before the screen opens, so the red dot is already hidden on
        // return.
        clearLeaveMsgState()

        GalvaDorLeaveMsgUI.start(houseUI, houseViewModel.houseInfo)
    }

    private fun updateLeaveMsgRedDot() {
        // Checks houseViewModel's jumpType; for other types the dot keeps whatever visibility the
        // layout gave it.
        if (houseViewModel.houseInfo.jumpType == 1) {
            val newLeaveMsgTime = SettingsStore.getGalvaDorHasNewLeaveMsg()
            // Any non-blank stored value shows the dot; a blank one hides it.
            binding.leaveMsgRedDotView.visibility = if (newLeaveMsgTime.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    private fun clearLeaveMsgState() {
        // A blank value makes isNotBlank false, so the next updateLeaveMsgRedDot hides the dot.
        SettingsStore.setGalvaDorHasNewLeaveMsg("")
        actionBarViewModel.setRefreshFlag(false)
    }

    private fun notifyPlatformUpdate(schedule: ScheduleInfo) {
        ScreenCapture.getInstance().init(houseUI)
        ScreenCapture.getInstance().requestPermission(houseUI)
    }

    private fun scheduleHouseRefresh() {
        // selectUsingDetail and the transition both start before the delayed status post.
        houseViewModel.selectUsingDetail()
        beginAnimation()
        // The status is posted 100 ms later on the main thread, after selectUsingDetail has
        // been called and the transition has begun.
        binding.root.postDelayed({ commonViewModel.postStatus(true) }, 100)
    }

    private fun beginAnimation() {
        rootAnimator.begin(binding.root)
    }

    private fun endAnimation() {
        // Reached only from the progress flag observer, which exists only when jumpType is 1.
        rootAnimator.end(binding.root)
    }
}
