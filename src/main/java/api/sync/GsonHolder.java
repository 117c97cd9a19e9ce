/*
 * Holds one Gson object shared by the whole process; the static initializer builds it once with
 * the singleton instance, and getGson hands it out.
 */
package api.sync;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class GsonHolder {

    @NotNull
    public static final GsonHolder instance;

    @NotNull
    private static final Gson gson;

    @NotNull
    public final Gson getGson() {
        return gson;
    }

    private GsonHolder() {
    }

    static {
        GsonHolder holder = new GsonHolder();
        instance = holder;
        gson = new Gson();
    }
}
