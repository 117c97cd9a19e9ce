/*
 * Maps the three pager positions of the bean record screen to BeanIncomeRecordFragment instances
 * with different load types.
 */
package shop;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.ui.TabItemsBase;

import java.util.List;

public class BeanIncomeRecordPagerAdapter extends TabItemsBase {
    public BeanIncomeRecordPagerAdapter(List<String> titles) {
        super(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 1 gives type 2 and position 2 gives type 3; position 0 and any other value give
        // type 1.
        switch (position) {
            case 1:
                return BeanIncomeRecordFragment.newInstance(2);
            case 2:
                return BeanIncomeRecordFragment.newInstance(3);
            default:
                return BeanIncomeRecordFragment.newInstance(1);
        }
    }
}
