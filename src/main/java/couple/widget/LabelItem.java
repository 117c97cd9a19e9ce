/*
 * Holds label text plus an integer type, a text color and an enabled flag. Constructors that take
 * resource ids resolve them at once through the application context, so the stored label and color
 * are final values, not ids. Constructors without a color keep white, and those without a flag
 * keep the item enabled.
 */
package couple.widget;

import app.context.AppContext;

public class LabelItem {
    private CharSequence label;

    private int type;

    private boolean enabled = true;

    // The default color is 0xffffffff
    private int color = 0xffffffff;

    public LabelItem(CharSequence label) {
        this.label = label;
    }

    public LabelItem(final int labelRes) {
        label = AppContext.getAppContext().getResources().getString(labelRes);
    }

    public LabelItem(final int type, final int labelRes) {
        label = AppContext.getAppContext().getResources().getString(labelRes);
        this.type = type;
    }

    public LabelItem(final int type, final int labelRes, final int color, final boolean enabled) {
        label = AppContext.getAppContext().getResources().getString(labelRes);
        this.type = type;
        // The color argument is a color resource id; getColor2 returns the resolved ARGB value.
        this.color = AppContext.getAppContext().getResources().getColor(color);
        this.enabled = enabled;
    }

    public CharSequence getLabel() {
        return label;
    }

    public int getColor2() { return color; }

    public int getType() { return type; }

    public boolean isEnabled() {
        return enabled;
    }

    public void setType(int type) {
        this.type = type;
    }
}
