/*
 * Builds the incoming (left-side) chat message row on top of BaseMessageViewHolder, adding family
 * role labels, room owner and manager tags, a nameplate label, super-account and charm badges. The
 * base constructor calls findViews while the base class is being built, so this class's view
 * fields are filled there, and then the property initializers below run the same lookups again.
 * bind records the room owner's user id before handing off to the base bind. The base bind then
 * calls bindName, which calls bindNameplate, and that method reads the owner id. The honor badges
 * are set later, when the user's honor arrives in onGetUserHonor.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import app.context.AppContext
import app.chatroom.ChatRoomManager
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import family.model.FamilyRole
import app.family.response.MasterFamilyRepo
import app.group.GroupMessage
import app.family.notify.GroupType
import image.view.WebImageProxyView
import app.message.data.Message2
import app.message.data.ParcelableItem
import msgui.view.MessageContentRootView

/**
 * 消息列表ViewHolder基类
 */
abstract class BaseLeftMessageViewHolder<T : Message2>(private val parent: ViewGroup) :
    BaseMessageViewHolder<T>(
        LayoutInflater.from(
            parent.context
        ).inflate(R.layout.item_group_chat_message_left_base, parent, false)
    ) {

    /**
     * 气泡颜色
     */
    @ColorInt
    protected var bubbleColor = 0
    /**
     * These initializers run after the base init has already called findViews, so they look up the
     * same ids a second time. ownerUserId, touchPoint and groupType also get their starting values
     * only at this point.
     */
    private var super_account_icon: ImageView? = itemView.findViewById(R.id.left_layout_super_account_icon)
    private var ownerTagView: ImageView? = itemView.findViewById(R.id.item_chat_room_group_chat_left_owner_tag)
    private var managerTagView:ImageView?=itemView.findViewById(R.id.item_chat_room_group_chat_left_manager_tag)
    private var nameplateView:TextView?=itemView.findViewById(R.id.item_chat_room_group_chat_left_nameplate)
    private var charmView:ImageView?=itemView.findViewById(R.id.item_chat_room_group_chat_left_charm)
    private var ownerUserId:Int=-1

    var touchPoint:Point= Point()
        private set
    private var groupType: GroupType =GroupType.DEFAULT

    open fun setGroupType(groupType: GroupType) {
        this.groupType = groupType
    }

    /**
     * Called from the base class init, before this class's own property initializers have run.
     * footerView comes from createFooterView, which returns null unless a subclass overrides it.
     */
    override fun findViews() {
        timeView = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_date) as TextView
        avatarView = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_avatar) as WebImageProxyView
        wealthView = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_wealth) as ImageView
        onlineView = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_online) as ImageView
        nameView = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_name) as TextView
        nameTypeView = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_name_type) as TextView
        nobleIconView=itemView.findViewById(R.id.nobleIcon)
        ownerTagView=itemView.findViewById(R.id.item_chat_room_group_chat_left_owner_tag)
        managerTagView=itemView.findViewById(R.id.item_chat_room_group_chat_left_manager_tag)
        nameplateView=itemView.findViewById(R.id.item_chat_room_group_chat_left_nameplate)
        charmView=itemView.findViewById(R.id.item_chat_room_group_chat_left_charm)
        contentRootView = itemView.findViewById(R.id.item_chat_left_message_content_root)
        super_account_icon = itemView.findViewById(R.id.left_layout_super_account_icon)
        animationView = itemView.findViewById(R.id.item_chat_left_magic_animation)
        footerView = createFooterView()
    }

    /**
     * In a FAMILY group the role label depends on the member's role: Patriarch shows the owner
     * text with isSelected set to true, DeputyChief shows the deputy text with isSelected set to
     * false, and any other role hides the label. Outside family groups the label is hidden, so a
     * recycled holder does not keep a label from an earlier row.
     */
    override fun bindName(data: T) {
        super.bindName(data)
        if (groupType == GroupType.FAMILY){
            val role: Int = MasterFamilyRepo.getRoleOfMember(data.userId)
            if (role == FamilyRole.Patriarch.field){
                nameTypeView?.setText(R.string.vst_string_family_role_owner)
                nameTypeView?.isSelected = true
                nameTypeView?.visibility = View.VISIBLE
            } else if(role == FamilyRole.DeputyChief.field){
                nameTypeView?.setText(R.string.vst_string_family_deputy_chief_name)
                nameTypeView?.isSelected = false
                nameTypeView?.visibility = View.VISIBLE
            } else {
                nameTypeView?.visibility = View.GONE
            }

        } else{
            if (nameTypeView?.visibility == View.VISIBLE) nameTypeView?.visibility = View.GONE
        }
        if(data is ParcelableItem)
            bindNameplate(data)
    }

    /**
     * The owner tag is shown only when the item's userId equals ownerUserId, which bind sets
     * first. If the label is non-empty, its text and background depend on which room field equals
     * the userId. roomSortIndex is checked before chatStage, so when both match, the first style
     * is used. A null or empty label hides the nameplate.
     */
    open fun bindNameplate(item: ParcelableItem)
    {
        ownerTagView?.visibility=if(item.userId==ownerUserId) View.VISIBLE else View.GONE
        managerTagView?.visibility=if(ChatRoomManager.isRoomManager(item.userId)) View.VISIBLE else View.GONE
        if(item.label!=null && item.label.isNotEmpty()){
            nameplateView?.visibility=View.VISIBLE
            nameplateView?.text=item.label
            if(ChatRoomManager.getCurrentRoom().roomSortIndex==item.userId){
                nameplateView?.setTextColor(Color.parseColor("#AE613B"))
                nameplateView?.setBackgroundResource(R.drawable.item_chat_room_nameplate_tag_bg)
            }
            else if(ChatRoomManager.getCurrentRoom().chatStage==item.userId){
                nameplateView?.setTextColor(Color.WHITE)
                nameplateView?.setBackgroundResource(R.drawable.item_chat_room_nameplate_manager_tag_bg)
            }
            else{
                nameplateView?.setTextColor(Color.WHITE)
                nameplateView?.setBackgroundResource(R.drawable.item_chat_room_nameplate_nomal_tag_bg)
            }
        }else{
            nameplateView?.visibility=View.GONE
        }
    }

    /**
     * ownerUserId has to be set before super.bind, because super.bind calls bindName and
     * bindNameplate compares against it. When there is no master seat, the value is -1, so no
     * userId matches. Tapping the name goes through notifyItemClick, which reaches the listener's
     * onBind.
     */
    override fun bind(data: T, position: Int) {
        if(data is ParcelableItem) {
            ownerUserId=ChatRoomManager.getMasterSeat()?.userId ?: -1
            nameView?.setTextColor(Color.WHITE)
            nameView?.setOnClickListener(object: OnSingleClickListener(){
                override fun onSingleClick(v: View) {
                    notifyItemClick()
                }
            })
        }
        super.bind(data, position)
    }

    /**
     * The super call runs first, so the check on the noble icon's visibility below sees the state
     * after the noble level has been handled.
     */
    override fun onGetUserHonor(honor: UserHonor?) {
        super.onGetUserHonor(honor)
        honor?.run {
            UserDisplayHelper.setHonorIcon(onlineView, onlineMinutes)
            UserDisplayHelper.setSmallUserBadge(wealthView, wealth)
        }
        // A GroupMessage gets only the online and wealth badges. It leaves the method before the
        // super-account icon and charm badge are touched.
        if(currentData is GroupMessage){
            return
        }
        // The super-account icon is shown only when the noble icon is not visible and the honor is
        // either null or has a non-zero superAccount. Otherwise it is set to INVISIBLE, which
        // keeps its space in the layout.
        if(super_account_icon!=null && (nobleIconView?.visibility?:View.GONE)!=View.VISIBLE && (honor==null || honor.superAccount!=0)){
            super_account_icon?.visibility=View.VISIBLE
        }else{
            super_account_icon?.visibility=View.INVISIBLE
        }
        honor?.run {
            if(currentData is ParcelableItem)
                UserDisplayHelper.setUserBadge(charmView, charm.toLong(), gender)
            }
    }

    /**
     * Called at the start of every bind, so each row starts from the message_alt color before any
     * subclass changes the bubble.
     */
    override fun initDefaults() {
        bubbleColor = AppContext.getColor(R.color.message_alt)
    }
}
