/*
 * Binds IntimateFriendItem entries to RecyclerView rows inflated from item_meet_moment. Each row
 * shows a type icon chosen by the item's level and a rounded image loaded from its badge. Every
 * row shares the one click listener given to the constructor, so that listener has to tell rows
 * apart from the clicked view itself.
 */
package home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemMeetMomentBinding

import app.context.AppContext
import app.image2.ImageLoader2
import app.profile.intimate.IntimateFriendItem

/**
 * 相识卡朋友圈
 */
class MeetCardMomentAdapter(
  private var items: List<IntimateFriendItem>,
  private var itemClickListener: View.OnClickListener
) : RecyclerView.Adapter<MeetCardMomentAdapter.ViewHolder>() {

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bindInfo(items[position])
    // The same listener instance is set on every row, and no position is attached to it here.
    holder.itemView.setOnClickListener(itemClickListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_meet_moment, parent, false)
    )
  }

  override fun getItemCount(): Int {
    return items.size
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The binding is created once per holder from the inflated row and reused on every rebind.
     */
    private val binding = ItemMeetMomentBinding.bind(itemView)

    fun bindInfo(info: IntimateFriendItem) {
      // Levels 2 and 3 get the record icon and levels 6 and 10 the video icon. Any other level,
      // for example 4, clears the icon with resource 0, so a recycled row keeps no stale icon.
      when (info.level) {
        2, 3 -> binding.ivPublishIcon.setImageResource(R.drawable.icon_moment_hot_type_record)
        6, 10 -> binding.ivPublishIcon.setImageResource(R.drawable.icon_moment_hot_type_video)
        else -> binding.ivPublishIcon.setImageResource(0)
      }
      // New round parameters are built on each bind: an 8dp radius converted to pixels through the
      // app context, with a white overlay colour.
      binding.publishAlbum.roundParams =
        RoundParams(
          method = RoundMethod.OVERLAY_COLOR,
          radius = ViewHelper.dp2pxf(AppContext.appContext, 8f)
        ).apply { overlayColor = Color.WHITE }
      ImageLoader2.instance().showAttachmentWithDefaults(
        info.badge,
        binding.publishAlbum,
        ImageLoader2.instance().avatarOptions
      )
    }
  }
}
