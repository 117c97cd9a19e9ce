/*
 * Shows one of two shared-music lists in a chat room and lets the room owner or a manager play or
 * pause a track by tapping it. The list type comes from the arguments set by newInstance and picks
 * which MusicShareManager list is sent to the view model. The view model's shareState then fills
 * the adapter and switches between the list and the empty tip. The refresh button sends the same
 * list again, and three registered message ids force a full redraw of the rows.
 */
package chatroom.music

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.chatroom.ChatRoomManager
import app.music.comment.MusicShare
import app.room.playlist.MusicShareManager
import app.room.playlist.PlaylistManager
import app.toast.ToastUtil
import analytics.LogHelper2
import chatroom.music.adapter.MusicShareAdapter
import chatroom.music.manager.MusicShareViewModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MusicLatestShareFragmentBinding
import common.ui.BaseFragment
import request.ChatRoomRequest
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

@SuppressLint("NotifyDataSetChanged")
class MusicLatestShareFragment : BaseFragment() {

    private lateinit var viewBinding: MusicLatestShareFragmentBinding
    private val viewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<MusicShareViewModel>()
    }
    /**
     * Lazy, so it is first built in onViewCreated after listType has been read from the arguments;
     * building it earlier would fix the adapter to type 0.
     */
    private val adapter by lazy {
        MusicShareAdapter(listType, object : MusicShareAdapter.OnItemClickListener2 {
            override fun onItemClick(music: MusicShare) {
                // A track shared by the current user, matched by player id or room id, is never
                // played; a toast is shown instead.
                if (music.playerId == MasterManager.getMasterId() || music.roomId == MasterManager.getMasterId()) {
                    ToastUtil.showToastRes(R.string.vst_string_share_music_in_list)
                    return
                }

                val currentClickTime = System.currentTimeMillis()
                // Taps within 700 ms of the last accepted tap are dropped: with an accepted tap at
                // 1000 ms, a tap at 1500 ms is ignored and one at 1700 ms passes.
                if (currentClickTime - lastItemClick < 700) {
                    return
                }
                lastItemClick = currentClickTime

                // This check runs after the tap time is saved, so a rejected user's tap still
                // starts a new 700 ms window.
                if (!ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                    return
                }
                // While this room's owner track is playing and the list is shown, a tap pauses the
                // music instead of playing, so the item acts as a toggle.
                if (PlaylistManager.isOwnerPlaying(music.roomId) && PlaylistManager.isListShown()) {
                    ChatRoomRequest.pauseMusic()
                } else {
                    // List type 0 logs code 7 and type 1 logs code 8; any other type plays without
                    // logging.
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
    private var listType: Int = 0
    private var lastItemClick: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = MusicLatestShareFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerMessages(
            40121042,
            40121040,
            40121002
        )
        // Missing arguments default to 0, which selects the primary list.
        listType = arguments?.getInt(ARG_LIST_TYPE) ?: 0


        val list = if (listType == 0) {
            MusicShareManager.primaryMusicList
        } else {
            MusicShareManager.secondaryMusicList
        }

        viewBinding.musicList.layoutManager = LinearLayoutManager(context)
        viewBinding.musicList.adapter = adapter
        viewBinding.btnRefresh.setOnClickListener(object : OnSingleClickListener(1000) {
            override fun onSingleClick(v: View?) {
                viewModel.submitMusic(list, false)
            }
        })

        viewModel.shareState.observe(viewLifecycleOwner) {
            // A null state is skipped and leaves the current rows and visibility unchanged.
            it ?: return@observe
            if (it.members.isEmpty()) {
                viewBinding.musicList.visibility = View.GONE
                viewBinding.tvEmptyTips.visibility = View.VISIBLE
            } else {
                viewBinding.musicList.visibility = View.VISIBLE
                viewBinding.tvEmptyTips.visibility = View.GONE
            }
            adapter.setMusics(it.members)
        }
        // Initial load; after this, only the refresh button resubmits the list.
        viewModel.submitMusic(list, false)
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40121042,
            40121040,
            40121002 -> adapter.notifyDataSetChanged()
        }

        // False is returned for every message, including the three handled above.
        return false
    }

    companion object {
        private const val ARG_LIST_TYPE = "arg_list_type"

        /**
         * The type goes into the arguments Bundle, so it survives when the system recreates the
         * fragment.
         */
        fun newInstance(listType: Int) =
            MusicLatestShareFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_LIST_TYPE, listType)
                }
            }
    }
}
