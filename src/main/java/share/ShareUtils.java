/*
 * Static helpers that build share URLs and share texts. Each URL builder fills a map of query
 * parameters, usually with the master user's id. It joins them with toQueryString after a base
 * address taken from ServerConfig, either read at call time or fixed in the static fields at class
 * load. The title and content getters read string resources, and two of them pass those resources
 * as defaults to ConfigKey. toQueryString does no encoding, so the user name and language tag are
 * encoded before they go into the maps.
 */
package share;

import app.chatroom.ChatRoomManager;

import app.common.VersionUtils;

import app.config.ServerConfig;

import app.config3.ConfigKey;

import app.context.AppContext;

import app.moment.MomentInfo;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.pengpeng.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * share工具
 */
public class ShareUtils {
    /**
     * Evaluated once at class load: a master user id of 0 gives the bare URL, and any other id is
     * appended as uid.
     */
    public static final String BASE_URL =
            MasterManager.getMaster().getUserId() == 0 ? "http://share.example" : "http://share.example?uid=" + MasterManager.getMasterId();
    /**
     * The version name is prefixed directly onto the file name, with no separator.
     */
    public static final String APP_ICON_PATH = PackageHelper.getVersionName(AppContext.getAppContext()) + "app_icon.png";
    /**
     * Read once at class load. getShareRecordUrl, getMusicRoomUrl and getInviteFriendUrl use this
     * value, while buildMomentShareUrl and getShareTorvedorUrl ask ServerConfig on each call.
     */
    public static final String WEB_URL = ServerConfig.getWebUrl();
    /**
     * Also read only once, at class load.
     */
    public static final String HOST_URL = ServerConfig.getHostUrl();


    /**
     * 获取签名展示链接地址
     *
     * @param sign_id 签名id
     * @return str
     */
    public static String getSignUrl(String sign_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("ywuid", MasterManager.getMasterId());
        params.put("ywver", VersionUtils.getServerVersion());
        params.put("c_type", 1);
        params.put("sign_id", sign_id);
        // Base on the current API host; getNumUrl chooses between this host and the legacy one.
        String basic_str = ServerConfig.getApiUrl() + "sign/go.php?";
        // 附加当前语言参数
        try {
            // If UTF-8 encoding throws, lang is left out, and the finally block still appends the
            // other parameters.
            params.put("lang", URLEncoder.encode(Locale.getDefault().toLanguageTag(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            basic_str += toQueryString(params);
        }
        return basic_str;
    }

    public static String buildMomentShareUrl(MomentInfo momentInfo) {
        final Map<String, Object> params = buildUserParams(true);
        // For example, moment 42 by user 7 shared by master 5 gives threadId=42, user_id=7 and
        // userid=5, in HashMap order, after "web-moment-share/dist/?".
        params.put("threadId", momentInfo.getMomentId());
        params.put("user_id", momentInfo.getUserId());
        String urlStr = ShareUtils.toQueryString(params);
        return ServerConfig.getWebUrl() + "web-moment-share/dist/?" + urlStr;
    }

    public static String getShareTorvedorUrl() {
        Map<String, Object> params = buildParams(4, true);
        return ServerConfig.getWebUrl() + "shareyuwan?" + ShareUtils.toQueryString(params);
    }

    /**
     * Returns a new mutable map holding only userid when withUserId is true, so callers can add
     * their own keys.
     */
    private static Map<String, Object> buildParams(int shareType, boolean withUserId) {
        Map<String, Object> params = new HashMap<>();
        if (withUserId) {
            params.put("userid", MasterManager.getMasterId());
        }
        return params;
    }

    private static Map<String, Object> buildUserParams(boolean withUserId) {
        Map<String, Object> params = new HashMap<>();
        if (withUserId) {
            params.put("userid", MasterManager.getMasterId());
        }
        return params;
    }

    /**
     * 获取有料房间链接地址
     *
     * @param roomId 有料房间id
     */
    public static String getMusicRoomUrl(int roomId) {
        Map<String, Object> params = buildParams(3, true);
        params.put("room_id", roomId);
        // Uses the WEB_URL fixed at class load; the query follows a "#" route, so it sits in the
        // URL fragment rather than in the server query.
        return WEB_URL + "music_room/dist/index.html#/?" + ShareUtils.toQueryString(params);
    }

    /**
     * 获取分享记录链接地址
     *
     * @param recordId 分享id
     */
    public static String getShareRecordUrl(String recordId) {
        Map<String, Object> params = new HashMap<>();
        params.put("share_id", recordId);
        params.put("ywuid", MasterManager.getMasterId());
        // The boolean from isSoloRoom is written as the text true or false.
        params.put("url_from", ChatRoomManager.isSoloRoom());
        // The raw name goes in first so it remains if encoding throws; on success the encoded name
        // replaces it.
        params.put("user_name", MasterManager.getMasterName());
        try {
            params.put("user_name", URLEncoder.encode(MasterManager.getMasterName(), "UTF-8"));
            return WEB_URL + "share_record?" + ShareUtils.toQueryString(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when encoding fails, with the raw name still in the map.
        return WEB_URL + "share_record?" + ShareUtils.toQueryString(params);
    }

    /**
     * 获取靓号链接地址
     *
     * @param num     靓号
     * @param params  附带的参数
     * @param version 接口是否是新版本
     * @return str
     */
    public static String getNumUrl(String num, HashMap<String, Object> params, boolean version) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", num);
        map.put("ywuid", MasterManager.getMasterId());
        map.put("ywver", VersionUtils.getServerVersion());
        map.put("c_type", 1);
        // Caller params can replace c, ywuid, ywver and c_type, but user_name and lang are written
        // afterwards and take precedence.
        if (params != null) {
            map.putAll(params);
        }
        String mm;
        // true selects the current API host, and false selects the legacy one.
        if (version) {
            mm = ServerConfig.getApiUrl() + "num/go.php?";
        } else {
            mm = ServerConfig.getLegacyApiUrl() + "num/go.php?";
        }
        try {
            map.put("user_name", URLEncoder.encode(MasterManager.getMasterName(), "UTF-8"));
            map.put("lang", URLEncoder.encode(Locale.getDefault().toLanguageTag(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            mm += toQueryString(map);
        }
        return mm;
    }

    /**
     * Writes each entry as "&key=value" and then drops the leading "&"; for example, {c=88,
     * c_type=1} gives "c=88&c_type=1" or the reverse, since HashMap keeps no order. The map must
     * not be empty: with no entries, substring(1, 0) throws StringIndexOutOfBoundsException.
     */
    public static String toQueryString(Map<String, Object> paramsMap) {
        Set<String> keySet = paramsMap.keySet();
        StringBuilder paramsStr = new StringBuilder();
        for (String key : keySet) {
            paramsStr.append("&");
            // Values are appended through StringBuilder.append(Object) without encoding, so a null
            // value becomes the text "null".
            paramsStr.append(key).append("=").append(paramsMap.get(key));
        }
        return paramsStr.substring(1, paramsStr.length());
    }

    /**
     * 生成包含 tid 和 addr 的 json 字符串
     */
    public static String toJsonString(int tid, String addr) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", tid);
            jsonObject.put("addr", addr);
        } catch (JSONException e) {
            // The exception is only printed, and whatever keys were already set are still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /*
     * 分享伴学房间 -- 分享内容
     */
    public static String getAccompanyRoomContent() {
        return AppContext.getAppContext().getString(R.string.share_accompany_room_content);
    }

    /*
     * 分享伴学房间 -- 分享标题
     */
    public static String getAccompanyRoomTitle() {
        return AppContext.getAppContext().getString(R.string.vst_string_share_accompany_room_title);
    }

    /**
     * Gives the same result as buildMomentShareUrl; ShareToChatTask calls this name.
     */
    public static String getMomentShareUrl(MomentInfo info) {
        return buildMomentShareUrl(info);
    }

    //分享好友，邀请好友
    public static String getInviteFriendContent() {
        // The resource string is passed to ConfigKey as the default value for
        // INVITE_FRIEND_CONTENT.
        return ConfigKey.getStringValue(ConfigKey.INVITE_FRIEND_CONTENT, AppContext.getAppContext().getString(R.string.vst_string_share_talk_something_an));
    }

    //分享好友，邀请好友
    public static String getInviteFriendTitle() {
        return ConfigKey.getStringValue(ConfigKey.INVITE_FRIEND_TITLE, AppContext.getAppContext().getString(R.string.vst_string_share_invite_friend_title));
    }

    /*
     * 有料房间
     */
    public static String getMusicRoomContent() {
        return AppContext.getAppContext().getString(R.string.share_music_room_content);
    }

    public static String getMusicRoomTitle() {
        return AppContext.getAppContext().getString(R.string.share_music_room_title);
    }

    /*
     * 开黑房间
     */
    public static String getRoomContent() {
        return AppContext.getAppContext().getString(R.string.share_room_content);
    }

    public static String getRoomTitle() {
        return AppContext.getAppContext().getString(R.string.share_room_title);
    }

    public static String getShareRoomUrl(String id) {
        // The id is appended as given, without encoding.
        return (ServerConfig.getRoomShareUrl() + "?id=" + id);
    }

    /*
     * App
     */
    public static String getAppTitle() {
        return AppContext.getAppContext().getString(R.string.share_app_title);
    }

    public static String getInviteFriendUrl() {

        // Uses the WEB_URL fixed at class load, and the query holds only userid.
        return WEB_URL + "invitefriend?" + ShareUtils.toQueryString(buildParams(2, true));
    }

    public static void showToast(int strRes) {
        ToastUtil.showToastRes(strRes);
    }
}
