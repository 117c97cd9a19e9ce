/*
 * Keeps a process-wide cache of UserHonor records keyed by user id and fetches them from the
 * server on demand. getHonor reads the cache and updateHonor writes it, both synchronized on the
 * array itself. getHonorSync can block the calling thread while queryHonorFromServer sends a
 * request and waits for the matching transaction to complete or time out.
 */
package app.common;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import app.log.Log2;

import request.UserRequests;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class HonorCache {
    private static final SparseArray<UserHonor> honorCache = new SparseArray<>(0);

    @NonNull
    public static UserHonor getMyHonor() {
        return getHonor(MasterManager.getMasterId());
    }

    /**
     * An unknown id yields a new UserHonor marked dirty that is not put into the array, so each
     * such call returns a different object; only updateHonor stores entries.
     */
    public static UserHonor getHonor(int userId) {
        SparseArray<UserHonor> array = honorCache;
        synchronized (array) {
            UserHonor userHonor = array.get(userId);
            if (userHonor == null) {
                userHonor = new UserHonor();
                userHonor.setUserId(userId);
                userHonor.setDirty(true);
            }
            return userHonor;
        }
    }

    /**
     * The transaction is keyed by user id, so while a query for a user is open, another one sends
     * no second request. Completion passes the honor given as the transaction parameter with
     * status 0, or status -1 and the requested id when that parameter is null. A timeout after
     * 3000 ms reports the requested id.
     */
    private static void queryHonorFromServer(final int userId, final Callback<UserHonor> callback, boolean updateServer) {
        boolean isRepeated = TransactionManager.newTransaction(String.format("%s_queryRoomGrade", Integer.valueOf(userId)), Boolean.valueOf(updateServer), 3000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionTimeout(Object transKey) {
                Log2.debug("GradeCard", String.format("Timeout.%s", transKey));
                Callback callback2 = callback;
                if (callback2 != null) {
                    callback2.onTimeout(userId);
                }
            }

            @Override
            public void onTransactionCreated(Object transKey, boolean isRepeated2) {
                Log2.debug("GradeCard", String.format("Created.%s.%s", transKey, Boolean.valueOf(isRepeated2)));
            }

            @Override
            public void onTransactionCompleted(Object cookie, Object transParam) {
                Callback callback2 = callback;
                if (callback2 != null) {
                    if (transParam != null) {
                        UserHonor userHonor = (UserHonor) transParam;
                        callback2.onCallback(userHonor.getUserId(), 0, userHonor);
                        return;
                    }
                    callback2.onCallback(userId, -1, null);
                }
            }
        }).isRepeated();
        if (!isRepeated) {
            UserRequests.queryUserHonorInfo(userId, 0L, 0, 0);
        }
    }

    public static void updateHonor(UserHonor honor) {
        if (honor == null) {
            return;
        }
        SparseArray<UserHonor> array = honorCache;
        synchronized (array) {
            UserHonor userHonor = array.get(honor.getUserId());
            // A first update stores a new UserHonor built from the given one rather than the
            // caller's own object.
            if (userHonor == null) {
                userHonor = new UserHonor(honor);
                userHonor.setDirty(false);
                array.put(honor.getUserId(), userHonor);
            }
            if (userHonor.isDirty()) {
                userHonor.setDirty(false);
            }
            Log2.debug("uid:" + honor.getUserId());
            // Only these eight fields are refreshed on an existing entry; its other fields keep
            // their earlier values.
            userHonor.setWealth(honor.getWealth());
            userHonor.setOnlineMinutes(honor.getOnlineMinutes());
            userHonor.setSuperAccount(honor.getSuperAccount());
            userHonor.setCharm(honor.getCharm());
            userHonor.setContribute(honor.getContribute());
            userHonor.setGender(honor.getGender());
            userHonor.setNoble(honor.getNoble());
            userHonor.setNobleExpiredDt(honor.getNobleExpiredDt());
        }
    }

    public static UserHonor getHonorSync(int userId, int syncType) {
        final UserHonor cache = getHonor(userId);
        // syncType 1 returns the cached entry at once, and syncType 2 does so only when the entry
        // is clean; any other value, or 2 with a dirty entry, always queries the server.
        if (syncType == 1) {
            return cache;
        }
        if (syncType == 2 && !cache.isDirty()) {
            return cache;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<UserHonor> result = new AtomicReference<>();
        // Starts as the cached value, so a timeout, a failed status or an interrupt returns it
        // unchanged; the fetched honor is returned but not written to the cache here.
        result.set(cache);
        queryHonorFromServer(userId, new Callback<UserHonor>() {
            @Override
            public void onCallback(int retCode, int status, UserHonor target) {
                try {
                    if (status == 0) {
                        result.set(target);
                    }
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public void onTimeout(int retCode) {
                latch.countDown();
            }
        }, true);
        try {
            // Waits at most 10 seconds; the transaction's 3000 ms timeout callback also counts the
            // latch down.
            latch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result.get();
    }
}
