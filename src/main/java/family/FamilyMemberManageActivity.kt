/*
 * Lets a family member manage the family's members: it lists them, opens a member's profile and
 * offers a bottom sheet of actions for each member. The Family arrives as the parcelable extra set
 * by launch; without it the activity shows an error and finishes before inflating any layout.
 * Members come from FamilyMemberManageViewModel, whose membersLiveData drives both the list and
 * the empty-state view. Role changes and the kick confirmation go through the view model, while
 * ownership transfer is sent through FamilyRequests after a name lookup and a confirmation.
 * Message 40780015, registered in onInitData, closes the screen.
 */
package family

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.lifecycle.ViewModelProvider

import app.family.response.FamilyDataRepository
import app.family2.getMyRole
import app.family2.toRole
import app.toast.ToastUtil
import app.context.AppContext

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyMemberManageBinding

import common.ui.BaseActivity
import common.ui.HeaderButtonType
import common.ui.UserDisplayHelper
import common.widget.dialog.YWAlertDialog

import couple.widget.BottomNormalDialog
import couple.widget.LabelItem

import family.adapter.FamilyMemberManageAdapter
import family.model.Family
import family.model.FamilyMember
import family.model.FamilyRole
import family.viewmodel.FamilyMemberManageViewModel
import family.widgets.FamilyEmptyStatus

import friend.FriendHomeUI

import request.FamilyRequests

/**
 * Description：家族成员管理
 *
 */
class FamilyMemberManageActivity : BaseActivity() {
    companion object {
        /**
         * The whole Family is passed as a parcelable, under the key that onCreate reads back.
         */
        fun launch(ctx : Context, family: Family) {
            val intent = Intent(ctx, FamilyMemberManageActivity::class.java)
            intent.putExtra("extra_params_data", family)
            ctx.startActivity(intent)
        }
    }

    // 家族信息
    private lateinit var family: Family

    private lateinit var binding: ActivityFamilyMemberManageBinding

    /**
     * The adapter calls back into onEnterProfile and onClickMore for actions on a row.
     */
    private val adapter by lazy {
        FamilyMemberManageAdapter(this::onEnterProfile, this::onClickMore)
    }

    private val emptyStatus by lazy {
        FamilyEmptyStatus(this)
    }

    private val mMangeViewModel by lazy {
        ViewModelProvider(this)[FamilyMemberManageViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips assigning family and inflating the layout, since finish only
        // schedules the close.
        val family = intent?.getParcelableExtra<Family>("extra_params_data")
        if (family == null) {
            ToastUtil.showToastRes(R.string.common_error)
            finish()
            return
        }
        this.family = family
        setContentView(R.layout.activity_family_member_manage)

    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityFamilyMemberManageBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        // Starts the member fetch, with results arriving through membersLiveData. LiveData hands
        // the latest list to the observer once it is attached, whichever hook runs first.
        mMangeViewModel.fetchMembers(family.familyID)

        // Registering this id lets handleMessage receive it and close the screen.
        registerMessages(40780015)
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setText(R.string.vst_string_family_option_member_manage)

        binding.recyclerView.setAdapter(adapter)

        // The empty status stays visible until the first list arrives.
        binding.statusView.setStatus(emptyStatus)

        observes()
    }

    private fun observes() {
        // An empty list switches the status view to the empty state; any other list clears the
        // status. Either way the list goes to the adapter.
        mMangeViewModel.membersLiveData.observe(this) { members ->
            binding.statusView.setStatus(if (members.isEmpty()) emptyStatus else StatusView.None)
            adapter.submitData(members)
        }
    }

    private fun getSetRoleModel(m: FamilyMember): LabelItem {
        // Types 1 and 2 are the codes that onClickMore dispatches on. A deputy chief gets the
        // cancel option (2), and any other role gets the set-manager option (1).
        return when (m.toRole()) {
            FamilyRole.DeputyChief -> {
                LabelItem(2, R.string.vst_string_family_cancel_deputy_chief)
            }
            else -> {
                LabelItem(1, R.string.vst_string_family_sheet_set_manager)
            }
        }
    }

    private fun getTransferModel(): LabelItem {
        return LabelItem(4, R.string.vst_string_family_transfer)
    }

    /**
     * Builds the action sheet for one member. The role toggle and transfer are added only when the
     * viewer is the Patriarch, and kick (type 3) is always appended last. For example, a Patriarch
     * tapping an ordinary member sees types [1, 4, 3], while any other viewer sees [3]. The
     * listener maps the tapped position back through list and switches on type, so the changing
     * order does not matter.
     */
    internal fun onClickMore(m: FamilyMember) {
        val roleLabelItem: LabelItem?
        val list = ArrayList<LabelItem>()
        if (family.getMyRole() == FamilyRole.Patriarch) {
            roleLabelItem = getSetRoleModel(m)
            list.add(roleLabelItem)
            list.add(getTransferModel())
        }
        list.add(
            LabelItem(
                3,
                R.string.vst_string_chat_room_daodao_kick
            )
        )

        val dialog = BottomNormalDialog()
        dialog.setHaveCancelData(list)
        dialog.setCancelColor(Color.BLACK)
        dialog.setListener { position ->
            when (list[position].type) {
                1 -> {
                    setDeputyChief(m)
                }
                2 -> {
                    setOrdinary(m)
                }
                3 -> {
                    showKickOutDialog(m)
                }
                4 -> {
                    showTransferDialog(m)
                }
            }
        }
        dialog.show(this, "BottomNormalDialog")
    }

    internal fun onEnterProfile(member : FamilyMember) {
        // Opens the member's profile by memberID and passes this class's simple name as the final
        // argument.
        FriendHomeUI.startActivity(
            this,
            member.memberID,
            0,
            19,
            FamilyMemberManageActivity::class.java.simpleName
        )
    }

    /**
     * Unlike the setOrdinary, kick and transfer paths, this one does not check
     * FamilyDataRepository.checkPhaseNone before sending.
     */
    private fun setDeputyChief(member: FamilyMember) {
        mMangeViewModel.setMemberRole(family.familyID, member.memberID, FamilyRole.DeputyChief)
    }

    private fun setOrdinary(member: FamilyMember) {
        // Returns without acting when checkPhaseNone is false; the same gate guards the kick and
        // transfer dialogs.
        if (!FamilyDataRepository.checkPhaseNone()) {
            return
        }
        mMangeViewModel.setMemberRole(family.familyID, member.memberID, FamilyRole.None)
    }

    private fun showKickOutDialog(member: FamilyMember) {
        if (!FamilyDataRepository.checkPhaseNone()) {
            return
        }
        // Confirming calls showMemberCard with the family and member ids; the cancel button has no
        // listener.
        val builder = YWAlertDialog.Builder()
            .setShowExitButton(false)
            .setTitleRes(R.string.vst_string_family_kick_out_alert_message)
            .setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
                mMangeViewModel.showMemberCard(
                    family.familyID,
                    member.memberID
                )
            }
            .setNegativeButton(R.string.common_cancel, null)
        val dialog = builder.create(false)
        dialog.show(supportFragmentManager, "showKickOutDialog")
    }

    private fun showTransferDialog(member: FamilyMember) {
        if (!FamilyDataRepository.checkPhaseNone()) {
            return
        }
        // Connectivity is checked here before the user lookup, and again in showSureDialog when
        // the user confirms.
        if (showNetworkUnavailableIfNeed()) {
            return
        }
        val uid = member.memberID
        // The callback falls back to the numeric uid as the display name when no user card comes
        // back; the honor result is not used.
        UserDisplayHelper.queryUserInfo(uid, { userCard, userHonor ->
            val displayName = userCard?.userName ?: uid.toString()
            showSureDialog(uid, displayName)

        }, 2)
    }

    private fun showSureDialog(uid: Int, nickName: String) {
        // The target's display name is formatted into the confirmation message.
        val message = AppContext.getFormattedString(R.string.vst_string_family_transfer_title,nickName)
        val builder = YWAlertDialog.Builder()
            .setShowExitButton(false)
            .setMessage(message)
            .setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
                if (showNetworkUnavailableIfNeed()) return@setPositiveButton
                val masterName = MasterManager.getMasterName()
                // Sends the transfer request with the current account's name, the family id, and
                // the target's uid and display name.
                FamilyRequests.chgFamilyMaster(
                    masterName,
                    family.familyID,
                    uid,
                    nickName
                )
            }
            .setNegativeButton(R.string.common_cancel, null)
        val dialog = builder.create(false)
        dialog.show(supportFragmentManager, "showTransferDialog")
    }

    /**
     * Only message 40780015 does anything, by closing the screen; every message returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40780015 -> {
                finish()
            }
        }
        return false
    }
}
