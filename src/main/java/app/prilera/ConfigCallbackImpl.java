/*
 * Logs each config callback and acts only on result 0: a web config value goes to the cache
 * settings, and a host list is handed to the domain selector on the common thread.
 */
package app.prilera;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.List;

import app.domain.GkDomainSelector;

import app.settings.CacheSettings;

public class ConfigCallbackImpl implements ConfigCallback {
    @Override
    public void onPrileRa(int result, String configValue) {
        GkDomainSelector.logGk("onGetPrileRa result:" + result);
        if (result == 0) {
            CacheSettings.setCacheWebConfig(configValue);
        }
    }

    @Override
    public void onGkCfg(int result, List<String> configs) {
        GkDomainSelector.logGk("onGetGKCfg result:" + result + ", configs:" + configs);
        if (result == 0) {
            // Hands the list to the common thread before it updates the selector's hosts.
            Dispatcher.runOnCommonThread(() -> logConfigs(configs));
        }
    }

    @Override
    public void onGkUnreachable(int result, String configValue) {
        GkDomainSelector.logGk("onGKUnreachable result:" + result);
    }

    private static void logConfigs(List list){
        GkDomainSelector.setConfigHosts(list);
    }
}
