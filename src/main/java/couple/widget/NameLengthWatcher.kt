/*
 * Updates a counter TextView after each edit, formatting the text's byte length and
 * EditGalvaDorNameDialog's MAX_NAME_LENGTH through a string resource from the dialog.
 */
package couple.widget

import android.text.Editable
import android.widget.TextView
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.pengpeng.R
import home.widget.ByteLengthFilter

class NameLengthWatcher(private val view: TextView,private val dialog: EditGalvaDorNameDialog) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val length = ByteLengthFilter.byteLength(s.toString())
        view.text = String.format(
            dialog.getString(R.string.vst_string_text_num_limit), length,
            dialog.MAX_NAME_LENGTH
        )
    }
}
