package cn.velmeria.common.torvedor.ui.skin;

/**
 * Stores the chosen skin for {@link SkinManager} (the app decides where).
 */
public interface ISkinDelegate {

    /** The stored skin, or the default one when none is stored. */
    SkinDecripter loadSkinSetting();

    void saveSkinSetting(SkinDecripter decripter);

    void clearSkinSetting();
}
