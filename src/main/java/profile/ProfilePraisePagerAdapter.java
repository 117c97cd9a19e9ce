/*
 * Supplies tab titles to the base pager and creates one praise fragment for each page.
 */
package profile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

public class ProfilePraisePagerAdapter extends TabItemsBase {
    public ProfilePraisePagerAdapter(List<String> titles) {
        super(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only position 1 gets argument 1; positions 0, 2 and any higher position all get 2.
        if (position == 1) {
            return ProfilePraiseFragment.newInstance(1);
        }
        return ProfilePraiseFragment.newInstance(2);
    }
}
