/*
 * Declares the contract for charm-level configs: a ConfigItem list plus a lookup by charm level.
 */
package app.config5;

import java.util.List;

import app.config.base.ViewItem;
import app.model2.ConfigItem;

public abstract class CharmLevelConfigBase extends ViewItem {
    abstract public List<ConfigItem> getItems();
    abstract public ConfigItem getItem(int charmLevel);
}
