/*
 * Closeable read source: read takes a Buffer and a byte count and returns a long, and timeout
 * returns its Timeout. close drops the checked exception.
 */
package okio;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface e0_2 extends Closeable {
    @Override
    void close();

    long read(@NotNull Buffer buffer, long byteCount);

    @NotNull
    Timeout timeout();
}
