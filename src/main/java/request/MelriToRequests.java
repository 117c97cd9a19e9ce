/*
 * Offers two MelriTo commands through one eagerly created instance: the constructor is private and
 * the static block assigns instance at class load. requestMelriTo sends a config id in an ordered
 * map, and queryMelriToList sends no parameters.
 */
package request;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.obdefen.PpcpBridge;

public final class MelriToRequests {
    @NotNull
    public static final MelriToRequests instance;

    public final void requestMelriTo(int configId) {
        String cmd = "getMelriTo";
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("_configID", configId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public final void queryMelriToList() {
        String cmd = "queryMelriToList";
        PpcpBridge.requestWithParams(cmd, null);
    }

    private MelriToRequests() {
    }

    static {
        MelriToRequests requests = new MelriToRequests();
        instance = requests;
    }
}
