package app.config.model;

import java.util.List;

/**
 * A group of greeting tips of one type, with the class name the config gives it.
 */
public class TipGroup {

    private final int type;
    private final String className;
    private final List<String> tips;

    public TipGroup(int type, String className, List<String> tips) {
        this.type = type;
        this.className = className;
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getTips() {
        return tips;
    }
}
