/*
 * Sends roulette commands through PpcpBridge.requestWithParams from static methods. The private
 * constructor and the INSTANCE field give the class a single instance, but every method is static,
 * so callers need neither.
 */
package request;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.obdefen.PpcpBridge;

public final class SeldeZaRequest {
    @NotNull
    public static final SeldeZaRequest INSTANCE = new SeldeZaRequest();

    public static final void getResultList() {
        PpcpBridge.requestWithParams("getSeldeZaResultList", null);
    }

    public static final void getUserRank() {
        PpcpBridge.requestWithParams("getSeldeZaUserRank", null);
    }

    public static final void queryConfig() {
        PpcpBridge.requestWithParams("querySeldeZaCfg", null);
    }

    public static final void raiseRoulette(int numType, int num, int gold) {
        // A LinkedHashMap keeps the keys in insertion order: _numType, _num, then _gold.
        Map params = new LinkedHashMap();
        params.put("_numType", numType);
        params.put("_num", num);
        params.put("_gold", gold);
        PpcpBridge.requestWithParams("raiseSeldeZa", params);
    }

    public static final void startRoulette() {
        PpcpBridge.requestWithParams("startSeldeZa", null);
    }

    public static final void stopRoulette() {
        PpcpBridge.requestWithParams("stopSeldeZa", null);
    }

    private SeldeZaRequest() {
    }
}
