/*
 * Callback interface with two methods that take a Fragment and one that takes nothing.
 */
package app.model;

import androidx.fragment.app.Fragment;

public interface NavigationListener {
    void navigateToLeft(Fragment f);
    void navigateToRight(Fragment f);
    void navigateToMainScreen();
}
