/*
 * Static factory methods for c0_2 and e0_2 objects and for their g_2 and h_2 wrappers. Each method
 * forwards its arguments unchanged. The file, stream and socket methods, along with e, go to s_2;
 * b, c and d go to t_2.
 */
package okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.jetbrains.annotations.NotNull;

public final class r_2 {
    @NotNull
    public static final c0_2 a(@NotNull File file) {
        return s_2.a(file);
    }

    @NotNull
    public static final c0_2 b() {
        return t_2.a();
    }

    @NotNull
    public static final g_2 c(@NotNull c0_2 sink) {
        return t_2.b(sink);
    }

    @NotNull
    public static final h_2 d(@NotNull e0_2 source) {
        return t_2.c(source);
    }

    public static final boolean e(@NotNull AssertionError e) {
        return s_2.b(e);
    }

    @NotNull
    public static final c0_2 f(@NotNull File file, boolean append) {
        return s_2.c(file, append);
    }

    @NotNull
    public static final c0_2 g(@NotNull OutputStream stream) {
        return s_2.d(stream);
    }

    /**
     * h and l are the only methods here that declare IOException, so callers passing a socket must
     * handle it.
     */
    @NotNull
    public static final c0_2 h(@NotNull Socket socket) throws IOException {
        return s_2.e(socket);
    }

    public static c0_2 i(File file, boolean append, int mask, Object marker) {
        return s_2.f(file, append, mask, marker);
    }

    @NotNull
    public static final e0_2 j(@NotNull File file) {
        return s_2.g(file);
    }

    @NotNull
    public static final e0_2 k(@NotNull InputStream stream) {
        return s_2.h(stream);
    }

    @NotNull
    public static final e0_2 l(@NotNull Socket socket) throws IOException {
        return s_2.i(socket);
    }
}
