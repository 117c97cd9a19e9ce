/*
 * Base holder for one message row. bind(data, position) is the only entry point, and it fills the
 * row in a fixed order: it stores the position, data and effective user id, then sets defaults,
 * time, name, avatar, magic animation, content, click handlers and honor, and finally the bubble.
 * The holder registers itself as a UserHonorListener, so honor results come back later through
 * onGetUserHonor, and getUserID reports the user bound at that moment. Click events go to the
 * ItemEventListener with the data and position. Subclasses supply findViews (called during
 * construction) and bindContent, and can override the other bind steps.
 */
package msgui.recylcer.holder

import app.context.AppContext
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.emoji.image.AvatarDisplayer
import app.image2.ImageLoader2
import app.chat.callback.ItemEventListener
import app.chatroom.ChatRoomManager
import app.chatroom.RoomBgManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.thread.Dispatcher
import common.ui.UserDisplayHelper
import friend.FriendHomeUI
import app.focus.FriendManager
import app.family.notify.GroupType
import image.view.WebImageProxyView
import app.magic.anim.MagicAnimationLoader
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.ParcelableItem
import app.message2.MessageUtils
import msgui.view.MessageContentRootView
import noble.NobleIconHelper
import app.model.MagicInfo
import app.model7.UserHonorListener
import app.model7.UserInfoDispatcher

/**
 * 消息列表ViewHolder基类
 */
abstract class BaseMessageViewHolder<T : Message2>
    /**
     * The groupType parameter is accepted but not stored here. BaseLeftMessageViewHolder keeps its
     * own copy through setGroupType.
     */
    constructor(
        private val view: View,
        groupType: GroupType = GroupType.DEFAULT,
    ) : BaseViewHolder<T>(view), UserHonorListener {

        open var animationView: ImageView? = null

        open var contentRootView: MessageContentRootView? = null
        open var footerView: View? = null
        protected var itemPosition = 0
            private set
        var userId = 0
            private set

        var currentData: T? = null
            private set
        var previousData: T? = null
            private set
        var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
            private set
        protected var listener: ItemEventListener<T>? = null
            private set
        open var timeView: TextView? = null
        open var avatarView: WebImageProxyView? = null
        open var nobleIconView: WebImageProxyView? = null
        open var wealthView: ImageView? = null
        open var onlineView: ImageView? = null
        open var nameView: TextView? = null
        open var nameTypeView: TextView? = null

        /**
         * This runs before any subclass property initializer, so subclass findViews
         * implementations must not rely on their own initialized fields.
         */
        init {
            findViews()
        }

        /**
         * 绑定View
         */
        abstract fun findViews()

        /**
         * 气泡被点击了
         * 只有[contentRootView]有属性绑定直接响应对应的回调的方法[bindContentClicks]
         */
        open fun onBubbleClicked() {}

        /**
         * 绑定内容
         */
        abstract fun bindContent(data: T)

        /**
         * 绑定[contentRootView]的回调绑定
         */
        open fun bindContentClicks(data: T) {
            // A click calls onBubbleClicked and then the listener's onShow. A long click calls
            // onUnbind and returns true, which consumes the event so no ordinary click follows it.
            contentRootView?.let { root ->
                root.setOnClickListener {
                    onBubbleClicked()
                    listener?.onShow(data, itemPosition)
                }
                root.setOnLongClickListener {
                    listener?.onUnbind(data, itemPosition)
                    true
                }
            }
        }

        fun bindAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
            this.adapter = adapter
        }

        fun setItemEventListener(listener: ItemEventListener<T>) {
            this.listener = listener
        }

        open fun setPreData(preData: T) {
            previousData = preData
        }

        /**
         * 封装头像显示
         */
        private fun bindAvatar(data: T) {
            // This uses the holder's userId rather than data.userId, so outgoing messages (ioType
            // 0) show the master's avatar.
            avatarView?.run {
                ImageLoader2.getInstance().displayAvatarById(
                    userId,
                    this,
                    "xxs",
                )
            }

            // The noble icon is hidden on every bind and stays hidden until onGetUserHonor handles
            // the new user's honor, so a recycled row never shows the previous user's icon.
            nobleIconView?.visibility = View.INVISIBLE
            avatarView?.run {
                setOnClickListener {
                    val activity = itemView.context as Activity
                    FriendHomeUI.startActivity(
                        activity,
                        userId,
                        0,
                        0,
                        itemView.context.javaClass.simpleName,
                        428,
                    )
                }
                // A long press reaches notifyItemClick only for users other than the master. For
                // the master's own avatar the handler is cleared, so an earlier binding's handler
                // does not stay active.
                if (userId != MasterManager.getMasterId()) {
                    setOnLongClickListener {
                        notifyItemClick()
                        true
                    }
                } else {
                    setOnLongClickListener(null)
                }
            }
        }

        /**
         * 动画
         */
        private fun bindAnimatedIcon(data: T) {
            // The seat state decides what happens: -1 hides the view, 0 leaves its visibility
            // unchanged, and any other value is used as the magicId to load.
            if (data is ParcelableItem) {
                val id = ChatRoomManager.getSeatState(userId)
                if (id != -1) {
                    if (id != 0) {
                        animationView?.visibility = View.VISIBLE
                        val info = MagicInfo().apply { magicId = id }
                        MagicAnimationLoader.loadAnimationAsync(
                            info,
                            object : RoomBgManager.AnimationCallback {
                                override fun onAnimationReady(drawable: AnimationDrawable) {
                                    // Setting and starting the drawable are posted to the UI
                                    // thread.
                                    Dispatcher.runOnUiThread {
                                        // Loading is asynchronous, so the holder may have been
                                        // rebound to another message by the time the drawable is
                                        // ready. The identity check drops stale results.
                                        if (currentData === data) {
                                            animationView?.setImageDrawable(drawable)
                                            drawable.start()
                                        }
                                    }
                                }
                            },)
                    }
                } else {
                    animationView?.visibility = View.INVISIBLE
                }
            } else {
                animationView?.visibility = View.GONE
            }
        }

        open fun bindName(data: T) {
            nameView?.text =
                FriendManager.getUserNameOrDefault(
                    data.userId,
                    data.userName,
                )
        }

        /**
         * 加载用户荣誉信息，异步回调回来
         */
        open fun loadUserHonor(data: T) {
            // The query is keyed by the holder's effective userId. The result arrives through
            // onGetUserHonor.
            UserDisplayHelper.queryUserHonor(
                userId,
                UserInfoDispatcher(this),
                false,
            )
        }

        /**
         * 成员名称被点击
         */
        fun notifyItemClick() {
            // Does nothing until bind has set currentData.
            currentData?.let { data -> listener?.onBind(data, itemPosition) }
        }

        /**
         * 显示消息时间
         */
        open fun bindTime(data: T) {
            // The first row always shows its time. Later rows show it only when leaveTime is more
            // than 300 past the previous message. For example, a previous value of 1000 shows the
            // time for 1301 and hides it for 1300. Without setPreData, the time stays hidden.
            if (itemPosition == 0) {
                timeView?.visibility = View.VISIBLE
                timeView?.text =
                    MessageUtils.formatTimestamp(null, data.leaveTime.toLong())
            } else {
                if (previousData == null) {
                    timeView?.visibility = View.GONE
                } else if (data.leaveTime - (previousData?.leaveTime ?: 0) > 300) {
                    timeView?.visibility = View.VISIBLE
                    timeView?.text =
                        MessageUtils.formatTimestamp(
                            null,
                            data.leaveTime.toLong(),
                        )
                } else {
                    timeView?.visibility = View.GONE
                }
            }
        }

        open fun bind(
            data: T,
            position: Int,
        ) {
            // The position, data and userId are set before any bind step, because the avatar,
            // animation, honor and click paths read these fields instead of their argument.
            this.itemPosition = position
            currentData = data
            userId =
                if (data.ioType == 0) {
                    MasterManager.getMasterId()
                } else {
                    data.userId
                }
            initDefaults()
            bindTime(data)
            bindName(data)
            bindAvatar(data)
            bindAnimatedIcon(data)
            bindContent(data)
            bindContentClicks(data)
            // 加载用户等级
            loadUserHonor(data)

            // 设置气泡
            val bubbleData = data.findData(BubbleData::class.java)
            // bindBubble is skipped when there is no BubbleData or when its bubbleId is 1.
            if (bubbleData != null && bubbleData.bubbleId!=1) {
                bindBubble(bubbleData)
            }
        }

        open fun bindBubble(bubbleData: BubbleData) {}

        open fun initDefaults() {}

    /**
     * Only the noble icon is updated here. A null honor leaves it in the INVISIBLE state that
     * bindAvatar set.
     */
    override fun onGetUserHonor(honor: UserHonor?) {
        nobleIconView?.let { icon ->
            honor?.run {
                NobleIconHelper.showNobleIcon(icon, noble)
            }
        }
    }

    open fun createFooterView(): View? = null

        /**
         * Returns the currently bound user, so an honor reply for a holder that has since been
         * rebound is reported against the new user id.
         */
        override fun getUserID(): Int = userId
    }
