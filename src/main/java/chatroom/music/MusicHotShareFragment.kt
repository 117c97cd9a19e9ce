/*
 * Shows one of two shared-music lists and lets a room owner or manager play or pause a shared
 * track by tapping it. The list type from the arguments picks which MusicShareManager list goes to
 * the view model and which LiveData is observed. Results flow back into the adapter and switch the
 * refresh control and the empty tip. Reaching the end of the list while idle requests another
 * page, and three registered messages redraw the list. listType must be read before the adapter is
 * first used, because the lazy adapter keeps the value it was built with.
 */
package chatroom.music

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.LogHelper2

import app.chatroom.ChatRoomManager
import app.music.comment.MusicShare
import app.music.comment.MusicShareList
import app.room.playlist.MusicShareManager
import app.room.playlist.PlaylistManager
import app.toast.ToastUtil

import chatroom.music.adapter.MusicShareAdapter
import chatroom.music.manager.MusicShareViewModel

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MusicHotShareFragmentBinding

import common.ui.BaseFragment

import request.ChatRoomRequest

import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.vita

class MusicHotShareFragment : BaseFragment() {
    private var listType = 0
    private lateinit var viewBinding: MusicHotShareFragmentBinding
    private var lastItemClick: Long = 0

    // Resolves the view model from the provider matching the owner scope.
    private val viewModel: MusicShareViewModel by lazy {
        val builder = vita.with(VitaOwner.Multiple(this))
        when (val owner = builder.owner) {
            is VitaOwner.Single -> owner.vita.createSingleProvider(owner.owner, null)[MusicShareViewModel::class.java]
            is VitaOwner.Multiple -> owner.vita.createMultipleProvider(MusicShareViewModel::class.java, owner.owner, null)[MusicShareViewModel::class.java]
            is VitaOwner.Global -> owner.vita.createGlobalProvider(null)[MusicShareViewModel::class.java]
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun loadMoreIfNeed(list: MusicShareList) {
        val manager = viewBinding.musicList.layoutManager as LinearLayoutManager
        val lastItemVisible = manager.findLastVisibleItemPosition()
        // Loads more only while fewer than 100 items are held and the last visible position is
        // within one of the count. With 20 items, last visible index 19 gives a gap of 1 and
        // loads; index 17 gives 3 and does not.
        if (adapter.itemCount < 100 && adapter.itemCount - lastItemVisible <= 1) {
            viewModel.submitMusic(list, true)
        }
    }

    private val adapter by lazy {
        MusicShareAdapter(listType, object : MusicShareAdapter.OnItemClickListener2 {
            override fun onItemClick(music: MusicShare) {
                // A track shared by the current user, or one whose room id equals the user's id,
                // only shows a toast.
                if (music.playerId == MasterManager.getMasterId() || music.roomId == MasterManager.getMasterId()) {
                    ToastUtil.showToastRes(R.string.vst_string_share_music_in_list)
                    return
                }
                val now = System.currentTimeMillis()
                // Taps within 700 ms of the last accepted tap are dropped without updating the
                // timestamp. Taps at 0, 500 and 800 ms accept the first and third.
                if (now - lastItemClick < 700) {
                    return
                }
                lastItemClick = now
                // The timestamp is recorded before this role check, so taps by other users also
                // start a new 700 ms window.
                if (!ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                    return
                }

                // A tap pauses instead of playing when the sharing room's owner is playing and the
                // playlist is shown.
                if (PlaylistManager.isOwnerPlaying(music.roomId) && PlaylistManager.isListShown()) {
                    ChatRoomRequest.pauseMusic()
                } else {
                    // The logged click source is 7 for the primary list and 8 for the secondary;
                    // other types log nothing.
                    if (listType == 0) {
                        LogHelper2.logSearchClick(7, music.musicName)
                    } else if (listType == 1) {
                        LogHelper2.logSearchClick(8, music.musicName)
                    }
                    ChatRoomRequest.playShareMusic(music.roomId, music.musicId)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = MusicHotShareFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            // Any of the registered codes repaints the whole list, since the shared list may have
            // changed in place.
            40121042, 40121040, 40121002 -> adapter.notifyDataSetChanged()
            else -> {}
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerMessages(
            40121042,
            40121040,
            40121002
        )
        // With no arguments the type is 0. Any nonzero value selects the secondary list, but only
        // 0 and 1 get an observer below.
        listType = arguments?.getInt(ARG_LIST_TYPE) ?: 0
        val musicList: MusicShareList = if (listType == 0) {
            MusicShareManager.primaryMusicList
        } else {
            MusicShareManager.secondaryMusicList
        }

        viewBinding.musicList.layoutManager = LinearLayoutManager(context)
        viewBinding.musicList.adapter = adapter
        viewBinding.musicList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Skipping while a load is in progress avoids requesting the same page twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !musicList.isLoading) {
                    loadMoreIfNeed(musicList)
                }
            }
        })
        viewBinding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        viewBinding.swipeRefreshLayout.setColorSchemeResources(R.color.lemo_theme_color)
        // Pull-to-refresh stays off until an observer sees a non-empty list.
        viewBinding.swipeRefreshLayout.isEnabled = false
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.submitMusic(musicList, false)
        }
        when (listType) {
            0 -> viewModel.shareList.observe(viewLifecycleOwner) { list ->
                viewBinding.swipeRefreshLayout.isRefreshing = false
                if (list == null) return@observe
                if (list.members.isEmpty()) {
                    viewBinding.swipeRefreshLayout.visibility = View.GONE
                    viewBinding.tvEmptyTips.visibility = View.VISIBLE
                } else {
                    viewBinding.swipeRefreshLayout.visibility = View.VISIBLE
                    viewBinding.tvEmptyTips.visibility = View.GONE
                }
                adapter.setMusics(list.members)
                viewBinding.swipeRefreshLayout.isEnabled = list.members.isNotEmpty()
            }

            // This branch never shows the empty tip; an empty list simply leaves the view blank.
            1 -> viewModel.shareState.observe(viewLifecycleOwner) { list ->
                viewBinding.swipeRefreshLayout.isRefreshing = false
                if (list == null) return@observe
                adapter.setMusics(list.members)
                viewBinding.swipeRefreshLayout.isEnabled = list.members.isNotEmpty()
            }

            else -> {}
        }
        // The first load passes false, like a refresh, and the observers above receive its result.
        viewModel.submitMusic(musicList, false)
    }

    companion object {
        private const val ARG_LIST_TYPE = "arg_list_type"

        /**
         * Keeping the type in the arguments lets it survive when the system recreates the
         * fragment.
         */
        fun newInstance(listType: Int): MusicHotShareFragment {
            val fragment = MusicHotShareFragment()
            val args = Bundle()
            args.putInt(ARG_LIST_TYPE, listType)
            fragment.arguments = args
            return fragment
        }
    }
}
