/*
 * Fetches visitor data from the server: the time of the last visit, the visitor list for a user or
 * a chatroom, and one user's visit count. Each method builds a GET request with HttpBuilder,
 * parses the JSON in the response callback, and wraps the outcome in an HttpResult passed to the
 * CompletionCallback. A response counts as successful only when its code field is 0. Any other
 * code, a JSONException or a transport failure yields an HttpResult constructed with false.
 * getVisitorList delegates to getVisitorListByMaster with the current master id.
 */
package app.api;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app.config.ServerConfig;
import app.log.Log2;
import app.profile.intimate.ProfileStatInfo;
import app.profile.intimate.VisitorInfo;
import app.size.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorApi {

   /**
    * Sends the current master id as both master_id and task_id, and returns visit_dt as a Long
    * read through JsonUtils.getLong.
    */
   public static void getLastVisitorDt(CompletionCallback<Long> callback) {
      Log2.info("visitor_test","getLastVisitorDT called");
      String url = ServerConfig.getApiUrl() + "/visitor/get_last_visit_dt";

      HttpBuilder builder = new HttpBuilder(url);
      builder.putParam("master_id", MasterManager.getMasterId());
      builder.putParam("task_id", MasterManager.getMasterId());
      builder.getAsync(new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            Log2.debug("getLastVisitorDT result:" + object.toString(), false);
            try {
               if (object.getInt("code") == 0) {
                  HttpResult<Long> result = new HttpResult<>(true);
                  result.setSuccess(true);
                  result.setObject(JsonUtils.getLong(object, "visit_dt"));
                  callback.onCompleted(result);
               } else {
                  callback.onCompleted(new HttpResult<>(false));
               }
            } catch (JSONException e) {
               e.printStackTrace();
               callback.onCompleted(new HttpResult<>(false));
            }
         }

         @Override
         public void onFailure(Exception e) {
            if (callback != null) {
               callback.onCompleted(new HttpResult<>(false));
            }
         }
      });
   }

   /**
    * only_sum is sent as 1 or 0. master_id is the argument, while task_id is always the current
    * master id from MasterManager. The symbol the server sends back is returned in the extra data
    * map under the key symbol.
    */
   public static void getVisitorListByMaster(boolean only_sum, String symbol, int master_id, CompletionCallback<List<VisitorInfo>> callback) {
      String url = ServerConfig.getApiUrl() + "/visitor/get_visitor_list";
      HttpBuilder builder = new HttpBuilder(url);
      builder.putParam("master_id", master_id);
      builder.putParam("only_sum", only_sum ? 1 : 0);
      builder.putParam("symbol", symbol);
      builder.putParam("task_id", MasterManager.getMasterId());
      builder.getAsync(new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            Log2.debug("getVisitorList result:" + object.toString(), false);
            try {
               if (object.getInt("code") == 0) {
                  HttpResult<List<VisitorInfo>> result = new HttpResult<>(true);
                  result.setSuccess(true);
                  // optInt defaults to 0, so end is set true when finish is 0 and also when it is
                  // missing.
                  result.setEnd(object.optInt("finish") == 0);
                  JSONObject total = object.optJSONObject("list").optJSONObject("total");
                  // The extra data always holds symbol. today, yesterday and sum are added only
                  // when total exists, each as the decimal string of its count, and a missing
                  // count becomes "0".
                  HashMap<String,String> hashMap = new HashMap<>();
                  hashMap.put("symbol",object.optString("symbol"));
                  if (total != null) {
                     hashMap.put("today",String.valueOf(total.optInt("today")));
                     hashMap.put("yesterday",String.valueOf(total.optInt("yesterday")));
                     hashMap.put("sum",String.valueOf(total.optInt("sum")));
                  }
                  result.setExtraData(hashMap);
                  // When detail is absent, no object is set on the result. An empty array instead
                  // yields an empty list.
                  JSONArray ary = object.optJSONObject("list").optJSONArray("detail");
                  if (ary != null) {
                     List<VisitorInfo> visitorInfoList = new ArrayList<>();
                     for (int i = 0; i < ary.length(); i++) {
                        JSONObject info = ary.optJSONObject(i);
                        int peer_id = info.optInt("peer_id");
                        int visit_dt = info.optInt("visit_dt");
                        int gender = info.optInt("gender");
                        // visit_dt is widened to long before it is multiplied by 1000. In int
                        // arithmetic, 1,700,000,000 * 1000 would overflow, while the long product
                        // is 1,700,000,000,000. Each VisitorInfo records the current master id,
                        // not the master_id argument.
                        VisitorInfo visitorInfo = new VisitorInfo(MasterManager.getMasterId(), peer_id, (long) visit_dt * 1000);
                        visitorInfo.setVisitCount(gender);
                        visitorInfoList.add(visitorInfo);
                     }
                     result.setObject(visitorInfoList);
                  }
                  callback.onCompleted(result);
               } else {
                  callback.onCompleted(new HttpResult<>(false));
               }
            } catch (JSONException e) {
               e.printStackTrace();
               callback.onCompleted(new HttpResult<>(false));
            }
         }

         @Override
         public void onFailure(Exception e) {
            if (callback != null) {
               callback.onCompleted(new HttpResult<>(false));
            }
         }
      });
   }

   /**
    * Lists visitors for the master id currently held by MasterManager.
    */
   public static void getVisitorList(boolean only_sum, String symbol, CompletionCallback<List<VisitorInfo>> callback) {
      getVisitorListByMaster(only_sum, symbol, MasterManager.getMasterId(), callback);
   }

   /**
    * Sends only peer_id. All four fields are read with getInt, so if any one is missing a
    * JSONException is thrown and a failed result is reported, even when code was 0.
    */
   public static void getUserVisitor(int peer_id, CompletionCallback<ProfileStatInfo> callback) {
      String url = ServerConfig.getApiUrl() + "/visitor/user_visit_num";
      HttpBuilder builder = new HttpBuilder(url);
      builder.putParam("peer_id", peer_id);
      builder.getAsync(new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            Log2.debug("getUserVisitor result:" + object.toString(), false);
            try {
               if (object.getInt("code") == 0) {
                  HttpResult<ProfileStatInfo> result = new HttpResult<>(true);
                  result.setSuccess(true);
                  ProfileStatInfo profileStatInfo = new ProfileStatInfo();
                  // Always 0 here, because this branch runs only when code is 0.
                  profileStatInfo.setCode(object.getInt("code"));
                  profileStatInfo.setPeerId(object.getInt("peer_id"));
                  profileStatInfo.setUserId(object.getInt("user_id"));
                  profileStatInfo.setVisitCount(object.getInt("visitor_cnt"));
                  result.setObject(profileStatInfo);
                  callback.onCompleted(result);
               } else {
                  callback.onCompleted(new HttpResult<>(false));
               }
            } catch (JSONException e) {
               e.printStackTrace();
               if (callback != null) {
                  callback.onCompleted(new HttpResult<>(false));
               }
            }
         }

         @Override
         public void onFailure(Exception e) {
            if (callback != null) {
               callback.onCompleted(new HttpResult<>(false));
            }
         }
      });
   }

   /**
    * Uses the room API base and also sends op_type and chatroom_id. The response is parsed like
    * getVisitorListByMaster, except that detail entries take the visitor id from user_id and the
    * time from insert_dt, and duration is stored through setVisitType.
    */
   public static void getRoomVisitorList(boolean onlysum, long chatroomId, String symbol, CompletionCallback<List<VisitorInfo>> callback) {
      String url = ServerConfig.getRoomApiUrl() + "/visitor/list";
      HttpBuilder builder = new HttpBuilder(url);
      builder.putParam("op_type", 1222);
      builder.putParam("master_id", MasterManager.getMasterId());
      builder.putParam("only_sum", onlysum ? 1 : 0);
      builder.putParam("symbol", symbol);
      builder.putParam("task_id", MasterManager.getMasterId());
      builder.putParam("chatroom_id", chatroomId);
      builder.getAsync(new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            Log2.debug("getRoomVisitorList result:" + object.toString(), false);
            try {
               if (object.getInt("code") == 0) {
                  HttpResult<List<VisitorInfo>> result = new HttpResult<>(true);
                  result.setSuccess(true);
                  result.setEnd(object.optInt("finish") == 0);
                  HashMap<String, String> hashMap = new HashMap<>();
                  hashMap.put("symbol", object.optString("symbol"));
                  // list is read once and reused for both total and detail.
                  JSONObject list = object.optJSONObject("list");
                  JSONObject total = list.optJSONObject("total");
                  if (total != null) {
                     hashMap.put("today", String.valueOf(total.optInt("today")));
                     hashMap.put("yesterday", String.valueOf(total.optInt("yesterday")));
                     hashMap.put("sum", String.valueOf(total.optInt("sum")));
                  }
                  result.setExtraData(hashMap);
                  JSONArray ary = list.optJSONArray("detail");
                  if (ary != null) {
                     List<VisitorInfo> visitorInfoList = new ArrayList<>();
                     for (int i = 0; i < ary.length(); i++) {
                        JSONObject info = ary.optJSONObject(i);
                        int peer_id = info.optInt("user_id");
                        int duration = info.optInt("duration");
                        int visit_dt = info.optInt("insert_dt");
                        // insert_dt is scaled to a long product by 1000, the same way as visit_dt
                        // in getVisitorListByMaster.
                        VisitorInfo visitorInfo = new VisitorInfo(MasterManager.getMasterId(), peer_id, (long) visit_dt * 1000);
                        visitorInfo.setVisitType(duration);
                        visitorInfoList.add(visitorInfo);
                     }
                     result.setObject(visitorInfoList);
                  }
                  callback.onCompleted(result);
               } else {
                  callback.onCompleted(new HttpResult<>(false));
               }
            } catch (JSONException e) {
               e.printStackTrace();
               callback.onCompleted(new HttpResult<>(false));
            }
         }

         @Override
         public void onFailure(Exception e) {
            if (callback != null) {
               callback.onCompleted(new HttpResult<>(false));
            }
         }
      });
   }
}
