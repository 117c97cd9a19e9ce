/*
 * Shows a constellation-match tip in chat. bindContent reads the message's TagMessage and the
 * ConstellationParser config table, then fills two star icons, two constellation names, two
 * avatars and the score. The message direction decides which constellation id belongs to the local
 * user. Icons load with the local user's gender, and with the opposite gender for the peer. A tap
 * on the item opens StarMatchDescDialog with the two ids ordered by gender, and any exception
 * during binding is logged and ends the bind.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.context.AppContext
import app.emoji.image.AvatarDisplayer
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import app.config.base.ConfigTableManager
import constellation3.ConstellationParser
import app.image2.ImageLoader2
import image.view.WebImageProxyView
import app.log.Log2
import app.match.StarMatchIcons
import app.message.data.Message2
import app.message.data.TagMessage
import app.common.UserCardManager
import startmatching.widget.StarMatchDescDialog

class YWChatConstellationMatchHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(LayoutInflater.from(parent.context).inflate(R.layout.item_cst_match_tips, parent, false)) {
    private val parentView = parent
    private var startMeIcon: WebImageProxyView? = null
    private var startPeerIcon: WebImageProxyView? = null

    private var avatarMeView: WebImageProxyView? = null
    private var avatarPeerView: WebImageProxyView? = null

    private var startMeText: TextView? = null
    private var startPeerText: TextView? = null

    private var scoreText: TextView? = null


    override fun findViews() {
        startMeIcon = itemView.findViewById(R.id.iv_result_start_me)
        startPeerIcon = itemView.findViewById(R.id.iv_result_start_peer)

        avatarMeView = itemView.findViewById(R.id.iv_result_avatar_me)
        avatarPeerView = itemView.findViewById(R.id.iv_result_avatar_peer)

        startMeText = itemView.findViewById(R.id.tv_start_me)
        startPeerText = itemView.findViewById(R.id.tv_start_peer)

        scoreText = itemView.findViewById(R.id.tv_cst_match_score)
    }


    override fun bindContent(message: Message2) {

        // These hold the ids as seen from the local user after the direction swap below. The click
        // listener reads them later, when the item is tapped.
        var mStartId = 0
        var peerStartId  =0
        val tagMessage = message.findData(TagMessage::class.java)
        try {
            val cst = ConfigTableManager.getTable(ConstellationParser::class.java)
            // A missing tag or config table returns before any view is touched, so a reused holder
            // keeps the previous message's contents.
            if (tagMessage == null || cst == null) {
                return
            }
            val genderType: Int = UserCardManager.getMasterCard().genderType
            // The peer is given the opposite gender: a local genderType of 2 gives 1, and any
            // other value, including 1, gives 2.
            val peerGender: Int = if (genderType == 2) 1 else 2

            val cstId = tagMessage.cstId
            val score = tagMessage.matchScore
            val peerCstId = tagMessage.peerCstId

            val roundParams = RoundParams(true)
            roundParams.borderWidth = AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_1).toFloat()
            roundParams.borderColor = Color.WHITE
            avatarPeerView?.roundParams = roundParams
            avatarMeView?.roundParams = roundParams
            // With ioType 0 the message's cstId is the local user's constellation; with any other
            // ioType the two fields are swapped. For example, cstId 3 and peerCstId 7 on such a
            // message give mStartId 7 and peerStartId 3.
            if (message.ioType == 0) {
                mStartId = cstId
                peerStartId = peerCstId
                startMeText?.text = cst.getConstellationName(mStartId)
                startPeerText?.text = cst.getConstellationName(peerStartId)

                startMeIcon?.let { StarMatchIcons.loadStarIcon(it, mStartId, genderType) }
                startPeerIcon?.let { StarMatchIcons.loadStarIcon(it, peerStartId, peerGender) }
            } else {
                mStartId = peerCstId
                peerStartId = cstId
                startMeText?.text = cst.getConstellationName(mStartId)
                startPeerText?.text = cst.getConstellationName(peerStartId)

                startMeIcon?.let { StarMatchIcons.loadStarIcon(it, mStartId, genderType) }
                startPeerIcon?.let { StarMatchIcons.loadStarIcon(it, peerStartId, peerGender) }
            }

            // The "me" avatar always loads MasterManager.getMasterId() and the peer avatar the
            // message's userId, whatever the ioType.
            avatarMeView?.let {
                ImageLoader2.avatarLoader().displayAvatar(
                    MasterManager.getMasterId(),
                    it
                )
            }

            avatarPeerView?.let {
                ImageLoader2.avatarLoader().displayAvatar(
                    message.userId,
                    it
                )
            }


            scoreText?.text = "$score"

            // key1 is the local id when genderType is 1 and the peer id otherwise, and key2 is the
            // other id. With mStartId 3 and peerStartId 7, genderType 1 gives (3, 7) and
            // genderType 2 gives (7, 3); when both ids are equal, both keys take that id.
            itemView.setOnClickListener {

                var key1 = 0
                var key2 = 0
                if (message.ioType == 0) {
                    key1 = if (genderType == 1) mStartId else peerStartId
                    key2 = if (key1 == mStartId) peerStartId else mStartId
                } else {
                    key1 = if (genderType == 1) mStartId else peerStartId
                    key2 = if (key1 == mStartId) peerStartId else mStartId
                }

                val activity = itemView.context
                // The dialog is shown only from a running FragmentActivity; any other context
                // makes the tap do nothing.
                if (activity != null && activity is FragmentActivity && ActivityHelper.isActivityRunning(activity)) {
                    StarMatchDescDialog.show(activity, key1, key2)
                }
            }
        } catch (e: Exception) {
            Log2.error("ConstellationMatch", e.toString())
        }
    }
}
