/*
 * Drives the GalvaDor page header: status-bar padding, the back, help and more buttons, and the
 * house name. The init block runs at construction, so the shared GalvaDorCommonViewModel is
 * created right away through viewModelLazy. viewLifecycleOwner must be a BaseActivity and
 * viewModelStoreOwner a GalvaDorUI, or the casts throw. The more button reads the latest
 * getHouseInfo2 value to open the delete or rename dialog. The observer copies a non-blank note
 * into the name text.
 */
package couple.galvador.header

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import app.galvador.ScheduleInfo

import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorHeaderBinding

import common.architecture.usecase.BaseUseCase
import common.ui.BaseActivity

import couple.galvador.GalvaDorCommonViewModel
import couple.galvador.GalvaDorUI
import couple.galvador.base.GalvaDorViewModelFactory
import couple.widget.CpDeleteDialog
import couple.widget.CpMoreActionDialog
import couple.widget.EditGalvaDorNameDialog

import couple2.CpPages

/**
 * GalvaDor 顶部UI逻辑层
 */
class GalvaDorHeaderUseCase(
    binding: LayoutGalvaDorHeaderBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorHeaderBinding>(
    binding,
    viewModelStoreOwner = viewModelStoreOwner,
    viewLifecycleOwner,
) {

    /**
     * This cast happens at construction and throws if the lifecycle owner is not a BaseActivity.
     * The activity is used to finish the page and to host the dialogs.
     */
    private val activity: BaseActivity = viewLifecycleOwner as BaseActivity

    /**
     * viewModelStoreOwner must also be a GalvaDorUI. The factory runs only if this owner has no
     * GalvaDorCommonViewModel yet; otherwise the existing shared instance is returned.
     */
    private val viewModelLazy: Lazy<GalvaDorCommonViewModel> = lazy {
        ViewModelProvider(
            viewModelStoreOwner,
            GalvaDorViewModelFactory(viewModelStoreOwner as GalvaDorUI)
        )[GalvaDorCommonViewModel::class.java]
    }

    private val viewModel by viewModelLazy


    /**
     * initViews reads viewModel, which forces viewModelLazy and creates or fetches the shared view
     * model before observeHouseName subscribes.
     */
    init {
        initViews()
        observeHouseName()
    }

    private fun applyStatusBarPadding() {
        // Only the top padding changes, set to the status bar height; the start, end and bottom
        // values are kept.
        binding.root.setPadding(
            binding.root.paddingStart,
            ViewHelper.getStatusBarHeight(binding.root.context),
            binding.root.paddingEnd,
            binding.root.paddingBottom
        )
    }

    private fun initViews() {
        applyStatusBarPadding()
        setClickListeners()

        // jumpType is read once here, so later changes to houseInfo do not show or hide the help
        // and more buttons again.
        if (viewModel.houseInfo.jumpType == 0) {
            binding.ivHelp.visibility = View.GONE
            binding.ivMore.visibility = View.GONE
        } else {
            binding.ivHelp.visibility = View.VISIBLE
            binding.ivMore.visibility = View.VISIBLE
        }
    }

    private fun bindHouseName(info: ScheduleInfo) {
        val remark = info.note
        // A null or blank note leaves the current text in place, so clearing the note does not
        // reset the shown name.
        if (!remark.isNullOrBlank()) {
            // 显示备注名
            binding.tvGalvaDorName.text = info.note
        }
    }

    private fun setClickListeners() {
        // 返回按钮
        binding.ivBack.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                activity.finish()
            }
        })

        // 帮助按钮
        binding.ivHelp.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                val context = binding.root.context
                CpPages.openRoomPage(context)
            }
        })

        // 更多按钮
        binding.ivMore.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                showMoreDialog()
            }
        })
    }

    private fun showMoreDialog() {
        // 显示更多操作对话框
        val houseInfo = viewModel.getHouseInfo2().value ?: return
        val dialog = CpMoreActionDialog().apply {
            actionListener = object : CpMoreActionDialog.CpMoreActionListener {
                override fun onDeleteClick() {
                    val deleteDialog = CpDeleteDialog().apply {
                        // This uses houseInfo captured when the more dialog opened, not the value
                        // at the moment delete is tapped.
                        peerId = houseInfo.priority
                    }
                    deleteDialog.show(activity, "CpDeleteDialog")
                }

                override fun onEditNameClick() {
                    val editDialog = EditGalvaDorNameDialog().apply {
                        // Unlike delete, rename reads the value again at tap time and uses 0 if it
                        // has become null.
                        coupleId = viewModel.getHouseInfo2().value?.timestamp ?: 0
                    }
                    editDialog.show(activity, "EditGalvaDorNameDialog")
                }
            }
        }
        dialog.show(activity, "CpMoreActionDialog")
    }

    private fun observeHouseName() {
        // 观察房间名称变化
        viewModel.getHouseInfo2().observe(viewLifecycleOwner) {
            bindHouseName(it)
        }
    }
}
