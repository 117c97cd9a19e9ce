/*
 * Supplies the backpack ViewPager pages. Titles are read lazily from a string-array resource, and
 * page fragments come from a fixed class list. getCount follows the title count, while getItem
 * indexes the class list. Both arrays must have equal length, or paging past the class list
 * throws.
 */
package trading

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.velmeria.pengpeng.R
import app.context.AppContext

/**
 * 背包页ViewPager
 */
class BackpackPager(val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  /**
   * The lazy delegate defers reading resources until first access.
   */
  val mPageTitles: Array<String> by lazy(TitlesProvider)
  val mFragments: Array<Class<out Fragment>> by lazy(FragmentClassesProvider)

  /**
   * Creating the page by class name through the manager's FragmentFactory lets a custom factory
   * build it.
   */
  override fun getItem(position: Int): Fragment =
    fm.fragmentFactory.instantiate(mFragments[position].classLoader!!, mFragments[position].name)

  override fun getCount(): Int = mPageTitles.size

  override fun getPageTitle(position: Int): CharSequence = mPageTitles[position]

  /**
   * This object implements the function type that lazy expects.
   */
  private object TitlesProvider : () -> Array<String> {
    override fun invoke(): Array<String> = AppContext.getAppContext().resources.getStringArray(R.array.vst_string_farm_trading_backpack_titles)

  }

  private object FragmentClassesProvider : () -> Array<Class<out Fragment>> {
    override fun invoke(): Array<Class<out Fragment>> = arrayOf(BackpackFragment::class.java)
  }
}
