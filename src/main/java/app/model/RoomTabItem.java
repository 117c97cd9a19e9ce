/*
 * A tab entry exposed to menu code through MenuItem2: id, icon resource, label resource, and
 * visible, highlighted, pinned and selected flags. The title is not stored; getTitle looks the
 * label up through AppContext each time it is called.
 */
package app.model;

import app.context.AppContext;
import menu.MenuItem2;

public class RoomTabItem implements MenuItem2 {
    public int id;
    private int position;
    private int labelRes;
    private boolean visible;
    private boolean highlighted;
    private boolean pinned;
    private boolean selected;


    private RoomTabItem() {
        this.visible = true;
        this.highlighted = false;
        this.pinned = false;
        this.selected = false;
    }

    /**
     * Defaults to visible, not highlighted and not selected.
     */
    public RoomTabItem(int id, int icon, int label) {
        this(id, icon, label, true, false, false);
    }

    public RoomTabItem(int id, int icon, int label, boolean visible, boolean highlighted, boolean selected) {
        this.pinned = false;
        this.id = id;
        // The icon argument is kept in the position field, so getIconRes and getPosition return
        // the same value, and setPosition changes the icon too.
        this.position = icon;
        this.labelRes = label;
        this.visible = visible;
        this.highlighted = highlighted;
        this.selected = selected;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getIconRes() {
        return this.position;
    }

    @Override
    public String getTitle() {
        // Resolves the string through AppContext on every call, so labelRes must be a valid string
        // resource id.
        return AppContext.getAppContext().getString(this.labelRes);
    }


    public int getPosition() {
        return position;
    }

    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Returns the same id as getId.
     */
    public int getId2() {
        return this.id;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
