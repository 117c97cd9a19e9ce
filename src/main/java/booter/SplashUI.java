/*
 * Splash screen that runs the startup steps in a chain before moving on to the main or guide
 * screen. The storage permission comes first; its onResume path ensures the UUID, writes a
 * .nomedia file and starts an async environment check, whose negative result leads to the
 * phone-state permission. After that, initData sends a one-time start report, registers handler
 * messages, creates the shortcut and checks for trial expiry, then waits either 2 seconds (a
 * splash image is shown) or 300 ms before trying to jump. tryJump can be reached from that delay,
 * from the close button or from message 40000002, and the mCanJump and mJumpFinished flags let
 * navigation happen only once per activity instance.
 */
package booter;

import app.build.EnvironmentChecks;
import app.build.ScreenUtil;
import app.call.TelephonyStateManager;
import app.callback.PermissionManager;
import app.callback.StateCallback;
import app.common.FilePaths;
import app.common.ScreenHelper2;
import app.common.SplashManager;
import app.common.VersionUtils;
import app.compat2.OsSdkVersionChecker;
import app.compat2.UniqueIdUtil;
import app.compat2.UuidManager;
import app.context.AppContext;
import app.image2.ImageLoader2;
import app.log.Log2;
import app.network.NetworkStatus;
import app.permission.PermissionDialogUtil;
import app.protocol.AccountRequests;
import app.protocol.SystemRequests;
import cn.EnvironmentSecurity;
import app.settings.AppSettings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.IntentHelper;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.MediaUtilKt;
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.google.android.gms.common.GoogleApiAvailability;

import common.debug.ui.DebugUI;
import common.ui.BaseActivity;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import login.GuideUI;

public class SplashUI extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult to resume the chain after the phone-state request.
     */
    private static final int REQUEST_CODE_FOR_PERMISSIONS = 10086;
    /**
     * Registered in initData; of these ids, handleMessage acts only on 40000002.
     */
    private int[] mMessages = new int[]{40000002, 40000035};
    private String[] phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};

    private ImageView mAppLogo;
    private WebImageProxyView mRootView;
    private ImageView mSplashAppSlogan;
    /**
     * An empty value means no ad link is passed on. It is set when the splash image is tapped and
     * the URL is non-empty, cleared by the close button, and sent as extra_ad_url.
     */
    private String mAdUrl = "";
    private TextView mClose;
    /**
     * Becomes true once the post-splash delay elapses or the close button is pressed; tryJump does
     * nothing until then.
     */
    private boolean mCanJump = false;
    /**
     * Set on the first successful jump, so later calls from the delay, the close button or handler
     * messages do not start a second activity.
     */
    private boolean mJumpFinished = false;

    @Override
    public void requestPermission() {

        requestStoragePermissions();
    }

    private void initData() {
        //发送服务器信息
        trySendStartAppEx();
        // These ids are registered again each time the chain reruns from onRestart.
        registerMessages(mMessages);
        createShortcutIfNeeded();
        checkVersionIfNeeded();
        waitBootDone();
        // A NoClassDefFoundError from the telephony registration is printed and swallowed, so the
        // rest of startup is unaffected.
        try {
            TelephonyStateManager.register(this);
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    private void requestPhonePermissions() {
        // If the permission is already granted, initData runs at once; otherwise it runs from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, phonePermissions, REQUEST_CODE_FOR_PERMISSIONS);
        } else {
            // 已经有权限则执行逻辑
            initData();
        }
    }

    private void saveNoMediaFile() {
        Log2.error("NoMedia", "save no media file");
        // A .nomedia file in the files root makes Android media scanners skip that directory. The
        // helper's result may be null, and the code only logs it.
        File noMediaFile = MediaUtilKt.ensureFileExist(new File(FilePaths.getFilesRootPath(), ".nomedia"));
        Log2.error("NoMedia", "no media file=" + noMediaFile);
        if (null != noMediaFile) {
            Log2.error("NoMedia", "no media file isExist=" + noMediaFile.exists());
        }
    }

    private boolean showCustomSplashImageIfNeeded() {
        String splashImage = SplashManager.getSplashImagePath();
        String splashUrl = SplashManager.getSplashUrl();
        // The logo and slogan show only when both the image path and the URL are empty. A URL
        // without an image hides the logo, yet the method still returns false, so the short 300 ms
        // delay applies.
        boolean withoutAd = TextUtils.isEmpty(splashImage) && TextUtils.isEmpty(splashUrl);
        showLogo(withoutAd);

        if (splashImage != null && !TextUtils.isEmpty(splashImage)) {
            //有广告图时,立刻显示关闭按钮
            mClose.setVisibility(View.VISIBLE);
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
            ImageLoader2.getInstance().display(splashImage, mRootView, displayOptions);
            // A tap only stores the link; navigation still waits for the delay or the close
            // button.
            mRootView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(splashUrl)) {
                    mAdUrl = splashUrl;
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private void showLogo(boolean isShowLogo) {
        mAppLogo.setVisibility(isShowLogo ? View.VISIBLE : View.GONE);
        mSplashAppSlogan.setVisibility(isShowLogo ? View.VISIBLE : View.GONE);

    }

    private synchronized void tryJump() {
        // Runs on every call, even after the jump has already happened.
        OsSdkVersionChecker.INSTANCE.fetchSdkInfo(this, true);
        if (AppStarter.isAppStarted() && mCanJump && !mJumpFinished) {
            mJumpFinished = true;
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SplashUI doJump");

            // When the master account is in the normal state, the user goes to FrameworkUI along
            // with the ad URL and any extra_intent passed through. Otherwise the login-once flag
            // is cleared and that account is logged out before the guide screen opens.
            if (MasterManager.isNormal()) {
                Intent intent = new Intent(SplashUI.this, FrameworkUI.class);
                intent.putExtra("extra_ad_url", mAdUrl);
                intent.putExtra("extra_intent", (Parcelable) getIntent().getParcelableExtra("extra_intent"));
                startActivity(intent);
            } else {
                if (AppSettings.isLoginOnce()) {
                    AppSettings.setLoginOnce(false);
                    AccountRequests.logout(MasterManager.getMasterId());
                }
                GuideUI.startActivity(this, false);
            }
            // Switches with no animation and finishes, so the splash screen does not stay in the
            // back stack.
            overridePendingTransition(0, 0);
            finish();
        }

    }

    private void trySendStartAppEx() {
        // The sent flag is set only after a send while connected, so a start with no network
        // leaves it unset and the report is tried again on the next run.
        if (!AppSettings.isAppStartSent()) {
            if (NetworkHelper.isConnected(AppContext.getAppContext())) {
                int appType = ScreenUtil.getUserFrom();
                String imei = UniqueIdUtil.getDeviceId(AppContext.getAppContext());
                String imeiMd5 = UuidManager.getUuid2();
                String imsi = PhoneNetworkAndIdentifierUtil.getIMEI(AppContext.getAppContext());
                SystemRequests.addActiveStatisticalInfo(appType, VersionUtils.getServerVersion(), Build.MODEL,
                        imsi, imei, imeiMd5, NetworkStatus.getLastNetworkType(), Build.VERSION.RELEASE);
                AppSettings.markAppStartSent();
            }
        }
    }

    private void waitBootDone() {
        // An ad image gets 2000 ms of display time; without one, the delay is only 300 ms.
        if (showCustomSplashImageIfNeeded()) {
            getHandler().postDelayed(() -> {
                mCanJump = true;
                tryJump();
            }, 2000);
        } else {
            getHandler().postDelayed(() -> {
                mCanJump = true;
                tryJump();
            }, 300);
        }
    }

    private void createShortcutIfNeeded() {
        // The flag is saved before the shortcut is created, so creation is attempted at most once,
        // even if it fails.
        if (!AppSettings.isCreateShort()) {
            AppSettings.setCreateShort(true);
            IntentHelper.createShortcut(SplashUI.this, SplashUI.class, R.drawable.app_icon, cn.velmeria.pengpeng.R.string.app_name);
        }
    }

    /**
     * 检查license，版本是否过期
     */
    private void checkVersionIfNeeded() {
        // The process is killed one second after the toast is scheduled, giving the toast a moment
        // to appear.
        if (EnvironmentChecks.isTrialExpired()) {
            showToast(R.string.app_enterprise_expire);
            Dispatcher.runOnScheduledThread(() -> {
                android.os.Process.killProcess(android.os.Process.myPid());
            }, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000002:
                tryJump();
                break;
            default:
                break;
        }
        // Returns false for every message, including the one it acts on.
        return false;
    }

    @Override
    protected void onCreate(Bundle managedState) {
        super.onCreate(managedState);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SplashUI onCreate");
        // When the launcher opens the app while a task for it already exists, this duplicate
        // splash closes itself, and the existing task comes to the front instead of a second copy
        // stacking on top.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.ui_splash);
    }

    @Override
    protected void onInitData() {
        // Starts the permission chain. makeGooglePlayServicesAvailable asks the user to install or
        // update Google Play services if they are not usable.
        requestPermission();

        GoogleApiAvailability mGoogleApiAvailability = GoogleApiAvailability.getInstance();
        mGoogleApiAvailability.makeGooglePlayServicesAvailable(this);
    }

    @Override
    protected void onInitView() {
        mAppLogo = findViewById(R.id.splash_app_logo);
        mRootView = findViewById(R.id.splash_root);
        mSplashAppSlogan = findViewById(R.id.splash_app_slogan);
        ViewGroup.LayoutParams params = mRootView.getLayoutParams();
        // The root view's height is set to element 1 of the screen size array.
        params.height = ScreenHelper2.getScreenSize(this)[1];
        mRootView.setLayoutParams(params);

        mClose = findViewById(R.id.close);
        mClose.setBackgroundResource(R.drawable.ad_close_bg);
        // Closing skips the ad: it drops the ad link and allows the jump at once, instead of
        // waiting out the 2-second delay.
        mClose.setOnClickListener(v -> {
            mAdUrl = "";
            mCanJump = true;
            tryJump();
        });

        if (DebugConfig.isEnabled()) {
            mAppLogo.setOnClickListener(v -> startActivity(new Intent(this, DebugUI.class)));
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFont(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_FOR_PERMISSIONS) {
            if (permissions.length > 0) {
                // Only the first returned permission name is checked, and initData runs whether or
                // not it was granted.
                if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permissions[0])) {
                    initData();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("SplashUI onRestart");
        // Coming back to the splash reruns the whole chain, including initData and a new jump
        // delay; mJumpFinished keeps the jump from happening twice.
        requestPermission();
    }

    /**
     * A positive result only shows a dialog whose confirm button kills the process; otherwise the
     * phone-permission step follows.
     */
    private void checkIsExistVirtualApk() {
        // The result arrives in a callback, and only the negative case continues to the
        // phone-permission step.
        EnvironmentSecurity.checkAsync(isExistVA -> {
            if (isExistVA) {
                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(SplashUI.this);
                builder.setMessage(R.string.vst_string_check_illegal_run);
                builder.setPositiveButton(R.string.vst_string_new_common_confirmation, (dialog, which) ->
                        android.os.Process.killProcess(android.os.Process.myPid()));
                builder.create().show();
            } else {
                //请求手机权限
                requestPhonePermissions();
            }
        });
    }

    private void requestStoragePermissions() {
        PermissionManager.requestMediaPermissionDefault(this, new StateCallback() {
            @Override
            public void onResume() {
                UuidManager.INSTANCE.ensureUuid(getApplicationContext());
                saveNoMediaFile();
                checkIsExistVirtualApk();
            }

            @Override
            public void onStop() {
                // Shows a storage-denial tip whose action closes the splash screen.
                PermissionDialogUtil.getInstance().showPermissionTip(SplashUI.this,
                        R.string.vst_string_permission_storage_denial, this::exitOnDenied);
            }

            private void exitOnDenied(View v, boolean isOk) {
                finish();
            }

            @Override
            public void onPause() {
                // Shows a rationale dialog: one action asks for storage permission again, the
                // other closes the splash screen.
                PermissionDialogUtil.getInstance().showPermissionRationaleDialog(SplashUI.this,
                        this::retryRequestStorage, this::exitAppOnDeny);
            }

            private void retryRequestStorage(View v, boolean isOk) {
                requestStoragePermissions();
            }

            private void exitAppOnDeny(View v, boolean isOk) {
                finish();
            }

            // Does nothing, so this state neither continues nor stops the startup chain.
            @Override
            public void onStart() {
            }
        });
    }
}
