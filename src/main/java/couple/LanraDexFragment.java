/*
 * Hosts four ranking pages (day, week, month and all) in a ViewPager, with a SmartTabLayout as the
 * tab strip. onCreateView inflates the layout and calls initView before initData, because initData
 * needs the pager and tab views that initView finds.
 */
package couple;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.context.AppContext;
import app.ui.LanraDexPagerAdapter;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseFragment;

import java.util.Arrays;

public class LanraDexFragment extends BaseFragment{
    private ViewPager mViewpager;
    private SmartTabLayout mTabLayout;
    /**
     * Resolved once when the class loads; their order is the page order, so index 0 is the day
     * ranking.
     */
    private static final String[] TITLES = {
            AppContext.getString3(R.string.vst_string_rank_day),
            AppContext.getString3(R.string.vst_string_rank_week),
            AppContext.getString3(R.string.vst_string_rank_month),
            AppContext.getString3(R.string.vst_string_rank_all)
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        LanraDexPagerAdapter adapter = new LanraDexPagerAdapter(Arrays.asList(TITLES));
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to its activity.
        YWFragmentPagerAdapter pagerAdapter = new YWFragmentPagerAdapter(getChildFragmentManager(), adapter);
        mViewpager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewpager);
        // Opens on the first page without a scroll animation.
        mViewpager.setCurrentItem(0, false);
    }

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewpager = view.findViewById(R.id.viewpager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_list_rank, container, false);
        initView(view);
        initData();
        return view;
    }

    public static LanraDexFragment newInstance() {
        return new LanraDexFragment();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
