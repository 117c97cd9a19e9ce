/*
 * Shows a four-tab rank screen whose header tabs and ViewPager stay in step. onInitView builds the
 * header tabs with four titles, then gives the pager a BaseFragmentPageAdapter wrapping
 * RankPagerAdapter, which decides the fragment for each position. A swipe reaches the header
 * through onPageSelected, and a header click reaches the pager through onHeaderTabClick. The title
 * order must match the adapter's position mapping, where position 0 is the wealth list and
 * position 1 is the charm list.
 */
package call.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseFragmentPageAdapter;
import common.ui.HeaderButtonType;

import java.util.Arrays;

public class RankUI extends BaseActivity {

    private static final int TAB_WEALTH_RANK = 0;
    private static final int TAB_CHARM_RANK = 1;
    private ViewPager mViewPager;

    /**
     * A null context returns quietly and launches nothing.
     */
    public static void startActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RankUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled by this screen.
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_rank);
    }

    @Override
    protected void onInitView() {

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.NONE);
        // Both arrays are left, top, right, bottom values: 6dp of horizontal padding per tab and a
        // 20dp left margin.
        int[] padding = {ViewHelper.dp2px(getContext(), 6), 0, ViewHelper.dp2px(getContext(), 6), 0};
        int[] margin = {ViewHelper.dp2px(getContext(), 20), 0, 0, 0};
        initHeaderTab(new String[]{getString(R.string.renlalia_wealth_rank37), getString(R.string.renlalia_charm_rank37), getString(R.string.chat_room_consume_room_rank_title),
                getString(R.string.chat_room_like_room_rank_title)}, padding, margin);

        // The header starts on tab 0 to match the pager, which shows item 0 when it is first set
        // up.
        getHeader().selectTab(0);

        mViewPager = (ViewPager) $(R.id.renlalia_viewpager);
        // The list holds four entries, one per page, matching the four header titles. The strings
        // themselves are empty.
        RankPagerAdapter adapter = new RankPagerAdapter(Arrays.asList("", "", "", ""));
        BaseFragmentPageAdapter pagerAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), adapter);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getHeader().selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHeaderTabClick(int which) {
        getHeader().selectTab(which);
        // If the page actually changes, setCurrentItem fires onPageSelected, which selects the
        // same tab again.
        mViewPager.setCurrentItem(which);
    }
}
