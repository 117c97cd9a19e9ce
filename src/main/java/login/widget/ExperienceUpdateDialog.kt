/*
 * A centered, borderless dialog fragment shows the intro of a new version and, on confirm, opens
 * that version's download link in an external viewer. onCreate sets a frameless style.
 * onCreateView inflates the layout, routes the close, cancel and confirm buttons to onClick, and
 * fills a scrollable intro from the version field. onStart then makes the window background
 * transparent and dims what lies behind it. The version field must be set before the view is
 * created for the intro to show.
 */
package login.widget

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.model7.NamePair
import cn.velmeria.pengpeng.R
import common.widget.dialog.YWDialogFragment

/**
 * 更新体验版本dialog
 */
class ExperienceUpdateDialog : YWDialogFragment(), View.OnClickListener {

    /**
     * The new version: first is its intro, second the download url. Null leaves the intro text
     * unset, and confirm then only dismisses.
     */
    var version: NamePair? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        var v: View? = null
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        v = inflater.inflate(R.layout.experience_update_dialog, group)
        v?.let {
            it.findViewById<View>(R.id.update_experience_close).setOnClickListener(this)
            it.findViewById<View>(R.id.update_experience_cancel).setOnClickListener(this)
            it.findViewById<View>(R.id.update_experience_confirm).setOnClickListener(this)
            // The mutable property is copied to a local so the null check smart-casts it.
            val version = version
            if (version != null) {
                var text = it.findViewById<TextView>(R.id.update_experience_dynamic_content)
                // Escaped backslash-n sequences become real line breaks, so "a\\nb" shows on two
                // lines.
                text.text = version.first?.replace("\\n", "\n")
                text = it.findViewById<TextView>(R.id.update_experience_dynamic_content)
                text.movementMethod = ScrollingMovementMethod.getInstance()
            }
        }
        return v
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            // Half dimming darkens the screen behind the dialog; reassigning attributes below
            // applies the change.
            params.dimAmount = 0.5f
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.update_experience_close, R.id.update_experience_cancel -> dismiss()
            R.id.update_experience_confirm -> {
                version?.let {
                    // A null or empty url skips the link, and the dialog simply closes.
                    if (!it.second.isNullOrEmpty()) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(it.second)
                        // Without resolveActivity, a url no installed app can open would make
                        // startActivity throw.
                        if (context != null && intent.resolveActivity(context!!.packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                }
                // Dismiss runs whether or not a link was opened.
                dismiss()
            }
        }
    }
}
