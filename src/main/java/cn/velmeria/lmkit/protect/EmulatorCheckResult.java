/*
 * Holds the outcome of one emulator check: its name, a result code (1 emulator, 0 maybe emulator,
 * 2 unknown), the observed value and the matched emulator name.
 */
package cn.velmeria.lmkit.protect;

public class EmulatorCheckResult {
    public static final int RESULT_EMULATOR = 1;
    public static final int RESULT_MAYBE_EMULATOR = 0;
    public static final int RESULT_UNKNOWN = 2;
    private String name;
    private int result;
    private String value;
    private String emulator;

    /**
     * Shorter constructors chain to the full one, passing null for value and emulator.
     */
    public EmulatorCheckResult(int result, String name) {
        this(result, name, null);
    }

    public EmulatorCheckResult(int result, String name, String value) {
        this(result, name, value, null);
    }

    public EmulatorCheckResult(int result, String name, String value, String emulator) {
        this.name = name;
        this.result = result;
        this.value = value;

        this.emulator = emulator;
    }

    public String getEmulator() {
        return emulator;
    }

    public String getName() {
        return name;
    }

    public int getResult() {
        return result;
    }

    public String getValue() {
        return value;
    }
}
