/*
 * Dialog shown when there are not enough coins for roulette, offering a buy-coin link, an optional
 * start-without-joining choice and an exit button. newInstance puts two flags in the arguments,
 * and onResume reads them to show the start-without-joining choice only when both are true. The
 * dialog sets up its window and click listeners on each resume. It dismisses itself once the
 * roulette view model reports it is no longer visible. The binding exists only between
 * onCreateView and onDestroyView.
 */
package chatroom.roulette.dialog.lackofcoin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import chatroom.roulette.RouletteViewModel
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.databinding.DialogRouletteLackOfCoinBinding
import common.architecture.usecase.UseCase
import common.widget.dialog.YWDialogFragment
import shop.BuyCoinActUI

class RouletteLackOfCoinDialog : YWDialogFragment() {
    companion object {

        private const val EXTRA_IS_ROOM_OWNER = "EXTRA_IS_ROOM_OWNER"
        private const val EXTRA_IS_INVITE_ROULETTE = "EXTRA_IS_INVITE_ROULETTE"

        /**
         * Flags go into the arguments Bundle so updateContents can read them after the fragment is
         * recreated.
         */
        fun newInstance(isRoomOwner: Boolean, isInviteRoulette: Boolean): RouletteLackOfCoinDialog {
            val args = Bundle().apply {
                putBoolean(EXTRA_IS_ROOM_OWNER, isRoomOwner)
                putBoolean(EXTRA_IS_INVITE_ROULETTE, isInviteRoulette)
            }
            return RouletteLackOfCoinDialog().apply {
                arguments = args
            }
        }

    }

    /**
     * ViewModelProvider(this) scopes this view model to the dialog fragment itself, not to its
     * host.
     */
    private val rouletteViewModel: RouletteViewModel by lazy {
        ViewModelProvider(this)[RouletteViewModel::class.java]
    }

    private var _binding: DialogRouletteLackOfCoinBinding? = null
    /**
     * require throws IllegalArgumentException if read before onCreateView or after onDestroyView,
     * when _binding is null.
     */
    private val binding: DialogRouletteLackOfCoinBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }

    private val useCases = ArrayList<UseCase<out ViewBinding>>()

    /**
     * Run by the start-without-joining button before it dismisses; when it is null, the button
     * only dismisses.
     */
    var notJoinStartClickAction: (() -> Unit)? = null

    private fun initDialog() {
        dialog?.run {
            setCanceledOnTouchOutside(false)
        }
    }

    private fun initWindow() {
        // The window exists only once the dialog is shown, which is why this runs from onResume
        // and not onCreateView.
        dialog?.run {
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                initWindowLayoutParam(this)
            }
        }
    }

    private fun initWindowLayoutParam(window: Window) {
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        // Writing the attributes back is what makes the window apply the changed size and gravity.
        window.attributes = params
    }

    /**
     * Runs on every resume; each setOnClickListener replaces the earlier listener, so listeners
     * don't stack.
     */
    private fun setupClickActions() {
        binding.goToBuyCoinText.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // With no view context, it returns without starting the shop and the dialog stays
                // open.
                val context = v?.context ?: return
                BuyCoinActUI.startActivity(context)
                // Allowing state loss keeps the dismiss from throwing if the host state was
                // already saved.
                dismissAllowingStateLoss()
            }
        })
        binding.notJoinStartGameText.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                notJoinStartClickAction?.invoke()
                dismissAllowingStateLoss()
            }
        })
        binding.btnExit.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun updateContents() {
        // Missing arguments count as false. Example: owner true and invite false gives GONE.
        val isRoomOwnerArgs = arguments?.getBoolean(EXTRA_IS_ROOM_OWNER) ?: false
        val isInviteRouletteArgs = arguments?.getBoolean(EXTRA_IS_INVITE_ROULETTE) ?: false
        binding.notJoinStartGameText.visibility = if (isRoomOwnerArgs && isInviteRouletteArgs) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before content is attached, so the dialog has no title bar.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogRouletteLackOfCoinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cleared with the binding so nothing tied to the destroyed view remains.
        useCases.clear()
    }

    override fun onResume() {
        super.onResume()
        initWindow()
        updateContents()
        setupClickActions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // dismiss never runs on a dead view.
        rouletteViewModel.visibleLiveData.observe(viewLifecycleOwner) {
            if (!it) {
                dismissAllowingStateLoss()
            }
        }
    }

}
