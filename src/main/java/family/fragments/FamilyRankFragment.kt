/*
 * Hosts ranking pages in a ViewPager with a SmartTabLayout strip on top. Pages come from
 * FamilyRankFactory through the pager adapter. The views are found in initView, which must run
 * before initData, because initData uses the lateinit pager and tabs.
 */
package family.fragments

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import cn.velmeria.pengpeng.R
import com.ogaclejapan.smarttablayout.SmartTabLayout
import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseFragment
import family.factory.FamilyRankFactory

class FamilyRankFragment : BaseFragment() {


    private lateinit var mTabLayout: SmartTabLayout
    private lateinit var mViewpager: ViewPager

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated against the container but not attached to it; the fragment manager attaches the
        // returned view.
        val view = inflater.inflate(R.layout.fragment_room_list_rank, container, false)
        initView(view)
        initData()
        return view
    }

    private fun initData() {
        val mFragmentPagerFactory = FamilyRankFactory(requireContext())
        // Child fragment manager, so the rank pages belong to this fragment's lifecycle.
        val adapter = YWFragmentPagerAdapter(childFragmentManager, mFragmentPagerFactory)
        mViewpager.adapter = adapter
        mTabLayout.setViewPager(mViewpager)
        // Opens on the first tab without a scroll animation.
        mViewpager.setCurrentItem(0, false)

    }

    private fun initView(view: View) {
        mTabLayout = view.findViewById(R.id.tab_layout)
        mViewpager = view.findViewById(R.id.viewpager)
    }

    companion object {
        fun create() = FamilyRankFragment()
        /**
         * Lets Java callers use a static newInstance; it just delegates to create.
         */
        @JvmStatic
        fun newInstance(): FamilyRankFragment {
            return create()
        }
    }
}
