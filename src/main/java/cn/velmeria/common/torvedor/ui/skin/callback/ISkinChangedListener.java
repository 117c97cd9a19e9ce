package cn.velmeria.common.torvedor.ui.skin.callback;

import cn.velmeria.common.torvedor.ui.skin.SkinDecripter;

/**
 * Told when the skin has changed, to re-apply it to its views.
 */
public interface ISkinChangedListener {

    void onSkinChanged(SkinDecripter decripter);
}
