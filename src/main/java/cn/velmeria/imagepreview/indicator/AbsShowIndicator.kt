/*
 * Base class for page indicators. Subclasses build the view and render a position, while bind
 * listens for page selections and also pushes the current item immediately, so the indicator is
 * correct before the first swipe.
 */
package cn.velmeria.imagepreview.indicator

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

abstract class AbsShowIndicator {
    private var total = 0
    abstract fun getView(parent: ViewGroup): View
    abstract fun onChangePage(position: Int)
    protected fun getTotal() = total

    fun bind(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onChangePage(position)
            }
        })
        onChangePage(viewPager.currentItem)
    }

    /**
     * Returns this so calls can be chained, e.g. setTotal(5).bind(pager).
     */
    fun setTotal(total: Int): AbsShowIndicator {
        this.total = total
        return this
    }

}
