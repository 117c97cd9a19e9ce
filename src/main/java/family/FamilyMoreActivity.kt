/*
 * Shows the extra options page for a family passed in through the intent, revealing option rows
 * according to the viewer's role in that family. onCreate reads the Family parcel and closes the
 * page if it is absent. onInitView sets up the header and the rows. handleMessage reacts to the
 * message ids registered in onInitData, and onActivityResult merges edits returned by the info
 * editor. Disbanding goes through two confirmation dialogs and quitting through one, and each
 * sends its request only when the network check passes.
 */
package family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyMoreBinding
import common.ui.BaseActivity
import common.ui.BrowserUI
import common.ui.HeaderButtonType
import common.widget.dialog.YWAlertDialog
import app.common.RedDotRefresher
import app.common.UserCardManager
import app.common.VersionUtils
import family.model.Family
import family.model.FamilyRole
import family.model.FamilyUpdateInfo
import app.family2.getMyRole
import app.family2.isFamilyMember
import app.family.response.FamilyDataRepository
import request.FamilyRequests
import app.settings.MomentSettings
import app.toast.ToastUtil
import family.ui.FamilyViewUtils

class FamilyMoreActivity : BaseActivity() {
    private lateinit var binding: ActivityFamilyMoreBinding
    /**
     * Assigned in onCreate before setContentView, so callbacks that run during layout setup can
     * read it; when the extra is missing the page finishes before any layout is set.
     */
    private lateinit var family: Family

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by launch in the companion object.
        val family0: Family? = intent?.getParcelableExtra("extra_params_data")
        if (family0 == null) {
            ToastUtil.showToastRes(R.string.common_error)
            finish()
            return
        }
        family = family0

        setContentView(R.layout.activity_family_more)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityFamilyMoreBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        // These ids are the ones handleMessage branches on; an id left out here would never reach
        // it.
        registerMessages(
            40000024,
            40780001,
            40780015,
        )
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.getTitleView().setText(R.string.vst_string_family_more)

        // The help row is set up before the membership check, so non-members still see it.
        showFamilyHelpOption()

        if (!family.isFamilyMember()) return

        // A Patriarch gets four rows (info, members, join requests, disband) and no quit row. A
        // DeputyChief gets members, join requests and quit. Any other member role gets only the
        // quit row.
        when (family.getMyRole()) {
            FamilyRole.Patriarch -> {
                showSetFamilyInfoOption()
                showMemberManageOption()
                showApplyInfoOption()
                showFamilyDismissOption()
            }

            FamilyRole.DeputyChief -> {
                showMemberManageOption()
                showApplyInfoOption()
                showFamilyQuitOption()
            }

            else -> {
                showFamilyQuitOption()
            }
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            // join request red dot changed
            40000024 -> refreshJoinRedDot()

            // family gone or left: close this page
            40780015, 40780001 -> {
                finish()
            }
        }
        // Returns false in every branch, including handled ones.
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10: request code of the family info editor
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // The safe cast yields null for a missing or mismatched extra, and the family is then
            // left unchanged.
            val updateInfo = data?.getSerializableExtra("data") as? FamilyUpdateInfo
            if (updateInfo != null) {
                // Only the in-memory family is updated, and the rows already shown are not rebuilt
                // here. The value still matters because the rows read it when clicked and when the
                // page relaunches other screens.
                family.update(updateInfo)
            }
        }
    }

    // 解散家族
    private fun showDismissFamilyDialog2() {
        // When the phase check fails, no dialog appears and nothing is shown to the user from
        // here.
        if (!FamilyDataRepository.checkPhaseNone()) return

        YWAlertDialog.Builder()
            .setShowExitButton(false).setTitleRes(R.string.vst_string_family_disband_tip)
            .setPositiveButton(R.string.vst_string_common_ok) { _: View?, _: Boolean ->
                showDismissFamilyDialog3()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create(false).show(supportFragmentManager, "showDismissFamilyDialog2")
    }

    // 解散家族
    private fun showDismissFamilyDialog3() {
        YWAlertDialog.Builder()
            .setShowExitButton(false).setTitleRes(R.string.vst_string_family_dismiss_3_sure_title)
            .setPositiveButton(R.string.vst_string_common_ok) { _: View?, _: Boolean ->
                if (showNetworkUnavailableIfNeed()) return@setPositiveButton
                // The page does not close here; it closes in handleMessage when the family-gone
                // message arrives.
                FamilyRequests.dismissFamily(family.familyID, MasterManager.getMasterName())
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create(false).show(supportFragmentManager, "showDismissFamilyDialog3")
    }

    // 退出家族
    private fun showExitFamilyDialog() {
        YWAlertDialog.Builder()
            .setShowExitButton(false).setTitleRes(R.string.vst_string_family_quit_family_tip)
            .setPositiveButton(R.string.vst_string_common_ok) { _: View?, _: Boolean ->
                if (showNetworkUnavailableIfNeed()) return@setPositiveButton
                // As with disbanding, this only sends the request, and closing the page is left to
                // handleMessage.
                FamilyRequests.exitFamily(family.familyID, MasterManager.getMasterName())
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create(false).show(supportFragmentManager, "showExitFamilyDialog")
    }

    private fun refreshJoinRedDot() {
        // The dot shows only when the viewer is a member and the stored join flag is set. A
        // message can arrive after membership changes, so membership is checked again each time.
        binding.applyJoinOption.setRedDotVisible(family.isFamilyMember() && MomentSettings.isFamilyJoin())
    }

    private fun showSetFamilyInfoOption() {
        binding.setFamilyInfoOption.visibility = View.VISIBLE
        binding.setFamilyInfoOption
            .setLeftIcon(R.drawable.ic_family_option_set_info)
            .setTitle(R.string.vst_string_family_basic_setting)
            .setOnSingleClickListener({
                // The request code 10 is the value onActivityResult checks before reading the
                // returned FamilyUpdateInfo.
                FamilyInfoEditorActivity.startForResult(this, family, 10)
            })
    }

    private fun showApplyInfoOption() {
        binding.applyJoinOption.visibility = View.VISIBLE
        refreshJoinRedDot()
        binding.applyJoinOption
            .setLeftIcon(R.drawable.ic_family_option_apply_join)
            .setTitle(R.string.vst_string_family_setting_apply)
            .setOnSingleClickListener({
                // Clears the stored flag and refreshes the global dots before opening the list, so
                // the dot is already off when the user returns.
                MomentSettings.setFamilyJoin(false)
                RedDotRefresher.refresh()
                FamilyJoinReqsActivity.start(this, family.familyID)
            })
    }

    private fun showFamilyDismissOption() {
        binding.dismissBackground.visibility = View.VISIBLE
        binding.dismissBackground.setOnSingleClickListener({
            showDismissFamilyDialog2()
        })
    }

    // 家族帮助
    private fun showFamilyHelpOption() {
        binding.familyHelpOption
            .setLeftIcon(R.drawable.ic_family_option_help)
            .setTitle(R.string.vst_string_family_option_help)
            .setOnSingleClickListener({
                // Opens the help page in the in-app browser, passing the server version, the
                // master id and whether that id counts as large.
                BrowserUI.startActivity(
                    this, FamilyViewUtils.getFamilyHelpUrl(), false, true,
                    VersionUtils.getServerVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isLargeUserId(MasterManager.getMasterId())
                )
            })
    }

    // 家族成员管理
    private fun showMemberManageOption() {
        binding.memberManageOption.visibility = View.VISIBLE
        binding.memberManageOption
            .setLeftIcon(R.drawable.ic_family_option_member_manage)
            .setTitle(R.string.vst_string_family_option_member_manage)
            .setOnSingleClickListener({
                FamilyMemberManageActivity.launch(this, family)
            })
    }

    private fun showFamilyQuitOption() {
        binding.quitBackground.visibility = View.VISIBLE
        binding.quitBackground.setOnSingleClickListener({
            showExitFamilyDialog()
        })
    }

    companion object {
        /**
         * Puts the family under the key that onCreate reads. A caller that starts this activity
         * any other way without that extra gets the error toast and an immediate finish.
         */
        fun launch(ctx: Context, family: Family) {
            val intent = Intent(ctx, FamilyMoreActivity::class.java)
            intent.putExtra("extra_params_data", family)
            ctx.startActivity(intent)
        }
    }
}
