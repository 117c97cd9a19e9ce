/*
 * Dialog fragment that shows a compatibility description for a male and a female star id. show()
 * stores both ids in the fragment arguments. onViewCreated then wires up the close button and
 * scrolling before initData reads the ids and starts an asynchronous fetch through
 * ConstellationMatchManager. The fetched description fills the text view only if the activity is
 * still running and the result succeeded. The view binding lives in the nullable _binding, and the
 * binding getter throws when it is null.
 */
package startmatching.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.match2.StartMatchDescCache
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogStarMatchDescBinding
import common.widget.dialog.YWDialogFragment
import constellation2.ConstellationMatchManager

class StarMatchDescDialog : YWDialogFragment() {

    private var _binding: DialogStarMatchDescBinding? = null
    /**
     * require throws IllegalArgumentException if this is read before onCreateView has inflated the
     * layout.
     */
    private val binding: DialogStarMatchDescBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    /**
     * Both ids stay 0 until initData reads them, and getInt also yields 0 for a missing key.
     */
    private var maleStarId: Int = 0
    private var feMaleStarId: Int = 0

    private fun initData() {
        // Without arguments there are no ids to fetch, so the dialog closes at once.
        if (arguments == null) {
            dismiss()
            return
        }

        arguments?.let {
            maleStarId = it.getInt(KEY_MALE_ID)
            feMaleStarId = it.getInt(KEY_FEMALE_ID)
        }

        ConstellationMatchManager
            .fetchMatchInfo(
                maleStarId,
                feMaleStarId,
                false
            ) { result ->
                if (ActivityHelper.isActivityRunning(activity) && result.isSuccess) {
                    // The callback may arrive later, so it checks the activity state and writes
                    // through the nullable _binding rather than the throwing getter.
                    val data = result.extraData as StartMatchDescCache?
                    _binding?.tvStarMatchDesc?.text = data?.data?.desc
                }
            }
    }

    private fun initViews() {
        binding.btnExit.setOnSingleClickListener({
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss raises
            // after state has been saved.
            dismissAllowingStateLoss()
        })
        isCancelable = true
        // Lets a long description scroll inside the text view.
        binding.tvStarMatchDesc.movementMethod = ScrollingMovementMethod()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogStarMatchDescBinding.inflate(inflater, container, false)
        // Falls back to an empty View if inflation left _binding null.
        return _binding?.root ?: View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window lets the layout's own background and shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initViews()
        // initData runs after initViews, so the binding already exists when the fetch result
        // writes to it.
        initData()
    }

    companion object {
        private const val KEY_MALE_ID = "male_id"
        private const val KEY_FEMALE_ID = "female_id"

        fun show(context: FragmentActivity, maleId: Int, femaleId: Int) {
            StarMatchDescDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MALE_ID, maleId)
                    putInt(KEY_FEMALE_ID, femaleId)
                }
            }.show(context, "StarMatchDescDialog")
        }

    }
}
