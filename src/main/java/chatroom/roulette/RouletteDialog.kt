/*
 * Shows the roulette game as a full-screen dialog fragment whose screen sections are each run by a
 * separate UseCase. onCreateView inflates the binding, and onViewCreated then sets the view
 * model's visibleFlow to true and builds the use cases from that binding. onDestroyView reverses
 * both steps. On each resume the window is made transparent and full size and the back key is
 * consumed, so the dialog closes only when the view model's trigger events call
 * dismissAllowingStateLoss.
 */
package chatroom.roulette

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import chatroom.roulette.configuration.RouletteConfigUseCase
import chatroom.roulette.eliminate.RouletteEliminateUseCase
import chatroom.roulette.game.RouletteGameUseCase
import chatroom.roulette.game.bottomjoined.RouletteGameBottomUseCase
import chatroom.roulette.game.pan.RouletteGamePanUseCase
import chatroom.roulette.game.raise.RouletteGameRaiseUseCase
import chatroom.roulette.game.raisecountdown.RouletteGameRaiseCountDownUseCase
import chatroom.roulette.game.startbtn.RouletteGameStartBtnUseCase
import chatroom.roulette.start.RouletteStartUseCase
import chatroom.roulette.winner.RouletteWinnerUseCase
import cn.velmeria.pengpeng.databinding.RouletteDialogBinding
import common.architecture.usecase.UseCase
import common.widget.dialog.YWDialogFragment

/**
 * 轮盘游戏dialog
 * 在 onResume() 中调用 initWindow() 来设置 dialog 窗口样式
 * 在 onViewCreated() 中调用 initDialog() 、 initUseCase() ，
 * 并传入与该 dialog 对应的 UseCase 来初始化相关逻辑
 */
class RouletteDialog : YWDialogFragment() {

    private var _binding: RouletteDialogBinding? = null
    /**
     * require throws if the binding is read before onCreateView or after onDestroyView, so it may
     * only be used while the view exists.
     */
    private val binding: RouletteDialogBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    /**
     * Scoped to this fragment rather than its view, so the same view model survives view
     * recreation; it is created on first access.
     */
    private val rouletteViewModel: RouletteViewModel by lazy {
        ViewModelProvider(this)[RouletteViewModel::class.java]
    }

    /* use cases */
    private val useCases: MutableList<UseCase<out ViewBinding>> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 去掉 dialog 的 titleView
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        _binding = RouletteDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the flag set to true in onViewCreated, so visibleFlow is false whenever no view
        // exists.
        rouletteViewModel.visibleFlow.value = false
        _binding = null
        // Drops the use cases built on the old binding; a new view gets fresh ones from
        // initUseCase.
        useCases.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume because the dialog window is available by then; repeating it on each
        // resume applies the same values again.
        initWindow()
        initOnBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // 收到事件后关闭弹窗
        rouletteViewModel.triggerLiveData.observe(viewLifecycleOwner) {
            // getContentIfNotHandled returns null once an event has been consumed, so a
            // redelivered event does not trigger a second dismiss.
            it.getContentIfNotHandled() ?: return@observe
            // dismissAllowingStateLoss does not throw if the event arrives after the fragment
            // state has been saved.
            dismissAllowingStateLoss()
        }
        // 收到事件后关闭弹窗
        rouletteViewModel.triggerLiveDataFromFlow.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled() ?: return@observe
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the use cases are built, so they start while visibleFlow already reads true.
        rouletteViewModel.visibleFlow.value = true
        initDialog()
        initUseCase()
    }

    // 点击外部不关闭 dialog
    private fun initDialog() {
        dialog?.setCanceledOnTouchOutside(false)
    }

    // 配置 useCase
    private fun initUseCase() {
        // Every use case gets a sub-layout of the current binding, this fragment and
        // viewLifecycleOwner, so it must run after onCreateView. The list keeps them referenced
        // until onDestroyView clears it.
        useCases += listOf(
            RouletteConfigUseCase(binding.rouletteConfigLayout, this, viewLifecycleOwner),
            RouletteGameUseCase(binding.rouletteGameLayout, this, viewLifecycleOwner),
            RouletteGameStartBtnUseCase(
                binding.rouletteGameLayout.panFrame.rouletteGameStartBtn, this, viewLifecycleOwner),
            RouletteGameBottomUseCase(
                binding.rouletteGameLayout.bottomJoinedLayout, this, viewLifecycleOwner
            ),
            RouletteGamePanUseCase(binding.rouletteGameLayout.panFrame, this, viewLifecycleOwner),
            RouletteGameRaiseUseCase(
                binding.rouletteGameLayout.panFrame.rouletteGameRaiseLayout,
                this,
                viewLifecycleOwner
            ),
            RouletteGameRaiseCountDownUseCase(
                binding.rouletteGameLayout.rouletteGameRaiseCountDown,
                this,
                viewLifecycleOwner
            ),
            RouletteEliminateUseCase(
                binding.rouletteEliminateLayout,
                this,
                viewLifecycleOwner
            ) ,
            RouletteWinnerUseCase(
                binding.rouletteWinnerLayout,
                this,
                viewLifecycleOwner
            ),
            RouletteStartUseCase(
                binding.rouletteStartLayout,
                this,
                viewLifecycleOwner)
        )
    }

    // 窗口样式设置
    private fun initWindow() {
        dialog?.window?.let {
            // A transparent background removes the default dialog frame, so only the inflated
            // layout is drawn.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            initWindowLayoutParam(it)
        }
    }

    // 窗口参数配置
    private fun initWindowLayoutParam(window: Window) {
        // The modified attributes are assigned back to the window because that assignment is what
        // applies the new width and height.
        window.attributes.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = it
        }
    }


    private fun initOnBackPressed() {
        // Returning true for KEYCODE_BACK consumes both its down and up events, so the back key
        // never cancels the dialog. Outside touches are disabled too.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            when(keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // 按下了后退键
                    true
                }
                else -> false
            }
        }
    }


}
