/*
 * Shows rankings under three tabs, for day, week and month, in a ViewPager. The rank type and the
 * title-type array come from the arguments in onCreate. These are passed to TalriLixPagerAdapter,
 * which is wrapped in YWFragmentPagerAdapter on the child fragment manager. All three pages are
 * kept alive once they are created.
 */
package chatroom.talrilix;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.context.AppContext;
import app.ui.TalriLixPagerAdapter;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseFragment;

import java.util.Arrays;

public class RoomListRankFragment extends BaseFragment {
    private static final String TITLE_TYPE = "title_type";
    private static final String ROOM_RANK_TYPE = "room_rank_type";
    private int mTalriLixType;
    private ViewPager mViewpager;
    private SmartTabLayout mTabLayout;
    private int[] mTitleTypes;
    /**
     * Resolved once, when the class is initialised, through AppContext, so that context must exist
     * by then, and later language changes are not picked up.
     */
    private static final String[] TITLES = {
            AppContext.getAppContext().getString(R.string.vst_string_rank_day),
            AppContext.getAppContext().getString(R.string.vst_string_rank_week),
            AppContext.getAppContext().getString(R.string.vst_string_rank_month)
            };

    /**
     * The varargs are stored as an int array, so a call without titles stores an empty array.
     */
    public static RoomListRankFragment newInstance(int rankType, int... titles) {
        Bundle args = new Bundle();
        args.putIntArray(TITLE_TYPE, titles);
        args.putInt(ROOM_RANK_TYPE, rankType);
        RoomListRankFragment fragment = new RoomListRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments that are set only by newInstance, so creating the fragment without
        // them fails here.
        mTitleTypes = getArguments().getIntArray(TITLE_TYPE);
        mTalriLixType = getArguments().getInt(ROOM_RANK_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_list_rank, container, false);
        // initView must run first, because initData uses the pager and the tab layout it finds.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        TalriLixPagerAdapter talriLixPagerAdapter = new TalriLixPagerAdapter(Arrays.asList(TITLES));
        talriLixPagerAdapter.setTalriLixArgs(mTalriLixType, mTitleTypes);
        // The child fragment manager is used because the pages live inside this fragment.
        YWFragmentPagerAdapter adapter = new YWFragmentPagerAdapter(getChildFragmentManager(), talriLixPagerAdapter);
        mViewpager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0, false);
        // A limit equal to the number of titles (3) keeps every page in memory once it is created.
        mViewpager.setOffscreenPageLimit(TITLES.length);
    }

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewpager = view.findViewById(R.id.viewpager);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled, so this always returns false.
        return false;
    }
}
