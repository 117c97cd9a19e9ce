/*
 * Receives couple-room callbacks and updates shared room state held by AccompanyRoomManager,
 * RoomMemberCache, ChatRoomManager and RoomUIManager. It then forwards the outcome as numbered
 * MessageProxy messages for listeners elsewhere. Queue, room-creation, seat and song callbacks act
 * only when their result is 0. The privilege, description and background callbacks act on every
 * call, branching on their code where they have one. State is written before each message is sent,
 * so a listener reacting to the message reads the updated values.
 */
package chatroom.accompany;

import app.api.ProfileBackgroundWebApi;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.config.LiveDataBus;
import app.model.MemberInfo;
import app.model3.AccompanyApproachModel;
import app.room.session.RoomMemberCache;
import app.toast.ToastUtil;

import chatroom.core.model.CouplePrivilegeModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.util.List;

public class CoupleRoomEventHandler implements CoupleRoomCallback {
    @Override
    public void onPrivilegeChanged(int result, CouplePrivilegeModel response) {
        // There is no result check here, so the room type and the "cpState" LiveData are updated
        // for any result, and response must be non-null. postValue hands the value to observers on
        // the main thread, so this callback may run off it.
        AccompanyRoomManager.setRoomType(response.getPrivilegeId());
        LiveDataBus.getInstance().getLiveData("cpState").postValue(response);

        MessageProxy.sendMessage(40120421, result, response);
    }

    @Override
    public void onQueueLoaded(int result, boolean first, List<MemberInfo> list) {
        if (result == 0) {
            // A first page empties the queue before appending, and later pages accumulate onto it.
            if (first) AccompanyRoomManager.getQueue().clear();
            AccompanyRoomManager.getQueue().addAll(list);

            // RoomMemberCache is emptied on every call, so it holds only the latest page. For
            // example, a first page of 20 and then a second page of 20 leave 40 members in the
            // queue but only 20 in the cache.
            RoomMemberCache.clear();
            RoomMemberCache.addMembers(list);

            MessageProxy.sendMessage(40120419, first ? 1 : 0, list);
        }
    }

    @Override
    public void onRoomCreated(int result, int roomId, int accompanyTime) {
        if (result == 0) {
            // The room update and the message happen only when accompanyTime equals the master id
            // or the master owns the chat room. The message is sent even when there is no current
            // room to update.
            if (accompanyTime == MasterManager.getMasterId() ||
                    ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                AccompanyApproachModel room = AccompanyRoomManager.getCurrentRoomUpdated();
                if (room != null) {
                    room.setCanClickApproach(true);
                    // roomId is written as both the current and the total progress, so the two
                    // start equal.
                    room.setCurProgress(roomId);
                    room.setTotalProgress(roomId);
                    room.setClickApproach(false);

                    AccompanyRoomManager.setCurrentRoom(room);
                    // The update time is kept in whole seconds, for example 12,345 ms becomes 12.
                    AccompanyRoomManager.setUpdateTime((int) (System.currentTimeMillis() / 1000));
                }
                MessageProxy.sendMessage(40120405, roomId, accompanyTime);
            }
        }
    }

    @Override
    public void onAccompanyStateChanged(int reason, AccompanyApproachModel room) {
        // A non-zero reason is ignored. For reason 0 the room must be non-null, and it is marked
        // not clickable before its own reason code picks the branch.
        if (reason == 0) {
            room.setCanClickApproach(false);
            // Codes 0 to 3 store the room with a fresh timestamp and differ only in the message
            // sent. Code 4 clears the room and resets the time to 0. Any other code changes
            // nothing beyond the clickable flag.
            switch (room.getReason()) {
                case 0:
                    AccompanyRoomManager.setCurrentRoom(room);
                    AccompanyRoomManager.setUpdateTime((int) (System.currentTimeMillis() / 1000));
                    MessageProxy.sendEmptyMessage(40120420);
                    break;
                case 1:
                    AccompanyRoomManager.setCurrentRoom(room);
                    AccompanyRoomManager.setUpdateTime((int) (System.currentTimeMillis() / 1000));
                    MessageProxy.sendEmptyMessage(40120403);
                    break;
                case 2:
                    AccompanyRoomManager.setCurrentRoom(room);
                    AccompanyRoomManager.setUpdateTime((int) (System.currentTimeMillis() / 1000));
                    MessageProxy.sendEmptyMessage(40120404);
                    break;
                case 3:
                    AccompanyRoomManager.setCurrentRoom(room);
                    AccompanyRoomManager.setUpdateTime((int) (System.currentTimeMillis() / 1000));
                    MessageProxy.sendEmptyMessage(40120401);
                    break;
                case 4:
                    AccompanyRoomManager.setCurrentRoom(null);
                    AccompanyRoomManager.setUpdateTime(0);
                    MessageProxy.sendEmptyMessage(40120402);
                    break;
            }
        }
    }

    @Override
    public void onRoomDescriptionChanged(int type, int userId, String text) {
        // Type 0 updates the notice and background. Any other type clears the stored notice and
        // sends both messages without a user id.
        if (type == 0) {
            ProfileBackgroundWebApi.getBackgroundUrl(text);
            if (!"".equals(text)) {
                // The condition reduces to two facts: the sender is the master user, and a last
                // notice is already stored. Only then is the text left unsaved. In every other
                // case it becomes the last notice and likes are turned off. Both paths set the
                // same background id.
                if (userId == MasterManager.getMasterId() && (userId != MasterManager.getMasterId()
                        || !"".equals(RoomUIManager.getLastRoomNotice()))) {
                    ChatRoomManager.setRoomBgId(999);
                } else {
                    ChatRoomManager.setRoomBgId(999);
                    RoomUIManager.setLastRoomNotice(text);
                    RoomUIManager.setLikeEnabled(false);
                }
            } else {
                RoomUIManager.setLastRoomNotice("");
            }
            // Danmaku is switched off for every type-0 update. The two messages go out only when
            // someone other than the master user changed the text.
            RoomUIManager.setDanmakuOn(false);
            if (userId != MasterManager.getMasterId()) {
                MessageProxy.sendMessage(40120406, userId);
                MessageProxy.sendMessage(40120264);
            }
        } else {
            RoomUIManager.setLastRoomNotice("");
            MessageProxy.sendMessage(40120406);
            MessageProxy.sendMessage(40120264);
        }
    }

    @Override
    public void onBackgroundSet(int result, String url, int type, int colorIndex) {
        if (result == 0) {
            ToastUtil.showToastRes(R.string.chat_room_background_setting_success);
        } else {
            ToastUtil.showToastRes(R.string.chat_room_background_setting_faild);
        }
    }

    @Override
    public void onSeatStateChanged(int result, int seatId, int state) {
        if (result == 0) {
            MessageProxy.sendMessage(40120414, seatId, state);
        }
    }

    @Override
    public void onSeatCountChanged(int result, int seatCount) {
        if (result == 0) {
            MessageProxy.sendMessage(40120416, seatCount);
        }
    }

    @Override
    public void onSongSettingChanged(int result, int state, int wordType, int songCount) {
        // Only songCount is forwarded; state and wordType are not passed on.
        if (result == 0) {
            MessageProxy.sendMessage(40120415, songCount);
        }
    }
}
