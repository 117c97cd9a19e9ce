/*
 * Contract for building the fragment shown at a given page position.
 */
package app.base.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface FragmentFactory2 {
    @NonNull
    Fragment createFragment(int position);
}
