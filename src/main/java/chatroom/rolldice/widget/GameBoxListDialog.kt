/*
 * Shows GameBoxManager.boxState.list in a full-screen dialog. The list is read once, when the view
 * is created, and is passed to the adapter only if it is non-empty. Tapping the close button or
 * the dimmed root dismisses the dialog, while the items container consumes its own taps.
 */
package chatroom.rolldice.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chatroom.rolldice.adapter.GameBoxAdapter
import cn.velmeria.pengpeng.databinding.GameBoxListLayoutBinding
import common.widget.dialog.YWDialogFragment
import game.sicbo.GameBoxManager

class GameBoxListDialog : YWDialogFragment() {

    private lateinit var binding: GameBoxListLayoutBinding
    /**
     * Built on first use with the fragment's layoutInflater, which is available once the fragment
     * is attached.
     */
    val adapter by lazy { GameBoxAdapter(layoutInflater) }

    private fun setStyle() {
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GameBoxListLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initDialogView()
        observeDataSource()

        dialog?.window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // MATCH_PARENT makes the root fill the window, so a tap on the root acts as a tap
            // outside the content.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    private fun observeDataSource() {
        val boxState = GameBoxManager.boxState
        if (boxState.list.isNotEmpty()) {
            adapter.setItems(boxState.list)
        }

    }

    private fun setOpenBtnState() {
    }

    private fun initListener() {
        binding.tvCloseDialog.setOnClickListener {
            // This is state-loss tolerant, so dismissing after the host has saved its state does
            // not throw.
            dismissAllowingStateLoss()
        }
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.llItems.setOnClickListener {
            // 设置点击事件，消耗事件传播，防止根布局关闭弹窗
        }
    }

    private fun initDialogView() {
        binding.rvGameBox.adapter = adapter
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // The style is set here because the dialog exists by onStart.
        setStyle()

    }

    override fun onDetach() {
        super.onDetach()
    }

}
