/*
 * Hands the raw response body stream to onResponse without reading it. Since only the no-argument
 * constructor exists, onResponse always runs directly on the OkHttp callback thread.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import app.log.Log2;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public abstract class InputStreamCallback extends AsyncCallback<InputStream> {
    public InputStreamCallback() {
        super();
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        try {
            // A null body throws here and is reported through doFailure.
            doResponse(response.body().byteStream(), response.headers());
        } catch (Exception e) {
            Log2.error("HttpError", "InputStream URL:" + call.request().url());

            doFailure(e);
        }
    }
}
