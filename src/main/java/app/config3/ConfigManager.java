/*
 * Holds the two process-wide ConfigStore instances and feeds server responses into them.
 * listenServerConfig writes ConfigKey values into the server store, and listenDevelopConfig writes
 * SwitchKey values into the develop store. Both requests start with the ALL key. A response for
 * ALL writes every returned entry. A TOKEN response whose value differs from the saved one
 * triggers another ALL request with the same listener, then saves the new token.
 */
package app.config3;

import app.api.CommonWebApi;

import java.util.Map;

public class ConfigManager {
    private static final ConfigStore serverStore = new ServerConfigStore();
    private static final ConfigStore developStore = new DevelopConfigStore();

    public static ConfigStore getServerStore() {
        return serverStore;
    }

    public static ConfigStore getDevelopStore() {
        return developStore;
    }

    public interface ConfigStore {
        void set(int key, String value);

        String get(int key, String defaultValue);
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public static void listenServerConfig(ResultCallback callback) {

        // The listener passes itself (this) to the refetch, so the full response comes back
        // through this same method and calls the callback a second time.
        CommonWebApi.getServerConfig(ConfigKey.ALL, new ConfigKeyListener() {
              @Override
              public void onChanged(boolean result, ConfigKey key, Map<ConfigKey, String> configMaps) {
                  if (result) {
                      if (key.equals(ConfigKey.ALL)) {

                          for (ConfigKey k : configMaps.keySet()) {
                              ConfigKey.setValue(k, configMaps.get(k));
                          }
                      } else if (key.equals(ConfigKey.TOKEN)) {
                          if (!ConfigKey.getStringValue(key, "").equals(configMaps.get(key))) {
                              CommonWebApi.getServerConfig(ConfigKey.ALL, this);
                              ConfigKey.setValue(key, configMaps.get(key));
                          }
                      }

                      // Only a successful response reaches the callback, and it always reports
                      // true; a failed server fetch calls nothing.
                      if (callback != null) {
                          callback.onResult(true);
                      }
                  }
              }
          }

        );
    }

    public static void listenDevelopConfig(ResultCallback callback) {

        CommonWebApi.getDevelopConfig(SwitchKey.ALL, new SwitchListener() {
              @Override
              public void onChanged(boolean result, SwitchKey key, Map<SwitchKey, String> configMaps) {
                  if (result) {
                      if (key.equals(SwitchKey.ALL)) {

                          for (SwitchKey k : configMaps.keySet()) {
                              SwitchKey.setValue(k, configMaps.get(k));
                          }
                      } else if (key.equals(SwitchKey.TOKEN)) {
                          if (!SwitchKey.getStringValue(key, "").equals(configMaps.get(key))) {
                              CommonWebApi.getDevelopConfig(SwitchKey.ALL, this);
                              SwitchKey.setValue(key, configMaps.get(key));
                          }
                      }
                  }

                  // Unlike the server variant, this runs for failed responses too and passes the
                  // result through.
                  if (callback != null) {
                      callback.onResult(result);
                  }
              }
          }

        );
    }

    public interface SwitchListener {

        void onChanged(boolean result, SwitchKey changedKey, Map<SwitchKey, String> configMaps);

    }

    public interface ConfigKeyListener {

        void onChanged(boolean result, ConfigKey changedKey, Map<ConfigKey, String> configMaps);

    }

}
