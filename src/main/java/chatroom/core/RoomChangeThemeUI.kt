/*
 * Hosts a two-page pager for room backgrounds and room skins under a tab strip, with a back button
 * that closes the screen. A view model tied to this activity holds the current and previous theme
 * indexes. Tab styling reads them once during view setup, and each page selection writes the new
 * position back. Three message codes registered in onCreate close the screen when they arrive. A
 * successful crop result updates room settings and then sends one of those same codes.
 */
package chatroom.core

import chatroom.accompany.AccompanyRoomManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.viewpager.widget.ViewPager
import chatroom.core.viewmodels.RoomThemeViewModel
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiChatRoomChangeThemeBinding
import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseActivity
import app.compat2.StatusBarUtils
import app.compat2.TabLayoutHelper
import app.log.Log2
import app.chatroom.RoomUIManager
import app.common.FilePaths
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

/**
 * Pages:
 *  - 主题卡：[RoomChangeSkinUI]
 *  - 切换背景：[RoomChangeBackgroundUI]
 *
 */
class RoomChangeThemeUI : BaseActivity() {
    /**
     * Created on first use, which is in onInitView. It is obtained through vita with this activity
     * as its single owner, so later reads return the same instance.
     */
    private val viewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<RoomThemeViewModel>()
    }

    private lateinit var binding: UiChatRoomChangeThemeBinding

    /**
     * Title order must match ThemeFragmentPages, which puts the background page at position 0 and
     * the skin page at position 1.
     */
    private val pagerAdapter: YWFragmentPagerAdapter by lazy {
        val titles = listOf(
            getString(R.string.vst_string_title_room_background),
            getString(R.string.vst_string_title_room_skin)
        )
        YWFragmentPagerAdapter(supportFragmentManager, ThemeFragmentPages(titles))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_chat_room_change_theme)

        // mMessages is a property initializer, so it already holds its three codes when onCreate
        // runs, even though it is declared lower in the class.
        registerMessages(*mMessages)
    }

    override fun onInflateContentView(contentView: View) {
        // The binding is assigned before the base call, so it is ready for any code the base class
        // runs from there.
        binding = UiChatRoomChangeThemeBinding.bind(contentView)
        super.onInflateContentView(contentView)
    }

    override fun onInitView() {
        super.onInitView()
        // The local copy is what the page-change listener below captures.
        val binding = binding
        StatusBarUtils.addTopMargin(binding.backBtn)
        binding.backBtn.setOnClickListener { finish() }
        binding.viewPager.adapter = pagerAdapter
        binding.tab.setViewPager(binding.viewPager)
        // Initial styling uses the stored currentTheme, not page 0, as the selected tab.
        TabLayoutHelper.applyTextStyles(binding.tab, viewModel.currentTheme, viewModel.previousTheme, 19.0f, 17.0f, false)
        binding.tab.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The view model is updated first, so the previousTheme read on the next line is
                // whatever setTheme left stored.
                viewModel.setTheme(position)
                TabLayoutHelper.applyTextStyles(binding.tab, position, viewModel.previousTheme, 19.0f, 17.0f, false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun handleMessage(msg: Message): Boolean {
        // Any of the three registered codes finishes the activity. The method returns false for
        // every message, including the ones it acts on.
        when (msg.what) {
            40120016,
            40120310,
            40120362 -> {
                finish()
            }
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 20088 with RESULT_OK counts as a finished crop. Any other result,
        // including a cancel, only turns danmaku off.
        if (requestCode == 20088 && resultCode == Activity.RESULT_OK) {
            val filePath = FilePaths.getAccompanyBgPath()
            Log2.info("AccompanyRoomUI photo crop :", filePath)

            AccompanyRoomManager.downloadAccompanyFile(filePath)
            RoomUIManager.setDanmakuOn(false)
            RoomUIManager.setLikeEnabled(true)
            RoomUIManager.setLastRoomNotice(filePath)

            // 40120310 is also in mMessages, so if the message is delivered back here, this
            // activity finishes after applying the new background.
            MessageProxy.sendMessage(40120310, 1)
        } else {
            RoomUIManager.setDanmakuOn(false)
        }

        // The base handler runs after both branches.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private val mMessages = intArrayOf(
        40120016,
        40120310,
        40120362
    )

    companion object {
        /**
         * 打开房间换肤界面
         */
        fun start(context: Context) {
            // Starts the activity from the given context with no extras.
            val intent = Intent(context, RoomChangeThemeUI::class.java)
            context.startActivity(intent)
        }
    }
}
