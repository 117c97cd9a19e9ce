package webview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Chrome client that lets the page call a host scope class. The scope's public static methods
 * whose first parameter is a WebView are offered to the page as window[injectedName].method(...).
 * A call reaches the host through prompt(): the message is a JSON object {"obj", "method", "args"},
 * the method of that name and argument count runs with the calling WebView first, and its return
 * value (as text, "" for void or null) is what prompt() returns to the page. Other prompts keep
 * the default handling.
 */
public class JsBridgeChromeClient extends WebChromeClient {

    private static final String TAG = "JsBridgeChromeClient";

    private final String mInjectedName;
    private final Class<?> mScopeClass;
    private final String mInjectJs;
    private boolean mInjected;

    public JsBridgeChromeClient(String injectedName, Class scopeClass) {
        mInjectedName = injectedName;
        mScopeClass = scopeClass;
        mInjectJs = buildInjectJs();
    }

    private boolean isScopeMethod(Method method) {
        int mod = method.getModifiers();
        Class<?>[] types = method.getParameterTypes();
        return Modifier.isPublic(mod) && Modifier.isStatic(mod) && types.length > 0 && types[0] == WebView.class;
    }

    /** Defines window[name] once per page, with one function per scope method name. */
    private String buildInjectJs() {
        Set<String> names = new LinkedHashSet<>();
        for (Method method : mScopeClass.getDeclaredMethods()) {
            if (isScopeMethod(method)) {
                names.add(method.getName());
            }
        }
        JSONArray methods = new JSONArray();
        for (String name : names) {
            methods.put(name);
        }
        return "javascript:(function(b,ms){if(window[b])return;var o={};"
                + "ms.forEach(function(m){o[m]=function(){"
                + "return prompt(JSON.stringify({obj:b,method:m,args:Array.prototype.slice.call(arguments)}));};});"
                + "window[b]=o;})(" + JSONObject.quote(mInjectedName) + "," + methods + ");";
    }

    /** The bridge is defined again on each new page, once loading is past its start. */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            mInjected = false;
        } else if (!mInjected) {
            view.loadUrl(mInjectJs);
            mInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call = parseCall(message);
        if (call == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(invoke(view, call.optString("method"), call.optJSONArray("args")));
        return true;
    }

    private JSONObject parseCall(String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith("{")) {
            return null;
        }
        try {
            JSONObject call = new JSONObject(message);
            return mInjectedName.equals(call.optString("obj")) ? call : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private String invoke(WebView view, String name, JSONArray args) {
        int argc = args == null ? 0 : args.length();
        for (Method method : mScopeClass.getDeclaredMethods()) {
            if (!isScopeMethod(method) || !method.getName().equals(name) || method.getParameterTypes().length != argc + 1) {
                continue;
            }
            try {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                values[0] = view;
                for (int i = 0; i < argc; i++) {
                    values[i + 1] = convert(args.isNull(i) ? null : args.get(i), types[i + 1]);
                }
                Object ret = method.invoke(null, values);
                return ret == null ? "" : String.valueOf(ret);
            } catch (Exception e) {
                Log.e(TAG, "call " + name + " failed", e);
                return "";
            }
        }
        Log.w(TAG, "no method " + name + " with " + argc + " arguments");
        return "";
    }

    /** Page values arrive as JSON strings, numbers and booleans. */
    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return value == null ? null : String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        return value;
    }
}
