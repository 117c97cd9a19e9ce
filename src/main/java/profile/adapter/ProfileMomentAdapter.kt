/*
 * Shows a profile's moment section as a two-row list: a title row with an arrow, then one panel
 * row that is either an album of moment views or an empty-state prompt. setMoments stores the list
 * and total and rebinds everything. getItemViewType chooses the panel row's type from that stored
 * state and whether the profile user is the master. Clicks on the arrow, album and empty row go
 * through openMoments or straight to the moment editor, and all of them read userInfoModel with
 * `!!`.
 */
package profile.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.pengpeng.R

import app.profile.intimate.IntimateFriendItem
import app.profile.intimate.ProfileInfoModel

import app.session.MomentActions

import app.toast.ToastUtil

import moment.UserMomentUI

import app.moment.MomentInfo

import app.emoji.EmojiTextLoader

import profile.widget.ProfileAlbumView

class ProfileMomentAdapter(userInfoModel: ProfileInfoModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null when no moments were given, or when userInfoModel is null, since the items are built by
     * userInfoModel.buildFriendItems.
     */
    private var moments: List<IntimateFriendItem>? = null
    /**
     * Read only by getItemViewType; openMoments checks userInfoModel.momentTotal instead.
     */
    private var momentTotal = 0
    private var userInfoModel: ProfileInfoModel? = userInfoModel
    /**
     * Fixed at two rows (title and panel); nothing shown here changes it.
     */
    private var itemCount = 2

    /**
     * For the master, opens the moment list when userInfoModel reports a positive total, otherwise
     * the editor with argument 2. For anyone else, the list opens only with a network connection,
     * otherwise a toast is shown.
     */
    private fun openMoments(context: Context, userId: Int) {
        val isMaster = MasterManager.isMaster(userId)
        if (isMaster) {
            if (userInfoModel!!.momentTotal > 0) {
                UserMomentUI.startActivity(context, userId)
            } else {
                MomentActions.startEditMoment(context, 2)
            }
        } else {
            if (NetworkHelper.isConnected(context)) {
                UserMomentUI.startActivity(context, userId)
            } else {
                ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable)
            }
        }
    }

    private fun bindMomentText(item: IntimateFriendItem, holder: MomentPanelHolder) {
        // A null content counts as empty, so the top text is hidden.
        val text = item.moment.content ?: ""
        if (!TextUtils.isEmpty(text)) {
            holder.topText.visibility = View.VISIBLE
            val contentSpanableString = SpannableStringBuilder()
            contentSpanableString.append(text)
            // EmojiTextLoader receives the builder and the view, so it is left to set the text on
            // topText.
            EmojiTextLoader.getInstance().setEmojiText(holder.topText.context, contentSpanableString, holder.topText)
        } else {
            holder.topText.visibility = View.GONE
        }
    }

    fun setMoments(list: List<MomentInfo>?, total: Int) {
        momentTotal = total
        // Null and empty lists both store null, which getItemViewType tests with isNullOrEmpty.
        moments = if (list.isNullOrEmpty()) {
            null
        } else {
            userInfoModel?.buildFriendItems(list)
        }
        // A full refresh is needed because the panel row's view type can change with the new data.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MomentPanelHolder) {
            // Holders are recycled, so earlier album views and text are cleared before rebinding.
            holder.albumContainer.removeAllViews()
            holder.topText.visibility = View.GONE
            var count = 0
            // The return further down sits inside an inline forEach, so it leaves onBindViewHolder
            // entirely after the sixth item.
            moments?.forEach {
                // An editable first item supplies the top text, and gets an album view only if it
                // has a badge. Every other item always gets an album view.
                if (count == 0 && it.isEditable) {
                    val itemView = holder.albumContainer
                    bindMomentText(it, holder)
                    if (it.badge != null) {
                        val momentView = ProfileAlbumView(itemView.context)
                        momentView.setItem(it)
                        itemView.addView(momentView)
                    }
                } else {
                    val momentView = ProfileAlbumView(holder.albumContainer.context)
                    momentView.setItem(it)
                    holder.albumContainer.addView(momentView)
                }
                // Show at most six moments
                if (++count > 5) return
            }
        } else if (holder is H2TitleHolder) {
            // The arrow listener is set again on every bind and reads the user ID at click time.
            holder.titleView.setText(R.string.vst_string_moment_title_other)
            holder.arrowView.visibility = View.VISIBLE
            holder.arrowView.setOnClickListener {
                openMoments(holder.itemView.context, userInfoModel!!.userID)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TITLE -> H2TitleHolder(inflater.inflate(R.layout.header_profile_h2, parent, false))
            VIEW_TYPE_ALBUM_EMPTY -> EmptyPanelHolder(inflater.inflate(R.layout.view_profile_moment_empty, parent, false))
            else -> MomentPanelHolder(inflater.inflate(R.layout.header_item_moment, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_TITLE else {
            // For example, a master with no moments and total 0 gets the empty prompt. A master
            // whose total is 3 but whose list is empty gets an album panel with no views, as does
            // any other user with no moments.
            if (moments.isNullOrEmpty() && MasterManager.isMaster(userInfoModel!!.userID) && momentTotal <= 0) {
                VIEW_TYPE_ALBUM_EMPTY
            } else {
                VIEW_TYPE_ALBUM_SINGLE
            }
        }
    }

    /**
     * Tapping the album opens the moment list through openMoments.
     */
    inner class MomentPanelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val albumContainer: LinearLayout = itemView.findViewById(R.id.profile_album_item)
        val topText: TextView = itemView.findViewById(R.id.profile_album_top_text)

        init {
            albumContainer.setOnClickListener {
                openMoments(itemView.context, userInfoModel!!.userID)
            }
        }
    }

    inner class EmptyPanelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Goes straight to the editor with the same argument 2 that openMoments uses for a
            // master with no moments.
            itemView.setOnClickListener {
                MomentActions.startEditMoment(itemView.context, 2)
            }
        }
    }

    companion object {
        /**
         * onCreateViewHolder maps every type other than title and empty to the album panel.
         */
        private const val VIEW_TYPE_ALBUM_SINGLE = 10
        private const val VIEW_TYPE_ALBUM_EMPTY = 9
        private const val VIEW_TYPE_TITLE = 0
    }
}
