/*
 * Reads the whole response body as a string, parses it into a JSONObject and passes it with the
 * headers to onResponse through the AsyncCallback dispatch.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import android.os.Handler;

import app.log.Log2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback extends AsyncCallback<JSONObject> {
    public JsonCallback() {
        super();
    }

    public JsonCallback(Handler handler) {
        super(handler);// Callback handler.
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        // Declared outside the try so the catch-all branch can log whatever body text was read; it
        // stays empty if reading failed.
        String body = "";

        try {
            body = response.body().string();

            doResponse(new JSONObject(body), response.headers());
        } catch (IOException | JSONException e) {
            doFailure(e);
        } catch (Exception e) {
            Log2.error("HttpError", "Json URL:" + call.request().url());
            Log2.error("HttpError", "Json onResponse body:" + body);
            Log2.logException(e, "HttpError", true);

            onProcessResponseException(e);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to the exceptions above.
     */
    protected void onProcessResponseException(Exception e) {
    }
}
