/*
 * Holds the result of one pet config parse: a version, actions keyed by integer type, and file
 * configs keyed by list name.
 */
package pet2;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class PetConfig {

    private int version;// 配置版本

    /**
     * putAction and putConfig each replace any existing entry under the same key; the getters
     * return these live collections, not copies.
     */
    private final SparseArray<PetResAction> actions = new SparseArray<>();
    private final Map<String, PetFileConfig> configs = new HashMap<>();

    public SparseArray<PetResAction> getActions() {
        return actions;
    }

    public Map<String, PetFileConfig> getConfigs() {
        return this.configs;
    }

    public int getVersion() {
        return version;
    }

    public void putAction(int type, PetResAction action) {
        actions.put(type, action);
    }

    public void putConfig(String name, PetFileConfig config) {
        this.configs.put(name, config);
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
