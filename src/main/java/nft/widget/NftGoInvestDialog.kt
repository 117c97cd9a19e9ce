/*
 * Shows a popup that cannot be cancelled, telling the user they lack coins and offering two
 * buttons: exit, or go to the coin purchase screen. The companion show creates the popup. onCreate
 * sets the style and onCreateView inflates the binding. onViewCreated then clears the window
 * background and calls initViews, which needs the binding to exist already.
 */
package nft.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogRouletteLackOfCoinBinding
import common.widget.dialog.YWDialogFragment
import shop.BuyCoinActUI

/**
 * 金币不足弹窗，引导去购买金币
 */
class NftGoInvestDialog : YWDialogFragment() {

    private var _binding: DialogRouletteLackOfCoinBinding? = null

    /**
     * Non-null view of _binding. Reading it before onCreateView has inflated the layout fails the
     * require with IllegalArgumentException.
     */
    private val binding: DialogRouletteLackOfCoinBinding
        get() {
            val value = _binding
            require(value != null)
            return value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle only affects the dialog if it is called before the dialog window is created, so
        // it runs here, ahead of onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogRouletteLackOfCoinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only the inflated layout visible, in place of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initViews()
    }


    private fun initViews() {
        binding.btnExit.setOnSingleClickListener({
            dismissAllowingStateLoss()
        })
        binding.goToBuyCoinText.setOnSingleClickListener({
            BuyCoinActUI.startActivity(binding.root.context)
            // The dismiss runs after the purchase screen is launched. The state-loss variant does
            // not throw if the host's state was already saved.
            dismissAllowingStateLoss()
        })
        binding.notJoinStartGameText.visibility = View.INVISIBLE

        // With cancelable off, the back key and taps outside do nothing, so only btnExit and
        // goToBuyCoinText close the popup.
        isCancelable = false
    }

    companion object {

        fun show(context: FragmentActivity) {
            val dialog = NftGoInvestDialog()
            dialog.show(context, NftGoInvestDialog::class.java.canonicalName)
        }
    }
}
