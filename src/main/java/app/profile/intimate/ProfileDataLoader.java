/*
 * Fetches three things for one user: room info, a like count and a contribution list. loadAll
 * starts three independent requests, so their callbacks can arrive in any order. Each success is
 * cached in a field, and a weakly held listener is then told, on the UI thread, which user's data
 * is ready. The listener reads the values back through the getters. Set the listener before
 * loadAll; a result that arrives earlier is stored but not announced.
 */
package app.profile.intimate;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.WeakCallback;
import app.chatroom.RoomInfoManager;
import app.chatroom.web.TalriLixApi;
import app.model.RoomInfo2;
import room.info.RoomContributionInfo;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.CallbackRef;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProfileDataLoader implements Callback<RoomInfo2>, CompletionCallback<RoomInfo2> {
    private static ProfileDataLoader instance;
    private final int userId;
    private RoomInfo2 roomInfo;
    private int praiseCount;
    /**
     * Guarded by locking on the list itself, so the replace in onItemsLoaded and the copy in
     * getItems never interleave.
     */
    private final List<RoomContributionInfo> items;
    /**
     * Weak so the loader does not keep the listener alive. It stays null until setListener is
     * called, and until then nothing is announced.
     */
    private WeakReference<ProfileDataListener> listener;


    public ProfileDataLoader(int userId) {
        this.userId = userId;
        this.items = new ArrayList<>();
    }

    private void onItemsLoaded(HttpResult result) {

        // A failed result or a null payload keeps the previous list and sends no notification.
        if (!result.isSuccess() || result.getObject() == null) {
            return;
        }
        int total = ((List<RoomContributionInfo>) result.getObject()).size();

        synchronized (items) {
            items.clear();
            items.addAll((List<RoomContributionInfo>) result.getObject());
        }
        if (listener != null) {
            ProfileDataListener dataListener = listener.get();
            if (dataListener != null) {
                // The listener is resolved on the callback thread and captured in the lambda, so
                // it cannot be collected before the UI-thread call.
                Dispatcher.runOnUiThread(() -> dispatchContribution(dataListener));
            }
        }
    }

    public interface ProfileDataListener {
        void onPraiseInfoLoaded(int userId);

        void onRoomControbutionLoaded(int userId);

        void onRoomInfoLoaded(int userId);

    }

    public List<RoomContributionInfo> getItems() {
        synchronized (items) {
            // Returns a snapshot copy, so callers can iterate without holding the lock or seeing
            // later replacements.
            return new ArrayList<>(items);
        }
    }

    public void loadAll() {
        // Room info is delivered to onCallback, and the praise request is delivered to
        // onCompleted. Contributions go to onItemsLoaded.
        RoomInfoManager.requestRoomInfo(userId, new CallbackRef<>(this), true);
        TalriLixApi.getPraiseInfo(userId, new WeakCallback<>(this));
        TalriLixApi.contributeRank(userId, 0, this::onItemsLoaded);
    }

    @Override
    public void onCompleted(HttpResult<RoomInfo2> result) {
        if (result.isSuccess() && result.getObject() != null) {
            // Stays 0 until a successful result arrives; failures leave the last value in place.
            praiseCount = result.getObject().getLikeCount();
            if (listener != null) {
                ProfileDataListener dataListener = listener.get();
                if (dataListener != null) {
                    Dispatcher.runOnUiThread(() -> dispatchPraiseInfo(dataListener));
                }
            }
        }
    }

    @Override
    public void onTimeout(int taskId) {

    }

    @Override
    public void onCallback(int ownerId, int errCode, RoomInfo2 roomInfo) {
        // Only error code 0 replaces the cached room info. Any other code keeps the old value and
        // stays silent.
        if (errCode == 0) {
            this.roomInfo = roomInfo;
            if (listener != null) {
                ProfileDataListener dataListener = listener.get();
                if (dataListener != null) {
                    Dispatcher.runOnUiThread(() -> dispatchRoomInfo(dataListener));
                }
            }
        }
    }

    public static ProfileDataLoader getInstance() {
        return instance;
    }

    private void dispatchContribution(ProfileDataListener listener) {
        listener.onRoomControbutionLoaded(userId);
    }

    private void dispatchRoomInfo(ProfileDataListener listener) {
        listener.onRoomInfoLoaded(userId);
    }

    private void dispatchPraiseInfo(ProfileDataListener listener) {
        listener.onPraiseInfoLoaded(userId);
    }

    public static void setInstance(ProfileDataLoader loader){
        instance = loader;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    @Nullable
    public RoomInfo2 getRoomInfo() {
        // Null until the first successful onCallback.
        return roomInfo;
    }

    public int getUserId() {
        return userId;
    }

    public void setListener(ProfileDataListener listener) {
        this.listener = new WeakReference<>(listener);
    }

}
