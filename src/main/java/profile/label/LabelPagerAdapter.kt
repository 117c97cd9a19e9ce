/*
 * Picks a fragment per tab: a loader id of -1 yields LabelOfficialFragment, any other id yields
 * LabelFragment with its position; both get maxCount (default 15) and style.
 */
package profile.label

import androidx.fragment.app.Fragment
import app.base.ui.TabItemsBase

class LabelPagerAdapter(
    private val loaderIds: List<Int>, titles: List<String>, private val style: Int, private val maxCount: Int = 15
) : TabItemsBase(titles) {
    override fun createFragment(position: Int): Fragment {
        return if (loaderIds[position] == -1)
            LabelOfficialFragment.newInstance(loaderIds[position], maxCount, style)
        else
            LabelFragment.newInstance(loaderIds[position], position, maxCount, style)
    }
}
