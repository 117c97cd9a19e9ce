/*
 * Fills banner pages of IntimateFriendItem with one image each. Pinned items show the local
 * empty-card drawable instead of a network image. Other items load their badge attachment with
 * avatar options plus an extra "xm" argument.
 */
package home.adapter

import cn.velmeria.pengpeng.R

import app.image2.ImageLoader2
import home.widget.banner.BaseBannerAdapter
import home.widget.banner.BaseViewHolder
import image.view.WebImageProxyView
import app.profile.intimate.IntimateFriendItem

class SimpleBannerAdapter : BaseBannerAdapter<IntimateFriendItem>() {

  /**
   * Every position uses the same layout, so position is ignored.
   */
  override fun getLayoutId(position: Int): Int = R.layout.item_meet_card_moment_pic

  override fun bindData(
    holder: BaseViewHolder<IntimateFriendItem>,
    data: IntimateFriendItem,
    position: Int,
    extra: Int
  ) {
    val image = holder.findViewById<WebImageProxyView>(R.id.publishAlbum)
    if (data.isPinned) {
      ImageLoader2.instance().displayResourceDefaults(
        R.drawable.bg_meet_card_empty,
        image,
        ImageLoader2.instance().avatarOptions
      )
    } else {
      ImageLoader2.instance().showAttachmentWithDefaults(
        data.badge,
        image,
        ImageLoader2.instance().avatarOptions,
        "xm",
      )
    }
  }
}
