/*
 * Adapts a TabItemsBase to a ViewPager as a state-saving fragment pager. The page count, fragments
 * and titles all come from that object. buildTabLayout attaches this adapter to a pager, inflates
 * a tab strip into a container and links the strip to the pager.
 */
package common.adapters

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.velmeria.pengpeng.R
import com.ogaclejapan.smarttablayout.SmartTabLayout
import app.base.ui.TabItemsBase

open class YWFragmentPagerAdapter(fm: FragmentManager, private val mFragmentFactory: TabItemsBase) :
    FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return mFragmentFactory.count
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentFactory.createFragment(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are looked up by position in items, so items must hold at least count entries.
        return mFragmentFactory.items[position]
    }

    @JvmOverloads
    fun buildTabLayout(
        context: Context,
        viewPager: ViewPager,
        tabContainer: FrameLayout,
        tabLayoutId: Int = 0,
        onPageChangeListener: ViewPager.OnPageChangeListener? = null
    ): SmartTabLayout {
        // The adapter is set first because the tab strip builds its tabs from the pager's adapter
        // when it is linked below.
        viewPager.adapter = this
        // Zero means no custom layout, so the shared header layout is inflated instead.
        if (tabLayoutId != 0) {
            tabContainer.addView(
                LayoutInflater.from(context).inflate(tabLayoutId, tabContainer, false)
            )
        } else {
            tabContainer.addView(
                LayoutInflater.from(context)
                    .inflate(R.layout.common_header_tab_layout, tabContainer, false)
            )
        }

        // Whichever layout was inflated must contain a SmartTabLayout with the id tab_layout.
        val tabLayout = tabContainer.findViewById<SmartTabLayout>(R.id.tab_layout)
        tabLayout.setViewPager(viewPager)
        tabLayout.setOnPageChangeListener(onPageChangeListener)
        return tabLayout
    }
}
