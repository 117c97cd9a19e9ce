/*
 * Final singleton with only its eagerly created instance and a private constructor.
 */
package api.cpp.response;

import org.jetbrains.annotations.NotNull;

public final class FarmResponse {

    @NotNull
    public static final FarmResponse INSTANCE = new FarmResponse();

    private FarmResponse() {

    }

}
