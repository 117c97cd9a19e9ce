/*
 * Handles MMKV's callbacks as a single shared instance. It asks MMKV to send its log output to
 * mmkvLog instead of its own logging. When a file fails its CRC check or has the wrong length, it
 * logs the mmap ID and tells MMKV to try to recover the data.
 */
package cn.velmeria.lmkit.mmkv;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import app.log.Log2;

import org.jetbrains.annotations.NotNull;

public final class MMKVHandler implements com.tencent.mmkv.MMKVHandler {

    @NotNull
    private static final String TAG = "MMKVHandler";

    @NotNull
    public static final MMKVHandler INSTANCE = new MMKVHandler();

    private MMKVHandler() {
    }
    /**
     * Returning true makes MMKV call mmkvLog for its log lines.
     */
    @Override
    public boolean wantLogRedirecting() {
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function,
                        String message) {
        if (level != null) {
            switch (level.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 0:
                default:
                    break;
            }
        }
    }

    @NotNull
    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapId) {
        Log2.error(TAG, mmapId + " onMMKVCRCCheckFail");
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @NotNull
    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapId) {
        Log2.error(TAG, mmapId + " onMMKVFileLengthError");
        return MMKVRecoverStrategic.OnErrorRecover;
    }
}
