/*
 * Sends group-chat commands to PpcpBridge, each as a command name plus its arguments. Most methods
 * fill a HashMap with underscore-prefixed keys and call requestWithParams. The last four instead
 * serialize a request object with the shared Gson instance and pass the resulting JSON string to
 * request. sendGroupSms copies a GroupMessage's header fields into params and gathers per-part
 * attachment details into a JSONObject sent as the _exInfo string. It also makes sure _content is
 * present. No method returns a value, and each call stands alone.
 */
package request;

import app.group.GroupMessage;
import app.group3.ChangeGroupOwnerRequest;
import app.group3.GroupCreateRequest;
import app.group3.GroupInviteRequest;
import app.group3.GroupKickMemberRequest;
import app.message.data.AltData;
import app.message.data.EmojiData;
import app.message.data.LongTextAttachmentData;
import app.message.data.PictureAttachmentData;
import app.message.data.RevokeData;
import app.message.data.RoomUriData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.ShareLinkData;
import app.message.data.ShareMomentData;
import app.message.data.TextData;
import app.message.data.VideoAttachmentMessage;
import app.obdefen.PpcpBridge;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequest {
    /**
     * A single Gson instance, created when the class loads and shared by the four
     * object-serializing methods.
     */
    private static Gson gson = new Gson();
    //查询群最近消息
    public static void checkGroupLatestSms(JSONArray list) {
        // The JSONArray is placed in the map as an object, not turned into a string here.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupList",list);
        PpcpBridge.requestWithParams("checkGroupLatestSms",params);
    }

    //群解散
    public static void dismissGroup(int groupID,String userName) {
        // The caller supplies the user name; it is not read from MasterManager as in the
        // chat-scene senders.
        Map<String,Object> params = new HashMap<>();
        params.put("_userName",userName);
        params.put("_groupID",groupID);
        PpcpBridge.requestWithParams("dismissGroup",params);
    }
    //退出群
    public static void exitGroup(int groupID,String userName) {
        // Same two keys as dismissGroup, under the exitGroup command.
        Map<String,Object> params = new HashMap<>();
        params.put("_userName",userName);
        params.put("_groupID",groupID);
        PpcpBridge.requestWithParams("exitGroup",params);
    }
    //获取群信息
    public static void getGroupInfo(int groupID) {
        // The group id is the only parameter.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupID",groupID);
        PpcpBridge.requestWithParams("getGroupInfo",params);
    }

    //获取群成员列表
    public static void getGroupMemberList(int groupID) {
        // Same single-key shape as getGroupInfo.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupID",groupID);
        PpcpBridge.requestWithParams("getGroupMemberList",params);
    }
    //获取历史群消息
    public static void getHistoryGroupSms(int groupID, long beginSmsId, long endSmsId, boolean isFrist) {
        // Both bounds are sent as longs, and the boolean becomes 1 or 0 under _isFirst; for
        // example, true sends 1.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupID",groupID);
        params.put("_beginSmsID",beginSmsId);//typeof = long
        params.put("_endSmsID",endSmsId); //typeof = long
        params.put("_isFirst", isFrist ? 1 : 0);
        PpcpBridge.requestWithParams("getHistoryGroupSms",params);
    }

    //获取我的群列表
    public static void getMyGroupList(int lastGroupID) {
        // Only lastGroupID is sent, and this method returns no list.
        Map<String,Object> params = new HashMap<>();
        params.put("_lastGroupID",lastGroupID);
        PpcpBridge.requestWithParams("getMyGroupList",params);
    }
    //修改群免打扰
    public static void modifyGroupIndisturb(int groupId, int indisturb) {
        // The indisturb value is passed through as an int without range checks.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupID",groupId);
        params.put("_indisturb",indisturb);
        PpcpBridge.requestWithParams("modifyGroupIndisturb",params);
    }
    //修改群被邀请状态
    public static void modifyGroupInviteState(int groupId, int inviteState) {
        // The invite state is passed through unchanged, next to the group id.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupID",groupId);
        params.put("_inviteState",inviteState);
        PpcpBridge.requestWithParams("modifyGroupInviteState",params);
    }
    //修改群名字
    public static void modifyGroupName(int groupId, String groupName) {
        // The name is sent as given, with no trimming or length check.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupID",groupId);
        params.put("_groupName",groupName);
        PpcpBridge.requestWithParams("modifyGroupName",params);
    }
    //修改群的发消息状态
    public static void modifyGroupSendMessageState(int groupId, int sendMsgState) {
        // The send-message state is passed through unchanged.
        Map<String,Object> params = new HashMap<>();
        params.put("_groupID",groupId);
        params.put("_sendMessageState",sendMsgState);
        PpcpBridge.requestWithParams("modifyGroupSendMessageState",params);
    }



    //发送群聊消息
    public static void sendGroupSms(GroupMessage message) {
        // The group id, seq id, user name, media type and message type are copied first. The
        // data-part blocks then add _content and exInfo keys only for the parts the message holds.
        Map<String, Object> params = new HashMap<>();

        params.put("_groupID", message.getGroupId());
        params.put("_seqID", message.getSeqId());
        params.put("_userName", message.getUserName());
        params.put("_mediaType", message.getMediaType());
        params.put("_msgType", message.getMsgType());

        // Collects attachment fields and is sent as a string after the try, even if a
        // JSONException ends the blocks early.
        JSONObject exInfo = new JSONObject();
        try {
            TextData textData = message.findData(TextData.class);
            if (textData != null) {
                params.put("_content", textData.getText());
            }

            AltData altData = message.findData(AltData.class);
            // Each mention entry becomes an object holding id and name, in the order of
            // getEntries, and the array goes under at. An AltData with no entries still adds an
            // empty array.
            if (altData != null) {
                JSONArray array = new JSONArray();
                for (AltData.AltEntry entry : altData.getEntries()) {
                    JSONObject json = new JSONObject();
                    json.put("id", entry.id);
                    json.put("name", entry.name);
                    array.put(json);
                }
                exInfo.put("at", array);
            }

            LongTextAttachmentData longTextAttachmentData = message.findData(LongTextAttachmentData.class);
            // Long text replaces any _content set from TextData, and shared-moment content later
            // replaces both.
            if (longTextAttachmentData != null) {
                params.put("_content", longTextAttachmentData.getLongText());
                exInfo.put("f", longTextAttachmentData.getFileName());
                exInfo.put("p", longTextAttachmentData.getWpPath());
            }

            ReplyVoiceMessage replyVoiceMessageData = message.findData(ReplyVoiceMessage.class);
            // Sets f, p and t, which the picture, emoji and shared-moment blocks below may
            // overwrite.
            if (replyVoiceMessageData != null) {
                exInfo.put("f", replyVoiceMessageData.getFileName());
                exInfo.put("p", replyVoiceMessageData.getWpPath());
                exInfo.put("t", replyVoiceMessageData.getDisplayType());
            }
            VideoAttachmentMessage videoAttachmentData = message.findData(VideoAttachmentMessage.class);
            // Video uses its own fn, wp and v_ keys but sets ar, which the picture block then
            // overwrites.
            if (videoAttachmentData != null) {
                exInfo.put("ar", videoAttachmentData.getAttachmentType2());
                exInfo.put("dt", videoAttachmentData.getDisplayType());
                exInfo.put("fn", videoAttachmentData.getFileName());
                exInfo.put("wp", videoAttachmentData.getWpPath());
                exInfo.put("v_fs", videoAttachmentData.getFileSize());
                exInfo.put("v_fn", videoAttachmentData.getFileName2());
                exInfo.put("v_wp", videoAttachmentData.getWaterPic());
            }
            PictureAttachmentData pictureData = message.findData(PictureAttachmentData.class);
            // Picture overwrites f and p from long text or reply voice, and ar from the video
            // block.
            if (pictureData != null) {
                exInfo.put("f", pictureData.getFileName());
                exInfo.put("p", pictureData.getWpPath());
                exInfo.put("ar", pictureData.getDisplayStyle());
            }
            EmojiData emojiData = message.findData(EmojiData.class);
            // Emoji overwrites p and f once more, with its id written under both p and s_msg_ej.
            if (emojiData != null) {
                exInfo.put("p",emojiData.getId3());
                exInfo.put("f", emojiData.getName());
                exInfo.put("st", emojiData.getType3());
                exInfo.put("s_msg_ej", emojiData.getId3());
            }
            ShareLinkData shareLinkData = message.findData(ShareLinkData.class);
            if(shareLinkData!=null) {
                exInfo.put("slt", shareLinkData.getTitle());
                exInfo.put("slc", shareLinkData.getContent());
                exInfo.put("slu",shareLinkData.getUrl());
            }
            ShareMomentData shareMomentData = message.findData(ShareMomentData.class);
            // t here overwrites the reply-voice display type when both parts are present.
            if(shareMomentData!=null) {
                exInfo.put("uid",shareMomentData.getUserId());
                exInfo.put("tid",shareMomentData.getTopicId());
                exInfo.put("i",shareMomentData.getMomentId());
                exInfo.put("t",shareMomentData.getType2());
                params.put("_content", shareMomentData.getContent());
            }

            RevokeData revokeData = message.findData(RevokeData.class);
            // Session id and last delete time go under sid and ldt.
            if (revokeData != null) {
                exInfo.put("sid", revokeData.getSessionId());
                exInfo.put("ldt", revokeData.getLastDeleteTime());
            }

            RoomUriData roomUriData = message.findData(RoomUriData.class);
            // Room id and room type go under ri and rt.
            if (roomUriData != null) {
                exInfo.put("ri", roomUriData.getRoomId());
                exInfo.put("rt", roomUriData.getRoomType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only an absent key is filled with an empty string; a key that is already present stays,
        // even with a null value. ChatsceneRequest.sendMsg differs here, because it also replaces
        // null or empty content.
        if(!params.containsKey("_content")){
            params.put("_content", "");
        }
        // Set after the catch, so a partly built exInfo is still sent when an exception stops the
        // blocks above.
        params.put("_exInfo",exInfo.toString());
        PpcpBridge.requestWithParams("sendGroupSms", params);
    }

    // 转让群主
    public static void chgGroupMaster(ChangeGroupOwnerRequest request) {
        // The whole request object is serialized with Gson and passed as a JSON string rather than
        // as a map.
        PpcpBridge.request("chgGroupMaster", gson.toJson(request));
    }

    // 创建群
    public static void createGroup(GroupCreateRequest request) {
        // Same Gson path as chgGroupMaster, for group creation.
        PpcpBridge.request("createGroup", gson.toJson(request));
    }

    public static void inviteJoinGroup(GroupInviteRequest request) {
        // Same Gson path, for the invite request object.
        PpcpBridge.request("inviteJoinGroup", gson.toJson(request));
    }

    public static void kickOutGroupMember(GroupKickMemberRequest request){
        // Same Gson path, for the kick request object.
        PpcpBridge.request("kickOutGroupMember", gson.toJson(request));
    }

}
