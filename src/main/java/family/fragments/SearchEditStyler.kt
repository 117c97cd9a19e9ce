/*
 * Sets the search-family hint and two fixed colors on the search input; it is passed as a function
 * to styleInput.
 */
package family.fragments

import android.graphics.Color

import androidx.appcompat.widget.AppCompatEditText

import cn.velmeria.pengpeng.R

internal object SearchEditStyler : (AppCompatEditText) -> Unit {
    override fun invoke(view: AppCompatEditText) {
        view.setHint(R.string.vst_string_search_family_name_hint)
        view.setHintTextColor(Color.parseColor("#C1C3E9"))
        view.setTextColor(Color.parseColor("#9C9EC9"))
    }
}
