/*
 * Sends asynchronous HTTP requests for sticker and expression data and puts what comes back into
 * shared caches or onto disk. Each method builds a URL from ServerConfig, fills an HttpBuilder and
 * registers an anonymous callback, so results arrive later through that callback rather than as
 * return values. The keyword table replaces ChatExpressionStore.stringCache, the picture list for
 * one keyword goes into ChatExpressionStore.keywordCache, and a downloaded image stream is handed
 * to EmojiImageHelper. Three of the four failure handlers do nothing, so callers of those methods
 * get no callback when the request itself fails.
 */
package app.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.ServerConfig;
import app.emoji2.ParcelItem;
import app.format.ChatExpressionStore;
import app.log.Log2;
import cn.velmeria.lmkit.network.http.callbacks.InputStreamCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import emoji.DownloadTask;
import emoji.image.EmojiImageHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiWebApi {

    /**
     * Downloads one sticker image and has EmojiImageHelper write it for the given task and type.
     * The callback learns only the success flag: the stream is never stored in the result, and the
     * flag is set to true only in onResponse, before the stream is written.
     */
    public static void downloadEmojiImage(@NonNull DownloadTask downloadTask, int type, String mpicId, @Nullable CompletionCallback<InputStream> callback) {

        final HttpResult<InputStream> result = new HttpResult<>();

        // The URL comes from StickerRepository using the task id, the type and mpicId; keep this
        // in step with the type passed to writeEmojiStream below.
        String url = StickerRepository.buildPackageUrl(downloadTask.getId(), type, 0, mpicId);
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.getAsync(new InputStreamCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.debug("EmojiWebAPI", "onfailure " + e);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(InputStream response, Headers headers) {
                result.setSuccess(true);
                Log2.debug("EmojiWebAPI", "onresponse " + response);
                // The write runs before the callback, so the callback fires only after
                // writeEmojiStream has returned.
                EmojiImageHelper.writeEmojiStream(response, downloadTask, type);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        }, false);

    }

    /**
     * Fetches the keyword-to-id table and loads it into ChatExpressionStore.stringCache. There is
     * no callback, so callers must read the cache later rather than wait on this call.
     */
    public static void loadExpressionKeywords() {
        String url = ServerConfig.getApiBaseUrl() + "/emoji/idx_word";
        HttpBuilder httpBuilder = new HttpBuilder(url);

        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("EmojiWebAPI", "getExpressionKeywords: response  " + response);
                // Only code 0 is processed; a response without a code reads as -1 and is ignored.
                if (response.optInt("code", -1) == 0) {
                    try {
                        JSONArray jsonArray = response.optJSONArray("list");
                        // The cache is cleared only when the new list has entries, so an empty or
                        // missing list keeps the previous mapping instead of wiping it.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ChatExpressionStore.stringCache.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    // Each entry maps its k text to its id; a repeated k
                                    // overwrites the earlier id, and a missing field becomes an
                                    // empty string through optString.
                                    ChatExpressionStore.stringCache.put(jsonObject.optString("k"), jsonObject.optString("id"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A bad entry ends the loop here, and entries added before it stay in the
                        // cache that was already cleared.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Fetches the pictures for one keyword id and stores them in ChatExpressionStore.keywordCache
     * under key. The result is created as successful and only carries expressionKeywordValue back
     * unchanged, so the callback just signals that the cache entry for this keyword may now be
     * read.
     */
    public static void loadExpressions(String key, String expressionKeywordValue, CompletionCallback<String> callback) {
        final HttpResult<String> result = new HttpResult<>(true);
        result.setObject(expressionKeywordValue);

        String url = ServerConfig.getApiBaseUrl() + "/emoji/idx_pic_cfg";
        HttpBuilder httpBuilder = new HttpBuilder(url);

        httpBuilder.putParam("keyword_id", key);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("EmojiWebAPI", "getExpressions: response  " + response);

                // The callback runs only when code is 0 and parsing does not throw; any other
                // response or a network failure leaves it uncalled.
                if (response.optInt("code", -1) == 0) {
                    try {
                        JSONArray jsonArray = response.optJSONArray("imageinfo");
                        // An empty or absent imageinfo array leaves any earlier cache entry for
                        // key as it was, but the callback below still fires.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<ParcelItem> parcelItemList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    String p = jsonObject.optString("pic_id");
                                    // ratio defaults to 1 and is scaled by 100 then truncated, so
                                    // 1.5 becomes 150, 0.333 becomes 33 and a missing ratio
                                    // becomes 100.
                                    double rt = jsonObject.optDouble("ratio", 1);
                                    int gif = jsonObject.optInt("gif");
                                    parcelItemList.add(new ParcelItem(p, gif, (int) (rt * 100)));
                                }
                            }
                            // The list is stored only after every entry has parsed, so a
                            // JSONException part way through leaves the cache unchanged.
                            ChatExpressionStore.keywordCache.put(key, parcelItemList);
                        }
                        callback.onCompleted(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Sends a usage record for the given word to the trace server; the response is only logged.
     */
    public static void statisticsExpression(String key) {
        String url = ServerConfig.getTraceBaseUrl() + "/trace/expression_record";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("word", key);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("EmojiWebAPI", "statisticsExpression: response  " + response);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
