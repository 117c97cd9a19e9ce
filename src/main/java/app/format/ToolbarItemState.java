/*
 * Mutable display state for one toolbar item: icon and label resource ids plus enabled, selected
 * and visibility flags. The two-argument constructor starts the item enabled, unselected and
 * View.VISIBLE. The setters return this so calls can be chained.
 */
package app.format;

import android.view.View;

public class ToolbarItemState {
    public int        iconResId;
    private int     labelResId;
    private boolean enabled;
    private boolean selected;
    private int     visibility;

    public ToolbarItemState(int iconResId, int labelResId){
        this(iconResId,labelResId,true,false,View.VISIBLE);
    }

    public ToolbarItemState(int iconResId, int labelResId, boolean enabled, boolean selected, int visibility) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.enabled = enabled;
        this.selected = selected;
        this.visibility = visibility;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the stored flag changes here; a view showing the item must be updated separately, as
     * ToolbarItemView does.
     */
    public ToolbarItemState setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }


    public ToolbarItemState setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }
}
