/*
 * Receives room events through the RoomEventListener callbacks and fans them out. Most handlers
 * update static state in MatchGameManager, MatchGameCallManager or MatchGameTopicManager, post a
 * numbered message through MessageProxy, or do both. Many apply state only when status is 0, yet
 * several still post their message whatever the status, so receivers also see the other results.
 * Several callbacks are empty. An audio-record failure leads to a toast and a delayed permission
 * dialog, and both of its buttons stop match mode.
 */
package app.call2;

import android.content.ActivityNotFoundException;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;

import app.context.AppContext;
import app.database.MainDatabase;
import app.db2.GiftNoticeTable;
import app.message.data.GiftNotifyData;
import app.permission.PermissionDialogUtil;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import app.videocall.MessageItem;

import app.matchgame.CallUser;
import app.matchgame.HeartProgressInfo;
import app.matchgame.MaskedBallChooseInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间事件监听器实现
 */
public class VoiceRoomEventHandler implements RoomEventListener {

    @Override
    public void onMessageReceived(int status, MessageItem msg) {
        // The seat update runs for every message, whatever the status.
        MatchGameManager.updateUserSeat(msg);
    }

    @Override
    public void onFollowChanged(int status, int userId) {
    }

    @Override
    public void onLevelChanged(int status, int level) {
        if (status == 0) {
            MessageProxy.sendMessage(40250044, level, 0);
        }

    }

    @Override
    public void onHealthUpdated(int status, int health, int userId) {
        if (status == 0) {
            // The stored health is updated before the message is posted. The message carries the
            // user id and health, not the status.
            MatchGameManager.setHealth(health);
            MessageProxy.sendMessage(40250044, userId, health);
        }
    }

    @Override
    public void onScoreChanged(int status, int score) {
        if (status == 0) {
            MatchGameTopicManager.INSTANCE.setSpeakerHolderId(score);
        }
    }

    @Override
    public void onHeatChanged(int status, int heat) {
        // Posted for every status. Only the status is sent, and the heat value is dropped.
        MessageProxy.sendMessage(40120087, status);
    }

    @Override
    public void onSeatNameChanged(int status, @NonNull String seatName) {
        if (status == 0) {
            MatchGameTopicManager.INSTANCE.setTopic(seatName);
        }
    }

    @Override
    public void onMicPositionChanged(int status, int userId, int position, int reserved) {
        if (status == 0) {
            MessageProxy.sendMessage(40250040, userId, position);
        }
    }

    @Override
    public void onAttributesChanged(int status, boolean locked, @NonNull SparseIntArray attrs) {
        if (status == 0) {
            MatchGameTopicManager.INSTANCE.setDiceResult(locked, attrs);
        }
    }

    @Override
    public void onRankListUpdated(int status, int bisexual, int gender, int total, int round, List<CallUser> members) {
        // The flag is taken once, so onVoiceStateChanged is told whether the phase, scene type and
        // user list were just reset. The message with total and round is posted in either case.
        final boolean spaceUpdated = status == 0;
        if (status == 0) {
            MatchGameManager.setMatchPhase(gender);
            MatchGameManager.setSceneType(bisexual);
            MatchGameManager.resetActiveUsers(members);
        }
        MatchGameManager.onVoiceStateChanged(spaceUpdated);
        MessageProxy.sendMessage(40250002, status, total, round);
    }

    @Override
    public void onRoomInfoChanged(GiftNotifyData data) {
        // No status check here. Every notice is queued and posted, but only gifts received by the
        // current user are marked played in the table.
        MatchGameManager.enqueueCommand(data);
        MessageProxy.sendMessage(40250023, data);
        if (data.getReceiverId() == MasterManager.getMasterId()) {
            GiftNoticeTable noticeTable = DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class);
            // The table lookup can return null, and then the marking is skipped.
            if (noticeTable != null) {
                noticeTable.markPlayed(data.getProductId(), data.getReceiveTime());
            }
        }
    }

    @Override
    public void onVolumeChanged(int status, int volume) {
        if (status == 0) {
            MatchGameManager.clearSpeakingUsers();
        }
        MessageProxy.sendMessage(40250028, status);
    }

    @Override
    public void onBalanceChanged(int status, int balance) {
        MatchGameManager.onExitMatch(status, balance);
    }

    @Override
    public void onMatchCancelResult(int status, int balance) {
        MatchGameManager.onMatchCancelled(status, balance);
        MessageProxy.sendMessage(40250013, status, balance);
    }

    @Override
    public void onUserStateChanged(int userId, int state) {
        // The state is stored before the call manager handles the user, so that handler runs after
        // the update.
        MatchGameManager.updateUserState(userId, state);
        MatchGameCallManager.handleUserState(userId);
    }

    @Override
    public void onEffectPlayed(int status, HeartProgressInfo data) {
        if (status == 0) {
            MatchGameCallManager.setCurrentCall(data);
        }
        MessageProxy.sendMessage(40250030, data);
    }

    @Override
    public void onCountdownChanged(int heat, int uid, int speakCount, int speakDuration) {
        MatchGameManager.swapUsers(uid, speakCount, speakDuration);
        // Only the current user's own event changes the match state. Example: a state of 4 stays
        // 4, while 0 or 3 becomes 2.
        if (uid == MasterManager.getMasterId()) {
            if (MatchGameManager.getMatchState() != 4) {
                MatchGameManager.setMatchState(2);
            }
        }
    }

    @Override
    public void onItemUsed(int status, HeartProgressInfo data) {
        if (status == 0) {
            MatchGameCallManager.setCurrentCall(data);
        }
        MessageProxy.sendMessage(40250031, data);
    }

    @Override
    public void onStateChanged(int status, int uid) {
        if (status == 0) {
            MatchGameManager.setSpeakerUser(uid);
        }
        MessageProxy.sendMessage(40250006, status);
    }

    @Override
    public void onLockChanged(int status, boolean locked) {
        if (status == 0) {
            MatchGameTopicManager.INSTANCE.setDiceRolled(locked);
        }
    }

    @Override
    public void onSeatStatusChanged(int status, int seatIndex) {
        MatchGameManager.logMatch("-------被叫准备完毕------");
        // The waiting flag is set and hang-up notified before the connected check, so they happen
        // even when no call-out follows.
        MatchGameCallManager.setCallWaiting(true);
        MatchGameCallManager.notifyHangUp();
        if (MatchGameCallManager.isCallConnected()) {
            // Finds the current user, then that user's partner. If either lookup returns null, the
            // method ends without calling out.
            CallUser me = MatchGameManager.getMatchUserById(MasterManager.getMasterId());
            if (me != null) {
                CallUser target = MatchGameManager.getMatchUserById(me.getPartnerId());
                if (target != null) {
                    MatchGameCallManager.callOut(target.getUserId());
                }
            }
        }
    }

    @Override
    public void onMemberRemoved(int status, int userId, int reason) {
        // The kick branch ignores status. The leave branch below also requires status 0.
        if (MatchGameManager.isKickedReason(reason)) {
            CallUser user = MatchGameManager.removeKickedUser(userId);
            if (userId == MasterManager.getMasterId()) {
                // This is set before the speaking check. State 3 passes both comparisons, so when
                // the current user is kicked while speaking, they are removed from the speaking
                // users.
                MatchGameManager.setMatchState(3);
            }
            if (MatchGameManager.isSpeaking(user) && MatchGameManager.getMatchState() != 4
                    && MatchGameManager.getMatchState() != 2) {
                MatchGameManager.removeSpeakingUser(user);
            }
            MatchGameManager.logMatch("被投出的成员为  userId : " + userId + "   reason " + reason);
            MatchGameManager.clearUserState(userId);
            MessageProxy.sendMessage(40250012, reason, user);
        }
        if (status == 0 && MatchGameManager.isLeaveReason(reason)) {
            CallUser user = MatchGameManager.removeLeavingUser(userId);
            // An unknown leaving user ends the method without logging or posting.
            if (user == null) {
                return;
            }
            MatchGameManager.logMatch(user.getSeatId() + "号成员离开::" + user.toString());
            MessageProxy.sendMessage(40250009, user);
        }
    }

    @Override
    public void onUserKicked(int seatIndex, int callType, int code) {
    }

    @Override
    public void onSpeakerChanged(int status, int role) {
    }

    @Override
    public void onUserLeft(int status) {
        // Status 113 shows the record-error toast and, 1000 ms later on the UI thread, the
        // permission dialog. Status 114 only shows the occupied toast, and other values do
        // nothing.
        if (status == 113) {
            ToastUtil.showToastRes(R.string.vst_string_audio_record_error);
            Dispatcher.delayRunOnUiThread(VoiceRoomEventHandler::showRecordPermissionDialog, 1000);
        } else if (status == 114) {
            ToastUtil.showToastRes(R.string.vst_string_audio_record_occupy_error);
        }
    }

    @Override
    public void onUserJoined(int status, int reason, int role) {
        if (status == 0) {
            MessageProxy.sendMessage(40250039, reason);
        }
    }

    @Override
    public void onMembersUpdated(int status, List<Integer> memberIds) {
        if (status == 0) {
            MessageProxy.sendMessage(40250010, memberIds);
        }
    }

    @Override
    public void onBannersUpdated(int status, List<MaskedBallChooseInfo> banners) {
        // A null list is ignored even when status is 0.
        if (status == 0 && banners != null) {
            MatchGameManager.applyPairUpdates(banners);
        }
    }

    @Override
    public void onTaskAdded(int status, CallUser user) {
        if (status == 0) {
            if (user != null) {
                // The user is placed before the message is posted, so receivers find it already in
                // the manager.
                MatchGameManager.placeMatchUser(user);
                // A false return from sendMessage is treated as unhandled. The same message is
                // then retried once after 500 ms with a 0 argument, and its result is not checked.
                if (!MessageProxy.sendMessage(40250008, user)) {
                    MatchGameManager.logMatch("成员加入无消息处理 " + user.toString());
                    MessageProxy.sendMessageDelay(40250008, 0, user, 500);
                }
                MatchGameManager.logMatch(user.getSeatId() + "号成员加入 : " + user.toString());
            }
        }
    }

    @Override
    public void onTimeChanged(int status, long time) {
    }

    @Override
    public void onRoleChanged(int status, int role) {
        // The role is passed whatever the status, together with a flag that is true only for
        // status 0.
        MatchGameManager.onAudioFocusChanged(status == 0, role);
    }

    @Override
    public void onEmojiPlayed(int status, int emojiId) {
        if (status == 0) {
            SettingsStore.setRandomMatchAvatar(emojiId);
        }
        // Posted for every status, with the emoji id, even when it was not stored.
        MessageProxy.sendMessage(40190027, status, emojiId);
    }

    @Override
    public void onRoomClosed() {
        MatchGameManager.restoreAudio();
    }

    @Override
    public void onPrivilegeChanged(int status, int userId, int reviewerId, int speakSeat, int reviewSeat) {
        // Ignored unless status is 0, and ignored when the current user already has a match.
        if (status != 0) return;
        if (MatchGameManager.isMatched(MasterManager.getMasterId())) return;
        List<CallUser> pair = new ArrayList<>();
        // An existing CallUser is changed in place. A new one is created only when the id is
        // unknown.
        CallUser user1 = MatchGameManager.getUserById(userId);
        if (user1 == null) user1 = new CallUser(userId);
        // Example: userId 7, reviewerId 9 gives a pair of [7 on side SECOND at speakSeat with
        // partner 9, 9 on side FIRST at reviewSeat with partner 7].
        user1.setSide(CallUser.Side.SECOND);
        user1.setSeatIndex(speakSeat);
        user1.setPartnerId(reviewerId);
        pair.add(user1);
        CallUser user2 = MatchGameManager.getUserById(reviewerId);
        if (user2 == null) user2 = new CallUser(reviewerId);
        user2.setSide(CallUser.Side.FIRST);
        user2.setSeatIndex(reviewSeat);
        user2.setPartnerId(userId);
        pair.add(user2);
        // The two-user list replaces the match list before the message carrying the same list is
        // posted.
        MatchGameManager.setMatchList(pair);
        MessageProxy.sendMessage(40250007, status, pair);
    }

    /**
     * The match is left before opening settings, so it is left even when no settings activity
     * exists.
     */
    private static void onOpenSettingsClick(View view, boolean checked) {
        MatchGameManager.stopMatchMode();
        try {
            PermissionDialogUtil.getInstance().openPermissionSettings(AppContext.getTopActivity());
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.can_not_open_settings);
        }
    }

    private static void onCancelSettingsClick(View view, boolean checked) {
        // Cancelling also stops match mode, so the dialog ends the match whichever button is
        // pressed.
        MatchGameManager.stopMatchMode();
    }

    // 录音出错时引导用户去系统设置开启录音权限
    private static void showRecordPermissionDialog() {
        // Both button callbacks ignore their view and checked arguments. The dialog attaches to
        // whichever activity is on top when the delayed task runs.
        PermissionDialogUtil.getInstance().showPermissionDialogWithCallbacks(AppContext.getTopActivity(),
                cn.velmeria.lmkit.R.string.go_settings_open_record_permission,
                (view, checked) -> onOpenSettingsClick(view, checked),
                (view, checked) -> onCancelSettingsClick(view, checked));
    }
}
