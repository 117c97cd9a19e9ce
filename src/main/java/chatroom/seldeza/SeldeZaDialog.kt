/*
 * Dialog fragment hosting the roulette game screen. onCreateView inflates the binding, and
 * onViewCreated sizes the roulette panel and builds use cases that each drive part of that
 * binding, tied to viewLifecycleOwner. onStart subscribes to the view model's refresh event, which
 * dismisses the dialog. onResume installs a key listener that swallows the back key, so the dialog
 * does not close on back.
 */
package chatroom.seldeza

import android.view.KeyEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import chatroom.seldeza.usecase.SeldeZaBoxUseCase
import chatroom.seldeza.usecase.SeldeZaHeadUseCase
import chatroom.seldeza.usecase.SeldeZaHistoryUseCase
import chatroom.seldeza.usecase.SeldeZaRaiseDeskUseCase
import chatroom.seldeza.usecase.SeldeZaRankingUseCase
import chatroom.seldeza.usecase.SeldeZaRouletteUseCase
import chatroom.seldeza.viewmodel.SeldeZaViewModel
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SeldeZaDialogBinding
import common.architecture.usecase.UseCase
import common.widget.dialog.YWDialogFragment
import app.display2.DisplayUtils

class SeldeZaDialog : YWDialogFragment() {

    private var _binding: SeldeZaDialogBinding? = null
    private val binding: SeldeZaDialogBinding
        get() {
            val current = _binding
            // Throws IllegalArgumentException if the binding is read before onCreateView has
            // assigned it.
            require(current != null)
            return current
        }

    /**
     * Width-to-height threshold: when the panel would be this narrow or narrower, its height is
     * derived from its width instead.
     */
    private val uiRatio = 0.5f
    /**
     * Scoped to this fragment through ViewModelProvider(this); it is first created when onStart
     * observes refreshEvent.
     */
    private val rouletteViewModel: SeldeZaViewModel by lazy {
        ViewModelProvider(this).get(SeldeZaViewModel::class.java)
    }

    /**
     * Keeps references to the use cases created in initUseCase; items are only ever added.
     */
    private val useCases: MutableList<UseCase<out ViewBinding>> = mutableListOf()

    private fun initDialogSize() = with(binding) {
        rlRoulette.run {
            val width = this@SeldeZaDialog.dimensPo(R.dimen.dp_350)
            val height = DisplayUtils.getScreenHeight(this@SeldeZaDialog.context) -
                    DisplayUtils.getStatusBarHeight(this@SeldeZaDialog.context) -
                    this@SeldeZaDialog.dimensPo(R.dimen.dp_20)

            layoutParams = RelativeLayout.LayoutParams(width, height).apply {
                // Example: width 1000 and available height 2400 give 0.42, which is at most 0.5,
                // so height becomes 1000 / 0.5 = 2000. The next line then caps it at the dp_700
                // size.
                if (width.toFloat() / height <= uiRatio) {
                    this.height = (this.width / uiRatio).toInt()
                }
                if (this.height > this@SeldeZaDialog.dimensPo(R.dimen.dp_700)) this.height = this@SeldeZaDialog.dimensPo(R.dimen.dp_700)
            }

        }
    }

    private fun initUseCase() {
        // If the fragment is not attached to an activity, no use cases are created.
        val hostActivity = activity ?: return
        // Every use case receives this dialog and viewLifecycleOwner along with the binding or one
        // of its parts, so their observers follow the view's lifecycle.
        arrayOf(
            SeldeZaHeadUseCase(hostActivity, binding.gameRouletteHead, this, viewLifecycleOwner),
            SeldeZaRouletteUseCase(binding, this, viewLifecycleOwner),
            SeldeZaRaiseDeskUseCase(hostActivity, binding, this, viewLifecycleOwner),
            SeldeZaRankingUseCase(hostActivity, binding, this, viewLifecycleOwner),
            SeldeZaHistoryUseCase(binding, this, viewLifecycleOwner),
            SeldeZaBoxUseCase(activity as FragmentActivity, binding, this, viewLifecycleOwner)
        ).filterNotNull().run {
            useCases.addAll(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle comes before super.onCreate so the no-title style and theme are in place before
        // the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeldeZaDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and replaces any key listener set earlier on the dialog.
        initOnBackPressed()
    }

    override fun onStart() {
        // Any exception from super.onStart is swallowed, so the observer below is still
        // registered.
        try {
            super.onStart()
        } catch (e: Exception) {
        }
        // getContentIfNotHandled yields null once the event has been consumed, so an event
        // redelivered to a new observer does not dismiss the dialog again.
        rouletteViewModel.refreshEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled() ?: return@observe
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialogSize()
        initUseCase()
    }

    private fun initOnBackPressed() {
        dialog?.let { dialog ->
            dialog.setOnKeyListener(fun(_, keyCode, _): Boolean {
                // Returning true consumes the back key for every key action, so back never closes
                // the dialog; other keys return false and keep their default handling.
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        return true
                    }
                    else -> false
                }
            })
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun show(activity: FragmentActivity?, tag: String?) {
        super.show(activity, tag)
    }
}
