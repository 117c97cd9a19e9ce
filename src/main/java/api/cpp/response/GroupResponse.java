/*
 * Turns group-chat JSON payloads into model objects and forwards each one to a single shared
 * RoomEventListener. Every public static handler takes a caller-supplied group id and a JSON
 * string. It parses the string with org.json or Gson and then calls one listener method. A parse
 * failure before that call is printed and swallowed, so the listener hears nothing for that
 * payload. Incoming messages go through jsonToMessage, which builds a GroupMessage and attaches
 * media-specific data according to _mediaType. Live notifications in onNotifyGroupSms and pages of
 * history in onGetHistoryGroupSms both reuse that parser.
 */
package api.cpp.response;

import app.family.notify.FamilyNotifier;
import app.group.GroupMessage;
import app.group2.GroupEventHandler;
import app.group2.GroupManager;
import app.group2.RoomEventListener;
import app.family.notify.GroupChangeMasterInfo;
import app.family.notify.GroupCreateResult;
import app.family.notify.GroupDismissInfo;
import app.family.notify.GroupExitInfo;
import app.family.notify.GroupInviteResult;
import app.family.notify.GroupMembers;
import app.family.notify.GroupModel;
import app.family.notify.GroupType;
import app.family.notify.KickOutGroupMembers;
import app.family.notify.Member;
import app.family.notify.MyGroups;
import app.message.data.AltData;
import app.message.data.BubbleData;
import app.message.data.Message2;
import app.message.data.EmojiData;
import app.message.data.LongTextAttachmentData;
import app.message.data.PictureAttachmentData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.RevokeData;
import app.message.data.RoomUriData;
import app.message.data.ShareLinkData;
import app.message.data.ShareMomentData;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message.data.VideoAttachmentMessage;
import app.size.JsonUtils;
import chat.manager.GroupChatManager;
import app.common.FilePaths;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no per-call state. Both fields are created when the class loads,
 * and every handler reuses them, so all callbacks from every handler reach the same listener
 * object.
 */
public class GroupResponse {

    /**
     * The single GroupEventHandler that receives every callback in this class. Because it is
     * static final, it cannot be swapped at runtime.
     */
    private static final RoomEventListener sGroupResponse = new GroupEventHandler();
    /**
     * One Gson instance is reused by every handler that maps a whole payload onto a model class,
     * instead of building one per call.
     */
    private static final Gson sGson = new Gson();

    /**
     * Parses the message first. Only when _mediaType is 100 or 200 does it read _exInfo again and
     * dispatch a membership event chosen by _notifyType. After that, the message is always handed
     * to GroupChatManager and, unless filtered by msgType, to the listener as a chat message.
     */
    public static void onNotifyGroupSms(int groupId, String task) {
        try {
            JSONObject jsonContent = new JSONObject(task);
            int gId = jsonContent.optInt("_groupID");
            int mediaType = jsonContent.optInt("_mediaType");
            // The message is built before the switch because cases 1 and 6 read its owner id. If
            // _exInfo is absent or is not JSON object text, jsonToMessage throws, and the whole
            // notification is dropped in the catch below.
            GroupMessage message = jsonToMessage(jsonContent, gId);
            switch (mediaType) {
                case 100:
                case 200: {
                    String exInfo = jsonContent.optString("_exInfo");
                    // The same _exInfo text was already parsed inside jsonToMessage. This second
                    // parse only serves the notification dispatch.
                    JSONObject json = new JSONObject(exInfo);
                    // A default of -1 matches no case, so a missing _notifyType skips event
                    // dispatch and only the generic delivery below runs.
                    int type = json.optInt("_notifyType", -1);
                    // Declared outside the inner switch because cases 4 and 6 both assign it.
                    String masterName;
                    switch (type) {
                        case 1: {      //创建家庭
                            String inviteName = json.optString("_inviteName");
                            List<Member> memberList = new ArrayList<>();
                            // optJSONArray returns null when _memberList is missing or not an
                            // array, which leaves memberList empty. Entries that are not objects
                            // are skipped. A missing member_id becomes 0 and a missing member_name
                            // becomes an empty string.
                            JSONArray jsonArray = json.optJSONArray("_memberList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonMember = jsonArray.optJSONObject(i);
                                    if (jsonMember != null) {
                                        memberList.add(new Member(jsonMember.optInt("member_id"), jsonMember.optString("member_name")));
                                    }
                                }
                            }
                            // The owner id comes from the GroupMessage built above, not from
                            // _exInfo.
                            GroupCreateResult groupCreateResult = new GroupCreateResult(gId, message.getOwnerId(), inviteName, memberList);
                            sGroupResponse.onNotifyGroupCreated(groupCreateResult);
                            break;
                        }
                        case 2: {      //邀请加入家庭
                            int inviteId = json.optInt("_inviteId");
                            String inviteName = json.optString("_inviteName");
                            List<Member> memberList = new ArrayList<>();
                            JSONArray jsonArray = json.optJSONArray("_memberList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonMember = jsonArray.optJSONObject(i);
                                    if (jsonMember != null) {
                                        memberList.add(new Member(jsonMember.optInt("member_id"), jsonMember.optString("member_name")));
                                    }
                                }
                            }
                            // The inviter id and name come from _exInfo. The member list is parsed
                            // exactly as in case 1.
                            GroupInviteResult groupCreateResult = new GroupInviteResult(gId, inviteId, inviteName, memberList);
                            sGroupResponse.onNotifyMembersInvited(groupCreateResult);
                            break;
                        }
                        case 3: {      //家长传位
                            int oldMasterId = json.optInt("_oldMasterID");
                            String oldMasterName = json.optString("_oldMasterName");
                            int newMasterId = json.optInt("_newMasterID");
                            String newMasterName = json.optString("_newMasterName");
                            // The constructor takes the new master before the old one, which is
                            // the reverse of the order the fields are read above.
                            GroupChangeMasterInfo changeMasterInfo = new GroupChangeMasterInfo(gId, newMasterId, newMasterName, oldMasterId,
                                    oldMasterName);
                            sGroupResponse.onNotifyMasterChanged(changeMasterInfo);
                            break;
                        }
                        case 4: {      //踢出家庭成员
                            masterName = json.optString("_masterName");
                            List<Member> memberList = new ArrayList<>();
                            JSONArray jsonArray = json.optJSONArray("_memberList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonMember = jsonArray.optJSONObject(i);
                                    if (jsonMember != null) {
                                        memberList.add(new Member(jsonMember.optInt("member_id"), jsonMember.optString("member_name")));
                                    }
                                }
                            }
                            // Built by hand from _exInfo and sent through onNotifyMembersKicked.
                            // This is separate from the Gson-mapped response handled in
                            // onKickOutGroupMember.
                            KickOutGroupMembers kickOutGroupMembers = new KickOutGroupMembers(gId, masterName, memberList);
                            sGroupResponse.onNotifyMembersKicked(kickOutGroupMembers);
                            break;
                        }
                        case 5: {     //退出家庭
                            int memberId = json.optInt("_memberID");
                            String memberName = json.optString("_memberName");
                            GroupExitInfo groupExitInfo = new GroupExitInfo(gId, memberId, memberName);
                            sGroupResponse.onNotifyMemberExited(groupExitInfo);
                            break;
                        }
                        case 6: {      //解散家庭
                            masterName = json.optString("_masterName");
                            // As in case 1, the owner id is taken from the parsed message.
                            GroupDismissInfo groupDismissInfo = new GroupDismissInfo(gId, message.getOwnerId(), masterName);
                            sGroupResponse.onNotifyGroupDismissed(groupDismissInfo);
                            break;
                        }
                    }
                    // Leaves the outer switch. Every other media type skips notification dispatch
                    // entirely.
                    break;
                }
            }

            // Runs for every message that parsed, notifications included, and always before the
            // listener sees the message.
            GroupChatManager.INSTANCE.handleFamilyMessage(message);
            // A message whose msgType equals 9899999 still reaches GroupChatManager but is not
            // delivered through onReceiveGroupMessage.
            if (message.getMsgType() != 9899999) {
                sGroupResponse.onReceiveGroupMessage(gId, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the common header fields, then attaches media-specific data chosen by _mediaType.
     * Missing numeric fields become 0 and missing strings become empty. It throws JSONException
     * when _exInfo cannot be parsed, and also from the strict getters in the "at" list and in
     * media type 6, so one bad field fails the whole message.
     */
    private static GroupMessage jsonToMessage(JSONObject jsonContent, int gId) throws JSONException {
        int masterId = jsonContent.optInt("_masterID");
        int fromID = jsonContent.optInt("_senderID");
        String fromName = jsonContent.optString("_senderName");
        int mediaType = jsonContent.optInt("_mediaType");
        // _sendDT is read as an int and stored through setLeaveTime.
        int sendTime = jsonContent.optInt("_sendDT");
        long smsID = jsonContent.optLong("_smsID");
        GroupMessage message = new GroupMessage(gId, masterId);
        message.setUserId(fromID);
        message.setUserName(fromName);
        message.setMediaType(mediaType);
        message.setLeaveTime(sendTime);
        message.setSmsId(smsID);
        // Every parsed message starts as ioType 1. onGetHistoryGroupSms resets this to 0 for the
        // current user's own messages.
        message.setIoType(1);
        String content = jsonContent.optString("_content", "");
        String exInfo = jsonContent.optString("_exInfo");
        JSONObject exJson = new JSONObject(exInfo);
        // Switches on the value just stored, which equals the local mediaType. The default branch
        // may rewrite it to 8.
        switch (message.getMediaType()) {
            // A text message can carry up to four items in this order: the text, a room link, a
            // share link and a mention list. A bubble may follow after the switch.
            case 0: {
                TextData textData = new TextData(content);
                message.addData(textData);
                if (exJson.has("ri")) {
                    RoomUriData uriData = new RoomUriData();
                    uriData.setRoomId(exJson.optInt("ri"));
                    uriData.setRoomType(exJson.optInt("rt"));
                    message.addData(uriData);
                }
                // The presence of "slc" alone decides whether a share link is added. Its title and
                // url may still be empty.
                if (exJson.has("slc")) {
                    ShareLinkData shareData = new ShareLinkData();
                    shareData.setTitle(exJson.optString("slt"));
                    shareData.setContent(exJson.optString("slc"));
                    shareData.setUrl(exJson.optString("slu"));
                    message.addData(shareData);
                }
                if (exJson.has("at")) {
                    AltData altData = new AltData();
                    // getJSONArray, getJSONObject, getInt and getString throw on a missing or
                    // mistyped value. In onNotifyGroupSms that drops the whole notification, while
                    // in history only this record is skipped.
                    JSONArray jsonArray = exJson.getJSONArray("at");
                    for (int i = 0, len = jsonArray.length(); i < len; ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AltData.AltEntry entry = new AltData.AltEntry(jsonObject.getInt("id"), jsonObject.getString("name"));
                        // Every mention entry parsed here gets altType 1.
                        entry.altType = 1;
                        altData.addEntry(entry);
                    }
                    message.addData(altData);
                }
                break;
            }
            // Only a share link is attached. Without "slc" the message has no data items except a
            // possible bubble.
            case 25: {
                if (exJson.has("slc")) {
                    ShareLinkData shareData = new ShareLinkData();
                    shareData.setTitle(exJson.optString("slt"));
                    shareData.setContent(exJson.optString("slc"));
                    shareData.setUrl(exJson.optString("slu"));
                    message.addData(shareData);
                }
                break;
            }
            case 2: {
                // Same fields as media type 27, which passes 8 to the constructor instead of 2.
                PictureAttachmentData data = new PictureAttachmentData(2);
                data.setFileName(exJson.optString("f"));
                data.setWpPath(exJson.optString("p"));
                data.setDisplayStyle(exJson.optInt("ar"));
                message.addData(data);
                break;
            }
            case 100:
            case 200: {
                // For the two notification media types, data building is handed to FamilyNotifier
                // along with the parsed _exInfo.
                FamilyNotifier.handleGroupNotify(message, exJson);
                break;
            }
            // Two media types share this parsing. Unlike the attachment cases, "p" and "f" are
            // read here as ints.
            case 4:
            case 35: {
                EmojiData emojiData = new EmojiData();
                emojiData.setId2(exJson.optInt("p"));
                emojiData.setName(exJson.optInt("f"));
                emojiData.setType3(exJson.optInt("st"));
                message.addData(emojiData);
                break;
            }
            case 3: { // long message
                LongTextAttachmentData data = new LongTextAttachmentData();
                data.setFileName(exJson.optString("f"));
                data.setWpPath(exJson.optString("p"));
                // The long text comes from _content, stored next to the file name and path.
                data.setLongText(content);
                message.addData(data);
                break;
            }
            case 31: {
                ReplyVoiceMessage data = new ReplyVoiceMessage();
                data.setFileName(exJson.optString("f"));
                data.setWpPath(exJson.optString("p"));
                data.setDisplayType(exJson.optInt("t"));
                // The local voice path is derived from the file name set two lines above, so those
                // two lines must stay in this order.
                data.setLpPath(FilePaths.getGroupVoiceFilePath(data.getFileName()));
                message.addData(data);
                break;
            }

            // "fn", "wp" and "v_wp" are read with getString, so a video message missing any of
            // them throws and is not built.
            case 6: {
                VideoAttachmentMessage data4 = new VideoAttachmentMessage();
                data4.setAttachmentType(exJson.optInt("ar"));
                data4.setDisplayType(exJson.optInt("dt"));
                data4.setFileName(exJson.getString("fn"));
                data4.setWpPath(exJson.getString("wp"));
                data4.setFileSize(exJson.optLong("v_fs"));
                data4.setFileName2(exJson.optString("v_fn"));
                data4.setWaterPic(exJson.getString("v_wp"));
                message.addData(data4);
                break;
            }
            case 36: {
                // Created unconditionally but only attached when "ri" is present.
                RoomUriData roomUriData = new RoomUriData();
                if (exJson.has("ri")) {
                    roomUriData.setRoomId(exJson.optInt("ri"));
                    roomUriData.setRoomType(exJson.optInt("rt"));
                    message.addData(roomUriData);
                }

                break;
            }
            case 27: {
                PictureAttachmentData data1 = new PictureAttachmentData(8);
                data1.setFileName(exJson.optString("f"));
                data1.setWpPath(exJson.optString("p"));
                data1.setDisplayStyle(exJson.optInt("ar"));
                message.addData(data1);
                break;
            }

            case 16: {
                ShareMomentData data = new ShareMomentData();
                data.setUserId(exJson.optInt("uid"));
                data.setTopicId(exJson.optString("tid"));
                data.setMomentId(exJson.optString("i"));
                data.setType2(exJson.optInt("t"));
                // The moment's text is taken from _content, not from _exInfo.
                data.setContent(content);
                message.addData(data);
                break;
            }

            case 8: {
                TipsData tipsData = new TipsData();
                tipsData.setContent(content);
                // Ordinary tips messages get tip type 0. Unknown media types get 7 in the default
                // branch.
                tipsData.setTipType(0);
                message.addData(tipsData);
                break;
            }

            case 17:
            case 38: {// 撤销和删除消息
                RevokeData revokeData = new RevokeData();
                revokeData.setLastDeleteTime(exJson.optInt("ldt"));
                // The session id is read through JsonUtils.getLong rather than optLong.
                revokeData.setSessionId(JsonUtils.getLong(exJson, "sid"));
                message.addData(revokeData);
                // Each revoke or delete message carries two items: the RevokeData and a TipsData
                // built with 10.
                message.addData(new TipsData(10));
                break;
            }
            default: { // 显示tips
                TipsData tipsData = new TipsData();
                // For example, _mediaType 99 ends up as tip type 7 with media type 8, and also
                // msgType 2000 when GroupManager reports the group as FAMILY.
                tipsData.setTipType(7);
                message.addData(tipsData);
                message.setMediaType(8);
                // The group type is looked up at parse time, so the result depends on what
                // GroupManager already knows about this group.
                if (GroupManager.INSTANCE.getGroupType(message.getGroupId()) == GroupType.FAMILY.getValue()) {
                    message.setMsgType(2000);
                }
                break;
            }
        }
        // The bubble is checked after the type-specific data for every media type, including the
        // default branch, so it is always the last item added.
        if (exJson.has("s_msg_bb")) {
            BubbleData bubble = new BubbleData(exJson.optInt("s_msg_bb"));
            message.addData(bubble);
        }
        return message;
    }

    /**
     * Handles the acknowledgement of a sent message. Both the caller's groupId and the _groupID
     * from the payload are forwarded, and missing fields become 0.
     */
    public static void onSendGroupSms(int groupId, String task) {
        try {
            JSONObject jsonContent = new JSONObject(task);

            int gId = jsonContent.optInt("_groupID");
            // _seqID is passed to the listener in the leaveTime position.
            int leaveTime = jsonContent.optInt("_seqID");
            long smsId = jsonContent.optLong("_smsID");
            int sendDT = jsonContent.optInt("_sendDT");
            int mediaType = jsonContent.optInt("_mediaType");
            sGroupResponse.onSendGroupSms(groupId, gId, leaveTime, smsId, mediaType, sendDT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one page of history into a list and passes it on together with the paging ids.
     * isFirst is true only when _isFirst is exactly 1.
     */
    public static void onGetHistoryGroupSms(int groupId, String task) {
        try {
            JSONObject jsonContent = new JSONObject(task);
            int gId = jsonContent.optInt("_groupID");
            long preId = jsonContent.optLong("_listPreID");
            long nextId = jsonContent.optLong("_listNextID");
            JSONArray array = jsonContent.optJSONArray("_list");
            boolean isFirst = jsonContent.optInt("_isFirst") == 1;
            List<GroupMessage> list = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not JSON objects are skipped without logging.
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        // One record that fails to parse is logged and skipped, so the rest of
                        // the page still reaches the listener.
                        GroupMessage msg;
                        try {
                            msg = jsonToMessage(object, gId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            continue;
                        }
                        // Records sent by the current user are flipped to outgoing. For example,
                        // with master id 42 a record whose _senderID is 42 gets ioType 0 and state
                        // 2, and all other records keep ioType 1.
                        if (msg.getUserId() == MasterManager.getMasterId()) {
                            msg.setIoType(0);
                            msg.setState(2);
                        }
                        list.add(msg);
                    }
                }
            }
            // Called even when _list is missing or every record was skipped, in which case the
            // list is empty.
            sGroupResponse.onGetHistoryGroupSms(groupId, gId, preId, nextId, isFirst, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Gson handlers below catch Exception, so malformed JSON and any exception thrown by the
     * listener are both printed and swallowed. The mapped object is passed as is.
     */
    public static void onGetGroupMemberList(int groupId, String task) {
        try {
            GroupMembers toEvent = sGson.fromJson(task, GroupMembers.class);
            sGroupResponse.onGetGroupMemberList(groupId, toEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onModifyGroupIndisturb(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            // Only the group id and the do-not-disturb value are forwarded, not the whole model.
            sGroupResponse.onModifyGroupIndisturb(groupId, model.getGroupId(), model.getIndisturb());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onKickOutGroupMember(int groupId, String task) {
        try {
            // Here Gson fills KickOutGroupMembers from the response, unlike notification case 4,
            // which builds it by hand from _exInfo.
            KickOutGroupMembers members = sGson.fromJson(task, KickOutGroupMembers.class);
            sGroupResponse.onKickOutGroupMember(groupId, members);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onGetMyGroupList(int groupId, String task) {
        try {
            MyGroups up = sGson.fromJson(task, MyGroups.class);
            sGroupResponse.onGetMyGroupList(groupId, up);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onModifyGroupSendMessageState(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            // Same pattern as onModifyGroupIndisturb, forwarding only the send-message state.
            sGroupResponse.onModifyGroupSendMessageState(groupId, model.getGroupId(), model.getSendMessageState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onModifyGroupInviteState(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            // Forwards only the invite state, next to the group ids.
            sGroupResponse.onModifyGroupInviteState(groupId, model.getGroupId(), model.getInviteState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onGetGroupInfo(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            // The full GroupModel is forwarded, unlike the modify handlers.
            sGroupResponse.onGetGroupInfo(groupId, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onInviteJoinGroup(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            // Only the group id is taken from the response.
            sGroupResponse.onInviteJoinGroup(groupId, model.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCreateGroup(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            sGroupResponse.onCreateGroup(groupId, model.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onExitGroup(int groupId, String task) {
        try {
            // GroupExitInfo, also used by the notification path, is mapped here by Gson, and only
            // its group id is forwarded.
            GroupExitInfo model = sGson.fromJson(task, GroupExitInfo.class);
            sGroupResponse.onExitGroup(groupId, model.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onModifyGroupName(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            // Forwards the new name alongside the payload's group id.
            sGroupResponse.onModifyGroupName(groupId, model.getGroupId(), model.getGroupName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyGroupInfoChg(int groupId, String task) {
        try {
            GroupModel model = sGson.fromJson(task, GroupModel.class);
            // Only the model is passed. The caller's groupId is not forwarded, unlike in the other
            // handlers.
            sGroupResponse.onGroupInfoChanged(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDismissGroup(int groupId, String task) {
        try {
            GroupDismissInfo dismissInfo = sGson.fromJson(task, GroupDismissInfo.class);
            // Only the dismissed group's id reaches the listener.
            sGroupResponse.onDismissGroup(groupId, dismissInfo.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onChgGroupMaster(int groupId, String task) {
        try {
            GroupChangeMasterInfo changeMasterInfo = sGson.fromJson(task, GroupChangeMasterInfo.class);
            int gId = changeMasterInfo.getGroupId();
            // Only the new master id is forwarded, and any old-master fields in the payload are
            // ignored.
            int masterId = changeMasterInfo.getNewMasterId();
            sGroupResponse.onChangeGroupMaster(groupId, gId, masterId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the group_id of each object entry in _groupList. A missing group_id adds 0,
     * non-object entries are skipped, and a missing array still delivers an empty list.
     */
    public static void onCheckGroupLatestSms(int groupId, String task) {
        try {
            JSONObject jsonContent = new JSONObject(task);
            JSONArray array = jsonContent.optJSONArray("_groupList");
            List<Integer> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        list.add(json.optInt("group_id"));
                    }
                }
            }
            sGroupResponse.onCheckGroupLatestSms(groupId, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
