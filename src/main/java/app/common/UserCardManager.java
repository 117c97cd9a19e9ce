/*
 * Keeps an in-memory cache of user cards keyed by user id. initCache and reloadCard fill it from
 * the database, and getOrCreateCard creates empty cards of type 2 on demand. queryCard uses the
 * refresh time and card type to decide whether to request a card. requestCard opens a keyed
 * transaction and sends an account-state query; the reply handlers in UserCardMessageListener then
 * query the card and end that transaction. fetchCardBlocking wraps this in a latch for synchronous
 * callers. Other helpers persist pending master states, format last-active durations and compute
 * remaining online minutes from config and honor data.
 */
package app.common;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppContext;
import app.avatar2.OrnamentAvatarManager;
import app.config3.ConfigKey;
import app.config.base.ConfigTableManager;
import app.config5.GradeLevelParser;
import app.log.Log2;
import app.config6.SharedValues;
import app.timeformat.TimeFormatter;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;

import request.UserRequests;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class UserCardManager {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final String TAG = "q0";

	// ===========================================================
	// Fields
	// ===========================================================

	private static final SparseArray<UserCard> cardCache = new SparseArray<>(0);

	/**
	 * Avatar state waiting to be saved for the master; 0 means nothing is pending, so
	 * saveAvatarState returns at once.
	 */
	private static int pendingAvatarState = 0;

	/**
	 * Same role as pendingAvatarState, for the voice intro state read by saveVoiceIntroState.
	 */
	private static int pendingVoiceIntroState = 0;

    /** 用户卡同步时间 */
    private static long lastSyncTime = 0;

    public static boolean enabled = true;

    // ===========================================================
	// Constructors
	// ===========================================================

	private UserCardManager() {
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static UserCard getMasterCard() {
		// Creates an empty master card in the cache if none exists yet, so the result is never
		// null.
		return UserCardManager.getOrCreateCard(MasterManager.getMasterId());
	}

    public static long getLastSyncTime() {
        return lastSyncTime;
    }

    public static void setLastSyncTime(long lastSyncTime) {
        UserCardManager.lastSyncTime = lastSyncTime;
    }

	// ===========================================================
	// Methods
	// ===========================================================

	public static String shortenName(String userName) {
        // 名字太短
        if (TextUtils.isEmpty(userName) || userName.length() <= 6) {
            return userName;
        }
        // Names longer than six chars keep the first six plus an ellipsis, so "abcdefghij" becomes
        // "abcdef..."; null, empty and short names pass through unchanged.
        return userName.substring(0, 6) + "...";
    }

	/**
	 * Lookup and insert run under the cardCache lock, so concurrent callers for one id share a
	 * single instance. A missing id gets a new card of type 2, which fetchCardBlocking and
	 * initCache treat as replaceable.
	 */
	@NonNull
	public static UserCard getOrCreateCard(int userId) {
		UserCard t;
		synchronized (cardCache) {
			t = cardCache.get(userId);
			if (t == null) {
				t = new UserCard(userId);
				t.setCardType(2);
				cardCache.put(userId, t);
			}
		}
		return t;
	}

	public static UserCard queryCard(int userId, Callback<UserCard> callback, boolean longTime, boolean force) {
		UserCard t = getOrCreateCard(userId);

        if (longTime) {
            // longTime always requests, and always with token 0 instead of the stored token.
            requestCard(userId, 0, callback, force);
        } else if (System.currentTimeMillis() - t.getLastRefreshDT() > 259200000) {
            requestCard(userId, t.getToken(), callback, force);
        } else if (t.getCardType() == 0) {
            notifyCallback(userId, t, -2, callback);
        }
		// The cached card is returned at once; any update arrives later through the callback.
		return t;
	}

	public static UserCard fetchCardBlocking(int userId, int option) {
		final UserCard t = getOrCreateCard(userId);

        // Option 1 never waits, option 2 waits only while the card still has type 2, and any other
        // option always waits.
        if (option == 1) {
            return t;
        }

        if (option == 2 && t.getCardType() != 2) {
            return t;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<UserCard> result = new AtomicReference<>();
        result.set(t);

        // longTime and force are both true, so a request is attempted with token 0 even after a
        // stored 1020028 query result.
        queryCard(userId, new Callback<UserCard>() {
            @Override
            public void onTimeout(int i) {
                latch.countDown();
            }

            @Override
            public void onCallback(int i, int code, UserCard extra) {
                try {
                    // Only code 0 replaces the result; -1 and timeouts leave the cached card in
                    // place.
                    if (code == 0) {
                        result.set(extra);
                    }

                } finally {
                    latch.countDown();
                }
            }
        }, true, true);

        try {
            // Blocks the calling thread for up to 10 seconds. When offline, requestCard calls back
            // -1 synchronously inside queryCard, so the latch is already at zero and this returns
            // at once. An interrupt also returns the current result.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result.get();
    }

    public static int getRemainingMinutes(int userId) {
        int maxRoomLv = ConfigKey.getIntValue(ConfigKey.PUBLIC_ROOM_LIMIT_LEVEL, SharedValues.sharedValue);

        return calcRemainingMinutes(userId, maxRoomLv);
    }

    public static int calcRemainingMinutes(int userId, int maxRoomLv) {
        UserHonor honor = HonorCache.getHonor(userId);

        GradeLevelParser gradeParser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);

        // Without the grade table the rate is 1. For example, a score of 2.5 gives consume_score
        // 150, and 100 online minutes leave 50; the result goes negative once online minutes
        // exceed the quota.
        float rate = null != gradeParser ? gradeParser.getLevelByNumber(maxRoomLv).getScore() : 1;

        int consume_score = (int) (rate * 60);

        int remainMinutes = consume_score - honor.getOnlineMinutes();

        return remainMinutes;
    }

	public static boolean isCardComplete(UserCard t) {
		boolean suc = true;
		// The &= operator does not short-circuit, so every getter runs. The card is complete only
		// with type 0, a non-empty name, a positive birthday and gender 1 or 2.
		suc &= (t.getCardType() == 0);
		suc &= !TextUtils.isEmpty(t.getUserName());
		suc &= (t.getBirthday() > 0);
		suc &= (t.getGenderType() == 1 || t.getGenderType() == 2);
		return suc;
	}

    public static boolean isCardCompleteById(int userId) {
        return isCardComplete(UserCardManager.getOrCreateCard(userId));
    }

    public static String getUserName2(int uid) {
		// Looking up an unknown id inserts an empty card into the cache as a side effect, as does
		// every lookup below that goes through getOrCreateCard.
		return UserCardManager.getOrCreateCard(uid).getUserName();
	}

	/*
	 * Other names the screens use for the two lookups above.
	 */
	@NonNull
	public static UserCard getUserCard(int userId) {
		return getOrCreateCard(userId);
	}

	@NonNull
	public static UserCard getCard(int userId) {
		return getOrCreateCard(userId);
	}

	public static String getUserName(int uid) {
		return getUserName2(uid);
	}

	public static String getDisplayName(int uid) {
		return getUserName2(uid);
	}

    public static void notifyCallback(int i, UserCard extra, int errno, Callback<UserCard> callback) {
        if (callback != null) {
            // errno reaches the callback as its code argument; a null callback makes this a no-op.
            callback.onCallback(i, errno, extra);
        }
    }

	public static boolean isServiceUserId(int userId) {
		// Inclusive range, 21 ids in all.
		return 38600 <= userId && userId <= 38620;
	}

	public static boolean isLargeUserId(int userId) {
		return userId >= 1000000000;
	}

    public static boolean hasNetworkType(int userId) {
        UserCard card = UserCardManager.getOrCreateCard(userId);
        return card.getNetworkType() != 0;
    }

	public static void initCache() {
		Log2.error("========= UserCardManager, init: =========");

		// The database read runs outside the lock; only the merge holds it.
		List<UserCard> t = DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).loadAllUserCard();
		synchronized (cardCache) {
			for (UserCard card : t) {
				// A stored card replaces a cached one only when the id is absent or its card is
				// still type 2, so cards already filled in memory win over the database copies.
				if (cardCache.get(card.getUserId()) == null || cardCache.get(card.getUserId()).getCardType() == 2) {
					cardCache.put(card.getUserId(), card);
				}
			}
		}
	}

	public static void reloadCard(int userId) {
		UserCard loaded = DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).loadUserCard(userId);
		if (loaded != null) {
			synchronized (cardCache) {
				// Replaces the cached instance even when it is filled, so callers still holding
				// the old instance no longer see later cache updates. A null load leaves the cache
				// as it is.
				cardCache.put(userId, loaded);
			}
		}
	}

	/**
	 * Skipped after a 1020028 query result unless forced. Without login and a connection, the
	 * callback gets -1 immediately. The transaction key must match the one onQueryUserCard ends.
	 */
	private static void requestCard(final int userId, final int token, final Callback<UserCard> callback, final boolean force) {
        final UserCard card = UserCardManager.getOrCreateCard(userId);
        if (card.getQueryResult() == 1020028 && !force) {
            return;
        }

        if (MasterManager.isUserOnline() && NetworkHelper.isConnected(AppContext.getAppContext())) {
			// Keys have the form "<userId>_queryUserCard", so repeated calls for one user share a
			// key; the timeout is 8000 ms.
			if (!TransactionManager.newTransaction(String.format("%s_queryUserCard", userId), force, 8000, new ClientTransaction.TransactionListener() {
				@Override
				public void onTransactionCreated(Object key, boolean repeated) {
					Log2.debug(TAG, String.format("Created.%s.%s", key, repeated));
				}

				@Override
				public void onTransactionCompleted(Object key, Object extraData) {
					// extraData is whatever endTransaction passes: the card on success, or null
					// when onQueryUserCard fails or onQueryUserAccountState ends the query early,
					// which the callback sees as -1.
					if (extraData != null) {
						UserCard t = (UserCard) extraData;
						Log2.debug(key + "   onTransactionCompleted");
						notifyCallback(t.getUserId(), t, 0, callback);

					} else {
						notifyCallback(userId, null, -1, callback);
					}
				}

				@Override
				public void onTransactionTimeout(Object key) {
					Log2.debug(TAG, String.format("Timeout.%s", key));
					if (callback != null) {
						// A timeout calls onTimeout, not onCallback, so notifyCallback is skipped
						// here.
						callback.onTimeout(userId);
					}
				}
			}).isRepeated()) {
				// Only a new, non-repeated transaction stores the token and sends the request.
				// onQueryUserAccountState later sends this stored token with queryUserCard.
				UserCardManager.getOrCreateCard(userId).setToken(token);
				UserRequests.queryUserAccountState(userId);
			}

		} else {
			notifyCallback(userId, null, -1, callback);
		}
	}

	/**
	 * Synchronized on the class. The in-memory master card is updated first, then only the
	 * user_avatar_state column is written.
	 */
	public static synchronized void saveAvatarState() {
		UserCard t = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
		if (pendingAvatarState == 0 || pendingAvatarState == t.getAvatarState()) {
			return;
		}

		t.setAvatarState(pendingAvatarState);

		ContentValues cv = new ContentValues();
		cv.put("user_avatar_state", pendingAvatarState);
		DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(t.getUserId(), cv);
	}

	public static synchronized void saveVoiceIntroState() {
		UserCard t = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
		// Mirrors saveAvatarState for the user_voice_intro column.
		if (pendingVoiceIntroState == 0 || pendingVoiceIntroState == t.getVoiceIntroState()) {
			return;
		}

		t.setVoiceIntroState(pendingVoiceIntroState);

		ContentValues cv = new ContentValues();
		cv.put("user_voice_intro", pendingVoiceIntroState);
		DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(t.getUserId(), cv);
	}

    public static void setDurationText(TextView lastactive, int durationSecondsMore, boolean isHiddenZero) {
        // The view hides only when isHiddenZero is set and the duration is 0 or negative.
        if (!isHiddenZero || durationSecondsMore > 0) {
            lastactive.setVisibility(View.VISIBLE);
            // The int is widened to long before multiplying, so large second counts cannot
            // overflow; 90 seconds becomes 90000 ms.
            lastactive.setText(TimeFormatter.getLastUpdate().format(durationSecondsMore * 1000L));

        } else {
            lastactive.setVisibility(View.GONE);
        }
    }

    public static void setDurationTextAlt(TextView lastactive, int durationSecondsMore, boolean isHiddenZero) {
        if (!isHiddenZero || durationSecondsMore > 0) {
            lastactive.setVisibility(View.VISIBLE);
            // Same rule as setDurationText, but with the friend-list formatter.
            lastactive.setText(TimeFormatter.getLastUpdateFriendList().format((long) durationSecondsMore * 1000L));

        } else {
            lastactive.setVisibility(View.GONE);
        }
    }

    static void applyCard(UserCard temp) {
        if (temp == null) {
            return;
        }

        UserCard t = UserCardManager.getOrCreateCard(temp.getUserId());
        // The change check reads the cached card before setBaseProperty runs below; only a change
        // to the master's own card sends 40030005.
        if (t.getAvatarState() != temp.getAvatarState()) {
            OrnamentAvatarManager.preloadOrnament(temp.getUserId());
            if (MasterManager.isMaster(temp.getUserId())) {
                MessageProxy.sendMessage(40030005, 0);
            }
        }

        // Any applied card becomes type 0, including the error-only cards built in
        // onQueryUserAccountState.
        t.setCardType(0);
        t.setBaseProperty(temp);
    }

    public static void touchRefreshTime(final int userId) {
        UserCard t = UserCardManager.getOrCreateCard(userId);

        // Only type-0 cards have last_refresh_dt written to the database; other cards get the new
        // time in memory only. Either way, queryCard will not request this card again for 72 hours
        // unless longTime is set.
        if (t.getCardType() == 0) {
            t.setLastRefreshDT(System.currentTimeMillis());
            ContentValues cv = new ContentValues();
            cv.put("last_refresh_dt", t.getLastRefreshDT());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(userId, cv);

        } else {
            t.setLastRefreshDT(System.currentTimeMillis());
        }
    }
}
