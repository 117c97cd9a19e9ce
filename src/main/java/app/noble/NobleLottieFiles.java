/*
 * Builds per-level file names for noble lottie zip animations (small ripple, big ripple, big seat)
 * and checks whether they exist through ResourceStorage and FileUtils. A single shared INSTANCE is
 * created in the static block, and the constructor is private. findBigSeatFile walks down the
 * levels until it finds an existing big-seat file.
 */
package app.noble;

import cn.velmeria.lmkit.device.ScreenHelper;

import app.resource.ResourceStorage;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import app.context.AppContext;
import app.context.FileUtils;

public final class NobleLottieFiles {
    @NotNull
    public static final NobleLottieFiles INSTANCE;
    @NotNull
    private static final String basePath;
    @NotNull
    private static final String[] smallRippleFiles;
    @NotNull
    private static final String[] bigSeatFiles;

    /**
     * 0 for a small screen, 1 otherwise.
     */
    public final int getScreenScale() {
        byte scale;
        if (ScreenHelper.isSmallScreen(AppContext.getAppContext())) {
            scale = 0;
        } else {
            scale = 1;
        }

        return scale;
    }

    private final String smallRippleFileName(int nobleLevel) {
        return "small_ripple_noble_level_" + nobleLevel + ".zip";
    }

    private final String bigSeatFileName(int nobleLevel) {
        return "big_seat_noble_level_" + nobleLevel + ".zip";
    }

    private final String bigRippleFileName(int nobleLevel) {
        return "big_ripple_noble_level_" + nobleLevel + ".zip";
    }

    public final boolean isSmallRippleAvailable(int nobleLevel) {
        return FileUtils.exists(ResourceStorage.getLottieNobleFile(this.smallRippleFileName(nobleLevel)));
    }

    private final boolean isBigSeatAvailable(int nobleLevel) {
        return FileUtils.exists(ResourceStorage.getLottieNobleFile(this.bigSeatFileName(nobleLevel)));
    }

    @NotNull
    public final String getRippleFile(int nobleLevel, int showType) {
        String fileName;
        switch (showType) {
            case 0:
                fileName = this.smallRippleFileName(nobleLevel);
                break;
            case 1:
                fileName = this.bigRippleFileName(nobleLevel);
                break;
            default:
                fileName = "";
        }

        return fileName;
    }

    @NotNull
    public final String findBigSeatFile(int nobleLevel) {
        if (this.isBigSeatAvailable(nobleLevel)) {
            return this.bigSeatFileName(nobleLevel);
        } else {
            return nobleLevel < 0 ? "" : this.findBigSeatFile(nobleLevel - 1);
        }
    }

    private NobleLottieFiles() {
    }

    static {
        NobleLottieFiles instance = new NobleLottieFiles();
        INSTANCE = instance;
        basePath = "lottie" + File.separator + "noble" + File.separator;
        smallRippleFiles = new String[]{"small_ripple_noble_level_3.json", "small_ripple_noble_level_4.json", "small_ripple_noble_level_5.json", "small_ripple_noble_level_6.json"};
        bigSeatFiles = new String[]{"big_seat_noble_level_4.json", "big_seat_noble_level_5.json", "big_seat_noble_level_6.json"};
    }
}
