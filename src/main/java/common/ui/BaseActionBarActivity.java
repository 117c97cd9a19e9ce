/*
 * An abstract base activity that hosts every subclass page inside a shared layout and routes
 * app-wide events to it. onCreate sets the base layout, registers messages and broadcasts, and may
 * redirect to the splash screen; later a subclass's setContentView(int) inflates its own layout
 * into a ViewStub and runs the init hooks. Messages from MessageProxy arrive at one Handler, which
 * handles a few ids itself and then passes them on to the subclass's handleMessage. Waiting
 * dialogs go through a static ActivityAssistant set by registerAssistant; with none registered,
 * the dialog calls do nothing. onDestroy undoes what onCreate registered.
 */
package common.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import booter.AppStarter;
import booter.SplashUI;

import common.widget.dialog.CancelCallback;

import cn.velmeria.common.torvedor.ui.skin.base.BaseSkinActivity;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.debug.ui.MemoryMonitor;

import app.callback.MediaPermissionCompat;

import app.context.AppContext;

import app.build.ActivityNameFilter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.log.Log2;

import login.GuideUI;

import app.settings.AppSettings;

import app.toast.ToastUtil;

/**
 * 提供Helper方法，简化UI开发步骤，减轻其他Activity所需干的事情，并为其他Activity所使用。
 */
public abstract class BaseActionBarActivity extends BaseSkinActivity implements DialogHost {

    /**
     * Public message id whose obj must be a Dialog; the dialog is shown only while the activity is
     * still running, and the message then also reaches the subclass's handleMessage.
     */
    public static final int MSG_SHOW_DIALOG = -32767; // 显示dialog

    /**
     * When handled, this message dismisses the waiting dialog and, if obj holds a CancelCallback,
     * calls its onTimeout, but only while the activity is running.
     */
    private static final int MSG_WAITING_DIALOG_TIMEOUT = -32763; // 等待窗口超时消息

    /**
     * Obtained with the application context at field initialization, so it is ready before
     * onCreate runs registerBroadcast.
     */
    private LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getAppContext());
    private ViewGroup mRootView; //根View容器
    private ViewStub mContentView; //内容Viewstub
    private boolean mIsVisible;
    private String mClassName;
    private Dialog mDialog;
    private TextView mDebugMemoryInfo;
    /**
     * Ids this activity has registered with MessageProxy, kept so onDestroy can unregister all of
     * them; id 40000005 is registered directly in onResume and is not tracked here.
     */
    private Set<Integer> mMessageSet = new HashSet<>();
    private boolean mIsAllowedInit;
    private Context mContext;
    /**
     * One receiver serves both registrations: the three local actions are handled here and every
     * other action goes to onReceiveBroadcast.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_ON_DESTORY_SERVICE")) {
                finish();
            } else if (intent.getAction().equals("ACTION_NET_CONNECTED")) {
                notifyNetworkChanged(true);
            } else if (intent.getAction().equals("ACTION_NET_DISCONNECTED")) {
                notifyNetworkChanged(false);
            } else {
                onReceiveBroadcast(context, intent);
            }
        }
    };

    /**
     * Built-in ids are handled first, then every message except the dialog timeout is also passed
     * to the subclass's handleMessage, whose result becomes the callback's return value.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAITING_DIALOG_TIMEOUT: {
                    if (ActivityHelper.isActivityRunning(BaseActionBarActivity.this)) {
                        dismissDialog();
                        if (msg.obj != null) {
                            ((CancelCallback) msg.obj).onTimeout();
                        }
                    }
                }
                // Returning here keeps timeout messages away from the subclass.
                return true;
                case MSG_SHOW_DIALOG: {
                    Dialog dialog = (Dialog) msg.obj;
                    if (ActivityHelper.isActivityRunning(BaseActionBarActivity.this) && dialog != null) {
                        dialog.show();
                    }
                    // This is a break and not a return, so the subclass still sees the show-dialog
                    // message.
                    break;
                }
                // The page is closed unless its simple class name matches GuideUI's.
                case 40000013: // 关闭页面
                    if (!getClassName().equals(GuideUI.class.getSimpleName())) {
                        finish();
                    }
                    break;
                case 40000004: // 调试视图设置变化
                    updateDebugLayout();
                    break;
                case 40000005: // 内存使用信息
                    // The obj is expected to be a String; a null or empty value leaves the text
                    // unchanged.
                    String memoryInfo = (String) msg.obj;
                    if (!TextUtils.isEmpty(memoryInfo)) {
                        mDebugMemoryInfo.setText(memoryInfo);
                    }
                    break;

                default:
                    break;
            }
            return BaseActionBarActivity.this.handleMessage(msg);
        }
    });

    /**
     * Static, so one assistant serves all instances; every waiting-dialog call depends on it being
     * registered.
     */
    private static ActivityAssistant sAssistant;

    public final Handler getHandler() {
        return mHandler;
    }

    protected final Context getContext() {
        return mContext;
    }

    /**
     * The simple class name is computed on first use and cached after that.
     */
    public String getClassName() {
        if (TextUtils.isEmpty(mClassName)) {
            mClassName = getClass().getSimpleName();
        }
        return mClassName;
    }

    /**
     * 注册成功后子类不需要手动再次注册
     *
     * @param msgIds 注册消息
     */
    protected final void registerMessages(int... msgIds) {
        if (msgIds != null) {
            for (int msgId : msgIds) {
                // The set makes registration idempotent, so registerMessages(7, 7) registers id 7
                // with MessageProxy only once.
                if (!mMessageSet.contains(msgId)) {
                    if (msgId == 40020001) {
                        Log2.debug("reg:40020001 class:" + getClassName());
                    }
                    mMessageSet.add(msgId);
                    MessageProxy.register(msgId, getHandler());
                }
            }
        }
    }

    protected final void unregisterMessages(int... msgIds) {
        if (msgIds != null) {
            for (int msgId : msgIds) {
                // Unregistering is attempted even for ids that were never registered.
                mMessageSet.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    private void unregisterMessages(Set<Integer> msgIds) {
        if (msgIds != null && msgIds.size() > 0) {
            // 复制一份再遍历，避免遍历时修改集合
            for (Integer msgId : msgIds.toArray(new Integer[msgIds.size()])) {
                mMessageSet.remove(msgId);
                MessageProxy.unregister(msgId.intValue(), getHandler());
            }
        }
    }

    public final void showToast(CharSequence message) {
        ToastUtil.showToast(message);
    }

    @Override
    public final void showToast(int resId) {
        ToastUtil.showToastRes(resId);
    }

    @Override
    public final void showWaitingDialog(int resId, int timeout) {
        showWaitingDialog(getString(resId), timeout);
    }

    @Override
    public final void showWaitingDialog(int resId, int timeout, CancelCallback cancelCallback) {
        showWaitingDialog(getString(resId), timeout, cancelCallback);
    }

    @Override
    public final void showWaitingDialog(String message, int timeout) {
        // The default callback picks its toast by connectivity at the moment it runs: "network
        // poor" when connected, "network unavailable" otherwise.
        showWaitingDialog(message, timeout, () -> {
            if (NetworkHelper.isConnected(BaseActionBarActivity.this.getContext())) {
                showToast(R.string.common_network_poor);
            } else {
                showToast(R.string.vst_string_common_network_unavailable);
            }
        });
    }

    @Override
    public final void showWaitingDialog(String message, int timeout, CancelCallback cancelCallback) {
        // Without a registered assistant this silently does nothing.
        if (null != sAssistant) {
            sAssistant.showWaitingDialogWithCallback(this, message, timeout, cancelCallback);
        }
    }

    @Override
    public final void showWaitingDialog(int resId) {
        showWaitingDialog(getString(resId));
    }

    @Override
    public final void showWaitingDialog(String message) {
        // The plain overloads use a default timeout value of 15000.
        showWaitingDialog(message, 15000);
    }

    public final void showWaitingDialogWithoutTimeout(int resId) {
        // Integer.MAX_VALUE as the timeout stands in for "no timeout".
        showWaitingDialog(resId, Integer.MAX_VALUE);
    }

    public final void showWaitingDialogWithoutTimeout(String message) {
        showWaitingDialog(message, Integer.MAX_VALUE);
    }

    @Override
    public abstract void showFlyWaitingDialog(int resId, int timeout);

    @Override
    public final void dismissWaitingDialog() {
        dismissDialog();
    }

    protected final boolean isVisible() {
        return mIsVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The base layout must be set before the findViewById lookups below, which fetch the root,
        // the stub and the debug label from it.
        super.setContentView(R.layout.ui_base);  // 调用默认的setContentView，避免重写
        Log2.info(getClassName() + ".onCreate()", false);
        AppContext.setTopActivity(this);
        mDebugMemoryInfo = (TextView) findViewById(R.id.debug_info_memory);
        mRootView = findViewById(R.id.root_view);
        mContentView = (ViewStub) findViewById(R.id.content_view);
        mContext = this;
        // This needs mDebugMemoryInfo, which is found above.
        updateDebugLayout();
        // These two ids are handled in the handler callback, and mMessageSet tracks them for
        // onDestroy.
        registerMessages(40000013, 40000004);
        registerBroadcast();
        // Runs last, so even if it finishes the activity, every registration above already exists
        // and onDestroy can undo it.
        ensureAppInitialized();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and pending messages are dropped first, so a queued timeout
        // cannot fire onTimeout after destruction.
        dismissDialog();
        getHandler().removeCallbacksAndMessages(null);
        unregisterMessages(mMessageSet);
        // Two unregister calls are needed because registerBroadcast registers the same receiver
        // with both the system and the local manager.
        unregisterReceiver(mBroadcastReceiver);
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
        Log2.info(getClassName() + ".onDestory()", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //后退键默认是Finish界面
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log2.info(getClassName() + ".onNewIntent()", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsVisible = false;
        // The top-activity reference is cleared only when finishing; a page that is merely paused
        // keeps it until the next onResume replaces it.
        if (isFinishing()) {
            AppContext.setTopActivity(null);
        }
        // Memory-info messages and monitoring run only between onResume and onPause, matching the
        // registration in onResume.
        MessageProxy.unregister(40000005, mHandler);
        MemoryMonitor.stop();
        Log2.info(getClassName() + ".onPause(), isFinishing:" + isFinishing(), false);
    }

    @Override
    protected void onResume() {
        // The top activity is set before super.onResume, so it is already current during the
        // resume callbacks.
        AppContext.setTopActivity(this);
        super.onResume();
        mIsVisible = true;
        Log2.info(getClassName() + ".onResume()", false);
        MessageProxy.register(40000005, mHandler, true);
        MemoryMonitor.start();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final boolean useTranslucentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final void useTranslucentNavigationBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final boolean useStickyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        return true;
    }

    @Override
    public void setContentView(View contentView) {
        // Both View overloads throw, so pages must pass a layout id, which is inflated into the
        // ViewStub.
        throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。" + "请使用 setContentView(int layoutResID");
    }

    @Override
    public void setContentView(int layoutId) {
        // Hooks run in a fixed order: onPreInitView before inflation, then onInitView and
        // onInitData after it. A ViewStub can only be inflated once, so a second call throws.
        onPreInitView();
        mContentView.setLayoutResource(layoutId);
        mContentView.inflate();
        onInitView();
        onInitData();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。" + "请使用 setContentView(int layoutResID");
    }

    protected ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * 处理消息
     */
    protected abstract boolean handleMessage(Message msg);

    /**
     * 初始化View
     */
    protected void onInitView() {
    }

    /**
     * 初始化Data
     */
    protected void onInitData() {
    }

    /**
     * 在OnInitView前调用，用于初始化一些其他数据
     */
    protected void onPreInitView() {
    }

    /**
     * 网络状态发生变化
     */
    protected void onNetworkChanged(boolean connected) {
    }

    private void ensureAppInitialized() {
        if (!AppStarter.isAppStarted()) {
            // Classes that ActivityNameFilter reports as full screen may open before the app has
            // started; any other class is sent to SplashUI instead.
            Class<? extends android.app.Activity> clazz = getClass();
            if (!ActivityNameFilter.isFullScreen(clazz)) {
                Log2.error("App ready jump to SplashUI.");
                Intent splashInt = new Intent(this, SplashUI.class);
                // FLAG_ACTIVITY_CLEAR_TOP lets an existing SplashUI instance in the task come to
                // the front and clears the activities above it.
                splashInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(splashInt);
                finish();
                return;
            }
        }

        // Reached only when the app has started or the class passed the full-screen filter.
        mIsAllowedInit = true;
    }

    @Override
    public final boolean showNetworkUnavailableIfNeed() {
        boolean networkConnected = NetworkHelper.isConnected(this);
        // Returns true, and shows the toast, only when there is no connection and the page is
        // visible; a hidden page gets false with no toast.
        if (!networkConnected && isVisible()) {
            showToast(R.string.vst_string_common_network_unavailable);
            return true;

        } else {
            return false;
        }
    }

    private void notifyNetworkChanged(boolean connected) {
        onNetworkChanged(connected);
        // Only the direct fragments of the support fragment manager that are BaseFragment
        // instances are notified; nested child fragments are not reached.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragmentItem : fragments) {
                if (fragmentItem instanceof BaseFragment) {
                    ((BaseFragment) fragmentItem).onNetworkChanged(connected);
                }
            }
        }
    }

    private void updateDebugLayout() {
        // The memory label shows only when debug config and the memory-monitor setting are both
        // enabled.
        mDebugMemoryInfo.setVisibility(DebugConfig.isEnabled() && AppSettings.isEnableMemoryMonitor() ? View.VISIBLE : View.GONE);
    }

    private void registerBroadcast() {
        // A null filter from the subclass becomes an empty one, so the system registration always
        // happens and the unregisterReceiver call in onDestroy stays valid.
        IntentFilter intentFilter = addBroadcastFilter();
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }
        // On Android 13 or later, as MediaPermissionCompat reports it, the receiver is registered
        // with RECEIVER_NOT_EXPORTED.
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
        IntentFilter localIntentFilter = new IntentFilter();
        // These three actions arrive only through the local broadcast manager, not through the
        // system registration.
        localIntentFilter.addAction("ACTION_ON_DESTORY_SERVICE");
        localIntentFilter.addAction("ACTION_NET_CONNECTED");
        localIntentFilter.addAction("ACTION_NET_DISCONNECTED");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, localIntentFilter);
    }

    private void dismissDialog() {
        Log2.debug("dismissDialog");
        if (null != sAssistant) {
            sAssistant.dismissWaitingDialog(this);
        }
    }

    public void updateMemoryInfo() {
        MemoryMonitor.logMemoryUsage();
    }

    @Override
    public void finish() {
        // The init flag is cleared before the base finish runs.
        mIsAllowedInit = false;
        super.finish();
    }

    protected void onReceiveBroadcast(Context context, Intent intent) {
    }

    /**
     * Subclasses return a filter for extra system broadcasts; those broadcasts reach
     * onReceiveBroadcast.
     */
    protected IntentFilter addBroadcastFilter() {
        return null;
    }

    /**
     * Replaces any earlier assistant for all instances, including activities that are already
     * open.
     */
    public static void registerAssistant(ActivityAssistant assistant) {
        sAssistant = assistant;
    }
}
