package cn.velmeria.common.torvedor.ui.skin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Finds a skin's version of a resource: the resource of the same name plus "_" + suffix (when the
 * skin has a suffix) in the skin's package. Null when the skin has no such resource.
 */
public class ResourceManager {

    private final Resources mResources;
    private final String mPluginPackageName;
    private final String mSuffix;

    public ResourceManager(Resources res, String pluginPackageName, String suffix) {
        mResources = res;
        mPluginPackageName = pluginPackageName;
        mSuffix = suffix == null ? "" : suffix;
    }

    private String appendSuffix(String name) {
        return TextUtils.isEmpty(mSuffix) ? name : name + "_" + mSuffix;
    }

    private int identifier(String name, String type) {
        return mResources.getIdentifier(appendSuffix(name), type, mPluginPackageName);
    }

    public Drawable getDrawableByName(String name) {
        int id = identifier(name, "drawable");
        if (id == 0) {
            id = identifier(name, "mipmap");
        }
        return id == 0 ? null : mResources.getDrawable(id, null);
    }

    /** The colour as a state list (a plain colour becomes a one-state list); null if absent. */
    public ColorStateList getColorStateList(String name) {
        int id = identifier(name, "color");
        return id == 0 ? null : mResources.getColorStateList(id, null);
    }
}
