/*
 * Shows a mixed list of intimate-friend rows (couple, limit, divider, friend, locked, deletable,
 * seat and several tip rows), each described by an IntimateFriendData whose type decides the view
 * type. The list is set in submitData, which replaces every entry and redraws all rows.
 * getItemViewType reads the item's type value, onCreateViewHolder turns that int back into a
 * layout and holder, and onBindViewHolder casts the holder and the item's data to match that type.
 * All holders share the one click listener given to the constructor, so every row action leaves
 * the adapter through it.
 */
package profile.intimate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.databinding.LayoutIntimateFriendCpBinding
import cn.velmeria.pengpeng.databinding.LayoutIntimateFriendDividerBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendDeleteTipBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendLockTipBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendOtherBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendSeatBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendTipBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendTipMeBinding
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateLimitBinding

import app.galvador.ScheduleInfo

import app.log.Log2

import app.profile.intimate.IntimateDividerData
import app.profile.intimate.IntimateFriendData
import app.profile.intimate.IntimateInviteModel
import app.profile.intimate.IntimateItemType
import app.profile.intimate.IntimateMenuAction

import profile.intimate.holer.IntimateCPViewHolder
import profile.intimate.holer.IntimateDividerViewHolder
import profile.intimate.holer.IntimateFriendDeleteTipsViewHolder
import profile.intimate.holer.IntimateFriendDeleteViewHolder
import profile.intimate.holer.IntimateFriendInvitedViewHolder
import profile.intimate.holer.IntimateFriendLockTipsViewHolder
import profile.intimate.holer.IntimateFriendLockViewHolder
import profile.intimate.holer.IntimateFriendMeTipsViewHolder
import profile.intimate.holer.IntimateFriendTipsViewHolder
import profile.intimate.holer.IntimateFriendUnLockViewHolder
import profile.intimate.holer.IntimateFriendViewHolder
import profile.intimate.holer.IntimateLimitViewHolder
import profile.model.BestFriendModel
import profile.model.LimitRelationModel

/**
 * The listener given here is handed to every bound holder, so all row actions in the list arrive
 * through this one callback as an IntimateMenuAction plus a payload.
 */
class IntimateFriendAdapter(private val itemClickListener: OnItemClickListener2) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener2 {
        /**
         * value is typed Any, and its real type depends on which holder fires the action.
         */
        fun onItemClick(action: IntimateMenuAction, value: Any)
    }

    /**
     * The adapter's own backing list, changed only by submitData. Each entry's type picks both the
     * view type and the casts used when binding.
     */
    private val items = ArrayList<IntimateFriendData<Any>>()

    /**
     * Matches the int view type against each IntimateItemType value in turn. Several types share a
     * layout: INTIMATE_FRIEND, INTIMATE_FRIEND_LOCK and INTIMATE_FRIEND_DELETE all inflate the
     * other-friend layout. UNLOCK and INVITED both inflate the seat layout and differ only in
     * holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val hold =
            if (viewType == IntimateItemType.INTIMATE_CP.value) {
                // attachToRoot is false because RecyclerView attaches item views itself; parent is
                // passed only so the layout params resolve.
                val binding = LayoutIntimateFriendCpBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateCPViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_LIMIT.value) {
                val binding = LayoutItemIntimateLimitBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateLimitViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_DIVIDER.value) {
                val binding = LayoutIntimateFriendDividerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateDividerViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND.value) {
                val binding = LayoutItemIntimateFriendOtherBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_TIPS.value) {
                val binding = LayoutItemIntimateFriendTipBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendTipsViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_ME_TIPS.value) {
                val binding = LayoutItemIntimateFriendTipMeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendMeTipsViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_LOCK.value) {
                val binding = LayoutItemIntimateFriendOtherBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendLockViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_DELETE.value) {
                val binding = LayoutItemIntimateFriendOtherBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendDeleteViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_LOCK_TIPS.value) {
                val binding = LayoutItemIntimateFriendLockTipBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendLockTipsViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_DELETE_TIPS.value) {
                val binding = LayoutItemIntimateFriendDeleteTipBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendDeleteTipsViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_UNLOCK.value) {
                val binding = LayoutItemIntimateFriendSeatBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendUnLockViewHolder(binding)
            } else if (viewType == IntimateItemType.INTIMATE_FRIEND_INVITED.value) {
                val binding = LayoutItemIntimateFriendSeatBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateFriendInvitedViewHolder(binding)
            } else {
                // Any view type not matched above falls back to a divider holder, so an unknown
                // type still yields a row instead of failing.
                val binding = LayoutIntimateFriendDividerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IntimateDividerViewHolder(binding)
            }

        return hold
    }

    /**
     * Binds by the item's type rather than the holder's class. For example, an
     * INTIMATE_FRIEND_LOCK item is bound through IntimateFriendLockViewHolder, with its data cast
     * to BestFriendModel and its isEdit flag passed along.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 防止出现闪退
        if (items != null && position < items.size) {
            // A holder or data cast that does not match throws ClassCastException. The catch logs
            // it, so that row stays unbound instead of breaking the whole list.
            try {
                val model = items.get(position)
                // The TIPS, ME_TIPS, LOCK_TIPS and DELETE_TIPS types reach the empty else branch,
                // so their holders are created but never given data here.
                when (model.type) {
                    IntimateItemType.INTIMATE_CP -> {
                        val view: IntimateCPViewHolder = holder as IntimateCPViewHolder
                        view.bind(model.data as ScheduleInfo)
                    }

                    IntimateItemType.INTIMATE_LIMIT -> {
                        val limit = holder as IntimateLimitViewHolder
                        limit.bind(itemClickListener, model.data as LimitRelationModel)
                    }

                    IntimateItemType.INTIMATE_FRIEND -> {
                        val view: IntimateFriendViewHolder = holder as IntimateFriendViewHolder
                        // isEdit is passed only to friend, lock and divider rows; delete, unlock
                        // and invited holders are bound without it.
                        view.bind(itemClickListener, model.data as BestFriendModel, model.isEdit)
                    }

                    IntimateItemType.INTIMATE_FRIEND_LOCK -> {
                        val view: IntimateFriendLockViewHolder = holder as IntimateFriendLockViewHolder
                        view.bind(itemClickListener, model.data as BestFriendModel, model.isEdit)
                    }

                    IntimateItemType.INTIMATE_FRIEND_UNLOCK -> {
                        val view: IntimateFriendUnLockViewHolder = holder as IntimateFriendUnLockViewHolder
                        // Unlock rows use bindSeat while invited rows use bind, even though both
                        // take IntimateInviteModel and share the seat layout.
                        view.bindSeat(itemClickListener, model.data as IntimateInviteModel)
                    }

                    IntimateItemType.INTIMATE_FRIEND_INVITED -> {
                        val view: IntimateFriendInvitedViewHolder = holder as IntimateFriendInvitedViewHolder
                        view.bind(itemClickListener, model.data as IntimateInviteModel)
                    }

                    IntimateItemType.INTIMATE_FRIEND_DELETE -> {
                        val view: IntimateFriendDeleteViewHolder = holder as IntimateFriendDeleteViewHolder
                        view.bind(itemClickListener, model.data as BestFriendModel)
                    }

                    IntimateItemType.INTIMATE_FRIEND_DIVIDER -> {
                        val view: IntimateDividerViewHolder = holder as IntimateDividerViewHolder
                        view.bind(itemClickListener, model.isEdit, model.data as IntimateDividerData)
                    }

                    else -> {}
                }

            } catch (e: Throwable) {
                // The position is logged before the exception so the failure can be traced to an
                // entry in items.
                Log2.error("BestFriend:Issue position:$position")
                Log2.logException(e,"BestFriend",true)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the same int that onCreateViewHolder compares against, so each IntimateItemType must
     * be handled the same way in both methods.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    /**
     * Replaces the whole list and redraws every row; there is no diffing, so no per-item change
     * events are sent.
     */
    fun submitData(dataList: List<IntimateFriendData<Any>>) {
        Log2.error("IntimateFriendAdapter:submitUpdateData start")
        // Clear then addAll copies the entry references into the adapter's own list, so later
        // changes to the size of dataList do not affect the adapter.
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
        Log2.error("IntimateFriendAdapter:submitUpdateData end")
    }

}
