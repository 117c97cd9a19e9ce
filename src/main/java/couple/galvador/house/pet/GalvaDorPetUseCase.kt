package couple.galvador.house.pet

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.chatroom.RoomJoinHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorPetBinding
import common.architecture.usecase.BaseUseCase
import app.config3.ConfigKey
import couple.galvador.GalvaDorCommonViewModel
import couple.galvador.GalvaDorUI
import couple.galvador.base.GalvaDorViewModelFactory
import couple.galvador.house.GalvaDorViewModel
import app.model.JoinRoom
import pet.widget.PetHouseLayout
import app.pet.PetActions
import app.model2.PetActionRequest
import app.model2.PetProfile
import app.galvador.ScheduleInfo
import app.toast.ToastUtil

class GalvaDorPetUseCase(
    binding: LayoutGalvaDorPetBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorPetBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    /**
     * The owner must also implement GalvaDorUI. Otherwise this cast throws during construction.
     */
    private val galvaDorUI = viewModelStoreOwner as GalvaDorUI

    private val mainHandler = Handler(Looper.getMainLooper())

    private var detailAnimatorSet: AnimatorSet? = null
    private var receiveEnterAnimatorSet: AnimatorSet? = null
    private var receiveExitAnimatorSet: AnimatorSet? = null

    private var receiveHideRunnable: Runnable? = null
    private var receiveShowRunnable: Runnable? = null
    private var latestPetInfo: ScheduleInfo? = null

    private val petViewModel: GalvaDorPetViewModel by lazy {
        ViewModelProvider(
            viewModelStoreOwner, GalvaDorViewModelFactory(galvaDorUI)
        ).get(GalvaDorPetViewModel::class.java)
    }

    private val houseViewModel: GalvaDorViewModel by lazy { GalvaDorViewModel.getInstance(viewModelStoreOwner) }

    private val commonViewModel: GalvaDorCommonViewModel by lazy {
        viewModelProvider.get(GalvaDorCommonViewModel::class.java)
    }

    /**
     * Listeners and observers are registered at construction. The lazy view models are created on
     * first access.
     */
    init {
        setupClickListeners()
        observeViewModels()
    }

    private fun setupClickListeners() {
        binding.petLayout.setOnPetClickListener(object : PetHouseLayout.PetClickListener {
            override fun onInRoomClick() {
                if (petViewModel.getPetStateInfo() != null && petViewModel.getGalvaDorInfo() != null) {
                    // Only a positive index leads to a room join. Zero or negative does nothing.
                    if (petViewModel.getPetStateInfo()!!.index > 0) {
                        val joinRoom = JoinRoom(
                            petViewModel.getPetStateInfo()!!.index,
                            42,
                            petViewModel.getGalvaDorInfo()!!.kind,
                            petViewModel.getGalvaDorInfo()!!.alias
                        )
                        // The context must be an Activity here, or this cast throws.
                        RoomJoinHelper.joinRoomOnBackground(
                            context as Activity,
                            joinRoom
                        )
                    }
                }
            }

            override fun onFoodClick() {
                petViewModel.getGalvaDorInfo()?.let { petInfo ->
                    if (ActivityHelper.isActivityRunning(galvaDorUI)) {
                        // Once total has reached or passed progress, feed result 2 is shown
                        // instead of sending a feed.
                        if (petInfo.total >= petInfo.progress) {
                            binding.petLayout.showFeedResult(
                                2, petViewModel.houseInfo.otherUserId
                            )
                        } else {
                            PetActions.performPetFeed(
                                galvaDorUI, petInfo, petViewModel.houseInfo.otherUserId
                            )
                        }
                    }
                }
            }

            override fun onPetClick() {
                petViewModel.getPetStateInfo()?.let { petStateInfo ->
                    if (petViewModel.houseInfo.jumpType == 1) {
                        petViewModel.getHouse()?.let { scheduleInfo ->
                            PetActions.openPetDiaryWithCp(
                                petStateInfo.level,
                                petViewModel.houseInfo.otherUserId,
                                scheduleInfo.timestamp
                            )
                        }
                        binding.petLayout.updateUnreadMsg()
                        binding.petLayout.updateHint(
                            petStateInfo, petViewModel.getGalvaDorInfo()
                        )
                    } else {
                        if (ActivityHelper.isActivityRunning(galvaDorUI))
                            PetActions.handleActionRequest(
                                PetActionRequest(
                                    galvaDorUI,
                                    petStateInfo.level,
                                    petStateInfo.timestamp,
                                    1002,
                                    1,
                                    petViewModel.houseInfo.userId,
                                    petViewModel.houseInfo.otherUserId
                                )
                            )
                    }
                }
            }
        })

        binding.rlPetDetail.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                petViewModel.getHouse()?.let { coupleBean ->
                    val accompanyDays = ConfigKey.getIntValue(ConfigKey.CP_PET_GET_DAYS, 7)
                    val accompanyValue =
                        ConfigKey.getIntValue(ConfigKey.CP_PET_GET_ACCOMPANY_VALUE, 9999)
                    var jumpToNewPet = false
                    // With the defaults, a pageCount of 10000 and a pet level of 0 give mode 1. A
                    // missing pet state also gives mode 1, but only past the threshold.
                    if (coupleBean.pageCount >= accompanyValue) {
                        if (petViewModel.getPetStateInfo() != null) {
                            if ((petViewModel.getPetStateInfo()?.level
                                    ?: 0) <= 0
                            ) jumpToNewPet =
                                true
                        } else {
                            jumpToNewPet = true
                        }
                    }

                    PetActions.openCpStore(
                        context, coupleBean.timestamp, if (jumpToNewPet) 1 else 0
                    )

                }
            }
        })
    }

    // 处理宠物事件 (喂食、互动等)
    private fun handlePetEvent(type: Int, result: PetProfile?) {
        // Other event types are ignored.
        when (type) {
            0 -> updatePetState(result)
            1020055 -> binding.petLayout.showFeedResult(
                2, petViewModel.houseInfo.otherUserId
            )

            1020056 -> {
                ToastUtil.showToastRes(R.string.vst_string_pet_feed_traveling)
            }
        }
    }

    private fun updatePetState(result: PetProfile?) {
        val petProfile = petViewModel.getGalvaDorInfo()
        // An event for a different kind is dropped. Matching values are written into the cached
        // profile in place.
        if (petProfile == null || result == null || petProfile.kind != result.kind) return
        petProfile.total = result.total
        petProfile.progress = result.progress
        binding.petLayout.showFoodInfo(petProfile)
        binding.petLayout.showFeedResult(
            1, petViewModel.houseInfo.otherUserId
        )
    }

    private fun observeViewModels() {
        houseViewModel.getCoupleBean().observe(viewLifecycleOwner) {
            petViewModel.setHouse(it)
            // This is kept so onResume can resend the latest timestamp.
            latestPetInfo = it
            petViewModel.requestPetState(it.timestamp)
        }
        petViewModel.getCompleteLiveData().observe(viewLifecycleOwner) {
            it.content?.let {
                showPetLayout()
            }
        }

        petViewModel.getAlertLiveData().observe(viewLifecycleOwner) {
            it?.content?.let {
                stopAnimations()
            }
        }

        petViewModel.getNoPetLiveData().observe(viewLifecycleOwner) {
            it?.content?.let {
                // INVISIBLE keeps the pet layout's space, unlike GONE.
                binding.petLayout.visibility = View.INVISIBLE
                refreshPetDetail()
            }
        }
        petViewModel.getFeedLiveData().observe(viewLifecycleOwner) {
            it?.content?.let { pair ->
                handlePetEvent(pair.first, pair.second)
            }
        }
        petViewModel.getPetStateLiveData().observe(viewLifecycleOwner) {
            it.content?.let { pair ->
                binding.petLayout.updateHint(pair.first, pair.second)
            }
        }

        houseViewModel.getHasNewOrnaments().observe(viewLifecycleOwner) {
            it.content?.let { visible ->
                binding.root.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun refreshPetDetail() {
        // The detail hint only applies in state 1 with a house set. A pet above level 0 turns it
        // off instead.
        if (petViewModel.getHouse() == null || petViewModel.houseInfo.jumpType != 1) return
        petViewModel.getPetStateInfo()?.let { petInfo ->
            if (petInfo.level > 0) {
                stopAnimations()
                return
            }
        }
        startDetailAnimation()
    }

    private fun startDetailAnimation() {
        binding.rlPetDetail.visibility = View.VISIBLE
        val scaleX = ObjectAnimator.ofFloat(binding.ivPetDetail, "scaleX", 0.8f, 1f)
        val scaleY = ObjectAnimator.ofFloat(binding.ivPetDetail, "scaleY", 0.8f, 1f)
        scaleX.setRepeatCount(ValueAnimator.INFINITE)
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleY.setRepeatCount(ValueAnimator.INFINITE)
        scaleY.repeatMode = ValueAnimator.REVERSE
        // The set is built only once. Later calls only restart it when it is not running.
        if (detailAnimatorSet == null) {
            detailAnimatorSet = AnimatorSet()
            detailAnimatorSet!!.interpolator = LinearInterpolator()
            // The children repeat infinitely in reverse, so the set runs until stopAnimations
            // cancels it.
            detailAnimatorSet!!.duration = 1000
            detailAnimatorSet!!.playTogether(
                *arrayOf<Animator>(
                    scaleX,
                    scaleY
                )
            )
        }
        if (!detailAnimatorSet!!.isRunning) {
            detailAnimatorSet!!.start()
        }

        // Every call schedules another receive animation, even when the detail set was already
        // running.
        scheduleReceiveAnimation()
    }

    // 安排接收动画显示
    private fun scheduleReceiveAnimation() {
        // The task is posted on the view, so it runs on the main thread after 500 ms.
        receiveShowRunnable?.let { binding.ivPetReceive.removeCallbacks(it) }
        val showRunnable = Runnable {
            showReceiveAnimation(this)
        }
        receiveShowRunnable = showRunnable
        binding.ivPetReceive.postDelayed(showRunnable, 500)
    }

    // 显示接收动画 (缩放入场)
    private fun showReceiveAnimation(petTabUseCase: GalvaDorPetUseCase) {
        val receiveView = petTabUseCase.binding.ivPetReceive
        receiveView.visibility = View.VISIBLE
        // Scaling grows from the top edge, 102 dp from the left.
        receiveView.pivotX = ViewHelper.dp2px(
            petTabUseCase.context, 102f
        ).toFloat()
        receiveView.pivotY = 0f

        petTabUseCase.receiveEnterAnimatorSet = AnimatorSet()
        val enterScaleX = ObjectAnimator.ofFloat(receiveView, "scaleX", 0f, 1f)
        val enterScaleY = ObjectAnimator.ofFloat(receiveView, "scaleY", 0f, 1f)

        petTabUseCase.receiveEnterAnimatorSet!!.duration = 500
        petTabUseCase.receiveEnterAnimatorSet!!.interpolator = DecelerateInterpolator()
        petTabUseCase.receiveEnterAnimatorSet!!.play(enterScaleX).with(enterScaleY)
        petTabUseCase.receiveEnterAnimatorSet!!.start()

        // The hide starts 3000 ms after the 500 ms entrance. The badge stays fully shown for about
        // 2500 ms.
        val hideRunnable = Runnable {
            hideReceiveAnimation(this)
        }
        // The runnable is kept so stopAnimations can remove it before it fires.
        petTabUseCase.receiveHideRunnable?.let { petTabUseCase.mainHandler.removeCallbacks(it) }
        petTabUseCase.receiveHideRunnable = hideRunnable
        petTabUseCase.mainHandler.postDelayed(hideRunnable, 3000)
    }

    // 隐藏接收动画 (缩放退场)
    private fun hideReceiveAnimation(petTabUseCase: GalvaDorPetUseCase) {
        val receiveView = petTabUseCase.binding.ivPetReceive
        // The exit shrinks toward the top right corner, not the entrance pivot. The view stays
        // VISIBLE at scale 0.
        receiveView.pivotX = receiveView.width.toFloat()
        receiveView.pivotY = 0f

        petTabUseCase.receiveExitAnimatorSet = AnimatorSet()
        val exitScaleX = ObjectAnimator.ofFloat(receiveView, "scaleX", 1f, 0f)
        val exitScaleY = ObjectAnimator.ofFloat(receiveView, "scaleY", 1f, 0f)

        petTabUseCase.receiveExitAnimatorSet!!.duration = 500
        petTabUseCase.receiveExitAnimatorSet!!.interpolator = DecelerateInterpolator()
        petTabUseCase.receiveExitAnimatorSet!!.play(exitScaleX).with(exitScaleY)
        petTabUseCase.receiveExitAnimatorSet!!.start()
    }

    // 显示宠物布局
    private fun showPetLayout() {
        // Both pet state and profile are needed. Without either, the layout keeps its current
        // visibility.
        if (petViewModel.getPetStateInfo() == null || petViewModel.getGalvaDorInfo() == null) return
        binding.petLayout.visibility = View.VISIBLE

        // applyState is skipped until coupleBean holds a value.
        houseViewModel.getCoupleBean().value?.let { house ->
            binding.petLayout.applyState(
                petViewModel.getPetStateInfo(),
                petViewModel.getGalvaDorInfo(),
                1,
                house.timestamp
            )
        }

        if (petViewModel.houseInfo.jumpType == 1) {
            binding.petLayout.updateUnreadMsg()
        } else {
            binding.petLayout.hideUnreadMsg()
        }
    }

    // 停止所有动画
    private fun stopAnimations() {
        // Hiding comes first, so the views disappear even when no animator exists yet.
        binding.rlPetDetail.visibility = View.GONE
        binding.ivPetReceive.visibility = View.GONE

        // Only running sets are cancelled. Finished or never-started sets are left alone.
        detailAnimatorSet?.let {
            if (it.isRunning) it.cancel()
        }
        receiveEnterAnimatorSet?.let {
            if (it.isRunning) it.cancel()
        }
        receiveExitAnimatorSet?.let {
            if (it.isRunning) it.cancel()
        }

        binding.ivPetReceive.clearAnimation()
        // This drops a pending hide so it cannot play on an already hidden view.
        receiveHideRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        receiveShowRunnable?.let {
            binding.ivPetReceive.removeCallbacks(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onViewDestroy(owner: LifecycleOwner) {
        stopAnimations()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        // Nothing is sent before the first coupleBean emission.
        latestPetInfo?.let {
            petViewModel.requestPetState(it.timestamp)
        }
        // This undoes a GONE set when hasNewOrnaments reported false.
        if (binding.root.visibility == View.GONE) {
            binding.root.visibility = View.VISIBLE
        }
    }
}
