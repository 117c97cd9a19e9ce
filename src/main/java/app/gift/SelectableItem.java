/*
 * Holds an item id with a label and a selection flag; equality and hash code rest on the id alone,
 * so a selected and an unselected copy of one item are equal.
 */
package app.gift;

public class SelectableItem {
    private int itemId;
    private String label = "";
    private boolean selected;

    public SelectableItem(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SelectableItem) {
            SelectableItem item = (SelectableItem) o;
            return item.getItemId() == itemId;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
