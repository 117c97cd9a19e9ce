/*
 * Shows a web page inside this activity, with a header title and a load progress bar. The static
 * startActivity methods check the network and the URL, then pass the URL and a progress flag to
 * the activity in the Intent. onPreInitView reads them, adds an http scheme when none is present
 * and appends a lang query parameter; onInitView then sets up the WebView and loads that URL.
 * HostChromeClient drives the progress bar and header title, message 11000 opens a friend page,
 * and onDestroy tears the WebView down.
 */
package common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.compat2.StatusBarUtils;
import app.toast.ToastUtil;

import common.model.HybridHostJsScope;

import friend.FriendHomeUI;

import java.util.Locale;

public class HybridUI extends BaseActivity {

    //加载webview的标题
    private TextView mTitleView;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mStrURL;

    //是否显示加载进度
    private boolean canShowProgress = true;
    private static final String CAN_SHOW_PROGRESS = "can_show_progress";

    /**
     * Message ids registered in onCreate; each one is handled in handleMessage.
     */
    private int[] mMessages = new int[]{
            11000
    };
    private String formatUrl(String url) {
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("lang=");
        paramsBuilder.append(Locale.getDefault().toLanguageTag());
        if (url.contains("?") && !url.endsWith("&")) {
            url += "&" + paramsBuilder.toString();
        } else if (url.contains("?") && url.endsWith("&")) {
            url += paramsBuilder.toString();
        } else {
            url += "?" + paramsBuilder.toString();
        }
        return url;
    }

    public static void startActivity(Context context, String uri) {
        startActivity(context, uri, true);
    }

    public static void startActivity(Context context, String uri, boolean isAllowShowProgress) {
        if (!NetworkHelper.isConnected(context) && uri != null && !uri.contains("file:///")) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        if (uri != null) {
            uri = uri.trim();
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(context, HybridUI.class);
        intent.putExtra("url", uri);
        intent.putExtra(CAN_SHOW_PROGRESS, isAllowShowProgress);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that closing uses a fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 11000:
                    // arg1 carries the id passed to FriendHomeUI; a zero arg1 is ignored.
                    if (message.arg1 != 0) {
                        FriendHomeUI.startActivity(getContext(), message.arg1, 0, 2, HybridUI.class.getSimpleName());
                    }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        usePlatformTheme();
        setContentView(R.layout.ui_hybrid);
        registerMessages(mMessages);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and emptied with about:blank before destroy(),
        // so it no longer shows the page when it is released.
        if (mWebView != null) {
            final ViewParent viewParent = mWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    class HostChromeClient extends webview.JsBridgeChromeClient {
        public HostChromeClient(String hostApp, Class scopeClass) {
            super(hostApp, scopeClass);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden 500 ms later. Below 100 it is shown again only when the
            // caller allowed progress. The progress value is updated on every call.
            if (newProgress == 100) {
                Dispatcher.delayRunOnUiThread(HostChromeClient.this::hideProgress, 500L);
            } else if(canShowProgress){
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                // A non-empty title replaces the header text unless it equals one fixed string.
                // That string and empty titles go to the superclass instead.
                if (!title.equalsIgnoreCase("陪伴详情")) {
                    mTitleView.setText(title);
                } else {
                    super.onReceivedTitle(view, title);
                }
            } else {
                super.onReceivedTitle(view, title);
            }
        }

        private void hideProgress() {
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return super.onJsAlert(webView, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,  JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    protected void onInitView() {
        StatusBarUtils.addTopPadding($(R.id.v5_common_header));
        mWebView = findViewById(R.id.browser);

        mProgressBar = $(R.id.loading_progressbar);
        mProgressBar.setVisibility(canShowProgress ? View.VISIBLE : View.GONE);

        mTitleView = $(R.id.browser_title);

        // Back first walks the WebView history and closes the activity only when there is no page
        // to go back to.
        $(R.id.browser_header_return).setOnClickListener(v -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });

        // An exception here is only printed, and the page still loads with whatever settings were
        // applied.
        try {
            final WebSettings webSettings = mWebView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(false);
            webSettings.setSupportZoom(false);

            // 设置出现缩放工具
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            // 自适应屏幕
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDisplayZoomControls(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView.requestFocusFromTouch();
        mWebView.setWebViewClient(new WebViewClient());

        // The bridge client receives a host name and HybridHostJsScope as the class that page
        // scripts are bound to.
        mWebView.setWebChromeClient(new HostChromeClient("HostApp", HybridHostJsScope.class));
        // Fully transparent, so the layout behind the WebView shows through until the page paints.
        mWebView.setBackgroundColor(0x00000000);
        mWebView.loadUrl(mStrURL);
    }


    @Override
    protected void onPreInitView() {
        final Intent intent = getIntent();
        final Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mStrURL = intent.getStringExtra("url");
        // Defaults to true, matching the field's initial value, when the Intent lacks the extra.
        canShowProgress = intent.getBooleanExtra(CAN_SHOW_PROGRESS,true);
        if (!mStrURL.contains("http://") && !mStrURL.contains("https://") && !mStrURL.contains("file:///")) {
            mStrURL = "http://" + mStrURL;
        }
        mStrURL = formatUrl(mStrURL);
    }
}
