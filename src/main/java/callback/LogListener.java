/*
 * Callback that receives one log record: an enable flag, a non-null tag, a mode, a module and a
 * non-null message.
 */
package callback;

import org.jetbrains.annotations.NotNull;

public interface LogListener{
    void onRecord(boolean enable, @NotNull String tag, int mode, int module, @NotNull String msg);
}
