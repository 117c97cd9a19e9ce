/*
 * Extends c0_2 with the WritableByteChannel contract and a write API for byte arrays, a
 * ByteString, strings or parts of them, single bytes, shorts and ints. Most methods return g_2, so
 * calls can be chained, and flush is redeclared without a checked exception.
 */
package okio;

import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface g_2 extends c0_2, WritableByteChannel {
    long A(@NotNull e0_2 source);

    @NotNull
    g_2 O(long value);

    @NotNull
    g_2 U(int value);

    @NotNull
    g_2 a0(long value);

    @NotNull
    Buffer c();

    @NotNull
    Buffer e();

    @NotNull
    g_2 f0(@NotNull ByteString bytes);

    @Override
    void flush();

    @NotNull
    g_2 n();

    @NotNull
    g_2 p(long value);

    @NotNull
    g_2 v();

    @NotNull
    g_2 write(@NotNull byte[] bytes);

    @NotNull
    g_2 write(@NotNull byte[] bytes, int offset, int count);

    @NotNull
    g_2 writeByte(int value);

    @NotNull
    g_2 writeInt(int value);

    @NotNull
    g_2 writeShort(int value);

    @NotNull
    g_2 x(@NotNull String text);

    @NotNull
    g_2 z(@NotNull String text, int begin, int end);
}
