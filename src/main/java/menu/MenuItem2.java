/*
 * Read-only view of a menu entry: its id, icon resource and title.
 */
package menu;

public interface MenuItem2 {
    int getId();
    int getIconRes();
    String getTitle();
}
