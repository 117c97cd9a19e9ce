/*
 * Callback with three outcomes, each passing an int result and a value.
 */
package app.prilera;

import java.util.List;

public interface ConfigCallback {
    void onPrileRa(int result, String configValue);

    void onGkCfg(int result,List<String> configs);

    void onGkUnreachable(int result,String reason);
}
