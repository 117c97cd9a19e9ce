package skin;

import androidx.annotation.NonNull;

import backpack.lock.SkinConfig;

import java.util.List;

/**
 * Applies a skin to a host: the host's own views first, then each of its skinnable parts.
 */
public final class SkinApplier {

    private SkinApplier() {
    }

    public static void apply(@NonNull SkinHost host, @NonNull SkinConfig config) {
        host.applySkinSelf(config);
        List<Skinnable> skinnables = host.getSkinnables();
        if (skinnables == null) {
            return;
        }
        for (Skinnable skinnable : skinnables) {
            if (skinnable != null) {
                skinnable.applySkin(config);
            }
        }
    }
}
