/*
 * Fetches the room background catalogue from the API server and builds URLs for background images.
 * fetchBgList sends an asynchronous GET tagged with the current room's region and parses the JSON
 * reply into RoomBgInfo objects, each with a nested MagicInfo list. It reports through a single
 * HttpResult shared by both response paths. The two URL builders only format path segments onto
 * base URLs from ServerConfig, and the official URL's last segment is a BgImageType ordinal.
 */
package app.chatroom.web;

import app.chatroom.ChatRoomManager;

import chatroom.core.model.RoomBgInfo;

import app.config.ServerConfig;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;

import app.log.Log2;

import app.model.MagicInfo;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomBackgroundApi {


    /**
     * The callback fires once per request; it reports success only on code 0 with a non-empty list,
     * while a network failure, a nonzero code, an empty list or a JSONException reports failure.
     */
    public static void fetchBgList(final CompletionCallback<List<RoomBgInfo>> callback) {
        // Starts as a failure, so each early exit can hand this same object to the callback
        // unchanged; only a full successful parse flips it.
        final HttpResult result = new HttpResult<List<RoomBgInfo>>(false);

        String url = ServerConfig.getApiBaseUrl() + "/bg/list";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 1217);
        httpBuilder.putParam("task_id", 1);
        // Sends the current room's registration region (kept in its game type).
        httpBuilder.putParam("region", ChatRoomManager.getCurrentRoom().getGameType());
        httpBuilder.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("RoomBgManager", response.toString());
                try {
                    int code = response.getInt("code");

                    if (code == 0) {
                        JSONArray bgListArray = response.getJSONArray("list");
                        // An empty array counts as failure, not as a successful empty list.
                        if (bgListArray == null || bgListArray.length() <= 0) {
                            callback.onCompleted(result);
                            return;
                        }

                        List<RoomBgInfo> bgInfoList = new ArrayList<>();

                        for (int i = 0; i < bgListArray.length(); i++) {
                            JSONObject bgJson = bgListArray.getJSONObject(i);

                            RoomBgInfo bgInfo = new RoomBgInfo();
                            // getInt and getString throw JSONException on a missing or mistyped
                            // key, which abandons the whole list, while optInt lets get_type and
                            // get_value default to 0.
                            bgInfo.setRoomBgId(bgJson.getInt("cfg_id"));
                            bgInfo.setBackgroundName(bgJson.getString("background_name"));
                            bgInfo.setBgTypeId(bgJson.getInt("background_type_id"));
                            bgInfo.setBgTypeName(bgJson.getString("background_type_name"));
                            bgInfo.setGetType(bgJson.optInt("get_type"));
                            bgInfo.setGetValue(bgJson.optInt("get_value"));


                            // magic_info is read with getJSONArray, so an entry without it fails
                            // the entire fetch rather than getting an empty magic list.
                            JSONArray jsonArray = bgJson.getJSONArray("magic_info");
                            if (jsonArray != null) {
                                List<MagicInfo> magicInfoList = new ArrayList<>();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    MagicInfo magicInfo = new MagicInfo();
                                    magicInfo.setMagicId(jsonObject.getInt("magic_id"));
                                    magicInfo.setMagicCost(jsonObject.getInt("magic_cost"));
                                    magicInfo.setMagicDuration(jsonObject.getString("magic_duration"));
                                    magicInfo.setMagicDescription(jsonObject.getString("magic_description"));
                                    magicInfo.setMagicType(jsonObject.getInt("type"));
                                    magicInfoList.add(magicInfo);
                                }
                                bgInfo.setMagicInfoList(magicInfoList);
                            }


                            bgInfoList.add(bgInfo);
                        }


                        // Success and the list are set only after every entry has parsed, so an
                        // exception midway leaves the result failed with no partial list.
                        result.setSuccess(true);
                        result.setObject(bgInfoList);
                        callback.onCompleted(result);
                    } else {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }

            }

            @Override
            public void onFailure(Exception exception) {
                // Forces the failure flag so a network error reports the same shape as a parse
                // failure.
                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * The ordinal becomes the last path segment of the official URL, so reordering or inserting
     * constants changes which image is requested; for example PREVIEW is 1 and WEBP_SMALL is 6.
     */
    public enum BgImageType {
        THUMBNAIL,
        PREVIEW,
        LARGE,
        SVGA_LARGE,
        WEBP_LARGE,
        SVGA_SMALL,
        WEBP_SMALL
    }

    public static String buildOfficialBgUrl(int roomId, BgImageType bgType){
        // Locale.ENGLISH keeps %d output as ASCII digits; for example roomId 42 with LARGE gives
        // the static base followed by /official_background/room/1/42/1/2.
        return String.format(Locale.ENGLISH,"%1$s/official_background/room/%2$d/%3$d/%4$d/%5$d",
                ServerConfig.getStaticBaseUrl(), 1, roomId, 1, bgType.ordinal());
    }

    public static String buildBgUrl(int roomId, int bgId) {
        // The image base URL is joined directly to the first segment with no separator added; for
        // example roomId 42 and bgId 5 append 7038/42/1/5/0.
        return String.format(Locale.ENGLISH, ServerConfig.getImageBaseUrl() + "%d/%d/%d/%d/%d", 7038, roomId, 1, bgId, 0);
    }

}
