/*
 * Callback that receives a click on a menu entry, along with its view and list position.
 */
package menu;

import android.view.View;

public interface MenuItemClickListener<T extends MenuItem2> {
    void onMenuItemClick(MenuItem2 item, View view, int position);
}
