/*
 * Requests a coded share URL for a string and type from the API server's share endpoint and passes
 * it to the caller through a CompletionCallback.
 */
package app.api;

import app.config.ServerConfig;
import app.log.Log2;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteWebApi {
	/**
	 * 获取编码后的分享链接
	 * @param callback 回调
	 */
	public static void getCodedShareUrl(String str, final int type, final CompletionCallback<String> callback) {
		Log2.info("InviteWebAPI", str);
		// The string is delivered in extraData, not the object slot; success turns true only when
		// code is 0 and "str" reads, and callback must not be null, as it is called without a
		// check once per response or failure.
		final HttpResult<String> result = new HttpResult<>(false);

		String url = ServerConfig.getApiServerUrl() + "/share/coded_url";
		HttpBuilder httpBuilder = new HttpBuilder(url);
		httpBuilder.putParam("op_type", 1218);
		httpBuilder.putParam("task_id", 1);
		httpBuilder.putParam("str", str);
		httpBuilder.putParam("type", type);
		httpBuilder.getAsync(new JsonCallback() {
			@Override
			public void onResponse(JSONObject response, Headers headers) {
				try {
					Log2.info("InviteWebAPI", response.toString());
					if (response.getInt("code") == 0) {
						String urlStr = response.getString("str");
						result.setExtraData(urlStr);
						result.setSuccess(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.onCompleted(result);
			}

			@Override
			public void onFailure(Exception e) {
				result.setSuccess(false);
				callback.onCompleted(result);
			}
		});
	}
}
