/*
 * Implements the ChatEventListener callbacks by turning server results about invites, tutor and
 * rookie tasks, chat scenes, feedback and incoming messages into toasts, MessageProxy codes, or
 * locally built Message2 objects handed to C2CMessageManager.dispatchMessage. Several handlers
 * follow the same path: they take a fresh local smsId and seqId from MessageFactory, and when
 * ChatCacheManager already holds a chat for the user they set state 6 for media types 1 and 31 and
 * state 4 otherwise. Some then pass the message through
 * SystemMessageManager.handlePrivilegeMessage, and they usually end by posting code 40070001 with
 * the user id. The class keeps no fields of its own; shared state lives in the static managers it
 * calls and in the OfficialChatUI.officialSendNum counter that onSendFeedback increments.
 */
package app.message2;

import android.content.ContentValues;

import app.chatscene.ChatSceneFile;
import app.chatscene.ChatSceneInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.common.FilePaths;
import app.common.UserCardManager;

import app.context.AppContext;

import app.database.MainDatabase;

import im.core.message.C2CMessageManager;

import java.util.List;

import message.OfficialChatUI;

import app.message.data.ActionData;
import app.message.data.AnswerData;
import app.message.data.AttachmentData;
import app.message.data.MatchFeedbackData;
import app.message.data.Message2;
import app.message.data.RankedItem;
import app.message.data.RecommendRoomInfo;
import app.message.data.RoomInfo;
import app.message.data.RoomUriData;
import app.message.data.StatInfo;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message.data.TutorMessage;
import app.message.data.VideoAttachmentMessage;

import app.session.MomentManager;

import app.db2.MessageTable;

import app.api.ChatApi;
import app.api.HttpResult;

import app.conversation.ConversationManager;

import app.wealth.popup.ApprenticeGoldModel;

import app.settings.SettingsStore;

import app.task.TaskPopManager;

import app.toast.ToastUtil;

/**
 * Has no instance state: each callback reads only its arguments and static managers, so calls do
 * not depend on one another through this object.
 */
public class MessageEventHandler implements ChatEventListener {

    @Override
    public void onAddAccompanyInvite(int result, int rookieId) {
        // Three outcomes: result 1020050 and result 0 each get their own toast, and any other code
        // gets the third toast. rookieId is not read.
        if (result == 1020050) {
            ToastUtil.showToastRes(R.string.invitation_had_yours);
        } else {
            if (result == 0) {
                ToastUtil.showToastRes(R.string.vst_string_invitation_add_invitation_ok);
            } else {
                ToastUtil.showToastRes(R.string.invitation_had_others);
            }
        }
    }

    @Override
    public void onNotifyCardPraise(int result, int praiseId, String praiseName, int praiseTime) {
        if (result == 0) {
            // The RankedItem fields carry this event: count holds praiseId, label the praise name,
            // stars the praise time, and cap is always 0.
            RankedItem rankedItem = new RankedItem();
            rankedItem.setCap(0);
            rankedItem.setCount(praiseId);
            rankedItem.setLabel(praiseName);
            rankedItem.setStars(praiseTime);
            ConversationManager.Companion.getInstance().onNotifyChanged(rankedItem);
        }
    }

    @Override
    public void onNotifyWeekPermanentCoin(int sendTime, int weekPermanentCoin, int totalProgress) {
        // Built as a local message from sender 10000 and dispatched directly, without the
        // handlePrivilegeMessage step that onRecvMsg applies to that sender.
        Message2 originMsg = new Message2();
        originMsg.setSeqId(MessageFactory.nextSeqId());
        originMsg.setSmsId(MessageFactory.nextLocalId());
        originMsg.setUserId(10000);
        originMsg.setIoType(1);
        originMsg.setMsgType(10001);

        originMsg.setLeaveTime(sendTime);
        // leaveTime keeps the server's sendTime while reachTime is the local clock in whole
        // seconds, truncated to int.
        originMsg.setReachTime((int) (System.currentTimeMillis() / 1000));
        originMsg.setMediaType(0);
        // totalProgress is passed as a String, so the resource's placeholder must accept a string
        // argument.
        String content = String.format(AppContext.getAppContext().getString(R.string.vst_string_sys_msg_go_exclusive_tip_an), totalProgress + "");
        originMsg.addData(new TextData(content));

        // The ActionData is added after the TextData, so the message carries the formatted text
        // first and the highlight action second. Target id 11 is passed through as given.
        ActionData actionData = new ActionData();
        actionData.setHighlight(AppContext.getString3(R.string.vst_string_sys_msg_go_exclusive_tip_click_an));
        actionData.setTargetId(11);
        originMsg.addData(actionData);

        C2CMessageManager.Companion.getInstance().dispatchMessage(originMsg);
    }

    @Override
    public void onSayHello(int result) {
        // Forwards result unchanged under code 40070028, whether it reports success or failure.
        MessageProxy.sendMessage(40070028, result);
    }

    @Override
    public void onQueryChatscene(int result, int peerId, int sceneId) {
        // Only result 0 is forwarded; every other result is ignored.
        if (result == 0) {
            MessageProxy.sendMessage(40070301, peerId, sceneId);
        }
    }

    @Override
    public void onSetChatscene(int result, int peerId, int sceneId, int reason) {
        // The reason switch runs only on a zero result. Codes 1040006 and 1040003 get their own
        // toasts, and any other failure is silent.
        if (result == 0) {
            switch (reason) {
                case 0:
                    ChatSceneInfo chatSceneInfo;
                    // A sceneId of 0 selects a newly created default scene. A lookup that finds
                    // nothing sends no broadcast.
                    if (sceneId == 0) {
                        chatSceneInfo = SceneManager.createDefaultScene();
                    } else {
                        chatSceneInfo = SceneManager.findSceneById(sceneId);
                    }
                    if (chatSceneInfo != null) {
                        MessageProxy.sendMessage(40070019, peerId, chatSceneInfo);
                    }
                    break;
                case 1:
                    SceneManager.deleteFriendScene(peerId);
                    break;
                case 2:
                    SceneManager.deleteCpScene(peerId);
                    break;
                case 3:
                    SceneManager.cancelSceneByBlack(peerId, false);
                    break;
                default:
                    break;
            }
        } else if (result == 1040006) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cancel_scene_fail_by_black));
        } else if (result == 1040003) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cancel_scene_fail_by_be_black));
        }
    }

    @Override
    public void onGetRecomRoomList(int result, int type, int userId, int count, List<RecommendRoomInfo> list) {
        // type 1 is accepted and nothing happens; only type 2 is cached, and any other type is
        // ignored.
        if (type == 1) {
        } else if (type == 2) {
            MomentManager.onGetRecommendList(result, userId, count, list);
        }
    }

    @Override
    public void onNotifyTutorTaskEnd(int roomId, RoomInfo roomInfo) {
        // roomInfo must be non-null. Its level, cover URL and status become an ApprenticeGoldModel
        // that TaskPopManager queues as a popup. roomId is not read.
        TaskPopManager.addPop(new ApprenticeGoldModel(roomInfo.getLevel(), roomInfo.getCoverUrl(), roomInfo.getStatus()));
    }

    @Override
    public void onNotifyTutorGiveUp(int result, int rookieId, int sendTime) {
        // Only a zero result builds the tip message; any other result does nothing.
        if (result == 0) {
            Message2 originMsg = new Message2();
            originMsg.setSmsId(MessageFactory.nextLocalId());
            originMsg.setSeqId(MessageFactory.nextSeqId());
            originMsg.setMediaType(8);
            originMsg.setUserId(rookieId);
            originMsg.setLeaveTime(sendTime);
            TipsData tipsData = new TipsData();
            // A tips message (media type 8) with tip type 16. Content and highlight text come from
            // string resources.
            tipsData.setTipType(16);
            tipsData.setContent(AppContext.getAppContext().getString(R.string.vst_invitation_give_up_task_tips));
            tipsData.setHighlightText(AppContext.getAppContext().getString(R.string.vst_string_invitation_give_up_task_high_light_tips));
            // setHighlightCount receives a resolved color int from resources, not a count.
            tipsData.setHighlightCount(AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow));
            originMsg.addData(tipsData);
            // Media type is fixed at 8 here, so a cached chat always yields state 4.
            if (ChatCacheManager.hasChat(originMsg.getUserId())) {
                if (originMsg.getMediaType() == 1 || originMsg.getMediaType() == 31) {
                    originMsg.setState(6);
                } else {
                    originMsg.setState(4);
                }
            }
            // The boolean result of handlePrivilegeMessage is ignored here, unlike in onRecvMsg.
            // The message is dispatched either way, then code 40070001 is posted for the rookie.
            SystemMessageManager.handlePrivilegeMessage(originMsg);
            C2CMessageManager.Companion.getInstance().dispatchMessage(originMsg);
            MessageProxy.sendMessage(40070001, originMsg.getUserId());
        }
    }

    @Override
    public void onNotifyTutorTaskStart(int result, RoomInfo roomInfo) {
        //监听房间状态的变化
        int leaveTime = (int) (System.currentTimeMillis() / 1000);
        final Message2 originMsg = new Message2();
        int seqId = MessageFactory.nextSeqId();
        // The peer user id is read from roomInfo.getCapacity(), and the same value is reused as
        // the tutor message's requestId.
        int userId = roomInfo.getCapacity();

        originMsg.setMsgType(102);
        originMsg.setSmsId(MessageFactory.nextLocalId());
        originMsg.setSeqId(seqId);
        originMsg.setUserId(userId);
        originMsg.setUserName(UserCardManager.getUserName2(userId));
        originMsg.setLeaveTime(leaveTime);
        TutorMessage tutorMessage = new TutorMessage();
        tutorMessage.setSpeed(roomInfo.getSize());
        tutorMessage.setRequestId(roomInfo.getCapacity());
        tutorMessage.setTitle(roomInfo.getName());
        tutorMessage.setFeedbackType(roomInfo.getTitle());
        tutorMessage.setExitInfo(roomInfo.getShareUrl());
        tutorMessage.setContent("");
        tutorMessage.setTaskList(roomInfo.getMembers());
        tutorMessage.setLessonStatus(roomInfo.getStatus());
        // Room size chooses the card layout: sizes 1 to 5 map to media types 1002, 1006, 1007,
        // 1008 and 1009 carrying the TutorMessage, so size 3 gives 1007. Any other size, such as 0
        // or 6, falls to a plain tips message.
        switch (roomInfo.getSize()) {
            case 1:
                originMsg.setMediaType(1002);
                originMsg.addData(tutorMessage);
                break;
            case 2:
                originMsg.setMediaType(1006);
                originMsg.addData(tutorMessage);
                break;
            case 3:
                originMsg.setMediaType(1007);
                originMsg.addData(tutorMessage);
                break;
            case 4:
                originMsg.setMediaType(1008);
                originMsg.addData(tutorMessage);
                break;
            case 5:
                originMsg.setMediaType(1009);
                originMsg.addData(tutorMessage);
                break;


            default:
                // The fallback drops the TutorMessage and shows the cover URL string as tip type
                // 11 text.
                originMsg.setMediaType(8);
                TipsData tipsData = new TipsData();
                tipsData.setContent(roomInfo.getCoverUrl());
                tipsData.setTipType(11);
                originMsg.addData(tipsData);
                break;

        }
        // None of the media types chosen above is 1 or 31, so a cached chat gets state 4. This
        // handler skips handlePrivilegeMessage.
        if (ChatCacheManager.hasChat(originMsg.getUserId())) {
            if (originMsg.getMediaType() == 1 || originMsg.getMediaType() == 31) {
                originMsg.setState(6);
            } else {
                originMsg.setState(4);
            }
        }
        C2CMessageManager.Companion.getInstance().dispatchMessage(originMsg);
        MessageProxy.sendMessage(40070001, originMsg.getUserId());
    }

    @Override
    public void onNotifyTutorStep(int result, RoomInfo roomInfo) {
        final Message2 originMsg = new Message2();
        int seqId = MessageFactory.nextSeqId();
        int userId;
        // Picks the other party. When roomId equals the master id, capacity is the peer; otherwise
        // roomId is. For example, with master 500, roomId 500 and capacity 700, the message goes
        // to user 700.
        if (roomInfo.getRoomId() == MasterManager.getMasterId()) {
            userId = roomInfo.getCapacity();
        } else {
            userId = roomInfo.getRoomId();
        }
        int leaveTime = roomInfo.getCount();
        originMsg.setMsgType(102);
        originMsg.setSmsId(MessageFactory.nextLocalId());
        originMsg.setSeqId(seqId);
        originMsg.setUserId(userId);
        originMsg.setUserName(UserCardManager.getUserName2(userId));
        originMsg.setLeaveTime(leaveTime);
        // The special 1013 tip (author flag 2, tip type 15) needs all three conditions: size 6,
        // type 0, and capacity equal to the master id. Every other combination gets the generic
        // type 11 tip.
        if (roomInfo.getSize() == 6 && roomInfo.getType() == 0 && roomInfo.getCapacity() == MasterManager.getMasterId()) {
            originMsg.setMediaType(1013);
            TipsData tipsData = new TipsData();
            tipsData.setAuthorFlag(2);
            tipsData.setContent(roomInfo.getCoverUrl());
            tipsData.setTipType(15);
            originMsg.addData(tipsData);
        } else {
            originMsg.setMediaType(8);
            TipsData tipsData = new TipsData();
            tipsData.setContent(roomInfo.getCoverUrl());
            tipsData.setTipType(11);
            originMsg.addData(tipsData);
        }
        if (ChatCacheManager.hasChat(originMsg.getUserId())) {
            if (originMsg.getMediaType() == 1 || originMsg.getMediaType() == 31) {
                originMsg.setState(6);
            } else {
                originMsg.setState(4);
            }
        }

        // Only type 0 steps go through privilege handling. Dispatch and the 40070001 post happen
        // for every type.
        if (roomInfo.getType() == 0) {
            SystemMessageManager.handlePrivilegeMessage(originMsg);
        }

        C2CMessageManager.Companion.getInstance().dispatchMessage(originMsg);
        MessageProxy.sendMessage(40070001, originMsg.getUserId());
    }

    @Override
    public void onNotifyRookieTaskStart(int result, RoomInfo roomInfo) {
        final Message2 originMsg = new Message2();
        int seqId = MessageFactory.nextSeqId();
        int userId = roomInfo.getRoomId();
        originMsg.setMsgType(102);
        originMsg.setSmsId(MessageFactory.nextLocalId());
        originMsg.setSeqId(seqId);
        originMsg.setUserId(userId);
        originMsg.setUserName(UserCardManager.getUserName2(userId));
        originMsg.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        originMsg.setMediaType(1012);
        TutorMessage tutorMessage1 = new TutorMessage();
        // The title depends on the current master card: genderType 1 selects one string and any
        // other value selects the other. getMasterCard() must return a non-null card.
        tutorMessage1.setTitle(UserCardManager.getMasterCard().getGenderType() == 1 ? AppContext.getAppContext().getString(R.string.vst_string_apprentice_brother_fate) : AppContext.getAppContext().getString(R.string.vst_string_apprentice_sister_fate));
        tutorMessage1.setTutorUserId(roomInfo.getRoomId());
        tutorMessage1.setContent(roomInfo.getCoverUrl());
        tutorMessage1.setFeedbackType(roomInfo.getTitle());
        originMsg.addData(tutorMessage1);
        if (ChatCacheManager.hasChat(originMsg.getUserId())) {
            if (originMsg.getMediaType() == 1 || originMsg.getMediaType() == 31) {
                originMsg.setState(6);
            } else {
                originMsg.setState(4);
            }
        }
        SystemMessageManager.handlePrivilegeMessage(originMsg);
        C2CMessageManager.Companion.getInstance().dispatchMessage(originMsg);
        MessageProxy.sendMessage(40070001, originMsg.getUserId());
    }

    @Override
    public void onGiveUpRookie(int result, int rookieId) {
        if (result == 0) {
            Message2 originMsg = new Message2();
            originMsg.setSmsId(MessageFactory.nextLocalId());
            originMsg.setSeqId(MessageFactory.nextSeqId());
            originMsg.setMediaType(8);
            originMsg.setUserId(rookieId);
            originMsg.setLeaveTime((int) (System.currentTimeMillis() / 1000));
            TipsData tipsData = new TipsData();
            tipsData.setContent(AppContext.getAppContext().getString(R.string.vst_string_invitation_apprentice_task_fail));
            originMsg.addData(tipsData);
            if (ChatCacheManager.hasChat(originMsg.getUserId())) {
                if (originMsg.getMediaType() == 1 || originMsg.getMediaType() == 31) {
                    originMsg.setState(6);
                } else {
                    originMsg.setState(4);
                }
            }
            SystemMessageManager.handlePrivilegeMessage(originMsg);
            C2CMessageManager.Companion.getInstance().dispatchMessage(originMsg);
            MessageProxy.sendMessage(40070001, originMsg.getUserId());
            MessageProxy.sendMessage(40140048);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_invitation_give_up_rookie_terminator);
        }
    }

    @Override
    public void onRecvMsg(Message2 message2) {
        // A message carrying RoomUriData is posted under 40000042 first, and it still goes through
        // the rest of the processing below.
        RoomUriData roomUriData = message2.findData(RoomUriData.class);
        if (roomUriData != null) {
            MessageProxy.sendMessage(40000042, message2);
        }
        // Each attachment gets a local path by type. Types 1 and 9 use the voice path and type 3
        // the text path; all three start a download. Type 2 gets only a picture path, with no
        // download. Type 6 is handled only for VideoAttachmentMessage instances. Other types are
        // left untouched.
        for (AttachmentData data : message2.findDataList(AttachmentData.class)) {
            switch (data.getAttachmentType()) {
                case 1:
                    data.setLpPath(FilePaths.getChatVoiceFilePath(message2.getUserId(), data.getFileName()));
                    ChatApi.downloadSmsAttachment(message2.getSmsId(), data);
                    break;
                case 2:
                    data.setLpPath(FilePaths.getChatPicFilePath(message2.getUserId(), data.getFileName()));
                    break;
                case 6:
                    if (data instanceof VideoAttachmentMessage) {
                        VideoAttachmentMessage videoAttachmentMessage = (VideoAttachmentMessage) data;
                        // For video, lpPath holds the thumbnail path and lastPic holds the video
                        // file path, both derived from the same file name.
                        videoAttachmentMessage.setLpPath(FilePaths.getChatVideoThumbPath(message2.getUserId(), videoAttachmentMessage.getFileName()));
                        videoAttachmentMessage.setLastPic(FilePaths.getChatVideoFilePath(message2.getUserId(), videoAttachmentMessage.getFileName()));
                    }
                    break;
                case 3:
                    data.setLpPath(FilePaths.getChatTextFilePath(message2.getUserId(), data.getFileName()));
                    ChatApi.downloadSmsAttachment(message2.getSmsId(), data);
                    break;
                case 9:
                    data.setLpPath(FilePaths.getChatVoiceFilePath(message2.getUserId(), data.getFileName()));
                    ChatApi.downloadSmsAttachment(message2.getSmsId(), data);
                    break;
            }
        }
        // Any reach time already on the message is replaced with the local receive time in
        // seconds.
        message2.setReachTime((int) (System.currentTimeMillis() / 1000));
        if (ChatCacheManager.hasChat(message2.getUserId())) {
            if (message2.getMediaType() == 1 || message2.getMediaType() == 31) {
                message2.setState(6);
            } else {
                message2.setState(4);
            }
        }

        //系统助手消息需要单独处理
        switch (message2.getUserId()) {
            case 10000:
                // For sender 10000, dispatch happens only when handlePrivilegeMessage returns
                // false.
                if (!SystemMessageManager.handlePrivilegeMessage(message2)) {
                    C2CMessageManager.Companion.getInstance().dispatchMessage(message2);
                }
                break;
            case 10003:
                // Sender 10003 is never dispatched. The message is removed from
                // PendingMessageHolder, and only code 40070001 is posted.
                PendingMessageHolder.removePendingMessage(message2);
                MessageProxy.sendMessage(40070001, message2.getUserId());
                break;
            default:
                // Ordinary senders are dispatched without the 40070001 post that the other
                // branches send.
                C2CMessageManager.Companion.getInstance().dispatchMessage(message2);
        }
    }

    @Override
    public void onDealAccompanyInvite(int result, int tutorId, int opType) {
        // The hasChat check keeps getOrCreateChat from creating a cache entry, and tutorId 0
        // skips the cache entirely.
        if (tutorId != 0 && ChatCacheManager.hasChat(tutorId)) {
            ChatCacheManager.getOrCreateChat(tutorId).updateMessageState(opType);
        }
        // Only the latest media message is touched, and only if it has TipsData. Its authorFlag
        // takes the opType, and the whole message is re-serialised into the "data" column of the
        // row with the same seqId.
        final Message2 message2 = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).getLatestMediaMessage(tutorId);
        if (message2 != null) {
            TipsData tipsData = message2.findData(TipsData.class);
            if (tipsData != null) {
                tipsData.setAuthorFlag(opType);
                ContentValues contentValues = new ContentValues();
                contentValues.put("data", message2.toJsonString());
                DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).updateBySeqId(message2.getSeqId(), contentValues);
            }
        }
        // Posted for every result, including failures and a tutorId of 0.
        MessageProxy.sendMessage(40070001, tutorId);
        // Failure codes 1020051 and 1020063 get dedicated toasts; any other non-zero code gets the
        // generic failure toast.
        if (result != 0) {
            // 添加徒弟时，如果返回非0
            if (result == 1020051) {
                ToastUtil.showToastRes(R.string.invitation_agree_fail);
            } else if (result == 1020063) {
                ToastUtil.showToastRes(R.string.vst_string_invitation_prentice_max_count);
            } else {
                ToastUtil.showToastRes(R.string.invitation_add_invitation_fail);
            }
        }
    }

    @Override
    public void onSendFeedback(int errorCode, int seqId, int leaveTime, int userId, MatchFeedbackData feedbackData) {
        // feedbackData must be non-null. The pending message is looked up by seqId before anything
        // is dispatched.
        List<MatchFeedbackData.FeedbackItem> list = feedbackData.getList();
        Message2 sendMessage = ChatCacheManager.getMessageBySeqId(seqId);
        // A non-empty feedback list becomes a team message for userId. A null or empty list falls
        // to the counter branch.
        if (list != null && list.size() > 0) {
            Message2 message2 = MessageFactory.createTeamMessage(userId, feedbackData);
            C2CMessageManager.Companion.getInstance().dispatchMessage(message2);
        } else {
            // officialSendNum is static and is not reset here. The first empty feedback dispatches
            // tip msg_3 from sender 10002, the second dispatches msg_4, and the third onward
            // dispatches nothing.
            OfficialChatUI.officialSendNum++;
            if (OfficialChatUI.officialSendNum == 1) {
                Message2 message2 = MessageFactory.createTipMessage(10002, R.string.vst_string_team_auto_comment_msg_3);
                C2CMessageManager.Companion.getInstance().dispatchMessage(message2);
            } else if (OfficialChatUI.officialSendNum == 2) {
                Message2 message2 = MessageFactory.createTipMessage(10002, R.string.vst_string_team_auto_comment_msg_4);
                C2CMessageManager.Companion.getInstance().dispatchMessage(message2);
            }
        }

        // Always reports the send result. If no cached message matches seqId, a newly generated
        // local id fills the smsId slot.
        C2CMessageManager.Companion.getInstance().handleSendResult(errorCode, seqId, sendMessage != null ? sendMessage.getSmsId() : MessageFactory.nextLocalId(), leaveTime, userId);
    }

    @Override
    public void onNotifyChatsceneAction(int result, int sendTime, int module, int peerId, int actionId) {
        // Only result 0 is handled: the broadcast goes out first, then the double-click message.
        if (result == 0) {
            // actionId is boxed explicitly as the third payload value, after peerId and module.
            MessageProxy.sendMessage(40070303, peerId, module, Integer.valueOf(actionId));
            MessageManager.sendDoubleClickMessage(peerId, 1, sendTime, actionId, module);
        }
    }

    @Override
    public void onNotifyChatsceneID(int result, String peerName, int peerId, int sceneId, int reason, String sceneName) {
        if (result == 0) {
            // The five callback values are wrapped in a ChatSceneFile, and its width and height
            // decide the path below.
            final ChatSceneFile chatSceneFile = new ChatSceneFile(peerName, peerId, sceneId, reason, sceneName);
            // Width 0 means a removal. Height 0 cancels with a message, 1 deletes the friend
            // scene, 2 deletes the CP scene, and 3 cancels by black with true. Any other height
            // does nothing.
            if (chatSceneFile.getWidth() == 0) {
                if (chatSceneFile.getHeight() == 0) {
                    SceneManager.cancelSceneWithMessage(peerId, peerName);
                } else if (chatSceneFile.getHeight() == 1) {
                    SceneManager.deleteFriendScene(peerId);
                } else if (chatSceneFile.getHeight() == 2) {
                    SceneManager.deleteCpScene(peerId);
                } else if (chatSceneFile.getHeight() == 3) {
                    SceneManager.cancelSceneByBlack(peerId, true);
                }
            } else {
                // A non-zero width with no cached chat for the peer stores the scene. If the scene
                // is not known locally, the scene list is requested and saving is deferred to
                // onLoadResult.
                if (!ChatCacheManager.hasChat(peerId)) {
                    ChatSceneInfo chatSceneInfo = SceneManager.findSceneById(sceneId);
                    if (chatSceneInfo == null) {
                        // The lambda captures sceneId and peerId so the deferred save targets the
                        // same peer once the list arrives.
                        SceneManager.requestSceneList((data) -> onLoadResult(sceneId, peerId, data), true);
                    } else {
                        SceneManager.saveSceneToStorage(chatSceneInfo, peerId);
                    }
                }
                // The flag and the 40070302 post happen whether or not the chat was cached.
                SceneManager.setSceneFlag(true);
                MessageProxy.sendMessage(40070302, chatSceneFile);
            }
        }
    }

    private static void onLoadResult(int sceneId, int playerId, HttpResult result) {
        // Saves only when the request succeeded and the scene can now be found. A failed request
        // or a still-missing scene leaves storage unchanged.
        if (result.isSuccess() && SceneManager.findSceneById(sceneId) != null) {
            // 场景列表加载后重新查找场景再保存
            SceneManager.saveSceneToStorage(SceneManager.findSceneById(sceneId), playerId);
        }
    }

    @Override
    public void onCallRecordNotify(StatInfo statInfo) {
        // The record is kept only when statInfo.getReplyCount() equals the master id; other
        // records are ignored.
        if (statInfo.getReplyCount() == MasterManager.getMasterId()) {
            MessageManager.addCallRecord(statInfo);
        }
    }

    @Override
    public void onSendMsg(int result, int seqId, long smsId, int leaveTime, int duration) {
        // All five values go to handleSendResult unchanged.
        C2CMessageManager.Companion.getInstance().handleSendResult(result, seqId, smsId, leaveTime, duration);
    }

    @Override
    public void onUpdMaxRecvMsgID(long maxMsgId) {
        // The id is stored as-is as the maximum received message id.
        SettingsStore.setMaxRecvMsgId(maxMsgId);
    }

    @Override
    public void onSendReadNotification(int errorCode, int userId, int senderId, int seqId, long smsId) {

    }

    @Override
    public void onSelectFeedbackQuestion(int errorCode, AnswerData answerData) {
        // The work runs on the database single thread, not on the caller's thread. errorCode is
        // not checked, so every answer produces a message.
        Dispatcher.runOnDBSingleThread(new Runnable() {
            @Override
            public void run() {
                // The answer becomes a custom message from sender 10002. It is dispatched before
                // the list-refresh code 40070031 is posted with that same sender id.
                Message2 originMsg = MessageFactory.createCustomMessage(10002, answerData);
                C2CMessageManager.Companion.getInstance().dispatchMessage(originMsg);
                /*给消息列表刷新标识 - begin*/
                MessageProxy.sendMessage(40070031, 10002);
                /*给消息列表刷新标识 - end*/
            }
        });

    }

}
