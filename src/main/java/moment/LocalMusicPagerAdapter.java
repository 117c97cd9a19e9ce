/*
 * Gives every tab position a new LocalMusicFragment; the tab titles passed in are handed to
 * TabItemsBase.
 */
package moment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

/**
 * 本地音乐tab适配器
 */
public class LocalMusicPagerAdapter extends TabItemsBase {

    public LocalMusicPagerAdapter(List<String> items) {
        super(items);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return LocalMusicFragment.newInstance();
    }
}
