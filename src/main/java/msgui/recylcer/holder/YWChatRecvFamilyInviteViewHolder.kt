/*
 * Shows a received family-invite message as a footer card under the left message layout. The card
 * holds the family name, an avatar fetched by id, and either accept/refuse buttons or a result
 * line. createFooterView inflates the card and wires the clicks, bindContent fills it from the
 * message's FamilyNoticeData, and onClick sends the accept or refuse request through
 * MasterFamilyViewModel. On a successful reply the handler writes the chosen opType back into the
 * same message, saves it and asks the adapter to rebind this row, so bindContent then hides the
 * buttons and shows the result. Tapping the avatar opens FamilyActivity for the family id.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.context.AppContext
import binding.BindingUtils
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import family.FamilyActivity
import family.model.Extras
import family.model.FamilySimple
import family.viewmodel.FamilyRankChildViewModel
import family.viewmodel.MasterFamilyViewModel
import image.view.WebImageProxyView
import app.message.data.FamilyNoticeData
import app.message.data.Message2
import app.message2.MessageManager
import app.toast.ToastUtil

class YWChatRecvFamilyInviteViewHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent),
    View.OnClickListener {
    private var familyAvatarView: WebImageProxyView? = null
    private var titleView: AppCompatTextView? = null
    private var familyNameView: AppCompatTextView? = null
    private var refuseView: AppCompatTextView? = null
    private var acceptView: AppCompatTextView? = null
    private var resultView: AppCompatTextView? = null

    /**
     * Shown only while the invite still awaits an answer; otherwise it is made INVISIBLE, so it
     * keeps its layout space, unlike the buttons, which are made GONE.
     */
    private var levelView: View? = null

    /**
     * Called once from createFooterView after the views are found; the holder itself handles both
     * button clicks in onClick.
     */
    private fun bindClickListeners() {
        refuseView?.setOnClickListener(this)
        acceptView?.setOnClickListener(this)
        // Reads the message bound at tap time, so a recycled row opens the family of its current
        // message.
        familyAvatarView?.setOnClickListener { v: View ->
            if (currentData == null) {
                return@setOnClickListener
            }
            val message2 = currentData!!.findData(FamilyNoticeData::class.java)
            if (message2 == null) {
                return@setOnClickListener
            }
            val familyData = message2.familyInfo
            // A missing familyInfo or familyID falls back to 0, and the Long id is narrowed to
            // Int.
            FamilyActivity.start(v.context, (familyData?.familyID ?: 0L).toInt())
        }
    }

    /**
     * Leaves the card untouched when the notice, its familyInfo or a FragmentActivity context is
     * missing.
     */
    override fun bindContent(data: Message2) {
        val familyNotice = data.findData(FamilyNoticeData::class.java)
        val familyData = familyNotice?.familyInfo
        val context = itemView.context as? FragmentActivity
        if (familyData != null && context != null) {
            familyNameView?.text = BindingUtils.formatText(familyData.familyName)
            // The avatar lookup targets inviteID, but for familyMessageType 501 the current
            // master's id is used instead. A resulting 0 stops binding right after the name is
            // set, so visibility and avatar keep their earlier state.
            var targetId = familyData.inviteID
            if (familyData.familyMessageType == 501) {
                targetId = MasterManager.getMasterId().toLong()
            }
            if (targetId == 0L) {
                return
            }
            val opType = familyData.opType
            // Example: opType -1 with type 500 shows the buttons and level view and hides the
            // result. opType 1 with type 500 hides the buttons, makes the level view INVISIBLE and
            // shows the result. Type 501 always shows the result and hides the buttons.
            val opVisib = if (opType == -1 && familyData.familyMessageType == 500) View.VISIBLE else View.GONE
            levelView?.visibility = if (opType == -1 && familyData.familyMessageType == 500) View.VISIBLE else View.INVISIBLE
            refuseView?.setVisibility(opVisib)
            acceptView?.setVisibility(opVisib)
            resultView?.visibility = if (opType != -1 || familyData.familyMessageType == 501) View.VISIBLE else View.GONE
            // opType 0 picks the refused text; any other value, including -1, picks the accept
            // text.
            resultView?.text =
                if (opType == 0) AppContext.getString(R.string.vst_string_invitation_refused) else AppContext.getString(R.string.vst_string_invitation_accept_an)
            // Scoped to the activity, so all rows get the same FamilyRankChildViewModel instance.
            val viewModel = ViewModelProvider(context).get(
                FamilyRankChildViewModel::class.java
            )
            // The result is observed with the activity as lifecycle owner, and only result code 0
            // sets the avatar, using the placeholder drawable while loading.
            viewModel.fetchUserInfo(targetId.toInt()).observe(context) { extras: Extras<*> ->
                if (extras.ppcpResultCode == 0) {
                    // On success the data is cast to FamilySimple; any other type throws
                    // ClassCastException here.
                    val avatar = (extras.data as FamilySimple).familyAvatar
                    BindingUtils.displayImage(
                        familyAvatarView, avatar, 0, true,
                        context.getDrawable(R.drawable.ic_holder_photo_style1)
                    )
                }
            }
        }
    }

    /**
     * Handles both the accept and refuse buttons; nothing happens without familyInfo, a
     * FragmentActivity context or a nonzero inviteID.
     */
    override fun onClick(v: View?) {
        val message2: Message2? = this.currentData
        val familyNotice = message2?.findData(FamilyNoticeData::class.java)
        val familyInfo = familyNotice?.familyInfo
        val context = itemView.context as? FragmentActivity
        if (familyInfo != null && context != null && currentData != null) {
            val inviteId = familyInfo.inviteID
            if (inviteId == 0L) {
                return
            }
            // Any view other than accept, including refuse, sends opType 0.
            val opType = if (v?.id == R.id.accept) 1 else 0
            val ppcpDeleteInviteResponse =
                ViewModelProvider(context).get(
                    MasterFamilyViewModel::class.java
                )
            // Sends the family id, the master's name, the invite id and the inviter's name
            // together with the chosen opType.
            ppcpDeleteInviteResponse
                .requestInviteDelete(
                    familyInfo.familyID.toInt(),
                    MasterManager.getMasterName(),
                    inviteId.toInt(),
                    familyInfo.inviteName,
                    opType
                )
                .observe(context) { extras: Extras<*> ->
                    if (currentData == null) {
                        return@observe
                    }
                    if (extras.ppcpResultCode == 0) {
                        val noticeData = currentData?.findData(FamilyNoticeData::class.java)
                        val familyInfo =
                            noticeData?.familyInfo
                        // Stores the answer in the message, so a rebind shows the result line
                        // instead of the buttons and the saved copy keeps it.
                        familyInfo?.opType = opType
                        MessageManager.saveMessageAsync(currentData)
                        // The payload argument marks this as a partial change when the adapter
                        // rebinds this position.
                        if (adapter != null) {
                            adapter!!.notifyItemChanged(
                                bindingAdapterPosition,
                                "payload"
                            )
                        }
                        // After accepting, the avatar click handler is reused to open
                        // FamilyActivity.
                        if (opType == 1) {
                            familyAvatarView?.performClick()
                        }
                    } else if (extras.ppcpResultCode == 1051001) {
                        ToastUtil.showToastRes(R.string.vst_string_family_toast_apply_max_member_number)
                    } else if (extras.ppcpResultCode == 1020063) {
                        ToastUtil.showToastRes(R.string.vst_string_family_member_op_limit_tip)
                    } else if (extras.ppcpResultCode == 1020061) {
                        ToastUtil.showToastRes(R.string.vst_string_family_invite_deal_freeze)
                    } else if (extras.ppcpResultCode == 1051006) {
                        ToastUtil.showToastRes(R.string.vst_string_family_master_has_joined)
                    } else if (extras.ppcpResultCode == 1020056) {
                        ToastUtil.showToast(AppContext.getContext().getString(R.string.vst_string_cp_invite_out_of_time))
                    }
                }
        }
    }

    /**
     * Returns null, so no footer is added, when either the context or the content root is missing.
     */
    override fun createFooterView(): View? {
        val root = this.contentRootView
        if (itemView.context == null || root == null) {
            return null
        }
        // Since root is passed as parent, the layout is attached to it and root itself is
        // returned, so the lookups below search the whole content root.
        val footView =
            View.inflate(itemView.context, R.layout.item_message_recv_family_invite, root)
        familyAvatarView = footView.findViewById(R.id.family_avatar)
        familyNameView = footView.findViewById(R.id.family_name)
        titleView = footView.findViewById(cn.velmeria.pengpeng.R.id.title)
        refuseView = footView.findViewById(R.id.refuse)
        acceptView = footView.findViewById(R.id.accept)
        resultView = footView.findViewById(R.id.result)
        levelView = footView.findViewById(R.id.lv)
        // Listeners are bound only after the lookups, because they need the found views.
        bindClickListeners()
        root.setInterceptTouchEvent(false)
        return footView
    }
}
