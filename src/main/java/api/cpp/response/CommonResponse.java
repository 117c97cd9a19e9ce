package api.cpp.response;

import org.jetbrains.annotations.NotNull;

/**
 * Response mapper registered with PpcpResponseMapper. It declares no (int, String) handlers yet,
 * so no native callback is routed here. This is a single shared instance.
 */
public final class CommonResponse {

    @NotNull
    public static final CommonResponse INSTANCE = new CommonResponse();

    private CommonResponse() {

    }

}
