/*
 * Shows music search results in a RecyclerView, one row per shared track. setMusics replaces the
 * backing list and redraws it. onBindViewHolder fills each row through ViewHolder.bindMusic and
 * wires up two taps: a tap on the row goes to the listener given to the constructor, and the "show
 * all" button opens that room's music list. bindMusic builds each row from the MusicShare. It also
 * reads room role and playlist state at bind time, so rows reflect that state only as of their
 * last bind.
 */
package chatroom.music.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.context.AppContext
import app.context.SpanBuilder

import chatroom.music.OtherRoomMusicListUI

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemMusicSearchResultBinding

import friend.FriendHomeUI

import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder

import app.music.comment.MusicShare

import app.room.playlist.PlaylistManager

import app.chatroom.ChatRoomManager

import app.common.UserCardManager

class MusicSearchResultAdapter(
    private val itemClickListener: OnItemClickListener2
) : RecyclerView.Adapter<MusicSearchResultAdapter.ViewHolder>() {

    interface OnItemClickListener2 {

        fun onItemClick(music: MusicShare)
    }

    private val musics = mutableListOf<MusicShare>()

    /**
     * Replaces the list instead of appending to it, and an empty list clears every row. All rows
     * are redrawn because no per-item diff is computed.
     */
    fun setMusics(list: List<MusicShare>) {
        musics.clear()
        musics.addAll(list)

        notifyDataSetChanged()
    }

    /**
     * Only the MusicShare reaches the listener.
     */
    private fun notifyItemClick(music: MusicShare, view: View) {
        itemClickListener.onItemClick(music)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemMusicSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val music = musics[position]
        holder.bindMusic(music)
        // Listeners are set again on every bind, so a recycled holder calls back with the music at
        // its current position.
        holder.itemView.setOnClickListener { view ->
            notifyItemClick(music, view)
        }
        holder.binding.btnShowAllMusic.setOnClickListener(object : OnSingleClickListener(1000){
            override fun onSingleClick(view: View) {
                // Opens the list from the top activity, keyed by music.roomId.
                OtherRoomMusicListUI.startActivity(AppContext.getTopActivity(), music.roomId)
            }
        })
    }

    override fun getItemCount(): Int = musics.size

    class ViewHolder(val binding: ItemMusicSearchResultBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rounding is set once per holder when it is created, with a 2 dp radius converted to
         * pixels, so bindMusic does not repeat it.
         */
        init {
            binding.imgCover.roundParams = (RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2pxf(
                AppContext.getAppContext(), 2f)))
        }

        fun bindMusic(music: MusicShare) {
            // A service user id gets a fixed local drawable, and every other roomId gets a loaded
            // avatar.
            if(UserCardManager.isServiceUserId(music.roomId)) {
                ImageLoaderHolder.presenter.displayResource(R.drawable.music_fack_user_avatar_small, binding.imgCover)
            } else {
                ImageLoader2.avatarDisplayer.displayUserAvatar(music.roomId, binding.imgCover)
            }
            binding.tvTitle.text = music.musicName
            val context = binding.root.context
            val musicFrom = AppContext.getFormattedString(
                    R.string.vst_chat_room_music_come_from_share_room_an,
                    music.masterName
            )
            // Only the masterName substring of the formatted text becomes clickable and yellow.
            // The tap opens the profile for roomId.
            SpanBuilder.setClickableSpan(
                    binding.tvMasterName,
                    AppContext.getColor(R.color.common_text_yellow),
                    musicFrom,
                    music.masterName
            ) {
                FriendHomeUI.startActivity(
                    context,
                    music.roomId,
                    0,
                    4
                )
            }
            val tvState = binding.tvState
            // The btnPlay visibility set here is provisional, because the role block below
            // overwrites it in every case.
            if (music.isPlaying) {
                binding.btnPlay.visibility = View.VISIBLE
                tvState.setText(R.string.music_is_playing)
                tvState.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_search_music_playing,
                    0,
                    0,
                    0
                )
            } else {
                binding.btnPlay.visibility = View.GONE
                tvState.setText(R.string.vst_string_share_music_state_waiting)
                tvState.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_search_music_in_list,
                    0,
                    0,
                    0
                )
            }
            // This cast assumes the view holds an AnimationDrawable.
            val anim = binding.animCover.drawable as AnimationDrawable
            // Owners or managers see btnPlay unless this music is the one playing and the list is
            // shown, in which case the animation runs instead. Other users never see btnPlay, so
            // even an isPlaying row hides it.
            if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                binding.animCover.visibility = View.VISIBLE
                if (PlaylistManager.isSameAsPlaying(music) && PlaylistManager.isListShown()) {
                    binding.animCover.visibility = View.VISIBLE
                    anim.start()
                    binding.btnPlay.visibility = View.INVISIBLE
                } else {
                    binding.animCover.visibility = View.INVISIBLE
                    // Stopping is needed because a recycled holder may still be running the
                    // animation from its previous row.
                    anim.stop()
                    binding.btnPlay.visibility = View.VISIBLE
                }
            } else {
                binding.btnPlay.visibility = View.INVISIBLE
                if (PlaylistManager.isSameAsPlaying(music) && PlaylistManager.isListShown()) {
                    binding.animCover.visibility = View.VISIBLE
                    anim.start()
                } else {
                    binding.animCover.visibility = View.INVISIBLE
                    anim.stop()
                }
            }
        }
    }
}
