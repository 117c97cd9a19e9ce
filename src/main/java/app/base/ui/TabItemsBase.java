package app.base.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class TabItemsBase implements FragmentFactory2 {

    private List<String> items;

    public TabItemsBase(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        // A null list reads as empty, so getCount gives zero; additions to that empty list are not
        // kept.
        return items == null ? new ArrayList<>() : items;
    }

    public int getCount() {
        return getItems().size();
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
