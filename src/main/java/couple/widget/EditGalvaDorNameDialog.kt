/*
 * Lets the user edit a name and sends it with CoupleRequest.setName for coupleId. ByteLengthFilter
 * caps the input at MAX_NAME_LENGTH, and NameLengthWatcher shows the byte count against the same
 * limit. On save, the text is trimmed and cleaned. Both dismiss paths hide the soft keyboard from
 * the top activity first.
 */
package couple.widget

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.context.AppContext
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.databinding.DialogEditGalvaDorNameBinding
import app.ui.TextWatcherBinder
import home.widget.ByteLengthFilter
import request.CoupleRequest

class EditGalvaDorNameDialog:CoupleBaseDialog() {
    private lateinit var binding: DialogEditGalvaDorNameBinding
    /**
     * The caller sets this before saving; it is sent alongside the name unchanged.
     */
    var coupleId:Long=0
    /**
     * This is exposed as a field so NameLengthWatcher reads the same limit that the filter and the
     * text watcher binder use.
     */
    @JvmField
    val MAX_NAME_LENGTH=16
    override fun inflateView(inflater: LayoutInflater): View {
        binding = DialogEditGalvaDorNameBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.btnSave.isActivated=true

        val tvEditName=binding.editName
        val tvLength=binding.tvInputLength

        tvEditName.filters = arrayOf(ByteLengthFilter(MAX_NAME_LENGTH))
        TextWatcherBinder().bindWatcher(tvEditName, MAX_NAME_LENGTH, null, NameLengthWatcher(tvLength,this))

        binding.btnSave.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                saveCoupleTitle()
                dismissAllowingStateLoss()
            }
        })

        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * 保存房间名
     */
    private fun saveCoupleTitle() {
        val oldTitle = binding.editName.text.toString()
        //删除头尾的空白字符
        var start = 0
        var end = oldTitle.length - 1
        var startFlag = false

        // The loop trims every char at or below the space char from both ends: start moves right
        // until it meets a char above space, then end moves left. For "  ab ", start stops at 2
        // and end at 3, which gives "ab". An empty or all-blank text leaves start past end and
        // yields an empty title.
        while (start <= end) {
            val c = oldTitle[if (startFlag) end else start]
            val compare = ' '
            if (startFlag) {
                if (c <= compare) {
                    end--
                } else {
                    break
                }
            } else {
                if (c <= compare) {
                    start++
                } else {
                    startFlag = true
                }
            }
        }
        // After the trim, any tabs and newlines inside the name are also removed.
        val title = oldTitle.subSequence(start, end + 1).toString()
            .replace("\t", "")
            .replace("\n", "")
        CoupleRequest.setName(title, coupleId)

    }
    override fun dismiss() {
        val activity: Activity? = AppContext.getTopActivity()
        ActivityHelper.hideSoftInput(activity, binding.editName)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        val activity: Activity? = AppContext.getTopActivity()
        ActivityHelper.hideSoftInput(activity, binding.editName)
        super.dismissAllowingStateLoss()
    }

}
