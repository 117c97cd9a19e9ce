/*
 * Runs keyword searches against the API server's /search endpoint and turns the JSON replies into
 * SeatUser, RoomInfo, PageResult and PageBundle objects. Each public method builds the query with
 * buildSearchRequest, sends it with getAsync and fills an HttpResult in the JsonCallback. It then
 * calls the CompletionCallback, if one is given, on success, parse error and network failure
 * alike. searchUser and searchRoom page through one kind of result using the order_id cursor,
 * which they return as extra data for the next call's orderId. searchAll asks for a three-item
 * preview of users and rooms together and packs both into a PageBundle.
 */
package app.api;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app.config.ServerConfig;
import app.log.Log2;
import app.model.RoomInfo;
import app.model.seat.SeatUser;
import app.model6.PageBundle;
import app.model6.PageResult;
import app.topic.RoomTopicLabel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {

   private static String getSearchUrl() {
      return ServerConfig.getApiUrl() + "/search";
   }

   /**
    * All seven parameters are always sent, even an empty label or filter 0, so callers choose the
    * defaults. searchUser uses size 24 and tab 1, searchRoom size 24 and tab 2, and searchAll size
    * 3 with an empty label and order id "0".
    */
   private static HttpBuilder buildSearchRequest(final String url, int searchType, String query, String label, String orderId, int size, int filter, int tabType) {
      HttpBuilder builder = new HttpBuilder(url);
      builder.putParam("search_type", searchType);
      builder.putParam("query", query);
      builder.putParam("label", label);
      builder.putParam("order_id", orderId);
      builder.putParam("size", size);
      builder.putParam( "filter", filter);
      builder.putParam( "tab_type", tabType);
      return builder;
   }

   /**
    * Fills the bundle's user half for searchAll. A missing finish, order_id or list makes a get
    * call throw JSONException, which aborts the whole response; is_id defaults to 0. The bundle's
    * tag becomes the page's next token.
    */
   private static void parseUserResults(@NonNull PageBundle pageBundle, JSONObject userInfo) throws JSONException {
      int finish = userInfo.getInt("finish");
      String orderId = userInfo.getString("order_id");
      int status = userInfo.optInt("is_id", 0);
      PageResult<SeatUser> pageResult = new PageResult<>(1);

      JSONArray array = userInfo.getJSONArray("list");
      if (array != null) {
         SeatUser user;
         for (int index = 0; index < array.length(); index++) {
            user = parseUser(array.getJSONObject(index));
            if (user != null) {
               pageResult.getItems().add(user);
            }
         }
      }
      pageResult.setNextToken(pageBundle.getTag());
      pageResult.setStatus(status);
      pageResult.setCursor(orderId);
      // hasMore is measured against the preview size of 3: 3 parsed users give true, 2 or fewer
      // give false.
      pageResult.setHasMore(pageResult.getItems().size() < 3 ? false : true);
      pageBundle.setItemsA(pageResult);
   }

   /**
    * Fields read with get are required, and a missing one throws and fails the whole search.
    * room_id is read with optInt, defaults to 0 and is stored as the user level. A null entry
    * yields null, which the callers skip.
    */
   private static SeatUser parseUser(JSONObject info) throws JSONException {
      if (info != null) {
         SeatUser user = new SeatUser();
         user.setUserId(info.getInt("user_id"));
         user.setUserName(info.getString("user_name"));
         user.setAvatarState(info.getInt("avatar_state"));
         user.setSignature(info.getString("signature"));
         user.setVoiceIntroState(info.getInt("voice_intro"));
         user.setGender(info.getInt("gender"));
         user.setBirthday(info.getString("birthday"));
         user.setArea(info.getString("area"));
         user.setUserLevel(info.optInt("room_id"));
         return user;
      }
      return null;
   }

   /**
    * Mirrors parseUserResults for rooms and stores the page through setItemsB. searchAll passes
    * the result of optJSONObject, so when room_info is absent the first read throws and the
    * caller's catch turns the whole call into a failure.
    */
   private static void parseRoomResults(@NonNull PageBundle pageBundle, JSONObject roomInfo) throws JSONException {
      int finish = roomInfo.getInt("finish");
      String orderId = roomInfo.getString("order_id");
      int status = roomInfo.optInt("is_id", 0);
      PageResult<RoomInfo> pageResult = new PageResult<>(2);

      JSONArray array = roomInfo.getJSONArray("list");
      if (array != null) {
         RoomInfo info;
         for (int index = 0; index < array.length(); index++) {
            info = parseRoom(array.getJSONObject(index));

            if (info != null) {
               pageResult.getItems().add(info);
            }
         }
      }
      pageResult.setNextToken(pageBundle.getTag());
      pageResult.setCursor(orderId);
      pageResult.setStatus(status);
      pageResult.setHasMore(pageResult.getItems().size() < 3 ? false : true);
      pageBundle.setItemsB(pageResult);
   }

   /**
    * room_id, room_name, master_id and room_avatar_state are required. Intro and area default to
    * empty strings, and the lock and user counts default to 0.
    */
   private static RoomInfo parseRoom(JSONObject info) throws JSONException {
      if (info != null) {
         RoomInfo room = new RoomInfo();
         room.setId(info.getInt("room_id"));
         room.setName(info.getString("room_name"));
         room.setOwnerId(info.getInt("master_id"));
         room.setToken(info.getInt("room_avatar_state"));
         room.setIntro(info.optString("room_intro"));
         room.setArea(info.optString("area"));
         room.setLimitType(info.optInt("is_lock"));
         room.setOnlineNum(info.optInt("curr_users"));
         //设置话题标签
         int tag_type = info.optInt("tag_type");
         String tag_colour = info.optString("tag_colour");
         String tag_name = info.optString("tag_name");
         String discuss_topic = info.optString("discuss_topic");
         // The topic label is always created, even when all four tag fields are absent and hold
         // their defaults of 0 or empty.
         room.setRoomTopicLabel(new RoomTopicLabel(discuss_topic, tag_type, tag_name, tag_colour));
         return room;
      }
      return null;
   }

   /**
    * Fetches one page of users; orderId is the cursor from the previous page's extra data. The
    * same HttpResult is filled and passed on every path. success stays false unless code is 0 and
    * the whole body parsed.
    */
   public static void searchUser(int searchType, String query, String label, String orderId, final CompletionCallback<List<SeatUser>> callback) {
      final HttpResult<List<SeatUser>> result = new HttpResult<>(false);

      HttpBuilder builder = buildSearchRequest(getSearchUrl(), searchType, query, label, orderId, 24, 0, 1);
      builder.getAsync(new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            Log2.debug("search user response: " + object.toString());
            try {
               result.setSuccess(object.getInt("code") == 0);
               if (result.isSuccess()) {
                  JSONObject userInfo = object.getJSONObject("user_info");
                  List<SeatUser> userList = new ArrayList<>();

                  JSONArray array = userInfo.getJSONArray("list");
                  if (array != null) {
                     SeatUser user;
                     for (int index = 0; index < array.length(); index++) {
                        user = parseUser(array.getJSONObject(index));
                        if (user != null) {
                           userList.add(user);
                        }
                     }
                  }
                  int finish = userInfo.getInt("finish");
                  String cursor = userInfo.getString("order_id");
                  // finish 0 marks the last page, so end becomes true. order_id is handed back as
                  // the cursor for the next request.
                  result.setEnd(finish == 0);
                  result.setExtraData(cursor);
                  result.setObject(userList);
               }

               if (callback != null) {
                  callback.onCompleted(result);
               }
            } catch (Exception e) {
               // Any exception from parsing turns the reply into a failed result, which is still
               // delivered to the callback.
               e.printStackTrace();
               result.setSuccess(false);
               if (callback != null) {
                  callback.onCompleted(result);
               }
            }
         }

         @Override
         public void onFailure(@NonNull final Exception e) {
            result.setSuccess(false);
            if (callback != null) {
               callback.onCompleted(result);
            }
         }
      });
   }

   /**
    * Works like searchUser but for rooms. It forwards the caller's filter and wraps the list in a
    * PageResult whose status comes from is_id, default 0. The cursor still travels in the result's
    * extra data, not in the PageResult.
    */
   public static void searchRoom(int searchType, String query, String label, String orderId, int filter, final CompletionCallback<PageResult<RoomInfo>> callback) {
      final HttpResult<PageResult<RoomInfo>> result = new HttpResult<>(false);

      HttpBuilder builder = buildSearchRequest(getSearchUrl(), searchType, query, label, orderId, 24, filter, 2);
      builder.getAsync(new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            Log2.debug("search room response: " + object.toString());
            try {
               result.setSuccess(object.getInt("code") == 0);
               if (result.isSuccess()) {
                  PageResult<RoomInfo> pageResult = new PageResult<>();
                  JSONObject room_info = object.getJSONObject("room_info");
                  int status = room_info.optInt("is_id", 0);
                  pageResult.setStatus(status);
                  List<RoomInfo> roomList = new ArrayList<>();
                  JSONArray array = room_info.getJSONArray("list");
                  if (array != null) {
                     RoomInfo info;
                     for (int index = 0; index < array.length(); index++) {
                        info = parseRoom(array.getJSONObject(index));
                        if (info != null) {
                           roomList.add(info);
                        }
                     }
                  }
                  pageResult.getItems().addAll(roomList);
                  int finish = room_info.getInt("finish");
                  String cursor = room_info.getString("order_id");
                  result.setEnd(finish == 0);
                  result.setExtraData(cursor);
                  result.setObject(pageResult);
               }

               if (callback != null) {
                  callback.onCompleted(result);
               }
            } catch (Exception e) {
               e.printStackTrace();
               result.setSuccess(false);
               if (callback != null) {
                  callback.onCompleted(result);
               }
            }
         }

         @Override
         public void onFailure(@NonNull final Exception e) {
            result.setSuccess(false);
            if (callback != null) {
               callback.onCompleted(result);
            }
         }
      });
   }

   /**
    * One-shot preview of three items per kind from the first page, so end is set to true and no
    * cursor is returned. user_info is required, while a missing room_info fails inside
    * parseRoomResults.
    */
   public static void searchAll(int searchType, String query, int tabType, final CompletionCallback<PageBundle> callback) {
      final HttpResult<PageBundle> result = new HttpResult<>(false);
      HttpBuilder builder = buildSearchRequest(getSearchUrl(), searchType, query, "", "0", 3, 0, tabType);
      builder.getAsync(new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            Log2.debug("search all response: " + object.toString());
            try {
               result.setSuccess(object.getInt("code") == 0);
               if (result.isSuccess()) {
                  PageBundle pageBundle = new PageBundle();
                  // The tag must be set before parsing, because both parse helpers copy it into
                  // their pages as the next token.
                  pageBundle.setTag(query);
                  parseUserResults(pageBundle, object.getJSONObject("user_info"));
                  parseRoomResults(pageBundle, object.optJSONObject("room_info"));
                  result.setEnd(true);
                  result.setObject(pageBundle);
               }

               if (callback != null) {
                  callback.onCompleted(result);
               }
            } catch (Exception e) {
               e.printStackTrace();
               result.setSuccess(false);
               if (callback != null) {
                  callback.onCompleted(result);
               }
            }
         }

         @Override
         public void onFailure(@NonNull final Exception e) {
            result.setSuccess(false);
            if (callback != null) {
               callback.onCompleted(result);
            }
         }
      });
   }
}
