/*
 * Loads the public timeline page by page into one shared list and keeps a serialized copy of the
 * last refreshed page in private SharedPreferences. A successful refresh clears the list and
 * writes the new page to the cache before appending it, while load-more pages are only appended.
 * getMoments falls back to the cache whenever the list is empty, so callers see the last cached
 * first page before any network result arrives and again after onReset. Requests go through
 * getPublicTimeline with the base defaults, since prepareParams adds nothing.
 */
package moment2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.context.AppContext;
import app.log.Log2;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部动态数据加载，首页数据缓存在SharedPreferences中
 */
public class AllMomentLoader extends MomentLoader {
    /**
     * Built once when the class is initialized, so it keeps the master id that was current at that
     * moment.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getAllMomentList";
    /**
     * volatile so the double-checked getInstance hands a fully built loader to other threads.
     */
    private static volatile AllMomentLoader instance = null;
    // 缓存使用的key
    private final String cacheKey = "AllMomentLoader_Name_New_Key_V1";
    private List<MomentInfo> moments = new ArrayList<>();

    private AllMomentLoader() {
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock after the first call,
     * and the second test inside the lock stops two racing threads from each creating a loader.
     */
    public static AllMomentLoader getInstance() {
        if (instance == null) {
            synchronized (AllMomentLoader.class) {
                if (instance == null) {
                    instance = new AllMomentLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 从SharedPreferences获取缓存的数据
     * @param tag 指定序列化数据的名字
     * @return 反序列化得到的对象，没有缓存或读取失败时为null
     */
    private Object readCache(Context cxt, final String tag) {
        SharedPreferences preferences = cxt.getSharedPreferences("moment_share_references", Context.MODE_PRIVATE);
        try {
            // An absent key and an empty stored string both read as no cache.
            String userObjectStr = preferences.getString(tag, "");
            if (userObjectStr.equals("")) {
                return null;
            }
            // Reverses writeCache: Base64 text back to bytes, then Java deserialization; any
            // failure here, including a class that no longer matches, lands in the catch and
            // yields null.
            byte[] mobileBytes = Base64.decode(userObjectStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object obj = ois.readObject();
            bais.close();
            ois.close();

            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            Log2.logException(e, "moment_cache",true);
            return null;
        }
    }

    /**
     * 写入缓存数据到SharedPreferences，obj为null时删除缓存
     */
    private void writeCache(Context cxt, Object obj, final String tag) {
        SharedPreferences preferences = cxt.getSharedPreferences("moment_share_references", Context.MODE_PRIVATE);
        if (obj == null) {
            preferences.edit().remove(tag).apply();
        } else {
            ObjectOutputStream oos = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // writeObject throws NotSerializableException, an IOException, if any object in
                // the list is not Serializable; the method then returns and the stored value is
                // left as it was.
                oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Encoded with the same DEFAULT flag that readCache decodes with.
            String userBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            try {
                baos.close();
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor mEditor = preferences.edit();
            mEditor.putString(tag, userBase64);
            mEditor.apply();
        }
    }

    @Override
    public void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor) {
        Log2.error(AllMomentLoader.class.getSimpleName(), "load more over：isSuccess:" + isSuccess + ", isRefresh:" + isRefresh);
        if (isSuccess) {
            // Only a successful refresh replaces the cache, so the stored copy is always a first
            // page and later pages are never persisted.
            if (isRefresh) {
                if (null != moments) {
                    moments.clear();
                    writeCache(AppContext.getAppContext(), momentList, cacheKey);
                }
            }
            if (null != moments) {
                Log2.error(AllMomentLoader.class.getSimpleName(),
                        "moment callback over:数据添加成功 momentList.size(): " + momentList.size());
                // After a refresh the list was cleared first, so it ends up holding the same
                // moments that were just cached.
                moments.addAll(momentList);
            }
        }
    }

    @Override
    public MomentInfo getLastMoment() {
        // Its commit time becomes lastMomentId for the next load-more request.
        if (null != moments && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }

    @Override
    public String getTransactionKey() {
        return requestKey;
    }

    @Override
    public int getLoaderId() {
        return 1;
    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        MomentApi.getPublicTimeline(requestParams.lastMomentId, requestParams.momentType, requestParams.offset, requestParams.areaCode, callback);
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {

    }

    @Override
    public List<MomentInfo> getMoments() {
        // Also reached after onReset, so the cached page reappears until the next refresh
        // succeeds.
        if (null == moments || 0 == moments.size()) {
            // Unchecked cast: the cache only ever holds what onMomentsLoaded wrote, a list of
            // MomentInfo; a failed read gives null and an empty list is put in its place.
            moments = (List<MomentInfo>) readCache(AppContext.getAppContext(), cacheKey);
            if (null == moments) {
                moments = new ArrayList<>();
            }
        }
        return moments;
    }

    @Override
    public void onReset() {
        moments.clear();
    }
}
