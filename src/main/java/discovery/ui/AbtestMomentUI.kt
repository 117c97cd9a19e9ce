/*
 * Screen that hosts MomentNewFragment with a back control and an optional starting tab, plus an
 * entry widget kept in step with app messages. The widget is refreshed on creation, on every
 * resume and when either of two registered messages arrives. The other two registered messages
 * update or hide it.
 */
package discovery.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import app.chatroom.ChatRoomManager
import app.log.Log2
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import common.widget.EntryWidgetHelper
import common.widget.EntryWidgetView
import moment.ui.MomentNewFragment

class AbtestMomentUI : BaseActivity() {

    private var mEntryView: EntryWidgetView? = null

    // Messages handled in handleMessage
    private var mMsg = intArrayOf(
        40110017,
        40110016,
        40120345,
        40120016
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(*mMsg)
        setContentView(R.layout.activity_ab_moment)
        mEntryView = findViewById(R.id.entry_widget)
        val bnf = MomentNewFragment()
        val bundle = Bundle()
        bundle.putBoolean("need_show_back", true)
        // -1 is the default when the extra is absent, and any negative value adds no tab index,
        // leaving the choice to the fragment.
        val number = intent?.getIntExtra("key_number", -1) ?: -1
        if (number >= 0) bundle.putInt("jump_to_tab_index", number)
        bnf.arguments = bundle
        // Committed synchronously so the fragment is attached before showEntryWidget runs;
        // allowing state loss avoids an exception if the state was already saved.
        supportFragmentManager.beginTransaction().add(R.id.ab_moment_root, bnf).commitNowAllowingStateLoss()
        showEntryWidget()
    }

    override fun onResume() {
        super.onResume()
        showEntryWidget()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40110016, 40110017 -> {
                showEntryWidget()
            }

            40120345 -> {
                // Only a visible widget is updated with the current master.
                if (mEntryView?.visibility == View.VISIBLE) {
                    mEntryView?.updateAltVisibility(EntryWidgetHelper.getCurrentMaster())
                }
            }

            40120016 -> {
                if (!ChatRoomManager.canSpeak()) {
                    Log2.log("hide mEntryWidgetView on recv CHAT_ROOM_FINISH_ALL_UI")
                    mEntryView?.setVisibility(View.GONE);
                }
            }
        }
        return false
    }

    private fun showEntryWidget() {
        val entryView = mEntryView
        if (null != entryView) {
            EntryWidgetHelper.setEntryMode(3)
            EntryWidgetHelper.updateEntryWidget(entryView);
            entryView.initLocationShifted(entryView.getEntryWidgetLay(), true);
        }
    }

    companion object {
        fun start(context: Context, number: Int) {
            val starter = Intent(context, AbtestMomentUI::class.java)
            starter.putExtra("key_number", number)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application context.
            if (context !is Activity) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }
}
