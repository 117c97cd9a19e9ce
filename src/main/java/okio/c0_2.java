/*
 * Closeable and flushable write target: write takes a Buffer and a byte count, and timeout returns
 * its Timeout. close and flush are redeclared without checked exceptions.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;

import org.jetbrains.annotations.NotNull;

public interface c0_2 extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    @NotNull
    Timeout timeout();

    void write(@NotNull Buffer buffer, long byteCount);
}
