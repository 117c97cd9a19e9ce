/*
 * Builds one VipPayOptionFragment per tab and keeps weak references to them, so the selected VIP
 * option on a page can be read without the adapter keeping its fragments alive.
 */
package vip

import android.util.SparseArray
import androidx.fragment.app.Fragment
import app.base.ui.TabItemsBase
import java.lang.ref.WeakReference

class VipPagerAdapter(titles: List<String>) : TabItemsBase(titles) {

    private val fragmentRefs = SparseArray<WeakReference<VipPayOptionFragment>>()

    override fun createFragment(position: Int): Fragment {
        // With several tabs the option equals the tab position (tabs 0 and 1 give options 0 and
        // 1); a single tab always gets option 1.
        val payOption = if (items.size > 1) position else 1
        return VipPayOptionFragment.newInstance(payOption).apply {
            fragmentRefs.put(payOption, WeakReference(this))
        }
    }

    fun getSelectVipTypeAt(position: Int) = fragmentRefs.get(position)?.get()?.getSelectVipType()
}
