package skin;

import androidx.annotation.NonNull;

import backpack.lock.SkinConfig;

import java.util.List;

/**
 * A screen that styles itself and hands the skin on to its skinnable parts.
 */
public interface SkinHost extends Skinnable {

    void applySkinSelf(SkinConfig config);

    @NonNull
    List<Skinnable> getSkinnables();
}
