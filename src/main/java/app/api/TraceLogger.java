/*
 * Sends statistics reports to "/trace/..." paths under ServerConfig.getBaseUrl(), with one static
 * method per event. Most methods put their arguments as parameters on an HttpBuilder and call
 * getAsync; logThreadBrowseCount instead posts a JSON body through Http.postAsync. Methods that
 * take a CompletionCallback create an HttpResult before sending and mark it successful only when
 * the reply's "code" is 0. They hand that same object to the callback on both the success and
 * failure paths, while the remaining methods only log or ignore the reply. The class holds no
 * state between calls apart from the JSON_MEDIA_TYPE constant.
 */
package app.api;

import android.os.Build;

import androidx.annotation.NonNull;

import app.message.data.MeetSentence;

import app.model7.AdBanner;

import app.compat2.UuidManager;

import app.config.ServerConfig;

import app.log.Log2;

import app.moment.MomentUser;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报接口
 */
public class TraceLogger {
    /**
     * Content type for the hand-built JSON body that logThreadBrowseCount posts. The other reports
     * go through HttpBuilder.getAsync instead.
     */
    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * banner点击上报
     */
    public static void logBannerClick(String bannerName, int opType, final CompletionCallback<Integer> callback) {
        // The result is created before the request is sent and reaches onFailure untouched, so a
        // failed request reports the starting state given here, and setCode is never called.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/banner_click";
        HttpBuilder request = new HttpBuilder(url);
        // user_id is MasterManager's id at the moment of the call, not a parameter of this method.
        request.putParam("user_id", MasterManager.getMasterId());
        request.putParam("banner_name", bannerName);
        request.putParam("op_type", opType);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // A null callback is allowed: the request is still sent and its outcome is
                // dropped.
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // getInt throws JSONException when "code" is missing or not numeric. The catch
                    // then leaves result as it was built, and the callback below still runs.
                    int code = response.getInt("code");
                    // Only code 0 sets success. For example, code 1 leaves success at its starting
                    // value but is still recorded through setCode.
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback runs after parsing whether or not parsing succeeded, so callers
                // must read isSuccess-style state rather than assume a code was set.
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * banner统计
     */
    public static void logBanner(@NonNull AdBanner banner) {
        // Fire and forget: there is no callback, and the reply or the failure only goes to
        // Log2.info. The banner's advId and advContent become banner_id and banner_name.
        String url = ServerConfig.getBaseUrl() + "/trace/banner";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("banner_id", banner.getAdvId());
        request.putParam("banner_name", banner.getAdvContent());
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.info("logBannerClick failure");
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("logBannerClick success" + response.toString());
            }
        });
    }

    /**
     * Reports a beauty action from three entries of the map, with the same code-0 result handling
     * as logBannerClick.
     */
    public static void logBeautyAction(Map<String, Object> beauty, final CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/beauty_action";
        HttpBuilder request = new HttpBuilder(url);
        // Each value is looked up under the same key it is sent under, and a missing key gives
        // null from Map.get.
        request.putParam("beauty_type", beauty.get("beauty_type"));
        request.putParam("beauty_id", beauty.get("beauty_id"));
        request.putParam("beauty_name", beauty.get("beauty_name"));
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * Reports a chatroom friend message with the same code-0 result handling as logBannerClick.
     */
    public static void logChatroomFriendMessage(int msgType, long content, final CompletionCallback<Integer> callback) {
        // This result is built with the no-argument constructor, so its starting success state is
        // HttpResult's default rather than an explicit false.
        final HttpResult<Integer> result = new HttpResult<>();
        String url = ServerConfig.getBaseUrl() + "/trace/chatroom_friend_msg";
        HttpBuilder request = new HttpBuilder(url);
        // msgType is sent as tag_id and content as room_id.
        request.putParam("tag_id", msgType);
        request.putParam("room_id", content);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * cp房间(cp派对)上麦上报
     *
     * @param cpId     cpid
     * @param opType   1上麦，2下麦
     */
    public static void logGalvaDorAction(long cpId, int opType) {
        // Fire and forget: success logs the reply, and failure logs the exception's localized
        // message.
        String url = ServerConfig.getBaseUrl() + "/trace/cp_house_action";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("cp_id", cpId);
        request.putParam("op_type", opType);
        request.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("logGalvaDorAction success: " + response.toString());
            }

            @Override
            public void onFailure(Exception e) {
                Log2.info("logGalvaDorAction failure: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Reports a mike invitation with the same code-0 result handling as logBannerClick.
     */
    public static void logInviteMike(long roomId, int userId, final CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/invite_mike";
        HttpBuilder request = new HttpBuilder(url);
        // user_id is MasterManager's id and peer_id is the userId argument, so the reporting user
        // is never taken from the caller.
        request.putParam("user_id", MasterManager.getMasterId());
        request.putParam("room_id", roomId);
        request.putParam("peer_id", userId);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 见面局句子行为 1：保存 2：发送 3：删除 4：查看 5:点击
     *
     * @param opType   1：保存 2：发送 3：删除 4：查看 5:点击
     * @param sentence 句子
     */
    public static void logMeetSentence(int opType, MeetSentence sentence) {
        // Wraps the one sentence in a one-element list so both entry points share the request
        // building in logMeetSentences.
        List<MeetSentence> sentences = new ArrayList<>();
        sentences.add(sentence);
        logMeetSentences(opType, sentences);
    }

    /**
     * 见面局句子行为 1：保存 2：发送 3：删除 4：查看 5:点击
     *
     * @param opType    1：保存 2：发送 3：删除 4：查看 5:点击
     * @param sentences 句子
     */
    public static void logMeetSentences(int opType, List<MeetSentence> sentences) {
        // A null or empty list returns before any request is built, so nothing is reported.
        if (sentences == null || sentences.size() == 0) {
            return;
        }
        String url = ServerConfig.getBaseUrl() + "/trace/meet_sentence_action";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("op_type", opType);
        StringBuilder sb = new StringBuilder();
        // Every id is followed by a comma, including the last one, which the next step removes.
        for (MeetSentence sentence : sentences) {
            sb.append(sentence.getSentenceId());
            sb.append(",");
        }
        String sentenceIds;
        // Drops the trailing comma. For example, ids 12 and 34 build "12,34," and are sent as
        // "12,34".
        if (sb.length() > 0) {
            sentenceIds = sb.substring(0, sb.length() - 1);
        } else {
            sentenceIds = sb.toString();
        }
        request.putParam("sentence_ids", sentenceIds);
        // There is no callback; both the failure and the reply only go to Log2.error.
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.error("[logMeetSentenceAction] failure");
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.error("[logMeetSentenceAction] success" + response.toString());
            }
        });
    }

    /**
     * 上报听友圈“音乐评论下->点击评论/回复”行为
     *
     * @param momentId   评论id
     * @param musicId    歌曲id
     * @param actionId   行为类型
     * @param userArrays 多个用户信息[发表评论需要@的朋友], 当actionId 为1时有效
     */
    public static void logAlnoMexMoment(int momentId, int musicId, int actionId, List<MomentUser> userArrays) {
        // Reports a comment or reply action under a music moment; the current MasterManager id is
        // sent as user_id.
        String url = ServerConfig.getBaseUrl() + "/trace/music_comment_moment_action";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("user_id", MasterManager.getMasterId());
        request.putParam("comment_id", momentId);
        request.putParam("music_id", musicId);
        request.putParam("action_type", actionId);
        // comment_a_info is attached only for actionId 1; other action types send just the four
        // scalar fields.
        if (actionId == 1) {
            try {
                // Each user becomes one {"user_id", "user_name"} object in list order, so two
                // users give a two-element array.
                JSONArray jsonArray = new JSONArray();
                for (MomentUser user : userArrays) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", user.getUserId());
                    jsonObject.put("user_name", user.getUserName());
                    jsonArray.put(jsonObject);
                }
                request.putParam("comment_a_info", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both handlers are empty, so the outcome of this report is discarded.
        request.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 上报听友圈-(音乐)评论分享(分享听友圈)行为
     *
     * @param musicId       歌曲id
     * @param itemRootId    评论id
     * @param shareId       根评论id
     * @param userId        原评论对应userId
     * @param itemParentId  上一级评论id
     */
    public static void logAlnoMexShareMoment(int musicId, int itemRootId, int shareId, int userId, int itemParentId) {
        // The arguments map to keys out of their names' order: itemRootId goes to comment_id,
        // shareId to root_comment_id, userId to uplink_user_id and itemParentId to
        // uplink_comment_id. user_id is always the current MasterManager id.
        String url = ServerConfig.getBaseUrl() + "/trace/music_comment_share_moment";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("user_id", MasterManager.getMasterId());
        request.putParam("music_id", musicId);
        request.putParam("comment_id", itemRootId);
        request.putParam("root_comment_id", shareId);
        request.putParam("uplink_user_id", userId);
        request.putParam("uplink_comment_id", itemParentId);
        // Fire and forget: the reply and the failure's localized message are only logged.
        request.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("logAlnoMexShareMomentAction success: " + response.toString());
            }

            @Override
            public void onFailure(Exception e) {
                Log2.info("logAlnoMexShareMomentAction failure: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * 商城商品点击上报
     *
     * @param goodsId   商品id
     * @param goodsType 商品类型
     */
    public static void logMarketClick(int goodsId, int goodsType, final CompletionCallback<Integer> callback) {
        // Same code-0 result handling as logBannerClick; goods_id and goods_type are the only
        // parameters.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/market_click";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("goods_id", goodsId);
        request.putParam("goods_type", goodsType);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取当前搜索渠道统计
     *
     * @param searchType   搜索类型 1.好友, 2.见面局
     * @param searchKeyWord 搜索关键字
     */

    public static void logSearch(int searchType, String searchKeyWord, final CompletionCallback<Integer> callback) {
        // Uses the same code-0 result handling; phone_type from Build.MODEL is sent alongside the
        // two search fields.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/search";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("search_type", searchType);
        request.putParam("phone_type", android.os.Build.MODEL);
        request.putParam("search_key_word", searchKeyWord);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取点击渠道
     *
     * @param tagId 点击类型{1 发现，2 消息，3 我的，4 充值玉币，5 赠送礼物，6 开通会员，7 盲聊，8.视频见面, 9.语音见面, 10.见面局, 11:朋友}
     */
    public static void logClick(int tagId, final CompletionCallback<Integer> callback) {
        // Besides tag_id, sends the device model and UuidManager.getUuid2() as device_token, with
        // the same code-0 result handling.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/click";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("tag_id", tagId);
        request.putParam("phone_type", android.os.Build.MODEL);
        request.putParam("device_token", UuidManager.getUuid2());
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取邀请分享渠道统计
     *
     * @param shareType  分享channel 1.微信聊天 2.朋友圈 3.分享生成海报
     * @param inviteCode 邀请码
     */
    public static void logInviteShare(int shareType, String inviteCode, final CompletionCallback<Integer> callback) {
        // shareType is sent under the key share_channel; the result handling matches
        // logBannerClick.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/invite_share";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("share_channel", shareType);
        request.putParam("invite_code", inviteCode);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 上报用户登录IP
     *
     * @param userId   用户Id
     * @param serverIp 服务器IP
     */
    public static void logUserIp(int userId, String serverIp, final CompletionCallback<Integer> callback) {
        // user_id here is the argument, unlike logBannerClick and logInviteMike, which send
        // MasterManager's id.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/user_ip";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("user_id", userId);
        request.putParam("server_ip", serverIp);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 每日签到分享统计接口
     *
     * @param shareChannel 分享channel 1.微信聊天 2.朋友圈 3.分享生成海报
     */
    public static void logSignShare(int shareChannel, final CompletionCallback<Integer> callback) {
        // share_channel is the only parameter; the result handling matches the other
        // callback-taking reports.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/sign_share";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("share_channel", shareChannel);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 临时上报
     *
     * @param tagId  标签id
     * @param peerId 对方id, 大于0时才上报
     */
    public static void logTemporaryAction(int tagId, int peerId, final CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/temp";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("tag_id", tagId);
        // peer_id is added only when strictly positive: peerId 5 sends it, while 0 or -3 leave the
        // key out entirely.
        if (peerId > 0) {
            request.putParam("peer_id", peerId);
        }
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 话题邀请按钮点击人数接口
     *
     * @param fromUserId 话题id
     * @param toUserId   受邀人userId
     */
    public static void logTopicInviteClick(int fromUserId, ArrayList<Integer> toUserId) {
        // Returns with no request for a fromUserId of 0, or a null or empty list, so callers need
        // not pre-check.
        if (fromUserId == 0 || toUserId == null || toUserId.size() == 0) {
            return;
        }
        try {
            // The list is copied into an Integer array for peer_ids; how the array is encoded on
            // the wire is up to HttpBuilder.putParam.
            Integer[] s = toUserId.toArray(new Integer[toUserId.size()]);

            String url = ServerConfig.getBaseUrl() + "/trace/topic_invite_click";
            HttpBuilder request = new HttpBuilder(url);
            // fromUserId is sent as theme_id.
            request.putParam("theme_id", fromUserId);
            request.putParam("peer_ids", s);
            request.getAsync(new JsonCallback() {
                @Override
                public void onResponse(JSONObject response, Headers headers) {
                }

                @Override
                public void onFailure(Exception e) {
                    // Only the failure is logged; a reply is ignored.
                    Log2.error("logTraceTopic onFailure", e.toString());
                }
            });
        } catch (Exception e) {
            // Any exception while copying the list or starting the request is caught and logged
            // here, so it never reaches the caller.
            Log2.error("logTraceTopic Exception", e.toString());
        }
    }

    /**
     * 获取当前自动生成昵称使用渠道统计
     *
     * @param useName    使用的昵称
     * @param gender     性别 1:男，2:女, 0:未知
     * @param cancelUse  1:取消, 2:使用
     */

    public static void logUseSysName(String useName, int gender, int cancelUse, final CompletionCallback<Integer> callback) {
        // useName, gender and cancelUse are sent as use_name, gender and type, with the same
        // code-0 result handling.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/trace/use_sys_name";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("use_name", useName);
        request.putParam("gender", gender);
        request.putParam("type", cancelUse);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 会话场景切换上报
     *
     * @param peerId   对话者ID
     * @param sceneId  场景Id
     * @param opType   操作类型, 1：进入   2：离开
     */
    public static void logUserChatSceneSwitch(int peerId, int sceneId, int opType, final CompletionCallback<Integer> callback) {
        // Built with the no-argument constructor, as in logChatroomFriendMessage, so the starting
        // success state is HttpResult's default.
        final HttpResult<Integer> result = new HttpResult<>();
        String url = ServerConfig.getBaseUrl() + "/trace/user_chat_scene_switch";
        HttpBuilder request = new HttpBuilder(url);
        // The three arguments go out under their own names; the result handling matches
        // logChatroomFriendMessage.
        request.putParam("peer_id", peerId);
        request.putParam("scene_id", sceneId);
        request.putParam("op_type", opType);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 统计首页各个页面的浏览次数
     *
     * @param tabInfo 各个页面(thread_type 1~6)对应的浏览次数
     */
    public static void logThreadBrowseCount(Map<Integer, Integer> tabInfo) {
        // An empty map returns without posting. A non-empty map whose keys all fall outside 1 to 6
        // still posts, with an empty browse_data array.
        if (tabInfo.isEmpty()) {
            return;
        }
        String url = ServerConfig.getBaseUrl() + "/trace/thread_browse_cnt";
        // This report posts a JSON body built on the common parameters instead of query params
        // through HttpBuilder, which is why JSON_MEDIA_TYPE is needed.
        JSONObject params = CommonWebApi.getCommonParams();
        RequestBody requestBody = null;
        try {
            // c_type is fixed at 0 and is added on top of whatever getCommonParams returned.
            params.put("c_type", 0);
            JSONArray jsonArray = new JSONArray();
            // Keys 1 to 6 are read in fixed order, and each present key adds one {"thread_type",
            // "count"} object. For example, {1:5, 3:2} gives
            // [{thread_type:1,count:5},{thread_type:3,count:2}], and any other key is ignored.
            Integer recommendCount = tabInfo.get(1);
            if (recommendCount != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("thread_type", 1);
                jsonObject.put("count", recommendCount);
                jsonArray.put(jsonObject);
            }

            Integer latestCount = tabInfo.get(2);
            if (latestCount != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("thread_type", 2);
                jsonObject.put("count", latestCount);
                jsonArray.put(jsonObject);
            }

            Integer localCount = tabInfo.get(3);
            if (localCount != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("thread_type", 3);
                jsonObject.put("count", localCount);
                jsonArray.put(jsonObject);
            }

            Integer groupCount = tabInfo.get(4);
            if (groupCount != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("thread_type", 4);
                jsonObject.put("count", groupCount);
                jsonArray.put(jsonObject);
            }

            Integer attentionCount = tabInfo.get(5);
            if (attentionCount != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("thread_type", 5);
                jsonObject.put("count", attentionCount);
                jsonArray.put(jsonObject);
            }

            Integer myCount = tabInfo.get(6);
            if (myCount != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("thread_type", 6);
                jsonObject.put("count", myCount);
                jsonArray.put(jsonObject);
            }

            // browse_data must be attached before serializing, because the body below is built
            // from params.toString().
            params.put("browse_data", jsonArray);
            Log2.info("browseCnt reqJson: " + params.toString());
            // The whole params object, with the common fields, c_type and browse_data, becomes the
            // request body.
            requestBody = RequestBody.create(JSON_MEDIA_TYPE, params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There is no callback; the outcome of the post only goes to Log2.info.
        Http.postAsync(url, requestBody, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.info("browseCnt failure");
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("browseCnt success" + response.toString());
            }
        });
    }
}
