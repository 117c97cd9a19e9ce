/*
 * Hosts in-app web pages in a WebView. It appends client query parameters to page URLs and
 * connects page JavaScript with native screens. The static startActivity helpers turn away offline
 * non-file URLs and send custom-scheme URLs to SchemeDispatcher; for any other URL they pack the
 * launch values into Intent extras. The code relies on onPreInitView filling the URL and flag
 * fields before onInitView and onInitData read them. onInitView configures the WebView and
 * installs a JsBridge that shares mDelayExecFuncCache; dealWebViewBrowser sets the clients and
 * loads the page. Messages whose codes are registered from mMessage reach handleMessage, which
 * opens native screens or answers the page through window.* functions.
 */
package common.ui;

import app.chatroom.RoomJoinHelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import booter.IntentLauncher;

import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.facebook.share.widget.ShareDialog;

import common.ui.webjs.JsBridge;

import common.widget.WebUserDialog;

import friend.FriendHomeUI;
import friend.FriendSelectorUI;

import talvivan.ui.ExchangeCoinActivity;
import talvivan.ui.InvitationListUI;
import talvivan.ui.WithdrawMoneyActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import invite.money.MoneyStore;
import invite.money.NewcomerInviteLauncher;
import invite.money.RewardUrl;

import app.api.CommonWebApi;
import app.api.HttpBuilder;
import app.api.MomentApi;

import app.config3.ConfigKey;

import app.config.Event;
import app.config.ServerConfig;

import app.toast.ToastUtil;

import app.wallet.MoneyInfo;

import app.moment.MomentInfo;

import app.context.ActivityStack;
import app.context.AppContext;
import app.context.DeviceInfo;
import app.context.FileUtils;

import app.log.Log2;

import app.network.NetworkStatus;

import app.common.FilePaths;
import app.common.UserCardManager;
import app.common.VersionUtils;

import app.build.ScreenUtil;

import app.callback.PermissionManager;

import app.link.SchemeDispatcher;

import com.facebook.share.model.ShareLinkContent;

import app.ui.WebImageSaver;

import login.RequestVerifyCodeUI;
import login.UnregisterUI;

import message.ChatUI;

import moment.MomentEditUI;
import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentDetailsNewUI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import share.ActivityResultCallback;
import share.LinkShareTask;
import share.ParsedShare;
import share.ShareHelper;
import share.ShareListener;

import shop.BeanIncomeRecordUI;
import shop.BuyCoinActUI;

public class BrowserUI extends BaseActivity implements View.OnClickListener, ShareListener {

    /**
     * Tag passed to Log2.debug by the private log helper.
     */
    public static final String TAG = "BrowserUI";

    /**
     * Query parameter names that formatUrl and formatUrlForShare append. formatUrl adds its full
     * parameter set only when none of these four names already appears in the URL.
     */
    private final String TORVEDOR_USER_ID = "ywuid";
    private final String TORVEDOR_VERSION = "ywver";
    private final String TORVEDOR_C_TYPE = "ywctype";
    private final String TORVEDOR_SESSION_ID = "ywsid";

    private final String TORVEDOR_LANGUAGE = "lang";

    public static final String BROWSER_ACTION_SHARE = "pengpeng.intent.action.browser";

    /**
     * Both startActivity entry points hand URLs with this prefix to SchemeDispatcher instead of
     * opening the browser.
     */
    public static final String YU_WAN = "torvedor://";
    /**
     * web对外接口
     * JsBridge提供给html js调用
     */
    private WebView mWebBrowser;
    /**
     * Made visible when a load is started from here, and hidden by onProgressChanged once progress
     * reaches 100.
     */
    private ProgressBar mWebLoading;

    private TextView mTvWebTitleName;
    private ImageButton mReturn;
    /**
     * Top-right text button. Its label and visibility are reset after each page finishes, and
     * onClick uses the label to choose between sharing and opening the point detail screen.
     */
    private TextView mRightText;

    /**
     * 其他菜单 控制显示还是隐藏
     */
    private boolean mShowBottomBar = false;
    /**
     * Bottom-bar history buttons. They start disabled in onInitView and are re-enabled from
     * canGoBack and canGoForward in judgeWebBrowserStatue after each page finishes.
     */
    private ImageView mBrowserLeft;
    private ImageView mBrowserRight;
    private ImageView mBrowserRefresh;
    /**
     * Shown after a page finishes only if the WebView has back history, so the activity can be
     * closed from a page deeper than the first one.
     */
    private View mBrowerClose;

    private String mStrURL;
    /**
     * These four values come from the launch Intent and feed formatUrl and formatUrlForShare.
     * mSessionId falls back to MasterManager.getSessionId() when the extra is empty.
     */
    private int mCurVersion;
    private boolean mIsGuest;
    private int mUserId;
    private String mSessionId;
    /**
     * 初次载入是否载入第二个URL
     */
    private boolean mIsLoadSecondURL = true;

    /**
     * 网络状态
     */
    private boolean mNetState = false;

    /**
     * 是否自适应屏幕
     */
    private boolean mIsAdaptScreen = true;
    /**
     * 分享地址
     */
    private String mUrl;

    /**
     * When true, canShare returns true whatever the cache holds, and exeShare opens a
     * LinkShareTask instead of a ParsedShare.
     */
    private boolean mIsTaskShare = false;
    /**
     * 是否开启分享
     */
    private boolean mEnableShare;
    /**
     * 分享内容
     */
    private String mShareJsonStr;

    /**
     * 分享控制器
     */
    private ShareHelper mShareController;


    /**
     * 页面是否加载完成
     */
    private boolean mIsLoadFinished = false;

    /**
     * Request code that onActivityResult matches to send the selected friend ids back to the page.
     */
    public static final int FRIEND_SELECTOR_REQUEST = 1001;

    /**
     * The same map instance is handed to the JsBridge constructor. This class only reads its
     * "shareTo" entry, a JSON string, in canShare and exeShare.
     */
    private Map<String, String> mDelayExecFuncCache = new HashMap<>();

    /**
     * Codes registered in onCreate so that handleMessage receives them. 40010001 and 40400021 are
     * not listed; gotoCommonAction registers them on demand, and handleMessage unregisters them on
     * delivery.
     */
    private final int[] mMessage = {
            40600001,
            40600003,
            40600004,
            40600005,
            40600006,
            40600007,
            40600008,
            40600009,
            40600010,
            40600011,
            40600012,
            40600013,
            40600014,
            40600015,
            40600016,
            40600017,
            40600018,
            40600019,
            40600020,
            40600021,
            40600022,
            40400015,
            40400016,
            40600023,
            40600024,
            40600025,
            40600026,
            40600027,
            40600028,
    };

    /**
     * Convenience overload that takes the session id from MasterManager at call time.
     */
    public static void startActivity(Context context, String url, boolean showOtherControl, boolean adaptScreen, int curVersion, int userId, boolean isGuest) {
        startActivity(context, url, showOtherControl, adaptScreen, curVersion, userId, MasterManager.getSessionId(), isGuest);
    }

    /**
     * 给web网页调用  带版本等参数录预留第六个参数
     *
     * @param context
     * @param url
     * @param showOtherControl 是否显示底部几个按钮
     * @param adaptScreen
     * @param curVersion
     * @param userId
     * @param sessionId
     */
    public static void startActivity(Context context, String url, boolean showOtherControl, boolean adaptScreen, int curVersion, int userId, String sessionId, boolean isGuest) {
        // Delegates with isTaskShare false, so launches through this overload never use
        // LinkShareTask.
        startActivity(context,url,showOtherControl,adaptScreen,curVersion,userId,sessionId,isGuest,false);
    }


    /**
     * Checks run in this order: connectivity, custom scheme, then trimming and the empty check. A
     * URL rejected at any step shows at most a toast, and no activity starts.
     */
    public static void startActivity(Context context, String url, boolean showOtherControl, boolean adaptScreen, int curVersion, int userId, String sessionId, boolean isGuest, boolean isTaskShare) {

        if (!NetworkHelper.isConnected(context)) {
            if (!url.contains("file:///")) {
                ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
                return;
            }
        }

        // Custom-scheme links are routed inside the app and never reach the WebView.
        if (url.startsWith(YU_WAN)) {
            SchemeDispatcher.dispatch(context, url);
            return;
        }

        url = url.trim();


        if (TextUtils.isEmpty(url)) {
            return;
        }
        // onPreInitView reads these keys, and netstate and adaptScreen must sit inside the nested
        // "bundle" extra. onPreInitView reads that bundle without a null check, so every launch
        // must supply it.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("netstate", NetworkHelper.isConnected(context));
        bundle.putBoolean("adaptScreen", adaptScreen);
        intent.setClass(context, BrowserUI.class);
        intent.putExtra("url", url);
        intent.putExtra("showOtherControl", showOtherControl);
        intent.putExtra("bundle", bundle);
        intent.putExtra("is_task_share", isTaskShare);
        intent.putExtra("user_id", userId);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("cur_version", curVersion);
        intent.putExtra("is_guest", isGuest);
        intent.putExtra("c_type", 1);

        context.startActivity(intent);
    }

    /**
     * Downloads are not handled inside the WebView. The URL is offered to an external ACTION_VIEW
     * activity, and if nothing resolves the intent, the download is silently ignored.
     */
    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri parseUrl = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, parseUrl);
            if (intent.resolveActivity(AppContext.getAppContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    public BrowserUI() {
    }

    /**
     * Each case reads its own mix of arg1, arg2 and obj for its code. The method returns true for
     * every code, including ones it does not handle.
     */
    @Override
    @SuppressLint("DefaultLocale")
    protected boolean handleMessage(Message message) {
        switch (message.what) {

            // One-shot: the code is unregistered before the result is checked, so later bind
            // results are not handled here. Only arg1 equal to 0 triggers the page's success
            // callback.
            case 40010001://手机号绑定结果
                unregisterMessages(40010001);
                if (message.arg1 == 0) {
                    bindPhoneSuccessCallback();
                }
                break;
            // Unregisters itself and clears MoneyStore.ready; nothing is sent to the page.
            case 40400021:
                unregisterMessages(40400021);
                MoneyStore.ready = false;
                break;
            // The balance in arg1 is forwarded only after the first page has finished loading.
            // Values that arrive earlier are dropped, not queued.
            case 40400016:
                int balance = message.arg1;
                if (this.mIsLoadFinished) {
                    this.updateBalanceCallback(balance);
                }

                break;
            // arg1 0 is treated as success and also notifies the page. On failure, a toast appears
            // only when arg2 is 1; arg1 then selects the message, and unlisted codes get the
            // generic failure text. 1020055 and 1020060 share one message.
            case 40400015:

                if (message.arg1 == 0) {
                    acceptInviteSuccessCallback();
                    showToast(R.string.vst_string_accept_invite_success);
                } else {
                    if (message.arg2 == 1) {
                        switch (message.arg1) {
                            case 1020000: //受邀人不存在
                                showToast(R.string.vst_string_invite_newcomer_invited_unexist);
                                break;
                            case 1020055: //受邀人已被邀请
                                showToast(R.string.vst_string_invite_newcomer_invited);
                                break;
                            case 1040007://受邀人不能填写自己的邀请id
                                showToast(R.string.vst_string_invite_newcomer_invited_self);
                                break;
                            case 1020031://错误提示
                                showToast(R.string.vst_string_invite_newcomer_invited_id_false);
                                break;
                            case 1020060:
                                showToast(R.string.vst_string_invite_newcomer_invited);
                                break;
                            default://邀请失败
                                showToast(R.string.vst_string_invite_newcomer_invited_failed);
                                break;
                        }

                    }
                }
                break;
            // arg1 is the user id shown in a WebUserDialog on top of the page.
            case 40600001://查看用户详情
                int userId = message.arg1;
                showUser(userId);
                break;
            case 40600003:// 转向第三方支付
                BuyCoinActUI.startActivity(getContext());
                break;
            case 40600004:
                if (message.obj != null) {
                    int shareType = ((JsBridge.ShareInfo) message.obj).types[0];
                }
                break;
            // A zero uid, the default for an unset arg, is ignored rather than opening an empty
            // profile.
            case 40600005:// 转向用户的主页
                int uid = message.arg1;
                if (uid != 0) {
                    FriendHomeUI.startActivity(getContext(), uid, 0, 2, BrowserUI.class.getSimpleName());
                }
                break;
            // As with the profile case, a room id of 0 opens nothing.
            case 40600006: // 转向直播间
                int roomId = message.arg1;
                if (roomId != 0) {
                    RoomOfflineInfoUI.startActivity(getContext(), roomId);
                }
                break;
            case 40600007: // 注销用户
                UnregisterUI.startActivity(getContext());
                break;
            case 40600008: // 聊天页面
                int to_user_id = message.arg1;
                ChatUI.startActivity(getContext(), to_user_id, false);
                break;
            case 40600009:// 动态详情
                //arg1 = moment_id
                //obj = track_id
                int moment_id = message.arg1;
                // obj must be a String or null here. showMomentDetail then rejects an empty track
                // id.
                String track_id = (String) message.obj;
                showMomentDetail(moment_id, track_id);
                break;
            case 40600010:// 话题页
                String topic = (String) message.obj;
                gotoTopic(topic);
                break;
            case 40600011:// 发动态页
                gotoPublishMoment();
                break;
            case 40600012:// 选择好友
                int selectedCount = message.arg1;
                gotoFriendSelector(selectedCount);
                break;
            // The bitmap is captured on the UI thread before the hop. The PNG is written on
            // Dispatcher's common thread under the cache share folder, named by the current
            // millisecond time. The dialog then opens back on the UI thread. onDestroy deletes
            // that folder.
            case 40600013:// 生成截图
                showWaitingDialog("图片生成中...");
                Bitmap bitmap = ViewHelper.createBitmapFromView(mWebBrowser);
                ScreenshotShareDialog shareDialog = new ScreenshotShareDialog();
                Dispatcher.runOnCommonThread(() -> {
                    String path = FilePaths.getCacheRootPath() + "/share/" + System.currentTimeMillis() + ".png";
                    FileUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 70, true);
                    Dispatcher.runOnUiThread(() -> {
                        shareDialog.showScreenshotShareDialog(getContext(), path);
                        dismissWaitingDialog();
                    });
                });
                break;
            // reqType is echoed back so the page can match the reply to its request.
            case 40600014: // 客户端提交自己的userid给web
                int reqType = message.arg1;
                getUserIDCallBack(reqType);
                break;
            case 40600015: // 客户端提交sessionid给web
                reqType = message.arg1;
                getSessionIDCallBack(reqType);
                break;
            case 40600016: // 开启分享
                String json = (String) message.obj;
                webEnableShare(json);
                break;
            case 40600017: // 手动分享
                json = (String) message.obj;
                webShare(json);
                break;
            // obj carries the title, which setWebTitle truncates past 50 characters.
            case 40600018:
                String title = (String) message.obj;
                setWebTitle(title);
                break;
            case 40600019: // 修改右上角文字按钮的显示隐藏状态
                String status = (String) message.obj;
                setRightVisibility(status);
                break;
            case 40600020:
                finish();
                break;
            // Echoes the current session id together with the caller's reqType.
            case 40600021: //获取分享结果
                reqType = message.arg1;
                getShareResultCallBack(reqType);
                break;
            // arg1 picks the action, obj carries optional string data, and arg2 is passed as the
            // userId parameter. Case 4 treats that parameter as a share type and case 6 as a user
            // id.
            case 40600022://通用方法
                reqType = message.arg1;
                gotoCommonAction(reqType, message.obj, message.arg2);
                break;
            // Codes 40600023 to 40600026 dispatch fixed in-app scheme links; 40600028 dispatches
            // whatever string the message carries.
            case 40600023:
                SchemeDispatcher.dispatch(getContext(), "torvedor://www.vostic.net/goto_task");
                break;
            case 40600024:
                SchemeDispatcher.dispatch(getContext(), "torvedor://www.vostic.net/goto_room_list");
                break;
            case 40600025:
                SchemeDispatcher.dispatch(getContext(), "torvedor://www.vostic.net/goto_moment_list");
                break;
            case 40600026:
                SchemeDispatcher.dispatch(getContext(), "torvedor://www.vostic.net/goto_moment_send_voice");
                break;
            case 40600027:
                // Same path as tapping the share text; the boolean result is ignored here.
                exeShare();
                break;
            case 40600028:
                SchemeDispatcher.dispatch(getContext(), (String) message.obj);
                break;
            default:
                break;
        }

        return true;
    }

    private void gotoPublishMoment() {
        MomentEditUI.startActivity(getContext());
    }

    private void gotoTopic(String topic) {
        TopicDetailUI.Companion.startByTopicId(getContext(), topic);
    }

    /**
     * Returns without any feedback for a non-positive id or an empty track id. Otherwise it
     * fetches the moment asynchronously and opens the details screen on success, or shows the
     * invalid-moment toast on failure.
     */
    private void showMomentDetail(int momentId, String trackId) {
        if (momentId <= 0 || TextUtils.isEmpty(trackId)) {
            return;
        }

        MomentApi.getMomentDetails(momentId, trackId, result -> {
            if (result.isSuccess()) {
                MomentInfo momentInfo = result.getObject();
                MomentDetailsNewUI.MomentDetailsArgs args = new MomentDetailsNewUI.MomentDetailsArgs(momentInfo);
                MomentDetailsNewUI.startActivity(getContext(), args);
            } else {
                ToastUtil.showToastRes(R.string.moment_invalid);
            }
        });
    }

    /**
     * Builds a JSON array with one object per id, holding user_id and a user_name from
     * UserCardManager. For example, ids {12, 34} give
     * window.friendSelectorCallBack([{...12...},{...34...}]). A null or empty selection sends
     * nothing to the page.
     */
    private void friendSelectorCallBack(int[] ids) {

        if (ids == null || ids.length <= 0) {
            return;
        }

        String parameters = "";

        JSONArray array = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            String username = UserCardManager.getUserName2(ids[i]);
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", ids[i]);
            map.put("user_name", username);
            JSONObject jsonObj = new JSONObject(map);
            array.put(jsonObj);
        }
        parameters = array.toString();

        String func = "window.friendSelectorCallBack(" + parameters + ")";

        // The JavaScript return value is not used; the empty callback only satisfies the API.
        mWebBrowser.evaluateJavascript(func, s -> {
        });
    }

    private void updateBalanceCallback(int balance) {

        // Despite the variable name, this holds the master id as a string. With master 1005 and
        // balance 300, the call is window.updateBalanceCallback("1005", 300).
        String sessionId = MasterManager.getMasterId() + "";
        String func = "window.updateBalanceCallback(\"" + sessionId + "\", " + balance + ")";
        log("updateBalanceCallback func = " + func);
        mWebBrowser.evaluateJavascript(func, s -> {
        });

    }

    private void getUserIDCallBack(int reqType) {
        // The user id goes in unquoted. With master 1005 and reqType 2, the call is
        // window.getUserIDCallBack(1005, 2).
        String callback = "window.getUserIDCallBack(" + MasterManager.getMasterId() + ", " + reqType + ")";
        mWebBrowser.evaluateJavascript(callback, s -> {
        });
    }

    private void getSessionIDCallBack(int reqType) {
        String sessionId = MasterManager.getSessionId();
        // The session id is wrapped in double quotes as a JS string literal; reqType follows as a
        // number.
        String func = "window.getSessionIDCallBack(" + "\"" + sessionId + "\"" + ", " + reqType + ")";
        log("getSessionIDCallBack reqType = " + reqType);
        mWebBrowser.evaluateJavascript(func, s -> {
        });
    }

    /**
     * A String actionData is stored in RewardUrl before the switch, whatever the action type.
     * Cases that need data rely on that stored value or cast actionData again.
     */
    private void gotoCommonAction(int actionType, Object actionData, int userId) {
        if (actionData instanceof String) {
            RewardUrl.setUrl((String) actionData);
        }
        switch (actionType) {
            case 1:
                ExchangeCoinActivity.startActivity(getContext());
                break;
            case 2:
                WithdrawMoneyActivity.startActivity(getContext());
                break;
            case 3:
                InvitationListUI.startActivity(getContext());
                break;
            case 4:
                int shareType = userId;
                String transition = (String) actionData;

                HttpBuilder urlBuilder = RewardUrl.buildUrl();
                // The query string is built, shortened and shared on Dispatcher's common thread;
                // only the builder is obtained on the calling thread.
                Dispatcher.runOnCommonThread(() -> {
                    String url = urlBuilder.buildQueryString();
                    url = CommonWebApi.shortenUrl(url);
                    if (shareType == 1) {
                        shareToLine(transition, url, 1);
                    } else if (shareType == 2) {
                        shareToFacebook(transition, url);
                    } else {
                        shareToLine(transition, url, 0);
                    }
                });
                break;
            case 5:
                // Joins a random room with fixed arguments that RoomJoinHelper interprets.
                RoomJoinHelper.joinRandomRoom(this, 6, 49, 0);
                break;
            // Checks the network first, then subscribes to 40400021 before starting the check. A
            // status of -1 unsubscribes and sends the cached MoneyStore info to the page with
            // status 2, but only if the cache holds a value.
            case 6:
                if (!NetworkHelper.isAvailable(this)) {
                    showToast(R.string.vst_string_common_network_unavailable);
                    return;
                }
                registerMessages(40400021);
                NewcomerInviteLauncher.checkNewcomerInvite(userId, 1, status -> {
                    if (status == -1) {
                        unregisterMessages(40400021);
                        MoneyInfo info = MoneyStore.INSTANCE.getMoneyInfo().getValue();
                        if (info != null) {
                            updateInviteInfoCallback(2, info.getMoney(), info.getState());
                        }
                    }
                    return null;
                });
                break;
            case 7: // 绑定手机号后立即返回
                // Both codes are subscribed before the verification screen opens, so the bind
                // result and the follow-up code reach handleMessage when that flow reports back.
                registerMessages(40010001);
                registerMessages(40400021);
                RequestVerifyCodeUI.startActivityForInviteBindPhone(this);
                break;
            default:
                break;
        }

    }

    /**
     * money goes first as a quoted string, then status and count. Callers pass
     * MoneyInfo.getState() as count. For example, (2, 500, 3) gives
     * window.getInviteInfoCallback("500", 2, 3).
     */
    private void updateInviteInfoCallback(int status, int money, int count) {

        String params = "\"" + money + "\", " + status + ", " + count;
        String func = "window.getInviteInfoCallback(" + params + ")";
        Log2.error("getInviteInfoCallback func = " + func);
        mWebBrowser.evaluateJavascript(func, s -> {
        });
    }

    private void acceptInviteSuccessCallback() {
        String func = "window.acceptInviteSuccessCallback()";
        log("acceptInviteSuccessCallback func = " + func);
        mWebBrowser.evaluateJavascript(func, s -> {
        });
    }

    private void bindPhoneSuccessCallback() {
        String func = "window.bindPhoneSuccessCallback()";
        log("bindPhoneSuccessCallback func = " + func);
        mWebBrowser.evaluateJavascript(func, s -> {
        });
    }

    /**
     * Used both for message 40600021 and from onComplete; the latter passes the share result code
     * in the reqType slot.
     */
    private void getShareResultCallBack(int reqType) {
        String sessionId = MasterManager.getSessionId();
        String func = "window.getShareResultCallBack(" + "\"" + sessionId + "\"" + ", " + reqType + ")";
        log("getShareResultCallBack reqType = " + reqType);
        mWebBrowser.evaluateJavascript(func, s -> {
        });
    }

    /**
     * 获取url地址
     *
     * @return
     */
    private String formatUrl(String url) {

        // Tests the current page field, not the argument. While a local file page is loaded, every
        // URL passed here comes back unchanged.
        if (mStrURL.contains("file:///")) {
            return url;
        }

        log("formatUrl url = " + url);

        StringBuilder builder = new StringBuilder();

        // If none of the four client keys is present, version, ctype=1 and lang are added, plus
        // user id and session id in the case below. If any key is already present, only lang is
        // added at this point.
        if (!((url.contains(TORVEDOR_VERSION) || url.contains(TORVEDOR_C_TYPE) || url.contains(TORVEDOR_USER_ID) || url.contains(TORVEDOR_SESSION_ID)))) {
            builder.append(TORVEDOR_VERSION);
            builder.append("=");
            builder.append(mCurVersion);

            builder.append("&");

            builder.append(TORVEDOR_C_TYPE);
            builder.append("=");
            builder.append(1);
            // User and session ids are added only for signed-in, non-guest launches and only when
            // the target's host and scheme match the configured web host. Other sites never
            // receive them.
            if (!mIsGuest && isWebHostUrl(url)) {
                builder.append("&");
                builder.append(TORVEDOR_USER_ID);
                builder.append("=");
                builder.append(mUserId);
                builder.append("&");
                builder.append(TORVEDOR_SESSION_ID);
                builder.append("=");
                builder.append(mSessionId);
            }

            builder.append("&");
            builder.append(TORVEDOR_LANGUAGE);
            builder.append("=");
            builder.append(Locale.getDefault().toLanguageTag());

        } else {
            builder.append(TORVEDOR_LANGUAGE);
            builder.append("=");
            builder.append(Locale.getDefault().toLanguageTag());
        }

        // Adds the version whenever the original URL lacks ywver, independent of the branch above.
        if (!url.contains(TORVEDOR_VERSION)) {
            builder.append("&");
            builder.append(TORVEDOR_VERSION);
            builder.append("=");
            builder.append(mCurVersion);
        }

        // country_code and region come from the registered master profile and are skipped when no
        // Master is loaded.
        Master master = MasterManager.getMaster();
        if (master != null) {
            builder.append("&");
            builder.append("country_code");
            builder.append("=");
            builder.append(master.getRegCountry());
            builder.append("&");
            builder.append("region");
            builder.append("=");
            builder.append(master.getRegRegion());
        }


        // Picks the joiner: "&" after an existing query, nothing after a trailing "&", "?" when
        // there is no query. For example, a path with no query gets "?lang=...", and one ending in
        // "?a=1&" gets "lang=..." directly.
        if (url.contains("?") && !url.endsWith("&")) {
            url = url + "&" + builder.toString();
        } else if (url.contains("?") && url.endsWith("&")) {
            url = url + builder.toString();
        } else {
            url = url + "?" + builder.toString();
        }
        return url;
    }

    private boolean isWebHostUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ServerConfig.getWebHost());
        String host = target.getHost();
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(base.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /**
     * Builds the share link from the raw URL. It adds only ywver and, for non-guests, ywuid, never
     * session or language, and only when neither key is present. With version 7 and user 42, a
     * query-less URL gains "?ywver=7&ywuid=42".
     */
    private String formatUrlForShare(String url) {

        log("url = " + url);

        StringBuilder builder = new StringBuilder();

        if (url.indexOf(TORVEDOR_VERSION) == -1 && url.indexOf(TORVEDOR_USER_ID) == -1) { //未包含版本和用户参数

            builder.append(TORVEDOR_VERSION + "=" + mCurVersion);

            if (!mIsGuest) {
                builder.append("&" + TORVEDOR_USER_ID + "=" + mUserId);
            }

            if (url.indexOf("?") != -1 && !url.endsWith("&")) {
                url = url + "&" + builder.toString();
            } else if (url.indexOf("?") != -1 && url.endsWith("&")) {
                url = url + builder.toString();
            } else {
                url = url + "?" + builder.toString();
            }

        }
        return url;
    }

    /**
     * The page-supplied count caps how many friends may be picked. The empty filter list excludes
     * nobody, and the selection returns through onActivityResult under FRIEND_SELECTOR_REQUEST.
     */
    private void gotoFriendSelector(int selectedCount) {

        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.topTitle = AppContext.getAppContext().getString(R.string.vst_string_friend_select);
        options.buttonTitle = AppContext.getAppContext().getString(R.string.vst_string_common_ok);
        options.online = false;
        //用户最多只能选多少朋友
        options.count = selectedCount;
        options.filterIds = new ArrayList<>();
        FriendSelectorUI.startActivityForResult(this, options, FRIEND_SELECTOR_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are processed, and a friend-selector result without data is
        // ignored. super.onActivityResult runs in every case.
        if (resultCode == RESULT_OK) {
            if (requestCode == FRIEND_SELECTOR_REQUEST) {//选择好友 回调
                if (data != null) {
                    int[] ids = data.getIntArrayExtra("friend_selector_userid_list");
                    friendSelectorCallBack(ids);
                }
            } else {
                if (mShareController instanceof ActivityResultCallback) {
                    ((ActivityResultCallback) mShareController).onActivityResult(requestCode, resultCode, data);
                    mShareController = null;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 特定设备在 Android 8.1 上不开启整页绘制
        int sdkInt = Build.VERSION.SDK_INT;
        // enableSlowWholeDocumentDraw only takes effect before any WebView is created, so it must
        // run before setContentView inflates the layout below. It is skipped for devices flagged
        // by DeviceInfo.isSpecialDevice on Android 8.1, and any failure is logged without stopping
        // creation.
        if (!(DeviceInfo.isSpecialDevice() && sdkInt == Build.VERSION_CODES.O_MR1)) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
                Log2.logException(e, "WebViewEnableSlowWholeDocumentDraw", true);
            }
        }

        usePlatformTheme();
        setContentView(R.layout.ui_browser);
        // From here on, handleMessage receives the codes in mMessage. The activity is also pushed
        // onto ActivityStack, which onDestroy prunes with removeFinished.
        registerMessages(mMessage);
        ActivityStack.getInstance().push(this);

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Walks back through WebView history first and closes the activity only when there is
        // nothing to go back to.
        if (id == R.id.browser_header_return) { //返回上一页面
            if (mWebBrowser.canGoBack()) {
                mWebBrowser.goBack();
            } else {
                finish();
            }

        } else if (id == R.id.browser_header_right_text) { //右上角按钮事件
            // exeShare runs first. The point detail screen opens only when no share was started
            // and the label is the point detail string set for point_shop pages.
            if (!exeShare() &&
                    mRightText.getText().equals(getString(R.string.vst_string_point_detail))) {
                BeanIncomeRecordUI.startActivity(this);
            }
        } else if (id == R.id.control_left) { //左滑
            if (mWebBrowser.canGoBack()) {
                mWebBrowser.goBack();
            }
        } else if (id == R.id.control_right) { //右滑
            if (mWebBrowser.canGoForward()) {
                mWebBrowser.goForward();
            }
        } else if (id == R.id.control_refresh) { //刷新
            mWebBrowser.reload();
        } else if (id == R.id.brower_close) { //关闭
            finish();
        }

    }

    private void showDialogTurnRun() {

        AlertDialog.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(getString(R.string.common_operate));
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == 0) {
                dialog.dismiss();
                ToastUtil.showToast("需要实现");
            } else if (which == 1) {
                dialog.dismiss();
                ToastUtil.showToast("需要实现");

            } else {
                dialog.dismiss();
            }
        };
        builder.setItems(new String[]{getResources().getString(R.string.common_turn_send_message), getResources().getString(R.string.common_turn_send_share), getResources().getString(R.string.common_cancel)}, listener);
        builder.show();
    }

    @Override
    protected void onDestroy() {

        // Session cookies are cleared when the browser closes, so they do not carry over into the
        // next BrowserUI.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        if (mWebBrowser != null) {
            // The WebView is detached from its parent and cleared before destroy(), as
            // WebView.destroy expects a view that is no longer attached.
            ViewParent parent = mWebBrowser.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebBrowser);
            }

            mWebBrowser.clearHistory();
            mWebBrowser.loadUrl("about:blank");
            mWebBrowser.removeAllViews();
            mWebBrowser.destroy();
        }
        super.onDestroy();
        // Screenshot files written for sharing are deleted in the background after the activity is
        // torn down.
        Dispatcher.runOnCommonThread(() -> {
            FileUtils.deleteFile(FilePaths.getCacheRootPath() + "/share/");
        });
        ActivityStack.getInstance().removeFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key with history available navigates back; key repeats
        // and an empty history fall through to super.
        if (mWebBrowser.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mWebBrowser.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the WebView. mWebBrowser must already be bound by onInitView.
        mWebBrowser.onPause();
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPreInitView() {
        // 开启硬件加速
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Hardware acceleration is requested before any view setup. A missing showOtherControl
        // extra defaults to showing the bottom bar, unlike the launch helpers, which pass false by
        // default.
        Intent intent = getIntent();
        if (intent != null) {
            mShowBottomBar = intent.getBooleanExtra("showOtherControl", true);
            mStrURL = intent.getStringExtra("url");
            mNetState = intent.getBundleExtra("bundle").getBoolean("netstate");
            mIsAdaptScreen = intent.getBundleExtra("bundle").getBoolean("adaptScreen");
            mCurVersion = intent.getIntExtra("cur_version", 0);
            mIsGuest = intent.getBooleanExtra("is_guest", false);
            mIsTaskShare = intent.getBooleanExtra("is_task_share", false);
            mUserId = intent.getIntExtra("user_id", 0);
            mSessionId = intent.getStringExtra("session_id");
        }

        // An empty or missing session id extra falls back to the current master session.
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = MasterManager.getSessionId();
        }


        if (!(mStrURL.contains("http://") || mStrURL.contains("https://") || mStrURL.contains("file:///"))) {
            mStrURL = "http://" + mStrURL;
        }

    }

    @Override
    protected void onResume() {
        mWebBrowser.onResume();
        super.onResume();
    }

    @Override
    protected void onInitData() {
        // All loading is deferred to dealWebViewBrowser, after the views and settings are ready.
        dealWebViewBrowser();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onInitView() {
        mWebBrowser = findViewById(R.id.browser);
        mTvWebTitleName = findViewById(R.id.browser_header_return_title);
        mReturn = findViewById(R.id.browser_header_return);
        mWebLoading = findViewById(R.id.browser_progerbar);
        mBrowserLeft = findViewById(R.id.control_left);
        mBrowserRight = findViewById(R.id.control_right);
        mBrowserRefresh = findViewById(R.id.control_refresh);
        mRightText = findViewById(R.id.browser_header_right_text);
        mBrowerClose = $(R.id.brower_close);

        // 判断是否显示底部导航栏
        if (mShowBottomBar) {
            findViewById(R.id.control_browser).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, ViewHelper.dp2px(this, 48), 0, ViewHelper.dp2px(this, 48));
            mWebBrowser.setLayoutParams(lp);
        } else {
            findViewById(R.id.control_browser).setVisibility(View.GONE);
        }

        mRightText.setOnClickListener(this);
        mReturn.setOnClickListener(this);
        mBrowserLeft.setOnClickListener(this);
        mBrowserRight.setOnClickListener(this);
        mBrowserRefresh.setOnClickListener(this);
        mBrowerClose.setOnClickListener(this);
        // Settings are applied inside one try block. If any call throws, the remaining settings in
        // the block are skipped but the rest of onInitView still runs.
        try {
            WebSettings webSettings = mWebBrowser.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            mWebBrowser.getSettings().setUseWideViewPort(false);
            mWebBrowser.getSettings().setSupportZoom(true);
            mWebBrowser.getSettings().setBuiltInZoomControls(true);
            mWebBrowser.getSettings().setDomStorageEnabled(true);
            mWebBrowser.getSettings().setSavePassword(false);
            mWebBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebBrowser.getSettings().setJavaScriptEnabled(true);

            // 桥接JS
            mWebBrowser.addJavascriptInterface(new JsBridge(mDelayExecFuncCache), "TorvedorJsBridge");

            mWebBrowser.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // 隐藏缩放控制按钮
            mWebBrowser.getSettings().setDisplayZoomControls(false);

            PermissionManager.enableFileAccess(mWebBrowser);

            // NetType is 1 when the last recorded network type is 2, and 2 otherwise. The user
            // agent becomes the platform default plus Torvedor/<server version>, NetType, Ctype/1
            // and UserFrom.
            int netType = (NetworkStatus.getLastNetworkType() == 2) ? 1 : 2;
            String userAgent = mWebBrowser.getSettings().getUserAgentString() + " Torvedor/" + VersionUtils.getServerVersion();
            userAgent += " NetType/" + netType;
            userAgent += " Ctype/1";
            userAgent += " UserFrom/" + ScreenUtil.getUserFrom();
            mWebBrowser.getSettings().setUserAgentString(userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebBrowser.setDownloadListener(new DownloadStartListener());
        mWebBrowser.requestFocusFromTouch();

        // 禁用左右按钮
        mBrowserLeft.setEnabled(false);
        mBrowserRight.setEnabled(false);

        // Only image hits offer the save dialog. The listener returns false in every case, so the
        // WebView's own long-press handling still runs.
        mWebBrowser.setOnLongClickListener(v -> {

            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result) {
                return false;
            }
            int type = result.getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            }
            // 保存图片
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                showSaveImageDialog(result);
            }
            return false;
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(int platform, int resultCode, Object jsonData) {
        // The share result code becomes the reqType argument of the page's getShareResultCallBack.
        getShareResultCallBack(resultCode);
    }

    @Override
    public void onError() {

    }

    private void dealWebViewBrowser() {

        // An offline start is rejected for non-file URLs even if the network came back since
        // launch, because mNetState was captured in the launch helper.
        if (!mNetState && !mStrURL.contains("file:///")) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            this.finish();
            return;
        }

        if (mStrURL == null) {
            ToastUtil.showToastRes(R.string.common_wrong_url);
            this.finish();
            return;
        }

        // Adaptive mode turns wide viewport and overview mode back on, overriding
        // setUseWideViewPort(false) from onInitView.
        if (mIsAdaptScreen) {
            // 设置webview自适应屏幕
            WebSettings webSettings = mWebBrowser.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
        }

        setMixedContentMode();

        // The share URL is built from the URL before formatUrl rewrites it, so it never carries
        // the session or language parameters.
        mUrl = formatUrlForShare(mStrURL);

        // mUrl is replaced with the shortened form on a background thread. Whichever value is
        // present when a share happens goes into buildShareParas.
        Dispatcher.runOnCommonThread(() -> {
            mUrl = CommonWebApi.shortenUrl(mUrl);
        });

        // The formatted URL is what loadUrl receives at the end of this method.
        mStrURL = formatUrl(mStrURL);

        mWebBrowser.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                log("onReceivedError  errorCode : " + errorCode + "   failingUrl : " + failingUrl);
                // Only the first error with a non-empty failing URL is passed to super, because
                // mIsLoadSecondURL is cleared at that point. Later errors are only logged.
                if (mIsLoadSecondURL && failingUrl != null && !failingUrl.equals("")) {
                    mIsLoadSecondURL = false;
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                log("onPageStarted  url : " + url);
                // The formatted URL is computed for logging and passed to super.
                String format = formatUrl(url);
                log("onPageStarted format url : " + format);
                super.onPageStarted(view, format, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //分享的时候需要
                mIsLoadFinished = true;

                log("onPageFinished  url  " + url);
                mBrowerClose.setVisibility(mWebBrowser.canGoBack() ? View.VISIBLE : View.GONE);

                // History buttons are synced first. initRightOperation then sets the share label,
                // and a point_shop URL overrides it with the point detail label.
                judgeWebBrowserStatue();
                initRightOperation();
                if (url.contains("point_shop")) {
                    mRightText.setText(R.string.vst_string_point_detail);
                    mRightText.setVisibility(View.VISIBLE);
                }

                //绑定手机的页面完成后监听数据
                if (url.contains("bind/index.php")) {
                    MoneyStore store = MoneyStore.INSTANCE;
                    store.getMoneyInfoEvent().removeObservers(BrowserUI.this);
                    store.getBalance().removeObservers(BrowserUI.this);
                    store.getMoneyInfoEvent().observe(BrowserUI.this, event -> handleBindPhoneStatus(event));
                    store.getBalance().observe(BrowserUI.this, balance -> handleBalance(balance));
                }
            }

            // Ignores events without MoneyInfo. Bind status is 1 when the master has a bound phone
            // and 0 otherwise. An existing inviter forces status 2; otherwise the online-time
            // limit from config, default 0, is checked against the user's honor data.
            private void handleBindPhoneStatus(Event event) {
                MoneyInfo info = (MoneyInfo) event.getContent();
                if (info == null) {
                    return;
                }
                int bindPhoneStatus = TextUtils.isEmpty(MasterManager.getMaster().getBindPhone()) ? 0 : 1;
                if (info.getInviteUserId() > 0) {
                    updateInviteInfoCallback(2, info.getMoney(), info.getState());
                } else {
                    int bindNewComeInviteLimitOnlineTime = ConfigKey.getIntValue(ConfigKey.NEWCOMER_INVITE_LIMIT, 0);
                    UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), (card, honor) -> {
                        handleInviteInfo(bindNewComeInviteLimitOnlineTime, bindPhoneStatus, info, card, honor);
                    }, false);
                }
            }

            // Reports the bind status only while online minutes are within the limit. For example,
            // with limit 30, 20 minutes reports 0 or 1, while 45 minutes or missing honor data
            // reports 2.
            private void handleInviteInfo(int bindNewComeInviteLimitOnlineTime, int bindPhoneStatus, MoneyInfo info, UserCard card, UserHonor honor) {
                if (Objects.nonNull(honor) && honor.getOnlineMinutes() <= bindNewComeInviteLimitOnlineTime) {
                    updateInviteInfoCallback(bindPhoneStatus, info.getMoney(), info.getState());
                } else {
                    updateInviteInfoCallback(2, info.getMoney(), info.getState());
                }
            }

            private void handleBalance(Double balance) {
                // The balance is truncated toward zero, so 12.9 is sent as 12.
                updateBalanceCallback(balance.intValue());
            }

            /**
             * 阻止去打开其它浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                log("shouldOverrideUrlLoading : " + url);
                // Links starting with "torvedor" are consumed and never navigated by the WebView.
                if (url.startsWith("torvedor")) {
                    return true;
                }
                // IntentLauncher gets the next chance to handle the URL. After that, the URL is
                // formatted with client parameters.
                if (IntentLauncher.handleUrl(getContext(), view, url)) {
                    return true;
                }
                url = formatUrl(url);
                log("shouldOverrideUrlLoading format url : " + url);
                WebView.HitTestResult grs = view.getHitTestResult();
                if (grs == null) {
                    return false;
                }
                int type = grs.getType();
                // An unknown hit type usually means a redirect, so the WebView is left to load the
                // URL itself.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    // 平台不给力,webkit返回UNKNOWN,处理是否重定向的情况.
                    return false;
                } else if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    // An anchor click is loaded manually with the formatted URL, recorded as the
                    // current page in mStrURL, and shows the progress bar.
                    mStrURL = url;
                    view.loadUrl(mStrURL);
                    mWebLoading.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // An empty string is used when the request or its URL is null. This overload does
                // no torvedor check or formatting of its own.
                String uriStr = "";
                if (request != null && request.getUrl() != null) {
                    uriStr = request.getUrl().toString();
                }
                log("shouldOverrideUrlLoading url=" + (request != null ? request.getUrl().toString() : ""));
                //重定向（跳转到其他页面）
                if (IntentLauncher.handleUrl(getContext(), view, uriStr)) {
                    return true;
                }
                // The default WebViewClient implementation forwards to the String overload above,
                // so URLs not handled by IntentLauncher still go through that logic.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                //重新提交表单
                resend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                log("onLoadResource url : " + url);
                // The formatted URL is only logged and passed to super.
                String format = formatUrl(url);
                log("onLoadResource format url : " + format);
                super.onLoadResource(view, format);
            }
        });

        mWebBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The activity title shows the loading text on every progress update. The header
                // text is set separately when a page title arrives.
                setTitle(getString(R.string.common_loading_data));
                if (newProgress >= 100) {
                    mWebLoading.setVisibility(View.GONE);
                }
            }

            // 网页页面有标题，显示出来。
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-null overridedTitle from a subclass is shown as-is in the header.
                // Otherwise the page title goes through setWebTitle, which truncates it.
                String overTitle = overridedTitle();

                if (overTitle == null) {
                    setWebTitle(title);
                    log("onReceivedTitle  title : " + title + "  url : " + view.getUrl());

                } else {
                    mTvWebTitleName.setText(overTitle);
                }
            }
        });
        mWebBrowser.loadUrl(mStrURL);
        // The progress bar is shown after the load is queued and hidden by onProgressChanged at
        // 100.
        mWebLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the "shareTo" JSON from the bridge cache. url defaults to mUrl; each other field is
     * copied only when non-empty, since optString yields "" for missing keys. types is taken as a
     * plain string. Malformed JSON throws JSONException to the caller.
     */
    private HashMap<String, String> buildShareParas(Map<String, String> cache) throws JSONException {

        HashMap<String, String> resultParas = new HashMap<>();
        String json = cache.get("shareTo");
        resultParas.put("url", mUrl);

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = new JSONObject(json);
            String id = jsonObj.optString("id");
            String title = jsonObj.optString("title");
            String content = jsonObj.optString("content");
            String imageUrl = jsonObj.optString("image");
            String url = jsonObj.optString("url");
            String types = jsonObj.optString("types");

            if (!TextUtils.isEmpty(id)) {
                resultParas.put("id", id);
            }

            if (!TextUtils.isEmpty(title)) {
                resultParas.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                resultParas.put("content", content);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                resultParas.put("image", imageUrl);
            }
            if (!TextUtils.isEmpty(url)) {
                resultParas.put("url", url);
            }
            if (!TextUtils.isEmpty(types)) {
                resultParas.put("types", types);
            }

        }
        return resultParas;
    }

    /**
     * Same field handling as the cache version, but types is read as a JSON array of ints and
     * joined with commas, so [1,3,5] becomes "1,3,5". Elements that are not ints become 0 through
     * optInt.
     */
    private HashMap<String, String> buildShareParas(String json) throws JSONException {

        HashMap<String, String> resultParas = new HashMap<>();
        resultParas.put("url", mUrl);

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = new JSONObject(json);
            String id = jsonObj.optString("id");
            String title = jsonObj.optString("title");
            String content = jsonObj.optString("content");
            String imageUrl = jsonObj.optString("image");
            String url = jsonObj.optString("url");
            JSONArray typeArray = jsonObj.optJSONArray("types");

            if (!TextUtils.isEmpty(id)) {
                resultParas.put("id", id);
            }

            if (!TextUtils.isEmpty(title)) {
                resultParas.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                resultParas.put("content", content);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                resultParas.put("image", imageUrl);
            }
            if (!TextUtils.isEmpty(url)) {
                resultParas.put("url", url);
            }
            if (typeArray != null && typeArray.length() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < typeArray.length(); i++) {
                    int item = typeArray.optInt(i);
                    if (i > 0) {
                        builder.append(',');
                    }
                    builder.append(item);
                }
                resultParas.put("types", builder.toString());
            }

        }
        return resultParas;
    }

    /**
     * Subclass hook: returning non-null fixes the header text and ignores page titles; the default
     * null keeps page titles.
     */
    protected String overridedTitle() {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setMixedContentMode() {
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        mWebBrowser.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void judgeWebBrowserStatue() {
        mBrowserLeft.setEnabled(mWebBrowser.canGoBack());
        mBrowserRight.setEnabled(mWebBrowser.canGoForward());
    }

    private boolean exeShare() {

        // The cache or task share comes first. The web-enabled share from webEnableShare is used
        // only when canShare is false. True is returned whenever a share source exists, even if
        // its JSON failed to parse and no dialog opened.
        boolean canShare = this.canShare();

        if (canShare) {
            try {
                HashMap<String, String> paras = buildShareParas(mDelayExecFuncCache);
                String cashHidden = paras.get("cash_hidden");
                if ("yes".equals(cashHidden)) {
                    return false;
                }

                if (mIsTaskShare) {
                    // Task-share launches open LinkShareTask; all other sources open ParsedShare
                    // with the same parameter map.
                    new LinkShareTask(this, paras).showDefaultDialog();
                } else {
                    new ParsedShare(this, paras).showDefaultDialog(); //启动分享
                }
                List<Integer> shareTypes = new ArrayList<>();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (mEnableShare) {
            //网页默认分享
            try {
                // The web-enabled share parses the JSON stored by webEnableShare at the time of
                // tapping, not when it was stored.
                HashMap<String, String> paras = buildShareParas(mShareJsonStr);
                new ParsedShare(this, paras).showDefaultDialog();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * Task share always allows sharing. Otherwise a non-empty "shareTo" entry allows it unless its
     * cash_hidden is "yes". Invalid JSON or a missing cash_hidden key still counts as shareable,
     * because the exception is swallowed; for example, {"title":"t"} returns true.
     */
    private boolean canShare() {
        String shareJsonStr = mDelayExecFuncCache.get("shareTo");
        if (mIsTaskShare) {
            return true;
        }

        if (!TextUtils.isEmpty(shareJsonStr)) {
            try {
                JSONObject json = new JSONObject(shareJsonStr);
                String hidden = json.getString("cash_hidden");
                if ("yes".equals(hidden)) {
                    return false;
                }
            } catch (JSONException e) {
            }
            return true;
        } else {
            return false;
        }
    }

    private void initRightOperation() {
        // Called after every page finish, so the label is cleared when the new state offers no
        // share.
        if (canShare() || mEnableShare) {
            mRightText.setText(R.string.vst_string_share_to);
            mRightText.setVisibility(View.VISIBLE);
        } else {
            mRightText.setText("");
            mRightText.setVisibility(View.GONE);
        }
    }

    private void webEnableShare(String json) {
        // Only stores the JSON for a later exeShare and shows the share label. Parse errors
        // surface when the user shares.
        mEnableShare = true;
        mShareJsonStr = json;
        mRightText.setText(R.string.vst_string_share_to);
        mRightText.setVisibility(View.VISIBLE);
    }

    private void webShare(String json) {
        try {
            // Opens the share dialog immediately. Malformed JSON is only printed and nothing is
            // shown.
            HashMap<String, String> paras = buildShareParas(json);
            ParsedShare parsedShare = new ParsedShare(this, paras);
            parsedShare.showDefaultDialog(); //启动分享
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    private void setWebTitle(String title) {
        // Null or empty becomes "". Titles over 50 characters keep the first 50 plus "...", so a
        // 60-character title shows as 53. Both the header and the activity title get the result.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (title.length() > 50) {
            title = title.substring(0, 50) + "...";
        }
        mTvWebTitleName.setText(title);
        setTitle(title);
    }

    private void setRightVisibility(String status) {
        // Only "show" or "hide", in any case, change visibility; other values leave the button as
        // it is.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (status.equalsIgnoreCase("show")) {
            mRightText.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("hide")) {
            mRightText.setVisibility(View.GONE);
        }
    }

    /**
     * 显示保存图片对话框
     *
     * @param result hit result
     */
    private void showSaveImageDialog(final WebView.HitTestResult result) {

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this, R.style.HoloEx);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        // A single-item list, so index 0 is the only choice that saves the image; the dialog can
        // be dismissed by back or an outside tap.
        builder.setItems(new String[]{getString(R.string.save_image_local)}, (dialog, which) -> {
            if (which == 0) {
                WebImageSaver.saveImage(result);
            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showUser(int userId) {
        // The dialog closes on an outside tap.
        WebUserDialog dialog = new WebUserDialog(this, userId);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void shareToLine(String shareText, String url, int source_type) {
        StringBuilder shareStrBuilder = new StringBuilder();

        // text_share_content + url
        shareStrBuilder.append("line://msg/");
        shareStrBuilder.append("text/");
        String shareUrl;
        try {
            if (!TextUtils.isEmpty(shareText)) {
                shareUrl = shareText + "\n" + url;
                shareStrBuilder.append(URLEncoder.encode(shareUrl, "UTF-8"));

            } else {
                shareStrBuilder.append(URLEncoder.encode(url, "UTF-8"));
            }

            Uri parsedShareUrl = Uri.parse(shareStrBuilder.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, parsedShareUrl);
            startActivity(intent);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            //line not installed
            if (source_type == 0) {
                shareToFacebook(shareText, url);
            } else {
                ToastUtil.showToastRes(R.string.vst_string_line_not_installed);
            }
        }


    }

    private void shareToFacebook(String mText, String mImageUrl) {
        // The second argument is used as the shared content URL. Text, when present, becomes the
        // quote, and Mode.AUTOMATIC lets the SDK choose how the dialog is shown.
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(mImageUrl));
        if (!TextUtils.isEmpty(mText)) {
            builder.setQuote(mText);
        }

        ShareLinkContent content = builder.build();

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }


    private void log(String msg) {
        // Every trace in this class goes through Log2.debug under TAG.
        Log2.debug(TAG, msg, false);
    }

    private void callHiddenWebViewMethod(String name) {
        if (mWebBrowser != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(mWebBrowser);

            } catch (NoSuchMethodException e) {
                log(name + "  " + e.toString());
            } catch (InvocationTargetException e) {
                log(name + "  " + e.toString());
            } catch (IllegalAccessException e) {
                log(name + "  " + e.toString());
            }
        }
    }

    /**
     * Defaults for the options-based launcher. User id, session id and server version are read
     * from their managers when the options object is created, not when the activity starts.
     */
    public static class LaunchOptions {
        private boolean adaptScreen = true;
        private boolean showOtherControl = false;
        private boolean isTaskShare = false;

        private int userId = MasterManager.getMasterId();
        private String sessionId = MasterManager.getSessionId();
        private int curVersion = VersionUtils.getServerVersion();
        private boolean isGuest = false;

        private int urlFrom = 0;

        /**
         * Uses the same extra keys as the older startActivity, including the nested bundle that
         * onPreInitView requires, plus url_from.
         */
        private Intent buildIntent(@NonNull Context context, @NonNull String url) {
            Intent intent = new Intent(context, BrowserUI.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("netstate", NetworkHelper.isConnected(context));
            bundle.putBoolean("adaptScreen", adaptScreen);
            intent.putExtra("url", url);
            intent.putExtra("showOtherControl", showOtherControl);
            intent.putExtra("bundle", bundle);
            intent.putExtra("is_task_share", isTaskShare);
            intent.putExtra("user_id", userId);
            intent.putExtra("session_id", sessionId);
            intent.putExtra("cur_version", curVersion);
            intent.putExtra("is_guest", isGuest);
            intent.putExtra("url_from", urlFrom);
            intent.putExtra("c_type", 1);
            return intent;
        }
    }

    /**
     * A null url or context returns silently, while a null options object throws. Unlike the older
     * overload, this one trims before the custom-scheme check and uses a different offline string
     * resource.
     */
    public static void startActivity(Context context, String url, @NonNull LaunchOptions options) {
        if (url == null || context == null) {
            return;
        }

        Objects.requireNonNull(options);
        if (!NetworkHelper.isConnected(context)) {
            if (!url.contains("file:///")) {
                ToastUtil.showToastRes(R.string.common_network_unavailable);
                return;
            }
        }

        url = url.trim();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith(YU_WAN)) {
            SchemeDispatcher.dispatch(context, url);
            return;
        }
        context.startActivity(options.buildIntent(context, url));
    }
}
