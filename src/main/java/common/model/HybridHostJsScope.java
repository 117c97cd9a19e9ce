package common.model;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * Host methods a HybridUI page calls through its "HostApp" bridge (webview.JsBridgeChromeClient).
 * Each takes the calling WebView first.
 */
public class HybridHostJsScope {

    /**
     * Opens the user's home page, as the browser bridge's showUserProfile does: message 11000
     * with the user id as arg1, handled by the HybridUI showing the page.
     */
    public static void showUserProfile(WebView webView, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            MessageProxy.sendMessage(11000, Integer.parseInt(uid), 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
