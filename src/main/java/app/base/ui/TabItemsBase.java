/*
 * Exposes the parent factory's titles and page count under item-based names, while subclasses
 * still supply each page through createFragment.
 */
package app.base.ui;

import cn.velmeria.tortavia.adapter.factory.PageFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class TabItemsBase extends PageFragmentFactory implements FragmentFactory2 {

    public TabItemsBase(List<String> items) {
        super(items);
    }

    public List<String> getItems() {
        return getTitles();
    }

    public int getCount() {
        return pageSize();
    }

    public void setItems(List<String> items) {
        setTitles(items);
    }
}
