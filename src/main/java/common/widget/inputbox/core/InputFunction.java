/*
 * Wraps a panel view with the flags InputBoxBase reads when showing it: fixed height, interactive,
 * overlay and suppressed. A new function is interactive, not fixed-height and not an overlay. The
 * public setters return this, so the flags can be chained. The package-private suppressed flag
 * lets InputBoxBase mark a panel that was added while the keyboard was up.
 */
package common.widget.inputbox.core;

import android.view.View;

import androidx.annotation.NonNull;

public class InputFunction {
    private View view;
    private boolean fixedHeight;
    private boolean interactive;
    private boolean overlay;
    private boolean suppressed;
    /**
     * Compared with the keyboard height for fixed-height panels. It is zero unless setHeight is
     * called.
     */
    private int height;

    public InputFunction(@NonNull View view) {
        this.view = view;
        this.fixedHeight = false;
        this.overlay = false;
        this.interactive = true;
    }

    public InputFunction setFixedHeight(boolean fixedHeight) {
        this.fixedHeight = fixedHeight;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public View getView() {
        return view;
    }

    public boolean isFixedHeight() {
        return fixedHeight;
    }

    public boolean isInteractive() {
        return interactive;
    }

    boolean isSuppressed() {
        return suppressed;
    }

    public boolean isOverlay() {
        return overlay;
    }

    public InputFunction setHeight(int height) {
        this.height = height;
        return this;
    }

    public InputFunction setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public InputFunction setOverlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }
}
