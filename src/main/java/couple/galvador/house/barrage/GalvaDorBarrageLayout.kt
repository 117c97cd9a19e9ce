/*
 * Renders one barrage item. The message text is set at once, while the sender's avatar and name
 * arrive later through the UserCardListener callback that bind requests. getUserID reports the
 * bound message's sender id, or 0 before any bind.
 */
package couple.galvador.house.barrage

import app.model7.UserCardListener
import app.model7.UserInfoDispatcher
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.api.AvatarUrls
import app.galvador.GalvaDorLeaveMsg
import chatroom.core.adapter.WeakImageViewCallback
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorBarrageBinding
import common.ui.UserDisplayHelper
import app.image2.ImageLoaderProvider

class GalvaDorBarrageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),UserCardListener {

    private val binding = LayoutGalvaDorBarrageBinding.inflate(LayoutInflater.from(context),this,true)
    private var leaveMessage:GalvaDorLeaveMsg? = null

    private fun loadAvatar(card: UserCard) {
        val avatarLoadUrl = AvatarUrls.userCardAvatarUrl(card.getUserId(), card, "xxs")
        // The view's tag holds the requested avatar URL before the prefetch starts.
        binding.barrageAvatarView.tag = avatarLoadUrl
        FrescoHelper.prefetchImageToDisk(
            avatarLoadUrl,
            ImageLoaderProvider.getInstance().getDisplayOptions(),
            WeakImageViewCallback(binding.barrageAvatarView)
        )
    }

    private fun showUserName(card: UserCard) {
        binding.tvUserName.text = ParseIOSEmoji.getContainFaceString(context, card.getUserName(), ParseIOSEmoji.EmojiType.SMALL)
    }

    fun bind(leaveMsg: GalvaDorLeaveMsg) {
        leaveMessage = leaveMsg
        // The card lookup is asynchronous, so the text below is shown without waiting for it.
        UserDisplayHelper.queryUserInfo(leaveMsg.sendId, UserInfoDispatcher(this), 2)
        binding.tvBarrageContent.text = leaveMsg.message
    }

    override fun onGetUserCard(card: UserCard?) {
        // A null card returns early, leaving in place the avatar and name from any earlier bind of
        // this reused view.
        loadAvatar(card ?: return)
        showUserName(card)
    }

    override fun getUserID(): Int {
        return leaveMessage?.sendId ?: 0
    }
}
