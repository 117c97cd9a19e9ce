/*
 * Asynchronously fetches the family week box configuration from the server and reports it through
 * a completion callback. One HttpResult starts unsuccessful and becomes successful only when the
 * response's "code" is 0, after which Gson maps the whole body into a FamilyBoxResult. Network
 * failures and parse errors both deliver it with success false.
 */
package app.api;

import app.config.ServerConfig;
import app.family2.FamilyBoxResult;
import app.log.Log2;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyWeekBoxApi {

    public static void loadFamilyWeekBoxCfg(CompletionCallback<FamilyBoxResult> callback) {
        // Shared by both callback branches, each of which sets its success flag before passing it
        // on.
        final HttpResult<FamilyBoxResult> result = new HttpResult<>(false);

        String url = ServerConfig.getApiBaseUrl() + "/group/family_week_box_cfg";
        HttpBuilder httpBuilder = new HttpBuilder(url);

        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // With a null callback a failure is silently dropped.
                if (callback != null){
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }

            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {

                Log2.log("familyWeekBoxCfg response: " + response.toString());

                try {
                    // For example, code 3 gives success false, so no object is set but the
                    // callback still fires.
                    result.setSuccess(response.getInt("code") == 0);

                    if (result.isSuccess()){
                        // The full top-level JSON is parsed, so FamilyBoxResult must mirror that
                        // shape, not a nested field.
                        FamilyBoxResult familyBoxResult = new Gson().fromJson(response.toString(), FamilyBoxResult.class);
                        result.setObject(familyBoxResult);
                    }

                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();

                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });

    }

}
