/*
 * Holds an input area's line limit, its height bounds, and its visibility and animation flags. The
 * constructors set the fields and getters read them, except maxLines, which is also a public
 * field.
 */
package app.emoji2;

public class InputLayoutConfig {
    private int minHeight;
    private int maxHeight;
    public int maxLines;
    private boolean visible = true;
    private boolean animated = false;

    private InputLayoutConfig() {}

    public InputLayoutConfig(int maxLines, int minHeight, int maxHeight) {
        // Defaults to visible and not animated, matching the field initializers.
        this(maxLines, minHeight, maxHeight, true, false);
    }

    public InputLayoutConfig(int maxLines, int minHeight, int maxHeight, boolean visible, boolean animated) {
        this.maxLines = maxLines;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.visible = visible;
        this.animated = animated;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnimated() {
        return animated;
    }
}
