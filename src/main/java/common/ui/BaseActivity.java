/*
 * Provides a base FragmentActivity that inflates each subclass layout into a ViewStub inside a
 * shared root layout, then applies status-bar styling and calls the init hooks in a fixed order.
 * Broadcasts and MessageProxy messages meet in one Handler: the base cases are handled first, then
 * each message is forwarded to the abstract handleMessage. A static ActivityAssistant set through
 * registerAssistant supplies splash detection, redirection and the waiting dialogs, and when it is
 * null those calls do nothing. Registrations made in onCreate and onResume are undone in onDestroy
 * and onPause. setContentView(int) needs onCreate to have run first, because mContentView is
 * looked up there.
 */
package common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import booter.receiver.NotifyReceiver;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.utils.MessageStash;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.gyf.barlibrary.ImmersionBar;

import common.widget.dialog.CancelCallback;
import common.debug.ui.MemoryMonitor;
import app.compat2.InputMethodLeakFixer;
import app.compat2.StatusBarUtils;
import app.context.AppContext;
import app.log.Log2;
import app.callback.MediaPermissionCompat;
import app.settings.AppSettings;
import share.ActivityResultHandler;
import app.toast.ToastUtil;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply their layout through setContentView(int) and receive messages through
 * handleMessage. Header clicks, dialog requests and stub inflation callbacks are answered by this
 * class.
 */
public abstract class BaseActivity
        extends FragmentActivity
        implements HeaderClickListener, DialogHost, ViewStub.OnInflateListener {

    /**
     * Message id that the shared handler answers by showing the Dialog carried in msg.obj. It is
     * public so other code can post it to getHandler().
     */
    public static final int MSG_SHOW_DIALOG = -32767;

    /**
     * Removed from the handler queue in dismissWaitingDialog; nothing in this class posts it.
     */
    private static final int MSG_WAITING_DIALOG_TIMEOUT = -32763;

    /**
     * Shared by every instance and set through registerAssistant. While it is null, splash checks,
     * redirects, finish-on-redirect and waiting dialogs are all skipped.
     */
    private static ActivityAssistant sAssistant;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * One instance is registered both with the context and with LocalBroadcastManager, so actions
     * from either source arrive here. Actions other than the three local ones, such as those from
     * addBroadcastFilter, go to onReceiveBroadcast.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_ON_DESTORY_SERVICE")) {
                finish();
            }else if (intent.getAction().equals("ACTION_NET_CONNECTED")){
                notifyNetworkChanged(true);
            }else if (intent.getAction().equals("ACTION_NET_DISCONNECTED")){
                notifyNetworkChanged(false);
            }else {
                onReceiveBroadcast(context, intent);
            }
        }
    };

    /**
     * A new instance is created in registerBroadcast during onCreate and unregistered in
     * onDestroy.
     */
    private NotifyReceiver notifyReceiver;
    /**
     * Message ids this handler currently holds with MessageProxy. It stops duplicate registration
     * and tells onDestroy what to unregister.
     */
    protected Set<Integer> mMessageSet = new HashSet<>();
    protected ViewStub mContentView;

    private Context mContext;
    private ViewGroup mRootView;
    private String mClassName;
    private InputMethodManager mInputMethodManager;
    private boolean mIsVisible;
    private CommonHeaderHolder mHeader;
    private TextView mDebugMemoryInfo;
    /**
     * Collects messages while open; see willStashMessages and unstashMessages.
     */
    private MessageStash mMessageStash = new MessageStash();
    /**
     * A single slot that holds one callback at a time and is cleared after it is first used.
     */
    private ActivityResultHandler mActivityResultCallback;
    private Callback<Intent> mOnNewIntentCallback;
    private Dialog mDialog;
    private ImmersionBar mImmersionBar;

    @NonNull
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
                case 40000004:
                    updateDebugLayout();
                    break;

                case 40000005:
                    // Text for the debug memory label. Empty text is ignored, and so is any text
                    // on splash screens, where the label is never looked up.
                    String content = (String) msg.obj;
                    if (!TextUtils.isEmpty(content) && mDebugMemoryInfo != null) {
                        mDebugMemoryInfo.setText(content);
                    }
                    break;

                case 40000013:
                    // Finishes only when the assistant reports that this activity can be
                    // redirected.
                    if (sAssistant != null && sAssistant.isRedirectable(BaseActivity.this)) {
                        finish();
                    }
                    break;

                case MSG_SHOW_DIALOG: {
                    Dialog dialog = (Dialog) msg.obj;
                    // Skips the dialog once the activity is no longer running, because showing a
                    // dialog on a finished window fails with a bad window token.
                    if (ActivityHelper.isActivityRunning(BaseActivity.this) && dialog != null) {
                        dialog.show();
                    }
                    break;
                }

                default:
                    break;
            }

            // Every message reaches the subclass's handleMessage, including ones the switch above
            // already acted on. Any Throwable the subclass throws is logged and reported as
            // unhandled.
            try {
                return BaseActivity.this.handleMessage(msg);
            } catch (Throwable e) {
                Log.e(getClassName(), "handleMessage failed, what=" + msg.what, e);
                return false;
            }
        }
    });

    /**
     * 是否拦截执行{@link #setContentView(View)}方法。由于BaseActivity使用{@link ViewStub}来替换页面，需使用{@link #setContentView(int)}
     * 来设置具体的布局。
     * <p>
     * 设置为true时，调用{@link #setContentView(View)}、{@link #setContentView(View, ViewGroup.LayoutParams)}方法，会抛出{@link UnsupportedOperationException}
     * 异常。
     */
    protected boolean enableInterceptSetContentView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window flags apply to every screen built on this class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Splash screens get a different base layout and skip the debug memory label.
        boolean isSplashActivity = sAssistant != null && sAssistant.isSplashActivity(this);
        if (isSplashActivity) {
            super.setContentView(R.layout.ui_base_splash);
        } else {
            super.setContentView(R.layout.ui_base);
        }

        Log2.info(getClassName() + ".onCreate()", false);

        // Recorded as the top activity here and again in onResume; onPause clears it only when
        // finishing.
        AppContext.settopActivity(this);

        mContext = this;
        mRootView = $(R.id.root_view);
        // The ViewStub that setContentView(int) replaces. registerMessages ignores calls while
        // this is null, so messages registered before this line are not delivered.
        mContentView = $(R.id.content_view);

        if (!isSplashActivity) {
            mDebugMemoryInfo = $(R.id.debug_info_memory);
            updateDebugLayout();
        }

        // Registered after mContentView is set so the null check in registerMessages passes;
        // 40000005 is registered separately, only while the activity is resumed.
        registerMessages(40000013, 40000004, 40000042);
        registerBroadcast();
        // Lets the assistant redirect to the splash screen through redirectToSplash.
        ensureAppInitialized();
    }

    @Override
    protected void onDestroy() {
        // Cleared so that any later keyboard call fetches the service again.
        mInputMethodManager = null;

        // 取消状态栏
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }

        InputMethodLeakFixer.fixInputMethodLeak(this);
        dismissDialog();
        // Drops pending messages, including MSG_SHOW_DIALOG, so no dialog is shown after
        // destruction.
        getHandler().removeCallbacksAndMessages(null);
        // The private overload copies the set to an array before removing entries, so removal does
        // not disturb the iteration.
        unregisterMessages(mMessageSet);
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(notifyReceiver);
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }

        // Closes the stash along with the activity.
        mMessageStash.close();

        super.onDestroy();
        Log2.info(getClassName() + ".onDestroy()", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once and consumes the event, so the default back handling
        // and onBackPressed are not reached from this key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log2.verbose(getClassName() + ".onNewIntent()", false);
        // The callback receives the new intent, with both integer arguments set to 0.
        if (mOnNewIntentCallback != null)
            mOnNewIntentCallback.onCallback(0, 0, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One-shot: the handler is cleared after its first result, so each request needs a fresh
        // addActivityResultCallback.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
            mActivityResultCallback = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log2.verbose(getClassName() + ".onWindowFocusChanged(" + hasFocus + ")", false);
    }

    @Override
    protected void onResume() {
        AppContext.settopActivity(this);
        // If super.onResume throws, callUpActivity marks the super call as made so the framework's
        // check that super ran does not throw as well. The exception is printed and the rest of
        // this method still runs.
        try {
            super.onResume();
        } catch (Exception exception) {
            callUpActivity();
            exception.printStackTrace();
        }
        mIsVisible = true;
        Log2.info(getClassName() + ".onResume()", false);

        // Memory info messages are received only between onResume and onPause.
        MessageProxy.register(40000005, mHandler, true);
        MemoryMonitor.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsVisible = false;

        // Clears the top activity only when finishing, so an activity that is merely paused stays
        // recorded.
        if (isFinishing()) {
            AppContext.settopActivity(null);
        }
        MessageProxy.unregister(40000005, mHandler);
        MemoryMonitor.stop();
        Log2.info(getClassName() + ".onPause(), isFinishing:" + isFinishing(), false);
    }

    // 通过反射将Activity的mCalled置为true
    private void callUpActivity() {
        Field mCalled = null;
        try {
            // If the field cannot be found or set, the exception is only printed and onResume
            // carries on.
            mCalled = Activity.class.getDeclaredField("mCalled");
            mCalled.setAccessible(true);
            mCalled.setBoolean(this, true);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once from the simple class name and hashCode, for example "HomeActivity@12345", and
     * used as the log tag and log prefix.
     */
    public String getClassName() {
        if (TextUtils.isEmpty(mClassName)) {
            mClassName = getClass().getSimpleName() + "@" + hashCode();
        }
        return mClassName;
    }

    /**
     * 注册ContentView中的ViewStub
     */
    protected void registerViewStub(@IdRes int viewId) {
        // A missing id gives null, and then no listener is set.
        ViewStub viewStub = $(viewId);
        if (viewStub != null) {
            viewStub.setOnInflateListener(this);
        }
    }

    /**
     * Looks the stub up by id and hands it to ViewHelper to inflate.
     */
    protected void inflateViewStubIfNeed(@IdRes int viewId) {
        ViewStub viewStub = $(viewId);
        ViewHelper.inflateViewStubIfNeed(viewStub);
    }

    protected boolean checkViewStub(@IdRes int viewId) {
        ViewStub viewStub = $(viewId);
        return false;
    }

    /**
     * Hook that receives the view inflated from the stub, before onInitView and onInitData run.
     */
    protected void onInflateContentView(@NonNull View view) {
    }

    @Override
    public void onInflate(ViewStub stub, View view) {

    }

    @Override
    public void setContentView(int layoutResID) {
        // Order matters: onPreInitView runs before inflation, the ImmersionBar exists only after
        // it, and then the hooks run. Status-bar methods that use mImmersionBar without a null
        // check must run after this point.
        onPreInitView();
        mContentView.setLayoutResource(layoutResID);
        // A ViewStub can be inflated only once, because it leaves its parent, so this method works
        // once per activity.
        View inflateView = mContentView.inflate();

        mImmersionBar = ImmersionBar.with(this);

        //沉浸式全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and above the header gets top padding for the status bar before
            // setStatusBar runs; older versions only reach setStatusBarLowVersion.
            StatusBarUtils.addTopPadding(findViewById(R.id.v5_common_header));
            setStatusBar();
        }else {
            setStatusBarLowVersion();
        }

        onInflateContentView(inflateView);
        onInitView();
        onInitData();
    }

    /**
     * Hook for versions below Android 6.0; empty by default.
     */
    protected void setStatusBarLowVersion() {}

    //android6.0及以上，设置StatusBar
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void setStatusBar() {
        //设置沉浸式状态栏字体深色
        setStatusBarDarkFontAndKeyboard(true, true);
    }

    /**
     * Hook run before the layout is inflated into the stub.
     */
    protected void onPreInitView() {
    }

    /**
     * Hook run after onInflateContentView.
     */
    protected void onInitView() {
    }

    /**
     * Hook run last, after onInitView.
     */
    protected void onInitData() {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The flag is true by default. A subclass must set it to false before calling either View
        // overload, or this throws.
        if (enableInterceptSetContentView) {
            throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID");
        }
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        if (enableInterceptSetContentView) {
            throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID");
        }
        super.setContentView(view);
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    public void setOnNewIntentCallback(Callback<Intent> callback) {
        mOnNewIntentCallback = callback;
    }

    /**
     * Replaces rather than adds: only the most recent handler is kept.
     */
    public void addActivityResultCallback(ActivityResultHandler callback) {
        mActivityResultCallback = callback;
    }

    /**
     * Clears the slot only when it still holds this same instance.
     */
    public void removeActivityResultCallback(ActivityResultHandler callback) {
        if (callback == mActivityResultCallback) {
            mActivityResultCallback = null;
        }
    }

    public void requestPermission() {

    }

    /**
     * Static, so the assistant applies to every activity built on this class, including ones
     * already created.
     */
    public static void registerAssistant(ActivityAssistant assistant) {
        BaseActivity.sAssistant = assistant;
    }

    @Override
    public void finish() {
        // Hides the keyboard after super.finish, using whichever view still has focus.
        super.finish();
        hideSoftKeyBoard();

        Log2.info(getClassName() + ".finish()", false);
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * Hook whose filter is registered with the context. Returning null gives an empty filter.
     */
    protected IntentFilter addBroadcastFilter() {
        return null;
    }

    private void registerBroadcast() {
        // Without an application context, both the context and local registrations of
        // mBroadcastReceiver are skipped, and only notifyReceiver is registered.
        if (AppContext.getAppContext() != null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getAppContext());
        }

        if (mLocalBroadcastManager != null) {
            IntentFilter intentFilter = addBroadcastFilter();
            if (intentFilter == null) {
                intentFilter = new IntentFilter();
            }
            // The three-argument form with RECEIVER_NOT_EXPORTED is used when
            // MediaPermissionCompat reports Android 13 or later.
            if (!MediaPermissionCompat.isAndroid13OrLater()) {
                registerReceiver(mBroadcastReceiver, intentFilter);
            } else {
                registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }

            // Local broadcasts use a fresh filter built by addLocalBroadcastFilter, separate from
            // the context filter.
            intentFilter = new IntentFilter();
            addLocalBroadcastFilter(intentFilter);
            mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        }

        {//注册系统通知広播
            // NotifyReceiver is registered for these two actions whether or not the local manager
            // exists.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_TIMING_ALARM");
            intentFilter.addAction("ACTION_USER_ONLINE_CHANGED");
            notifyReceiver = new NotifyReceiver();
            if (!MediaPermissionCompat.isAndroid13OrLater()) {
                registerReceiver(notifyReceiver, intentFilter);
            } else {
                registerReceiver(notifyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }
        }

    }

    /**
     * Overrides should call super to keep these three actions; without them, the finish and
     * network-change handling in mBroadcastReceiver stops.
     */
    protected void addLocalBroadcastFilter(@NonNull IntentFilter filter) {
        filter.addAction("ACTION_ON_DESTORY_SERVICE");
        filter.addAction("ACTION_NET_CONNECTED");
        filter.addAction("ACTION_NET_DISCONNECTED");
    }

    /**
     * Receives every action that mBroadcastReceiver does not handle itself.
     */
    protected void onReceiveBroadcast(Context context, Intent intent) {

    }

    public final CommonHeaderHolder getHeader() {
        return mHeader;
    }

    /**
     * The header holder is created once from v5_common_header; later calls only restyle it.
     */
    protected final void initHeader(HeaderButtonType left, HeaderButtonType title, HeaderButtonType right) {
        if (mHeader == null) {
            ViewGroup headerView = findViewById(R.id.v5_common_header);
            mHeader = new CommonHeaderHolder(headerView, this);
        }
        HeaderTabHelper.applyHeaderStyle(mHeader, left, title, right);
    }

    protected final void initHeaderTab(String[] tabsName) {
        initHeaderTab(tabsName,
                ViewHelper.getColorStateList(getResources(), R.color.v5_common_header_tab_text_color_selector), R.drawable.moment_indicator_item_title_sel);
    }

    protected final void initHeaderTab(String[] tabsName, ColorStateList colors, int tabStyle) {
        // Fewer than two names, or no header yet, means no tabs, so initHeader must be called
        // first.
        if (tabsName == null || tabsName.length <= 1 || mHeader == null) {
            return;
        }
        HeaderTabHelper.buildTabs(this, this, mHeader.getTabContainer(), tabsName, colors, tabStyle);
    }

    /**
     * Builds the tabs from the ViewPager instead of from names; it does nothing before initHeader.
     */
    protected final void initHeaderTab(ViewPager viewPager) {
        if (mHeader == null) {
            return;
        }
        HeaderTabHelper.addTabLayout(this,mHeader.getTabContainer(),viewPager);
    }

    protected final void initHeaderTab(String[] tabsName, int[] indicatorWidth, int[] tabPaddings) {
        initHeaderTab(tabsName,
                ViewHelper.getColorStateList(getResources(), R.color.v5_common_header_tab_text_color_selector), R.drawable.moment_indicator_item_title_sel, indicatorWidth, tabPaddings);
    }

    /**
     * Like the variant without widths, but adds indicator widths and then per-tab padding.
     */
    protected final void initHeaderTab(String[] tabsName, ColorStateList colors, int tabStyle, int[] indicatorWidth, int[] tabPaddings) {
        if (tabsName == null || tabsName.length <= 1 || mHeader == null) {
            return;
        }
        HeaderTabHelper.buildTabsWithIndicator(this, this, mHeader.getTabContainer(), tabsName, colors, tabStyle, indicatorWidth);
        HeaderTabHelper.setTabPadding(mHeader.getTabContainer(),tabPaddings);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onHeaderTitleClick(View view) {
    }

    @Override
    public void onHeaderTabClick(int index) {
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
    }

    /**
     * Reports whether the stash is currently collecting messages.
     */
    public boolean isMessageStashOpen() {
        return mMessageStash.willStash();
    }

    public boolean stashMessage(Message msg, boolean forceStash) {
        return mMessageStash.stashMessage(msg, forceStash);
    }

    /**
     * Opens the stash; messages stashed from now on are held until unstashMessages.
     */
    public void willStashMessages() {
        mMessageStash.open();
    }

    public void unstashMessages() {
        // Suspends the stash first, then replays the held messages to this activity's handler, so
        // they go through handleMessage again.
        mMessageStash.suspend();
        mMessageStash.unstashMessages(getHandler());
    }

    /**
     * Receives every message the handler accepts, after the base cases run, and its return value
     * is reported back to the Handler. A Throwable thrown here is logged and treated as unhandled.
     */
    protected abstract boolean handleMessage(Message msg);

    public void updateMemoryInfo() {
        MemoryMonitor.logMemoryUsage();
    }

    private void updateDebugLayout() {
        // Visible only when both the debug config and the memory-monitor setting are on; otherwise
        // GONE.
        if (mDebugMemoryInfo == null) return;

        int visibility = (DebugConfig.isEnabled()
                && AppSettings.isEnableMemoryMonitor()) ? View.VISIBLE : View.GONE;
        mDebugMemoryInfo.setVisibility(visibility);
    }

    @NonNull
    public final Handler getHandler() {
        return mHandler;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public void showSoftKeyBoard() {
        View view = getCurrentFocus();
        // The service is fetched lazily. When no view has focus, nothing is shown.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && mInputMethodManager != null) {
            mInputMethodManager.showSoftInput(view, 0);
        }
    }

    public void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && mInputMethodManager != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final Context getContext() {
        return mContext;
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    protected final void usePlatformTheme() {
        // A theme id of 0 means no theme, so nothing is applied. setTheme affects only views
        // inflated afterwards, so a subclass should call this before super.onCreate.
        int theme = ViewCompat.getLightThemeResId();
        if (theme != 0) {
            setTheme(theme);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final boolean useStickyImmersiveMode() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Sticky immersive mode hides the status and navigation bars and lays content out behind
        // them; a swipe shows the bars only for a while. It returns true without checking
        // anything.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final boolean useTranslucentStatusBar() {
        // Makes the status bar translucent; returns true without checking anything.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return true;
    }

    //修改状态栏字体颜色
    protected final void setStatusBarDarkFont(boolean isDarkFont) {
        // Runs only on Android 6.0 and above, and only once setContentView(int) has created the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mImmersionBar != null) {
                mImmersionBar.statusBarDarkFont(isDarkFont).init();
            }
        }
    }

    //同时修改状态栏字体颜色和键盘设置
    protected final void setStatusBarDarkFontAndKeyboard(boolean isDarkFont, boolean isKeyFull) {
        // Has no null check, so it must run after setContentView(int); setStatusBar calls it from
        // there.
        mImmersionBar.statusBarDarkFont(isDarkFont).keyboardEnable(isKeyFull, 2).init();
    }

    //修改键盘设置
    protected final void setStatusBarKeyboard(boolean keyboardView) {
        // Has no null check, so it must run after setContentView(int).
        mImmersionBar.keyboardEnable(keyboardView).init();
    }

    protected final void initStatusAndNavigationBar(boolean navigationBarFlag) {
        // Has no null check, so it must run after setContentView(int).
        mImmersionBar.navigationBarEnable(navigationBarFlag).init();
    }

    protected final void initStatusBar() {
        mImmersionBar.init();
    }

    @Nullable
    protected final ImmersionBar getStatusBar() {
        return mImmersionBar;
    }

    public void showToastInCenter(String msg) {
        ToastUtil.showCenterToast(msg);
    }

    public void showToastInCenter(@StringRes int resId) {
        ToastUtil.showCenterToastRes(resId);
    }

    public final void showToast(CharSequence text) {
        ToastUtil.showToast(text);
    }

    @Override
    public final void showToast(int resId) {
        ToastUtil.showToastRes(resId);
    }

    @Override
    public final void showWaitingDialog(String msg) {
        // Default timeout is 15000 ms.
        showWaitingDialog(msg, 15000);
    }

    //显示无超时的等待对话框
    public final void showWaitingDialogWithoutTimeout(String msg) {
        // Integer.MAX_VALUE milliseconds serves as the no-timeout value.
        showWaitingDialog(msg, Integer.MAX_VALUE);
    }

    //显示无超时的等待对话框
    public final void showWaitingDialogWithoutTimeout(int resId) {
        showWaitingDialog(resId, Integer.MAX_VALUE);
    }

    @Override
    public final void showWaitingDialog(String msg, int timeoutInMS) {
        // The default timeout callback checks connectivity when it fires: connected gives the
        // poor-network toast, disconnected gives the unavailable toast.
        showWaitingDialog(msg, timeoutInMS, () -> {
            if (NetworkHelper.isConnected(getContext())) {
                showToast(R.string.common_network_poor);
            } else {
                showToast(R.string.vst_string_common_network_unavailable);
            }
        });
    }

    @Override
    public final void showWaitingDialog(int resId) {
        showWaitingDialog(getString(resId));
    }

    @Override
    public final void showWaitingDialog(int resId, int timeoutInMS) {
        String msg = getString(resId);
        showWaitingDialog(msg, timeoutInMS);
    }

    @Override
    public final void showWaitingDialog(int resId, int timeoutInMS, CancelCallback timeoutCallback) {
        String msg = getString(resId);
        showWaitingDialog(msg, timeoutInMS, timeoutCallback);
    }

    @Override
    public final void showWaitingDialog(String msg, int timeoutInMS, CancelCallback timeoutCallback) {
        // All waiting-dialog overloads end here; without an assistant, no dialog appears and the
        // callback never runs.
        if (sAssistant != null) {
            sAssistant.showWaitingDialogWithCallback(this, msg, timeoutInMS, timeoutCallback);
        }
    }

    @Override
    public final void showFlyWaitingDialog(int duration, int competeTime) {
        if (sAssistant != null) {
            sAssistant.showFlyWaitingDialog(this, duration, competeTime);
        }
    }

    @Override
    public final boolean showNetworkUnavailableIfNeed() {
        // Returns true after showing the toast when offline, so callers can stop early.
        if (!NetworkHelper.isConnected(this)) {
            showToast(R.string.vst_string_common_network_unavailable);
            return true;
        }

        return false;
    }

    public final void registerMessages(int... msgIds) {
        // Ignored entirely while mContentView is null. Ids already in the set are skipped, so each
        // id is registered once, and 40020001 is logged when it is registered.
        if (msgIds != null && mContentView != null) {
            for (int msgId : msgIds) {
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

    /**
     * Unregisters each id whether or not it was in the set.
     */
    protected final void unregisterMessages(int... msgIds) {
        if (msgIds != null) {
            for (int msgId : msgIds) {
                mMessageSet.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    private void unregisterMessages(Set<Integer> messageSet) {
        if (messageSet != null && messageSet.size() > 0) {
            // Copies the set to an array first, because the loop removes entries from that same
            // set.
            Integer[] msgIds = new Integer[messageSet.size()];
            msgIds = messageSet.toArray(msgIds);
            for (int msgId : msgIds) {
                mMessageSet.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    private void dismissDialog() {
        if (sAssistant != null) {
            sAssistant.dismissWaitingDialog(this);
        }
    }

    @Override
    public final void dismissWaitingDialog() {
        // Posted to the UI thread, so it can be called from any thread; the timeout message is
        // removed before the assistant dismisses the dialog.
        Dispatcher.runOnUiThread(() -> {
            getHandler().removeMessages(MSG_WAITING_DIALOG_TIMEOUT);
            dismissDialog();
        });
    }

    private void ensureAppInitialized() {
        if (sAssistant != null) {
            sAssistant.redirectToSplash(this);
        }
    }

    private void notifyNetworkChanged(boolean isConnected) {
        // The activity hook runs first, then each top-level fragment of the support
        // FragmentManager that is a BaseFragment; child fragments are not visited.
        onNetworkChanged(isConnected);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if(fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onNetworkChanged(isConnected);
                }
            }
        }
    }

    /**
     * Hook for connectivity changes; it receives true for ACTION_NET_CONNECTED and false for
     * ACTION_NET_DISCONNECTED.
     */
    protected void onNetworkChanged(boolean isConnected) {
    }

    private void traverse(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                childAt.setBackground(null);
                traverse((ViewGroup) childAt);
            } else {
                if (childAt != null) {
                    childAt.setBackground(null);
                }
                if (childAt instanceof ImageView) {
                    ((ImageView) childAt).setImageDrawable(null);
                } else if (childAt instanceof EditText) {
                }
            }
        }
    }

}
