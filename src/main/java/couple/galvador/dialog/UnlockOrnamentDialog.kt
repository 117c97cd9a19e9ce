/*
 * Shows a dialog asking the user to confirm unlocking an ornament with coins. showDialog creates
 * the dialog, stores the ornament detail wrapper on it and shows it. inflateView creates the view
 * binding, and onViewCreated then calls initView, which reads the wrapper to load the icon, build
 * a styled cost tip and wire both buttons. The tip puts a coin image over a '#' in the formatted
 * string and colors the coin amount and the day count. Confirming closes the dialog, then either
 * opens the insufficient-coin dialog or asks the view model to unlock the ornament.
 */
package couple.galvador.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import app.galvador.GalvaDorOrnamentDetailWrapper
import app.coin2.CoinPurchaseHelper
import app.context.AppContext

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogCpUnlockFurnitureBinding

import couple.galvador.CpOrnamentUrls
import couple.widget.CenteredImageSpan
import couple.widget.CoupleBaseDialog

import app.image2.ImageLoader2

class UnlockOrnamentDialog : CoupleBaseDialog() {

    /**
     * Scoped to this dialog fragment and created lazily, so it is only built when the unlock
     * button is pressed with enough coins.
     */
    private val mViewModel: UnlockOrnamentViewModel by lazy {
        ViewModelProvider(this)[UnlockOrnamentViewModel::class.java]
    }

    companion object {
        @JvmStatic
        fun showDialog(activity: FragmentActivity, detailWrapper: GalvaDorOrnamentDetailWrapper) {
            val dialog = UnlockOrnamentDialog()
            dialog.detailWrapper = detailWrapper
            // The fragment tag is the class's simple name.
            dialog.showAllowingStateLoss(
                activity.supportFragmentManager,
                UnlockOrnamentDialog::class.java.simpleName
            )
        }
    }

    private lateinit var binding: DialogCpUnlockFurnitureBinding
    /**
     * Must be assigned before the view is created. If it is null, initView configures neither the
     * views nor the buttons.
     */
    var detailWrapper: GalvaDorOrnamentDetailWrapper? = null

    private fun initView() {
        detailWrapper?.let {
            // The icon is loaded only for a non-blank previewImageFilename. Otherwise iconView keeps its layout
            // default.
            val isNeedImage = !it.ornamentDetail.previewImageFilename.isBlank()
            if (isNeedImage) {
                ImageLoader2.instance.displayer().showUrl(
                    CpOrnamentUrls.getImageUrl(it.ornamentDetail.previewImageFilename),
                    binding.iconView
                )
            }
            binding.btnUnlock.isActivated = true
            // 获取数量和相应的天数
            val num = it.ornamentDetail.unlockCoinVal.toString()
            val days = it.ornamentDetail.duration.toString()

            val str = AppContext.getFormattedString(
                R.string.vst_string_cp_unlock_furniture_tips_1,
                it.ornamentDetail.unlockCoinVal.toString(),
                it.ornamentDetail.duration.toString()
            )
            val spannableString = SpannableStringBuilder(str)
            val numIndex = str.indexOf("#")
            // The amount starts two characters after '#', the marker plus one following character,
            // and numEnd is the index just past its last digit.
            val numEnd = numIndex + 1 + 1 + num.length
            var daysIndex = str.indexOf(days)
            // If the first match of the day count falls inside the amount, the search restarts
            // after it. For example, with '#' at 6 and amount "30", the amount spans 8 to 10; days
            // "3" is first found at 8, so the search resumes at 10.
            if (daysIndex >= numIndex && daysIndex < numEnd) {
                daysIndex = str.indexOf(days, numEnd)
            }
            // The coin image covers only the single '#' character.
            spannableString.setSpan(
                CenteredImageSpan(AppContext.appContext, R.drawable.coin_yellow),
                numIndex,
                numIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFC541")),
                numIndex + 1 + 1,
                numIndex + 1 + 1 + num.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#A4601F")),
                daysIndex,
                daysIndex + days.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvCostCoins.text = spannableString

            binding.btnUnlock.setOnClickListener { _ ->
                dismissAllowingStateLoss()
                // The amount checked is the same unlockCoinVal shown as the cost in the tip text.
                if (!CoinPurchaseHelper.hasEnoughCoin(it.ornamentDetail.unlockCoinVal)) {
                    CoinPurchaseHelper.buildInsufficientDialog(context)
                } else {
                    mViewModel.unlockOrnament(it.ornamentDetail.ornamentId)
                }
            }
            binding.btnGiveUp.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun inflateView(inflater: LayoutInflater): View {
        // Inflated without a parent and not attached to a root.
        binding = DialogCpUnlockFurnitureBinding.inflate(inflater, null, false)
        return binding.root
    }

    /**
     * Runs after inflateView, so binding is ready when initView uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }
}
