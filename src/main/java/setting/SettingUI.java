/*
 * Settings screen for the signed-in account. onClick sends each row to a sub-screen or dialog;
 * onInitData loads the avatar, title, red dot and build line; handleMessage reacts to the message
 * ids registered there. onInitView must run before onInitData and handleMessage, because both use
 * the view fields it fills. A hidden build line appears when DebugConfig is enabled or after the
 * quick-tap gesture. Tapping that line asks for the debug-page password from SwitchKey before
 * DebugUI opens.
 */
package setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account2.LoginManager2;
import app.common.CacheManager;
import app.config3.SwitchKey;
import app.image2.ImageLoader2;
import app.log.Log2;
import app.protocol.AccountRequests;
import app.settings.CacheSettings;
import app.settings.MomentSettings;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.audio.mode.AudioModeController;
import common.debug.ui.DebugUI;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import friend.BlackListUI;

import image.view.WebImageProxyView;

import invitation.ui.InvitationMainUI;

import java.util.HashMap;

import login.SwitchAccountUI;

import org.jetbrains.annotations.NotNull;

import request.ChatRoomRequest;

import share2.ShareParams;

public class SettingUI extends BaseActivity implements View.OnClickListener {

    private final String PLUGIN_APP_LIST_NAME = "applist";
    private View mShowDebug;
    private ImageView mNewIcon;

    /**
     * Passed as the count argument to the OnQuickClickListener set up in onInitView, with
     * CLICK_HEADER_INTERVAL as its interval argument.
     */
    private final int CLICK_HEADER_COUNT = 10;
    private final int CLICK_HEADER_INTERVAL = 500;
    /**
     * Ids registered in onInitData. handleMessage has cases for two of them, and anything else
     * reaches its default branch.
     */
    private int[] messages;
    private WebImageProxyView mAvatarView;
    private TextView          mBasicDebugInfo;

    public SettingUI() {
        messages = new int[]{
                40000024,
                40000015,
                40030004
        };
    }

    /**
     * Asks for confirmation first. Only the positive button runs the two steps: it leaves the chat
     * room, then fetches the master's info by id. Cancel passes no listener, so nothing else runs.
     */
    private void exit() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);

        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(R.string.vst_string_unregister_message_tip);
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
            ChatRoomRequest.exitChatRoom();
            LoginManager2.fetchMasterInfo(MasterManager.getMasterId());
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.create().show();
    }

    /**
     * A stored value of -1 marks the password state as unknown, and only then is the request sent.
     */
    private void hasPassWord() {
        if (SettingsStore.getHasPassword() == -1){
            AccountRequests.hasPasswd();
        }
    }

    /**
     * Reads the debug-page password hash from SwitchKey with an empty default. When the result is
     * empty, no dialog appears and only an error is logged, so DebugUI cannot be reached this way.
     */
    private void onClickDebugView() {
        String defaultValue = "";
        String value = SwitchKey.getStringValue(SwitchKey.DEBUG_PAGE_PASSWORD, defaultValue);

        if (!value.isEmpty()) {
            showInputPasswordDialog(value);
        } else {
            Log2.error("debug page password is empty!");
        }
    }


    /**
     * Clearing runs off the UI thread through Dispatcher.runOnCommonThread. The toast text depends
     * on whether clearAllCaches returns true.
     */
    private void showClearCacheDialog() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(R.string.vst_string_setting_or_clear_cachee);
        builder.setPositiveButton(R.string.vst_string_common_clear, (dialog, which) -> Dispatcher.runOnCommonThread(() -> {
            if (CacheManager.clearAllCaches()) {
                showToast(R.string.vst_string_common_clear_cachee);
            } else {
                showToast(R.string.common_clear_cachee_exit);
            }
        }));

        builder.setNegativeButton(R.string.common_cancel, null);
        builder.create().show();
    }


    // The stored password is an MD5 hash; the typed text is hashed before comparing.
    private void showInputPasswordDialog(@NotNull String pwd) {
        EditText input = new EditText(this);
        new AlertDialogEx.Builder(this).setTitle("请输入密码")
                .setView(input)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> ActivityHelper.hideSoftInput(SettingUI.this, input))
                .setPositiveButton("确定", (dialog, which) -> {
                    Editable editable = input.getText();

                    // The keyboard is hidden before the check, so it closes on both the wrong and
                    // the right path.
                    ActivityHelper.hideSoftInput(this, input);
                    // A null Editable counts as a wrong password. On any mismatch a toast is shown
                    // and the method returns before openDebugUI.
                    if (editable == null || !pwd.equals(MD5Util.getMD5(editable.toString()))) {
                        ToastUtil.showToast("密码错误！");
                        return;
                    }
                    openDebugUI();
                }).show();
        // The keyboard is requested right after the dialog is shown, so the input field is ready
        // for typing.
        ActivityHelper.showSoftInput(this, input);
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingUI.class));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Only two ids have cases, and every id, handled or not, returns false.
        switch (msg.what) {
            case 40000015:
                // The tips view is looked up on every message and null-checked. Its text is the
                // case name of the locally cached audio mode.
                TextView textView = findViewById(R.id.audio_mode_tips);
                if (textView != null) {
                    textView.setText(AudioModeController.getInstance().getCaseName(this, CacheSettings.getLocalAudioMode()));
                }
                break;
            case 40000024:
                refreshRedDot();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; ids without a branch do nothing. Each id here gets this listener in
        // onInitView.
        int viewId = v.getId();

        if (viewId == R.id.layout_remind) {
            RemindSettingUI.startActivity(this);

        } else if (viewId == R.id.layout_privacy) {
            startActivity(new Intent(getContext(), PrivacySettingUI.class));

        } else if (viewId == R.id.layout_account_manager) {
            SwitchAccountUI.startActivity(this);

        } else if (viewId == R.id.layout_account_safety) {
            startActivity(new Intent(getContext(), AccountSafetyUI.class));

        } else if (viewId == R.id.layout_blacklist) {
            BlackListUI.startActivity(this);

        } else if (viewId == R.id.layout_functions) {
            startActivity(new Intent(getContext(), PluginListUI.class));

        } else if (viewId == R.id.layout_about) {
            AboutUI.startActivity(this);

        } else if (viewId == R.id.layout_share) {
            // The invitation screen receives the built parameter map under the extra "params" and
            // the int 1 under "from".
            HashMap<String, Object> params = ShareParams.buildShareParams(2, 4, 0, 1, "0");
            Intent intent = new Intent(this, InvitationMainUI.class);
            intent.putExtra("params", params);
            intent.putExtra("from", 1);
            startActivity(intent);

        } else if (viewId == R.id.sign_out) {
            exit();

        } else if (viewId == R.id.layout_clear_cache) {
            showClearCacheDialog();
        } else if (viewId == R.id.basic_debug_info) {
            onClickDebugView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting);
    }

    @Override
    protected void onInitData() {
        // Loads the master's avatar into mAvatarView, so onInitView must already have filled that
        // field. The same holds for mBasicDebugInfo and mNewIcon, which are used below.
        ImageLoader2.getInstance().loadAvatar(MasterManager.getMasterId(), mAvatarView, "xxs");
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);

        getHeader().getTitleView().setText(R.string.vst_string_room_setup);

        refreshRedDot();

        // The build line is shown only when DebugConfig is enabled. The quick-tap gesture set in
        // onInitView can still show it later.
        mBasicDebugInfo.setVisibility(DebugConfig.isEnabled() ? View.VISIBLE : View.GONE);
        int versionCode = PackageHelper.getVersionCode(this);
        String versionName = PackageHelper.getVersionName(this);
        // Formats as name-Build.code. For example, version name "2.3.1" with code 231 gives
        // "2.3.1-Build.231".
        mBasicDebugInfo.setText(String.format("%s-Build.%d",versionName, versionCode));

        // Registered after the views are in place, because the handlers touch mNewIcon and the
        // tips view.
        registerMessages(messages);
        hasPassWord();
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.layout_remind).setOnClickListener(this);
        findViewById(R.id.layout_privacy).setOnClickListener(this);
        findViewById(R.id.layout_account_manager).setOnClickListener(this);
        findViewById(R.id.layout_account_safety).setOnClickListener(this);
        findViewById(R.id.layout_blacklist).setOnClickListener(this);
        findViewById(R.id.layout_functions).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
        findViewById(R.id.layout_share).setOnClickListener(this);
        findViewById(R.id.sign_out).setOnClickListener(this);
        findViewById(R.id.layout_clear_cache).setOnClickListener(this);

        mAvatarView = findViewById(R.id.setting_avatar);
        mShowDebug = findViewById(R.id.layout_content);
        mBasicDebugInfo = findViewById(R.id.basic_debug_info);
        mNewIcon = findViewById(R.id.about_red_dot);
        // The build line shares this activity's onClick, which routes it to onClickDebugView.
        mBasicDebugInfo.setOnClickListener(this);
        // Rapid repeated taps on the content area reveal the build info line.
        mShowDebug.setOnClickListener(new OnQuickClickListener(CLICK_HEADER_INTERVAL, CLICK_HEADER_COUNT) {
            @Override
            public void onQuickClick(View v) {
                mBasicDebugInfo.setVisibility(View.VISIBLE);
            }
        });

    }

    private void openDebugUI(){
        Intent intent = new Intent(this, DebugUI.class);
        startActivity(intent);
    }

    /**
     * Shows the red dot when MomentSettings.isAbout() is true. It runs at start and again on
     * message 40000024.
     */
    private void refreshRedDot(){
        mNewIcon.setVisibility(MomentSettings.isAbout() ? View.VISIBLE : View.GONE);
    }
}
