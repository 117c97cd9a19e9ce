/*
 * Shows a small menu with delete and edit-name buttons that reports the choice to an optional
 * CpMoreActionListener and then closes itself. Unlike the couple dialogs, it extends
 * YWDialogFragment directly with its own style and layout. It is not cancelable, so the close
 * button or one of the actions has to dismiss it.
 */
package couple.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogCpRoomMoreActionBinding
import common.widget.dialog.YWDialogFragment

class CpMoreActionDialog : YWDialogFragment() {

    /**
     * This is optional; when it is null, the action buttons only close the dialog.
     */
    var actionListener: CpMoreActionListener? = null

    private lateinit var viewBinding: DialogCpRoomMoreActionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so that the style is in place when the fragment builds
        // its dialog.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DialogCpRoomMoreActionBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        viewBinding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        viewBinding.btnDeleteCp.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                actionListener?.onDeleteClick()
                dismissAllowingStateLoss()
            }
        })
        viewBinding.btnEditName.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                actionListener?.onEditNameClick()
                dismissAllowingStateLoss()
            }
        })
    }


    /**
     * Each button calls one of these before the dialog is dismissed.
     */
    interface CpMoreActionListener {

         fun onDeleteClick()

         fun onEditNameClick()
    }

}
