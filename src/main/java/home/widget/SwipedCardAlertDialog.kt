/*
 * A dialog fragment that shows a centred, dimmed card with a coin cost read from config, and
 * confirm and close buttons that both dismiss it. The view binding exists only from onCreateView
 * to onDestroyView. onStart styles the window, and onViewCreated fills in the cost text.
 */
package home.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.context.AppContext
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SwipedCardAlertDialogBinding
import common.widget.dialog.YWDialogFragment
import app.config3.ConfigKey
import java.util.Locale

class SwipedCardAlertDialog : YWDialogFragment() {

    interface ConfirmListener

    private var _binding: SwipedCardAlertDialogBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if binding is read before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)

    private var confirmListener: ConfirmListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwipedCardAlertDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field after super drops the reference to the destroyed views, so later
        // reads of binding fail at once instead of touching stale views.
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // The window is styled in onStart because the dialog and its window exist by then.
        // dialog!! throws if the fragment has no dialog.
        dialog!!.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Full width with content height. The transparent background lets the layout's own
            // shape show through.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val attributes = window.attributes
            attributes.dimAmount = 0.5f
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes

            val dp12 = dimensPs(R.dimen.dp_12)
            val dp100 = dimensPs(R.dimen.dp_100)
            // The bottom padding of dp_100 against a top padding of zero lifts the centred card
            // above the middle of the screen.
            window.decorView.setPadding(dp12, 0, dp12, dp100)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 5 is passed as the fallback value. The same number fills both the title format and the
        // button label.
        val confirmCost = ConfigKey.getIntValue(ConfigKey.MEET_RESTORE_SWIPED_CARD_COST_COINS, 5)
        // Locale.ENGLISH fixes the number formatting regardless of device locale, so a cost of 5
        // is written with ASCII digits.
        binding.tvTitle1.text = String.format(
            locale = Locale.ENGLISH,
            AppContext.getString(R.string.vst_string_meet_cost_tip),
            confirmCost
        )

        binding.btnConfirm.setOnClickListener {
            // dismissAllowingStateLoss still dismisses after the host state is saved, where
            // dismiss would throw IllegalStateException.
            dismissAllowingStateLoss()
        }

        binding.btnConfirmText.text = confirmCost.toString()

        binding.closeImg.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun setConfirmListener(listener: ConfirmListener?) {
    }

    fun getConfirmListener(): ConfirmListener? {
        return this.confirmListener
    }
}
