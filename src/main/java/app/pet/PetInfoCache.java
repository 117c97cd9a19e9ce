/*
 * Caches pet profiles in memory and fetches missing ones from the server through a
 * TransactionManager transaction whose response fills the cache. Callers receive results through
 * PetInfoCallback. A cache hit is delivered at once on the calling thread, while server results
 * and timeouts are posted to the UI thread. refreshPetInfo forwards the fetched profile as an
 * app-wide message.
 */
package app.pet;

import android.util.SparseArray;

import app.log.Log2;
import app.model2.PetProfile;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import request.PetApi;

public class PetInfoCache {
    /**
     * Keyed by each profile's getKind value; every access synchronizes on this array.
     */
    private static final SparseArray<PetProfile> petCache = new SparseArray<>();

    // Pet ids occupy a reserved range of user ids.
    public static boolean isPetIdValid(int pid) {
        // The lower bound is inclusive and the upper exclusive: 2000000000 is valid, while
        // 1999999999 and 2100000000 are not.
        return pid >= 2000000000 && pid < 2100000000;
    }

    /**
     * Delivers the pet profile to the callback. When {@code filterConfig} is false a cached
     * profile is used if present; otherwise the profile is requested from the server.
     */
    public static void getPetInfo(int petId, boolean filterConfig, PetInfoCallback petInfoCallback) {
        if (!filterConfig) {
            synchronized (petCache) {
                PetProfile info = petCache.get(petId);
                if (info != null) {
                    // On a cache hit the callback runs on the caller's thread while the cache lock
                    // is still held.
                    if (petInfoCallback != null) {
                        petInfoCallback.onResult(info);
                    }
                    return;
                }
            }
        }
        requestPetInfo(petId, new Callback<PetProfile>() {
            @Override
            public void onTimeout(int id) {
                if (petInfoCallback != null) {
                    // A timeout is reported as a null profile.
                    petInfoCallback.onResult(null);
                }
            }

            @Override
            public void onCallback(int id, int code, PetProfile result) {
                if (petInfoCallback != null) {
                    petInfoCallback.onResult(result);
                }
            }
        });
    }

    /**
     * Serves the cached profile when present, unlike getPetInfo called with true.
     */
    public static void fetchPetInfo(int petId, PetInfoCallback petInfoCallback) {
        getPetInfo(petId, false, petInfoCallback);
    }

    /**
     * Reads only the cache and never starts a request, so an uncached pet yields an empty string.
     */
    public static String getPetNameOrEmpty(int petId) {
        synchronized (petCache) {
            PetProfile info = petCache.get(petId);
            return info == null ? "" : info.getAlias();
        }
    }

    private static void requestPetInfo(final int petId, final Callback<PetProfile> callback) {
        // Each transaction is named after the pet id and times out after 15 seconds. Completion
        // and timeout are handed to the UI thread through Dispatcher.
        ClientTransaction transaction = TransactionManager.newTransaction("getPetInfo_" + petId, petId, 15000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCreated(Object request, boolean repeated) {
            }

            public void onTransactionTimeout(Object request) {
                Log2.debug("queryPetInfo", "onTransactionTimeout petId" + petId);
                if (callback != null) {
                    Dispatcher.runOnUiThread(() -> dispatchTimeout(callback, petId));
                }
            }

            public void onTransactionCompleted(Object request, Object response) {
                PetProfile petInfo = (PetProfile) response;
                Log2.debug("queryPetInfo", "onTransactionCompleted getPetInfo_" + petInfo.toString());
                // Only responses whose getKind is a valid pet id are cached, but every response
                // still reaches the callback.
                if (isPetIdValid(petInfo.getKind())) {
                    synchronized (petCache) {
                        petCache.put(petInfo.getKind(), petInfo);
                    }
                }
                if (callback != null) {
                    Dispatcher.runOnUiThread(() -> dispatchResult(callback, petId, petInfo));
                }
            }

            private static void dispatchResult(Callback<PetProfile> callback, final int petId, PetProfile petInfo) {
                callback.onCallback(petId, 0, petInfo);
            }

            private static void dispatchTimeout(Callback<PetProfile> callback, final int petId) {
                callback.onTimeout(petId);
            }
        });
        // When a transaction with the same name is already pending, no second query is sent to the
        // server.
        if (!transaction.isRepeated()) {
            PetApi.queryPetInfo(petId);
        }
    }

    private static void sendPetInfoMessage(PetProfile petInfo) {
        MessageProxy.sendMessage(40320003, petInfo);
    }

    /**
     * With refresh false a cached profile is reused. The profile, or null on timeout, is posted as
     * message 40320003.
     */
    public static void refreshPetInfo(final int targetId, boolean refresh) {
        PetInfoCache.getPetInfo(targetId, refresh, petInfo ->
                PetInfoCache.sendPetInfoMessage(petInfo));
    }

    public interface PetInfoCallback {
        void onResult(PetProfile pet);
    }
}
