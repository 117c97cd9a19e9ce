/*
 * Shows the dice game as a full-screen dialog anchored to the bottom of the screen, and closes it
 * when the view model's roll event delivers content. Once the layout is inflated, parts of the
 * binding are handed to six use cases, and the content is shrunk if the screen is smaller than the
 * design size. Window setup (transparent background, full size, back key swallowed) waits until
 * onResume, once the dialog window exists.
 */
package chatroom.rolldice

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import chatroom.rolldice.usecase.RollDiceBoxUseCase
import chatroom.rolldice.usecase.RollDiceGameUseCase
import chatroom.rolldice.usecase.RollDiceHeadUseCase
import chatroom.rolldice.usecase.RollDiceHistoryUseCase
import chatroom.rolldice.usecase.RollDiceRankingUseCase
import chatroom.rolldice.usecase.RollDiceTableUseCase
import chatroom.rolldice.viewmodel.RollDiceViewModel
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.RollDiceDialogBinding
import common.architecture.usecase.UseCase
import common.widget.dialog.YWDialogFragment
import app.display2.DisplayUtils

class RollDiceDialog : YWDialogFragment() {

    /**
     * Set in onCreateView. The binding getter throws IllegalArgumentException through require if
     * it is read before then.
     */
    private var _binding: RollDiceDialogBinding? = null
    private val binding: RollDiceDialogBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    /**
     * Created on first access, which is the observer set up in onStart, and scoped to this
     * fragment through ViewModelProvider(this).
     */
    private val rollDiceViewModel by lazy {
        ViewModelProvider(this)[RollDiceViewModel::class.java]
    }

    /**
     * All [UseCase]s used.
     */
    private val useCases = mutableListOf<UseCase<out ViewBinding>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the style is already in place when the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RollDiceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        initOnBackPressed()
        initWindow()
    }

    override fun onStart() {
        // Any exception from super.onStart is discarded, and the roll observer below is still
        // registered.
        try {
            super.onStart()
        } catch (_: Exception) {
        }
        rollDiceViewModel.rollEvent.observe(viewLifecycleOwner) {
            // A null result leaves the dialog open. Otherwise it is dismissed, with state loss
            // allowed, so this also works after the state has been saved.
            it.getContentIfNotHandled() ?: return@observe
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls read the binding, so they must run after onCreateView has inflated it.
        initDialogSize()
        initUseCase()
    }

    /**
     * 屏蔽手机：返回键
     */
    private fun initOnBackPressed() {
        // The listener returns true only for the back key, which consumes it so the dialog stays
        // open. Every other key returns false and is passed on.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun show(activity: FragmentActivity?, tag: String?) {
        super.show(activity, tag)
    }

    /**
     * 初始化窗口.
     */
    private fun initWindow() {
        // Before the dialog exists the window is null, and let skips all of this.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            initWindowLayoutParam(it)
        }
    }

    /**
     * 设置 Window Layout 基本属性
     */
    private fun initWindowLayoutParam(window: Window) {
        // The attributes are assigned back to the window so that the changed width, height and
        // gravity take effect.
        window.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
        }
    }

    private fun initDialogSize() {
        val rl_roll_dice = binding.rlRollDice
        val designHeight = dimensPo(R.dimen.dp_692)
        val designWidth = dimensPo(R.dimen.dp_350)
        val left = dimensPo(cn.velmeria.lmkit.R.dimen.dp_40)//2边各20dp
        val topAndBottom =
            dimensPo(cn.velmeria.lmkit.R.dimen.dp_40) + DisplayUtils.getStatusBarHeight(context)
        rl_roll_dice.let {
            // The design size is compared with the screen minus margins. For example, 300
            // available against 350 design gives about 0.857 for width, and 700 against 692 gives
            // about 1.01 for height. The smaller value, 0.857, is below 1, so both axes shrink by
            // it. The view is never scaled up.
            val scaleWidth = (DisplayUtils.getScreenWidth(context) - left) / designWidth.toFloat()
            val scaleHeight =
                (DisplayUtils.getScreenHeight(context) - topAndBottom) / designHeight.toFloat()
            val scale = scaleWidth.coerceAtMost(scaleHeight)
            if (scale < 1) {
                val rlDiceView = binding.rlRollDice.findViewById<RelativeLayout>(R.id.rl_roll_dice)
                rlDiceView.scaleX = scale
                rlDiceView.scaleY = scale
            }
        }
    }

    private fun initUseCase() {
        // Throws ClassCastException if the context is not a FragmentActivity.
        val activity = context as FragmentActivity
        useCases += listOf(
            RollDiceHeadUseCase(binding.gameRollDiceHead, this, this.viewLifecycleOwner),
            RollDiceTableUseCase(
                activity,
                binding.gameRollDiceTable,
                this,
                this.viewLifecycleOwner
            ),
            RollDiceGameUseCase(activity, binding, this, this.viewLifecycleOwner),
            RollDiceHistoryUseCase(activity, binding, this, this.viewLifecycleOwner),
            RollDiceRankingUseCase(activity, binding, this, this.viewLifecycleOwner),
            RollDiceBoxUseCase(activity, binding, this, this.viewLifecycleOwner)
        )
    }
}
