/*
 * Extends e0_2 and ReadableByteChannel with a read-side API. It covers fixed-width reads of a
 * byte, short, int and long, readFully into an array, skip, peek returning another h_2, an
 * InputStream view, and string reads that take a Charset. Several methods declare EOFException, so
 * their callers must handle input that ends early. The two methods returning Buffer and one taking
 * Options sit alongside these.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

public interface h_2 extends e0_2, ReadableByteChannel {
    @NotNull
    String B() throws EOFException;

    @NotNull
    byte[] C(long count);

    long D();

    void L(long count);

    long P(byte value);

    @NotNull
    String Q(long count);

    @NotNull
    ByteString R(long count);

    @NotNull
    byte[] T();

    boolean V();

    long W() throws EOFException;

    @NotNull
    String Y(@NotNull Charset charset);

    @NotNull
    ByteString b0();

    @NotNull
    Buffer c();

    int d0();

    @NotNull
    Buffer e();

    @NotNull
    String e0(long count, @NotNull Charset charset);

    boolean g(long count);

    long i0() throws EOFException;

    @NotNull
    InputStream j0();

    int k0(@NotNull Options options);

    @NotNull
    h_2 peek();

    long q(@NotNull ByteString bytes);

    byte readByte();

    void readFully(@NotNull byte[] bytes) throws EOFException;

    int readInt();

    long readLong();

    short readShort();

    void skip(long count);

    void t(@NotNull Buffer buffer, long count) throws EOFException;

    long u(@NotNull ByteString bytes);

    @NotNull
    String w(long count) throws EOFException;

    boolean y(long offset, @NotNull ByteString bytes);
}
