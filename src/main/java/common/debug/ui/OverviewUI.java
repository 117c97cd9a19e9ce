/*
 * A debug fragment that lists package, build, device, server and connection details and lets the
 * user change debug settings or the server. onCreateView binds every row, wires the clickable
 * ones, then calls initData. initData fills the rows, registers for message 40000022 and asks
 * SystemRequests for init data. handleMessage uses the reply to fill the binder and IP rows and to
 * store mPusherId, which the server-switch methods later pass to AppCleaner. Each server switch
 * clears app data, makes sure a directory named after the choice exists under the env path, then
 * kills the app after a delay.
 */
package common.debug.ui;

import app.build.ScreenUtil;

import app.compat2.UuidManager;

import app.config.ServerConfig;

import app.common.FilePaths;

import app.context.AppContext;

import app.context.FileUtils;

import app.maintenance.AppCleaner;

import app.maintenance.IpcBean;

import app.obdefen.PpcpBridge;

import app.protocol.SystemRequests;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.IpUtil;
import cn.velmeria.lmkit.utils.ZipUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class OverviewUI extends BaseFragment implements View.OnClickListener {
    private DebugItemView mPackageName;
    private DebugItemView mSignature;
    private DebugItemView mFirstInstallTime;
    private DebugItemView mVersion;
    private DebugItemView mFirstPublishChannels;
    private DebugItemView mChannel;
    private DebugItemView mCompileDate;
    private DebugItemView mZipFileComment;
    private DebugItemView mCombinedDeviceId;
    private DebugItemView mServer;
    private DebugItemView mLog;
    private DebugItemView mFloatVideoWindow;
    private DebugItemView mUserOnline;
    private DebugItemView mBinderState;
    private DebugItemView mIpState;

    /**
     * Process id taken from the IpcBean in handleMessage. It stays at the int default of 0 until
     * that message arrives, and it is passed to killAppDelayed and clearDataAndKill.
     */
    private int mPusherId;

    /**
     * Writes one digit per flag, first flag first, so (true, false) gives "10" and (false, true)
     * gives "01".
     */
    private String getBindStateStr(boolean bcompile, boolean bcompile2) {
        return String.format("%d%d", bcompile ? 1 : 0, bcompile2 ? 1 : 0);
    }

    /**
     * Dereferences every row field, so it must run only after onCreateView has looked them all up.
     */
    private void initData() {
        FragmentActivity activity = getActivity();
        mPackageName.setContent(PackageHelper.getPackageName(activity));
        mSignature.setContent(String.valueOf(PackageHelper.getSignatureHashCode(activity)));
        int versionCode = PackageHelper.getVersionCode(activity);
        String versionName = PackageHelper.getVersionName(activity);
        // With versionName "1.2" and versionCode 34, the row reads "1.2-34-full"; the last part is
        // a fixed literal.
        mVersion.setContent(String.format(Locale.ENGLISH, "%1$s-%2$s-%3$s", versionName, versionCode, "full"));
        mFirstInstallTime.setContent(DateUtil.parseString(new Date(PackageHelper.getFirstInstallTime(activity)),
                "yyyy-MM-dd HH:mm:ss"));
        mChannel.setContent(String.valueOf(ScreenUtil.getUserFrom()));
        mFirstPublishChannels.setContent(ScreenUtil.getFirstPublishChannels());
        mCompileDate.setContent(ScreenUtil.getBuildTime());
        mZipFileComment.setContent(ZipUtils.extractZipComment(AppContext.getAppContext().getPackageResourcePath()));
        mCombinedDeviceId.setContent(UuidManager.getUuid2());
        mServer.setContent(ServerConfig.getServerInfo());
        mUserOnline.setContent(String.valueOf(MasterManager.isUserOnline()));
        // The second digit is a placeholder false until handleMessage receives the real
        // binderState, so the row first shows "10" or "00".
        mBinderState.setContent(getBindStateStr(PpcpBridge.isInitialized(), false));
        refreshLog();
        refreshFloatVideo();
        // Registering before the query means the reply can reach handleMessage and update the
        // binder and IP rows.
        registerMessages(40000022);
        SystemRequests.queryInitData();
    }

    private void refreshLog() {
        // Only the first part depends on DebugConfig; the JNI log level text is constant.
        String enabledStr = DebugConfig.isEnabled() ? "Enabled" : "Disabled";
        mLog.setContent(enabledStr + " & JNI Log Level 2");
    }

    @Override
    protected boolean handleMessage(Message message) {

        // Only message 40000022 is acted on. The method returns false for every message, including
        // this one.
        if (40000022 == message.what) {
            // Casts obj to IpcBean without checking, so the sender must attach an IpcBean under
            // this id.
            IpcBean bean = (IpcBean) message.obj;
            mBinderState.setContent(getBindStateStr(PpcpBridge.isInitialized(), bean.binderState));
            // IpUtil.longToIp turns the numeric ip into text, and the port is appended after a
            // colon, giving "address:port".
            mIpState.setContent(String.format("%s:%s", IpUtil.longToIp(bean.ip), bean.port));
            mPusherId = bean.processId;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the server, log and float-video rows use this listener. Any other id falls through
        // with no action.
        int id = v.getId();
        if (id == R.id.debug_server) {
            switchServer();
        } else if (id == R.id.debug_log) {
            showLogDialog();
        } else if (id == R.id.debug_float_video_window) {
            showFloatVideoDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_debug_overview, container, false);
        mPackageName = (DebugItemView) root.findViewById(R.id.debug_package_name);
        mSignature = (DebugItemView) root.findViewById(R.id.debug_signature);
        mVersion = (DebugItemView) root.findViewById(R.id.debug_version);
        mFirstInstallTime = (DebugItemView) root.findViewById(R.id.debug_first_install_time);
        mFirstPublishChannels = (DebugItemView) root.findViewById(R.id.debug_first_publish_channels);
        mChannel = (DebugItemView) root.findViewById(R.id.debug_channel);
        mCompileDate = (DebugItemView) root.findViewById(R.id.debug_compile_date);
        mZipFileComment = (DebugItemView) root.findViewById(R.id.debug_zip_file_comment);
        mCombinedDeviceId = (DebugItemView) root.findViewById(R.id.debug_combined_device_id);
        mServer = (DebugItemView) root.findViewById(R.id.debug_server);
        mLog = (DebugItemView) root.findViewById(R.id.debug_log);
        mFloatVideoWindow = (DebugItemView) root.findViewById(R.id.debug_float_video_window);
        mUserOnline = (DebugItemView) root.findViewById(R.id.debug_user_online);
        mBinderState = (DebugItemView) root.findViewById(R.id.debug_binder_state);
        mIpState = (DebugItemView) root.findViewById(R.id.debug_ip_state);
        mServer.setOnClickListener(this);
        mLog.setOnClickListener(this);
        mFloatVideoWindow.setOnClickListener(this);
        // The online row gets its own OnQuickClickListener instead of this, and each accepted
        // click sends the empty message 40000037.
        mUserOnline.setOnClickListener(new OnQuickClickListener(300, 10) {
            @Override
            public void onQuickClick(View v) {
                MessageProxy.sendEmptyMessage(40000037);
            }
        });
        // Runs last so that every row field is assigned before initData writes to it.
        initData();
        return root;
    }

    /**
     * Item 0 enables the floating video, and any other index disables it. The row is refreshed
     * inside the callback so that it shows the new state right away.
     */
    public void showFloatVideoDialog() {
        final String[] items = new String[] { "Enable", "Disable" };

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle("Float Video Window");
        builder.setItems(items, (DialogInterface dialogInterface, int item) -> {
            if (item == 0) {
                DebugConfig.enableFloatVideo();
            } else {
                DebugConfig.disableFloatVideo();
            }
            refreshFloatVideo();
        });
        Dialog dialog = builder.create();
        // Lets a tap outside dismiss the dialog with nothing changed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showLogDialog() {
        final String[] items = new String[] { "Enable", "Disable" };

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle("Log");
        // Gives the items no click listener, so this method itself changes no setting.
        builder.setItems(items, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void switchServer() {
        // The labels come from a resource array, but the action is chosen only by index. Indexes 0
        // to 3 map to the four cases below, and any other index does nothing.
        final String[] items = getResources().getStringArray(R.array.debug_server_items);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle("Server");
        builder.setItems(items, (DialogInterface dialogInterface, int item) -> {
            switch (item) {
                case 0:
                    switchToTest102Server();
                    break;
                case 1:
                    switchToTest105Server();
                    break;
                case 2:
                    switchToShubeiServer();
                    break;
                case 3:
                    restoreServer();
                    break;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Does nothing at all when storage is unavailable, so neither data nor process is touched.
     * Otherwise the order is: clear app data, make sure the "shubei" directory exists, then
     * request a delayed kill using the stored mPusherId. An existing directory is left as it is.
     */
    public void switchToShubeiServer() {
        if (FileUtils.isStorageAvailable()) {
            AppCleaner.clearAppData(getActivity());
            String envPath = FilePaths.getEnvPath();
            String testPath = envPath + "/shubei";
            File file = new File(testPath);
            if (!file.exists()) {
                FileUtils.createDirectory(testPath);
            }
            AppCleaner.killAppDelayed(getActivity(), mPusherId);
        }
    }

    /**
     * Same steps as switchToShubeiServer, but it makes sure the "test102" directory exists under
     * the env path.
     */
    public void switchToTest102Server() {
        if (FileUtils.isStorageAvailable()) {
            AppCleaner.clearAppData(getActivity());
            String envPath = FilePaths.getEnvPath();
            String testPath = envPath + "/test102";
            File file = new File(testPath);
            if (!file.exists()) {
                FileUtils.createDirectory(testPath);
            }
            AppCleaner.killAppDelayed(getActivity(), mPusherId);
        }
    }

    /**
     * Same steps as the other switch methods, with "test105" as the directory name.
     */
    public void switchToTest105Server() {
        if (FileUtils.isStorageAvailable()) {
            AppCleaner.clearAppData(getActivity());
            String envPath = FilePaths.getEnvPath();
            String testPath = envPath + "/test105";
            File file = new File(testPath);
            if (!file.exists()) {
                FileUtils.createDirectory(testPath);
            }
            AppCleaner.killAppDelayed(getActivity(), mPusherId);
        }
    }

    /**
     * Reads the current flag from DebugConfig each time, so it reflects changes made by
     * showFloatVideoDialog.
     */
    private void refreshFloatVideo() {
        String enabledStr = DebugConfig.isEnableFloatVideo() ? "Enabled" : "Disabled";
        mFloatVideoWindow.setContent(enabledStr);
    }

    /**
     * Unlike the switch methods, it neither checks storage nor creates a directory. It hands both
     * clearing and killing to AppCleaner.clearDataAndKill with mPusherId, which is 0 if
     * handleMessage has not yet run.
     */
    public void restoreServer() {
        AppCleaner.clearDataAndKill(getActivity(), mPusherId);
    }
}
