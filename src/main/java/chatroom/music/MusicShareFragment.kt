/*
 * Shows a two-page tabbed pager of shared music plus a search button. The tab strip comes from a
 * custom layout inflated into the tab container and bound to the pager. The button opens the
 * search screen with no keyword.
 */
package chatroom.music

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import chatroom.music.adapter.MusicSharePagerAdapter
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MusicShareFragmentBinding
import com.ogaclejapan.smarttablayout.SmartTabLayout
import common.ui.BaseFragment

class MusicShareFragment : BaseFragment() {

    private lateinit var viewBinding: MusicShareFragmentBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewBinding = MusicShareFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated without attaching and then added by hand. The `SmartTabLayout` is looked up
        // from the root only after that, since it lives in this inflated view.
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val customTabView =
                layoutInflater.inflate(
                        R.layout.music_share_tab_layout,
                        viewBinding.tabContainer,
                        false
                )
        viewBinding.tabContainer.addView(customTabView)
        val tabLayout =
                viewBinding.root.findViewById<SmartTabLayout>(R.id.tab_layout)
        // Pages 0 and 1 take title array entries 1 and 0, so titles appear in reverse array order.
        // The array needs at least two entries.
        val adapter1 = MusicSharePagerAdapter(
                childFragmentManager, listOf(0, 1), listOf(
                resources.getStringArray(R.array.vst_string_shared_music_ply_title)[1],
                resources.getStringArray(R.array.vst_string_shared_music_ply_title)[0]
        )
        )
        viewBinding.viewPager.run {
            adapter = adapter1
        }
        // Set after the adapter so the tabs are built from its page titles.
        tabLayout.setViewPager(viewBinding.viewPager)
        viewBinding.btnSearch.setOnClickListener(SearchClickListener())
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Handles no messages.
        return false
    }

    class SearchClickListener : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            // Opens search without a keyword.
            MusicSearchUI.startActivity(v.context)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): Fragment = MusicShareFragment()
    }
}
