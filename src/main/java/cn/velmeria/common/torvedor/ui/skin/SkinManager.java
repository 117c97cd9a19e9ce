/*
 * Holds one process-wide skin state and switches the app between skins. A skin either comes from
 * an external APK file, loaded into its own Resources through a reflectively built AssetManager,
 * or comes from the app's own resources picked by a suffix. init must run first: it fixes the
 * application context and delegate and restores the saved descriptor, and the later calls read
 * those fields. Listeners register themselves and their SkinView lists; after each skin change
 * every registered listener receives the new descriptor, and apply re-applies one listener's
 * stored views.
 */
package cn.velmeria.common.torvedor.ui.skin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import cn.velmeria.common.torvedor.ui.skin.attr.SkinView;
import cn.velmeria.common.torvedor.ui.skin.callback.ISkinChangedListener;
import cn.velmeria.common.torvedor.ui.skin.callback.ISkinChangingCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 【皮肤管理器】
 *
 */
public class SkinManager {

    private Context mContext;
    private Resources mResources;
    private ResourceManager mResourceManager;
    private ISkinDelegate mSkinDelegate;
    private SkinDecripter mDecripter;

    /**
     * Keyed by listener so removeChangedListener drops a listener's views together with the
     * listener; calling addSkinView again for the same listener replaces its earlier list.
     */
    private Map<ISkinChangedListener, List<SkinView>> mSkinViewMaps = new HashMap<>();
    private List<ISkinChangedListener> mSkinChangedListeners = new ArrayList<>();

    /**
     * Set once a non-default skin is active, whether loaded from an APK or chosen from in-app
     * resources; only clearSkinInfo resets it.
     */
    private boolean mUseSkin;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        static SkinManager sInstance = new SkinManager();
    }

    public void init(Context context, ISkinDelegate skinDelegate) {
        mContext = context.getApplicationContext();
        mSkinDelegate = skinDelegate;

        mDecripter = skinDelegate.loadSkinSetting();
        // When the saved APK file no longer exists, init returns with mUseSkin still false and the
        // saved setting left as it is.
        if (mDecripter.isFromApk()) {
            if (!new File(mDecripter.getResPath()).exists()) {
                return;
            }
            try {
                loadSkin(mDecripter.getResPath(), mDecripter.getResPkg(), mDecripter.getResSuffix());
            } catch (Exception e) {
                mSkinDelegate.clearSkinSetting();
                mDecripter = skinDelegate.loadSkinSetting();
                e.printStackTrace();
            }
        } else if (!mDecripter.isDefault()) {
            mUseSkin = true;
        }
    }

    public void addChangedListener(ISkinChangedListener changedListener) {
        mSkinChangedListeners.add(changedListener);
    }

    public void removeChangedListener(ISkinChangedListener changedListener) {
        mSkinChangedListeners.remove(changedListener);
        mSkinViewMaps.remove(changedListener);
    }

    public void addSkinView(ISkinChangedListener changedListener, List<SkinView> skinViews) {
        mSkinViewMaps.put(changedListener, skinViews);
    }

    public void apply(ISkinChangedListener changedListener) {
        List<SkinView> skinViews = getSkinViews(changedListener);
        if (skinViews == null) {
            return;
        }
        for (SkinView skinView : skinViews) {
            skinView.apply();
        }
    }

    private void clearSkinInfo() {
        mUseSkin = false;
        mSkinDelegate.clearSkinSetting();
        mDecripter = mSkinDelegate.loadSkinSetting();
    }

    /**
     * Builds the AssetManager through reflection and calls addAssetPath with the APK path. It then
     * wraps that in Resources that share the app's display metrics and configuration, so
     * qualifiers resolve as they do for the app. mResources and mResourceManager change only after
     * every reflective call has succeeded.
     */
    private void loadSkin(String skinPath, String skinPackage, String resSuffix)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        AssetManager assetManager = AssetManager.class.newInstance();
        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
        addAssetPath.invoke(assetManager, skinPath);

        Resources superResources = mContext.getResources();
        mResources = new Resources(assetManager, superResources.getDisplayMetrics(), superResources.getConfiguration());
        mResourceManager = new ResourceManager(mResources, skinPackage, resSuffix);
        mUseSkin = true;
    }

    private void notifyChangedListeners() {
        for (ISkinChangedListener changedListener : mSkinChangedListeners) {
            changedListener.onSkinChanged(mDecripter);
        }
    }

    public void removeAnySkin() {
        clearSkinInfo();
        notifyChangedListeners();
    }

    private void updateSkinInfo(SkinDecripter decripter) {
        mDecripter = decripter;
        mSkinDelegate.saveSkinSetting(decripter);
    }

    public void changeSkin(SkinDecripter decripter, ISkinChangingCallback callback) {
        callback = callback != null ? callback : ISkinChangingCallback.DEFAULT_SKIN_CHANGING_CALLBACK;
        final ISkinChangingCallback changingListener = callback;
        // Names compare case-insensitively, so asking for "dark" while "Dark" is active returns
        // before onStart and no callback runs.
        if (mDecripter.getName().equalsIgnoreCase(decripter.getName())) {
            // 当前皮肤
            return;
        }
        callback.onStart();
        if (decripter.isFromApk()) {
            // The APK is loaded in doInBackground, which returns any error instead of throwing it,
            // so onPostExecute can report it through the callback.
            new AsyncTask<Void, Void, Exception>() {
                @Override
                protected Exception doInBackground(Void... params) {
                    try {
                        loadSkin(decripter.getResPath(), decripter.getResPkg(), decripter.getResSuffix());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Exception error) {
                    if (error != null) {
                        changingListener.onError(error);
                        return;
                    }
                    try {
                        // The descriptor is saved and listeners are notified only after the load
                        // succeeded; until then mDecripter still holds the previous skin.
                        updateSkinInfo(decripter);
                        notifyChangedListeners();
                        changingListener.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        changingListener.onError(e);
                    }
                }
            }.execute();
        } else {
            // In-app skins switch at once on the calling thread, without loading anything.
            mUseSkin = true;
            updateSkinInfo(decripter);
            notifyChangedListeners();
            callback.onComplete();
        }
    }

    public List<SkinView> getSkinViews(ISkinChangedListener changedListener) {
        return mSkinViewMaps.get(changedListener);
    }

    /**
     * For in-app skins each call builds a new ResourceManager over the app's own resources and
     * package name, using the descriptor's suffix. APK skins reuse the manager created by the last
     * successful loadSkin.
     */
    public ResourceManager getResourceManager() {
        if (!mDecripter.isFromApk()) {
            return new ResourceManager(mContext.getResources(), mContext.getPackageName(), mDecripter.getResSuffix());
        }
        return mResourceManager;
    }

    public boolean skinApplied() {
        return mUseSkin;
    }

}
