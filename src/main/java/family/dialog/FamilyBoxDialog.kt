/*
 * Shows a reward box dialog whose header art, reward grid and open button all depend on values
 * passed in through setData before the dialog is shown. onCreateView copies the reward list into a
 * view model owned by this dialog. onViewCreated then wires the clicks, styles the dialog by box
 * type, seeds the countdown and starts observing the list and the countdown. The list observer
 * fills the grid adapter. The countdown observer shows the remaining time while it is above zero
 * and re-checks the open button once it reaches zero. The view model timer is released on both
 * dismiss and detach.
 */
package family.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogFamilyBoxBinding
import family.adapter.FamilyBoxAdapter
import family.viewmodel.FamilyBoxDialogViewModel
import family.viewmodel.FamilyBoxViewModel
import common.widget.dialog.YWDialogFragment
import app.family2.FamilyBoxRewardBean
import app.context.AppContext
import app.room.TimeFormatter

class FamilyBoxDialog : YWDialogFragment() {

    /**
     * Receives the open request from the open button; when null, a tap on that button only closes
     * the dialog.
     */
    var familyBoxViewModel: FamilyBoxViewModel? = null
    var cfgID = 0
    var level = 0
    /**
     * Created through ViewModelProvider(this), so it is owned by this fragment and holds the
     * reward list and the countdown for this dialog only.
     */
    private val familyBoxDialogViewModel: FamilyBoxDialogViewModel by lazy {
        ViewModelProvider(this)[FamilyBoxDialogViewModel::class.java]
    }
    /**
     * Read only once, in onCreateView, where it is pushed into the view model; setting it after
     * the view exists has no effect.
     */
    var list: List<FamilyBoxRewardBean>? = null
    var boxType = 0

    var powerValue = 0
    var userName = ""
    var familyID = 0
    var isMyFamily = true
    var isEnough = false // 能量值是否足够开宝箱
    /**
     * Starting countdown value, written into the view model in initDialogView. For an unopened box
     * of the user's own family, a value above zero keeps the open button disabled and starts the
     * timer.
     */
    var downTime = 0L
    var isOpened = false

    val adapter: FamilyBoxAdapter = FamilyBoxAdapter()

    private var _binding: DialogFamilyBoxBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFamilyBoxBinding.inflate(inflater)
        // Set before any observer is attached. The observer added in onViewCreated then receives
        // this value once the view lifecycle starts, which leads to bindViewData.
        familyBoxDialogViewModel.getBoxList().value = list
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initDialogView seeds the countdown that setOpenBtnState reads with !!, so
        // it must run before anything that calls setOpenBtnState.
        initListener()
        initDialogView()
        observeDataSource()
    }

    private fun initListener() {
        binding.closeBtn.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        binding.tvFamilyBoxOpen.setOnClickListener {
            // Sends powerValue, userName and familyID to the caller's view model, then closes the
            // dialog without waiting for a result.
            familyBoxViewModel?.openFamilyBox(powerValue, userName, familyID)
            dismissAllowingStateLoss()
        }
    }

    private fun initDialogView() {
        // Box types 1 to 4 each get their own art and label. Any other value, including the
        // default 0, falls to the fifth style. Types other than 1 also recolour the close button.
        when (boxType) {
            1 -> {
                binding.vFamilyDialogTopBg.setImageResource(R.drawable.family_dialog_box_top_bg1)
                binding.tvBoxType.text = AppContext.getString(R.string.vst_string_family_low_box)
                binding.tvBoxType.setBackgroundResource(R.drawable.family_box_dialog_text_bg)
                binding.ivBox.setImageResource(R.drawable.family_box_big_1)
            }

            2 -> {
                binding.vFamilyDialogTopBg.setImageResource(R.drawable.family_dialog_box_top_bg2)
                binding.tvBoxType.text = AppContext.getString(R.string.vst_string_family_mid_box)
                binding.tvBoxType.setBackgroundResource(R.drawable.family_box_dialog_text_bg2)
                binding.ivBox.setImageResource(R.drawable.family_box_big_2)
                // The cast throws if the resource is not a GradientDrawable. setColor then tints
                // it before it is set as the close button background.
                val background: Drawable? = AppContext.getDrawable(R.drawable.family_box_doalog_close_bg)
                val closeBg = background as GradientDrawable
                closeBg.setColor(Color.parseColor("#F37E44"))
                binding.closeBtn.background = closeBg
            }

            3 -> {
                binding.vFamilyDialogTopBg.setImageResource(R.drawable.family_dialog_box_top_bg3)
                binding.tvBoxType.text = AppContext.getString(R.string.vst_string_family_high_box)
                binding.tvBoxType.setBackgroundResource(R.drawable.family_box_dialog_text_bg3)
                binding.ivBox.setImageResource(R.drawable.family_box_big_3)
                val background: Drawable? = AppContext.getDrawable(R.drawable.family_box_doalog_close_bg)
                val closeBg = background as GradientDrawable
                closeBg.setColor(Color.parseColor("#FECF47"))
                binding.closeBtn.background = closeBg
            }

            4 -> {
                binding.vFamilyDialogTopBg.setImageResource(R.drawable.family_dialog_box_top_bg4)
                binding.tvBoxType.text = AppContext.getString(R.string.vst_string_family_specail_box)
                binding.tvBoxType.setBackgroundResource(R.drawable.family_box_dialog_text_bg4)
                binding.ivBox.setImageResource(R.drawable.family_box_big_4)
                val background: Drawable? = AppContext.getDrawable(R.drawable.family_box_doalog_close_bg)
                val closeBg = background as GradientDrawable
                closeBg.setColor(Color.parseColor("#7D35DF"))
                binding.closeBtn.background = closeBg
            }

            else -> {
                binding.vFamilyDialogTopBg.setImageResource(R.drawable.family_dialog_box_top_bg5)
                binding.tvBoxType.text = AppContext.getString(R.string.vst_string_family_final_box)
                binding.tvBoxType.setBackgroundResource(R.drawable.family_box_dialog_text_bg5)
                binding.ivBox.setImageResource(R.drawable.family_box_big_5)
                val background: Drawable? = AppContext.getDrawable(R.drawable.family_box_doalog_close_bg)
                val closeBg = background as GradientDrawable
                closeBg.setColor(Color.parseColor("#CE233F"))
                binding.closeBtn.background = closeBg
            }
        }
        // Must be set here because setOpenBtnState below reads this value with !! and would throw
        // on null.
        familyBoxDialogViewModel.getCountdown().value = downTime
        setOpenBtnState()
        // Items of the adapter's wide view type span the whole row of three columns
        (binding.rvFamilyBox.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == adapter.getSuperViewType()) 3 else 1
            }
        }
    }

    private fun observeDataSource() {
        familyBoxDialogViewModel.getBoxList().observe(viewLifecycleOwner) {
            bindViewData()
        }
        // While the value is above zero, only the waiting text is updated. At zero or below,
        // setOpenBtnState runs again, so the button can become enabled without reopening the
        // dialog.
        familyBoxDialogViewModel.countdownLive.observe(viewLifecycleOwner) { countdown ->
            if (countdown > 0L) {
                val countdownStr = TimeFormatter.formatHourMinSec(countdown)
                binding.tvOtherUserFamilyInfo.text = AppContext.getFormattedString(R.string.vst_string_family_box_join_time, countdownStr)
            } else {
                setOpenBtnState()
            }
        }
    }

    /**
     * Decides the open button state. For another family, the button is disabled and the info text
     * is shown. For an opened box of the user's own family, it shows the "already opened" text,
     * disabled. For an unopened box of the user's own family, a countdown of zero or less enables
     * the button only if isEnough is true. A positive countdown keeps the button disabled, shows
     * the waiting text and starts the timer. Example: own family, not opened, countdown 0,
     * isEnough false gives a disabled button with the info text hidden.
     */
    private fun setOpenBtnState() {
        if (isMyFamily) {
            if (isOpened) {
                binding.tvFamilyBoxOpen.text = AppContext.getString(R.string.vst_string_family_already_open_box)
                binding.tvFamilyBoxOpen.isEnabled = false
                binding.tvOtherUserFamilyInfo.visibility = View.GONE
            } else {
                if (familyBoxDialogViewModel.getCountdown().value!! <= 0L) {
                    binding.tvFamilyBoxOpen.isEnabled = isEnough
                    binding.tvOtherUserFamilyInfo.visibility = View.GONE
                } else {
                    binding.tvFamilyBoxOpen.isEnabled = false
                    binding.tvOtherUserFamilyInfo.visibility = View.VISIBLE
                    familyBoxDialogViewModel.startCountdown()
                }
            }
        } else {
            binding.tvOtherUserFamilyInfo.visibility = View.VISIBLE
            binding.tvFamilyBoxOpen.isEnabled = false
        }
    }

    /**
     * Runs from onStart, when the dialog object exists; the back key and taps outside both close
     * it.
     */
    private fun setStyle() {
        setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Attaches the adapter and passes it the list together with cfgID and level. A null list
     * leaves the adapter's current items in place.
     */
    fun bindViewData() {
        binding.rvFamilyBox.adapter = adapter
        familyBoxDialogViewModel.getBoxList().value?.let {
            adapter.updateItems(it, cfgID, level)
        }
    }

    override fun onStart() {
        super.onStart()
        setStyle()
    }

    override fun onDetach() {
        // Stops the view model timer when the fragment detaches; onDismiss does the same, so
        // releaseTimer can run twice for one dialog.
        familyBoxDialogViewModel.releaseTimer()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        familyBoxDialogViewModel.releaseTimer()
        super.onDismiss(dialog)
    }

    /**
     * Must be called before the dialog is shown, because all values are read during view creation.
     * They live only in fields, so calling this again later does not refresh a view that is
     * already built.
     */
    @Suppress("LongParameterList")
    fun setData(list: List<FamilyBoxRewardBean>? = null, boxType: Int = 0, powerValue: Int = 0,
                                                                                    userName: String = "", familyID: Int = 0,
                                                                                    isMyFamily: Boolean = true, isEnough: Boolean = false,
                                                                                    downTime: Long = 0, isOpened: Boolean = false,
                                                                                    cfgID: Int = 0, level: Int = 0, familyBoxViewModel: FamilyBoxViewModel?) {
        this@FamilyBoxDialog.list = list
        this@FamilyBoxDialog.boxType = boxType

        this@FamilyBoxDialog.powerValue = powerValue
        this@FamilyBoxDialog.userName = userName
        this@FamilyBoxDialog.familyID = familyID
        this@FamilyBoxDialog.isMyFamily = isMyFamily
        this@FamilyBoxDialog.isEnough = isEnough
        this@FamilyBoxDialog.downTime = downTime
        this@FamilyBoxDialog.isOpened = isOpened
        this@FamilyBoxDialog.cfgID = cfgID
        this@FamilyBoxDialog.level = level
        this@FamilyBoxDialog.familyBoxViewModel = familyBoxViewModel
    }

}
