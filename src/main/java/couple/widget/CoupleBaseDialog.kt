/*
 * Gives dialogs a shared frame: a subclass supplies only its content view, which is placed inside
 * a common layout that has a close button. When the dialog starts, its window is made transparent,
 * 327 dp wide, dimmed behind and centered.
 */
package couple.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogCoupleBaseBinding
import common.widget.dialog.YWDialogFragment

abstract class CoupleBaseDialog :YWDialogFragment(){

    private lateinit var viewBinding: DialogCoupleBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Assigned here, before onViewCreated reads the lateinit field to wire the close button.
        viewBinding = DialogCoupleBaseBinding.inflate(inflater, container, false)
        // The subclass content is inflated without a parent and added to the shared content area.
        viewBinding.contentLayout.addView(inflateView(inflater))
        return viewBinding.root

    }

    override fun onStart() {
        super.onStart()
        // The window attributes are applied at start so that this width, dim and gravity replace
        // the style's defaults.
        val window = dialog!!.window
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            params.width = ViewHelper.dp2px(327f)
            params.dimAmount = 0.5f//设置遮罩背景透明度
            params.gravity = Gravity.CENTER
            it.attributes = params
        }

    }

    abstract fun inflateView(inflater: LayoutInflater): View

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
       // Back presses and outside touches no longer close the dialog, so the close button is the
       // way this class offers to dismiss it.
       isCancelable=false
        viewBinding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
    }

}
