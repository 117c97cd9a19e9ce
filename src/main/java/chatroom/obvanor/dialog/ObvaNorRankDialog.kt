/*
 * Shows the rank lists of the two battling families as swipeable pages with a synced tab strip.
 * When swiping settles, the fragment at the recorded position loads its data. The state model
 * supplies the two family IDs to the adapter, and a DEFENSE role opens on the peer page. The
 * window is made transparent and full-screen in onResume, when the dialog exists.
 */
package chatroom.obvanor.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.viewpager.widget.ViewPager

import app.battle.SeatRole
import chatroom.obvanor.adapter.FargmentRankFragmentAdapter
import chatroom.obvanor.model.ObvaNorStateModel
import chatroom.obvanor.ui.ObvaNorRankFragment

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ObvaNorRankDialogBinding

import common.widget.dialog.YWDialogFragment

/**
 * Two-page rank list: page 0 for familyID, page 1 for peerFamilyID. obvaNorStateModel and
 * userState must be set before the view is created.
 */
class ObvaNorRankDialog : YWDialogFragment() {
    /**
     * Created once with the dialog; the same instances go to the adapter and are indexed by
     * position for loading.
     */
    val fragments = Array(2) { ObvaNorRankFragment() }
    var position = 0
    var obvaNorStateModel: ObvaNorStateModel? = null
    var userState: SeatRole = SeatRole.NONE

    var _binding: ObvaNorRankDialogBinding? = null
    val binding: ObvaNorRankDialogBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }

    private fun initViewPager() {
        val adapter = FargmentRankFragmentAdapter(childFragmentManager, fragments).apply {
            // Without a state model, both pages get family ID 0.
            familyIDs[0] = obvaNorStateModel?.familyID ?: 0
            familyIDs[1] = obvaNorStateModel?.peerFamilyID ?: 0
        }
        binding.obvaNorRankViewpager.adapter = adapter
        binding.obvaNorRankTabLayout.setViewPager(binding.obvaNorRankViewpager)
        binding.obvaNorRankTabLayout.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setPagePosition(position)
                // 1 - position assumes exactly two tabs: selecting page 1 deselects tab 0, and
                // selecting page 0 deselects tab 1.
                binding.obvaNorRankTabLayout.getTabAt(position).isSelected = true
                binding.obvaNorRankTabLayout.getTabAt(1 - position).isSelected = false
            }


            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Data loads only once scrolling is idle, using the page last recorded by
                    // onPageSelected rather than an intermediate one.
                    fragments[position].loadDate()
                }
            }

        })

        // Defense users start on the peer family page.
        if (userState == SeatRole.DEFENSE) {
            binding.obvaNorRankViewpager.currentItem = 1
        }
    }

    private fun setPagePosition(position: Int) {
        this.position = position
    }

    private fun initWindow() {
        // Runs from onResume; without a dialog there is no window to adjust.
        val dialog: Dialog = dialog ?: return
        val window: Window? = dialog.window
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            initWindowLayoutParam(it)
        }
    }

    private fun initWindowLayoutParam(window: Window) {
        val params: WindowManager.LayoutParams = window.attributes
        // Both dimensions are set to match parent so the transparent dialog covers the whole
        // screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    fun initView() {
        binding.fObvaNorRankDialogClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        initViewPager()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ObvaNorRankDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        initWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


}
