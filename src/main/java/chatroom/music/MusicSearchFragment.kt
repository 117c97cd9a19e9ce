/*
 * Shows music search results in a list with pull-to-refresh and scroll-triggered paging, and plays
 * or pauses a track on tap. Results arrive through the view model's resultsLiveData, go into
 * MusicSearchResultAdapter, and switch the screen between the list and an empty view. A tap must
 * pass a self-share check, a 700 ms throttle and an owner-or-manager check before it either pauses
 * the current song or asks the view model to play. The three registered message codes only redraw
 * the list. viewBinding is lateinit, so onCreateView must run before onViewCreated.
 */
package chatroom.music

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chatroom.ChatRoomManager
import app.music.comment.MusicShare
import app.room.playlist.PlaylistManager
import app.toast.ToastUtil
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import analytics.LogHelper2
import chatroom.music.adapter.MusicSearchResultAdapter
import chatroom.music.manager.MusicSearchViewModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.databinding.FragmentMusicSearchBinding
import common.ui.BaseFragment
import request.ChatRoomRequest

class MusicSearchFragment : BaseFragment() {
    /**
     * Created on first use; it holds the keyword, hasMore and isLoading state that the refresh,
     * paging and click logging code reads.
     */
    private val viewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<MusicSearchViewModel>()
    }

    private lateinit var viewBinding: FragmentMusicSearchBinding

    private val adapter by lazy {
        MusicSearchResultAdapter(object : MusicSearchResultAdapter.OnItemClickListener2 {
            override fun onItemClick(music: MusicShare) {
                // A track whose playerId or roomId equals the current user's id only shows a
                // toast. This check runs before the throttle, so such taps never update
                // lastItemClick.
                if (music.playerId == MasterManager.getMasterId() || music.roomId == MasterManager.getMasterId()) {
                    ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_share_music_in_list)
                    return
                }
                val now = System.currentTimeMillis()
                // Taps within 700 ms of the last accepted one are dropped; for example, a tap at
                // 1500 after one at 1000 gives 500 < 700 and returns. The timestamp is stored
                // before the role check, so a tap rejected for a non-manager still starts a new
                // window.
                if (now - lastItemClick < ITEM_CLICK_INTERVAL) return
                lastItemClick = now

                if (!ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) return
                // Tapping the song that is already playing while the list is shown pauses it;
                // every other accepted tap logs and starts playback.
                if (PlaylistManager.isPlayingMusic(music.roomId, music.musicId) && PlaylistManager.isListShown()) {
                    ChatRoomRequest.pauseMusic()
                } else {
                    // The log code depends on the view model's isLoading flag, which the history
                    // fragment clears before it runs a search from history.
                    if (viewModel.isLoading) {
                        analytics.LogHelper2.logSearchClick(10, music.musicName)
                    } else {
                        analytics.LogHelper2.logSearchClick(6, music.musicName)
                    }
                    viewModel.playMusic(music)
                }
            }
        })
    }

    /**
     * Time in ms of the last tap that passed the throttle; the starting value of 0 lets the first
     * tap through.
     */
    private var lastItemClick = 0L

    companion object {
        private const val ITEM_CLICK_INTERVAL = 700L
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            // Any of these codes redraws every row from the adapter's current data without
            // fetching anything.
            40121042,
            40121040,
            40121002 -> adapter.notifyDataSetChanged()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentMusicSearchBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These must match the codes handled in handleMessage.
        registerMessages(
            40121042, 40121040,
            40121002,
        )

        viewBinding.musicRecyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.musicRecyclerView.adapter = adapter

        // Every update stops the refresh spinner, even a null one, and a null update leaves the
        // list and empty view as they were.
        viewModel.resultsLiveData.observe(viewLifecycleOwner) { results ->
            viewBinding.swipeRefreshLayout.isRefreshing = false

            results?.let {
                adapter.setMusics(it)
                // Pull-to-refresh is allowed only while there are results; an empty result shows
                // the empty view and hides the refresh layout together with the list inside it.
                viewBinding.swipeRefreshLayout.isEnabled = it.isNotEmpty()
                if (it.isEmpty()) {
                    viewBinding.empty.visibility = View.VISIBLE
                    viewBinding.swipeRefreshLayout.visibility = View.GONE
                } else {
                    viewBinding.empty.visibility = View.GONE
                    viewBinding.swipeRefreshLayout.visibility = View.VISIBLE
                }
            }
        }

        viewBinding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        viewBinding.swipeRefreshLayout.setColorSchemeResources(cn.velmeria.pengpeng.R.color.lemo_theme_color)
        // Stays off until the first non-empty result arrives.
        viewBinding.swipeRefreshLayout.isEnabled = false
        // A pull reruns the current keyword with false, unlike the true passed when loading more.
        viewBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.search(viewModel.keyword, false) }
        viewBinding.musicRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (viewModel.hasMore) {
                        return
                    }
                    loadMoreIfNeed()
                }
            }
        })
    }

    private fun loadMoreIfNeed() {
        val manager = viewBinding.musicRecyclerView.layoutManager as LinearLayoutManager
        val lastVisiblePosition = manager.findLastVisibleItemPosition()
        // Loads only when the last visible row is the final item: with 20 items, position 19 gives
        // 1 and loads, while position 18 gives 2 and returns.
        if (adapter.itemCount - lastVisiblePosition > 1) {
            return
        }
        viewModel.search(viewModel.keyword, true)
    }
}
