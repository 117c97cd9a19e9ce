/*
 * Builds a prompt dialog whose layout is inflated when the object is created and set as its
 * content in init. Tapping outside or on the close icon dismisses it, and the check-level text
 * opens the noble page and then dismisses.
 */
package gift

import android.content.Context
import android.view.LayoutInflater
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogNobleGiftPromptBinding
import common.widget.YWBaseDialog
import app.config.ServerConfig
import noble.NobleActivity

class NobleGiftPromptDialog(context: Context) : YWBaseDialog(context, R.style.BaseDialogStyle) {

    private val binding = DialogNobleGiftPromptBinding.inflate(LayoutInflater.from(context))

    init {
        with(binding) {
            setContentView(root)
            setCanceledOnTouchOutside(true)

            ivClose.setOnClickListener { dismiss() }
            tvCheckNobleLevel.setOnClickListener {
                // The page address is the configured server base URL with a fixed path appended.
                val url = ServerConfig.getBaseUrl() + "/nobleService/ExclusiveNoble"
                NobleActivity.open(this@NobleGiftPromptDialog.context, url)
                dismiss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context) {
            NobleGiftPromptDialog(context).show()
        }
    }
}
