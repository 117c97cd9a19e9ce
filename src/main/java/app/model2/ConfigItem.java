/*
 * Holds one configuration entry with a code, level, sort order, name, label and an extra int. It
 * is filled through setters or through the level and code constructor.
 */
package app.model2;

public class ConfigItem {
    private int code;
    private int level;
    /**
     * Starts at -1 rather than 0 until setSortOrder assigns a value.
     */
    private int sortOrder = -1;
    private String name;
    private String label;
    private int extra;

    public ConfigItem() {
    }

    /**
     * An entry that pairs a level with a value, such as a wealth level with its record count.
     */
    public ConfigItem(int level, int code) {
        // The argument order is level first, then code.
        this.level = level;
        this.code = code;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getCode() {
        return this.code;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
