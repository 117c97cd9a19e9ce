/*
 * Holds one page of a room listing (index, counts, cursor, size and rooms) and turns a JSON array
 * of room objects into RoomInfo instances. parseRooms reads each field with the org.json opt
 * accessors. A missing key therefore yields 0, an empty string or NaN instead of throwing, and the
 * RoomInfo keeps those defaults.
 */
package room.parser;

import android.text.TextUtils;

import app.model.RoomInfo;

import app.topic.RoomTopicLabel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomListPage {

    private int pageIndex;

    private int totalCount;

    private int pageCount;

    private String cursor;

    private int pageSize;

    private List<RoomInfo> rooms;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getCursor() {
        return cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns a new list in array order. A null array gives an empty list, and elements that are
     * not JSON objects are skipped, so the result can be shorter than the array.
     */
    public static List<RoomInfo> parseRooms(JSONArray array) {
        List<RoomInfo> rooms = new ArrayList<>();
        if (array == null) {
            return rooms;
        }
        JSONObject object;
        for (int i = 0; i < array.length(); i++) {
            object = array.optJSONObject(i);

            if (object == null) {
                continue;
            }

            RoomInfo roomInfo = new RoomInfo();

            //房钥ID
            roomInfo.setId(object.optLong("_roomID"));

            // The owner id is the room id narrowed to int. Ids above Integer.MAX_VALUE wrap, while
            // 2147000001 still fits and keeps its value.
            roomInfo.setOwnerId((int) roomInfo.getId());
            // Only this exact id calls setRandomRoom(true); no other room calls it.
            if (roomInfo.getId() == 2147000001L) {
                roomInfo.setRandomRoom(true);
            }
            // If an element of _listenList is not an object, optJSONObject returns null and optInt
            // throws. The catch then drops the whole partial list and leaves the room's user ids
            // unset. An empty or missing list is skipped the same way.
            try {
                JSONArray userArray = object.optJSONArray("_listenList");
                if (userArray != null && userArray.length() > 0) {
                    List<Integer> masters = new ArrayList<>(userArray.length());
                    for (int j = 0; j < userArray.length(); j++) {
                        JSONObject userObj = userArray.optJSONObject(j);
                        masters.add(userObj.optInt("_listener"));
                    }
                    roomInfo.setUserIds(masters);
                }
            } catch (Exception ignored) {
            }

            roomInfo.setRoomType(object.optInt("_roomType"));

            //频道名称
            roomInfo.setName(object.optString("_roomName"));

            //频道头像
            roomInfo.setToken(object.optInt("_avatar"));

            //房间背景图片
            roomInfo.setBackgroundUrl(object.optString("_backgroundUrl"));

            //房间背景图片ID
            roomInfo.setBackgroundId(object.optInt("_backgroundID"));

            //房间状态
            roomInfo.setState(object.optInt("_roomState"));

            //房间进入权限
            roomInfo.setLimitType(object.optInt("_enterLimitType"));

            //频道拥有者性别
            roomInfo.setRoomLevel(object.optInt("_masterGender"));

            //频道拥有者位置
            String omasterProvince = object.optString("_masterProvince");
            String omasterCity = object.optString("_masterCity");
            // Prefers the city over the province; when both are missing or empty, no area is set.
            if (!TextUtils.isEmpty(omasterCity)) {
                roomInfo.setArea(omasterCity);
            }else if (!TextUtils.isEmpty(omasterProvince)) {
                roomInfo.setArea(omasterProvince);
            }
            //频道拥有者客户端版本
            roomInfo.setMasterClientVersion(object.optInt("_masterClientVersion"));

            //频道拥有者在线时长
            roomInfo.setOwnerOnlineMinutes(object.optInt("_masterGrade"));


            roomInfo.setCategory(object.optInt("_tagValue"));
            int tagType = object.optInt("_tagType");
            String tagColor = object.optString("_tagColour");
            String tagName = object.optString("_tagName");
            String topic = object.optString("_topic");
            roomInfo.setRoomTopicLabel(new RoomTopicLabel(topic, tagType, tagName, tagColor));
            //在线人数
            roomInfo.setOnlineNum(object.optInt("_currUsers"));
            // 当前发言人数
            roomInfo.setCurrentSpeakerNum(object.optInt("_currSpeakers"));

            //房间男成员数量
            roomInfo.setNumMale(object.optInt("_maleUsers"));

            //房间女成员数量
            roomInfo.setNumFemale(object.optInt("_femaleUsers"));

            //喜欢人数
            roomInfo.setLikeNum(object.optInt("_praiseNum"));

            //人气值
            roomInfo.setHeatNum(object.optInt("_heat"));

            //排名
            roomInfo.setSubscriberNum(object.optInt("_powerLevel"));

            roomInfo.setMusicName(object.optString("_musicName"));
            roomInfo.setVideoType(object.optInt("_videoType"));
            // Only the value 1 counts as graffiti; 0, a missing key or any other number gives
            // false.
            boolean isGraffiti = object.optInt("_graffiti") == 1;
            roomInfo.setGraffiti(isGraffiti);
            // 鲜花房字段
            int giftId = object.optInt("_praiseGiftID");
            // A positive gift id marks a flower room and stores the id. Zero, a negative value or
            // a missing key sets the flag to false and stores no gift id. Example: _praiseGiftID
            // 12 gives a flower room with gift id 12.
            if (giftId > 0) {
                roomInfo.setFlowerRoom(true);
                roomInfo.setGiftId(giftId);
            } else {
                roomInfo.setFlowerRoom(false);
            }
            roomInfo.setPraiseGiftCount(object.optInt("_praiseGiftCnt"));
            roomInfo.setPraiseOnceGiftCnt(object.optInt("_onceGiftCnt"));
            roomInfo.setRoomIcon(object.optInt("_roomIcon"));
            roomInfo.setGuestNum(object.optInt("_praiseRank"));
            roomInfo.setRoomSubType(object.optInt("_wealthRank"));
            // Every parsed room is marked open, whatever the JSON holds.
            roomInfo.setOpen(true);
            // 游戏状态
            roomInfo.setGameState(object.optInt("_gameState"));
            // optDouble returns NaN when the key is missing or not numeric, so the score and rate
            // can be NaN.
            roomInfo.setScore(object.optDouble("_latitude"));
            roomInfo.setRate(object.optDouble("_longitude"));

            roomInfo.setCpPrivilegeId(object.optInt("_cpPrivilegeID"));

            rooms.add(roomInfo);
        }

        return rooms;
    }
}
