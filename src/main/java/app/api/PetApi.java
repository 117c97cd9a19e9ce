/*
 * Static helpers for the pet endpoints: one downloads a pet package into a temp zip file, three
 * fetch JSON lists and turn them into model objects, and the rest build download or intro URLs.
 * Each async call creates one result holder, sends the request through HttpBuilder, and passes
 * that same holder to the caller's CompletionCallback from either the response path or the failure
 * path. JSON errors are caught and reported as a failed result rather than thrown. The URL
 * builders only format strings over ServerConfig's download server, so buildPetUrl and
 * buildTypedPetUrl fix the exact paths that downloadPetFile and the commodity list titles use.
 */
package app.api;

import app.config.ServerConfig;
import app.log.Log2;
import app.model2.PetRank;
import app.model2.PetTimeRange;
import app.pet.PetResManager;
import pet2.PetConfigInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物相关接口.
 */

public class PetApi {
    /**
     * 下载宠物文件
     *
     * @param callback 接口返回
     */

    public static void downloadPetFile(int petLevel, int petType, final CompletionCallback<File> callback) {

        // Both outcomes share this holder: on success it carries the downloaded File, and on
        // failure only success=false is set, so the object is left unset.
        final HttpResult<File> result = new HttpResult<>(false);

        // The pet level and type fill the third and last path segments, so downloadPetFile(3, 2)
        // requests the download server followed by "7041/9/3/1/0/1/2".
        String url = buildPetUrl(petLevel, petType);

        HttpBuilder builder = new HttpBuilder(url);

        // Every call takes a new path from PetResManager.createTempZipPath and hands it to
        // FileCallback as the target; the File passed to onResponse is what the caller receives.
        String tempPath = PetResManager.createTempZipPath();

        builder.getAsync(new FileCallback(tempPath) {
            @Override
            public void onResponse(File file, Headers headers) {
                result.setSuccess(true);
                result.setObject(file);

                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            // Progress updates are ignored, so callers only learn the final outcome.
            @Override
            public void onProgressChanged(long l, long l1) {

            }

        }, false);
    }

    /**
     * 获取宠物级别
     */

    public static void getPetLevelConfigList(CompletionCallback<List<PetConfigInfo>> callback) {
        final HttpResult<List<PetConfigInfo>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServer() + "/pet/get_pet_level_cfg_list";

        HttpBuilder http = new HttpBuilder(url);

        http.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("getPetConfigList response: " + response.toString());
                try {
                    // Success means code 0. The count field must also be present as an integer,
                    // because getInt throws otherwise and the catch reports failure; the count
                    // value itself is not kept.
                    result.setSuccess(response.getInt("code") == 0);
                    response.getInt("count");

                    if (result.isSuccess()) {
                        List<PetConfigInfo> petConfigList = new ArrayList<>();

                        JSONArray jsonArray = response.getJSONArray("list");

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every entry must carry all six fields with the right types. One
                                // missing or mistyped field throws and fails the whole call, so no
                                // partial list is ever returned.
                                JSONObject objTask = jsonArray.getJSONObject(i);
                                PetConfigInfo petConfigInfo = new PetConfigInfo();
                                // pkg_id becomes the id, pet_level the grade level and pet_price
                                // the price, and only the Android MD5 string is stored.
                                petConfigInfo.setId(objTask.getInt("pkg_id"));
                                petConfigInfo.setName(objTask.getString("pkg_name"));
                                petConfigInfo.setGradeLevel(objTask.getInt("pet_level"));
                                petConfigInfo.setPrice(objTask.getInt("pet_price"));
                                petConfigInfo.setToken(objTask.getInt("token"));
                                petConfigInfo.setMd5(objTask.getString("md5_android"));
                                petConfigList.add(petConfigInfo);
                            }
                        }

                        // The list is stored only on success. With a non-zero code the callback
                        // still fires, but the object stays unset.
                        result.setObject(petConfigList);
                    }

                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    // A parse error can happen after success was already set from the code, so it
                    // is overridden here and callers see failure whenever any field is missing.
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }

            // Transport failures reach the callback with success false and no object. With a null
            // callback they are dropped.
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });

    }


    /**
     * 获取宠物说明链接
     */

    public static String getPetIntroUrl(int petLevel) {
        // Locale.ENGLISH keeps the numbers in ASCII digits; lang follows the device locale. Level
        // 3 on an en-US device gives "/pet/intro?pet_type=3&lang=en-US&region=" plus the
        // registration region, after the web server.
        return String.format(Locale.ENGLISH, "%1$s/pet/intro?pet_type=%2$d&lang=%3$s&region=%4$d", ServerConfig.getWebServer(), petLevel, Locale.getDefault().toLanguageTag(), MasterManager.getMaster().getRegRegion());
    }

    /**
     * Each numbered wrapper passes its own two arguments as (type, level) to buildTypedPetUrl and
     * its number as petLevel. For example, buildPetUrlType1(4, 0) yields the server followed by
     * "7041/9/4/1/1/1/0".
     */
    public static String buildPetUrlType1(int level, int petLevel) {
        return buildTypedPetUrl(level, petLevel, 1);
    }

    /**
     * The segments are the fixed 7041 and 9, then type, two fixed 1s, petLevel and level. They are
     * appended directly to the download server with no separator added, so that server string must
     * end with one. buildTypedPetUrl(2, 5, 0) gives the server followed by "7041/9/2/1/1/0/5".
     */
    public static String buildTypedPetUrl(int type, int level, int petLevel) {
        return String.format(Locale.ENGLISH, ServerConfig.getDownloadServer() + "%d/%d/%d/%d/%d/%d/%d", 7041, 9, type, 1, 1, petLevel, level);
    }


    public static String buildPetUrlType2(int level, int petLevel) {
        return buildTypedPetUrl(level, petLevel, 2);
    }

    public static String buildPetUrlType3(int level, int petLevel) {
        return buildTypedPetUrl(level, petLevel, 3);
    }

    public static String buildPetUrlType4(int level, int petLevel) {
        return buildTypedPetUrl(level, petLevel, 4);
    }

    public static String buildPetUrlType5(int level, int petLevel) {
        return buildTypedPetUrl(level, petLevel, 5);
    }

    /**
     * This differs from buildTypedPetUrl in the fifth and sixth segments, which are fixed at 0 and
     * 1; petLevel fills the third slot and level the last.
     */
    public static String buildPetUrl(int petLevel, int level) {
        return String.format(Locale.ENGLISH, ServerConfig.getDownloadServer() + "%d/%d/%d/%d/%d/%d/%d", 7041, 9, petLevel, 1, 0, 1, level);
    }

    /**
     * 查询送礼用户
     *
     * @param info     条件实体
     * @param callback 回调
     */
    public static void getSendGiftUsers(PetTimeRange info, final CompletionCallback<List<Integer>> callback) {
        final HttpResult<List<Integer>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServer() + "/pet/get_send_gift_user";

        HttpBuilder http = new HttpBuilder(url);
        http.putParam("pet_id", info.getStatus());
        http.putParam("times", info.getStartTime());
        http.putParam("begin_dt", info.getEndTime());    // 开始时间
        http.putParam("end_dt", info.getUpdateTime());    // 结束时间

        http.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("petOneKeyThanks response: " + response.toString());
                try {
                    // Unlike the config lists, no count field is required here; only code and list
                    // are read.
                    result.setSuccess(response.getInt("code") == 0);

                    if (result.isSuccess()) {
                        List<Integer> userIds = new ArrayList<>();

                        JSONArray jsonArray = response.getJSONArray("list");

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Each list entry must be a bare integer user id. An object entry
                                // makes getInt throw, and the whole call then reports failure.
                                int id = jsonArray.getInt(i);
                                userIds.add(id);
                            }
                        }

                        result.setObject(userIds);
                    }

                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });
    }


    /**获取宠物配置列表*/
    public static void getPetCommodityList(CompletionCallback<List<PetRank>> callback) {
        final HttpResult<List<PetRank>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServer() + "/pet/get_pet_cfg_list";

        HttpBuilder http = new HttpBuilder(url);

        http.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("queryPetCommodityList response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    response.getInt("count");

                    if (result.isSuccess()) {
                        List<PetRank> petConfigList = new ArrayList<>();

                        JSONArray jsonArray = response.getJSONArray("list");

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objTask = jsonArray.getJSONObject(i);
                                PetRank petConfigInfo = new PetRank();
                                // pet_type becomes the rank's level, pet_price its score and
                                // order_id its rank; the level is also fed into the title URL
                                // below.
                                petConfigInfo.setLevel(objTask.getInt("pet_type"));
                                petConfigInfo.setNickname(objTask.getString("pet_name"));
                                petConfigInfo.setScore(objTask.getInt("pet_price"));
                                petConfigInfo.setRank(objTask.getInt("order_id"));
                                // The title is a download URL. With level 4 this calls
                                // buildTypedPetUrl(4, 0, 2), which gives the server followed by
                                // "7041/9/4/1/1/2/0".
                                petConfigInfo.setTitle(buildPetUrlType2(petConfigInfo.getLevel(), 0));

                                // token and md5_android are not stored, but each entry must still
                                // contain them as an int and a string, or the parse fails.
                                objTask.getInt("token");
                                objTask.getString("md5_android");
                                petConfigList.add(petConfigInfo);
                            }
                        }
                        // Sorting uses PetRank's own compareTo, so the callback receives the list
                        // in that order rather than in the server's order.
                        Collections.sort(petConfigList);
                        result.setObject(petConfigList);
                    }

                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });
    }
}
