package cn.velmeria.lmkit.protect;

/**
 * The conclusion drawn from all emulator checks: how many pointed to an emulator, which emulator
 * (if one was recognised), and a readable report of every check.
 */
public class EmulatorAnalysisResult {

    private final int emulatorCount;
    private final int maybeCount;
    private final String emulator;
    private final String detail;

    public EmulatorAnalysisResult(int emulatorCount, int maybeCount, String emulator, String detail) {
        this.emulatorCount = emulatorCount;
        this.maybeCount = maybeCount;
        this.emulator = emulator;
        this.detail = detail;
    }

    /** Checks that found an emulator for certain. */
    public int getEmulatorCount() {
        return emulatorCount;
    }

    /** Checks that found signs of an emulator. */
    public int getMaybeCount() {
        return maybeCount;
    }

    /** The recognised emulator's name, or null. */
    public String getEmulator() {
        return emulator;
    }

    /** One line per check, "name: value (result)". */
    public String getDetail() {
        return detail;
    }

    /** An emulator was found for certain, or at least three checks point to one. */
    public boolean isEmulator() {
        return emulatorCount > 0 || maybeCount >= 3;
    }
}
