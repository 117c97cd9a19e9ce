/*
 * Shows the page as "number/total" text. getView must run first, because onChangePage writes
 * through the stored binding and changes nothing while it is null.
 */
package cn.velmeria.imagepreview.indicator

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import cn.velmeria.common.layoutInflater
import cn.velmeria.imagepreview.databinding.DefaultLoadIndicatorBinding

class DefaultShowIndicator : AbsShowIndicator() {

    private var binding: DefaultLoadIndicatorBinding? = null

    override fun getView(parent: ViewGroup): View {
        return DefaultLoadIndicatorBinding.inflate(parent.layoutInflater).run {
            binding = this
            return@run root
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onChangePage(position: Int) {
        val number = position + 1
        // The total grows when a position goes past it: with a total of 3, position 4 shows "5/5".
        if (number > getTotal()) {
            setTotal(number)
        }
        binding?.textView?.text = "$number/${getTotal()}"
    }


}
