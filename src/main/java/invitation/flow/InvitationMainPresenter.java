/*
 * Runs the invitation main screen: it shows the user's own registration code or a daily or monthly
 * limit notice, and takes a code typed by the user. Results arrive as messages wired up in
 * buildBindings. One carries a RegCodeDetail that fills the code view, stores the quota and hands
 * the code to the SharePresenter sub-presenter. The other carries the result of accepting an
 * invite and shows a matching toast. Both paths can hide the input group through
 * updateRegCodeVisibility, using the returned invite state and, for state 0, an online-time check.
 */
package invitation.flow;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.ui.ViewCallback;

import invitedata.RegCodeDetail;
import invitedata.RegCodeInfo;
import invitedata.RegCodeQuota;

import analytics.LogHelper2;

import app.toast.ToastUtil;

import app.common.UserHonorCheck;

import apprentice.MasterHelper;

import app.config3.ConfigKey;

import invitation.ui.InvitationMainUI;

import java.util.List;

public class InvitationMainPresenter extends PresenterPage<InvitationMainUI> {
    /**
     * Quota from the latest successful code-info message; null until one arrives, and read by
     * others through getInviteInfo.
     */
    private RegCodeQuota inviteInfo;

    private TextView actionCodeView;
    private EditText regCodeInput;
    private TextView checkRegCodeButton;

    public InvitationMainPresenter(InvitationMainUI ui) {
        super(ui);
        actionCodeView = (TextView) findView(R.id.invitation_main_action_code);
        regCodeInput = (EditText) findView(R.id.edit_reg_code);
        // The code input and its check button show whenever their group does; only the input
        // group's later visibility changes are handled here.
        regCodeInput.setVisibility(View.VISIBLE);
        checkRegCodeButton = (TextView) findView(R.id.btn_check_reg_code);
        checkRegCodeButton.setVisibility(View.VISIBLE);

        bindCheckRegCodeClick();
        regCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means input of only spaces leaves the check button disabled; any
                // non-blank text enables it.
                String text = editable.toString().trim();
                checkRegCodeButton.setEnabled(!TextUtils.isEmpty(text));
            }
        });
    }


    private void handleRegCodeInfo(Message message) {
        // Only an arg1 of 0 counts as success; any other value leaves the screen unchanged and
        // message.obj is never read.
        if (message.arg1 == 0) {
            RegCodeDetail detail = (RegCodeDetail) message.obj;
            bindInviteInfo(detail);
            updateRegCodeVisibility(detail.getInviteState());
        }
    }

    private void handleAcceptInviteResult(Message message) {
        RegCodeInfo info = (RegCodeInfo) message.obj;
        // arg1 carries the result code, and each listed code gets its own toast; any other nonzero
        // code falls to the generic reg_code_error toast. Only code 0 changes the input group's
        // visibility.
        switch (message.arg1) {
            case 0:
                ToastUtil.showToastRes(R.string.vst_string_accept_invite_success);
                updateRegCodeVisibility(info.getInviteState());
                break;
            case 1040007:
                ToastUtil.showToastRes(R.string.vst_string_the_reg_code_is_yourself);
                break;
            case 1020055:
                ToastUtil.showToastRes(R.string.vst_string_you_had_been_invited);
                break;
            case 1020060:
                ToastUtil.showToastRes(R.string.user_device_reg_reach_limit);
                break;
            case 1020056:
                ToastUtil.showToastRes(R.string.vst_string_invite_newcommer_code_limit_toast);
                break;
            case 1020063:
                // With a quota present, the today limit is checked before the month limit, and if
                // both remaining counts are nonzero no toast appears. Without a quota the combined
                // today_or_month_rest_none toast is used.
                if (info != null && info.getQuota() != null) {
                    if (info.getQuota().getTodayRemaining() == 0) {
                        ToastUtil.showToastRes(R.string.vst_string_reg_code_reach_today_limit);
                    } else if (info.getQuota().getMonthRemaining() == 0) {
                        ToastUtil.showToastRes(R.string.vst_string_reg_code_reach_month_limit);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.today_or_month_rest_none);
                }
                break;
            default:
                ToastUtil.showToastRes(R.string.reg_code_error);
                break;
        }
    }

    private void onCheckRegCodeClick(View v) {
        // Sends the trimmed text, so surrounding spaces never reach MasterHelper, together with 0
        // and the master name from MasterManager, then logs trace event 90.
        MasterHelper.shareMasterInfo(0, regCodeInput.getText().toString().trim(), MasterManager.getMasterName());
        LogHelper2.logTraceTempDefault(90);
    }


    private void bindCheckRegCodeClick() {
        // The click goes through the page's binding helper, and the check button is the only view
        // bound here.
        bindClickHandlers(listOf(
                createPair(R.id.btn_check_reg_code, (ViewCallback) this::onCheckRegCodeClick)
        ));
    }

    private void updateRegCodeVisibility(int i) {
        // An invite state of 0 hands the decision to UserHonorCheck, which gets the ROOKIE_LEVEL
        // config value (default 0) and answers through hideRegCodeGroup. Any other state hides the
        // input group at once.
        if (i == 0) {
            UserHonorCheck.checkUserOnlineMinutes(
                    ConfigKey.getIntValue(ConfigKey.ROOKIE_LEVEL, 0),
                    this::hideRegCodeGroup);
        } else {
            findView(R.id.input_reg_code_group).setVisibility(View.GONE);
            // Clearing all four margins lets the scroll view use the space the hidden input group
            // leaves. The cast expects the scroll view to sit in a FrameLayout.
            FrameLayout.LayoutParams scrollViewLayoutParams = (FrameLayout.LayoutParams) findView(R.id.scroll_view).getLayoutParams();
            scrollViewLayoutParams.setMargins(
                    0,
                    0,
                    0,
                    0);
        }
    }

    /**
     * A true flag (the user is past the rookie level) hides the input group and clears the scroll
     * view margins; a false one leaves the group shown.
     */
    private void hideRegCodeGroup(boolean b) {
        if (b) {
            findView(R.id.input_reg_code_group).setVisibility(View.GONE);
            FrameLayout.LayoutParams scrollViewLayoutParams = (FrameLayout.LayoutParams) findView(R.id.scroll_view).getLayoutParams();
            scrollViewLayoutParams.setMargins(
                    0,
                    0,
                    0,
                    0);
        }
    }

    private void bindInviteInfo(RegCodeDetail detail) {
        inviteInfo = detail.getQuota();
        String code = detail.getQuota().getRegCode();
        // The today limit wins over the month limit: todayRemaining 0 with monthRemaining 5 shows
        // the today notice. Notices use 14sp text, while a usable code is shown larger at 27sp.
        if (detail.getQuota().getTodayRemaining() == 0) {
            actionCodeView.setText(R.string.vst_string_reg_code_reach_today_limit);
            actionCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (detail.getQuota().getMonthRemaining() == 0) {
            actionCodeView.setText(R.string.vst_string_reg_code_reach_month_limit);
            actionCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            if (RtlUtils.isRTL()) {
                // In right-to-left layouts the code gets a U+202A left-to-right embedding mark in
                // front, so its characters keep left-to-right order.
                actionCodeView.setText("\u202a" + code);
            } else {
                actionCodeView.setText(code);
            }
            actionCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
        }

        // The code goes to the share sub-presenter even when a limit notice is displayed in its
        // place.
        getSubPresenter2(SharePresenter.class).setSource(code);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40400011, this::handleRegCodeInfo)
                .bind(40400012, this::handleAcceptInviteResult)
                .getBindings();
    }


    public RegCodeQuota getInviteInfo() {
        return inviteInfo;
    }
}
