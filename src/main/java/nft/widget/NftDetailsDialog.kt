/*
 * Shows a full-screen, transparent dialog with an NFT's name and image, plays a scale animation on
 * both, and closes when the backdrop is tapped. The companion show packs the token id, name and
 * file name into the fragment arguments. onCreate reads them back into fields, and onViewCreated
 * sizes the window and then fills the views from those fields, so the arguments must be set before
 * the fragment is created.
 */
package nft.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NftDetailsDialogBinding
import common.widget.dialog.YWDialogFragment
import app.image2.ImageLoader2

class NftDetailsDialog : YWDialogFragment() {

    private var _binding: NftDetailsDialogBinding? = null

    private var tokenId = 0
    private var name = ""
    private var fileName = ""
    /**
     * Non-null view of _binding; require throws IllegalArgumentException if it is read before
     * onCreateView has set _binding.
     */
    private val binding: NftDetailsDialogBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is already in place when the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        // Without arguments the fields keep their defaults of 0 and empty strings.
        arguments?.run {
            tokenId = getInt(KEY_TOKEN_ID)
            name = getString(KEY_NAME) as String
            fileName = getString(KEY_FILE_NAME) as String
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = NftDetailsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With a transparent background and MATCH_PARENT size the root layout fills the
            // screen, so a tap anywhere outside the name and icon lands on rlNftDetailsRoot and
            // dismisses the dialog.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.CoupleCalenderDialog)
        }
        setView()
    }

    private fun setView() {
        binding.tvNftDitailsName.text = name
        ImageLoader2.loader().displayWhenMeasured(fileName, binding.ivNftDetailsIcon)
        // Two animation objects are loaded from the same resource so that each view runs its own
        // instance.
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim)
        val animation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim)
        binding.ivNftDetailsIcon.startAnimation(hyperspaceJumpAnimation)
        binding.tvNftDitailsName.startAnimation(animation)
        binding.rlNftDetailsRoot.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Consume clicks on the content so they don't dismiss the dialog
        binding.tvNftDitailsName.setOnClickListener {

        }
        binding.ivNftDetailsIcon.setOnClickListener {

        }

    }

    companion object Launcher {
        private const val KEY_TOKEN_ID = "token_id"
        private const val KEY_NAME = "name"
        private const val KEY_FILE_NAME = "file_name"
        /**
         * The values travel in arguments rather than constructor parameters so they survive the
         * system recreating the fragment.
         */
        fun show(context: FragmentActivity, tokenId: Int, name: String, fileName: String) {
            NftDetailsDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TOKEN_ID, tokenId)
                    putString(KEY_NAME, name)
                    putString(KEY_FILE_NAME, fileName)
                }
            }.show(context, "NftExtractDialog")
        }
    }
}
