/*
 * Serializable named group with a primary item, a list of further items and a checked flag; the
 * class has only getters and the default constructor.
 */
package app.config.model;

import java.io.Serializable;
import java.util.List;

public class NamedGroup implements Named, Serializable {
    private String name;
    private NamedItem primaryItem;
    private List<NamedItem> items;
    private boolean checked;

    public NamedItem getPrimaryItem() {
        return primaryItem;
    }

    public List<NamedItem> getItems() {
        return items;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public String getName() {
        return name;
    }

}
