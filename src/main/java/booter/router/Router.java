/*
 * A transparent trampoline activity: onCreate reads the launching intent, handles a view URI and
 * then any intent wrapped in extra_intent, and finishes. Targets are started with their parent
 * stack when the app is started and the bridge is initialized; otherwise they are nested inside an
 * intent to SplashUI. Wrapped intents must resolve to this app's own package and lose their URI
 * grant flags before launch. Deep-link URLs additionally need a non-zero master id before
 * SchemeDispatcher handles them.
 */
package booter.router;

import app.config.ServerConfig;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import app.common.NotificationHelper;
import app.link.SchemeDispatcher;
import app.log.Log2;
import app.obdefen.PpcpBridge;
import app.toast.ToastUtil;

import booter.AppStarter;
import booter.SplashUI;

import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

import friend.FriendHomeUI;

import home.FrameworkUI;

public class Router extends Activity {
    /**
     * 判断Intent是否不是启动意图, 可直接路由
     */
    private boolean isRoutable(Intent intent) {
        String action = intent.getAction();
        ComponentName componentName = intent.getComponent();
        // An explicit component other than SplashUI always counts as routable, whatever its action
        // or category.
        if (componentName != null) {
            if (!TextUtils.equals(componentName.getClassName(), SplashUI.class.getName())) {
                return true;
            }
        }

        // Without such a component, an intent counts as a launcher intent if it has ACTION_MAIN or
        // CATEGORY_LAUNCHER. For example, a component-less intent with ACTION_VIEW and no category
        // returns true.
        return !TextUtils.equals(action, Intent.ACTION_MAIN) && !intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * 清除启动意图
     */
    private void sanitizeLauncherIntent(Intent intent) {
        if (!isRoutable(intent)) {
            // Once the action and launcher category are gone, the started intent no longer matches
            // ACTION_MAIN or CATEGORY_LAUNCHER.
            intent.setAction(null).removeCategory(Intent.CATEGORY_LAUNCHER);
        }
    }

    private void handleExtraIntent(Intent intent) {
        Parcelable realIntent = intent.getParcelableExtra("extra_intent");
        if (realIntent instanceof Intent) {
            Intent target = (Intent) realIntent;
            // Clearing the selector makes resolution use the intent's own component and data, so
            // the package check below and the later launch see the same target.
            target.setSelector(null);
            if (!isOwnActivity(target)) {
                Log2.error("Router", "extra intent doesn't target this app: " + target.toString(), false);
                return;
            }
            // The grant flags are removed so that routing this intent does not pass URI read or
            // write permissions to the target.
            target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            routeTo(target);
            // Notifications are cleared only after a wrapped intent passes the checks and is
            // routed.
            NotificationHelper.cancelAllNotifications();
        }
    }

    /**
     * 判断Intent是否指向本应用内的页面
     */
    private boolean isOwnActivity(Intent target) {
        // resolveActivity returns null when nothing matches, and that case counts as not our own.
        ComponentName component = target.resolveActivity(getPackageManager());
        return component != null && TextUtils.equals(component.getPackageName(), getPackageName());
    }

    private void handleUriIntent(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            Log2.debug("Router", "intent action isn't ACTION_VIEW");
            return;
        }

        // Only the app's custom scheme is handled; the path, not the host, selects the branch
        // below.
        if (!"vostic".equals(intent.getScheme())) {
            Log2.debug("Router", "intent scheme isn't torvedor");
            return;
        }

        Uri uri = intent.getData();
        // The path is the branch key. For example, a view URI with path /joinchatroom and query
        // roomid=123 opens RoomOfflineInfoUI with room_owner_id 123.
        String host = uri.getPath();
        Log2.debug("Router", "uri: " + uri.toString());

        if ("/activity".equals(host)) {//活动
            String id = uri.getQueryParameter("id");
            // A missing or empty id skips the browser launch, but the branch still returns without
            // reaching the deep-link check.
            if (!TextUtils.isEmpty(id)) {
                String url = ServerConfig.getActivityUrl() + "?id=" + id;
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("netstate", NetworkHelper.isConnected(this));
                bundle.putBoolean("adaptScreen", true);
                mIntent.setClass(this, BrowserUI.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("showOtherControl", false);
                mIntent.putExtra("bundle", bundle);
                routeTo(mIntent);
            }
            return;
        } else if ("/joinchatroom".equals(host)) {//加入房间
            String roomId = uri.getQueryParameter("roomid");
            if (!TextUtils.isEmpty(roomId)) {
                try {
                    // A non-numeric roomid throws NumberFormatException, which is caught, so
                    // nothing is routed.
                    int rid = Integer.valueOf(roomId);
                    final Intent roomIntent = new Intent(this, RoomOfflineInfoUI.class);
                    roomIntent.putExtra("room_owner_id", rid);
                    roomIntent.putExtra("room_auto_join", true);
                    roomIntent.putExtra("room_join_type", 10);
                    routeTo(roomIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return;

        } else if ("/invitefriend".equals(host)) {//加好友
            String userid = uri.getQueryParameter("userid");
            if (!TextUtils.isEmpty(userid)) {
                try {
                    Integer uid = Integer.valueOf(userid);
                    Intent friendIntent = new Intent(this, FriendHomeUI.class);
                    friendIntent.putExtra("userId", uid);
                    friendIntent.putExtra("extra_call_moudle", 19);
                    // CLEAR_TOP brings an existing FriendHomeUI in the task to the top instead of
                    // stacking another one.
                    friendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    routeTo(friendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        } else if ("/shareyuwan".equals(host)) {//分享炫耀
            // This branch and the next one do not return, so their URLs also go through the
            // deep-link check below.
            Intent friendIntent = new Intent(this, FrameworkUI.class);
            friendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            routeTo(friendIntent);
        } else if ("/openwechat".equals(host)) {//打开微信
            try {
                Intent intent1 = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent1.setAction(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setComponent(cmp);
                // Started directly rather than through routeTo; if no activity matches, the start
                // throws and a toast is shown instead.
                startActivity(intent1);
            } catch (Exception e) {
                ToastUtil.showToastRes(R.string.vst_string_share_toast_not_installed_wechat);
            }
        }

        //含deep-link的链接统一交给deep-link跳转处理
        String url = uri.toString();
        // Any URL containing deep-link is routed that way, including URLs from the two branches
        // above that fall through; all others are only logged.
        if (url.contains("deep-link")) {
            routeDeepLink(url);
        } else {
            Log2.error("Router", "deep link error::::" + url);
        }
    }

    /**
     * 跳转页面
     */
    private void routeTo(Intent intent) {
        boolean appIsStarted = AppStarter.isAppStarted();
        boolean isBinderConnected = PpcpBridge.isInitialized();
        // If either check fails, the target travels inside SplashUI's extra_intent, so SplashUI
        // receives it.
        if (!appIsStarted || !isBinderConnected) {
            Log2.error("Router", "routeTo: SplashUI, isAppStarted: " + appIsStarted + " , isBinderConnected: " + isBinderConnected, false);
            Intent splashIntent = new Intent(Router.this, SplashUI.class);
            splashIntent.putExtra("extra_intent", intent);
            startActivity(splashIntent);
        } else {
            //清除启动意图
            sanitizeLauncherIntent(intent);

            //跳转
            Log2.error("Router", "routeTo: " + intent.toString(), false);
            try {
                // The parent stack is built in front of the target, so back navigation leads to
                // its parents; a NullPointerException from this call is caught and only printed.
                TaskStackBuilder.create(Router.this).addNextIntentWithParentStack(intent).startActivities();
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * 跳转deep-link
     */
    private void routeDeepLink(String url) {
        boolean appIsStarted = AppStarter.isAppStarted();
        boolean isBinderConnected = PpcpBridge.isInitialized();
        // A master id of 0 is taken as not signed in, which also sends the URL through SplashUI.
        boolean isConnected = MasterManager.getMasterId() != 0;
        if (!appIsStarted || !isBinderConnected || !isConnected) {
            Log2.error("Router", "routeTo: SplashUI, isAppStarted: " + appIsStarted + " , isBinderConnected: " + isBinderConnected, false);
            // The URL goes into extra_url of an empty intent, and that intent becomes SplashUI's
            // extra_intent.
            Intent splashIntent = new Intent();
            splashIntent.putExtra("extra_url", url);
            Intent scheme = new Intent(Router.this, SplashUI.class);
            scheme.putExtra("extra_intent", splashIntent);
            startActivity(scheme);
        } else {
            SchemeDispatcher.dispatch(Router.this, url);
        }
    }

    /**
     * 包装Intent使在Router过程中可以进行必要的处理
     */
    public static Intent wrapIntent(Context context, Intent realIntent, boolean cleanTask) {
        Intent intent = new Intent(context, Router.class);

        //实际的Intent
        intent.putExtra("extra_intent", realIntent);

        //将所有页面清除，并重新开请求页面!
        if (cleanTask) {
            // setFlags replaces any flags set earlier and CLEAR_TOP is then added, so a clean
            // route ends up with exactly NEW_TASK|CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // realIntent must carry an explicit component, since this log line reads its class name.
        Log2.debug("Router", "wrapIntent, realIntent:" + realIntent.getComponent().getClassName() + ", hash:" + intent.hashCode(), false);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log2.debug("Router","Router.onCreate()");
        Log2.debug("Router", "Intent hash:" + getIntent().hashCode(), false);
        // URI handling runs before the wrapped intent, and the activity finishes at once, so
        // Router is not left in the back stack.
        handleUriIntent(getIntent());
        handleExtraIntent(getIntent());
        finish();
    }
}
