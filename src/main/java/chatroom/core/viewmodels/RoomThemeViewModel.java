/*
 * Holds the room's current theme number and the one it replaced, where previousTheme starts at -1
 * and changes only when setTheme receives a different value.
 */
package chatroom.core.viewmodels;

import androidx.lifecycle.ViewModel;

public final class RoomThemeViewModel extends ViewModel {

    private int currentTheme;
    private int previousTheme = -1;

    public final void setTheme(int theme) {
        if (theme != currentTheme) {
            previousTheme = currentTheme;
            currentTheme = theme;
        }
    }

    public final int getCurrentTheme() {
        return currentTheme;
    }

    public final int getPreviousTheme() {
        return previousTheme;
    }
}
