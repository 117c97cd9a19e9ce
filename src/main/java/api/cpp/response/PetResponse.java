package api.cpp.response;

import org.jetbrains.annotations.NotNull;

/**
 * Response mapper registered with PpcpResponseMapper. It declares no (int, String) handlers yet,
 * so no native callback is routed here. This is a single shared instance.
 */
public final class PetResponse {

    @NotNull
    public static final PetResponse INSTANCE = new PetResponse();

    private PetResponse() {

    }

}
