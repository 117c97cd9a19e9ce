/*
 * Displays a final game score in a centered dialog that cannot be cancelled, with a transparent
 * window, a dimmed background and one OK button that reports confirmation. The score comes in
 * through newInstance's argument bundle and is read back in onCreate, where it is clamped to zero
 * or more. It is written into the view once onViewCreated runs.
 */
package solnero.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.databinding.DialogSolneRoGameScoreBinding
import common.widget.dialog.YWDialogFragment
import kotlin.math.max

/** 游戏得分 */
class SolneRoGameScoreDialog : YWDialogFragment() {

    companion object {

        /**
         * Passing the score through arguments lets it survive fragment re-creation, which a
         * constructor parameter would not.
         */
        fun newInstance(data: Int): SolneRoGameScoreDialog {
            return SolneRoGameScoreDialog().also {
                val bundle = Bundle()
                bundle.putInt("key_data", data)
                it.arguments = bundle
            }
        }
    }

    private lateinit var binding: DialogSolneRoGameScoreBinding
    private var gameScore: Int = 0
        set(value) {
            // Negative scores are stored as 0; for example, -5 becomes 0, so scoreTv never shows a
            // negative number.
            field = max(value, 0)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give a score of 0.
        gameScore = arguments?.getInt("key_data", 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogSolneRoGameScoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches will not close the dialog, and the OK handler does not
        // dismiss it either, so closing is left to whoever handles the confirm callback.
        dialog?.setCancelable(false)
        dialog!!.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.dimAmount = 0.5f
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewsInfo()
        binding.btnOk.setOnSingleClickListener({
            onDialogConfirmCallback?.onConfirm()
        })
    }

    private fun setViewsInfo() {
        binding.scoreTv.text = gameScore.toString()
    }
}
