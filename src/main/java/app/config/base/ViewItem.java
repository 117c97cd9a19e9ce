/*
 * Abstract base for list view items that expose a type, count and title, and bind data.
 */
package app.config.base;

public abstract class ViewItem {
    public abstract int getType();

    public abstract int getCount();

    protected abstract void bindData(Object data);

    public abstract String getTitle();
}
