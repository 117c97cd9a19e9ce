/*
 * Page factory that builds a BeautySettingFragment for each page index. The page count comes from
 * the title list handed to the parent constructor.
 */
package cn.velmeria.tortavia.adapter;

import androidx.fragment.app.Fragment;

import cn.velmeria.tortavia.BeautySettingFragment;
import cn.velmeria.tortavia.adapter.factory.PageFragmentFactory;

import java.util.List;

public final class BeautySettingFragmentFactory extends PageFragmentFactory {

    public BeautySettingFragmentFactory(List<String> titles) {
        super(titles);
    }

    @Override
    public Fragment createFragment(int position) {
        return BeautySettingFragment.Companion.newInstance(position);
    }

}
