/*
 * Shows the room member list as a full-screen, bottom-anchored dialog with two tabs bound to a
 * ViewPager. onCreateView inflates the binding. onViewCreated wires the tabs, the close and event
 * views, and a main-thread handler registered with MessageProxy for one message id. onDestroyView
 * unregisters that handler under the same id, so the two must stay paired. The dialog is
 * dismissed, with state loss allowed, by the close button, the event view, that message, or the
 * fragment stopping.
 */
package chatroom.core.widget

import app.chatroom.ChatTabPagerAdapter
import common.adapters.YWFragmentPagerAdapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogRoomMemberListBinding

import com.ogaclejapan.smarttablayout.SmartTabLayout

import common.widget.YWAnimationDialogFragment

class RoomMemberListDialog : YWAnimationDialogFragment() {
    private lateinit var viewBinding : DialogRoomMemberListBinding
    /**
     * Created in onViewCreated and cleared in onDestroyView, so it is null outside that span; the
     * safe call in onDestroyView relies on this.
     */
    private var handler: Handler? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogRoomMemberListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
       dialog?.setCanceledOnTouchOutside(true)
        val win = dialog!!.window
        if (win != null) {
            val background = ColorDrawable(Color.TRANSPARENT)
            win.setBackgroundDrawable(background)
            val params = win.attributes
            params.dimAmount = 0.5f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            win.attributes = params
        }
    }


    override fun onStop() {
        super.onStop()
        // Dismissing on every stop means the dialog never outlives the fragment being stopped.
        // State loss is allowed because onStop can run after the state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
       // The callback returns false, so it does not consume the message and the Handler's own
       // handleMessage still runs afterwards.
       handler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                40120368 -> dismissAllowingStateLoss()
            }
            false
        }
        MessageProxy.register(40120368, handler!!)

        val parentTab = viewBinding.tabContainer
        val tabLayout =
            LayoutInflater.from(context).inflate(R.layout.room_member_tab_layout, parentTab, false)
        // The tab layout has to be added to the container first, otherwise the findViewById on
        // parentTab below could not reach tab_layout.
        parentTab.addView(tabLayout)
        //初始化tab
        val smartTabLayout = parentTab.findViewById<SmartTabLayout>(R.id.tab_layout)
        val tabPagerAdapter =
            ChatTabPagerAdapter(
                listOf(
                    getString(R.string.vst_string_common_user_online),
                    getString(R.string.vst_string_like_list_title_chat_room)
                )
            )
        val fragmentPagerAdapter = YWFragmentPagerAdapter(childFragmentManager, tabPagerAdapter)

        viewBinding.viewPager.run {
            // With two tabs, a limit of 2 keeps both pages alive, so switching tabs does not
            // recreate them.
            offscreenPageLimit = 2
            adapter = fragmentPagerAdapter
        }
        smartTabLayout.setViewPager(viewBinding.viewPager)

        viewBinding.btnClose.setOnClickListener{
            dismissAllowingStateLoss()
        }

        viewBinding.eventView.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun onDestroyView() {
        // Ends the registration made in onViewCreated, so MessageProxy keeps no handler for a
        // destroyed view.
        handler?.let { MessageProxy.unregister(40120368, it) }
        handler = null
        super.onDestroyView()
    }

    override fun getWindowAnimationStyle(): Int {
        return R.style.BottomDialogAnimation
    }
}
