/*
 * Fetches the localized config entries for one config type from the server, turns the response's
 * "list" array into JsonConfig objects, and keeps the raw response in a per-type file so it can be
 * read back later. The fetch and the cache read share one parser and one file path, so both give
 * the same list for the same response. The callback gets an HttpResult that starts unsuccessful
 * and is marked successful only after a reply with code 0 or a cache file that parses.
 */
package app.api;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.FilePaths;
import app.config.ServerConfig;
import app.log.Log2;
import json.JsonConfig;

public class LocalizedConfigApi {

    public static void getLocalizedConfig(final int configType, final CompletionCallback<List<JsonConfig>> callback) {
        // Stays failed with no object on a network error or any non-zero code; a missing "code"
        // reads as -1 and also counts as failure.
        final HttpResult<List<JsonConfig>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiBaseUrl() + "/language/config";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("config_type", configType);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.logException(e, "getLocalizedConfigData", false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                int code = response.optInt("code", -1);
                if (code == 0) {
                    List<JsonConfig> list = parseConfigList(response);
                    // The whole response is stored, not the parsed list, so the cache file has the
                    // same shape that parseConfigList reads back in loadLocalizedConfigCache.
                    saveConfigCache(configType, response);

                    result.setSuccess(true);
                    result.setObject(list);
                }
                callback.onCompleted(result);
            }
        });
    }

    public static void loadLocalizedConfigCache(final int configType, final CompletionCallback<List<JsonConfig>> callback) {
        final HttpResult<List<JsonConfig>> result = new HttpResult<>(false);
        // Same path as saveConfigCache uses, so only a config type fetched successfully earlier
        // has a cache here.
        File file = new File(FilePaths.getLocalizedJsonPath(String.valueOf(configType)));
        if (!file.exists())
            callback.onCompleted(result);
        else {
            try {
                StringBuilder jsonBuilder = new StringBuilder();
                Scanner scanner = new Scanner(file, "utf-8");
                while (scanner.hasNextLine()) {
                    // Lines are joined with no separator; this reads back correctly because
                    // saveConfigCache writes the JSON as one line.
                    jsonBuilder.append(scanner.nextLine());
                }
                String json = jsonBuilder.toString();
                scanner.close();
                List<JsonConfig> list = parseConfigList(new JSONObject(json));

                result.setSuccess(true);
                result.setObject(list);
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                callback.onCompleted(result);
                return;
            }
            callback.onCompleted(result);
        }
    }

    /**
     * A missing "list" gives an empty list, and non-object items are skipped; for example
     * [{"config_id":5}, 3] yields one entry with version 5, and an item without config_id gets
     * version 0.
     */
    private static List<JsonConfig> parseConfigList(JSONObject json) {
        List<JsonConfig> list = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.optJSONObject(i);
                if (itemJson != null) {
                    JsonConfig jsonConfig = new JsonConfig();
                    jsonConfig.setVersion(itemJson.optInt("config_id"));
                    jsonConfig.setJson(itemJson);
                    list.add(jsonConfig);
                }
            }
        }
        return list;
    }

    private static void saveConfigCache(int configType, JSONObject json) {
        try {
            File file = new File(FilePaths.getLocalizedJsonPath(String.valueOf(configType)));
            // If the file is missing and cannot be created, the write is skipped and nothing is
            // reported.
            if (!file.exists() && !file.createNewFile()) {
                return;
            }
            // Opened without append, so each save replaces the previous cache.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(json.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
