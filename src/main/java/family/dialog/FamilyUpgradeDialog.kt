/*
 * Shows a full-screen level-up dialog for a family. The level arrives through newInstance's
 * arguments and sets the title, with its "Lv.<level>" part in bold, and the badge image. The
 * dialog cannot be cancelled, so the confirm button is the only way to dismiss it. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package family.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.context.AppContext
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogFamilyUpgradeBinding
import common.ui.AbsMessageDialog
import family.ui.FamilyViewUtils
import app.image2.ImageLoader2

class FamilyUpgradeDialog : AbsMessageDialog() {

    companion object {
        /**
         * The only shown way to pass a level; a dialog made without it keeps level 0.
         */
        fun newInstance(level: Int): FamilyUpgradeDialog {
            return FamilyUpgradeDialog().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_LEVEL, level)
                }
            }
        }

        private const val EXTRA_LEVEL = "extra_level"
    }

    override fun getTAG(): String = "FamilyUpgradeDialog"

    private var level: Int = 0
    private var _binding: DialogFamilyUpgradeBinding? = null
    private val binding: DialogFamilyUpgradeBinding get() = checkNotNull(_binding)

    private fun setDialogStyle() {
        // Back press and outside taps are ignored, so only the confirm button closes it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            // No dim and a transparent window background let the full-screen layout draw its own
            // backdrop.
            setDimAmount(0.0f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Falls back to the current field value, 0, when the key is missing.
            level = getInt(EXTRA_LEVEL, level)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFamilyUpgradeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        setDialogStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            AppContext.getFormattedString(R.string.vst_string_family_upgrade_title, level.toString()).apply {
                val spannableString = SpannableString(this)
                // Bolds the first "Lv.<level>" match; for level 12 the token "Lv.12" is 5 chars,
                // so a match at index 4 spans 4 to 9. If the formatted title lacks that token,
                // indexOf gives -1 and the title stays plain.
                indexOf("Lv.$level").let {
                    if (it != -1) {
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            it,
                            it + "Lv.$level".length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                binding.titleTv.text = spannableString
            }
            binding.badgeIv.apply {
                // The badge drawable is chosen by level, center-cropped, with the memory cache
                // left on.
                ImageLoader2.getDisplayer().displayResource2(
                    FamilyViewUtils.getBadgeDrawableId(level), this,
                    DisplayOptions(
                        scaleType = DisplayScaleType.CENTER_CROP,
                        disableMemoryCache = false
                    )
                )
            }
            binding.confirmTv.setOnSingleClickListener {
                dismissAllowingStateLoss()
            }
        }
    }
}
