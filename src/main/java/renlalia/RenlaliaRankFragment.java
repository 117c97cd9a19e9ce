/*
 * Hosts a pager of rank pages with a tab strip above it. newInstance stores the requested rank
 * type ids in the arguments, and onCreate reads them back into mTitleTypes. onCreateView then
 * finds the tab strip and pager and builds the adapters. The tab labels are the three fixed
 * strings in TITLES, for day, week and month. No messages are handled here.
 */
package renlalia;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseFragment;

import app.ui.RenlaliaRankPagerAdapter;

import java.util.Arrays;

/**
 * 玩友排行榜，按日、周、月分页
 */

public class RenlaliaRankFragment extends BaseFragment {
    public static final String TITLE_TYPE = "title_type";
    /**
     * Resolved once, when the class is first initialised, through the application context rather
     * than the fragment's context.
     */
    private static final String[] TITLES = {
            AppContext.getAppContext().getString(R.string.vst_string_rank_day),

            AppContext.getAppContext().getString(R.string.vst_string_rank_week),

            AppContext.getAppContext().getString(R.string.vst_string_rank_month)
    };
    private ViewPager mViewpager;
    private SmartTabLayout mTabLayout;
    private int[] mTitleTypes;

    public RenlaliaRankFragment() {

    }

    private void initData() {
        // Relies on mTitleTypes already being filled, which holds because onCreate runs before
        // onCreateView.
        RenlaliaRankPagerAdapter pagerAdapter = new RenlaliaRankPagerAdapter(Arrays.asList(TITLES));
        pagerAdapter.setRankIds(mTitleTypes);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        YWFragmentPagerAdapter adapter = new YWFragmentPagerAdapter(getChildFragmentManager(), pagerAdapter);
        mViewpager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewpager);
        // Passing false jumps to the first page without a scroll animation.
        mViewpager.setCurrentItem(0, false);
    }

    private void initView(View view) {
        mTabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    /**
     * 构造方法
     *
     * @param types 需要加载的排行榜类型
     * @return 排行榜Fragment
     */
    public static RenlaliaRankFragment newInstance(int... types) {
        // The ids are varargs, so calling newInstance() with no arguments stores an empty array
        // rather than null.
        Bundle args = new Bundle();
        args.putIntArray(TITLE_TYPE, types);
        RenlaliaRankFragment fragment = new RenlaliaRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires arguments set by newInstance; a fragment built only through the public
        // constructor has no arguments Bundle here.
        mTitleTypes = args.getIntArray(TITLE_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renlalia_rank, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
