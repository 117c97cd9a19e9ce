/*
 * Pairs a ToolbarItemState with its ImageView and applies enabled and visibility changes to both,
 * so the stored state and the on-screen icon stay in step.
 */
package app.format;

import android.widget.ImageView;

public class ToolbarItemView {
    private ToolbarItemState state;
    private ImageView        icon;

    public ToolbarItemView(ToolbarItemState state, ImageView icon) {
        this.state = state;
        this.icon = icon;
    }

    public void setEnabled(boolean enabled){
        state.setEnabled(enabled);
        icon.setEnabled(enabled);
    }

    public void setVisibility(int visibility){
        state.setVisibility(visibility);
        icon.setVisibility(visibility);
    }

    public ToolbarItemState getState() {
        return state;
    }

    public ImageView getIcon() {
        return icon;
    }
}
