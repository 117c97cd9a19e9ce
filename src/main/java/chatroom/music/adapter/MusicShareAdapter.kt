/*
 * Lists shared music as ranked RecyclerView rows, showing at most the first 100 entries. setMusics
 * replaces the list, and onBindViewHolder guards the position before binding. ViewHolder.bindMusic
 * fills in the cover, title, sharer link, share count and a 1-based rank. The play button and
 * animated cover follow the same owner-or-manager split, but the "playing" test is keyed on the
 * room: PlaylistManager.isOwnerPlaying(roomId) with the list shown. For that playing row, the
 * title is replaced by the current track title. The constructor's type is fixed for the adapter's
 * lifetime, and type 1 hides the share count and rank on every row.
 */
package chatroom.music.adapter

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.context.AppContext
import app.context.SpanBuilder

import chatroom.music.OtherRoomMusicListUI

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemMusicShareBinding

import friend.FriendHomeUI

import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder

import app.music.comment.MusicShare

import app.room.playlist.PlaylistManager

import app.chatroom.ChatRoomManager

import app.common.UserCardManager

class MusicShareAdapter(private val type: Int, private val itemClickListener: OnItemClickListener2) :
    RecyclerView.Adapter<MusicShareAdapter.ViewHolder>() {

    interface OnItemClickListener2 {

        fun onItemClick(music: MusicShare)
    }

    private val musics = mutableListOf<MusicShare>()

    /**
     * Replaces rather than appends, so an empty list clears the rows; every row is redrawn, with
     * no diff.
     */
    fun setMusics(list: List<MusicShare>) {
        musics.clear()
        musics.addAll(list)

        notifyDataSetChanged()
    }

    /**
     * The listener gets only the MusicShare, not the tapped view.
     */
    private fun notifyItemClick(music: MusicShare, view: View) {
        itemClickListener.onItemClick(music)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the parent without attaching, so the item's layout params come from the
        // RecyclerView.
        val binding =
            ItemMusicShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // On NO_POSITION or an index past the list, the method returns without binding, so the
        // holder keeps whatever it last showed.
        if (position != RecyclerView.NO_POSITION) {
            if(position >= musics.size){
                return
            }
            val music = musics[position]
            holder.bindMusic(music, position)
            holder.itemView.setOnClickListener { view ->
                notifyItemClick(music, view)
            }
            // A fresh listener is set on every bind so that a recycled holder opens the list for
            // this row's roomId.
            holder.binding.btnShowAllMusic.setOnClickListener(object : OnSingleClickListener(1000){
                override fun onSingleClick(view: View) {
                    OtherRoomMusicListUI.startActivity(AppContext.getTopActivity(), music.roomId)
                }
            })
            // Only type 1 hides these views, and nothing sets them back to visible; this works
            // because one adapter instance never changes its type.
            if(type == 1) {
                holder.binding.tvShareCnt.visibility = View.GONE
                holder.binding.tvRank.visibility = View.GONE
            }
        }
    }

    /**
     * Caps the row count: with 150 musics it returns 100, and entries 100 to 149 are never bound.
     */
    override fun getItemCount(): Int {
        val count = musics.size
        if(count <= 100){
            return count
        }
        return 100
    }

    class ViewHolder(val binding: ItemMusicShareBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder; the 2dp corner radius is converted to pixels.
            binding.imgCover.roundParams = (RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2pxf(
                AppContext.getAppContext(), 2f)))
        }

        fun bindMusic(music: MusicShare, position: Int) {
            // Service accounts show a bundled drawable instead of an avatar loaded by roomId.
            if(UserCardManager.isServiceUserId(music.roomId)) {
                ImageLoaderHolder.presenter.displayResource(R.drawable.music_fack_user_avatar_small, binding.imgCover)
            } else {
                ImageLoader2.avatarDisplayer.displayUserAvatar(music.roomId, binding.imgCover)
            }
            binding.tvTitle.text = music.musicName
            // Captured for the span lambda and for the share-count string.
            val context = binding.tvTitle.context
            val musicFrom = AppContext.getFormattedString(
                R.string.vst_chat_room_music_come_from_share_room_an,
                music.masterName
            )
            // Only the masterName part of the formatted sentence is yellow and clickable, and a
            // tap opens FriendHomeUI for this roomId.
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
            binding.tvShareCnt.text = context.getString(R.string.music_share_cnt,
                music.shareMusicCnt)

            // The rank is 1-based: position 0 shows "1" and position 99 shows "100".
            binding.tvRank.text = (position + 1).toString()
            // Requires animCover to hold an AnimationDrawable, or the cast throws.
            val anim = binding.animCover.drawable as AnimationDrawable
            // Owners and managers see either the animation or the play button; other users never
            // get the play button.
            if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                binding.animCover.visibility = View.VISIBLE
                // Keyed on the room rather than the track, so the row for the room whose owner is
                // playing is treated as playing whatever its musicName is.
                if (PlaylistManager.isOwnerPlaying(music.roomId) && PlaylistManager.isListShown()) {
                    // 在播动画
                    val playingName = PlaylistManager.getPlayingInfo().getTitle()
                    // Prefers the current playing title, then the owner's playing title; if both
                    // are empty, the musicName set earlier stays.
                    if (!TextUtils.isEmpty(playingName)) {
                        binding.tvTitle.text = playingName
                    } else {
                        val ownerName = PlaylistManager.getOwnerPlayingInfo().getTitle()
                        if (!TextUtils.isEmpty(ownerName)) {
                            binding.tvTitle.text = ownerName
                        }
                    }
                    binding.animCover.visibility = View.VISIBLE
                    // Started or stopped on every bind, so a recycled holder does not keep another
                    // row's animation.
                    anim.start()
                    binding.btnPlay.visibility = View.INVISIBLE
                } else {
                    binding.animCover.visibility = View.INVISIBLE
                    anim.stop()
                    binding.btnPlay.visibility = View.VISIBLE
                }
            } else {
                binding.btnPlay.visibility = View.INVISIBLE
                if (PlaylistManager.isOwnerPlaying(music.roomId) && PlaylistManager.isListShown()) {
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
