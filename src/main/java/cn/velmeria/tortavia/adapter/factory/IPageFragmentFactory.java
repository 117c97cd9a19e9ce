/*
 * Contract for building pager pages by position and for reporting how many pages there are.
 */
package cn.velmeria.tortavia.adapter.factory;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public interface IPageFragmentFactory {

    @Nullable
    Fragment createFragment(int position);

    int pageSize();

}
