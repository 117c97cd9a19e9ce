/*
 * Scroll listener that also reports the four edges of its content area.
 */
package app.pager;

public interface PageContentBounds extends PageScrollListener {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
