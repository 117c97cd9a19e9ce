/*
 * Runs a set of independent emulator checks and returns one EmulatorCheckResult for each, in the
 * order check() adds them, plus one for each emulator-only file found. analyse() then folds that
 * list into two counts, the first emulator name and a text report. Each check gives one of three
 * results: RESULT_EMULATOR for proof, RESULT_MAYBE_EMULATOR for a sign, and RESULT_UNKNOWN when
 * nothing was found. No check gives a result meaning "real device". The checks share no state, so
 * their order decides only the order of the report lines and which emulator name analyse picks.
 */
package cn.velmeria.lmkit.protect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks for signs that the app runs in an emulator: build properties, emulator-only files,
 * missing hardware, and the traces that known emulators leave. {@link #analyse} sums them up.
 */
public final class EmulatorChecker {

    /** Files that exist only in emulators, with the emulator each names (null: generic). */
    private static final String[][] EMULATOR_FILES = {
            {"/dev/qemu_pipe", null},
            {"/dev/socket/qemud", null},
            {"/system/lib/libc_malloc_debug_qemu.so", null},
            {"/sys/qemu_trace", null},
            {"/system/bin/qemu-props", null},
            {"/dev/socket/genyd", "Genymotion"},
            {"/dev/socket/baseband_genyd", "Genymotion"},
            {"/system/bin/nox-prop", "Nox"},
            {"/system/bin/noxd", "Nox"},
            {"/data/.bluestacks.prop", "BlueStacks"},
            {"/system/bin/bstfolder", "BlueStacks"},
            {"/system/bin/ldinit", "LDPlayer"},
            {"/system/bin/ldmountsf", "LDPlayer"},
            {"/system/bin/microvirt-prop", "MEmu"},
            {"/system/lib/libnemuVMprop.so", "MuMu"},
            {"/system/bin/ttVM-prop", "TianTian"},
            {"/system/bin/droid4x-prop", "Droid4X"},
    };

    private EmulatorChecker() {
    }

    public static List<EmulatorCheckResult> check(Context context) {
        List<EmulatorCheckResult> results = new ArrayList<>();
        // Each property check below can give at most one "maybe", however many of its markers
        // match.
        results.add(checkFeature("ro.hardware", Build.HARDWARE,
                new String[]{"goldfish", "ranchu", "vbox86", "nox", "ttvm_x86"}));
        results.add(checkFeature("ro.product.model", Build.MODEL,
                new String[]{"sdk", "google_sdk", "emulator", "android sdk built for"}));
        results.add(checkFeature("ro.build.fingerprint", Build.FINGERPRINT,
                new String[]{"generic", "vbox", "test-keys"}));
        results.add(checkFeature("ro.product.manufacturer", Build.MANUFACTURER,
                new String[]{"genymotion", "unknown"}));
        results.add(checkQemuProperty());
        results.add(checkBaseband());
        results.add(checkCpu());
        // The file checks are the only ones here that pass an emulator name, and they add a
        // variable number of entries.
        results.addAll(checkFiles());
        results.add(checkLightSensor(context));
        results.add(checkCameraFlash(context));
        results.add(checkBluetooth(context));
        return results;
    }

    /**
     * An empty or null value gives unknown. A match is only ever a "maybe", never a certain
     * result. For example, a MODEL of "Android SDK built for x86" becomes lowercase, contains
     * "sdk", and counts as maybe.
     */
    private static EmulatorCheckResult checkFeature(String name, String value, String[] markers) {
        if (TextUtils.isEmpty(value)) {
            return new EmulatorCheckResult(EmulatorCheckResult.RESULT_UNKNOWN, name, value);
        }
        String lower = value.toLowerCase(Locale.ENGLISH);
        for (String marker : markers) {
            if (lower.contains(marker)) {
                return new EmulatorCheckResult(EmulatorCheckResult.RESULT_MAYBE_EMULATOR, name, value);
            }
        }
        return new EmulatorCheckResult(EmulatorCheckResult.RESULT_UNKNOWN, name, value);
    }

    /** ro.kernel.qemu is "1" only in the emulator's kernel. */
    private static EmulatorCheckResult checkQemuProperty() {
        String qemu = CommandUtil.getProperty("ro.kernel.qemu");
        // Only the exact string "1" counts; any other value, including null, gives unknown.
        int result = "1".equals(qemu) ? EmulatorCheckResult.RESULT_EMULATOR : EmulatorCheckResult.RESULT_UNKNOWN;
        return new EmulatorCheckResult(result, "ro.kernel.qemu", qemu);
    }

    /** A phone has a baseband (radio) version; emulators mostly have none. */
    private static EmulatorCheckResult checkBaseband() {
        String baseband = CommandUtil.getProperty("gsm.version.baseband");
        int result = TextUtils.isEmpty(baseband) || baseband.contains("1.0.0.0")
                ? EmulatorCheckResult.RESULT_MAYBE_EMULATOR : EmulatorCheckResult.RESULT_UNKNOWN;
        return new EmulatorCheckResult(result, "gsm.version.baseband", baseband);
    }

    /** PC emulators run x86 images; phones are ARM. */
    private static EmulatorCheckResult checkCpu() {
        // The first supported ABI is the preferred one. An empty list gives "", which does not
        // start with "x86" and so gives unknown. startsWith matches both "x86" and "x86_64".
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        int result = abi.startsWith("x86") ? EmulatorCheckResult.RESULT_MAYBE_EMULATOR : EmulatorCheckResult.RESULT_UNKNOWN;
        return new EmulatorCheckResult(result, "cpu.abi", abi);
    }

    private static List<EmulatorCheckResult> checkFiles() {
        List<EmulatorCheckResult> results = new ArrayList<>();
        for (String[] entry : EMULATOR_FILES) {
            // A file that is missing adds nothing, so two Genymotion sockets that both exist give
            // two certain results, and emulatorCount 2.
            if (new File(entry[0]).exists()) {
                // Every entry is named "file", with the path as its value; entry[1] is null for
                // the generic qemu files.
                results.add(new EmulatorCheckResult(EmulatorCheckResult.RESULT_EMULATOR, "file", entry[0], entry[1]));
            }
        }
        return results;
    }

    private static EmulatorCheckResult checkLightSensor(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing SensorManager counts the same as a missing light sensor, and gives maybe.
        boolean has = sm != null && sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
        return new EmulatorCheckResult(has ? EmulatorCheckResult.RESULT_UNKNOWN : EmulatorCheckResult.RESULT_MAYBE_EMULATOR,
                "sensor.light", String.valueOf(has));
    }

    private static EmulatorCheckResult checkCameraFlash(Context context) {
        // Having no camera flash is only a sign, since real phones can also lack one.
        boolean has = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        return new EmulatorCheckResult(has ? EmulatorCheckResult.RESULT_UNKNOWN : EmulatorCheckResult.RESULT_MAYBE_EMULATOR,
                "camera.flash", String.valueOf(has));
    }

    private static EmulatorCheckResult checkBluetooth(Context context) {
        boolean has = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
        return new EmulatorCheckResult(has ? EmulatorCheckResult.RESULT_UNKNOWN : EmulatorCheckResult.RESULT_MAYBE_EMULATOR,
                "bluetooth", String.valueOf(has));
    }

    /** Counts the findings, takes the first recognised emulator name and writes the report. */
    public static EmulatorAnalysisResult analyse(List<EmulatorCheckResult> results) {
        int emulatorCount = 0;
        int maybeCount = 0;
        String emulator = null;
        StringBuilder detail = new StringBuilder();
        // A null list gives zero counts, no emulator name and an empty report.
        if (results != null) {
            for (EmulatorCheckResult r : results) {
                // For example, one qemu file and two maybes give emulatorCount 1 and maybeCount 2,
                // and isEmulator is true because of the single certain result.
                if (r.getResult() == EmulatorCheckResult.RESULT_EMULATOR) {
                    emulatorCount++;
                } else if (r.getResult() == EmulatorCheckResult.RESULT_MAYBE_EMULATOR) {
                    maybeCount++;
                }
                // The first non-empty name wins in list order, so the file table's order breaks
                // ties. If both "/dev/socket/genyd" and "/system/bin/noxd" exist, the result is
                // "Genymotion".
                if (emulator == null && !TextUtils.isEmpty(r.getEmulator())) {
                    emulator = r.getEmulator();
                }
                // Produces one line per check, for example "ro.hardware: ranchu (maybe)". A null
                // value is written as "null".
                detail.append(r.getName()).append(": ").append(r.getValue())
                        .append(" (").append(resultName(r.getResult())).append(")\n");
            }
        }
        return new EmulatorAnalysisResult(emulatorCount, maybeCount, emulator, detail.toString());
    }

    /**
     * Any value other than the two emulator results is reported as "unknown".
     */
    private static String resultName(int result) {
        switch (result) {
            case EmulatorCheckResult.RESULT_EMULATOR:
                return "emulator";
            case EmulatorCheckResult.RESULT_MAYBE_EMULATOR:
                return "maybe";
            default:
                return "unknown";
        }
    }
}
