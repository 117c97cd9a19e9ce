/*
 * Lists recent login sessions, lets the user tap one to switch to it, and lets them long-press one
 * to delete it. A tap runs switchAccount, which starts a login. Results come back as messages to
 * handleMessage. Success opens FrameworkUI. Failure shows a dialog whose confirmation ends in
 * switchFailed and GuideUI. A ban result offers an appeal web page instead, and onResume leaves
 * for GuideUI on return. mCurrentAccount, read from the launch intent, decides which row counts as
 * already active.
 */
package login;

import app.config.ServerConfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.log.Log2;

import chatroom.accompanyroom.ForbiddenDurationFormatter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.HeaderButtonType;

import app.common.UserCardManager;
import app.common.VersionUtils;

import request.ChatRoomRequest;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

import app.account2.LoginManager2;
import app.account2.LoginProxy;

import app.compat2.OsSdkVersionChecker;

import app.model7.SessionInfo;

import app.account.AccountListAdapter;

import common.widget.dialog.CancelCallback;

public class SwitchAccountUI extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "SwitchAccountUI";

    public static final int REQUEST_SWITCH_ACCOUNT = 123;

    public static final String EXTRA_QUICK_SWITCH = "extra_quick_switch";
    /**
     * Carries the active SessionInfo; startActivity puts null here when the most recent login is
     * not the master user.
     */
    public static final String EXTRA_ACCOUNT = "extra_current_account";

    private ListView mListView;
    private AccountListAdapter mAdapter;

    private AlertDialog mAlertDialog;

    private SessionInfo mCurrentAccount;
    private SessionInfo mSwitchAccount;

    private LoginProxy mLoginProxy;

    /**
     * Time in ms of the last accepted tap, used for the 2-second debounce; 0 lets the first tap
     * through.
     */
    private long itemClickTime = 0;

    private boolean goBrowserUIAppeal = false;


    /**
     * msg.obj is expected as a Pair. When first is 1, second is a duration for
     * ForbiddenDurationFormatter. Otherwise second is an end time, and 0 means none. Any
     * exception, such as a missing or differently typed obj, is swallowed. A null or empty result
     * falls back to login_kick_off_forbid, so Pair(2, 0) yields the fallback text.
     */
    private void onLoginAccountBeForbidden(Message msg) {
        String content = null;
        try {
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) msg.obj;
            if (pair.first == 1) {
                content = ForbiddenDurationFormatter.forbiddenContent(pair.second);
            } else {
                int endTime = (int) pair.second;
                if (endTime != 0) {
                    content = DateUtil.time2DayAndHour(endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null || content.isEmpty()) {
            content = getContext().getString(R.string.login_kick_off_forbid);
        }
        // arg2 is the banned user id; without a positive id, or while hidden, no dialog appears.
        int userId = msg.arg2;
        if (userId > 0 && isVisible()) {
            showAppealDialog(userId, content);
        }
    }

    /**
     * The dialog is not cancelable, so the user must choose. Appeal sets goBrowserUIAppeal and
     * opens the web page, while cancel goes straight to switchFailed.
     */
    private void showAppealDialog(int userId, String content) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.vst_string_common_appeal, (dialog, which) -> {
            goBrowserUIAppeal = true;
            dialog.dismiss();

            String params = "ywuid=" + userId + "&ywver=" + VersionUtils.getServerVersion() + "&ywctype=1";
            String activityWebsite = ServerConfig.getWebUrl() + "/help/Appeal?" + params;
            BrowserUI.startActivity(this, activityWebsite,
                    false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        });
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> {
            dialog.dismiss();
            switchFailed();
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Passed to showWaitingDialog. When called, it posts 40020001 with arg1 -1, which
     * handleMessage turns into the generic switch-failed dialog.
     */
    private CancelCallback mTimeoutListener = () -> {
        Message message = Message.obtain();
        message.what = 40020001;
        message.arg1 = -1;
        getHandler().sendMessage(message);
    };

    private void showFailedDialog(String content) {
        // Skips while hidden or while an earlier failure dialog is still showing, so repeated
        // failure messages produce one dialog.
        if (!isVisible()) {
            return;
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(R.string.vst_string_login_safe_tips);
        builder.setMessage(content);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
            switchFailed();
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * The recent login is passed as current only when its user id matches the master id. Otherwise
     * null is passed, so every tapped row triggers a switch.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SwitchAccountUI.class);

        SessionInfo currentAccount = LoginManager2.getFirstRecentLogin();
        if (currentAccount != null && currentAccount.getUserId() != MasterManager.getMasterId()) {
            currentAccount = null;
        }
        intent.putExtra(EXTRA_ACCOUNT, currentAccount);
        intent.putExtra(EXTRA_QUICK_SWITCH, true);
        context.startActivity(intent);
    }

    // switch account.
    private void switchAccount(SessionInfo mSwitchAccount) {
        // The parameter shadows the field. The pending login info is stored before any login
        // starts. Type 8 runs the Facebook auto-login and 9 the Google one. Any other type,
        // including a null session (type 0), refetches info for the current master id.
        showWaitingDialog(R.string.login_account_switching, 15000, mTimeoutListener);
        ChatRoomRequest.exitChatRoom();
        int type = mSwitchAccount != null ? mSwitchAccount.getType() : 0;
        LoginManager2.setPendingLoginInfo(mSwitchAccount);
        switch (type) {
            case 8:
                mLoginProxy.loginFacebookAuto();
                break;
            case 9:
                mLoginProxy.loginGoogleAuto();
                break;
            default:
                LoginManager2.fetchMasterInfo(MasterManager.getMasterId());
                break;
        }
    }

    /**
     * Common failure exit: opens GuideUI with false and closes this screen.
     */
    private void switchFailed() {
        GuideUI.startActivity(this, false);
        finish();
    }

    /**
     * Always returns false. For 40020003, arg1 0 only closes the waiting dialog; otherwise arg1
     * picks the failure text, and 1020028 routes to the ban flow, which reads obj and arg2. For
     * 40020001, arg1 0 means success, and any other value, including the timeout's -1, shows the
     * generic failure.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40020003:
                dismissWaitingDialog();
                if (msg.arg1 != 0) {
                    switch (msg.arg1) {
                        case 1020014:
                            showFailedDialog(getString(R.string.vst_string_user_has_logged_out));
                            break;
                        case 1020011:
                            showFailedDialog(getString(R.string.vst_string_login_input_valied));
                            break;
                        case 1020028:
                            onLoginAccountBeForbidden(msg);
                            break;
                        case 1020054:
                            showFailedDialog(getString(R.string.vst_string_user_has_no_power_for_login));
                            break;
                        default:
                            showFailedDialog(getString(R.string.vst_string_login_switch_failed));
                            break;
                    }
                }
                break;
            case 40020001:
                dismissWaitingDialog();
                if (msg.arg1 == 0) {
                    showToast(R.string.vst_string_login_account_switch_success);
                    startActivity(new Intent(this, FrameworkUI.class));
                    finish();
                } else {
                    showFailedDialog(getString(R.string.vst_string_login_switch_failed));
                }
                break;
            case 40040007:
                dismissWaitingDialog();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both the Google and the Facebook handler; requestCode is not
        // filtered here.
        mLoginProxy.onGoogleResult(requestCode, resultCode, data);
        mLoginProxy.onFacebookResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_switch_account);
        registerMessages(
            40020001,
            40020003,
            40040007
        );
        // 更新机型信息
        OsSdkVersionChecker.INSTANCE.getSdkInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimeoutListener = null;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_login_switch_account);
        // A fresh list copy goes to the adapter, with mCurrentAccount from onPreInitView marking
        // the active row.
        List<SessionInfo> mAccountList = new ArrayList<>(LoginManager2.getRecentLogins());
        mAdapter = new AccountListAdapter(getContext(), mAccountList, mCurrentAccount);
        mListView = (ListView) $(R.id.account_list_view);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        mLoginProxy = LoginProxy.newInstance(this);
        Intent intent = getIntent();
        mCurrentAccount = (SessionInfo) intent.getSerializableExtra(EXTRA_ACCOUNT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap within 2000 ms of the last accepted one is dropped without resetting the timer.
        // With an accepted tap at 10000, a tap at 11500 is dropped and one at 12000 is accepted.
        if (System.currentTimeMillis() - itemClickTime < 2 * 1000L) {
            Log2.error("onItemClick 被快速点击了");
            return;
        }
        itemClickTime = System.currentTimeMillis();
        mSwitchAccount = mAdapter.getItem(position);
        // With no current account, any non-null row switches; otherwise a row equal to the current
        // account is ignored.
        if (mCurrentAccount == null) {
            if (mSwitchAccount != null) {
                switchAccount(mSwitchAccount);
            }
            return;
        }
        if (mSwitchAccount != null && !mSwitchAccount.equals(mCurrentAccount)) {
            switchAccount(mSwitchAccount);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before switchFailed so later resumes do nothing.
        if (goBrowserUIAppeal) {
            goBrowserUIAppeal = false;
            switchFailed();
        }
    }

    /**
     * Deleting removes the row at position from the adapter's list and the stored login info. If
     * the deleted row is the current account, all login infos are cleared. The callback then
     * ignores its result, runs switchAccount(null) and finish on the UI thread, and sends
     * 40020008. Returning true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SessionInfo mDeleteAccount = mAdapter.getItem(position);
        String[] menu = {getContext().getString(R.string.vst_string_default_delete)};
        Dialog dialog = new AlertDialogEx.Builder(getContext()).setItems(menu, (itemDialog, which) -> {
            mAdapter.getItems().remove(position);
            LoginManager2.removeLoginInfo(mDeleteAccount);
            if (mDeleteAccount.equals(mCurrentAccount)) {
                LoginManager2.clearLoginInfos((success, reason) -> {
                    runOnUiThread(() -> {
                        switchAccount(null);
                        finish();
                    });
                    MessageProxy.sendEmptyMessage(40020008);
                });
            }
            mAdapter.notifyDataSetChanged();
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

}
