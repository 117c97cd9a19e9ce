/*
 * Holds one skin's name and resource location; the no-argument form describes the default skin,
 * with an empty path, package and suffix.
 */
package cn.velmeria.common.torvedor.ui.skin;

import android.text.TextUtils;

/**
 * 【皮肤信息】
 *
 */
public class SkinDecripter {

    public static final String DEFAULT_SKIN_NAME = "default";

    String mName;
    String mResPath;
    String mResPkg;
    String mResSuffix;

    public SkinDecripter() {
        mName = DEFAULT_SKIN_NAME;
        mResPath = "";
        mResPkg = "";
        mResSuffix = "";
    }

    public SkinDecripter(String name, String resPath, String resPkg, String resSuffix) {
        mName = name;
        mResPath = resPath;
        mResPkg = resPkg;
        mResSuffix = resSuffix;
    }

    public String getName() {
        return mName;
    }

    public String getResPath() {
        return mResPath;
    }

    public String getResPkg() {
        return mResPkg;
    }

    public String getResSuffix() {
        return mResSuffix;
    }

    /**
     * Matches the name case-insensitively, so "Default" also counts.
     */
    public boolean isDefault() {
        return mName.equalsIgnoreCase(DEFAULT_SKIN_NAME);
    }

    /**
     * Needs both a path and a package; a suffix alone does not make an APK skin.
     */
    public boolean isFromApk() {
        return !TextUtils.isEmpty(mResPath) && !TextUtils.isEmpty(mResPkg);
    }

}
