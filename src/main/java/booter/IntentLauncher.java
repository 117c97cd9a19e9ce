/*
 * Decides where a URL from a WebView goes. handleUrl returns false for empty input and for
 * http/https URLs, which tells the caller the WebView should load them itself. Otherwise it
 * launches an app and returns true. An intent: URL is parsed and stripped of its explicit target
 * and URI-grant flags, then launched if an activity resolves. If nothing resolves, its
 * browser_fallback_url goes to the store or to the WebView. Every other scheme, and every intent:
 * URL not handled that way, is opened as a plain ACTION_VIEW through openExternal.
 */
package booter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IntentLauncher {

    private static final List<String> httpSchemes = Arrays.asList("http", "https");

    /**
     * Returns true as soon as any default-category activity for the intent belongs to
     * targetPackage; an empty result gives false.
     */
    public static boolean isPackageResolvable(Context context, Intent intent, String targetPackage){
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals(targetPackage)){
                return true;
            }
        }
        return false;
    }

    public static boolean handleUrl(@NotNull Context context, WebView webView, String url) {
        if (TextUtils.isEmpty(url)){
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        if ("intent".equals(uri.getScheme())) {
            try {
                // BROWSABLE is added, and component, selector and all four URI-grant flags are
                // cleared. Resolution and launch therefore go through action, data and category,
                // not an explicit target.
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // A resolvable intent is started from the given context without adding a
                    // new-task flag.
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        context.startActivity(intent);
                        return true;
                    } else {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (!TextUtils.isEmpty(fallbackUrl)){
                            if (fallbackUrl.startsWith("market://")){
                                IntentLauncher.openMarket(context, fallbackUrl, false);
                            } else if (httpSchemes.contains(Uri.parse(fallbackUrl).getScheme())) {
                                webView.loadUrl(fallbackUrl);
                            }
                            return true;
                        }
                    }
                }
            } catch (Exception ignore){
            }
        }

        // Any parse or launch failure above is swallowed and also ends up here. An intent: URL is
        // not http, so it reaches openExternal.
        if (httpSchemes.contains(uri.getScheme())) {
            return false;
        }

        // Returns true even if no app opens the URL, because openExternal swallows launch
        // failures.
        openExternal(context, url, true);
        return true;
    }

    /**
     * The store package is pinned when usePreference is true or when the store can resolve the
     * URL. If starting fails, the URL is retried once through openExternal.
     */
    public static void openMarket(Context context, String url, boolean usePreference){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (usePreference || isPackageResolvable(context, intent, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                openExternal(context, url, true);
            } catch (Exception ignore) {
            }
        }
    }

    public static void openExternal(Context context, String url, boolean newTask){
        // A null context or an empty URL makes this a no-op, and any launch exception is
        // swallowed.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
