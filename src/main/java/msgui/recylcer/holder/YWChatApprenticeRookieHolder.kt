/*
 * Renders an apprentice rookie-start tip. bindContent loads the avatar and fills the title,
 * content and footer from the message's TutorMessage. It also asks UserDisplayHelper for the
 * user's card, passing itself wrapped in a UserInfoDispatcher. The card's name, age and gender are
 * applied in onGetUserCard, the UserCardListener callback, only when the card's userId matches
 * currentData's, so a card for any other user is ignored. Tapping the avatar opens the user's home
 * page.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.message.data.Message2
import app.message.data.TutorMessage
import app.context.AppContext
import app.model7.UserCardListener
import app.model7.UserInfoDispatcher
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import app.image2.ImageLoaderProvider
import friend.FriendHomeUI
import image.view.WebImageProxyView

/**
 * desc: tips 信息
 *
 */
class YWChatApprenticeRookieHolder(private val parent : ViewGroup) : BaseMessageViewHolder<Message2>(LayoutInflater.from(parent.context).inflate(R.layout.item_message_apprentice_step_rookie_start, parent, false)),
        UserCardListener {

    private var avatar: WebImageProxyView? = null
    private var message: TextView? = null
    private var name: TextView? = null
    private var gender: ImageView? = null
    private var age: TextView? = null
    private var content: TextView? = null
    private var footers: TextView? = null

    override fun findViews() {

        this.timeView = itemView.findViewById(R.id.item_text_date)

        this.avatar = itemView.findViewById(R.id.item_apprentice_avatar)
        this.message = itemView.findViewById(R.id.item_apprentice_message)
        this.name = itemView.findViewById(R.id.item_apprentice_name)
        this.gender = itemView.findViewById(R.id.item_apprentice_gender)
        this.age = itemView.findViewById(R.id.item_apprentice_age)
        this.content = itemView.findViewById(R.id.item_apprentice_content)
        this.footers = itemView.findViewById(R.id.item_apprentice_footers)
    }

    override fun bindContent(data: Message2) {

        avatar?.let {
            ImageLoaderProvider.getImageLoader().displayAvatar(data.userId, it)
        }

        // Name, age and gender are not set here; they arrive later through onGetUserCard.
        UserDisplayHelper.queryUserInfoDefault(data.userId, UserInfoDispatcher(this))


        data.findData(TutorMessage::class.java)?.let { tutorMessage ->
            message?.text = tutorMessage.title
            content?.text = tutorMessage.content
            footers?.text = tutorMessage.feedbackType
        }

        avatar?.setOnClickListener { v -> onAvatarClicked(this, data, v) }
    }


    /**
     * Unlike the room holders, this starts the page from any non-null context, without checking
     * that it is a running Activity.
     */
    private fun onAvatarClicked(holder : YWChatApprenticeRookieHolder, data : Message2, v : View) {
        holder.itemView.context?.let { ctx ->
            FriendHomeUI.startActivity(ctx, data.userId, 0, 4)
        }
    }

    override fun onGetUserCard(card: UserCard?) {
        // If card is null, this test passes only when currentData or its userId is also null, and
        // the female drawables are then used.
        if (card?.userId == currentData?.userId) {
            val genderRes : Int
            val genderColor : Int
            // A genderType of 1 picks the male icon and color. Any other value, or a null card,
            // falls to the female pair.
            if (card != null && card.genderType == 1) {
                genderRes = R.drawable.friend_gender_male
                genderColor = R.color.gender_male_color
            } else {
                genderRes = R.drawable.friend_gender_female
                genderColor = R.color.gender_female_color
            }

            // A missing card or birthday is passed to birthdayToAge as 0.
            val serverAge = DateUtil.birthdayToAge(card?.birthday ?: 0).toString()

            name?.text = card?.userName

            age?.text = serverAge

            age?.setTextColor(AppContext.getAppContext().resources.getColor(genderColor))

            gender?.setImageResource(genderRes)
        }
    }
}
