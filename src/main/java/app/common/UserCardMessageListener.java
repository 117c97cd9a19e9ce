/*
 * Handles replies to user-profile requests through GuardCallback. Most handlers update the
 * UserCardManager cache, blacklist queues, master data or praise caches, write changed columns,
 * then broadcast a MessageProxy code so listeners can refresh. The card query runs in two steps.
 * onQueryUserAccountState records account dates and sends queryUserCard with the token requestCard
 * stored, plus an honor query. onQueryUserCard then saves the card and ends the
 * "<id>_queryUserCard" transaction that UserCardManager.requestCard opened, which delivers the
 * card to waiting callbacks.
 */
package app.common;

import android.content.ContentValues;

import androidx.annotation.Nullable;

import app.chatroom.RoomInfoManager;
import app.db.AccountTable;
import app.focus.BlacklistManager;
import app.focus.FriendManager;
import app.profile.intimate.IntimateFriendInfo;
import app.profile.intimate.IntimateLevelInfo;
import app.profile.intimate.ProfilePraiseInfo;
import app.account2.LoginManager2;
import app.protocol.SystemRequests;
import app.relation.PeerInfo;
import app.relation.PeerRemindInfo;
import app.toast.ToastUtil;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import database.DbConfig;

import profile.guard.model.UserGuardResponse;
import profile.label.LabelManager;

import profile2.PraiseListCache;

import request.UserRequests;

import java.util.LinkedHashSet;
import java.util.List;

public class UserCardMessageListener implements GuardCallback {

	/**
	 * On success the cached card and the label_sign column are updated, and a change to the
	 * master's label refreshes LabelManager; 40030050 is sent whatever the errno.
	 */
	@Override
	public void onQueryUserLabel(int errno, int userId, String labelSign) {
        if (errno == 0) {
            UserCard t = UserCardManager.getOrCreateCard(userId);
            t.setLabelSign(labelSign);

            UserCard t1 = new UserCard(t); // temp
            ContentValues cv = new ContentValues();
            cv.put("label_sign", t1.getLabelSign());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(t1.getUserId(), cv);

            if (userId == MasterManager.getMasterId()) {
                LabelManager.INSTANCE.refreshLastLoaded();
            }
        }

		MessageProxy.sendMessage(40030050, errno, userId);
	}

	@Override
	public void onQueryUserRoom(int errno, int userId, int roomId) {
		if (errno == 0) {
            // Only success stores the room id; both branches send 40030004 with the errno.
            UserCardManager.getOrCreateCard(userId).setInRoomId(roomId);
            MessageProxy.sendMessage(40030004, errno, userId);

        } else {
            MessageProxy.sendMessage(40030004, errno, userId);
        }
	}

	@Override
	public void onGetFollowerList(int errno, int userId, int lastUserId, int maxCount, int totalCount, List<PeerInfo> list) {
		if (errno == 0) {
			// Only the master's own list updates the retry queue. The queue is cleared only when
			// its paging cursor (priority) is 0; otherwise pages accumulate.
			if (userId == MasterManager.getMasterId()) {
				if (BlacklistManager.getRetryQueue().getPriority() == 0) {
                    BlacklistManager.getRetryQueue().clearItems();
                }

                if (!list.isEmpty()) {
                    BlacklistManager.getRetryQueue().setPriority(lastUserId);
                }
                BlacklistManager.getRetryQueue().setMaxSize(maxCount);
                BlacklistManager.getRetryQueue().setRetryCount(totalCount);

				List<PeerInfo> cached = BlacklistManager.getRetryQueue().getItems();
				cached.addAll(list);
				// Duplicates are dropped in first-seen order, relying on PeerInfo equality. The
				// set is built before clear, so clearing cannot lose the merged entries even if
				// getItems returns the queue's own list.
				LinkedHashSet<PeerInfo> set = new LinkedHashSet<>(cached);
                BlacklistManager.getRetryQueue().clearItems();
                BlacklistManager.getRetryQueue().addItems(set);
			}

            // Sent for any user's follower list, while the retry queue changes only for the
            // master.
            MessageProxy.sendMessage(40030038, totalCount, lastUserId);
        }
	}

	@Override
	public void onQueryUserCard(int errno, UserCard t) {
		// This key must match the one UserCardManager.requestCard opened; t must not be null,
		// because its id is read first.
		final String taskId = String.format("%s_queryUserCard", t.getUserId());

		if (errno == 0 || errno == 1020006) {

			if (errno == 1020006) {
				// 1020006 brings no new card: the refresh time is stamped, and t is swapped for
				// the cached card so the later steps save and deliver that instead.
				UserCardManager.touchRefreshTime(t.getUserId());
				t = UserCardManager.getOrCreateCard(t.getUserId());

			} else {
				// t stays the incoming object; applyCard copies it into the cached card and marks
				// that card type 0.
				t.setLastRefreshDT(System.currentTimeMillis());
				UserCardManager.applyCard(t);

				if (t.getUserId() == MasterManager.getMasterId()) {
					AccountTable dbAccount = DatabaseManager.getDataTable(DbConfig.class, AccountTable.class);
					// A changed stored user name reloads the recent-login list.
					if (dbAccount != null && dbAccount.updateUserName(t)) {
						LoginManager2.reloadRecentLogins();
					}
				}
			}

			if (t.getUserId() == MasterManager.getMasterId()) {
				// Runs for the master on both 0 and 1020006, sending the master name with this
				// card's gender.
				SystemRequests.setUserInfo(MasterManager.getMasterName(), t.getGenderType(), 1);
				RoomInfoManager.ensureMasterRoomName();
			}

			UserCard t1 = new UserCard(t);
			DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).saveUserCard(t1);

			// endTransaction hands t to each waiting listener, so requestCard's callback gets code
			// 0, and returns the ended transactions.
			List<ClientTransaction> list = TransactionManager.endTransaction(taskId, t);
			for (ClientTransaction trans : list) {
				// Unboxing requires each transaction's extra data to be a non-null Boolean. A true
				// value triggers label and room queries, plus a chat-setting query when the user
				// is a friend.
				boolean arg = (Boolean) trans.getExtraData();
				if (arg) {
					if (FriendManager.isFriend(t1.getUserId())) {
						UserRequests.queryUserChatSetting(MasterManager.getMasterId(), t1.getUserId());
					}
					UserRequests.queryUserLabel(t1.getUserId());
                    UserRequests.queryUserRoom(t1.getUserId());
				}
			}

			MessageProxy.sendMessage(40030002, 0, t1.getUserId());

        } else {
            // A failure also stamps the refresh time, so queryCard will not retry this user for 72
            // hours unless longTime is set. Ending the transaction with null gives waiting
            // callbacks -1.
            UserCardManager.touchRefreshTime(t.getUserId());

            TransactionManager.endTransaction(taskId, null);
            MessageProxy.sendMessage(40030002, errno, t.getUserId());
        }
	}

	@Override
	public void onOperationFocus(int errno, int userId, int blockType) {
		if (errno == 0) {
			// blockType 1 shows the follow success text, and any other value shows the cancel
			// text.
			ToastUtil.showToastRes(blockType == 1 ? R.string.vst_string_chat_room_favorite_success : R.string.vst_string_my_focus_cancel_success_tips);
			// blockType 0 removes the user from the blacklist. Any other value resets the task
			// queue, and only 1 also adds the id to the blocked set.
			if (blockType == 0) {
				BlacklistManager.removeFromBlacklist(userId);
			} else {
				BlacklistManager.getTaskQueue().reset();
			}
			if (blockType == 1) {
				BlacklistManager.getBlockedIds().add(userId);
			}
			MessageProxy.sendMessage(40030035, userId, blockType);

        } else if (errno == 1020043) {
            ToastUtil.showToastRes(R.string.vst_string_my_focus_count_max_tips);

        } else if (errno == 1020044) {

        } else {
            if (blockType == 1) {
                ToastUtil.showToastRes(R.string.my_focus_fail_tips);
            } else {
                ToastUtil.showToastRes(R.string.my_focus_cancel_fail_tips);
            }
        }
	}

	@Override
	public void onQueryUserChatSetting(int errno, int queryUserId, int chatStatus, int callStatus, int gameStatus) {
		if (errno == 0) {
            // Game state is kept in memory only; the database gets chat and call state plus the
            // callee counts already on the cached card.
            UserCard t = UserCardManager.getOrCreateCard(queryUserId);
            t.setChatOpenState(chatStatus);
            t.setCallState(callStatus);
            t.setGameState(gameStatus);

            UserCard t1 = new UserCard(t); // temp
            ContentValues cv = new ContentValues();
            cv.put("chat_open_state", t1.getChatOpenState());
            cv.put("call_state", t1.getCallState());
            cv.put("callee_count", t1.getCalleeCount());
            cv.put("callee_answer_count", t1.getCalleeAnswerCount());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(t1.getUserId(), cv);

			// Both branches send 40030004 with the errno.
			MessageProxy.sendMessage(40030004, errno, queryUserId);
        } else {
            MessageProxy.sendMessage(40030004, errno, queryUserId);
        }
	}

	@Override
	public void onSelfGlobalBroadcastCntNotify(int errno, int totalFreeCount, int leftFreeCount) {
		if (errno == 0) {
			// Only leftFreeCount is stored; totalFreeCount travels with the message alone.
			NoblePrivilegeManager.INSTANCE.setCachedLevel(leftFreeCount);
			MessageProxy.sendMessage(40030067, totalFreeCount, leftFreeCount);
		}
	}

	@Override
	public void onCardPraise(int errno, IntimateFriendInfo info) {
		if (errno == 0) {
            PraiseListCache.addPraise(new ProfilePraiseInfo(info.getTotalDays(), info.getScore()));

			MessageProxy.sendMessage(40030057, errno, info);
        }
	}

	@Override
	public void onGetFocusList(int errno, int lastUserId, int maxCount, int totalCount, List<PeerInfo> list) {
        if (errno == 0) {
            // Same page merging as onGetFollowerList. The next page loads only when this page is
            // non-empty, lastUserId is positive and the page size is below totalCount.
            if (BlacklistManager.getTaskQueue().getPriority() == 0) {
                BlacklistManager.getTaskQueue().clearItems();
            }

            if (!list.isEmpty()) {
                BlacklistManager.getTaskQueue().setPriority(lastUserId);
            }
            BlacklistManager.getTaskQueue().setMaxSize(maxCount);
            BlacklistManager.getTaskQueue().setRetryCount(totalCount);

			List<PeerInfo> cached = BlacklistManager.getTaskQueue().getItems();
			cached.addAll(list);
			LinkedHashSet<PeerInfo> set = new LinkedHashSet<>(cached);
            BlacklistManager.getTaskQueue().clearItems();
            BlacklistManager.getTaskQueue().addItems(set);

			// The message carries this page only, not the merged queue.
			MessageProxy.sendMessage(40030036, totalCount, lastUserId, list);

            if (!list.isEmpty() && list.size() < totalCount && lastUserId > 0) {
                BlacklistManager.getTaskQueue().apply();
            }
		}
	}

	@Override
	public void onSetUserLabel(int errno, String labelSign) {
        // LabelManager hears every result before the success or error handling.
        LabelManager.INSTANCE.notifyChanged(errno);

		if (errno == 0) {
            UserCardManager.getMasterCard().setLabelSign(labelSign);
            MessageProxy.sendMessage(40030052);
            LabelManager.INSTANCE.refreshLastLoaded();

        } else if (errno == 1010003) {
            // 1010003 marks a rejected custom label; other errors get the generic failure toast.
            ToastUtil.showToastRes(R.string.vst_string_profile_my_custom_label_illegal);

        } else {
            ToastUtil.showToastRes(R.string.vst_string_profile_tag_set_fail);
        }
	}

	@Override
	public void onQueryUserHonorInfo(int errno, UserHonor honor) {
		// The transaction ends whatever the errno, and honor must not be null because its user id
		// is read first.
		String taskId = String.format("%s_queryRoomGrade", honor.getUserId());
		TransactionManager.endTransaction(taskId, honor);

		if (errno == 0) {
            // Only success updates HonorCache, though the transaction received honor either way.
            HonorCache.updateHonor(honor);
			MessageProxy.sendMessage(40030062, errno, honor.getUserId());
        }
	}

	@Override
	public void onQueryUserAccountState(int errno, int uid, int registerDT, int lastLoginDT) {
        if (errno == 0) {
            // Success records the login and registration dates and the refresh time, then
            // continues to the card query below.
            UserCard t = UserCardManager.getOrCreateCard(uid);
            t.setLastLoginDT(lastLoginDT);
            t.setRegisterDT(registerDT);
            t.setLastRefreshDT(System.currentTimeMillis());

            MessageProxy.sendMessage(40030039, errno, uid);

        } else if (errno == 1020028 || errno == 1020000 || errno == 1020058) {
            // These three codes end the card query here. A new card carrying only the errno goes
            // through applyCard, which marks the cached card type 0, and ending the transaction
            // with null gives waiting callbacks -1.
            UserCard t = new UserCard(uid);
            t.setQueryResult(errno);
            UserCardManager.applyCard(t);

            final String taskId = String.format("%s_queryUserCard", uid);
            TransactionManager.endTransaction(taskId, null);

            MessageProxy.sendMessage(40030039, errno, t.getUserId());
        }

		// Every other errno, success included, is stored as the query result, so a success clears
		// an earlier 1020028 and lets requestCard send again. The card is then queried with the
		// token requestCard stored, along with honor info.
		if (errno != 1020028 && errno != 1020000 && errno != 1020058) {
            UserCardManager.getOrCreateCard(uid).setQueryResult(errno);

            UserRequests.queryUserCard(uid, UserCardManager.getOrCreateCard(uid).getToken());

            UserRequests.queryUserHonorInfo(uid, 0L, 0, 0);
        }
	}

	@Override
	public void onSetProperty(int errno, int token) {
		if (errno == 0) {
            UserCard card = UserCardManager.getMasterCard();
            // The new token goes into memory and the token column. The pending avatar and voice
            // intro states are flushed before the master card is queried again with token 0.
            card.setToken(token);

            UserCardManager.saveAvatarState();
            UserCardManager.saveVoiceIntroState();

            ContentValues cv = new ContentValues();
            cv.put("token", card.getToken());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(card.getUserId(), cv);

            UserRequests.queryUserCard(MasterManager.getMasterId(), 0);
        }

		// Sent whatever the errno.
		MessageProxy.sendMessage(40030001, errno);
	}

	@Override
	public void onQueryAccountInfo(int errno, int uid, String phone, int accountType) {
		Master m = MasterManager.getMaster();
		// Ignored unless the reply is for the current master.
		if (errno == 0 && m.getUserId() == uid) {
			m.setBindPhone(phone);
			MessageProxy.sendMessage(40030016, uid, phone);
		}
	}

	@Override
	public void onOperationFollower(int errno, int module, int peerId) {
        // The pending task for peerId is cancelled whatever the errno.
        BlacklistManager.cancelTask(peerId);
		MessageProxy.sendMessage(40030053);
	}

	@Override
	public void onOperationFocusRemind(int errno, int peerId, int opType) {
		if (errno == 0) {
			// opType 1 means reminders were turned on; any other value shows the off text.
			ToastUtil.showToastRes(opType == 1 ? R.string.my_focus_remind_open_tips : R.string.my_focus_remind_close_tips);
			MessageProxy.sendMessage(40030037, peerId, opType);
		}
	}

	@Override
	public void onSetStealthState(int errno, int stealthState) {
		if (errno == 0) {
            MasterManager.getMaster().setStealthState(stealthState);
        }
		MessageProxy.sendMessage(40030064, errno, stealthState);
	}

    @Override
    public void onQueryCardPraiseList(int errno, List<ProfilePraiseInfo> praiseList, List<ProfilePraiseInfo> bePraisedList) {
        if (errno == 0) {
            PraiseListCache.replaceCaches(praiseList, bePraisedList);
            MessageProxy.sendMessage(40030056, errno);
        }
    }

    @Override
	public void onChatSetting(int errno) {
        if (errno == 0) {
            // Success re-queries the master's own chat settings, whose reply lands in
            // onQueryUserChatSetting.
            UserRequests.queryUserChatSetting(MasterManager.getMasterId(), MasterManager.getMasterId());
        }

		MessageProxy.sendMessage(40030003, errno);
	}

	@Override
	public void onQueryAccompanyDuration(int errno, int peerId, int accompanyDuration) {
	}

    @Override
    public void onChatSettingEx(int errno, int echatOpen, int echatCharge, int echatExpire, int echatDuration) {
        MessageProxy.sendMessage(40030014, errno);
    }

    @Override
    public void onQueryMatchingDegree(int errno, int peerId, int degree) {
        if (errno == 0) {
            MessageProxy.sendMessage(40030054, peerId, degree);
        }
    }

	@Override
	public void onQueryUserOfficialLabel(int errno) {
		MessageProxy.sendMessage(40030069, errno);
	}

    @Override
    public void onUserNobleValueChanged(final int nobleValue, final int expiredDT) {
        // 40030065 is sent once the honor query answers, whatever it returns.
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoCallback() {

            @Override
            public void onQueryUserInfo(@Nullable UserCard userCard, @Nullable UserHonor honor) {
                MessageProxy.sendMessage(40030065, nobleValue, expiredDT);
            }
        }, true);
    }

    @Override
    public void onGetTopUserGuard(int statusCode, UserGuardResponse response) {
        // Forwarded whatever the status code.
        MessageProxy.sendMessage(40850003, statusCode, response);
    }

    @Override
    public void onQueryAccompanyApproachID(int errno, IntimateLevelInfo intimateLevelInfo) {
        MessageProxy.sendMessage(40030042, errno, intimateLevelInfo);
    }

    @Override
    public void onQueryFocusInfo(int errno, PeerRemindInfo info) {
        if (errno == 0) {
            MessageProxy.sendMessage(40030034, errno, info);
        }
    }

    @Override
    public void onQueryCardPraiseCnt(int errno, IntimateFriendInfo info) {
        if (errno == 0) {
            MessageProxy.sendMessage(40030055, errno, info);
        }
    }
}
