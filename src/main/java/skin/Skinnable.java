package skin;

import androidx.annotation.NonNull;

import backpack.lock.SkinConfig;

/**
 * A view or part of a screen that restyles itself from the room skin.
 */
public interface Skinnable {

    void applySkin(@NonNull SkinConfig config);
}
